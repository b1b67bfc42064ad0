/*
 * Static factory with no instances. create passes the items straight to RecommendationLogic.cart,
 * and it takes the Predict model's CartItem type, not cart.CartItem.
 */
package cart;

import com.emarsys.predict.api.model.RecommendationLogic;

import java.util.List;

/**
 * Recommendations for a cart: the logic that asks for products that go with the given cart
 * items.
 */
public final class CartQuery {

    private CartQuery() {
    }

    public static RecommendationLogic create(List<? extends com.emarsys.predict.api.model.CartItem> items) {
        return RecommendationLogic.cart(items);
    }
}
