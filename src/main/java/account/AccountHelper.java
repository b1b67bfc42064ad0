/*
 * Static, non-instantiable hook whose only effect is one debug log line.
 */
package account;

import android.content.Context;
import android.util.Log;

/**
 * Called after a successful login, for the services that keep per-account state. None of the
 * services this build talks to keeps any, so it only notes the change in the log.
 */
public final class AccountHelper {

    private AccountHelper() {
    }

    /**
     * The context is never read here.
     */
    public static void refresh(Context context) {
        Log.d("AccountHelper", "account changed");
    }
}
