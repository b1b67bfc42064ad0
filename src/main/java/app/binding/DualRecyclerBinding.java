/*
 * Abstract binding exposing a top and a bottom RecyclerView with no bound variables. Subclasses
 * pass both views to the constructor, which keeps them in public final fields for callers to set
 * up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DualRecyclerBinding extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView topRecyclerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView bottomRecyclerView;

    protected DualRecyclerBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView topRecyclerView
        , androidx.recyclerview.widget.RecyclerView bottomRecyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topRecyclerView = topRecyclerView;
        this.bottomRecyclerView = bottomRecyclerView;
    }
}
