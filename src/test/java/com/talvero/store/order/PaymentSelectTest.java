/*
 * Covers the pay-again window on an unpaid result screen. It checks which methods are listed for
 * the order's country, and that picking one and tapping pay changes the order's method on the stub
 * server, starts that method's screen and finishes the result screen. Two cases must leave
 * everything as it was: no method picked, and the order paid while the window was open.
 * unpaidResult opens the unpaid screen, and the Konbini case borrows PayResultTest's Japanese
 * member and payAgainWith.
 */
package com.talvero.store.order;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.me.KconbiniPayActivity;
import com.talvero.store.activity.me.PayPalActivity;
import com.talvero.store.view.dialog.PaymentSelectWindow;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J29: an unpaid order's result screen offers "pay again"; another method is chosen and started. */
@RunWith(AppTestRunner.class)
public class PaymentSelectTest {

    /**
     * "issuccessed" false gives the unpaid layout, whose action is pay again.
     */
    static PayResultActivity unpaidResult(Store.Order o) {
        return start(PayResultActivity.class, new Intent(app(), PayResultActivity.class)
                .putExtra("issuccessed", false).putExtra("orderId", (int) o.id));
    }

    @Test
    public void changeTheMethodOfAnUnpaidOrderAndStartIt() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "yhhk", 1);

        PayResultActivity a = unpaidResult(o);
        View payAgain = a.findViewById(R.id.tv_continue);
        assertTrue("pay again is offered once the order is loaded", await(() -> payAgain.getVisibility() == View.VISIBLE));
        click(payAgain);
        PaymentSelectWindow window = a.getPaymentWindow();
        assertNotNull(window);
        assertTrue(window.isShowing());

        ListView list = window.getContentView().findViewById(R.id.mPayMentList);
        // The list is awaited first, because checking that Konbini is absent from an empty list
        // would pass for the wrong reason.
        assertTrue("the methods of the order's country are listed", await(() -> payRow(list, "paypal") >= 0));
        assertEquals("no Konbini outside Japan", -1, payRow(list, "konbini"));
        View pay = window.getContentView().findViewById(R.id.mPay);
        int paypal = payRow(list, "paypal");
        list.performItemClick(null, paypal, paypal);
        click(pay);

        assertTrue("the order's method changes on the server", await(() -> "paypal".equals(o.payClass)));
        // The server rewrites ordersPayDetails with the new method and the currency. Only the
        // leading fields are compared, so later fields may change freely.
        assertTrue(o.ordersPayDetails.startsWith("Payment:paypal|CurrencyCode:USD|"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("the PayPal screen starts", next);
        assertEquals(PayPalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((int) o.id, next.getIntExtra("orderId", -1));
        // The result screen finishes once the PayPal screen starts, so going back does not return
        // to it.
        assertTrue("the result screen closes", a.isFinishing());
    }

    @Test
    public void konbiniWithoutASlipAsksForOne() {
        Store.Member m = PayResultTest.japaneseMember();
        Store.Order o = placeOrder(m, "yhhk", 1);
        Intent next = PayResultTest.payAgainWith(unpaidResult(o), "konbini");
        assertEquals(KconbiniPayActivity.class.getName(), next.getComponent().getClassName());
        // Without a slip, the Konbini screen gets the gateway's bankTransfer page for this order
        // as redirectCheckoutUrl.
        assertTrue("the gateway's page for a slip opens", next.getStringExtra("redirectCheckoutUrl").contains("/gateway/bankTransfer?orderId=" + o.id));
    }

    @Test
    public void payIsInertUntilAMethodIsPicked() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "yhhk", 1);
        PayResultActivity a = unpaidResult(o);
        View payAgain = a.findViewById(R.id.tv_continue);
        assertTrue(await(() -> payAgain.getVisibility() == View.VISIBLE));
        click(payAgain);
        PaymentSelectWindow window = a.getPaymentWindow();
        ListView list = window.getContentView().findViewById(R.id.mPayMentList);
        assertTrue(await(() -> payRow(list, "paypal") >= 0));

        click(window.getContentView().findViewById(R.id.mPay));
        // With no row picked there is no change to wait for, so 500 ms are run and then the method
        // and the open screen are expected unchanged.
        run(500);
        assertEquals("yhhk", o.payClass);
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPaidOrderCannotChangeItsMethod() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "yhhk", 1);
        PayResultActivity a = unpaidResult(o);
        View payAgain = a.findViewById(R.id.tv_continue);
        assertTrue(await(() -> payAgain.getVisibility() == View.VISIBLE));
        click(payAgain);
        PaymentSelectWindow window = a.getPaymentWindow();
        ListView list = window.getContentView().findViewById(R.id.mPayMentList);
        assertTrue(await(() -> payRow(list, "paypal") >= 0));
        // paid meanwhile (the bank transfer arrived)
        stubserver.OrderHandler.markPaid(o);
        // The window was filled while the order was unpaid, so the refusal can only come from the
        // server when pay is tapped.
        int paypal = payRow(list, "paypal");
        list.performItemClick(null, paypal, paypal);
        click(window.getContentView().findViewById(R.id.mPay));

        // The refusal is a toast; the order keeps its method and the result screen stays open.
        assertTrue("the refusal is shown", await(() -> !latestToast().isEmpty()));
        assertEquals("yhhk", o.payClass);
        assertFalse(a.isFinishing());
    }
}
