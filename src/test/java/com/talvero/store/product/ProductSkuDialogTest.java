/*
 * Drives the product page's SKU sheet. Each test opens ProductDetailActivity for a product id and
 * taps add-to-cart to get the ProductSkuDialog. It then picks options by their visible text and
 * submits. The result is read from the guest's cart in the Store, not from the UI, so each check
 * polls until the app's add-to-cart request has changed that cart. Made-to-measure and custom
 * options open a second dialog, which must be filled and confirmed before the sheet's submit.
 */
package com.talvero.store.product;

import static com.talvero.store.product.ProductTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.dialog.ProductSkuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.Store;

/** J21: choose colour, size, quantity (and made-to-measure, custom options) and add to the bag from the product page. */
@RunWith(AppTestRunner.class)
public class ProductSkuDialogTest {

    /**
     * Taps add-to-cart only after the product name has loaded. It then waits for the sheet's bean,
     * because the option rows come from it. Finally it lays the sheet out so that tapText can find
     * those rows. The test fails if the latest dialog is not the sheet.
     */
    private ProductSkuDialog openSheet(String productId) {
        Intent intent = new Intent(app(), ProductDetailActivity.class).putExtra("ProductId", productId);
        ProductDetailActivity a = start(ProductDetailActivity.class, intent);
        assertTrue(await(() -> ((TextView) a.findViewById(R.id.mProductName)).getText().length() > 0));
        click(a.findViewById(R.id.mAddCart));
        Dialog d = latestDialog();
        assertTrue(d instanceof ProductSkuDialog);
        ProductSkuDialog sheet = (ProductSkuDialog) d;
        assertTrue(await(() -> sheet.getBean() != null));
        layout(sheet);
        return sheet;
    }

    /**
     * Returns the first guest cart line for productId, or null while the add request has not
     * landed; callers poll it through await.
     */
    private static Store.CartLine line(int productId) {
        for (Store.CartLine l : guestCart()) if (l.productId == productId) return l;
        return null;
    }

    /**
     * Tapping the footer's reviewText must raise the quantity in tipText to 2. The cart line must
     * then carry that count and the SKU picked by colour and size.
     */
    @Test
    public void chosenColourSizeAndQuantityGoIntoTheBag() {
        ProductSkuDialog sheet = openSheet("1001");
        View root = layout(sheet);
        tapText(root, "White");
        tapText(root, "M");
        click(sheet.getFooterBinding().reviewText);
        assertEquals("2", sheet.getFooterBinding().tipText.getText().toString());
        click(sheet.getMainBinding().tvSubmit);
        assertTrue(await(() -> line(1001) != null));
        Store.CartLine l = line(1001);
        assertEquals(100101L, l.skuId);
        assertEquals(2, l.buyNum);
    }

    /**
     * With only a colour picked, submit must show the size toast, leave the sheet open and leave
     * the cart count unchanged. The 500 ms run gives a stray request time to land before the count
     * is compared.
     */
    @Test
    public void sizeMustBeChosenFirst() {
        int before = guestCart().size();
        ProductSkuDialog sheet = openSheet("1003");
        tapText(layout(sheet), "White");
        click(sheet.getMainBinding().tvSubmit);
        assertEquals("Please select Size", latestToast());
        run(500);
        assertEquals(before, guestCart().size());
        assertTrue(sheet.isShowing());
    }

    /**
     * The Tailor_Made row is matched by its text up to " (+", so whatever follows still matches,
     * and tapping it opens a separate measurement dialog. After its first three visible inputs are
     * filled and tv_enter is tapped, customArgs must hold the bust key and the value entered.
     */
    @Test
    public void customSizeAsksForMeasurementsAndKeepsThem() {
        ProductSkuDialog sheet = openSheet("1005");
        View root = layout(sheet);
        tapText(root, "Black");
        tapTextStartingWith(root, app().getString(R.string.Tailor_Made) + " (+");
        Dialog tailor = latestDialog();
        assertTrue(tailor != sheet);
        View form = layout(tailor);
        // The fields appear only after the form has loaded, so this polls until three visible
        // inputs exist.
        assertTrue(await(() -> inputs(layout(tailor)).size() >= 3));
        java.util.List<EditText> in = inputs(form);
        in.get(0).setText("90");
        in.get(1).setText("70");
        in.get(2).setText("95");
        tapText(form, "Short");
        click(tailor.findViewById(R.id.tv_enter));
        click(sheet.getMainBinding().tvSubmit);
        assertTrue(await(() -> line(1005) != null));
        assertTrue(line(1005).customArgs.contains("\"bust\""));
        assertTrue(line(1005).customArgs.contains("\"90\""));
    }

    /**
     * Same flow, but the first field holds 90.5. The dialog must accept it and close, and
     * customArgs must keep the decimal string as typed.
     */
    @Test
    public void customSizeTakesADecimalMeasurement() {
        ProductSkuDialog sheet = openSheet("1005");
        View root = layout(sheet);
        tapText(root, "Black");
        tapTextStartingWith(root, app().getString(R.string.Tailor_Made) + " (+");
        Dialog tailor = latestDialog();
        assertTrue(await(() -> inputs(layout(tailor)).size() >= 3));
        java.util.List<EditText> in = inputs(layout(tailor));
        in.get(0).setText("90.5");
        in.get(1).setText("70");
        in.get(2).setText("95");
        tapText(layout(tailor), "Short");
        click(tailor.findViewById(R.id.tv_enter));
        assertTrue(!tailor.isShowing());
        click(sheet.getMainBinding().tvSubmit);
        assertTrue(await(() -> line(1005) != null));
        assertTrue(line(1005).customArgs.contains("\"90.5\""));
    }

    /**
     * skuLayout opens the custom-options dialog. After Add lining is ticked and confirmed,
     * customPropertyIds must be exactly "501".
     */
    @Test
    public void customOptionsAreAddedWithTheLine() {
        ProductSkuDialog sheet = openSheet("1004");
        View root = layout(sheet);
        tapText(root, "Red");
        tapText(root, "L");
        click(sheet.getFooterBinding().skuLayout);
        Dialog options = latestDialog();
        View list = layout(options);
        assertTrue(await(() -> findText(layout(options), "Add lining") != null));
        tapText(list, "Add lining");
        click(options.findViewById(R.id.tv_enter));
        click(sheet.getMainBinding().tvSubmit);
        assertTrue(await(() -> line(1004) != null));
        assertEquals("501", line(1004).customPropertyIds);
    }

    /**
     * Returns visible EditTexts in depth-first layout order, so in.get(0), in.get(1) and in.get(2)
     * follow the form's field order.
     */
    private static java.util.List<EditText> inputs(View root) {
        java.util.List<EditText> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Every child is walked, but isShown also checks ancestors, so fields inside a hidden group
     * are never added.
     */
    private static void collect(View v, java.util.List<EditText> out) {
        if (v instanceof EditText && v.isShown()) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
