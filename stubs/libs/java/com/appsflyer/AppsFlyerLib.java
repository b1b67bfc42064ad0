/*
 * Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk; the real SDK needs an AppsFlyer
 * dev key and its servers), written from its callers: in-app events are written to the log (tag
 * AppsFlyer) and go nowhere else.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d("AppsFlyer", eventName + " " + eventValues);
    }
}
