/*
 * Handles a broadcast. Only the Play install-referrer action with a non-empty referrer extra is
 * stored, under the key referrer in the app's default shared preferences. Every other case is only
 * logged.
 */
package com.alrerio.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

public class ReferralReceiver extends BroadcastReceiver {
    public ReferralReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("ReferralReceiver", "onReceive ReferralReceiver");
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Log.d("ReferralReceiver", "Bundle has Extras");
                if (extras.containsKey(null)) ;
            }
        } catch (Exception e) {
            // Any exception while reading the extras ends handling here, so nothing is stored.
            return;
        }
        if (!intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
            Log.d("ReferralReceiver", "This is not the install referrer intent");
        } else if (intent.getStringExtra("referrer") == null || intent.getStringExtra("referrer").length() == 0) {
            Log.d("ReferralReceiver", "referrer = null");
        } else {
            String referrer = intent.getStringExtra("referrer");
            Log.d("ReferralReceiver", referrer);
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
            edit.putString("referrer", referrer);
            // apply() writes asynchronously, and each later referrer broadcast overwrites the same
            // key.
            edit.apply();
        }
    }
}
