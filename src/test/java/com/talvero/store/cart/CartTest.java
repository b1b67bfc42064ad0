/*
 * Robolectric tests of the shopping bag against the stub store. Each test seeds a member's or a
 * guest's cart directly on the stub server through addToBag or post, signs in where needed, opens
 * CartActivity and acts on rows of the product RecyclerView. It then checks both the adapter's
 * data and the records the stub store keeps. Results that depend on a request finishing are
 * checked through await.
 */
package com.talvero.store.cart;

import static com.talvero.store.cart.CartTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.AddOnItemsActivity;
import com.talvero.store.activity.CartActivity;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.home.PlaceOrderActivity;
import com.talvero.store.adapter.ShopBagProductAdapter;
import com.talvero.store.model.ShippingAddressBean;
import com.talvero.store.model.shopbagModel.ShopBagProduct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/**
 * The bag (the cart tab's ShoppingCartFragment, here in CartActivity as the product page opens it):
 * list, quantity, delete, move to wishlist, free-shipping hint, gifts, unpaid-order banner, check
 * out, and a guest's bag taken in on login.
 */
@RunWith(AppTestRunner.class)
public class CartTest {

    @After
    public void tearDown() {
        // Signing out after every test keeps a login from carrying over into the next one.
        signOut();
    }

    /** CartActivity as ProductDetailActivity starts it (the bag icon). */
    static CartActivity openBag() {
        // Started with a bare intent, carrying no extras.
        CartActivity a = start(CartActivity.class, new Intent(app(), CartActivity.class));
        return a;
    }

    static RecyclerView list(CartActivity a) {
        return a.findViewById(R.id.mProductList);
    }

    static ShopBagProductAdapter adapter(CartActivity a) {
        return (ShopBagProductAdapter) list(a).getAdapter();
    }

    /** The row view of the n-th product (after the two header rows). */
    static View productRow(CartActivity a, int n) {
        // Adding getHeaderLayoutCount turns a product index into an adapter position: with two
        // header rows, product 0 sits at position 2.
        return row(list(a), n + adapter(a).getHeaderLayoutCount());
    }

    @Test
    public void bagListsTheMembersLinesWithTheServersTotal() {
        Store.Member m = member(0, 1);
        addToBag(m, 1003, 100300, 1);
        addToBag(m, 2003, 200300, 2);
        signIn(m);

        CartActivity a = openBag();
        assertTrue(await(() -> adapter(a).getData().size() == 2));
        assertEquals("Linen Button-Up Blouse", adapter(a).getData().get(0).getProductName());
        assertEquals(2, adapter(a).getData().get(1).getBuyNum());
        TextView total = a.findViewById(R.id.mBottomTotalPrice);
        // The expected total is read from the stub server's cart-info reply, so the test follows
        // whatever price rules the stub applies; endsWith allows text, such as a currency sign,
        // before the amount on screen.
        String pay = post("sp/shoppingCart/queryCartInfo.htm", "p.memberId", m.id).getJSONObject("shoppingCart").getString("cartPricePayStr");
        assertTrue(total.getText().toString(), total.getText().toString().endsWith(pay));
    }

    @Test
    public void theCartTabShowsThePointsTheBagEarns() {
        Store.Member m = member(0, 1);
        addToBag(m, 1003, 100300, 1);
        signIn(m);
        NewMainActivity a = start(NewMainActivity.class, new Intent(app(), NewMainActivity.class));
        click(a.findViewById(R.id.mCartLay));
        TextView points = a.findViewById(R.id.tv_get_point);
        // The points line is filled in only after the cart loads, hence the await on how it ends.
        assertTrue(await(() -> points.getText().toString().endsWith("points with this order")));
    }

    @Test
    public void plusButtonRaisesTheQuantityOnTheServer() {
        Store.Member m = member(0, 1);
        // addToBag returns the cart line id, which line(m, cartId) uses to read that line back
        // from the store.
        long cartId = addToBag(m, 1006, 100600, 1);
        signIn(m);
        CartActivity a = openBag();
        assertTrue(await(() -> adapter(a).getData().size() == 1));

        click(productRow(a, 0).findViewById(R.id.mNumUp));

        // Both the stored line and the adapter's copy must reach 2, so the server and the screen
        // are each checked.
        assertTrue(await(() -> line(m, cartId).buyNum == 2));
        assertTrue(await(() -> adapter(a).getData().get(0).getBuyNum() == 2));
    }

    @Test
    public void plusButtonBeyondTheStockLeavesTheLineAsItIs() {
        Store.Member m = member(0, 1);
        // size XL of the white tee has 4 left
        long cartId = addToBag(m, 1001, 100103, 4);
        signIn(m);
        CartActivity a = openBag();
        assertTrue(await(() -> adapter(a).getData().size() == 1));

        click(productRow(a, 0).findViewById(R.id.mNumUp));
        // Nothing should change here, so there is no condition to await; run(1000) gives any
        // request time to finish before the stored count is checked.
        run(1000);

        assertEquals(4, line(m, cartId).buyNum);
    }

    @Test
    public void deleteRemovesTheLineAndShowsTheEmptyBag() {
        Store.Member m = member(0, 1);
        addToBag(m, 1007, 100700, 1);
        signIn(m);
        CartActivity a = openBag();
        assertTrue(await(() -> adapter(a).getData().size() == 1));

        click(productRow(a, 0).findViewById(R.id.mProductDelete));

        assertTrue(await(() -> m.cart.isEmpty()));
        // Awaited on its own because the empty-bag view shows only once the screen has learned the
        // bag is empty.
        assertTrue(await(() -> a.findViewById(R.id.mNoGoodsRefresh).getVisibility() == View.VISIBLE));
    }

    @Test
    public void heartMovesTheLineToTheWishlistOnceConfirmed() {
        Store.Member m = member(0, 1);
        addToBag(m, 1008, 100800, 1);
        signIn(m);
        CartActivity a = openBag();
        assertTrue(await(() -> adapter(a).getData().size() == 1));

        click(productRow(a, 0).findViewById(R.id.mProductLike));
        // The heart only asks for confirmation; nothing moves until mConfirm is clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Move this item to your wishlist?", ((TextView) confirm.findViewById(R.id.mText)).getText().toString());
        click(confirm.findViewById(R.id.mConfirm));

        assertTrue(await(() -> m.cart.isEmpty()));
        // The wishlist is checked for 1008, the product id passed to addToBag, and not for the
        // cart line id.
        assertTrue(m.wishlist.contains(1008));
    }

    @Test
    public void editModeDeletesTheCheckedLinesOnly() {
        Store.Member m = member(0, 1);
        long keep = addToBag(m, 1003, 100300, 1);
        long drop = addToBag(m, 2002, 200200, 1);
        signIn(m);
        CartActivity a = openBag();
        assertTrue(await(() -> adapter(a).getData().size() == 2));

        click(a.findViewById(R.id.mEdit));
        // In edit mode, clicking product 1 (the 2002 line) checks it, so the delete below should
        // remove that line and keep the 1003 line.
        click(productRow(a, 1));
        click(a.findViewById(R.id.mDeleteText));

        assertTrue(await(() -> line(m, drop) == null));
        assertNotNull(line(m, keep));
    }

    @Test
    public void freeShippingHintShowsWhatIsStillMissing() {
        Store.Member m = member(0, 1);
        addToBag(m, 3002, 300200, 1);
        signIn(m);
        CartActivity a = openBag();
        assertTrue(await(() -> adapter(a).getData().size() == 1));

        // the first header row holds one banner per free-shipping promotion: US$69 - US$12.99 = US$56.01
        LinearLayout banners = (LinearLayout) ((LinearLayout) row(list(a), 0)).getChildAt(0);
        // Awaited because the banner is added only after the promotion data arrives.
        assertTrue(await(() -> banners.getChildCount() == 1));
        TextView name = banners.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Free shipping over US$69.00", name.getText().toString());
        TextView hint = banners.getChildAt(0).findViewById(R.id.tv_desc);
        // contains is used because the hint surrounds the amount with other text.
        assertTrue(hint.getText().toString(), hint.getText().toString().contains("56.01"));

        // the banner opens the add-on items with what is missing
        click(banners.getChildAt(0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddOnItemsActivity.class.getName(), next.getComponent().getClassName());
        // The missing amount travels as a double; the 0.001 delta absorbs floating-point rounding
        // of 56.01.
        assertEquals(56.01, next.getDoubleExtra("priceDifferences", 0), 0.001);
    }

    @Test
    public void giftsAreOfferedOnceTheBagReachesTheirThreshold() {
        Store.Member m = member(0, 1);
        addToBag(m, 2005, 200500, 1);
        signIn(m);
        CartActivity a = openBag();
        assertTrue(await(() -> adapter(a).getData().size() == 1));

        View gifts = a.findViewById(R.id.addOnItemLayout);
        // Product 2005 brings the bag to the gift threshold, so the gift section should appear and
        // list two gifts.
        assertTrue(await(() -> gifts.getVisibility() == View.VISIBLE));
        RecyclerView giftList = a.findViewById(R.id.addOnItemListView);
        assertEquals(2, giftList.getAdapter().getItemCount());
    }

    @Test
    public void unpaidOrderIsShownAboveTheEmptyBag() {
        Store.Member m = member(0, 1);
        addToBag(m, 1004, 100400, 1);
        Store.Address address = addressOf(m);
        post("sp/shoppingCart/queryCartInfoForPreorder.htm", "p.memberId", m.id, "p.countryId", 1);
        long orderId = post("sp/courier/saveOrder.htm", "p.memberId", m.id, "p.addressId", address.id,
                "p.expressType", "Standard", "p.payClass", "yhhk").getLongValue("orderId");
        assertTrue(orderId > 0);
        signIn(m);

        CartActivity a = openBag();

        // With an unpaid order saved, the wait-pay banner shows, the go-shopping button stays
        // hidden, and the banner's list holds the order's one product.
        assertTrue(await(() -> a.findViewById(R.id.mWaitPayLay).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.findViewById(R.id.mGoShop).getVisibility());
        assertEquals(1, ((android.widget.AdapterView<?>) a.findViewById(R.id.mWaitProducts)).getAdapter().getCount());
    }

    @Test
    public void checkOutOpensTheCheckoutWithTheDefaultAddress() {
        // member(0, 2) is used by both checkout tests, which need the default address that
        // addressOf(m) returns.
        Store.Member m = member(0, 2);
        addToBag(m, 1005, 100500, 1);
        signIn(m);
        CartActivity a = openBag();
        assertTrue(await(() -> adapter(a).getData().size() == 1));

        click(a.findViewById(R.id.mCheckOut));

        // A one-element array lets the lambda store the intent it polls for, because locals
        // captured by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        assertEquals(PlaceOrderActivity.class.getName(), next[0].getComponent().getClassName());
        // The extra key is spelled shipingAddress, and its id must match the member's address from
        // addressOf.
        ShippingAddressBean address = (ShippingAddressBean) next[0].getSerializableExtra("shipingAddress");
        assertEquals(addressOf(m).id, address.getId());
    }

    @Test
    public void checkOutLeavesNoLoadingDialogOverTheBag() {
        Store.Member m = member(0, 2);
        addToBag(m, 1005, 100500, 1);
        signIn(m);
        CartActivity a = openBag();
        assertTrue(await(() -> adapter(a).getData().size() == 1));

        click(a.findViewById(R.id.mCheckOut));

        assertTrue(await(() -> shadowOf(a).getNextStartedActivity() != null));
        // Checked only after checkout has started, so any loading dialog shown during the request
        // must have been dismissed by then.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void guestIsSentToSignInBeforeCheckingOut() {
        // The guest line is added under the test's cookie id, with no member attached.
        post("sp/shoppingCart/addGoods.htm", "cookieId", cookieId(), "productId", 2001, "skuId", 200100, "buyNum", 1);
        CartActivity a = openBag();
        assertTrue(await(() -> adapter(a).getData().size() >= 1));

        click(a.findViewById(R.id.mCheckOut));

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The guest line is removed at the end, so the guest cart does not carry into other tests.
        post("sp/shoppingCart/removeGoods.htm", "cookieId", cookieId(), "cartIds", store().guests.get(cookieId()).cart.get(0).cartId);
    }

    @Test
    public void guestsBagIsTakenIntoTheMembersBagOnSignIn() {
        // The guest line's cartId is kept so the test can later look it up under the member.
        long guestLine = post("sp/shoppingCart/addGoods.htm", "cookieId", cookieId(), "productId", 2004, "skuId", 200400, "buyNum", 1).getLongValue("cartId");
        Store.Member m = member(0, 1);
        addToBag(m, 1003, 100300, 1);
        signIn(m);

        CartActivity a = openBag();

        // After sign-in, the member's bag holds both lines, the guest's line keeps its id, and the
        // guest cart is left empty.
        assertTrue(await(() -> adapter(a).getData().size() == 2));
        assertNotNull(line(m, guestLine));
        assertTrue(store().guests.get(cookieId()).cart.isEmpty());
    }
}
