/*
 * Opens ImageSelector's picture list through one shared navigator that holds no state.
 */
package image.selector.navigation.core;

import android.app.Activity;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.List;

/**
 * Opens the picture list (ImageSelector); the picked paths come back to the activity's
 * onActivityResult with the request code, as the string list extra "result".
 */
public final class ImageSelectNavigator {

    private static final ImageSelectNavigator INSTANCE = new ImageSelectNavigator();

    private ImageSelectNavigator() {
    }

    public static ImageSelectNavigator getInstance() {
        return INSTANCE;
    }

    public void openImageSelector(Activity activity, ISListConfig config, int requestCode, List<String> selected) {
        // config sets the list's options, and selected is passed to the list unchanged; the result
        // comes back under requestCode.
        ISNav.getInstance().toListActivity(activity, config, requestCode, selected);
    }
}
