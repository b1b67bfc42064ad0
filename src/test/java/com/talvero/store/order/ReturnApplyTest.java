/*
 * Covers applying for a return. One test builds the return form from the returnable-orders
 * endpoint, then picks a two-level reason, a solution, a description and a photo, and checks the
 * line the stub server stores. The other reaches the same form as the Me tab does, through the
 * returns list and the policy dialog. Photos answers queries under the media store's authority, so
 * the form's picture picker lists one JPEG written by photo(). Both tests pay and ship the order
 * first, so it counts as delivered and returnable.
 */
package com.talvero.store.order;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RmaItemBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.ViewPagerActivity;
import com.talvero.store.activity.me.rma.RMAEditActivity;
import com.talvero.store.activity.me.rma.RmaPolicyDialog;
import com.talvero.store.activity.me.rma.RmaReasonSelectorActivity;
import com.talvero.store.fragment.RmaListFragment;
import com.talvero.store.model.RMADetailsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubserver.OrderHandler;
import stubserver.Store;

/** J48: the returnable orders with the return policy (Me > returns); apply for a return of a delivered product with a reason, the solution wanted, a description and a picture. */
@RunWith(AppTestRunner.class)
public class ReturnApplyTest {

    /** The device's pictures as the media store lists them: one photo taken of the product. */
    public static class Photos extends ContentProvider {
        /**
         * Set by the test before the provider is registered; while it is null every query returns
         * an empty cursor.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets the same single DATA column holding the file path, whatever uri,
            // projection, selection or sort is asked for.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (path != null) c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is only read from; insert, delete and update change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a 40 by 30 bitmap in one colour as a JPEG at quality 90 to a temporary file, and
     * returns its absolute path for Photos.path.
     */
    private static String photo() throws Exception {
        File f = File.createTempFile("damaged-tee", ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366AA);
        try (FileOutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void applyForAReturnWithReasonAndPicture() throws Exception {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 2);
        OrderHandler.markPaid(o);
        // Paid and then shipped, so the order is listed by orderForRMA.
        OrderHandler.ship(store(), o, "", "TRK" + o.id);
        // the returns tab lists the order's products; the policy dialog opens the form with them
        JSONObject orders = post("member/rma/orderForRMA.htm", "memberId", String.valueOf(m.id), "pageNo", "1", "pageSize", "20");
        // The first order and its first product give the three extras the form is opened with: the
        // product as "rmaedite", the return id and the order id.
        JSONObject order = orders.getJSONArray("orders").getJSONObject(0);
        RMADetailsBean.RmaProduct product = JSON.toJavaObject(order.getJSONArray("products").getJSONObject(0), RMADetailsBean.RmaProduct.class);
        Intent intent = new Intent(app(), RMAEditActivity.class)
                .putExtra("rmaedite", product).putExtra("rmaid", order.getIntValue("rmaId")).putExtra("orderid", order.getIntValue("orderId"));
        RMAEditActivity a = start(RMAEditActivity.class, intent);
        // The form starts at the ordered quantity 2; mLess lowers it to 1, which is the productNum
        // the server later stores.
        assertEquals("2", ((TextView) a.findViewById(R.id.mQuantity)).getText().toString());
        click(a.findViewById(R.id.mLess));

        // the reason: "Quality problem" > "Damaged or defective"
        click(a.findViewById(R.id.mSelectReason));
        // The reason picker is started for a result. It is built from that same intent, and its
        // result intent is handed back with receiveResult, because Robolectric does not carry
        // results between activities.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        RmaReasonSelectorActivity reasons = Robolectric.buildActivity(RmaReasonSelectorActivity.class, pick).setup().get();
        ListView first = reasons.findViewById(R.id.firstMenuList).findViewById(android.R.id.list);
        // The reasons load after the picker starts, so the first level is awaited before a row is
        // clicked.
        assertTrue("the reasons are loaded", await(() -> textViewsIn(reasons, "Quality problem")));
        clickRow(first, "Quality problem");
        assertTrue("its second level slides in", await(() -> textViewsIn(reasons, "Damaged or defective")));
        ListView second = reasons.findViewById(R.id.secondMenuList).findViewById(android.R.id.list);
        clickRow(second, "Damaged or defective");
        // Choosing a second-level reason finishes the picker; its result intent is then ready to
        // read.
        assertTrue(reasons.isFinishing());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(reasons).getResultIntent());
        assertEquals("Damaged or defective", ((TextView) a.findViewById(R.id.mReason)).getText().toString());

        // the solution: refund
        click(a.findViewById(R.id.mSelectSolution));
        // The solutions open in a popup window, which is found through the application's shadow;
        // the first option is refund.
        PopupWindow solutions = shadowOf((android.app.Application) app()).getLatestPopupWindow();
        click(solutions.getContentView().findViewById(R.id.rmaExpectedSolution0));
        ((EditText) a.findViewById(R.id.mDescription)).setText("The seam of the left sleeve is torn.");

        // a picture of the damage from the device's pictures
        Photos.path = photo();
        // The path is set before the provider is registered under MediaStore.AUTHORITY, so the
        // form's picture query reaches Photos and finds the file.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        GridView pictures = a.findViewById(R.id.mPictureList);
        // The last cell of the grid is tapped. The grid starts with that one cell, so a count of 2
        // below means one picture was added.
        pictures.performItemClick(null, pictures.getAdapter().getCount() - 1, 0);
        run(200);
        AlertDialog gallery = (AlertDialog) latestDialog();
        ListView photos = firstList(gallery.getWindow().getDecorView());
        assertNotNull("the device's pictures are listed", photos);
        // The first listed picture is selected and then confirmed with the dialog's positive
        // button.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        gallery.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("the compressed picture is added", await(() -> pictures.getAdapter().getCount() == 2));

        click(a.findViewById(R.id.mSubmit));
        assertTrue("the return is on the server", await(() -> store().returns.values().stream().anyMatch(r -> r.orderId == o.id)));
        Store.Rma rma = store().returns.values().stream().filter(r -> r.orderId == o.id).findFirst().get();
        // One line is expected, with 1 unit (2 lowered once), the reason id and type the server
        // holds for the choices made, and the description as typed. The attachment is the server's
        // stored path under "rma/".
        assertEquals(1, rma.lines.size());
        Store.RmaLine line = rma.lines.get(0);
        assertEquals(1, line.productNum);
        assertEquals(21, line.reasonId);
        assertEquals(1, line.rmaType);
        assertEquals("The seam of the left sleeve is torn.", line.customerContent);
        assertTrue(line.attachments.startsWith("rma/"));
        // Applying also opens a case on the server, whose id the return keeps.
        assertNotNull(store().cases.get(rma.caseId));
        assertTrue(await(a::isFinishing));
    }

    @Test
    public void theReturnsTabShowsThePolicyBeforeTheForm() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 2);
        OrderHandler.markPaid(o);
        OrderHandler.ship(store(), o, "", "TRK" + o.id);
        // the Me tab's returns menu opens on the returnable orders
        ViewPagerActivity list = start(ViewPagerActivity.class, new Intent(app(), ViewPagerActivity.class)
                .putExtra(ViewPagerActivity.Companion.getTypeKey(), ViewPagerActivity.PageType.RMA.ordinal()));
        // The screen holds two RmaListFragment pages. The one whose getApplyRecord is false lists
        // returnable orders; the records page is the true one.
        RmaListFragment orders = (RmaListFragment) list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RmaListFragment && !((RmaListFragment) f).getApplyRecord()).findFirst().get();
        String orderNo = list.getString(R.string.ME_ORDER_ORDER_NUMBER) + o.cid;
        assertTrue("the delivered order is listed", await(() -> !textViews(orders.requireView(), orderNo).isEmpty()));
        View row = textViews(orders.requireView(), orderNo).get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RmaItemBinding item = DataBindingUtil.getBinding(row);
        click(item.llActionButton);

        // the policy as the help centre keeps it; "continue" is locked for five seconds
        assertTrue(await(() -> latestDialog() instanceof RmaPolicyDialog && latestDialog().isShowing()));
        RmaPolicyDialog policy = (RmaPolicyDialog) latestDialog();
        WebView page = policy.findViewById(R.id.wv_content);
        // The policy is loaded into the WebView with loadDataWithBaseURL, which the shadow
        // records, so its text is read from that call.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Items can be returned within 30 days of delivery."));
        TextView next = policy.findViewById(R.id.mContinue);
        assertFalse(next.isEnabled());
        // Continue is disabled at first; idling the main looper for 6 s passes the five-second
        // lock, so the click is accepted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        click(next);
        // Continue dismisses the dialog and makes the list screen start the form.
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(RMAEditActivity.class.getName(), form.getComponent().getClassName());
        assertFalse(policy.isShowing());
        RMAEditActivity a = start(RMAEditActivity.class, form);
        // The form holds the order's first product at its full quantity of 2, and the intent
        // carries the order's id.
        assertEquals(o.lines.get(0).productName, ((TextView) a.findViewById(R.id.mProductName)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.mQuantity)).getText().toString());
        assertEquals((int) o.id, form.getIntExtra("orderid", -1));
    }

    /**
     * Depth-first search that returns the first ListView under v, itself included, or null if
     * there is none. It finds the picture list inside the gallery dialog whatever its layout.
     */
    private static ListView firstList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = firstList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /**
     * True when any view under the activity's decor view shows text.
     */
    private static boolean textViewsIn(Activity a, String text) {
        return !textViews(a.getWindow().getDecorView(), text).isEmpty();
    }

    /** Taps the row of the list showing text (the row's position as the list counts it). */
    private static void clickRow(ListView list, String text) {
        // Only laid-out children are searched, so a row scrolled out of view is not found and the
        // method throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!textViews(list.getChildAt(i), text).isEmpty()) {
                // A child index counts from the first visible row: child 1 with first visible
                // position 3 is adapter position 4.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                // Runs 100 ms, so whatever the click starts has happened before the caller checks.
                run(100);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
