/*
 * Tests the My orders list as the Me tab opens it: filtering by state, and the actions on each
 * row. open starts NewMyOrderActivity with a "data" extra, list forces the RecyclerView to lay
 * out, and row and rows search the laid-out children by order number. Orders are set up on the
 * stub server through OrderTestSupport and OrderHandler, and each test drives a row's buttons,
 * then checks the order's state on the server and the intents the list started. The sign-in
 * written by signedInMember is cleared after each test.
 */
package com.talvero.store.order;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.CartActivity;
import com.talvero.store.activity.TrackOrderActivity;
import com.talvero.store.activity.me.NewMyOrderActivity;
import com.talvero.store.activity.me.NewOrderDetailInfoActivity;
import com.talvero.store.activity.OpenBankingWebActivity;
import com.talvero.store.activity.product.WriteProductReviewActivity;
import com.talvero.store.model.ProductReviewBean;
import com.talvero.store.view.dialog.OrderMoreActionPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.OrderHandler;
import stubserver.Store;

/** J42: my orders by state (the Me tab's order shortcuts), pay, confirm receipt and review, buy again, track, the invoice in more actions, and a row opens the detail. */
@RunWith(AppTestRunner.class)
public class MyOrdersTest {

    @After
    public void tearDown() {
        // Clears the member id and login flag that signedInMember wrote, so the next test does not
        // start already signed in.
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit().clear().commit();
    }

    /** The intent of the Me tab's "My orders" menu (data 0 = all) or of its state shortcuts (1 unpaid … 3 in transit). */
    static NewMyOrderActivity open(int data) {
        return start(NewMyOrderActivity.class, new Intent(app(), NewMyOrderActivity.class).putExtra("data", data));
    }

    static RecyclerView list(NewMyOrderActivity a) {
        RecyclerView list = a.findViewById(R.id.mOrderList);
        // A RecyclerView only creates child rows during layout, so the list is measured and laid
        // out at a fixed 1080 by 6000 pixels. Without this getChildCount would see no rows, and
        // the large height lets several orders be laid out together.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** The row showing the order number cid, or null. */
    static View row(NewMyOrderActivity a, String cid) {
        RecyclerView list = list(a);
        // Only rows that are laid out are searched. The first child whose mOrderNum text equals
        // cid is returned, and contentEquals compares against the CharSequence without converting
        // it to a String.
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
        // Children without an mOrderNum view are not counted, so the result is the number of order
        // rows alone.
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(R.id.mOrderNum) != null) n++;
        return n;
    }

    static void confirmLatestDialog() {
        // Fails the test unless the latest dialog exists and is showing, then taps its btn_ok to
        // confirm the action that opened it.
        Dialog d = latestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        click(d.findViewById(R.id.btn_ok));
    }

    static Store.Order shipped(Store.Member m) {
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        // The tracking number ends in the order's id, so every shipped order gets a different one.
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
        // Shortcut 3 lists only the shipped order; the unpaid order placed by the same member has
        // no row.
        assertEquals(1, rows(a));
        // The status label is compared with ME_AWAITING_RECEIPT after its line breaks are removed.
        assertEquals(a.getString(R.string.ME_AWAITING_RECEIPT).replaceAll("\n", ""),
                ((TextView) row(a, sent.cid).findViewById(R.id.mOrderStatus)).getText().toString());

        // With data 0 the same member's list shows both the unpaid and the shipped order.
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
        // On a shipped order the first button carries the ME_ORDER_OPERATOR_4 label, and tapping
        // it asks for confirmation through a dialog.
        assertEquals(a.getString(R.string.ME_ORDER_OPERATOR_4), ((TextView) confirm).getText().toString());
        click(confirm);
        confirmLatestDialog();

        assertTrue(await(() -> o.frontState.equals("completeOrder")));
        assertEquals(a.getString(R.string.SUCCESSED), latestToast());
        // the order's one product is offered for review
        Intent review = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteProductReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(o.lines.get(0).id, ((ProductReviewBean) review.getSerializableExtra("bean")).getOrdersProductId());
    }

    @Test
    public void payAStartedBankPaymentFromTheUnpaidShortcut() {
        Store.Member m = signedInMember();
        Store.Order o = WebPaymentTest.orderToPayBy(m, "openbanking");
        // Shortcut 1 is the unpaid list, where the bank payment already started for the order is
        // shown with a pay button.
        NewMyOrderActivity a = open(1);
        assertTrue(await(() -> row(a, o.cid) != null));

        View pay = row(a, o.cid).findViewById(R.id.mFirstBtn);
        assertEquals(a.getString(R.string.ME_ORDER_OPERATOR_0_0), ((TextView) pay).getText().toString());
        click(pay);

        assertTrue(await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent bank = shadowOf(a).getNextStartedActivity();
        assertEquals(OpenBankingWebActivity.class.getName(), bank.getComponent().getClassName());
        // The intent carries the gateway page built for the order under "bankTransfer", and its
        // order id as an int.
        assertEquals("the bank's page the stand-in made for the order", WebPaymentTest.TestBackendUrls.gateway("bankTransfer", o),
                bank.getStringExtra("redirectCheckoutUrl"));
        assertEquals((int) o.id, bank.getIntExtra("orderId", -1));

        // the bank sends the customer back to the pending page the list gave it
        OpenBankingWebActivity page = start(OpenBankingWebActivity.class, bank);
        // The bank page is sent to the order's returnUrl with status OPEN, and the result the page
        // produces must report success.
        WebPaymentTest.gatewayRedirects(WebPaymentTest.webView(page), o.returnUrl + "?status=OPEN&ref=" + o.id);
        assertTrue(WebPaymentTest.resultOf(page, o).getBooleanExtra("issuccessed", false));
    }

    @Test
    public void theInvoiceOfACompletedOrderOpensFromMoreActions() {
        Store.Member m = signedInMember();
        Store.Order o = shipped(m);
        // Receipt is confirmed directly on the server so the list loads the order as completed.
        post("member/order/confirmReceipt.htm", "ordersId", String.valueOf(o.id));
        NewMyOrderActivity a = open(0);
        assertTrue(await(() -> row(a, o.cid) != null));

        click(row(a, o.cid).findViewById(R.id.moreActionLay));
        // The popup is taken from the application's shadow, because the row shows it as a
        // PopupWindow and not as a dialog.
        PopupWindow more = shadowOf((android.app.Application) app()).getLatestPopupWindow();
        assertTrue(more instanceof OrderMoreActionPopup);
        assertTrue(more.isShowing());
        click(more.getContentView().findViewById(R.id.mExport));

        assertTrue(await(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().endsWith(o.cid + ".pdf"));
        // Choosing export opens the PDF, whose link ends in the order number, and closes the
        // popup.
        assertFalse(more.isShowing());
    }

    @Test
    public void buyAgainPutsTheOrdersProductsInTheBag() {
        Store.Member m = signedInMember();
        Store.Order o = shipped(m);
        post("member/order/confirmReceipt.htm", "ordersId", String.valueOf(o.id));
        // Stock and cart are emptied first, so a product 1001 line in the cart afterwards can only
        // come from buy again.
        store().stockTaken.clear();
        m.cart.clear();
        NewMyOrderActivity a = open(0);
        assertTrue(await(() -> row(a, o.cid) != null));

        // On a completed order the first button is buy again, and it too needs the dialog
        // confirmed.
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

        // The second button opens tracking for the order's id, and tapping the row body opens the
        // detail screen.
        click(row(a, o.cid).findViewById(R.id.mSecondBtn));
        Intent track = shadowOf(a).getNextStartedActivity();
        assertEquals(TrackOrderActivity.class.getName(), track.getComponent().getClassName());
        assertEquals((int) o.id, track.getIntExtra("orderId", -1));

        click(row(a, o.cid).findViewById(R.id.mMainLay));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(NewOrderDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
    }
}
