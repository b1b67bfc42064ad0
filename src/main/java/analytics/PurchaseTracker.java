/*
 * Puts the item count, order id and currency code into a parameter bundle and logs it, with the
 * price, as a purchase through AppEventsLogger.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Reports a completed purchase to the app-events service (Facebook app events).
 */
public final class PurchaseTracker {

    private PurchaseTracker() {
    }

    public static void trackPurchase(Context context, BigDecimal price, String count, String orderId, String currency) {
        Bundle params = new Bundle();
        params.putString("fb_num_items", count);
        params.putString("fb_order_id", orderId);
        params.putString("fb_currency", currency);
        // Currency.getInstance needs a valid ISO 4217 code: an unknown code throws
        // IllegalArgumentException and a null one throws NullPointerException, before anything is
        // logged.
        AppEventsLogger.newLogger(context).logPurchase(price, Currency.getInstance(currency), params);
    }
}
