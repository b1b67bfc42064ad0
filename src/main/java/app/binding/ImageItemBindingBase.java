package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for an image item binding that has a main image and a badge image, plus the showBadge and
 * imageUrl values that subclass setters store and bind; the views are fixed at construction and
 * the values change only through the abstract setters.
 */
public abstract class ImageItemBindingBase extends ViewDataBinding {

    public final ImageView imageView;
    public final ImageView badgeView;

    protected Boolean showBadge;
    protected String imageUrl;

    protected ImageItemBindingBase(Object bindingComponent, View root, int localFieldCount,
                                   ImageView imageView,
                                   ImageView badgeView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.badgeView = badgeView;
    }

    public abstract void setShowBadge(Boolean showBadge);

    public abstract void setImageUrl(String imageUrl);
}
