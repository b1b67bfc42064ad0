/*
 * Abstract binding holder that exposes one divider View, stored by the constructor after the
 * ViewDataBinding base is set up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DividerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final View divider;

    protected DividerBinding(Object bindingComponent, View root, int localFieldCount, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
    }
}
