package com.talvero.store.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.ViewPagerActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.fragment.CouponFragment;
import com.talvero.store.fragment.ProductReviewFragment;
import com.talvero.store.model.MPointsForCommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestBackend;

/** J94: the tabbed host shows the pages its caller asks for. */
@RunWith(AppTestRunner.class)
public class ViewPagerActivityTest {

    private static ViewPagerActivity open(Intent intent) {
        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String tabText(ViewPagerActivity activity, int i) {
        return String.valueOf(activity.layoutBinding.tabLayout.getTabAt(i).getText());
    }

    @Test
    public void myCouponsFromTheMeTabShowsThreeCouponPages() {
        Application app = RuntimeEnvironment.getApplication();
        // as the Me tab's "My coupons" entry builds it
        Intent intent = new Intent(app, ViewPagerActivity.class)
                .putExtra(ViewPagerActivity.Companion.getTypeKey(), ViewPagerActivity.PageType.COUPON.ordinal());
        ViewPagerActivity activity = open(intent);

        assertEquals(app.getString(R.string.ORDER_COUPON_MY_COUPONS), activity.layoutBinding.titleBar.tvCenter.getText().toString());
        assertEquals(3, activity.layoutBinding.tabLayout.getTabCount());
        assertEquals(app.getString(R.string.available_txt), tabText(activity, 0));
        assertEquals(app.getString(R.string.unused_txt), tabText(activity, 1));
        assertEquals(app.getString(R.string.rma_order_status_expired), tabText(activity, 2));
        assertEquals(0, activity.layoutBinding.viewPager.getCurrentItem());

        FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.layoutBinding.viewPager.getAdapter();
        CouponFragment used = (CouponFragment) adapter.getItem(1);
        assertEquals(CouponFragment.CouponStatus.USED.ordinal(), used.getArguments().getInt("status", -1));
    }

    @Test
    public void startOpensTheTabTheCallerSelects() {
        Application app = RuntimeEnvironment.getApplication();
        ViewPagerActivity.Companion.start(app, ViewPagerActivity.PageType.COUPON.ordinal(), 2);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), started.getComponent().getClassName());

        ViewPagerActivity activity = open(started);
        assertEquals(2, activity.layoutBinding.viewPager.getCurrentItem());
        assertTrue(activity.layoutBinding.tabLayout.getTabAt(2).isSelected());
    }

    @Test
    public void myReviewsLoadsTheReviewPointsFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.pointsForComment = new MPointsForCommentBean();
        Intent intent = new Intent(app, ViewPagerActivity.class)
                .putExtra(ViewPagerActivity.Companion.getTypeKey(), ViewPagerActivity.PageType.REVIEWS.ordinal());
        ViewPagerActivity activity = open(intent);

        assertEquals(app.getString(R.string.story_reviews), activity.layoutBinding.titleBar.tvCenter.getText().toString());
        assertEquals(2, activity.layoutBinding.tabLayout.getTabCount());
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) activity.layoutBinding.viewPager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof ProductReviewFragment);
        assertTrue(adapter.getItem(1) instanceof ProductReviewFragment);

        // the server's review-points rule (read as text: the server's JSON classes live outside the sandbox)
        Object catalog = TestBackend.get().state().catalog;
        JSONObject rules = JSON.parseObject(String.valueOf(
                catalog.getClass().getMethod("object", String.class).invoke(catalog, "reviewPoints")));
        long deadline = System.currentTimeMillis() + 10_000;
        while (AppConfig.pointsForComment.getPoint() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(rules.getIntValue("text"), AppConfig.pointsForComment.getPoint());
        assertEquals(rules.getIntValue("withPicture"), AppConfig.pointsForComment.getWithPicturePoint());
    }
}
