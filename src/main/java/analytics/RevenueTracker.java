/*
 * Logs a checkout-started event through AppEventsLogger, with content type, item count and
 * currency in the bundle and the total as the event's value.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * Reports the start of a checkout to the app-events service (Facebook app events).
 */
public final class RevenueTracker {

    private RevenueTracker() {
    }

    public static void trackCheckout(Context context, double total, String type, String count, String currency) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", type);
        params.putString("fb_num_items", count);
        params.putString("fb_currency", currency);
        // Unlike PurchaseTracker, this keeps the currency as a plain string, so the code is not
        // validated here.
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_initiated_checkout", total, params);
    }
}
