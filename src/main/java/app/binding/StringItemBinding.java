/*
 * Abstract binding holder for a list item with two bindable strings, title and subtitle, and
 * references to a container, an icon and a label; subclasses implement both setters.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class StringItemBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected String title;
    @Bindable
    protected String subtitle;
    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    /**
     * The icon comes before the container in the parameter list, unlike the field order.
     */
    protected StringItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, LinearLayout container, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.container = container;
        this.label = label;
    }
    public abstract void setTitle(@Nullable String title);
    public abstract void setSubtitle(@Nullable String subtitle);
}
