/*
 * Abstract binding base for a list screen that exposes an empty-state view, an LRecyclerView list,
 * an MTitleBar and a text view, all handed in once by the subclass constructor and held in public
 * final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvero.store.view.MTitleBar;

public abstract class ListBinding extends ViewDataBinding {
    public final View emptyView;

    public final LRecyclerView list;

    public final MTitleBar titleBar;

    public final TextView text;

    protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount, View emptyView, LRecyclerView list, MTitleBar titleBar, TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.list = list;
        this.titleBar = titleBar;
        this.text = text;
    }
}
