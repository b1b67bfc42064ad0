/*
 * Gives older screens several method names for logging one Firebase Analytics event, all
 * funnelling into log and send. log builds a bundle with at most one string parameter,
 * logEventWithValues puts a string array under one key, and send writes the event to the app log
 * and then passes it on to Firebase.
 */
package com.talvero.store.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * 统计埋点: the older screens' event facade. Every call logs one analytics event, with at most one
 * parameter, through Firebase Analytics; the several names are the same call made by different
 * screens.
 */
public class EventTracker {

    public static void logEvent(String eventName, Context context) {
        // These three no-parameter names behave the same, sending an event with an empty bundle.
        log(context, eventName, null, null);
    }

    public static void onEvent(String eventName, Context context) {
        log(context, eventName, null, null);
    }

    public static void trackEvent(String eventName, Context context) {
        log(context, eventName, null, null);
    }

    public static void trackEvent(String eventName, Context context, String key, String value) {
        log(context, eventName, key, value);
    }

    public static void trackEventWithParam(String eventName, Context context, String key, Object value) {
        log(context, eventName, key, value);
    }

    public static void logEventWithParam(String eventName, Context context, String key, Object value) {
        log(context, eventName, key, value);
    }

    public static void onEventWithValue(String eventName, Context context, String key, Object value) {
        log(context, eventName, key, value);
    }

    public static void logEventWithValues(String eventName, Context context, String key, String[] values) {
        Bundle bundle = new Bundle();
        // The whole array goes in under one key rather than as separate parameters.
        bundle.putStringArray(key, values);
        send(context, eventName, bundle);
    }

    private static void log(Context context, String eventName, String key, Object value) {
        Bundle bundle = new Bundle();
        // With no key the bundle stays empty and value is ignored.
        if (key != null) {
            // String.valueOf turns any object into text, so a value of 42 is sent as "42" and a
            // null value as "null".
            bundle.putString(key, String.valueOf(value));
        }
        send(context, eventName, bundle);
    }

    private static void send(Context context, String eventName, Bundle bundle) {
        // Logged before the context check, so events dropped for a null context still appear in
        // the log.
        MLog.logErrorWithTag("EventTracker", eventName + " " + bundle);
        // Without a context there is no analytics instance to get, so the event is only logged.
        if (context == null) return;
        // Any exception from the analytics call is swallowed, so a failed event never reaches the
        // calling screen.
        try {
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
        } catch (Exception e) {
            // analytics never stops a screen
        }
    }
}
