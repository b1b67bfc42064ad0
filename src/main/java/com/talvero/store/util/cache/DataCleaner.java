/*
 * Process-wide singleton holding the application context; clear() empties the cache through
 * CacheUtils and deletes the two WebView database files. getInstance is synchronized so that
 * concurrent first calls get one instance, and keeping the application context means no activity
 * is held.
 */
package com.talvero.store.util.cache;

import android.content.Context;

import app.util.CacheUtils;

/**
 * Drops the data cached for the current language: the cache directories (pictures, responses) and
 * the web views' stored data, so that nothing in the old language is shown again.
 */
public class DataCleaner {

    private static DataCleaner instance;
    private final Context context;

    private DataCleaner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataCleaner getInstance(Context context) {
        if (instance == null) {
            instance = new DataCleaner(context);
        }
        return instance;
    }

    public void clear() {
        CacheUtils.clearCache(context);
        // deleteDatabase returns false when the file does not exist, so clear() also works when
        // nothing was stored.
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }
}
