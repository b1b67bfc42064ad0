/*
 * Stateless singleton that forwards to the Emarsys SDK. The static submit sets the contact, and
 * the instance methods either track events directly or, in execute, ask for recommendations.
 * execute turns each returned Product into the app's CartItem and wraps the list, with any error,
 * in an ApiResult for the Callback.
 */
package task;

import com.emarsys.Emarsys;
import com.emarsys.core.api.result.CompletionListener;
import com.emarsys.core.api.result.ResultListener;
import com.emarsys.core.api.result.Try;
import com.emarsys.predict.api.model.Product;
import com.emarsys.predict.api.model.RecommendationLogic;

import java.util.ArrayList;
import java.util.List;

import cart.CartItem;
import response.ApiResult;

/**
 * The app's door to the recommendation and tracking service (Emarsys Predict): recommendations,
 * item/category/search/cart tracking, recommendation clicks, and the contact the events belong
 * to.
 */
public final class TaskRunner {

    private static final TaskRunner INSTANCE = new TaskRunner();

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    /** The tracker of recommendation clicks (the same runner). */
    public static TaskRunner getTrackManager() {
        // Returns the same instance as getInstance, so both names share one object.
        return INSTANCE;
    }

    /** Sets the contact (field id and value) that later events belong to. */
    public static void submit(int contactFieldId, String value, CompletionListener completion) {
        Emarsys.setContact(contactFieldId, value, completion);
    }

    /** Asks for up to limit recommended products; the callback gets them as cart items, or the error. */
    public void execute(RecommendationLogic logic, int limit, final Callback callback) {
        Emarsys.getPredict().recommendProducts(logic, limit, new ResultListener<Try<List<Product>>>() {
            @Override
            public void onResult(Try<List<Product>> result) {
                // Stays null when the SDK returns no products, so the ApiResult then carries null
                // data and the error cause. Three products give three CartItems in the same order.
                ArrayList<CartItem> items = null;
                if (result.getResult() != null) {
                    items = new ArrayList<>();
                    for (Product p : result.getResult()) {
                        items.add(new CartItem(p));
                    }
                }
                // A null callback is allowed; the result is then dropped.
                if (callback != null) {
                    callback.onResult(new ApiResult<List<CartItem>>(items, result.getErrorCause()));
                }
            }
        });
    }

    public void recordSearchTerm(String searchTerm) {
        Emarsys.getPredict().trackSearchTerm(searchTerm);
    }

    /** Tracks a category view; the path is like "Women>Dresses". */
    public void record(String categoryPath) {
        Emarsys.getPredict().trackCategoryView(categoryPath);
    }

    public void trackClick(CartItem item) {
        Emarsys.getPredict().trackRecommendationClick(item.getProduct());
    }

    public void track(CartItem item) {
        // Alias of trackClick.
        trackClick(item);
    }

    /**
     * The type is written out in full because the imported CartItem is the app's cart.CartItem,
     * not the SDK type the tracker takes.
     */
    public void trackCart(List<? extends com.emarsys.predict.api.model.CartItem> items) {
        Emarsys.getPredict().trackCart(items);
    }

    /** Told the recommendations of one execute call. */
    public interface Callback {
        void onResult(ApiResult<List<CartItem>> result);
    }
}
