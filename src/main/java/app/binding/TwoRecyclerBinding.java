/*
 * Holds a LinearLayout with two RecyclerViews found by id and has no variables to bind.
 * invalidateAll sets flag 1 and requests a rebind, and executeBindings only resets the flags to 0.
 * hasPendingBindings therefore reports true until the first pass and false after it. The
 * RecyclerViews are passed to the base class for other code to fill.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;

public class TwoRecyclerBinding extends DualRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Neither RecyclerView has a binding tag, so both are found by id into slots 1 and 2.
        sViewsWithIds.put(R.id.recyclerView_left, 1);
        sViewsWithIds.put(R.id.recyclerView_right, 2);
    }

    // views
    private final LinearLayout mRootLayout;
    // runtime
    private long mDirtyFlags = -1L;

    public TwoRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                sIncludes, sViewsWithIds));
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
            // Flag 1 only marks the binding as pending; no view depends on it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing depends on the flags, so the pass only clears them under the lock; after it,
            // hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }

    private TwoRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (RecyclerView) bindings[2]
        );
        // Only the root came from a binding tag, so it is the only view whose tag is cleared.
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
