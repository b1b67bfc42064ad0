/*
 * Stand-in for the Admitad statistics SDK (ru.tachos.admitadstatisticsdk, served by JitPack only),
 * written from its callers: reports registrations, orders and purchases. The Admitad servers
 * cannot be reached here: each event is written to the log (tag Admitad) and the listener, if any,
 * is told on the main thread that it was not sent.
 */
package ru.tachos.admitadstatisticsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

public final class AdmitadTracker {

    public static final int TYPE_REGISTRATION = 2;
    public static final int TYPE_ORDER = 3;
    public static final int TYPE_PURCHASE = 4;
    public static final int ERROR_SERVER_UNAVAILABLE = -1;

    private static final AdmitadTracker INSTANCE = new AdmitadTracker();

    private AdmitadTracker() {
    }

    public static AdmitadTracker getInstance() {
        return INSTANCE;
    }

    public void logRegistration(String userId, String channel) {
        report(TYPE_REGISTRATION, Collections.singletonMap("uid", userId), channel, null);
    }

    public void logRegistration(String userId, TrackerListener listener) {
        report(TYPE_REGISTRATION, Collections.singletonMap("uid", userId), null, listener);
    }

    public void logOrder(AdmitadOrder order, String channel, TrackerListener listener) {
        report(TYPE_ORDER, order.toMap(), channel, listener);
    }

    public void logPurchase(AdmitadOrder order, String channel, TrackerListener listener) {
        report(TYPE_PURCHASE, order.toMap(), channel, listener);
    }

    private void report(int type, Map<String, String> params, String channel, final TrackerListener listener) {
        Log.d("Admitad", "event " + type + " " + params + " channel " + channel);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Every event with a listener ends here, with this code and text; the real
                    // tracker calls onSuccess for an event its server accepted, which this one
                    // never does.
                    listener.onFailure(ERROR_SERVER_UNAVAILABLE, "Admitad is not available");
                }
            });
        }
    }
}
