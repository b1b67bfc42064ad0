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
import com.talvero.store.activity.MPointsActivity;
import com.talvero.store.activity.MPointsExchangeActivity;
import com.talvero.store.activity.MPointsExpiredListActivity;
import com.talvero.store.activity.MPointsTaskActivity;

import dialog.TipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J87: the points screen (balance, records), the expired points, the points tasks, and buying a coupon with points. */
@RunWith(AppTestRunner.class)
public class PointsTest {

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void balanceAndRecordsOfANewMember() {
        Store.Member m = signedInMember();
        MPointsActivity a = start(MPointsActivity.class, new Intent(app(), MPointsActivity.class));
        String balance = String.valueOf(m.points);
        assertTrue("the balance is shown", await(() -> !textViews(root(a), balance).isEmpty()));
        assertTrue("the registration record is listed", await(() -> !textViews(root(a), "+" + m.points).isEmpty()));
    }

    @Test
    public void theExpiredPointsAreListed() {
        Store.Member m = signedInMember();
        Store.PointRecord r = new Store.PointRecord();
        r.id = store().next("point");
        r.memberId = m.id;
        r.businessType = "verifyEmail";
        r.point = 37;
        r.created = Store.now() - 400L * 24 * 3600;
        r.expire = Store.now() - 3600;
        synchronized (store().pointRecords) {
            store().pointRecords.add(r);
        }
        MPointsExpiredListActivity a = start(MPointsExpiredListActivity.class, new Intent(app(), MPointsExpiredListActivity.class));
        assertTrue(await(() -> !textViews(root(a), "+37").isEmpty()));
    }

    @Test
    public void theTasksShowWhatIsDone() {
        signedInMember();
        MPointsTaskActivity a = start(MPointsTaskActivity.class, new Intent(app(), MPointsTaskActivity.class));
        assertTrue(await(() -> !textViews(root(a), "Review a product").isEmpty()));
        assertFalse(textViews(root(a), "Verify your e-mail").isEmpty());
    }

    @Test
    public void buyACouponWithPoints() {
        Store.Member m = signedInMember();
        int before = m.points;
        MPointsExchangeActivity a = start(MPointsExchangeActivity.class, new Intent(app(), MPointsExchangeActivity.class));
        assertTrue("the points coupons are listed", await(() -> !textViews(root(a), "Free shipping").isEmpty()));
        // the third coupon costs 200 points, what registration gave; its button asks to confirm
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertTrue(await(() -> list.getChildCount() >= 3));
        PointsCouponBinding row = DataBindingUtil.getBinding(list.getChildAt(2));
        click(row.tvExpire);
        Dialog confirm = latestDialog();
        assertTrue(confirm.isShowing());
        ((TipsDialog) confirm).onPositiveAction();
        assertTrue("the coupon is the member's", await(() -> coupons(m, 803) == 1));
        assertEquals(before - 200, m.points);
    }

    static int coupons(Store.Member m, long ruleId) {
        int n = 0;
        synchronized (store().coupons) {
            for (Store.Coupon c : store().coupons) if (c.memberId == m.id && c.ruleId == ruleId) n++;
        }
        return n;
    }
}
