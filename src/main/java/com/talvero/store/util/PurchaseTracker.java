package com.talvero.store.util;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * Reports items added to the shopping bag (the combo deal's "add all", the older product page) to
 * the app-events service (Facebook app events), with the converted price as the event's value;
 * the older product page also reports the product viewed and the product added to the wishlist.
 */
public final class PurchaseTracker {

    private PurchaseTracker() {
    }

    public static void trackAddToCart(Context context, double price, String productId, String currency) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", "product");
        params.putString("fb_content_id", productId);
        params.putString("fb_currency", currency);
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_add_to_cart", price, params);
    }

    public static void logViewContent(Context context, String productId, String currency) {
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_content_view", productParams(productId, currency));
    }

    public static void logAddToWishlist(Context context, String productId, String currency) {
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_add_to_wishlist", productParams(productId, currency));
    }

    private static Bundle productParams(String productId, String currency) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", "product");
        params.putString("fb_content_id", productId);
        params.putString("fb_currency", currency);
        return params;
    }
}
