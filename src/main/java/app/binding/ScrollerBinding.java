/*
 * Binds a pull-to-refresh layout whose root, a SwipeRefreshLayout in slot 0, holds a
 * ConsecutiveScrollerLayout found by id in slot 1. There are no variables, so a binding pass only
 * clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.talvero.store.R;

public class ScrollerBinding extends ConsecutiveScrollerBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Only the scroller is looked up by id; the root takes slot 0.
        viewIdMap.put(R.id.scrollerLayout, 1);
    }
    // Determines if any field in this binding has been changed.
    private long mDirtyFlags = -1;

    public ScrollerBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots, 0 and 1, cover the root and the scroller.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because nothing here depends on data.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // No view takes data, so clearing the flag is all a pass does; hasPendingBindings then
        // reports false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private ScrollerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConsecutiveScrollerLayout) bindings[1]
            , (SwipeRefreshLayout) bindings[0]
            );
        // Only the root's tag is cleared, since the scroller is matched by id.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
