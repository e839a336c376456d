/*
 * Robolectric tests of the main screen's tab bar. Each radio button should show exactly one
 * fragment whose web view has loaded a fixed page. Links from a tab page either bring a tab
 * forward or open SeondPageActivity. A new intent or a recreate must not add fragments, and two
 * back presses within two seconds finish every open activity. setUp builds a fully started
 * activity before each test.
 */
package raltario.asry.com.ruraltourism;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Base of the mobile pages; SeondPageActivityTest reuses it for its URLs.
     */
    static final String WAP = "http://shop.example:8082/wap/";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RadioGroup group;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        group = activity.findViewById(R.id.main_radio_group);
    }

    /** The one fragment that is added and not hidden. */
    private Fragment shown() {
        // Idling the main looper runs pending fragment transactions first, so the list reflects
        // the tab just checked. Returns null if every fragment is hidden and fails if two are
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertNull("two fragments shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /**
     * getView is null before a fragment's view exists, so call this only on a fragment that has
     * been shown.
     */
    static WebView web(Fragment fragment) {
        return fragment.getView().findViewById(R.id.fragment_home_web);
    }

    @Test
    public void tabsShowTheirFragmentsAndPages() {
        assertEquals(R.id.main_rb_radio0, group.getCheckedRadioButtonId());
        Fragment home = shown();
        assertTrue(home instanceof HomeFragment);
        assertEquals(MyUrl.SERVER_URL, shadowOf(web(home)).getLastLoadedUrl());

        int[] tabs = {R.id.main_rb_radio1, R.id.main_rb_radio2, R.id.main_rb_radio3, R.id.main_rb_radio4};
        Class<?>[] types = {ClessifyFragment.class, SearchFragment.class, ShopCarFragment.class, UserCenter.class};
        // Only the classify tab loads from the server root; the other three load under the wap
        // base.
        String[] pages = {MyUrl.SERVER_URL + "tmpl/product_first_categroy.html", WAP + "tmpl/search.html",
                WAP + "tmpl/cart_list.html", WAP + "tmpl/member/member.html"};
        for (int i = 0; i < tabs.length; i++) {
            group.check(tabs[i]);
            Fragment fragment = shown();
            assertTrue(types[i].isInstance(fragment));
            assertEquals(pages[i], shadowOf(web(fragment)).getLastLoadedUrl());
        }
        group.check(R.id.main_rb_radio0);
        assertSame(home, shown());
        // Returning to home reuses the first fragment, and five fragments in all means each tab
        // kept one instance across switches.
        assertEquals(5, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void linkToTabPageBringsThatTabAndOtherLinksOpenSecondPage() {
        WebView homeWeb = web(shown());
        // Calling the client directly mimics the page following a cart link; MainActivity is
        // expected to restart itself with an intent that selects the cart tab.
        shadowOf(homeWeb).getWebViewClient().shouldOverrideUrlLoading(homeWeb, MyUrl.SERVER_URL + "tmpl/cart_list.html");
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        assertEquals(R.id.main_rb_radio3, group.getCheckedRadioButtonId());
        Fragment cart = shown();
        assertTrue(cart instanceof ShopCarFragment);
        // The isCart flag is expected to be cleared once the cart tab is shown.
        assertFalse(SharedPreferencesUtils.contains(activity, "isCart"));

        String goods = MyUrl.SERVER_URL + "tmpl/product_detail.html?goods_id=1";
        shadowOf(homeWeb).getWebViewClient().shouldOverrideUrlLoading(homeWeb, goods);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeondPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(goods, page.getExtras().getString("url"));

        WebView cartWeb = web(cart);
        // After the cart view moves to a blank page, a link to its own cart page should load in
        // that view and start no activity.
        cartWeb.loadUrl("about:blank");
        shadowOf(cartWeb).getWebViewClient().shouldOverrideUrlLoading(cartWeb, WAP + "tmpl/cart_list.html");
        assertEquals(WAP + "tmpl/cart_list.html", shadowOf(cartWeb).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newIntentWithoutFlagKeepsTabAndBlankLinkLoadsInPlace() {
        group.check(R.id.main_rb_radio2);
        controller.newIntent(new Intent(activity, MainActivity.class));
        assertEquals(R.id.main_rb_radio2, group.getCheckedRadioButtonId());
        assertTrue(shown() instanceof SearchFragment);

        WebView searchWeb = web(shown());
        // A URL of one space is expected to load in place, with the override returning true.
        assertTrue(shadowOf(searchWeb).getWebViewClient().shouldOverrideUrlLoading(searchWeb, " "));
        assertEquals(" ", shadowOf(searchWeb).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void recreatedScreenHoldsNoDuplicateFragments() {
        group.check(R.id.main_rb_radio2);
        controller.recreate();
        activity = controller.get();
        group = activity.findViewById(R.id.main_radio_group);
        assertTrue(shown() instanceof SearchFragment);
        // Restored fragments must be reused: two fragments means home and search, not a second
        // set.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void secondBackWithinTwoSecondsClosesTheApp() throws Exception {
        Intent intent = new Intent().putExtra("url", WAP + "tmpl/product_detail.html");
        // A second activity is open so the test can check that exit finishes every tracked
        // activity, not only the main one.
        SeondPageActivity second = Robolectric.buildActivity(SeondPageActivity.class, intent).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Sleeping past two seconds makes the next press count as a first press again, so it only
        // shows the toast.
        Thread.sleep(2100);
        ShadowToast.reset();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // This press follows the previous one at once, so it falls in the window and closes the
        // app.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        assertTrue(second.isFinishing());
    }
}
