package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvero.store.view.MTitleBar;

/**
 * Base for a titled list screen with an empty-state view. isLoading is the only bindable variable.
 */
public abstract class RecyclerListBinding extends ViewDataBinding {
    @NonNull
    public final View emptyView;
    @NonNull
    public final LRecyclerView recyclerView;
    @NonNull
    public final MTitleBar titleBar;
    @NonNull
    public final TextView tvEmpty;
    @Bindable
    protected Boolean isLoading;

    protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View emptyView, LRecyclerView recyclerView, MTitleBar titleBar, TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.tvEmpty = tvEmpty;
    }

    public abstract void setLoading(@Nullable Boolean isLoading);

    /**
     * Returns the stored isLoading, which may be null. The accessor pair is named setLoading and
     * getLoading.
     */
    public Boolean getLoading() {
        return isLoading;
    }
}
