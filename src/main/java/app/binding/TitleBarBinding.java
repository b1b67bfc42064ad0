/*
 * Abstract binding base that holds a RecyclerView and an MTitleBar, both passed in by the subclass
 * constructor and exposed as public final fields, with no bindable variables.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.view.MTitleBar;

public abstract class TitleBarBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final MTitleBar titleBar;

    protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, MTitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }
}
