/*
 * Abstract binding base for a layout with one image and one text view; a subclass constructor
 * passes both views in and they are exposed as public final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    public final ImageView image;

    public final TextView text;


    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView image,
                               TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.text = text;
    }
}
