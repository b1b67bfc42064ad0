/*
 * Thin wrapper around an Emarsys Predict Product. getProductId reads straight through to the
 * product, and getProduct hands back the same instance the item was built with.
 */
package cart;

import com.emarsys.predict.api.model.Product;

/**
 * A recommended product as the screens keep it: its product id, and the recommendation it came
 * from, which is what a click is reported against.
 */
public class CartItem {

    private final Product product;

    public CartItem(Product product) {
        this.product = product;
    }

    public String getProductId() {
        return product.getProductId();
    }

    public Product getProduct() {
        return product;
    }
}
