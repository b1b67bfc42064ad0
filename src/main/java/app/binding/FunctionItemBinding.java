/*
 * Abstract data-binding holder for an item layout whose one exposed view is an image; subclasses
 * implement setFunction to bind a FunctionBean, which may be null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.FunctionBean;

public abstract class FunctionItemBinding extends ViewDataBinding {

    /**
     * Nothing in this class assigns it, so it stays null until a subclass stores a bean.
     */
    protected FunctionBean function;

    @NonNull
    public final ImageView icon;

    protected FunctionItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
    }

    public abstract void setFunction(@Nullable FunctionBean function);
}
