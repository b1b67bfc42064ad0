package com.talvero.store.product;

import static com.talvero.store.product.ProductTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.ProductArrivalNoticeActivity;
import com.talvero.store.activity.ProductDescActivity;
import com.talvero.store.activity.product.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J22 description and properties (opened from the product page's details row), J23 back-in-stock e-mail. */
@RunWith(AppTestRunner.class)
public class ProductDescAndNoticeTest {

    @Test
    public void detailsRowOpensTheDescriptionWithTheProperties() {
        Intent intent = new Intent(app(), ProductDetailActivity.class).putExtra("ProductId", "1001");
        ProductDetailActivity a = start(ProductDetailActivity.class, intent);
        assertTrue(await(() -> ((TextView) a.findViewById(R.id.mProductName)).getText().length() > 0));
        click(a.findViewById(R.id.mDetailsLay));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDescActivity.class.getName(), next.getComponent().getClassName());
        ProductDescActivity desc = start(ProductDescActivity.class, next);
        assertNotNull(findText(desc.getWindow().getDecorView(), "A soft everyday T-shirt with a classic crew neck."));
        assertNotNull(findText(desc.getWindow().getDecorView(), "100% cotton"));
        // Material, Fit, then the weight and code rows the screen adds.
        assertEquals(4, desc.getLayoutBinding().recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void emailIsKeptForTheProduct() {
        Intent intent = new Intent(app(), ProductArrivalNoticeActivity.class).putExtra("productId", "1001");
        ProductArrivalNoticeActivity a = start(ProductArrivalNoticeActivity.class, intent);
        EditText email = a.getLayoutBinding().emailInput;
        email.setText("someone@mail.example");
        click(a.findViewById(R.id.tv_enter));
        assertTrue(await(() -> store().arrivalNotices.containsKey("someone@mail.example")));
        assertTrue(store().arrivalNotices.get("someone@mail.example").contains(1001));
        assertTrue(await(a::isFinishing));
    }

    @Test
    public void badEmailIsRefusedOnTheDevice() {
        Intent intent = new Intent(app(), ProductArrivalNoticeActivity.class).putExtra("productId", "1002");
        ProductArrivalNoticeActivity a = start(ProductArrivalNoticeActivity.class, intent);
        a.getLayoutBinding().emailInput.setText("not-an-email");
        click(a.findViewById(R.id.tv_enter));
        run(500);
        assertFalse(store().arrivalNotices.containsKey("not-an-email"));
        assertNotNull(a.getLayoutBinding().passwordLayout.getError());
        assertFalse(a.isFinishing());
    }
}
