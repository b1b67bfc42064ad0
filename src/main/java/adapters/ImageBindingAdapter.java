/*
 * Static pass-through that hands an ImageView and a drawable to the library's
 * ImageViewBindingAdapter; ActivityPayResultBinding sets its result icon through it.
 */
package adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.adapters.ImageViewBindingAdapter;

/**
 * Binding adapter for an ImageView's drawable.
 */
public class ImageBindingAdapter {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        ImageViewBindingAdapter.setImageDrawable(view, drawable);
    }
}
