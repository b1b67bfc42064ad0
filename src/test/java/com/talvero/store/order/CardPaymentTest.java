/*
 * Tests card payment for a placed order, from BankCardPaymentActivity through the bank's confirm
 * page to PayResultActivity. Each test signs a member in and places an order on the server with
 * pay class "xyk". It then opens the card screen with the same extras the checkout sends. The card
 * form is filled and the expiry picked from the month and year dialogs. The confirm activity is
 * built by hand from the intent the card screen starts for a result. Its answer comes back to the
 * card screen through receiveResult. The server order object is shared with the test, so fields
 * such as payClass, cardType and shipTo can be read directly.
 */
package com.talvero.store.order;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.BankCardPaymentActivity;
import com.talvero.store.activity.IngenicoWebConfirmActivity;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.me.AddEditAddressActivity;
import com.talvero.store.model.PayMentCardInfoBen;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.OrderHandler;
import stubserver.Store;

/** J38: pay an order by card, with 3-D Secure on the bank's page, as the checkout starts it. */
@RunWith(AppTestRunner.class)
public class CardPaymentTest {

    /**
     * Builds the three card brands the card screen lists, each with an icon path derived from its
     * lower-case name, such as "payment/visa.png", and payment code "card".
     */
    static ArrayList<PayMentCardInfoBen> cards() {
        ArrayList<PayMentCardInfoBen> cards = new ArrayList<>();
        for (String name : new String[] {"Visa", "Mastercard", "American Express"}) {
            PayMentCardInfoBen c = new PayMentCardInfoBen();
            c.setBankName(name);
            c.setBankIcon("payment/" + name.toLowerCase() + ".png");
            c.setPaymentCode("card");
            cards.add(c);
        }
        return cards;
    }

    /**
     * The order id is cast to int because the screen reads it as an int extra; "isPlaceOrder"
     * marks the screen as opened straight after placing the order.
     */
    static BankCardPaymentActivity cardScreen(Store.Order o) {
        // as PlaceOrderActivity starts it after placing the order
        return start(BankCardPaymentActivity.class, new Intent(app(), BankCardPaymentActivity.class)
                .putExtra("orderId", (int) o.id).putExtra("cards", cards())
                .putExtra("activity", "OrderActivity").putExtra("isPlaceOrder", true));
    }

    static void fill(Activity a, String number, String cvc) {
        ((EditText) a.findViewById(R.id.et_cardHolderName)).setText("Ann Lee");
        ((EditText) a.findViewById(R.id.et_cardNum)).setText(number);
        ((EditText) a.findViewById(R.id.et_securityCode)).setText(cvc);
    }

    /**
     * Opens the month and year dialogs in turn and taps an entry in each; 50 ms after each tap
     * lets the choice reach the labels.
     */
    static void pickExpiry(Activity a) {
        click(a.findViewById(R.id.layout_month));
        android.app.AlertDialog months = (android.app.AlertDialog) latestDialog();
        // Entry 11 of the month list is the twelfth month, which the test reads back as "12".
        months.getListView().performItemClick(null, 11, 11);
        run(50);
        click(a.findViewById(R.id.layout_year));
        android.app.AlertDialog years = (android.app.AlertDialog) latestDialog();
        // Entry 1 of the year list is the year after the current one, as the assertion on the year
        // label confirms.
        years.getListView().performItemClick(null, 1, 1);
        run(50);
    }

    @Test
    public void cardWithThreeDSecureUnpaidThenPaid() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "xyk", 1);
        BankCardPaymentActivity a = cardScreen(o);
        TextView total = a.findViewById(R.id.tv_total);
        // Waits for the total to show, because the order's amount comes from the server after the
        // screen opens.
        assertTrue("the order's total is shown", await(() -> total.getText().length() > 0));

        fill(a, "4111111111111111", "123");
        pickExpiry(a);
        assertEquals("12", ((TextView) a.findViewById(R.id.tv_month)).getText().toString());
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1),
                ((TextView) a.findViewById(R.id.tv_year)).getText().toString());
        click(a.findViewById(R.id.tv_enter));

        // Peeks first so the wait does not consume the intent, then takes it to drive the confirm
        // page with the same extras.
        assertTrue("the bank's 3-D Secure page opens", await(() -> shadowOf(a).peekNextStartedActivityForResult() != null));
        Intent confirm = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(IngenicoWebConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm URL and return MAC are both built from the order id, so they tie the bank's
        // page to this order.
        assertTrue(confirm.getStringExtra("url").contains("/gateway/ingenico?orderId=" + o.id));
        assertEquals("mac-" + o.id, confirm.getStringExtra("returnMac"));
        // Submitting the form records the pay class and the card brand on the server's order,
        // which the test reads directly.
        assertEquals("xyk", o.payClass);
        assertEquals("Visa", o.cardType);

        // the bank's page returns to the app: it checks the payment, then the card screen reads the order
        ActivityController<IngenicoWebConfirmActivity> c = Robolectric.buildActivity(IngenicoWebConfirmActivity.class, confirm).setup();
        run(200);
        c.get().verifyPayment();
        assertTrue(await(() -> c.get().isFinishing()));
        shadowOf(a).receiveResult(confirm, Activity.RESULT_OK, null);
        Intent result = resultOf(a);
        // The extra defaults to true here, so the test fails if the result screen gets no success
        // flag at all.
        assertFalse("the stand-in gateway answers unpaid", result.getBooleanExtra("issuccessed", true));

        BankCardPaymentActivity again = cardScreen(o);
        fill(again, "4111111111111111", "123");
        pickExpiry(again);
        // Marking the order paid before the second submit makes the server's payment check succeed
        // this time.
        OrderHandler.markPaid(o);
        click(again.findViewById(R.id.tv_enter));
        // The default here is false, so only an explicit success flag passes.
        assertTrue(resultOf(again).getBooleanExtra("issuccessed", false));
    }

    @Test
    public void theBillingAddressIsTheShippingAddressUntilChanged() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "xyk", 1);
        BankCardPaymentActivity a = cardScreen(o);
        // The billing block fills in after the order's shipping address loads, so the test waits
        // for the city line before checking the street.
        assertTrue("the order's shipping address is billed",
                await(() -> !textViews(a.getWindow().getDecorView(), "Los Angeles, California, 90001, United States").isEmpty()));
        assertFalse(textViews(a.getWindow().getDecorView(), "1 Main Street").isEmpty());

        click(a.findViewById(R.id.tv_edit));
        // The edit link starts the address form without a result request, so the form is started
        // from the next plain launch.
        AddEditAddressActivity form = start(AddEditAddressActivity.class, shadowOf(a).getNextStartedActivity());
        // The country view's tag is set once the form has loaded its data, so saving before that
        // could send an incomplete address.
        assertTrue(await(() -> form.findViewById(R.id.mCountry).getTag() != null));
        ((EditText) form.findViewById(R.id.mStreetAddress)).setText("9 Bill Road");
        click(form.findViewById(R.id.mSaveAddress));
        assertTrue(await(form::isFinishing));
        // Saving the form changes only the billing address; the server order keeps its shipping
        // street.
        assertEquals("the shipping address stays", "1 Main Street", o.shipTo.street);
        BankCardPaymentActivity again = cardScreen(o);
        assertTrue("the changed billing address is shown",
                await(() -> !textViews(again.getWindow().getDecorView(), "9 Bill Road").isEmpty()));
    }

    @Test
    public void wrongCardDataIsRefusedOnTheForm() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "xyk", 1);
        BankCardPaymentActivity a = cardScreen(o);
        fill(a, "41111111", "123");
        pickExpiry(a);
        click(a.findViewById(R.id.tv_enter));
        run(300);
        // The form checks the number length before anything is sent, so a short number only shows
        // a toast and starts no confirm page.
        assertEquals("The card number must have 16 digits", latestToast());
        assertNull("nothing is sent", shadowOf(a).peekNextStartedActivityForResult());

        fill(a, "4111111111111111", "1");
        click(a.findViewById(R.id.tv_enter));
        run(300);
        assertEquals("The security code has 3 or 4 digits", latestToast());
        assertNull(shadowOf(a).peekNextStartedActivityForResult());
    }

    /**
     * Waits until the next recorded launch is PayResultActivity, then takes that launch so that a
     * later call sees the following one.
     */
    static Intent resultOf(Activity a) {
        assertTrue("the result screen opens", await(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && PayResultActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }
}
