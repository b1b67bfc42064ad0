/*
 * Abstract binding for a title TextView driven by a visible flag and a title string. Subclasses
 * provide the view and implement both setters, which are @Nullable and so must accept null.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class VisibleTitleBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView titleView;
    // variables
    protected Boolean visible;
    protected String title;

    protected VisibleTitleBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
    public abstract void setVisible(@Nullable Boolean Visible);
    public abstract void setTitle(@Nullable String Title);
}
