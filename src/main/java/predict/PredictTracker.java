/*
 * Stateless singleton whose two methods forward purchase and cart events straight to
 * Emarsys.getPredict(), passing the order id and lists unchanged.
 */
package predict;

import com.emarsys.Emarsys;
import com.emarsys.predict.api.model.CartItem;

import java.util.List;

/**
 * Tracks the cart and purchases with the recommendation service (Emarsys Predict).
 */
public final class PredictTracker {

    private static final PredictTracker INSTANCE = new PredictTracker();

    private PredictTracker() {
    }

    public static PredictTracker getInstance() {
        return INSTANCE;
    }

    public void trackPurchase(String orderId, List<? extends CartItem> items) {
        Emarsys.getPredict().trackPurchase(orderId, items);
    }

    public void trackCart(List<? extends CartItem> items) {
        Emarsys.getPredict().trackCart(items);
    }
}
