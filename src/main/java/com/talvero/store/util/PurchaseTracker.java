/*
 * Sends one add-to-cart event to Facebook app events through AppEventsLogger, with the caller's
 * price as the event value and the product id and currency as parameters.
 */
package com.talvero.store.util;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * Reports items added to the shopping bag (the combo deal's "add all", the older product page) to
 * the app-events service (Facebook app events), with the converted price as the event's value.
 */
public final class PurchaseTracker {

    /**
     * A private constructor, so the class is used only through its static method.
     */
    private PurchaseTracker() {
    }

    public static void trackAddToCart(Context context, double price, String productId, String currency) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", "product");
        params.putString("fb_content_id", productId);
        // The currency is taken as given; it must match the unit of price.
        params.putString("fb_currency", currency);
        // A new logger is made for each call; price is passed as the event's value to sum.
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_add_to_cart", price, params);
    }
}
