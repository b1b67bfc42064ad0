package com.talvero.store.cart;

import static com.talvero.store.cart.CartTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.AddOnItemsActivity;
import com.talvero.store.model.NewMainProductBean;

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
        addToBag(m, 2005, 200500, 1);
        signIn(m);

        AddOnItemsActivity a = start(AddOnItemsActivity.class, fromFreeShippingBanner(25));

        assertTrue(await(() -> a.getProductAdapter() != null && a.getProductAdapter().getItems().size() > 0));
        // the price tabs are the server's ranges with products; 25 falls in "20:40"
        assertTrue(await(() -> a.getTabAdapter().getItemCount() > 0));
        assertEquals("20:40", a.getTabAdapter().getItem(a.getSelectedTab()).getValueId());
        for (NewMainProductBean p : a.getProductAdapter().getItems()) {
            assertTrue(!p.getProductId().equals("2005"));
        }
    }

    @Test
    public void giftModeShowsTheGiftsPassedInWithoutAsking() {
        Intent intent = new Intent(app(), AddOnItemsActivity.class);
        java.util.ArrayList<com.talvero.store.model.shopbagModel.ShopBagGiftBean> gifts = new java.util.ArrayList<>();
        com.talvero.store.model.shopbagModel.ShopBagGiftBean g = new com.talvero.store.model.shopbagModel.ShopBagGiftBean();
        g.setProductId(3002);
        g.setGiftPriceRateStr("US$0.00");
        gifts.add(g);
        intent.putParcelableArrayListExtra("giftBeans", gifts);
        intent.putExtra("giftId", "501");

        AddOnItemsActivity a = start(AddOnItemsActivity.class, intent);

        assertEquals(1, a.getProductAdapter().getItems().size());
        assertEquals("3002", a.getProductAdapter().getItems().get(0).getProductId());
        assertEquals("501", a.getGiftId());
    }
}
