package com.talvero.store.order;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.CartActivity;
import com.talvero.store.activity.TrackOrderActivity;
import com.talvero.store.activity.me.NewMyOrderActivity;
import com.talvero.store.activity.me.NewOrderDetailInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.OrderHandler;
import stubserver.Store;

/** J42: my orders by state (the Me tab's order shortcuts), confirm receipt, buy again, track, and a row opens the detail. */
@RunWith(AppTestRunner.class)
public class MyOrdersTest {

    @After
    public void tearDown() {
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit().clear().commit();
    }

    /** The intent of the Me tab's "My orders" menu (data 0 = all) or of its state shortcuts (1 unpaid … 3 in transit). */
    static NewMyOrderActivity open(int data) {
        return start(NewMyOrderActivity.class, new Intent(app(), NewMyOrderActivity.class).putExtra("data", data));
    }

    static RecyclerView list(NewMyOrderActivity a) {
        RecyclerView list = a.findViewById(R.id.mOrderList);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The row showing the order number cid, or null. */
    static View row(NewMyOrderActivity a, String cid) {
        RecyclerView list = list(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView num = child.findViewById(R.id.mOrderNum);
            if (num != null && cid.contentEquals(num.getText())) return child;
        }
        return null;
    }

    static int rows(NewMyOrderActivity a) {
        RecyclerView list = list(a);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.mOrderNum) != null) n++;
        return n;
    }

    static void confirmLatestDialog() {
        Dialog d = latestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.btn_ok));
    }

    static Store.Order shipped(Store.Member m) {
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        OrderHandler.ship(store(), o, "DHL", "JD0146" + o.id);
        return o;
    }

    @Test
    public void theInTransitShortcutListsOnlyShippedOrders() {
        Store.Member m = signedInMember();
        Store.Order unpaid = placeOrder(m, "paypal", 1);
        Store.Order sent = shipped(m);

        NewMyOrderActivity a = open(3);
        assertTrue(await(() -> row(a, sent.cid) != null));
        assertEquals(1, rows(a));
        assertEquals(a.getString(R.string.ME_AWAITING_RECEIPT).replaceAll("\n", ""),
                ((TextView) row(a, sent.cid).findViewById(R.id.mOrderStatus)).getText().toString());

        NewMyOrderActivity all = open(0);
        assertTrue(await(() -> row(all, unpaid.cid) != null && row(all, sent.cid) != null));
    }

    @Test
    public void confirmReceiptCompletesTheOrder() {
        Store.Member m = signedInMember();
        Store.Order o = shipped(m);
        NewMyOrderActivity a = open(0);
        assertTrue(await(() -> row(a, o.cid) != null));

        View confirm = row(a, o.cid).findViewById(R.id.mFirstBtn);
        assertEquals(a.getString(R.string.ME_ORDER_OPERATOR_4), ((TextView) confirm).getText().toString());
        click(confirm);
        confirmLatestDialog();

        assertTrue(await(() -> o.frontState.equals("completeOrder")));
        assertEquals(a.getString(R.string.SUCCESSED), latestToast());
    }

    @Test
    public void buyAgainPutsTheOrdersProductsInTheBag() {
        Store.Member m = signedInMember();
        Store.Order o = shipped(m);
        post("member/order/confirmReceipt.htm", "ordersId", String.valueOf(o.id));
        store().stockTaken.clear();
        m.cart.clear();
        NewMyOrderActivity a = open(0);
        assertTrue(await(() -> row(a, o.cid) != null));

        click(row(a, o.cid).findViewById(R.id.mFirstBtn));
        confirmLatestDialog();

        assertTrue(await(() -> m.cart.stream().anyMatch(l -> l.productId == 1001)));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void trackAndDetailOpenFromTheRow() {
        Store.Member m = signedInMember();
        Store.Order o = shipped(m);
        NewMyOrderActivity a = open(0);
        assertTrue(await(() -> row(a, o.cid) != null));

        click(row(a, o.cid).findViewById(R.id.mSecondBtn));
        Intent track = shadowOf(a).getNextStartedActivity();
        assertEquals(TrackOrderActivity.class.getName(), track.getComponent().getClassName());
        assertEquals((int) o.id, track.getIntExtra("orderId", -1));

        click(row(a, o.cid).findViewById(R.id.mMainLay));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewOrderDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
    }
}
