/*
 * Opens the points screen and the points task screen for a freshly signed-in member and checks
 * what they show against the stub store's figures. The balance test also clicks the expired-points
 * row and reads the intent it starts.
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
import com.talvero.store.activity.MPointsActivity;
import com.talvero.store.activity.MPointsExchangeActivity;
import com.talvero.store.activity.MPointsExpiredListActivity;
import com.talvero.store.activity.MPointsTaskActivity;

import dialog.TipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** J87: the points screen (balance, records) and the points tasks. */
@RunWith(AppTestRunner.class)
// a tall screen, so that every row of the lists is laid out
@Config(qualifiers = "w360dp-h4000dp")
public class PointsTest {

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void balanceAndRecordsOfANewMember() {
        Store.Member m = signedInMember();
        MPointsActivity a = start(MPointsActivity.class, new Intent(app(), MPointsActivity.class));
        // Taken from the store record, so the check holds whatever a new member is given.
        String balance = String.valueOf(m.points);
        assertTrue("the balance is shown", await(() -> !textViews(root(a), balance).isEmpty()));
        // For a new member the registration record is the only one, so it carries the whole
        // balance with a plus sign.
        assertTrue("the registration record is listed", await(() -> !textViews(root(a), "+" + m.points).isEmpty()));
        click(a.findViewById(R.id.layout_expired));
        // Takes the started intent off the queue without launching the expired list.
        Intent expired = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("the expired-points row opens their list", MPointsExpiredListActivity.class.getName(), expired.getComponent().getClassName());
    }

    @Test
    public void theTasksShowWhatIsDone() {
        signedInMember();
        MPointsTaskActivity a = start(MPointsTaskActivity.class, new Intent(app(), MPointsTaskActivity.class));
        // Waiting on the first task covers the load; the second is then checked at once.
        assertTrue(await(() -> !textViews(root(a), "Review a product").isEmpty()));
        assertFalse(textViews(root(a), "Verify your e-mail").isEmpty());
    }

    /**
     * Counts the member's coupons for one rule while holding the coupon list's lock.
     */
    static int coupons(Store.Member m, long ruleId) {
        int n = 0;
        synchronized (store().coupons) {
            for (Store.Coupon c : store().coupons) if (c.memberId == m.id && c.ruleId == ruleId) n++;
        }
        return n;
    }
}
