/*
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics; the real SDK needs a
 * Firebase project and Play services), written from its callers: events and screens are written to
 * the log (tag FirebaseAnalytics) and go nowhere else.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        Log.d(TAG, "event " + name + " " + params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.d(TAG, "screen " + screenName + " (" + screenClassOverride + ")");
    }

    /** Forgets the analytics data of this app instance. */
    public void resetAnalyticsData() {
        // Only logs here; nothing is cleared, unlike the real SDK, which deletes the stored
        // analytics data and resets the app instance id.
        Log.d(TAG, "reset");
    }

    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEMS = "items";
    }

    public static class Event {
        public static final String ADD_TO_CART = "add_to_cart";
    }
}
