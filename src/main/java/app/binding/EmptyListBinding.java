/*
 * Holds the empty-state view, the list and the title bar of a list screen as final fields, each
 * assigned once in the constructor. There are no bindable variables, so a subclass only has to map
 * these views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvero.store.view.MTitleBar;

public abstract class EmptyListBinding extends ViewDataBinding {
    public final View emptyLayout;
    public final LRecyclerView recyclerView;
    public final MTitleBar titleBar;

    protected EmptyListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View emptyLayout
        , LRecyclerView recyclerView
        , MTitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

}
