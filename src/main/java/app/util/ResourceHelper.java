/*
 * Finds a view id from its string name at runtime through the app's Resources, instead of using a
 * compiled R constant.
 */
package app.util;

import android.content.Context;

public class ResourceHelper {

    /**
     * Id resource of the given name in the app's package, 0 when there is none.
     */
    public static int getIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
