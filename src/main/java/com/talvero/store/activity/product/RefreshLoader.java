/*
 * Keeps the hosting activity and, on show, starts HistoryActivity from it as a new screen. Nothing
 * is put in the intent and no result comes back.
 */
package com.talvero.store.activity.product;

import android.app.Activity;
import android.content.Intent;

import com.talvero.store.activity.me.HistoryActivity;

/**
 * What a pull on the older product page loads: the recently viewed products (the local history
 * the page has just saved this product into), opened over the page.
 */
public class RefreshLoader {

    private final Activity activity;

    public RefreshLoader(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        activity.startActivity(new Intent(activity, HistoryActivity.class));
    }
}
