/*
 * Stand-in for the com.alrerio.android analytics/attribution SDK (a vendor SDK whose classes this
 * copy names by use (real names unknown); the package's DFLogLevel and ReferralReceiver are in the
 * app tree), written from its callers: the SDK's static facade: events (with or without
 * properties), purchases and the identified user. Nothing leaves the device here: each call is
 * written to the log (tag alrerio).
 */
package com.alrerio.android;

import android.util.Log;

import org.json.JSONObject;

import java.util.Map;

public final class Tracker {

    private static final String TAG = "alrerio";

    private Tracker() {
    }

    /** An event. */
    public static void trackEvent(String event) {
        Log.d(TAG, "event " + event);
    }

    /** An event with properties. */
    public static void trackEvent(String event, Map<String, ?> properties) {
        Log.d(TAG, "event " + event + " " + properties);
    }

    /** A purchase. */
    public static void trackPurchase(PurchaseEvent purchase) {
        Log.d(TAG, "purchase " + purchase);
    }

    /** The user the following events belong to, with properties. */
    public static void identify(String userId, JSONObject properties) {
        Log.d(TAG, "identify " + userId + " " + properties);
    }
}
