/*
 * Declares the binding for a toggle row: left and right icons, a container and a label TextView.
 * It is bound to checked and enabled Booleans and a label string, which subclasses receive through
 * the abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToggleBinding extends ViewDataBinding {

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final LinearLayout container;

    public final TextView textView;

    /**
     * The checked and enabled states are boxed, so each starts null and stays null until its
     * setter is called.
     */
    protected java.lang.Boolean mIsChecked;

    protected java.lang.Boolean mIsEnabled;

    protected java.lang.String mLabel;

    /**
     * leftIcon and rightIcon share a type, so their argument order decides which image is which.
     */
    protected ToggleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView leftIcon
, ImageView rightIcon
, LinearLayout container
, TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.textView = textView;
    }
    public abstract void setIsChecked(java.lang.Boolean IsChecked);
    public abstract void setIsEnabled(java.lang.Boolean IsEnabled);
    public abstract void setLabel(java.lang.String Label);

}
