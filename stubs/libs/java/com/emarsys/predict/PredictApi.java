/*
 * Stand-in for the Emarsys SDK (com.emarsys:emarsys-sdk, not served by any registry), written from
 * its callers: Predict, the tracking and recommendation part. Tracked events are written to the
 * log (tag EmarsysPredict); the item views are also kept here, as the Emarsys servers cannot be
 * reached, and recommendations answer from them on the main thread: the other items viewed
 * (RELATED), the items viewed (PERSONAL), the viewed items not in the cart (CART),
 * most recent first, without titles.
 */
package com.emarsys.predict;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.emarsys.core.api.result.ResultListener;
import com.emarsys.core.api.result.Try;
import com.emarsys.predict.api.model.CartItem;
import com.emarsys.predict.api.model.Product;
import com.emarsys.predict.api.model.RecommendationLogic;

import java.util.ArrayList;
import java.util.List;

public class PredictApi {

    private static final String TAG = "EmarsysPredict";

    /** Viewed item ids, the latest first, each once. */
    private final List<String> viewed = new ArrayList<>();

    public void trackCart(List<? extends CartItem> items) {
        Log.d(TAG, "cart " + describe(items));
    }

    public void trackPurchase(String orderId, List<? extends CartItem> items) {
        Log.d(TAG, "purchase " + orderId + " " + describe(items));
    }

    public void trackItemView(String itemId) {
        Log.d(TAG, "item view " + itemId);
        synchronized (viewed) {
            viewed.remove(itemId);
            viewed.add(0, itemId);
        }
    }

    public void trackCategoryView(String categoryPath) {
        Log.d(TAG, "category view " + categoryPath);
    }

    public void trackSearchTerm(String searchTerm) {
        Log.d(TAG, "search " + searchTerm);
    }

    public void trackRecommendationClick(Product product) {
        Log.d(TAG, "recommendation click " + product.getProductId());
    }

    public void recommendProducts(RecommendationLogic logic, Integer limit, final ResultListener<Try<List<Product>>> listener) {
        Log.d(TAG, "recommend " + logic.getLogicName() + " " + logic.getData() + " limit " + limit);
        final List<Product> products = new ArrayList<>();
        synchronized (viewed) {
            for (String itemId : viewed) {
                if (limit != null && products.size() >= limit) {
                    break;
                }
                // PERSONAL's data are variants, not items to leave out.
                if (RecommendationLogic.PERSONAL.equals(logic.getLogicName()) || !logic.getData().contains(itemId)) {
                    products.add(new Product(itemId, null));
                }
            }
        }
        // Posting even from the main thread means the listener always runs after recommendProducts
        // has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(Try.<List<Product>>success(products));
            }
        });
    }

    private static String describe(List<? extends CartItem> items) {
        StringBuilder sb = new StringBuilder("[");
        for (CartItem item : items) {
            sb.append(item.getItemId()).append(" x").append(item.getQuantity()).append(" @").append(item.getPrice()).append(' ');
        }
        return sb.append(']').toString();
    }
}
