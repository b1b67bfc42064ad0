/*
 * Tests the Welcome splash screen from its launch intent. An advert can be cached in preferences
 * under "lastStartImage" before launch. The test then calls the permission result callback by
 * hand, because the splash's countdown starts there. Outcomes are read from the skip label, the
 * order of recorded activity launches, and the preferences the splash writes for the next start.
 * These are the next advert from the server and the request-signing list under "encrypt".
 */
package com.talvero.store.home;

import static com.talvero.store.home.HomeTestSupport.app;
import static com.talvero.store.home.HomeTestSupport.className;
import static com.talvero.store.home.HomeTestSupport.clearStarted;
import static com.talvero.store.home.HomeTestSupport.nextStarted;
import static com.talvero.store.home.HomeTestSupport.run;
import static com.talvero.store.home.HomeTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talvero.store.R;
import com.talvero.store.Welcome;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.product.FilterProductListActivity;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.model.NewCategoryBean;

import app.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.talvero.store.AppTestRunner;

/** The splash (Welcome): cached start advert with its countdown, next advert and signing list fetched, then the main screen. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        clearStarted();
    }

    /**
     * Serializes an advert to JSON under "lastStartImage", where the splash reads its cached start
     * image. The link type and id decide what a tap on the advert opens.
     */
    private static void cacheAdvert(int linkType, String linkTypeId) {
        AdvertBean adv = new AdvertBean();
        adv.setAdId(77);
        adv.setPicture("advert/cached.jpg");
        adv.setTitle("Cached advert");
        adv.setLinkType(linkType);
        adv.setLinkTypeId(linkTypeId);
        PrefsUtils.getEditor(app()).putString("lastStartImage", JSON.toJSONString(adv)).commit();
    }

    private static Welcome launch() {
        // Uses the package's launcher intent so the splash is started the way the home screen
        // would start it.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Welcome welcome = start(Welcome.class, intent).get();
        // the countdown starts from the result of the permission request
        welcome.onRequestPermissionsResult(11, new String[0], new int[0]);
        return welcome;
    }

    @Test
    public void cachedAdvertCountsDownThenMainScreenOpensAndNextAdvertIsCached() {
        cacheAdvert(2, "12");
        Welcome welcome = launch();
        TextView skip = welcome.findViewById(R.id.mSkipText);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The skip label starts with the localized Skip text, with the countdown value appended
        // after it.
        assertTrue(skip.getText().toString().startsWith(welcome.getString(R.string.Skip)));

        // Waits up to eight seconds, long enough for the cached advert's countdown to run out by
        // itself without a tap.
        Intent next = nextStarted(8_000);
        assertEquals(NewMainActivity.class.getName(), className(next));
        assertTrue(welcome.isFinishing());
        // the server's splash advert (position 501, the one running now) is cached for the next start
        AdvertBean cached = JSON.parseObject(PrefsUtils.getPrefs(app()).getString("lastStartImage", ""), AdvertBean.class);
        // The cached advert is replaced by the one the server returned, so the test's advert 77
        // must no longer be there.
        assertEquals(1, cached.getAdId());
        assertEquals("advert/splash-summer.jpg", cached.getPicture());
        // the request-signing list is stored
        assertTrue(PrefsUtils.getPrefs(app()).contains("encrypt"));
    }

    @Test
    public void tapOnTheAdvertOpensMainScreenAndTheAdvertTarget() {
        cacheAdvert(2, "12");
        Welcome welcome = launch();
        welcome.findViewById(R.id.mStartBg).performClick();
        run(100);
        // A tap opens the main screen first and the advert's target second. The two waits read the
        // recorded launches in that order.
        assertEquals(NewMainActivity.class.getName(), className(nextStarted(1000)));
        Intent target = nextStarted(1000);
        assertEquals(FilterProductListActivity.class.getName(), className(target));
        // The advert's link type 2 and link id "12" are carried into the category bean that
        // FilterProductListActivity receives.
        NewCategoryBean category = target.getParcelableExtra("categoryBean");
        assertNotNull(category);
        assertEquals(2, category.getCmsType());
        assertEquals("12", category.getCmsTypeId());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void withoutCachedAdvertTheMainScreenOpensAtOnce() {
        // Removing the key makes the splash skip the advert and its countdown.
        PrefsUtils.getEditor(app()).remove("lastStartImage").commit();
        Welcome welcome = launch();
        assertEquals(View.GONE, welcome.findViewById(R.id.mSkipText).getVisibility());
        // a tap on the plain background does nothing
        welcome.findViewById(R.id.mStartBg).performClick();
        // Waits up to 1.5 seconds, well short of the countdown above, so the main screen must open
        // without one.
        assertEquals(NewMainActivity.class.getName(), className(nextStarted(1500)));
    }
}
