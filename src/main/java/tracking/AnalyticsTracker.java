/*
 * Keeps one lazily built wrapper around FirebaseAnalytics per process, guarded by the class lock.
 * release drops only the shared reference, so the next getInstance builds a new wrapper while
 * earlier holders keep theirs.
 */
package tracking;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The analytics session of the app: made when the main screen starts, released when it ends, and
 * reset (the collected analytics data forgotten) when the language changes.
 */
public final class AnalyticsTracker {

    private static AnalyticsTracker instance;

    private final FirebaseAnalytics analytics;

    private AnalyticsTracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            // Only the application context is passed on, so the shared instance does not keep the
            // calling screen.
            instance = new AnalyticsTracker(context.getApplicationContext());
        }
        return instance;
    }

    public void release() {
        synchronized (AnalyticsTracker.class) {
            instance = null;
        }
    }

    public void reset() {
        analytics.resetAnalyticsData();
    }
}
