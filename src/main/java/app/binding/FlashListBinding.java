/*
 * Concrete binding for a titled list layout whose only bound work is styling the refresh list. The
 * public constructor locates the views through mapBindings, hands them to the base class and calls
 * invalidateAll, which sets dirty bit 0 and requests a rebind. executeBindings then takes and
 * clears the flags under the lock and applies the recycler style once while bit 0 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

import app.util.ImageBindings;

public class FlashListBinding extends TitleListBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps layout ids to slots 3 to 7 of the array from mapBindings; slots 0 to 2 come from
        // layout tags, and the casts in the private constructor rely on these slot numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_empty, 3);
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.iv_head, 6);
        sViewsWithIds.put(R.id.recyclerView_flash, 7);
    }

    private final LinearLayout linearRoot;
    private final CoordinatorLayout coordinatorRoot;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 0 before the
     * first pass.
     */
    private long dirtyFlags = -1L;

    public FlashListBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field triggers a rebind; only invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0 is the only flag used, so the style is applied after each invalidateAll and
        // skipped when the flags were already cleared.
        if ((dirtyFlags & 0x1L) != 0)
        {
            ImageBindings.setupRecyclerStyle(this.refreshList, 22);
        }
    }

    private FlashListBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (AppBarLayout) objects[5], (ImageView) objects[6], (View) objects[3], (RecyclerView) objects[7], (LRecyclerView) objects[2], (MTitleBar) objects[4]);
        this.linearRoot = (LinearLayout) objects[0];
        // Clearing the tags removes the layout markers that mapBindings used to find these views.
        this.linearRoot.setTag(null);
        this.coordinatorRoot = (CoordinatorLayout) objects[1];
        this.coordinatorRoot.setTag(null);
        this.refreshList.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
