/*
 * Tests the main screen through its real activity against the app's server. Each test starts
 * NewMainActivity through the shared support helpers, signed out unless it signs a member in
 * itself. The tests then drive the screen by tapping tab bars, dispatching back key events and
 * posting event-bus signals. They read the outcome from the visible fragment, the cart badge,
 * app-wide state on MyApplication and LangStore, and the server's store. Start-up prompts are
 * caught from the record of started activities, which setUp empties so that intents from earlier
 * tests cannot match.
 */
package com.talvero.store.home;

import static com.talvero.store.home.HomeTestSupport.app;
import static com.talvero.store.home.HomeTestSupport.await;
import static com.talvero.store.home.HomeTestSupport.className;
import static com.talvero.store.home.HomeTestSupport.clearStarted;
import static com.talvero.store.home.HomeTestSupport.nextStarted;
import static com.talvero.store.home.HomeTestSupport.post;
import static com.talvero.store.home.HomeTestSupport.registered;
import static com.talvero.store.home.HomeTestSupport.run;
import static com.talvero.store.home.HomeTestSupport.signIn;
import static com.talvero.store.home.HomeTestSupport.signOut;
import static com.talvero.store.home.HomeTestSupport.start;
import static com.talvero.store.home.HomeTestSupport.seedObject;
import static com.talvero.store.home.HomeTestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.UpdateActivity;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.fragment.CategoryFragment;
import com.talvero.store.fragment.HomeFragment;
import com.talvero.store.fragment.HomeTabFragment;
import com.talvero.store.fragment.MineFragment;
import com.talvero.store.fragment.ShoppingCartFragment;
import com.talvero.store.model.VersionInfoBean;

import app.util.AppUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The main screen: five tabs, badges, double back to leave, and its start-up calls. */
@RunWith(AppTestRunner.class)
public class MainScreenTest {

    /**
     * Runs before every test so that each test begins with no recorded launches and no signed-in
     * member.
     */
    @Before
    public void setUp() {
        // Without this, intents recorded by an earlier test could satisfy nextStarted or
        // nextStartedOf here.
        clearStarted();
        // Tests that need a member sign one in after this, so the guest path is the default.
        signOut();
    }

    @After
    public void tearDown() {
        // Signs out again so that a member signed in by a test does not leak into the next test
        // class.
        signOut();
    }

    /**
     * Starts the main screen from a plain intent and returns the created activity instance, the
     * same way for every test.
     */
    private static NewMainActivity main() {
        return start(NewMainActivity.class, new Intent(app(), NewMainActivity.class)).get();
    }

    /** The tab fragment shown now (one of the five is visible, the others hidden). */
    private static Fragment visibleTab(NewMainActivity a) {
        // Stays null if no tab is visible; the assertion below fails if a second visible tab turns
        // up, so callers get exactly zero or one tab.
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // the five tabs only (the libraries' headless fragments share the manager)
            boolean tab = f instanceof HomeFragment || f instanceof CategoryFragment || f instanceof HomeTabFragment
                    || f instanceof ShoppingCartFragment || f instanceof MineFragment;
            // A tab counts only while it is added to the activity and not hidden, because the
            // screen hides inactive tabs instead of removing them.
            if (tab && f.isAdded() && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void fiveTabsSwitchTheirFragments() {
        NewMainActivity a = main();
        assertTrue(visibleTab(a) instanceof HomeFragment);
        a.findViewById(R.id.mCategoriesLay).performClick();
        // Gives the tab switch 300 ms to take effect before the visible fragment and the check
        // boxes are read.
        run(300);
        assertTrue(visibleTab(a) instanceof CategoryFragment);
        // Besides the fragment, the tapped tab's check box must be checked and the home tab's
        // unchecked, so the tab bar and the content are both tested.
        assertTrue(((CheckBox) a.findViewById(R.id.mCategoriesCheck)).isChecked());
        assertFalse(((CheckBox) a.findViewById(R.id.mHomeCheck)).isChecked());
        a.findViewById(R.id.mFeedLay).performClick();
        run(300);
        assertTrue(visibleTab(a) instanceof HomeTabFragment);
        a.findViewById(R.id.mCartLay).performClick();
        run(300);
        assertTrue(visibleTab(a) instanceof ShoppingCartFragment);
        a.findViewById(R.id.mMeLay).performClick();
        run(300);
        assertTrue(visibleTab(a) instanceof MineFragment);
        a.findViewById(R.id.mHomeLay).performClick();
        run(300);
        assertTrue(visibleTab(a) instanceof HomeFragment);
    }

    @Test
    public void secondBackWithinThreeSecondsLeaves() {
        NewMainActivity a = main();
        // The first back press only shows the exit hint and keeps the activity open.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.app_exit_atteniton), ShadowToast.getTextOfLatestToast().toString());
        // A second press right after the first falls inside the three-second window, so the
        // activity finishes.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void cartBadgeShowsTheServerCartCount() {
        NewMainActivity a = main();
        // the server keeps the guest's bag between tests (same device cookie): count from what it shows now
        run(1000);
        // The badge is read after waiting one second, so the initial cart load has finished and
        // `before` is the server's current count.
        int before = a.cartBadge.getBadgeNumber();
        // the guest puts two pieces of a product in the bag (as the product sheet does); a SKU no other test uses,
        // with stock to spare (9 in the seed), so the orders of other tests in the same server run cannot sell it out
        String cookieId = AppUtils.getCookieId(app());
        // Adds two pieces to the guest's cart under the device's cookie id, the same cookie the
        // screen uses for its cart count.
        JSONObject added = post("sp/shoppingCart/addGoods.htm", "cookieId", cookieId, "productId", "3002",
                "buyNum", "2", "skuArray", "Color==106,Size==212");
        assertEquals(0, added.getIntValue("code"));
        // The screen refreshes its badge when an event tagged REFRESH_BUG_NUM is posted; the
        // payload object itself is not used by this test.
        org.simple.eventbus.EventBus.getDefault().post(new Object(), "REFRESH_BUG_NUM");
        // With an earlier count of 3, for example, the badge must reach 5 within the wait, and the
        // application's stored count must agree.
        assertTrue(await(() -> a.cartBadge.getBadgeNumber() == before + 2));
        assertEquals(before + 2, MyApplication.getInstance().getBugNum());
    }

    @Test
    public void startUpLoadsRatesAndTextsAndUploadsTheMembersPushToken() {
        Store.Member m = registered();
        signIn(m);
        // The push token is written to preferences before the screen starts, so the start-up
        // upload finds it and sends it under the member's id.
        app.util.PrefsUtils.getEditor(app()).putString("pushToken", "token-" + m.id).commit();
        NewMainActivity a = main();
        assertTrue(await(() -> MyApplication.getInstance().getRates() != null));
        assertTrue(await(() -> "This coupon cannot be combined with other offers."
                .equals(LangStore.INSTANCE.getTranslations().get("coupon_not_combined"))));
        assertTrue(await(() -> store().pushTokens.containsKey(m.id)));
        assertEquals("token-" + m.id, store().pushTokens.get(m.id).fcmToken);
        // the server's release is the installed one: no update prompt
        assertNull(className(nextStartedOf(UpdateActivity.class)));
        assertNotNull(a);
    }

    @Test
    public void aNewerReleaseOpensTheUpdatePrompt() {
        @SuppressWarnings("unchecked")
        Map<String, Object> android = (Map<String, Object>) seedObject("release").get("android");
        Object installed = android.get("versionCode");
        // The seeded code is replaced by one the test expects to be newer than the installed
        // build, which makes the screen open UpdateActivity.
        android.put("versionCode", 20250601);
        try {
            main();
            Intent prompt = nextStartedOf(UpdateActivity.class);
            assertEquals(UpdateActivity.class.getName(), className(prompt));
            VersionInfoBean bean = (VersionInfoBean) prompt.getSerializableExtra("bean");
            assertEquals(20250601, bean.getVersionCode());
        } finally {
            // Restores the seeded value even if an assertion fails, because the other tests expect
            // the release to equal the installed one.
            android.put("versionCode", installed);
        }
    }

    /**
     * Waits up to 4000 ms in steps of up to 200 ms and discards recorded intents for other
     * classes. For example, a LoginActivity intent followed by an UpdateActivity intent returns
     * the second. It returns null once the time runs out.
     */
    private static Intent nextStartedOf(Class<?> cls) {
        long end = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < end) {
            Intent next = nextStarted(200);
            if (next != null && cls.getName().equals(className(next))) return next;
        }
        return null;
    }
}
