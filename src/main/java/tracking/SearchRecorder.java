/*
 * Puts the term and the caller's found flag into a Bundle under the standard search parameter
 * keys. It then logs the standard mobile search event through a logger made anew for each call,
 * and found is passed on unchecked.
 */
package tracking;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

/**
 * Reports a search to the app-events service (Facebook app events); found is "1" when the search
 * had results and "0" when not.
 */
public final class SearchRecorder {

    private SearchRecorder() {
    }

    public static void record(Context context, String term, String found) {
        Bundle params = new Bundle();
        params.putString("fb_search_string", term);
        params.putString("fb_success", found);
        AppEventsLogger.newLogger(context).logEvent("fb_mobile_search", params);
    }
}
