/*
 * Starts AddOnItemsActivity with the extras the bag sends and checks what it lists and what it
 * adds. In promotion mode it loads price-range tabs and products, preselects the range holding the
 * missing amount and leaves out products already in the bag; choosing colour and size in
 * AddOnSkuDialog posts a new cart line. In gift mode the products come from the giftBeans extra
 * and are there as soon as start returns. @After signs out so no test starts signed in.
 */
package com.talvero.store.cart;

import static com.talvero.store.cart.CartTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.AddOnItemsActivity;
import com.talvero.store.activity.AddOnSkuDialog;
import com.talvero.store.model.NewMainProductBean;

import app.binding.ProductDetailBinding3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** Add-on items to reach a promotion, opened from the bag's free-shipping banner with what is still missing. */
@RunWith(AppTestRunner.class)
public class AddOnItemsTest {

    @After
    public void tearDown() {
        signOut();
    }

    /** The intent the bag's free-shipping banner builds. */
    static Intent fromFreeShippingBanner(double missing) {
        // The missing amount is a double, so the text for 25 reads "US$25.0 more for free
        // shipping".
        Intent intent = new Intent(app(), AddOnItemsActivity.class);
        intent.putExtra("discountId", "1");
        intent.putExtra("isNoCouponFreightFree", true);
        intent.putExtra("priceDifferences", missing);
        intent.putExtra("discountText", "US$" + missing + " more for free shipping");
        return intent;
    }

    @Test
    public void listsProductsNotInTheBagInTheRangeThatCoversTheMissingAmount() {
        Store.Member m = member(0, 1);
        // 2005 goes into the bag first so the list can be checked for leaving it out.
        addToBag(m, 2005, 200500, 1);
        signIn(m);

        AddOnItemsActivity a = start(AddOnItemsActivity.class, fromFreeShippingBanner(25));

        // Products and tabs arrive separately, so each is awaited before it is read.
        assertTrue(await(() -> a.getProductAdapter() != null && a.getProductAdapter().getItems().size() > 0));
        // the price tabs are the server's ranges with products; 25 falls in "20:40"
        assertTrue(await(() -> a.getTabAdapter().getItemCount() > 0));
        // The selection here is the activity's own choice from the missing amount, before any tap.
        assertEquals("20:40", a.getTabAdapter().getItem(a.getSelectedTab()).getValueId());
        // the tabs are drawn, and a tap on the first picks its range
        assertTrue(await(() -> a.layoutBinding.tabList.getChildCount() > 0));
        // The first tab is index 0; the product check below runs without waiting, on the items the
        // adapter holds right after the tap.
        click(a.layoutBinding.tabList.getChildAt(0));
        assertEquals(0, a.getSelectedTab());
        for (NewMainProductBean p : a.getProductAdapter().getItems()) {
            assertTrue(!p.getProductId().equals("2005"));
        }
    }

    @Test
    public void aProductChosenInItsOptionSheetGoesIntoTheBag() {
        Store.Member m = member(0, 1);
        addToBag(m, 2005, 200500, 1);
        signIn(m);
        AddOnItemsActivity a = start(AddOnItemsActivity.class, fromFreeShippingBanner(25));
        assertTrue(await(() -> a.getProductAdapter() != null && a.getProductAdapter().getItems().size() > 0));

        // the card's bag icon opens the add-on option sheet for that product
        View card = cardOf(a.layoutBinding.listView, "1003");
        click(card.findViewById(R.id.iv_free_shipping));
        // The cast holds only if the icon opened an AddOnSkuDialog.
        AddOnSkuDialog sheet = (AddOnSkuDialog) a.getSkuDialog();
        assertTrue(await(() -> sheet.getBean() != null));
        View root = layout(sheet);
        tapText(root, "White");
        tapText(root, "M");
        click(sheet.getMainBinding().tvSubmit);

        // White M of 1003, joined to what was in the bag
        assertTrue(await(() -> m.cart.stream().anyMatch(l -> l.productId == 1003 && l.skuId == 100302L && l.buyNum == 1)));
        // Two lines, the earlier 2005 and the new 1003, so the add neither replaced nor merged a
        // line.
        assertEquals(2, m.cart.size());
        // The sheet closes itself after a successful add.
        assertFalse(sheet.isShowing());
    }

    /** The laid-out card of the list that shows the product, or null. */
    private static View cardOf(RecyclerView list, String productId) {
        // Scrolls to each position and lays the list out so that row has a view, then reads the
        // product from its data binding; positions without a view or without a
        // ProductDetailBinding3 are skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            View v = row(list, i);
            ProductDetailBinding3 b = v == null ? null : DataBindingUtil.getBinding(v);
            if (b != null && b.getProduct() != null && productId.equals(b.getProduct().getProductId())) return v;
        }
        return null;
    }

    @Test
    public void giftModeShowsTheGiftsPassedInWithoutAsking() {
        Intent intent = new Intent(app(), AddOnItemsActivity.class);
        java.util.ArrayList<com.talvero.store.model.shopbagModel.ShopBagGiftBean> gifts = new java.util.ArrayList<>();
        com.talvero.store.model.shopbagModel.ShopBagGiftBean g = new com.talvero.store.model.shopbagModel.ShopBagGiftBean();
        g.setProductId(3002);
        g.setGiftPriceRateStr("US$0.00");
        gifts.add(g);
        // The gifts travel as a parcelable list, the form the activity reads in gift mode.
        intent.putParcelableArrayListExtra("giftBeans", gifts);
        intent.putExtra("giftId", "501");

        AddOnItemsActivity a = start(AddOnItemsActivity.class, intent);

        // No await: gift mode must fill the adapter during start, with no server round trip.
        assertEquals(1, a.getProductAdapter().getItems().size());
        assertEquals("3002", a.getProductAdapter().getItems().get(0).getProductId());
        assertEquals("501", a.getGiftId());
    }
}
