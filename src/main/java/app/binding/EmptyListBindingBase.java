/*
 * Exposes an LRecyclerView and an empty-state view as public final fields of a list layout
 * binding; the constructor stores the views it receives and forwards the rest to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

public abstract class EmptyListBindingBase extends ViewDataBinding {

    public final LRecyclerView recyclerView;
    public final View emptyView;

    protected EmptyListBindingBase(Object bindingComponent, View root, int localFieldCount,
                                   View emptyView,
                                   LRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

}
