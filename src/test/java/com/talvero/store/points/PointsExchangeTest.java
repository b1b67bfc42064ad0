/*
 * Covers expired points and buying a coupon with points, all against records kept in the stub
 * store. The expired test adds a point record whose expiry has passed and looks for it on the
 * expired list. The purchase tests set the member's balance, open the exchange screen and press
 * the first coupon's button. They confirm the dialog in code and then count the member's coupons
 * for rule 801 and check the balance.
 */
package com.talvero.store.points;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PointsCouponBinding;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.MPointsExchangeActivity;
import com.talvero.store.activity.MPointsExpiredListActivity;

import dialog.TipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J87: the expired points, and buying a coupon with points (refused when the balance is short). */
@RunWith(AppTestRunner.class)
public class PointsExchangeTest {

    /**
     * The decor view root, so text searches cover the whole window.
     */
    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void theExpiredPointsAreListed() {
        Store.Member m = signedInMember();
        Store.PointRecord r = new Store.PointRecord();
        // Takes the next id from the store's "point" counter so it does not clash with existing
        // records.
        r.id = store().next("point");
        r.memberId = m.id;
        r.businessType = "verifyEmail";
        r.point = 37;
        // The times are in seconds: created 400 days ago, with expiry one hour ago, so the record
        // counts as expired.
        r.created = Store.now() - 400L * 24 * 3600;
        r.expire = Store.now() - 3600;
        // Added under the list's lock, the same one held when the list is scanned.
        synchronized (store().pointRecords) {
            store().pointRecords.add(r);
        }
        MPointsExpiredListActivity a = start(MPointsExpiredListActivity.class, new Intent(app(), MPointsExpiredListActivity.class));
        assertTrue(await(() -> !textViews(root(a), "+37").isEmpty()));
    }

    @Test
    public void buyACouponWithPoints() {
        Store.Member m = signedInMember();
        // the member has collected 500 points
        m.points = 500;
        MPointsExchangeActivity a = start(MPointsExchangeActivity.class, new Intent(app(), MPointsExchangeActivity.class));
        assertTrue("the points coupons are listed", await(() -> !textViews(root(a), "US$3 off").isEmpty()));
        // the first coupon costs 300 points; its button asks to confirm
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The first laid-out row's binding, which is the 300-point coupon.
        PointsCouponBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        click(row.tvExpire);
        Dialog confirm = latestDialog();
        assertTrue(confirm.isShowing());
        ((TipsDialog) confirm).onPositiveAction();
        assertTrue("the coupon is the member's", await(() -> coupons(m, 801) == 1));
        // 500 minus the coupon's 300 leaves 200.
        assertEquals(200, m.points);
    }

    @Test
    public void aCouponCostingMoreThanTheBalanceIsRefused() {
        Store.Member m = signedInMember();
        m.points = 100;
        MPointsExchangeActivity a = start(MPointsExchangeActivity.class, new Intent(app(), MPointsExchangeActivity.class));
        assertTrue(await(() -> !textViews(root(a), "US$3 off").isEmpty()));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        PointsCouponBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        click(row.tvExpire);
        ((TipsDialog) latestDialog()).onPositiveAction();
        assertTrue(await(() -> latestToast().equals(a.getString(R.string.KEYNAME_1627437243c1))));
        assertEquals(0, coupons(m, 801));
        assertEquals(100, m.points);
    }

    /**
     * Counts the member's coupons of one rule under the list's lock; duplicates count separately,
     * so 1 means exactly one was issued.
     */
    static int coupons(Store.Member m, long ruleId) {
        int n = 0;
        synchronized (store().coupons) {
            for (Store.Coupon c : store().coupons) if (c.memberId == m.id && c.ruleId == ruleId) n++;
        }
        return n;
    }
}
