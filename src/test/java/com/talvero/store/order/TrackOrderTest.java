/*
 * Drives a signed-in member's PayPal order through the stub server's paid, processing and shipped
 * states, then opens the tracking screen with the order id and checks what it shows. The tracking
 * number, the "Shipped" state, a carrier event row and the contact dialog's phone list are each
 * read from the screen after it loads.
 */
package com.talvero.store.order;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.TrackOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.OrderHandler;
import stubserver.Store;

/** J46: track a shipped order, as the order list and the detail open it, and contact the carrier. */
@RunWith(AppTestRunner.class)
public class TrackOrderTest {

    @Test
    public void trackAShipmentAndContactTheCarrier() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        OrderHandler.startProcessing(o);
        // The tracking number ends in the order id, so it is unique to this order; the check below
        // rebuilds it the same way.
        OrderHandler.ship(store(), o, "DHL", "JD0146" + o.id);

        TrackOrderActivity a = start(TrackOrderActivity.class,
                new Intent(app(), TrackOrderActivity.class).putExtra("orderId", (int) o.id));
        TextView number = a.findViewById(R.id.num);
        // Polls with await, as the number may be set after the screen starts; contentEquals
        // compares the CharSequence without converting it first.
        assertTrue("the tracking number is shown", await(() -> ("JD0146" + o.id).contentEquals(number.getText())));
        assertEquals("Shipped", ((TextView) a.findViewById(R.id.hState)).getText().toString());
        assertFalse("the events are listed", textViews(a.findViewById(R.id.mTrackList), "Parcel handed to DHL Express").isEmpty());

        click(a.findViewById(R.id.contackLay));
        Dialog contact = latestDialog();
        assertNotNull(contact);
        assertTrue(contact.isShowing());
        ListView phones = contact.findViewById(R.id.phoneList);
        // The count comes from the dialog's adapter, so it holds even for rows that are not laid
        // out.
        assertEquals(2, phones.getAdapter().getCount());
    }
}
