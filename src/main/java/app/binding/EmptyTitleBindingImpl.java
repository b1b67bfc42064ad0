/*
 * Binds a list layout with a root LinearLayout, an LRecyclerView held as list, an empty-state
 * view, a title bar and a tv_add TextView, with no variables. The constructor maps the views and
 * calls invalidateAll, which sets dirty bit 0x1 and requests a rebind. executeBindings takes and
 * clears the flags and, while that bit was set, applies setupRecyclerStyle to the list.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

import app.util.ImageBindings;

public class EmptyTitleBindingImpl extends ListBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * layout_empty, title_bar and tv_add fill slots 2 to 4; slot 0 is the root and slot 1 the
     * tagged recycler view passed to the superclass as the list.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_empty, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.tv_add, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;

    public EmptyTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five views are mapped into one array that the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EmptyTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (LRecyclerView) bindings[1]
            , (MTitleBar) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the mapping tag on the recycler view, which is the only view the bindings touch.
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id and keeps nothing, so a value set here never reaches the views.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The list is styled with 22 only after a full invalidation; no other path sets the bit.
        if ((dirtyFlags & 0x1L) != 0) {
            ImageBindings.setupRecyclerStyle(this.list, 22);
        }
    }

}
