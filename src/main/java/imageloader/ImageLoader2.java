/*
 * Extends the picture picker's ImageEngine with the app's own loading and memory calls.
 */
package imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * How the picture picker loads images; the picker's thumbnails come from loadThumbnail.
 */
public interface ImageLoader2 extends ImageEngine {

    void clearMemory(Context context);

    void trimMemory(Context context);

    void loadImage(Context context, String url, ImageView imageView);

    void loadCircleImage(Context context, String url, ImageView imageView);

    void loadThumbnail(Context context, String url, ImageView imageView);

    void loadResizedImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight);

    @Override
    default void loadGridImage(Context context, String url, ImageView imageView) {
        loadThumbnail(context, url, imageView);
    }
}
