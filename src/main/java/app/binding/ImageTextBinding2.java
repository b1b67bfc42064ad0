/*
 * Abstract binding holding one image view and a protected title string; setTitle is left to a
 * subclass, which can keep the value in that field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2 extends ViewDataBinding {

    protected String title;
    public final ImageView imageView;

    public abstract void setTitle(String s);

    protected ImageTextBinding2(Object obj, View view, int index, ImageView imageView) {
        super(obj, view, index);
        this.imageView = imageView;
    }
}
