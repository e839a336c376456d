/*
 * Robolectric test of the launch screen. The package's launcher intent must resolve to
 * StartPageActivity. That activity fills the window with a solid color, hides the status bar and
 * ignores the back key. After about three seconds it starts MainActivity and finishes itself.
 */
package raltario.asry.com.ruraltourism;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

    @Test
    public void launcherShowsStartPageFullScreenThenMainAfterThreeSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartPageActivity.class.getName(), launch.getComponent().getClassName());

        StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content root's first child is expected to carry a plain ColorDrawable with exactly
        // this ARGB value.
        assertEquals(0xFF008DDC, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Sending both the down and up events covers a back handler on either; the screen must
        // neither finish nor start anything.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Waiting 3.5 seconds leaves a margin over the three-second delay before the test checks
        // for the next activity.
        Thread.sleep(3500);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
