/*
 * Maps a list page's views from its inflated root and, on its first rebind, styles the recycler
 * view through ImageBindings. The constructor maps four views, stores them in the base fields and
 * calls invalidateAll, which sets the single dirty bit and requests a rebind; executeBindings
 * later consumes that bit. With no variables, that first pass is the only work this binding does
 * unless invalidateAll is called again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

import app.util.ImageBindings;

public class EmptyListPageBinding extends EmptyListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps id-matched views to their slots in the bindings array; slots 0 and 1, the root and the
     * list, are found through their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_empty, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
    }
    // views
    private final LinearLayout rootLayout;

    public EmptyListPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EmptyListPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (LRecyclerView) bindings[1]
            , (MTitleBar) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        // setRootTag links the root view to this binding so the binding can be looked up from the
        // view later.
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
        // Copying and zeroing the flags under the lock means a change made during this pass marks
        // new work instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ImageBindings.setupRecyclerStyle(this.recyclerView, 22);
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
