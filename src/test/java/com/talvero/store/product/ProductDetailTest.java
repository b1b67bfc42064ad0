/*
 * Opens the product page by id through the "ProductId" extra and waits until the product name
 * loads, so each test starts from a filled page. The tests check the page text and the guest
 * wishlist toggle, kept on the server by cookie id. They also check the bag icon and the overflow
 * menu, which lead to the cart and the wishlist.
 */
package com.talvero.store.product;

import static com.talvero.store.product.ProductTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.CartActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.WishListActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import stubserver.Store;

/** J20, J24: the product page as a list or a link opens it (extra "ProductId"). */
@RunWith(AppTestRunner.class)
public class ProductDetailTest {

    /**
     * Every test goes through this wait, so no click happens before the server answers.
     */
    private ProductDetailActivity open(String productId) {
        Intent intent = new Intent(app(), ProductDetailActivity.class).putExtra("ProductId", productId);
        ProductDetailActivity a = start(ProductDetailActivity.class, intent);
        TextView name = a.findViewById(R.id.mProductName);
        assertTrue(await(() -> name.getText().length() > 0));
        return a;
    }

    @Test
    public void showsTheProductFromTheServer() {
        // The main screen stores the ship-to country first; the page then shows the freight estimate for it.
        start(NewMainActivity.class, new Intent(app(), NewMainActivity.class));
        // The country id must be in the cache before the product page opens, or no freight
        // estimate is shown.
        assertTrue(await(() -> MyApplication.getInstance().getCache().get("CurrentCountryId") != null));
        ProductDetailActivity a = open("1001");
        TextView shipping = a.findViewById(R.id.mShippingTime);
        assertTrue(await(() -> shipping.getText().toString().equals("Shipping time 7-15 days")));
        assertEquals("Cotton Crew Neck T-Shirt", ((TextView) a.findViewById(R.id.mProductName)).getText().toString());
        // The list price, as the price or, under a running promotion, as the struck-through old price.
        TextView price = a.findViewById(R.id.mPrice);
        TextView oldPrice = a.findViewById(R.id.mOldPrice);
        // Joining both views passes whether 19.99 is the current price or the struck-through old
        // price.
        assertTrue((price.getText() + " " + oldPrice.getText()).contains("19.99"));
        // "1/3" means the pager starts at the first of the product's three images.
        assertEquals("1/3", ((TextView) a.findViewById(R.id.mPagerIndicator)).getText().toString());
    }

    @Test
    public void heartAddsToTheWishlistAndTakesOut() {
        ProductDetailActivity a = open("1002");
        click(a.findViewById(R.id.mFavorite));
        // No member is signed in, so the wishlist is kept on the guest record for this cookie id.
        String cookie = AppUtils.getCookieId(app());
        // The guest record may not exist until the first request, hence the null check before
        // reading its wishlist.
        assertTrue(await(() -> store().guests.get(cookie) != null && store().guests.get(cookie).wishlist.contains(1002)));
        // A second click on the heart must take the product back out.
        click(a.findViewById(R.id.mFavorite));
        assertTrue(await(() -> !store().guests.get(cookie).wishlist.contains(1002)));
    }

    @Test
    public void bagIconGoesToTheCart() {
        ProductDetailActivity a = open("1001");
        click(a.findViewById(R.id.mBagePar));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void overflowMenuOpensTheWishlist() {
        ProductDetailActivity a = open("1001");
        click(a.findViewById(R.id.mTopMore));
        // The popup is taken from the application shadow as the latest one opened, which is the
        // one the menu click just showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        click(popup.getContentView().findViewById(R.id.mGoWishList));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WishListActivity.class.getName(), next.getComponent().getClassName());
        // Choosing an item must close the popup as well as open the wishlist.
        assertFalse(popup.isShowing());
    }
}
