/*
 * Stand-in for PictureSelector v3 (io.github.lucksiege:pictureselector; the served AAR needs a
 * camera/ucrop stack this build cannot take), written from its callers: how the gallery draws a
 * thumbnail.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    /** Loads the picture at url into a grid thumbnail. */
    void loadGridImage(Context context, String url, ImageView imageView);
}
