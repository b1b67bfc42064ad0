/*
 * Answers device questions from the system-wide configuration.
 */
package device;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Facts about the device the app runs on.
 */
public final class DeviceEnvironment {

    private DeviceEnvironment() {
    }

    /** Whether the screen is at least "large" (a tablet). */
    public static boolean isTablet() {
        // Resources.getSystem() gives the system configuration, not the app's own resources.
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // The size constants rise from small to xlarge, so large and xlarge both count.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
