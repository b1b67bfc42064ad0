/*
 * Forwards to the picker library's SelectMimeType.ofImage(); the private constructor stops
 * instantiation.
 */
package pickerconfig;

import com.luck.picture.lib.config.SelectMimeType;

/**
 * What the picture picker lists.
 */
public final class PictureConfig {

    private PictureConfig() {
    }

    /** Pictures only. */
    public static int ofImage() {
        return SelectMimeType.ofImage();
    }
}
