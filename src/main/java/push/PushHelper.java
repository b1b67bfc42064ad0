/*
 * Static forwarder to Emarsys.getPush().setPushToken. The private constructor stops instantiation,
 * and no token is kept here.
 */
package push;

import com.emarsys.Emarsys;

/**
 * Hands the device's push token to the push service (Emarsys Push); null clears it, on logout.
 */
public final class PushHelper {

    private PushHelper() {
    }

    public static void setPushToken(String pushToken) {
        Emarsys.getPush().setPushToken(pushToken);
    }
}
