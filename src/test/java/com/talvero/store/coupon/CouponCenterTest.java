/*
 * Opens the coupon centre as a signed-in member and checks one coupon row: its saving must read
 * Free shipping and its validity line must end in a date. Rows are found by the text of their
 * condition, and the parent of that text holds the discount and time views.
 */
package com.talvero.store.coupon;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.coupon.CouponCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** J91: the coupon centre lists the coupons to claim, each with its saving and validity. */
@RunWith(AppTestRunner.class)
// a tall screen, so that every row of the list is laid out
@Config(qualifiers = "w360dp-h4000dp")
public class CouponCenterTest {

    @Test
    public void aFreeShippingCouponShowsFreeShippingAndItsEndDate() {
        signedInMember();
        // Started with a bare intent after signing in, so the list shows the coupons available to
        // this member.
        CouponCenterActivity a = start(CouponCenterActivity.class, new Intent(app(), CouponCenterActivity.class));
        View root = a.getWindow().getDecorView();
        // Waits until a text view with the condition text exists, which happens only once the
        // coupons have loaded and been laid out.
        assertTrue(await(() -> !textViews(root, "Orders over US$25").isEmpty()));

        // The condition text view's direct parent is taken as the row, so the discount and time
        // views must sit inside that parent.
        View row = (View) textViews(root, "Orders over US$25").get(0).getParent();
        assertEquals("Free shipping", ((TextView) row.findViewById(R.id.mCouponDiscount)).getText().toString());
        String time = ((TextView) row.findViewById(R.id.mCouponTime)).getText().toString();
        // Only the shape is matched: "Valid until" followed by a four-digit year and a two-digit
        // month and day, so any end date passes.
        assertTrue(time, time.matches("Valid until \\d{4}-\\d\\d-\\d\\d"));
    }
}
