/*
 * Robolectric tests of the second-page activity, which is built with a url extra. Its web view
 * loads that url, and links open a further second page. Pages that belong to the tab bar instead
 * return to the main screen and set preference flags. A JavaScript object named demo lets the page
 * finish, flag a user refresh and dial. For a foreign url the test expects no bridge.
 */
package raltario.asry.com.ruraltourism;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static raltario.asry.com.ruraltourism.MainActivityTest.WAP;

@RunWith(RobolectricTestRunner.class)
public class SeondPageActivityTest {
    private static final String GOODS = WAP + "tmpl/product_detail.html?goods_id=1";

    /**
     * Builds and fully starts the activity with the given url as its only extra.
     */
    private SeondPageActivity open(String url) {
        Intent intent = new Intent().putExtra("url", url);
        return Robolectric.buildActivity(SeondPageActivity.class, intent).setup().get();
    }

    @Test
    public void loadsItsUrlAndFollowsLinks() {
        SeondPageActivity activity = open(GOODS);
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(GOODS, shadowOf(web).getLastLoadedUrl());

        String store = WAP + "tmpl/store.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, store);
        Intent further = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeondPageActivity.class.getName(), further.getComponent().getClassName());
        assertEquals(store, further.getExtras().getString("url"));
        // Opening a further page keeps this one alive; only the switch back to the main screen
        // finishes it.
        assertFalse(activity.isFinishing());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, WAP + "tmpl/member/member.html");
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Returning to the user tab is expected to set both the isUser and changeUser flags.
        assertTrue(SharedPreferencesUtils.contains(activity, "isUser"));
        assertTrue(SharedPreferencesUtils.contains(activity, "changeUser"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void javaScriptBridgeFinishesStoresAndDials() {
        SeondPageActivity activity = open(GOODS);
        JavaScriptInterface demo = (JavaScriptInterface)
                shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface("demo");

        demo.refreshUser();
        assertTrue(SharedPreferencesUtils.contains(activity, "changeUser"));

        demo.mobile("10086");
        // The first call is expected to start nothing; the dial intent appears only on the second
        // call with the same number.
        assertNull(shadowOf(activity).getNextStartedActivity());
        demo.mobile("10086");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());

        demo.activityFinish();
        assertTrue(activity.isFinishing());
        // A fresh activity is needed because the first one is already finishing.
        SeondPageActivity other = open(GOODS);
        ((JavaScriptInterface) shadowOf((WebView) other.findViewById(R.id.webView))
                .getJavascriptInterface("demo")).finishAndRefresh();
        assertTrue(other.isFinishing());

        // A page outside the wap base gets no demo interface, so its scripts cannot reach these
        // methods.
        SeondPageActivity foreign = open("http://elsewhere.example/page.html");
        assertNull(shadowOf((WebView) foreign.findViewById(R.id.webView)).getJavascriptInterface("demo"));
    }
}
