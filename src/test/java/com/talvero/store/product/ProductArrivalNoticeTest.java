/*
 * Opens the back-in-stock screen with a product id and submits an email. A valid address is stored
 * in the server's notice map under the email with the product id, and the screen closes. An
 * invalid one is refused on the device: nothing reaches the map, an error is set and the screen
 * stays open.
 */
package com.talvero.store.product;

import static com.talvero.store.product.ProductTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.ProductArrivalNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J23: notify me when back in stock (the SKU sheet's sold-out line opens it with the product id). */
@RunWith(AppTestRunner.class)
public class ProductArrivalNoticeTest {

    @Test
    public void emailIsKeptForTheProduct() {
        // The id travels as a String extra, while the store keeps it as the number 1001.
        Intent intent = new Intent(app(), ProductArrivalNoticeActivity.class).putExtra("productId", "1001");
        ProductArrivalNoticeActivity a = start(ProductArrivalNoticeActivity.class, intent);
        EditText email = a.getLayoutBinding().emailInput;
        email.setText("someone@mail.example");
        click(a.findViewById(R.id.tv_enter));
        assertTrue(await(() -> store().arrivalNotices.containsKey("someone@mail.example")));
        // Checks the stored set for the int 1001, so the string extra must have been parsed.
        assertTrue(store().arrivalNotices.get("someone@mail.example").contains(1001));
        assertTrue(await(a::isFinishing));
    }

    @Test
    public void badEmailIsRefusedOnTheDevice() {
        Intent intent = new Intent(app(), ProductArrivalNoticeActivity.class).putExtra("productId", "1002");
        ProductArrivalNoticeActivity a = start(ProductArrivalNoticeActivity.class, intent);
        a.getLayoutBinding().emailInput.setText("not-an-email");
        click(a.findViewById(R.id.tv_enter));
        // A fixed wait rather than await, because the test checks that nothing happens.
        run(500);
        assertFalse(store().arrivalNotices.containsKey("not-an-email"));
        // The error is read from passwordLayout, the layout that wraps the email field.
        assertNotNull(a.getLayoutBinding().passwordLayout.getError());
        assertFalse(a.isFinishing());
    }
}
