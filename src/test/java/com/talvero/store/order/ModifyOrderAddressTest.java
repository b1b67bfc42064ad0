/*
 * Tests changing the shipping address of a paid order on ModifyAddrssActivity and checks the
 * result on the order held by the stub Store. The screen is reached the way the app reaches it:
 * intentFor drives PayResultActivity until it launches the screen, then open starts
 * ModifyAddrssActivity with that captured intent and waits for the country check. Each test places
 * and pays an order, edits fields, taps save and then reads o.shipTo. An order shipped while the
 * screen is open must be refused and keep its old address.
 */
package com.talvero.store.order;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.me.ModifyAddrssActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.OrderHandler;
import stubserver.Store;

/** J44: change the shipping address of a placed order (the pay result's "modify address"). */
@RunWith(AppTestRunner.class)
public class ModifyOrderAddressTest {

    /** The intent PayResultActivity builds from the order it shows ("modify address"). */
    static Intent intentFor(Store.Order o) {
        PayResultActivity result = PayResultTest.result(o, true);
        // The button is tapped only once the items amount shows text, which means the pay result
        // has shown the order before it builds the intent.
        assertTrue(await(() -> ((TextView) result.findViewById(R.id.tv_items_amount)).getText().length() > 0));
        click(result.findViewById(R.id.modify_addr));
        // getNextStartedActivity only hands back the intent the tap queued; the address screen
        // itself is started later by open.
        return shadowOf(result).getNextStartedActivity();
    }

    static ModifyAddrssActivity open(Store.Order o) {
        ModifyAddrssActivity a = start(ModifyAddrssActivity.class, intentFor(o));
        // the country list is fetched to check the order's country
        assertTrue(await(() -> a.findViewById(R.id.mCountry).getTag() != null));
        return a;
    }

    @Test
    public void newStreetAndPhoneGoToTheOrder() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);

        ModifyAddrssActivity a = open(o);
        assertEquals("1 Main Street", ((EditText) a.findViewById(R.id.mStreetAddress)).getText().toString());
        ((EditText) a.findViewById(R.id.mStreetAddress)).setText("22 Ocean Avenue");
        ((EditText) a.findViewById(R.id.mPhoneNumber)).setText("5559876");
        click(a.findViewById(R.id.mSaveAddress));

        assertTrue(await(() -> "22 Ocean Avenue".equals(o.shipTo.street)));
        // The saved phone gets "+1 " in front of the digits typed, so 5559876 is stored as "+1
        // 5559876", and the city that was not edited keeps its value.
        assertEquals("+1 5559876", o.shipTo.phone);
        assertEquals("Los Angeles", o.shipTo.city);
        assertTrue("the screen closes", await(a::isFinishing));
    }

    @Test
    public void aPhoneStartingWithABracketIsSaved() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);

        ModifyAddrssActivity a = open(o);
        ((EditText) a.findViewById(R.id.mPhoneNumber)).setText("(555)9876543");
        click(a.findViewById(R.id.mSaveAddress));

        assertTrue(await(() -> "+1 (555)9876543".equals(o.shipTo.phone)));
    }

    @Test
    public void aShippedOrderKeepsItsAddress() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        OrderHandler.startProcessing(o);

        ModifyAddrssActivity a = open(o);
        // The order is shipped after the screen has loaded the address, so the screen still lets
        // the user edit and the refusal can only come from the save request.
        OrderHandler.ship(store(), o, "DHL", "JD0999" + o.id);
        ((EditText) a.findViewById(R.id.mStreetAddress)).setText("22 Ocean Avenue");
        click(a.findViewById(R.id.mSaveAddress));

        // On refusal the FAILED toast shows, the stored street is unchanged and the screen stays
        // open for another try.
        assertTrue(await(() -> a.getString(R.string.FAILED).equals(latestToast())));
        assertEquals("1 Main Street", o.shipTo.street);
        assertFalse(a.isFinishing());
    }
}
