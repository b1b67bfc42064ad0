/*
 * Opens the product page, waits for the product to load and clicks the details row. It then starts
 * the description screen from the intent that click produced. The test checks the description
 * text, a property value and the property row count.
 */
package com.talvero.store.product;

import static com.talvero.store.product.ProductTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.ProductDescActivity;
import com.talvero.store.activity.product.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J22: the description and properties, opened from the product page's details row. */
@RunWith(AppTestRunner.class)
public class ProductDescTest {

    @Test
    public void detailsRowOpensTheDescriptionWithTheProperties() {
        // The extra key is "ProductId" with a capital P, unlike the notice screen's key.
        Intent intent = new Intent(app(), ProductDetailActivity.class).putExtra("ProductId", "1001");
        ProductDetailActivity a = start(ProductDetailActivity.class, intent);
        // Clicking before the name loads could leave the details row without a product to pass on.
        assertTrue(await(() -> ((TextView) a.findViewById(R.id.mProductName)).getText().length() > 0));
        click(a.findViewById(R.id.mDetailsLay));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDescActivity.class.getName(), next.getComponent().getClassName());
        // Starts the description screen with the captured intent, so it gets exactly the extras
        // the product page set.
        ProductDescActivity desc = start(ProductDescActivity.class, next);
        assertNotNull(findText(desc.getWindow().getDecorView(), "A soft everyday T-shirt with a classic crew neck."));
        assertNotNull(findText(desc.getWindow().getDecorView(), "100% cotton"));
        // Material, Fit, then the weight and code rows the screen adds.
        assertEquals(4, desc.getLayoutBinding().recyclerView.getAdapter().getItemCount());
    }
}
