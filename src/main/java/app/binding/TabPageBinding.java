/*
 * Binds a layout whose only mapped view is a TabLayout in slot 0, which is the root itself. With
 * no variables and no expressions, rebinding does nothing but clear the dirty bit set by
 * invalidateAll. hasPendingBindings is therefore true only between that call and the next
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public class TabPageBinding extends TabBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the one view is found through its binding tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public TabPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TabPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TabLayout) bindings[0]
            );
        this.tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Nothing is bound, so the flags are just cleared; leaving them set would keep
        // hasPendingBindings true.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
        // dirty flag
        private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
