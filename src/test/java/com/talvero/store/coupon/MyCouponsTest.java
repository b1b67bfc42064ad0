/*
 * Opens the coupon page of ViewPagerActivity on a chosen tab and checks, through the TextViews on
 * screen, which of a freshly signed-in member's coupons it shows. open builds the intent the Me
 * tab sends, and couponOf finds one of the member's coupons in the server's shared store by name.
 * A test can change that coupon before calling open, so the screen's first request already sees
 * the change.
 */
package com.talvero.store.coupon;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talvero.store.AppTestRunner;
import com.talvero.store.activity.ViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** J90: my coupons as the Me tab opens them: the unused ones, the used ones and the expired ones each on their tab. */
@RunWith(AppTestRunner.class)
// a tall screen, so that every row of the lists is laid out
@Config(qualifiers = "w360dp-h4000dp")
public class MyCouponsTest {

    /**
     * The page type travels as the PageType ordinal, so reordering that enum changes which screen
     * opens. The tab index follows the order in the class comment: 0 is the unused list and 2 the
     * expired one.
     */
    static ViewPagerActivity open(int tab) {
        Intent i = new Intent(app(), ViewPagerActivity.class).putExtra(ViewPagerActivity.Companion.getTypeKey(), ViewPagerActivity.PageType.COUPON.ordinal())
                .putExtra("selectTab", tab);
        return start(ViewPagerActivity.class, i);
    }

    static Store.Coupon couponOf(Store.Member m, String name) {
        // The coupon list is shared with the server's request handling, so it is read under its
        // own lock. The method returns null when the member has no coupon of that name, and the
        // caller dereferences the result at once.
        synchronized (store().coupons) {
            for (Store.Coupon c : store().coupons) if (c.memberId == m.id && c.name.equals(name)) return c;
        }
        return null;
    }

    @Test
    public void theWelcomeCouponsAreAvailable() {
        signedInMember();
        ViewPagerActivity a = open(0);
        assertTrue(await(() -> !textViews(a.getWindow().getDecorView(), "Welcome $5 off").isEmpty()));
        // the free-shipping coupon says so, where the others show what they save
        assertTrue(!textViews(a.getWindow().getDecorView(), "Free shipping").isEmpty());
    }

    @Test
    public void anExpiredCouponMovesToItsTab() {
        Store.Member m = signedInMember();
        Store.Coupon c = couponOf(m, "Welcome $10 off");
        // Setting end 60 below Store.now() puts the coupon in the past. This must happen before
        // open(2), because the list is fetched when the screen starts.
        c.end = Store.now() - 60;
        ViewPagerActivity a = open(2);
        assertTrue(await(() -> !textViews(a.getWindow().getDecorView(), "Welcome $10 off").isEmpty()));
    }
}
