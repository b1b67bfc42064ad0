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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.me.NewMyOrderActivity;
import com.talvero.store.activity.me.NewOrderDetailInfoActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.OrderHandler;
import stubserver.Store;

/** J43: the order detail as a row of My orders opens it: state and products, cancel with a reason, insurance asked of customer service, invoice. */
@RunWith(AppTestRunner.class)
public class OrderDetailTest {

    @After
    public void tearDown() {
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit().clear().commit();
    }

    /** Opens My orders and taps the row of o, then starts the detail with the intent the row built. */
    static NewOrderDetailInfoActivity openFromMyOrders(Store.Order o) {
        NewMyOrderActivity list = start(NewMyOrderActivity.class, new Intent(app(), NewMyOrderActivity.class).putExtra("data", 0));
        assertTrue(await(() -> MyOrdersTest.row(list, o.cid) != null));
        click(MyOrdersTest.row(list, o.cid).findViewById(R.id.mMainLay));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertNotNull(intent);
        NewOrderDetailInfoActivity a = start(NewOrderDetailInfoActivity.class, intent);
        assertTrue(await(() -> o.cid.contentEquals(((TextView) a.findViewById(R.id.mOrderNum)).getText())));
        return a;
    }

    static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void cancelAnUnpaidOrderWithAReason() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        NewOrderDetailInfoActivity a = openFromMyOrders(o);
        TextView second = a.findViewById(R.id.mButtonSecond);
        assertEquals(a.getString(R.string.logout_cancel_txt), second.getText().toString());

        click(second);
        PopupWindow popup = (PopupWindow) field(a, "cancelOrderDialog");
        assertTrue(popup.isShowing());
        ListView reasons = popup.getContentView().findViewById(R.id.reasonList);
        assertTrue("the reasons are listed", await(() -> reasons.getAdapter().getCount() > 2));
        // position 0 is the header; the second reason is picked
        reasons.performItemClick(null, 2, 2);
        run(100);
        click(popup.getContentView().findViewById(R.id.msubmit));

        assertTrue(await(() -> o.frontState.equals("cancelled")));
        assertTrue(o.cancelReasonId > 0);
        Dialog offer = latestDialog();
        assertTrue("the products are offered back to the bag", offer.isShowing());
    }

    @Test
    public void insuranceForAPaidOrderIsAskedOfCustomerService() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        int casesBefore = store().cases.size();
        NewOrderDetailInfoActivity a = openFromMyOrders(o);
        TextView buy = a.findViewById(R.id.mCompletePayment);
        assertEquals(View.VISIBLE, buy.getVisibility());

        click(buy);
        assertTrue(await(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.layout1) != null));
        Dialog insurance = latestDialog();
        click(insurance.findViewById(R.id.layout1));
        click(insurance.findViewById(R.id.submit));

        assertTrue(await(() -> store().cases.size() == casesBefore + 1));
        Store.SupportCase c = null;
        for (Store.SupportCase s : store().cases.values()) c = s;
        assertEquals(o.id, c.orderId);
        assertEquals(2, c.caseType);
        assertEquals(m.id, c.memberId);
        assertTrue(c.content, c.content.contains(a.getString(R.string.ORDER_INSURANCE_TITLE).replace(":", "")));
    }

    @Test
    public void theInvoiceOfACompletedOrderOpens() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        OrderHandler.ship(store(), o, "DHL", "JD0777" + o.id);
        post("member/order/confirmReceipt.htm", "ordersId", String.valueOf(o.id));
        NewOrderDetailInfoActivity a = openFromMyOrders(o);
        shadowOf(a).clearNextStartedActivities();

        click(a.findViewById(R.id.mButtonFirst));

        assertTrue(await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().endsWith(o.cid + ".pdf"));
    }
}
