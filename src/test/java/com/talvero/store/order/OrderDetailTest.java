/*
 * Tests NewOrderDetailInfoActivity as it is opened from a row of My orders, across the states an
 * order can be in. openFromMyOrders reuses MyOrdersTest.row to tap the row, then starts the detail
 * with the intent the tap produced and waits until the order number shows. Popups the detail keeps
 * in private fields are reached through field. Each test sets the order state on the stub server
 * first, then checks which buttons show, what they open, and what the server records: the cancel
 * reason, the customer service case, or the new payment method.
 */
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
import com.talvero.store.activity.TrackOrderActivity;
import com.talvero.store.activity.me.NewOrderDetailInfoActivity;
import com.talvero.store.activity.me.PayPalActivity;
import com.talvero.store.activity.me.payment.BankToBankTransInfoActivity;
import com.talvero.store.activity.me.support.CustomerServiceActivity;
import com.talvero.store.view.dialog.OrderProductStatusDialog;
import com.talvero.store.view.dialog.PaymentSelectWindow;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import stubserver.OrderHandler;
import stubserver.Store;

/**
 * J43: the order detail as a row of My orders opens it: state and products with their states, cancel with a reason,
 * insurance asked of customer service, customer service, track, pay, bank-transfer details, invoice.
 */
@RunWith(AppTestRunner.class)
public class OrderDetailTest {

    @After
    public void tearDown() {
        // Removes the sign-in that signedInMember stored, as MyOrdersTest does, so tests do not
        // share a signed-in member.
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit().clear().commit();
    }

    /** Opens My orders and taps the row of o, then starts the detail with the intent the row built. */
    static NewOrderDetailInfoActivity openFromMyOrders(Store.Order o) {
        // Data 0 opens the list of all orders, so the row is found whatever state the order is in.
        NewMyOrderActivity list = start(NewMyOrderActivity.class, new Intent(app(), NewMyOrderActivity.class).putExtra("data", 0));
        assertTrue(await(() -> MyOrdersTest.row(list, o.cid) != null));
        click(MyOrdersTest.row(list, o.cid).findViewById(R.id.mMainLay));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertNotNull(intent);
        NewOrderDetailInfoActivity a = start(NewOrderDetailInfoActivity.class, intent);
        // Waiting for the order number means the detail has loaded the order before any test reads
        // its buttons.
        assertTrue(await(() -> o.cid.contentEquals(((TextView) a.findViewById(R.id.mOrderNum)).getText())));
        return a;
    }

    /**
     * Reads a private field by reflection. getDeclaredField only looks at the runtime class
     * itself, not its superclasses, and any reflection failure is rethrown unchecked so tests need
     * no throws clause.
     */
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
        // On an unpaid order the second button is labelled cancel, and it opens the reason popup
        // held in cancelOrderDialog.
        assertEquals(a.getString(R.string.logout_cancel_txt), second.getText().toString());

        click(second);
        PopupWindow popup = (PopupWindow) field(a, "cancelOrderDialog");
        assertTrue(popup.isShowing());
        ListView reasons = popup.getContentView().findViewById(R.id.reasonList);
        // More than two entries are needed, so that position 2, the second reason after the
        // header, exists before it is clicked.
        assertTrue("the reasons are listed", await(() -> reasons.getAdapter().getCount() > 2));
        // position 0 is the header; the second reason is picked
        reasons.performItemClick(null, 2, 2);
        // This pause after the item click is the same one click makes after every tap, so the
        // choice is recorded before submit is pressed.
        run(100);
        click(popup.getContentView().findViewById(R.id.msubmit));

        assertTrue(await(() -> o.frontState.equals("cancelled")));
        // A positive cancelReasonId shows that the chosen reason reached the server along with the
        // cancel.
        assertTrue(o.cancelReasonId > 0);
        // After the cancel, some shown dialog must contain a view with the REPURCHASE text.
        assertTrue("the products are offered back to the bag", await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && !textViews(d.getWindow().getDecorView(), a.getString(R.string.REPURCHASE)).isEmpty())));
    }

    @Test
    public void insuranceForAPaidOrderIsAskedOfCustomerService() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        // The cases are counted before the detail opens, so exactly one new case is expected from
        // the insurance request.
        int casesBefore = store().cases.size();
        NewOrderDetailInfoActivity a = openFromMyOrders(o);
        TextView buy = a.findViewById(R.id.mCompletePayment);
        // On a paid order mCompletePayment is visible and opens the insurance dialog.
        assertEquals(View.VISIBLE, buy.getVisibility());

        click(buy);
        // The wait is for a dialog that has layout1, since a different dialog may still be the
        // latest one until the insurance dialog appears.
        assertTrue(await(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.layout1) != null));
        Dialog insurance = latestDialog();
        click(insurance.findViewById(R.id.layout1));
        click(insurance.findViewById(R.id.submit));

        assertTrue(await(() -> store().cases.size() == casesBefore + 1));
        Store.SupportCase c = null;
        // c ends as the last case the map yields.
        for (Store.SupportCase s : store().cases.values()) c = s;
        assertEquals(o.id, c.orderId);
        assertEquals(2, c.caseType);
        assertEquals(m.id, c.memberId);
        // The case text holds the insurance title with its colon removed, and the case is filed
        // with type 2 for this order and member.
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
        // Intents started while the detail was opening are dropped, so the next one comes from the
        // tap below.
        shadowOf(a).clearNextStartedActivities();

        // On a completed order the first button opens the invoice, a PDF link ending in the order
        // number.
        click(a.findViewById(R.id.mButtonFirst));

        assertTrue(await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().endsWith(o.cid + ".pdf"));
    }

    @Test
    public void aProductsStatesOpenFromItsRow() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        OrderHandler.ship(store(), o, "DHL", "JD0888" + o.id);
        NewOrderDetailInfoActivity a = openFromMyOrders(o);
        ListView products = a.findViewById(R.id.mProductList);
        // Child 0 is the order's only product; once the order is shipped its status area is
        // visible and can be tapped.
        View states = products.getChildAt(0).findViewById(R.id.mStatusLay);
        assertEquals(View.VISIBLE, states.getVisibility());

        click(states);
        Dialog d = latestDialog();
        assertTrue(d instanceof OrderProductStatusDialog);
        assertTrue(d.isShowing());
        ListView history = d.findViewById(R.id.mStatuesList);
        // The product's history lists four entries for a paid and shipped order.
        assertEquals("paid, inspected, passed, shipped", 4, history.getAdapter().getCount());
    }

    @Test
    public void payAnUnpaidOrderWithAnotherMethod() {
        Store.Member m = signedInMember();
        // The order is placed with "yhhk", so paypal is a different method to switch to.
        Store.Order o = placeOrder(m, "yhhk", 1);
        NewOrderDetailInfoActivity a = openFromMyOrders(o);
        shadowOf(a).clearNextStartedActivities();
        TextView pay = a.findViewById(R.id.mButtonFirst);
        // An unpaid order's first button is pay now, and it opens the payment window kept in
        // pricePopup.
        assertEquals(a.getString(R.string.u_pay_now), pay.getText().toString());

        click(pay);
        PaymentSelectWindow window = (PaymentSelectWindow) field(a, "pricePopup");
        assertTrue(window.isShowing());
        ListView list = window.getContentView().findViewById(R.id.mPayMentList);
        // The methods load after the window opens, so the paypal row is looked up only once it
        // appears.
        assertTrue("the methods are listed", await(() -> payRow(list, "paypal") >= 0));
        int paypal = payRow(list, "paypal");
        list.performItemClick(null, paypal, paypal);
        click(window.getContentView().findViewById(R.id.mPay));

        // Paying first changes the order's payClass on the server, then starts PayPalActivity with
        // the order id.
        assertTrue("the order's method changes on the server", await(() -> "paypal".equals(o.payClass)));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PayPalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((int) o.id, next.getIntExtra("orderId", -1));
    }

    @Test
    public void theBankTransferDetailsOfAnUnpaidTransfer() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "yhhk", 1);
        NewOrderDetailInfoActivity a = openFromMyOrders(o);
        shadowOf(a).clearNextStartedActivities();
        View info = a.findViewById(R.id.mTranInfo);
        // For an unpaid "yhhk" order the transfer information entry is visible.
        assertEquals(View.VISIBLE, info.getVisibility());

        click(info);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BankToBankTransInfoActivity.class.getName(), next.getComponent().getClassName());
        BankToBankTransInfoActivity bank = start(BankToBankTransInfoActivity.class, next);
        TextView after = bank.findViewById(R.id.mAfterText);
        // The transfer screen's closing text must contain the order number once it has loaded.
        assertTrue("the order's number is asked for as the reference", await(() -> after.getText().toString().contains(o.cid)));
    }

    @Test
    public void trackAndCustomerServiceOfAPaidOrder() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        NewOrderDetailInfoActivity a = openFromMyOrders(o);
        shadowOf(a).clearNextStartedActivities();

        // On a paid order the second button opens tracking for the order id, and the fourth opens
        // customer service.
        click(a.findViewById(R.id.mButtonSecond));
        Intent track = shadowOf(a).getNextStartedActivity();
        assertEquals(TrackOrderActivity.class.getName(), track.getComponent().getClassName());
        assertEquals((int) o.id, track.getIntExtra("orderId", -1));

        click(a.findViewById(R.id.mButtonFour));
        Intent service = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), service.getComponent().getClassName());
    }
}
