/*
 * Holds one shared PrefsManager that reads and writes the app's private preferences file, which is
 * named after the package. The runtime type of the value passed chooses the typed getter or
 * setter. init must run before contains, get, put or remove2, because prefs stays null until then
 * and any of those calls would throw NullPointerException.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    private SharedPreferences prefs;
    private static PrefsManager instance;

    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * The type of defaultValue selects the getter, so it must match the type stored under the key.
     * A null default falls through to getString with a null default.
     */
    public Object get(String key, Object defaultValue) {
        if ((defaultValue instanceof Integer))
            return Integer.valueOf(this.prefs.getInt(key, ((Integer) defaultValue).intValue()));
        if ((defaultValue instanceof Boolean))
            return Boolean.valueOf(this.prefs.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        if ((defaultValue instanceof Float))
            return Float.valueOf(this.prefs.getFloat(key, ((Float) defaultValue).floatValue()));
        if ((defaultValue instanceof Long)) {
            return Long.valueOf(this.prefs.getLong(key, ((Long) defaultValue).longValue()));
        }
        return this.prefs.getString(key, (String) defaultValue);
    }

    public PrefsManager init(Context context) {
        this.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return this;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        if ((value instanceof Integer)) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if ((value instanceof Boolean)) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if ((value instanceof Float)) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if ((value instanceof Long)) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            // Any value that is not an Integer, Boolean, Float or Long is cast to String, so
            // passing a Double here throws ClassCastException.
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public void remove2(String key) {
        this.prefs.edit().remove(key).commit();
    }
}
