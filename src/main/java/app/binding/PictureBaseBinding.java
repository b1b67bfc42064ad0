/*
 * Abstract view holder with one ImageView, plus a picture string that subclasses store and apply
 * to it through setPicture.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class PictureBaseBinding extends ViewDataBinding {

    public final ImageView imageView;

    protected String picture;

    public abstract void setPicture(@Nullable String picture);

    protected PictureBaseBinding(Object bindingComponent, View root, int localFieldCount,
        ImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

}
