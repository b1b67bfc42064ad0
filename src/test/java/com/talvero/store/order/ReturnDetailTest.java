/*
 * Opens an existing return from the records tab of the returns screen and works on it: cancel a
 * returned product, change its quantity and description, and enter the parcel sent back.
 * returned() creates the return through the addRMA endpoint and hands back the stub server's
 * record. openFromRecords finds that return's row, taps it and starts the details screen from the
 * intent the list sent. Each test then waits for the details to load and checks the same Rma
 * record on the server.
 */
package com.talvero.store.order;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.EditRMALogisticsInfoActivity;
import com.talvero.store.activity.RMADetailsActivity;
import com.talvero.store.activity.ViewPagerActivity;
import com.talvero.store.activity.me.rma.RMAEditActivity;
import com.talvero.store.fragment.RmaListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import stubserver.OrderHandler;
import stubserver.Store;

/** J49: a return as its record opens it (Me > returns > records): edit or cancel a returned product, enter the parcel sent back. */
@RunWith(AppTestRunner.class)
// a tall screen, so that every row of the lists is laid out
@Config(qualifiers = "w360dp-h4000dp")
public class ReturnDetailTest {

    /** A delivered order of m with a return of both its units applied for on the web site. */
    private static Store.Rma returned(Store.Member m) {
        // Paid and shipped first, so the order is delivered and addRMA accepts both of its units.
        Store.Order o = placeOrder(m, "paypal", 2);
        OrderHandler.markPaid(o);
        OrderHandler.ship(store(), o, "", "TRK" + o.id);
        post("member/rma/addRMA.htm", "r.orderId", String.valueOf(o.id), "r.memberId", String.valueOf(m.id),
                "p.orderProductId", String.valueOf(o.lines.get(0).id), "p.productNum", "2", "p.rmaReasonId", "11",
                "p.rmaType", "1", "p.customerContent", "Too small at the shoulders.", "p.attachment", "rma/shoulders.jpg");
        // Returns the server's own record for this order, so the tests can watch its fields
        // change.
        return store().returns.values().stream().filter(r -> r.orderId == o.id).findFirst().get();
    }

    /** The records tab of the returns screen as the Me tab opens it; the row of the return's product tapped opens the return. */
    private static RMADetailsActivity openFromRecords(Store.Rma rma) {
        Intent i = new Intent(app(), ViewPagerActivity.class)
                .putExtra(ViewPagerActivity.Companion.getTypeKey(), ViewPagerActivity.PageType.RMA.ordinal()).putExtra("selectTab", 1);
        ViewPagerActivity list = start(ViewPagerActivity.class, i);
        RmaListFragment records = (RmaListFragment) list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RmaListFragment && ((RmaListFragment) f).getApplyRecord()).findFirst().get();
        String orderNo = list.getString(R.string.ME_ORDER_ORDER_NUMBER) + store().orders.get(rma.orderId).cid;
        assertTrue("the return is listed", await(() -> !textViews(records.requireView(), orderNo).isEmpty()));
        View row = textViews(records.requireView(), orderNo).get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        click(row);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RMADetailsActivity.class.getName(), next.getComponent().getClassName());
        return start(RMADetailsActivity.class, next);
    }

    @Test
    public void cancelAReturnedProduct() {
        Store.Member m = signedInMember();
        Store.Rma rma = returned(m);
        RMADetailsActivity a = openFromRecords(rma);
        // The cancel label only appears once the return's line is loaded.
        assertTrue("the return's line is shown", await(() -> !textViews(a.getWindow().getDecorView(), a.getString(R.string.cancel_return)).isEmpty()));
        click(textViews(a.getWindow().getDecorView(), a.getString(R.string.cancel_return)).get(0));
        // the confirmation: OK
        View ok = textViews(latestDialog().getWindow().getDecorView(), a.getString(R.string.PRODUCT_BOTTOM_BUTTON_OK)).get(0);
        click(ok);
        // The whole return disappears from the server, not just its line, and the details screen
        // then closes.
        assertTrue("the return is gone from the server", await(() -> !store().returns.containsKey(rma.id)));
        assertTrue(await(a::isFinishing));
    }

    @Test
    public void editAReturnedProduct() {
        Store.Member m = signedInMember();
        Store.Rma rma = returned(m);
        RMADetailsActivity a = openFromRecords(rma);
        assertTrue("the return's line is shown", await(() -> !textViews(a.getWindow().getDecorView(), a.getString(R.string.edit)).isEmpty()));
        click(textViews(a.getWindow().getDecorView(), a.getString(R.string.edit)).get(0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RMAEditActivity.class.getName(), next.getComponent().getClassName());
        RMAEditActivity edit = start(RMAEditActivity.class, next);
        // the form holds the return as applied for: both units, its reason; one unit is kept after all
        assertEquals("2", ((TextView) edit.findViewById(R.id.mQuantity)).getText().toString());
        // The form shows the return as it was posted: both units, and the reason given to addRMA.
        assertEquals("Too small", ((TextView) edit.findViewById(R.id.mReason)).getText().toString());
        click(edit.findViewById(R.id.mLess));
        ((EditText) edit.findViewById(R.id.mDescription)).setText("Too small at the shoulders; the other one fits.");
        click(edit.findViewById(R.id.mSubmit));
        Store.RmaLine line = rma.lines.get(0);
        // productNum is watched on the line held by the record; it falls from 2 to 1 after one tap
        // on mLess.
        assertTrue("the return is changed on the server", await(() -> line.productNum == 1));
        assertEquals("the line is changed, not applied for again", 1, rma.lines.size());
        assertEquals("Too small at the shoulders; the other one fits.", line.customerContent);
        // The attachment posted with the return is kept, although the form only changed quantity
        // and description.
        assertEquals("rma/shoulders.jpg", line.attachments);
        assertTrue(await(edit::isFinishing));
    }

    @Test
    public void enterTheParcelSentBack() {
        Store.Member m = signedInMember();
        Store.Rma rma = returned(m);
        // The return is reviewed with true first, after which the details show its return address
        // and the parcel can be entered.
        OrderHandler.review(store(), rma, true);
        RMADetailsActivity a = openFromRecords(rma);
        assertTrue("the return address is shown", await(() -> !textViews(a.getWindow().getDecorView(), rma.address).isEmpty()));
        click(a.findViewById(R.id.tv_edit));
        // The parcel screen is started for a result, and that result is what makes the details
        // show the parcel.
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(EditRMALogisticsInfoActivity.class.getName(), next.getComponent().getClassName());
        EditRMALogisticsInfoActivity edit = start(EditRMALogisticsInfoActivity.class, next);
        // firstInput takes the carrier and secondInput the tracking code.
        edit.getLayoutBinding().firstInput.setText("DHL");
        edit.getLayoutBinding().secondInput.setText("JD014600003828");
        click(edit.findViewById(R.id.tv_enter));
        assertTrue("the parcel is on the server", await(() -> "JD014600003828".equals(rma.logisticsCode)));
        assertEquals("DHL", rma.logistics);
        assertTrue(await(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // back on the return, it shows the parcel
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(await(() -> !textViews(a.getWindow().getDecorView(), "JD014600003828").isEmpty()));
        assertFalse(textViews(a.getWindow().getDecorView(), "DHL").isEmpty());
    }
}
