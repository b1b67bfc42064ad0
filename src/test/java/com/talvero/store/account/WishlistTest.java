/*
 * Seeds a member's wishlist on the server through addWishlist.htm, signs the member in on the
 * device and opens WishListActivity to check the order, a removal and adding to the bag. Cards are
 * found by laying the RecyclerView out by hand and keeping the children that carry a delete
 * button. After each tap the member's wishlist or cart in the Store is polled with await, since
 * the app's requests finish asynchronously.
 */
package com.talvero.store.account;

import static com.talvero.store.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.WishListActivity;
import com.talvero.store.dialog.ProductSkuDialog;
import com.talvero.store.model.NewMainProductBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** The wishlist (activity/WishListActivity): list, remove, add to the bag. */
@RunWith(AppTestRunner.class)
public class WishlistTest {

    /**
     * Products are posted in argument order, so the last id is the newest; the posts go straight
     * to the server with a member id, so no session is needed until signIn.
     */
    private static Store.Member memberWishing(int... productIds) {
        Store.Member m = registered(uniqueEmail("wish"), "secret1");
        for (int id : productIds) {
            post("sp/wishlist/addWishlist.htm", "memberId", String.valueOf(m.id), "productId", String.valueOf(id), "websiteId", "1");
        }
        signIn(m);
        return m;
    }

    /** The product cards the wishlist shows, top to bottom. */
    private static List<View> cards(WishListActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // Without this explicit layout to 1080 by 8000 pixels the RecyclerView binds no rows and
        // getChildCount stays zero.
        list.layout(0, 0, 1080, 8000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Children without a delete button are skipped, so only product cards are counted.
            if (child.findViewById(R.id.tv_delete) != null) out.add(child);
        }
        return out;
    }

    private static WishListActivity open() {
        // as the Me tab, the product page and the push messages open it
        return start(WishListActivity.class, new Intent(app(), WishListActivity.class));
    }

    @Test
    public void theWishlistShowsTheProductsNewestFirst() {
        // Added as 1001, 1002, 2003; newest first means the screen shows 2003, 1002, 1001.
        memberWishing(1001, 1002, 2003);
        WishListActivity screen = open();
        assertTrue(await(() -> cards(screen).size() == 3));
        List<NewMainProductBean> shown = screen.getAdapter().getItems();
        assertEquals("2003", shown.get(0).getProductId());
        assertEquals("1002", shown.get(1).getProductId());
        assertEquals("1001", shown.get(2).getProductId());
    }

    @Test
    public void aProductRemovedLeavesTheWishlist() {
        Store.Member m = memberWishing(1001, 1002);
        WishListActivity screen = open();
        assertTrue(await(() -> cards(screen).size() == 2));

        // Card 0 is the newest product, 1002, which the assertion below relies on.
        cards(screen).get(0).findViewById(R.id.tv_delete).performClick();
        Dialog confirm = latestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_enter).performClick();

        assertTrue(await(() -> m.wishlist.size() == 1));
        assertFalse("the newest goes first, so it was removed", m.wishlist.contains(1002));
        assertTrue(await(() -> cards(screen).size() == 1));
    }

    @Test
    public void aWishedProductGoesIntoTheBagWithTheChosenSize() {
        Store.Member m = memberWishing(1001);
        WishListActivity screen = open();
        assertTrue(await(() -> cards(screen).size() == 1));

        // the card's bag icon (the binding's iconStock slot) opens the size sheet
        cards(screen).get(0).findViewById(R.id.iv_free_shipping).performClick();
        // The sheet loads its product asynchronously, so the test waits for the dialog and then
        // for its bean before tapping options.
        assertTrue(await(() -> latestDialog() instanceof ProductSkuDialog));
        ProductSkuDialog sheet = (ProductSkuDialog) latestDialog();
        assertTrue(await(() -> sheet.getBean() != null));
        // Lays the sheet out so the option labels can be found and tapped by their text.
        View root = layout(sheet);
        tapText(root, "White");
        tapText(root, "M");
        click(sheet.getMainBinding().tvSubmit);

        // The line must hold product 1001 with exactly the SKU that the White and M choice maps
        // to.
        assertTrue(await(() -> m.cart.stream().anyMatch(l -> l.productId == 1001 && l.skuId == 100101L)));
    }
}
