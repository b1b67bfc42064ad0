/*
 * Holds typed references to a layout's empty-state view, LRecyclerView and MTitleBar, so
 * subclasses can map the views once and callers can reach them without lookups.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvero.store.view.MTitleBar;

public abstract class BaseLayoutBinding extends ViewDataBinding {

    public final View emptyView;

    public final LRecyclerView recyclerView;

    public final MTitleBar titleBar;

    /**
     * Each reference is final and set once here; the base ViewDataBinding gets the root view and
     * the local field count.
     */
    protected BaseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View emptyView
, LRecyclerView recyclerView
, MTitleBar titleBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

}
