/*
 * Drives the payment result screen and the payment screens around it against the stub server. Each
 * test signs in a member, places an order, and starts an activity with an intent built the way the
 * app builds it. result opens the screen for an order id with a success flag, returnLink opens it
 * from a gateway's return URL, and payAgainWith walks the unpaid screen's pay-again window to one
 * method and returns the intent that method started. The Google Pay tests share PaymentsClient's
 * test token, which the @After hook clears. Assertions read both the views and the stub server's
 * order fields.
 */
package com.talvero.store.order;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.wallet.PaymentsClient;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.me.ModifyAddrssActivity;
import com.talvero.store.activity.me.payment.BankToBankTransInfoActivity;
import com.talvero.store.pay.androidpay.AndroidPayActivity;
import com.talvero.store.view.dialog.PaymentSelectWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.OrderHandler;
import stubserver.Store;

/**
 * J41 the payment result (status, summary, e-mail, address), J36 Google Pay's hosted page and its
 * return link, J37 Klarna and its return link, J35 Google Pay in the app, J40 bank transfer details.
 */
@RunWith(AppTestRunner.class)
public class PayResultTest {

    /**
     * Runs after every test, so a token set by one test cannot make Google Pay ready in the next;
     * googlePayInTheAppIsUnavailableHere relies on there being none.
     */
    @After
    public void googlePayHasNoToken() {
        PaymentsClient.setPaymentTokenForTesting(null);
    }

    /**
     * "issuccessed" picks the paid or the unpaid layout. The order's id is cast so the extra is
     * put as an int, not a long.
     */
    static PayResultActivity result(Store.Order o, boolean success) {
        return start(PayResultActivity.class, new Intent(app(), PayResultActivity.class)
                .putExtra("issuccessed", success).putExtra("orderId", (int) o.id));
    }

    /**
     * Imitates a gateway sending the browser back into the app. setClass pins the ACTION_VIEW
     * intent to the result screen, so no intent resolution is involved. query carries the
     * gateway's parameters; for order 5 it could be
     * "action=KlarnaReturn&mid=5&sid=KS-5&status=success", appended after "module=shop&".
     */
    static PayResultActivity returnLink(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.store.example/index.php?module=shop&" + query));
        link.setClass(app(), PayResultActivity.class);
        return start(PayResultActivity.class, link);
    }

    /** A member whose (last) address is in the United Kingdom, where Klarna and Google Pay are offered. */
    static Store.Member britishMember() {
        return memberLivingIn("2", "Greater London", "London", "1 High Street", "SW1A 1AA", "2071234");
    }

    /** A member whose (last) address is in Japan, where Konbini and Google Pay in the app are offered. */
    static Store.Member japaneseMember() {
        return memberLivingIn("7", "Tokyo", "Chiyoda", "1-1 Marunouchi", "100-0005", "312345678");
    }

    /**
     * Signs a member in and saves one address through the address endpoint, so the member's last
     * address lies in the given country and decides which methods the pay-again window lists. The
     * address reuses the member's own e-mail, and the member is returned for placeOrder.
     */
    static Store.Member memberLivingIn(String countryId, String region, String city, String street, String postcode, String phone) {
        Store.Member m = signedInMember();
        post("sp/courier/operateAddressByLoginUser.htm", "mc.memberId", String.valueOf(m.id), "mc.consigneeName", "Ann|Lee",
                "mc.consigneeStateId", countryId, "mc.memberUrbanAreas", region, "mc.consigneeCity", city,
                "mc.consigneeAddr", street, "mc.consigneePostalcode", postcode, "mc.consigneePhone", phone,
                "mc.consigneeEmail", m.email, "mc.defaultAddress", "2");
        return m;
    }

    /** Pay again on the unpaid result screen with the method payClass; answers the started intent. */
    static Intent payAgainWith(PayResultActivity a, String payClass) {
        View payAgain = a.findViewById(R.id.tv_continue);
        // The button is only shown once the order is loaded, so clicking it earlier would open
        // nothing.
        assertTrue(await(() -> payAgain.getVisibility() == View.VISIBLE));
        click(payAgain);
        PaymentSelectWindow window = a.getPaymentWindow();
        ListView list = window.getContentView().findViewById(R.id.mPayMentList);
        // The window fills its list after it opens, so the row is awaited before it is looked up.
        // The message names the method when the order's country does not offer it.
        assertTrue(payClass + " is offered", await(() -> payRow(list, payClass) >= 0));
        int row = payRow(list, payClass);
        // Selecting the row is what arms the pay button; without it pay does nothing (see
        // PaymentSelectTest.payIsInertUntilAMethodIsPicked).
        list.performItemClick(null, row, row);
        click(window.getContentView().findViewById(R.id.mPay));
        // peek waits without consuming, so the following get still returns the intent and removes
        // it from the queue. Depending on the method, that intent is a browser page or an app
        // screen.
        assertTrue("a page opens", await(() -> shadowOf(a).peekNextStartedActivity() != null));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void successShowsTheSummaryAndChangesTheEmail() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 2);
        // Marked paid before the screen opens, so the server already reports the order paid when
        // the screen loads it.
        OrderHandler.markPaid(o);
        PayResultActivity a = result(o, true);

        TextView items = a.findViewById(R.id.tv_items_amount);
        // The summary is filled from the server after start. The order was placed with quantity 2,
        // so the line ends in ": 2".
        assertTrue("the order summary is shown", await(() -> items.getText().toString().endsWith(": 2")));
        TextView method = a.findViewById(R.id.tv_payment_method);
        assertTrue(method.getText().toString().endsWith("PayPal"));
        // btnLay is shown for a paid order; the return-link test sees it GONE while the order is
        // unpaid.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnLay).getVisibility());
        assertFalse("the order number is shown", textViews(a.getWindow().getDecorView(), "Order number: " + o.cid).isEmpty());

        click(a.findViewById(R.id.modifyemailBG));
        Dialog d = latestDialog();
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.mEmail)).setText("new.address@mail.example");
        click(d.findViewById(R.id.submit));
        // Checks the stub server's copy of the order, so the change must have reached the server
        // and not only the dialog.
        assertTrue("the order's e-mail changes on the server", await(() -> "new.address@mail.example".equals(o.shipTo.email)));
        TextView email = a.findViewById(R.id.email);
        assertTrue(await(() -> "new.address@mail.example".contentEquals(email.getText())));
    }

    @Test
    public void anOrderWithoutAPaymentClassShowsItsSummary() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 2);
        OrderHandler.markPaid(o);
        // With payClass cleared, the server sends no payment method, and the screen must still
        // fill the summary and close its loading dialog.
        o.payClass = null;
        PayResultActivity a = result(o, true);
        TextView items = a.findViewById(R.id.tv_items_amount);
        assertTrue(await(() -> items.getText().toString().endsWith(": 2")));
        // the summary is read to its end: the loading dialog closes
        assertTrue(await(() -> !latestDialog().isShowing()));
    }

    @Test
    public void aWrongEmailIsRefused() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        String before = o.shipTo.email;
        PayResultActivity a = result(o, true);
        // Waits for the summary, so the e-mail dialog is opened on a loaded screen.
        assertTrue(await(() -> a.findViewById(R.id.tv_items_amount) != null
                && ((TextView) a.findViewById(R.id.tv_items_amount)).getText().length() > 0));
        click(a.findViewById(R.id.modifyemailBG));
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.mEmail)).setText("not-an-address");
        click(d.findViewById(R.id.submit));
        // A refused address gives nothing to wait for, so 500 ms of pending work are run and then
        // the old address is expected unchanged.
        run(500);
        assertEquals(before, o.shipTo.email);
    }

    @Test
    public void changeTheAddressOfThePaidOrder() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        PayResultActivity a = result(o, true);
        assertTrue(await(() -> ((TextView) a.findViewById(R.id.tv_items_amount)).getText().length() > 0));
        click(a.findViewById(R.id.modify_addr));
        // The address button starts the address form with the order's id and the current address
        // as a serializable extra.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ModifyAddrssActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((int) o.id, next.getIntExtra("orderId", -1));
        assertNotNull(next.getSerializableExtra("addressBean"));
    }

    @Test
    public void googlePayHostedPageAndItsReturnLink() {
        Store.Member m = britishMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        // The order was placed with paypal; paying again with google opens a browser view of the
        // gateway's hosted page for this order id.
        Intent browser = payAgainWith(result(o, false), "google");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue("Google Pay's hosted page opens", browser.getDataString().contains("/gateway/worldLine?orderId=" + o.id));
        // The server records the new method when the page is chosen, before any payment.
        assertEquals("google", o.payClass);

        // Returning while the order is still unpaid: the status is read from the gateway for this
        // hostedCheckoutId, and the screen shows the unpaid layout, with btnLay gone and "Pay
        // again".
        PayResultActivity back = returnLink("action=GooglePayAppReturn&mid=" + o.id + "&hostedCheckoutId=hc-" + o.id + "&RETURNMAC=mac-" + o.id);
        assertTrue("the result is read from the gateway", await(() -> back.findViewById(R.id.btnLay).getVisibility() == View.GONE));
        assertEquals("unpaid: pay again", "Pay again", ((TextView) back.findViewById(R.id.tv_continue)).getText().toString());

        OrderHandler.markPaid(o);
        // The same link after markPaid gives the paid layout; its action may be any label other
        // than "Pay again".
        PayResultActivity paid = returnLink("action=GooglePayAppReturn&mid=" + o.id + "&hostedCheckoutId=hc-" + o.id + "&RETURNMAC=mac-" + o.id);
        TextView paidAction = paid.findViewById(R.id.tv_continue);
        assertTrue("paid: to my orders", await(() -> paidAction.getText().length() > 0 && !"Pay again".contentEquals(paidAction.getText())));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.btnLay).getVisibility());
    }

    @Test
    public void klarnaPageAndItsReturnLink() {
        Store.Member m = britishMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        Intent browser = payAgainWith(result(o, false), "klarna");
        assertTrue("Klarna's page opens", browser.getDataString().contains("/gateway/klarna?orderId=" + o.id));

        // sid carries Klarna's session. It is recorded as the order's payRemark, but
        // status=success in the link does not mark the order paid, so ordersPay stays 0.
        returnLink("action=KlarnaReturn&mid=" + o.id + "&sid=KS-" + o.id + "&status=success");
        assertTrue("the Klarna session is recorded on the order", await(() -> ("KS-" + o.id).equals(o.payRemark)));
        assertEquals("klarna", o.payClass);
        assertEquals("still unpaid until Klarna confirms", 0, o.ordersPay);
    }

    @Test
    public void googlePayInTheAppIsUnavailableHere() {
        // No token is set here, so the screen reports Google Pay unavailable, hides its button and
        // leaves the order unpaid.
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        AndroidPayActivity a = start(AndroidPayActivity.class, new Intent(app(), AndroidPayActivity.class)
                .putExtra("orderId", (int) o.id).putExtra("activity", "OrderActivity"));
        TextView status = a.findViewById(R.id.pwg_status);
        assertTrue(await(() -> "Google Pay is not available on this device.".contentEquals(status.getText())));
        assertEquals(View.GONE, a.findViewById(R.id.googlePayBtn).getVisibility());
        assertEquals(0, o.ordersPay);
    }

    @Test
    public void googlePayInTheAppSendsItsTokenToTheServer() {
        // A Japanese address makes Google Pay in the app appear in the pay-again window.
        Store.Member m = japaneseMember();
        Store.Order o = placeOrder(m, "yhhk", 1);
        // With this token, PaymentsClient hands back a payment token that the screen sends to the
        // server; @After clears it again.
        PaymentsClient.setPaymentTokenForTesting("gp-" + o.id);
        Intent pay = payAgainWith(result(o, false), "android");
        AndroidPayActivity a = start(AndroidPayActivity.class, pay);
        assertTrue("Google Pay is ready", await(() -> a.findViewById(R.id.googlePayBtn).getVisibility() == View.VISIBLE));
        click(a.findViewById(R.id.googlePayBtn));
        // The default true means a result without the extra fails this check, just as the default
        // false does below.
        assertFalse("unpaid until the gateway takes the money", CardPaymentTest.resultOf(a).getBooleanExtra("issuccessed", true));

        OrderHandler.markPaid(o);
        // The same intent starts a fresh screen now that the server has the order paid, and this
        // time the result reports success.
        AndroidPayActivity again = start(AndroidPayActivity.class, pay);
        assertTrue(await(() -> again.findViewById(R.id.googlePayBtn).getVisibility() == View.VISIBLE));
        click(again.findViewById(R.id.googlePayBtn));
        assertTrue(CardPaymentTest.resultOf(again).getBooleanExtra("issuccessed", false));
    }

    @Test
    public void bankTransferDetails() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "yhhk", 1);
        BankToBankTransInfoActivity a = start(BankToBankTransInfoActivity.class,
                new Intent(app(), BankToBankTransInfoActivity.class).putExtra("orderId", (int) o.id));
        TextView after = a.findViewById(R.id.mAfterText);
        // The reference asked for is the order's cid, or its numeric id when cid is empty; for id
        // 42 with an empty cid, "42" must appear.
        String reference = o.cid.isEmpty() ? String.valueOf(o.id) : o.cid;
        assertTrue("the payment reference is asked for", await(() -> after.getText().toString().contains(reference)));
        assertFalse(textViews(a.findViewById(R.id.mBankContentLay), "IBAN: GB00STND00000000000000").isEmpty());
        // The expected line is built from the order's own orderPricePay amount and currency, for
        // instance "Amount: 12.50 EUR".
        assertFalse("the amount to pay is asked for", textViews(a.findViewById(R.id.mBankContentLay),
                "Amount: " + o.amounts.get("orderPricePay") + " " + o.currency).isEmpty());
    }
}
