/*
 * Drives the checkout screen end to end against the test backend's Store. Each test creates a
 * member, fills their bag, signs in and starts PlaceOrderActivity with the intent checkoutFor
 * builds. It then acts on the screen and reads the resulting order back from store().orders.
 * openCheckout waits for the payment list before anything is chosen, because choosePayment
 * searches that list's adapter and place-order is pressed only after a payment is chosen. tearDown
 * calls signOut after every test, so one test's sign-in does not carry into the next.
 */
package com.talvero.store.cart;

import static com.talvero.store.cart.CartTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.home.PlaceOrderActivity;
import com.talvero.store.model.ShippingAddressBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/**
 * Checkout (PlaceOrderActivity with its coupon and product dialogs), started as the bag's check-out
 * button starts it: the member's address, products, shipping method, coupon, points, insurance and
 * payment method; placing the order makes it on the server from the bag.
 */
@RunWith(AppTestRunner.class)
public class CheckoutTest {

    @After
    public void tearDown() {
        signOut();
    }

    /** The intent ShoppingCartFragment builds: the member's address as the server lists it. */
    static Intent checkoutFor(Store.Member m) {
        // The first address of the list is taken; with an empty list getJSONObject(0) throws, so
        // every member used here must have an address.
        JSONObject list = post("sp/courier/getAddressByLoginUser.htm", "memberId", m.id, "websiteId", 1);
        // Round-trips the entry through a JSON string to get a typed ShippingAddressBean that can
        // be put in the intent as an extra.
        ShippingAddressBean address = JSON.parseObject(list.getJSONArray("address").getJSONObject(0).toJSONString(), ShippingAddressBean.class);
        Intent intent = new Intent(app(), PlaceOrderActivity.class);
        intent.putExtra("shipingAddress", address);
        return intent;
    }

    static ListView payments(PlaceOrderActivity a) {
        return a.findViewById(R.id.mPayMentList);
    }

    /**
     * Finds the adapter row whose PayMentBen has the given payClass and clicks it. Matching by
     * payClass rather than by position keeps the tests independent of the list's order. If no row
     * matches, including when the list has not loaded yet, it fails with an AssertionError naming
     * the class.
     */
    static void choosePayment(PlaceOrderActivity a, String payClass) {
        ListView list = payments(a);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (payClass.equals(((com.talvero.store.model.PayMentBen) item).getPayClass())) {
                // A null view still makes performItemClick call the list's item-click listener
                // with position and id i.
                list.performItemClick(null, i, i);
                // Gives the click's handling time to settle before the caller presses place-order.
                run(100);
                return;
            }
        }
        throw new AssertionError("no payment " + payClass);
    }

    /**
     * Keeps the last match in the map's iteration order, so it is the newest only if orders
     * iterates in creation order. A null result means the member has no order yet, which the tests
     * await on.
     */
    static Store.Order newestOrder(Store.Member m) {
        Store.Order latest = null;
        for (Store.Order o : store().orders.values()) if (o.memberId == m.id) latest = o;
        return latest;
    }

    @Test
    public void placingTheOrderMakesItFromTheBag() {
        Store.Member m = member(0, 1);
        addToBag(m, 1004, 100400, 2);
        addToBag(m, 2003, 200300, 1);
        signIn(m);

        PlaceOrderActivity a = openCheckout(m);
        TextView items = a.findViewById(R.id.mProductNum);
        // The bag has two lines, yet the count must start with 3 while the order below holds 2
        // lines, so this count is not the number of lines.
        assertTrue(items.getText().toString().startsWith("3 "));
        choosePayment(a, "yhhk");
        click(a.findViewById(R.id.mPlaceOrder));

        // The order is made by a request, so the test waits for it to appear in the store instead
        // of reading it right after the click.
        assertTrue(await(() -> newestOrder(m) != null));
        Store.Order order = newestOrder(m);
        assertEquals(2, order.lines.size());
        // No shipping method was picked in this test, so Standard is what the screen uses when
        // none is chosen.
        assertEquals("Standard", order.expressType);
        assertEquals("yhhk", order.payClass);
        assertEquals(addressOf(m).id, order.shipTo.id);
        assertTrue(m.cart.isEmpty());
        // getNextStartedActivity returns the intent the screen started after ordering. Its orderId
        // extra must equal the new order's id; 0 is the fallback when the extra is absent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.id, next.getIntExtra("orderId", 0));
    }

    @Test
    public void couponCodeTakesItsDiscountOffAndIsUsedByTheOrder() {
        Store.Member m = member(0, 1);
        addToBag(m, 2005, 200500, 1);
        signIn(m);
        PlaceOrderActivity a = openCheckout(m);

        applyCouponCode(a, "SAVE10");

        TextView discount = a.findViewById(R.id.tv_coupon_discount);
        // The discount appears only after the code has been checked, hence the wait; SAVE10 must
        // show ten off in the US$ format.
        assertTrue(await(() -> discount.getText().toString().equals("-US$10.00")));
        choosePayment(a, "paypal");
        click(a.findViewById(R.id.mPlaceOrder));

        assertTrue(await(() -> newestOrder(m) != null));
        // The order records the coupon by its libkey and the coupon's total under
        // orderPriceCouponTotal in its amounts.
        assertEquals("SAVE10", newestOrder(m).couponsUsed.get(0).libkey);
        assertEquals(10.0, newestOrder(m).amounts.get("orderPriceCouponTotal"), 0.001);
    }

    @Test
    public void expiredCouponIsRefusedAndChangesNothing() {
        Store.Member m = member(0, 1);
        addToBag(m, 2005, 200500, 1);
        signIn(m);
        PlaceOrderActivity a = openCheckout(m);

        applyCouponCode(a, "OLDSUMMER");

        // The refusal is seen only through the toast; the discount row staying hidden shows that
        // no amount was applied.
        assertTrue(await(() -> latestToast().equals(a.getString(R.string.ORDER_COUPON_STATUS_2))));
        assertEquals(View.GONE, a.findViewById(R.id.layout_coupon_discount).getVisibility());
    }

    @Test
    public void pointsAndInsuranceAreChargedAsTicked() {
        Store.Member m = member(500, 1);
        addToBag(m, 1003, 100300, 1);
        signIn(m);
        PlaceOrderActivity a = openCheckout(m);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_use_point).getVisibility());

        // Tapping the points row makes the point discount row appear. All 500 points are then
        // used: usedPoint takes them and the member's balance drops to 0.
        click(a.findViewById(R.id.layout_use_point));
        assertTrue(await(() -> a.findViewById(R.id.layout_point_discount).getVisibility() == View.VISIBLE));
        click(a.findViewById(R.id.mShipInsuranceLay));
        // Tapping the insurance row, not the box itself, must tick the check box.
        assertTrue(((CheckBox) a.findViewById(R.id.mShipInsuranceCheck)).isChecked());
        choosePayment(a, "xyk");
        click(a.findViewById(R.id.mPlaceOrder));

        assertTrue(await(() -> newestOrder(m) != null));
        Store.Order order = newestOrder(m);
        assertEquals(500, order.usedPoint);
        assertEquals(0, m.points);
        assertTrue(order.amounts.get("insurancePrice") > 0);
    }

    @Test
    public void expeditedShippingIsChargedWhenChosen() {
        Store.Member m = member(0, 1);
        addToBag(m, 2005, 200500, 1);
        signIn(m);
        PlaceOrderActivity a = openCheckout(m);

        ListView methods = a.findViewById(R.id.mShipMethodList);
        // Position 1 of the shipping methods is Expedited; the click passes a null view, as
        // choosePayment does.
        methods.performItemClick(null, 1, 1);
        TextView shipping = a.findViewById(R.id.mShippingPrice);
        // The shipping line shows the chosen method's cost, which the order stores as
        // logisticsCosts.
        assertTrue(await(() -> shipping.getText().toString().equals("+US$14.99")));
        choosePayment(a, "yhhk");
        click(a.findViewById(R.id.mPlaceOrder));

        assertTrue(await(() -> newestOrder(m) != null));
        assertEquals("Expedited", newestOrder(m).expressType);
        assertEquals(14.99, newestOrder(m).amounts.get("logisticsCosts"), 0.001);
    }

    @Test
    public void addressWeDoNotShipToCannotBeOrderedTo() {
        Store.Member m = member(0, 85);
        addToBag(m, 1003, 100300, 1);
        signIn(m);
        PlaceOrderActivity a = start(PlaceOrderActivity.class, checkoutFor(m));
        // Both the cannot-ship notice and the payment list load after start, so each is awaited;
        // openCheckout would wait only for the payments.
        assertTrue(await(() -> a.findViewById(R.id.mCannotShip).getVisibility() == View.VISIBLE));
        assertTrue(await(() -> payments(a).getAdapter().getCount() > 0));

        choosePayment(a, "yhhk");
        click(a.findViewById(R.id.mPlaceOrder));

        // no shipping method serves the address, so the screen asks for one and sends nothing
        assertTrue(await(() -> latestToast().equals(a.getString(R.string.ORDER_SHIPPING_INFO))));
        // Nothing reached the server: the member has no order and the bag is untouched.
        assertTrue(newestOrder(m) == null);
        assertFalse(m.cart.isEmpty());
    }

    /** The checkout as the bag opens it, once its payment methods are listed. */
    private static PlaceOrderActivity openCheckout(Store.Member m) {
        // Waiting for a non-empty payment list means the screen has finished loading that list
        // before a test interacts.
        PlaceOrderActivity a = start(PlaceOrderActivity.class, checkoutFor(m));
        assertTrue(await(() -> payments(a).getAdapter().getCount() > 0));
        return a;
    }

    /** Enters a coupon code in the coupon dialog and applies it. */
    private static void applyCouponCode(PlaceOrderActivity a, String code) {
        // The coupon row opens a dialog. getLatestDialog returns the most recently shown dialog,
        // which is the coupon one only if nothing else opened in between.
        click(a.findViewById(R.id.mUseCouponLay));
        Dialog coupons = ShadowDialog.getLatestDialog();
        ((EditText) coupons.findViewById(R.id.mInputCode)).setText(code);
        // Apply starts the check of the code; callers await its outcome rather than reading it at
        // once.
        click(coupons.findViewById(R.id.mApply));
    }
}
