/*
 * Both methods open the same "setting" file in multi-process mode. getEditor returns a new editor,
 * whose changes persist only once the caller commits or applies them.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    public static SharedPreferences getPrefs(Context context) {
	return context.getSharedPreferences("setting", Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
	return context.getSharedPreferences("setting", Context.MODE_MULTI_PROCESS).edit();
    }

}
