/*
 * Abstract binding pairing a RecyclerView with an MTitleBar and no variables. Subclasses such as
 * TitleRecyclerBinding pass both views to the constructor, which stores them in public final
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerTitleBarBinding2 extends ViewDataBinding {
    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.talvero.store.view.MTitleBar titleBar;

    protected RecyclerTitleBarBinding2(Object bindingComponent, View root, int localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.talvero.store.view.MTitleBar titleBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }
}
