/*
 * Stateless singleton that checks for Messenger's package with the package manager and sends the
 * user to its store listing.
 */
package share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Facebook Messenger on this device: whether it is installed, and its store page.
 */
public final class MessengerHelper {

    public static final MessengerHelper INSTANCE = new MessengerHelper();

    private static final String PACKAGE = "com.facebook.orca";

    private MessengerHelper() {
    }

    public boolean isInstalled(Context context) {
        try {
            // Flags of 0 ask only whether the package exists; a missing package throws
            // NameNotFoundException, which is read as not installed.
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens Messenger's page in the store app, or on the web when there is no store app. */
    public void promptInstall(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)));
        } catch (ActivityNotFoundException e) {
            // Reached when no app handles market links; the web address names the same package.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE)));
        }
    }
}
