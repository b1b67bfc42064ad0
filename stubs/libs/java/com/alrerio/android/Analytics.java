/*
 * Stand-in for the com.alrerio.android analytics/attribution SDK (a vendor SDK whose classes this
 * copy names by use (real names unknown); the package's DFLogLevel and ReferralReceiver are in the
 * app tree), written from its callers: the SDK's event entry point; events are written to the log
 * (tag alrerio).
 */
package com.alrerio.android;

import android.util.Log;

public final class Analytics {

    private Analytics() {
    }

    public static void logEvent(String event) {
        Log.d("alrerio", "event " + event);
    }
}
