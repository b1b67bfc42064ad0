/*
 * Wraps one SharedPreferences file with typed getters and setters. Each put and each clear commits
 * synchronously through a single editor, which is created in the constructor and reused for the
 * helper's lifetime.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper  {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor = null;
    public Context context;

    public PrefsHelper(Context context, String fileName, int mode) {
        this(context, context.getSharedPreferences(fileName, mode));
    }

    public PrefsHelper(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
        this.editor = prefs.edit();
    }

    /**
     * Removes every key in the wrapped file, not just the keys written through this helper.
     */
    public void clear() {
        this.editor.clear();
        this.editor.commit();
    }

    public int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    /**
     * commit writes synchronously before returning, so each put blocks the calling thread on disk
     * I/O.
     */
    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public void putString(String key, String str) {
        this.editor.putString(key, str);
        this.editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }
}
