/*
 * Holds an icon, a container layout and a label for a text item, plus a content string filled by
 * an abstract setter. This base only stores the views and leaves binding to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final LinearLayout container;
    public final TextView label;
    protected String content;

    protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , LinearLayout container
        , TextView label
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.label = label;
    }

    public abstract void setContent(String content);

}
