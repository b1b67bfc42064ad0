/*
 * Each public method makes a new AppEventsLogger from the given context and logs one standard
 * event with the bundle from productParams. Views and wishlist additions therefore carry identical
 * product parameters and differ only in the event name.
 */
package tracking;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * Reports product views and wishlist additions to the app-events service (Facebook app events).
 */
public final class TrackHelper {

    private TrackHelper() {
    }

    public static void trackAddToWishlist(Context context, String productId, String currency) {
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_add_to_wishlist", productParams(productId, currency));
    }

    public static void trackViewItem(Context context, String productId, String currency) {
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_content_view", productParams(productId, currency));
    }

    /**
     * The content type is fixed to "product"; the id and currency go in exactly as given.
     */
    private static Bundle productParams(String productId, String currency) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", "product");
        params.putString("fb_content_id", productId);
        params.putString("fb_currency", currency);
        return params;
    }
}
