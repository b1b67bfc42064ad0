/*
 * Walks from the recently viewed list to the similar products screen and on to the guest's bag.
 * The history store is cleared and seeded with one product, so the history list has a single card.
 * The intent that card's find-similar action starts is then started itself. Emarsys Predict item
 * views are tracked before FindSimilarActivity starts, because the screen's list is built from
 * them. On the first similar card, the cart icon opens a SimilarSkuDialog; picking a colour and
 * size and submitting must create a line in the guest cart in store(), keyed by the app's cookie
 * id.
 */
package com.talvero.store.catalogue;

import static com.talvero.store.catalogue.CatalogueTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.emarsys.Emarsys;
import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.FindSimilarActivity;
import com.talvero.store.activity.SimilarSkuDialog;
import com.talvero.store.activity.me.HistoryActivity;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.HistorySaveBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.binding.ProductDetailBinding3;
import app.util.AppUtils;
import stubserver.Store;

/** Find similar products from a recently viewed card, then add one of them to the bag through its SKU sheet. */
@RunWith(AppTestRunner.class)
public class FindSimilarTest {

    @Test
    public void similarProductIsAddedToTheBag() {
        MyApplication app = MyApplication.getInstance();
        // Cleared first so that entries left by other tests cannot take position 0.
        app.getHistoryStore().clearHistory();
        HistorySaveBean viewed = new HistorySaveBean();
        viewed.setProductID("1001");
        viewed.setName("Cotton Crew Neck T-Shirt");
        viewed.setPrice(19.99);
        app.getHistoryStore().insertHistory(viewed);

        // The recently viewed card's "find similar" opens the similar products of that product.
        HistoryActivity history = start(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        RecyclerView cards = history.findViewById(R.id.mHistoryList);
        // Laid out so that the first card's holder exists.
        layout(cards);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mFind).performClick();
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(FindSimilarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("productId"));

        // The recommendation service (its stand-in) names the products viewed besides this one,
        // the latest first; the screen then loads them from the shop by id.
        Emarsys.getPredict().trackItemView("1008");
        Emarsys.getPredict().trackItemView("1003");
        Emarsys.getPredict().trackItemView("1001");
        // Starting from the card's own intent keeps productId exactly as the history screen passes
        // it.
        FindSimilarActivity similar = start(FindSimilarActivity.class, next);
        assertTrue(await(() -> similar.getSimilarAdapter().getItemCount() >= 2));
        // 1003 was viewed after 1008, and 1001 is the product itself, so 1003 comes first.
        assertEquals("1003", similar.getSimilarAdapter().getItems().get(0).getProductId());

        RecyclerView grid = similar.getLayoutBinding().recyclerView;
        layout(grid);
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        // The card's cart icon opens the SKU sheet of that product.
        ((ProductDetailBinding3) DataBindingUtil.getBinding(card)).iconShipping.performClick();
        // The sheet loads its product before it offers options, so its bean is awaited.
        run(200);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SimilarSkuDialog);
        SimilarSkuDialog sheet = (SimilarSkuDialog) d;
        assertTrue(await(() -> sheet.getBean() != null));

        View root = layout(sheet);
        // White and then M pick a colour and a size; submit is pressed only after both.
        tapText(root, "White");
        tapText(root, "M");
        sheet.getMainBinding().tvSubmit.performClick();
        // No member is signed in, so the line is looked up in the guest cart under the app's
        // cookie id.
        String cookie = AppUtils.getCookieId(RuntimeEnvironment.getApplication());
        // The add arrives later; line returns null until both the guest and the line exist, which
        // is what the wait relies on.
        assertTrue(await(() -> line(cookie, 1003) != null));
        assertEquals(1, line(cookie, 1003).buyNum);
        // A successful add closes the sheet.
        assertFalse(sheet.isShowing());
    }

    /**
     * Returns null when the cookie has no guest yet or the guest has no line for the product;
     * otherwise returns the first matching line.
     */
    private static Store.CartLine line(String cookie, int productId) {
        Store.Guest g = store().guests.get(cookie);
        if (g == null) return null;
        for (Store.CartLine l : g.cart) if (l.productId == productId) return l;
        return null;
    }
}
