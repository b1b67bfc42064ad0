/*
 * Binds a layout holding a title bar, an edit text, a list, a side bar and a tips label, and it
 * has no bound variables. The constructor maps the view tree into a six-slot array, passes the
 * five views that have ids to the superclass, then marks itself dirty. executeBindings only clears
 * that dirty state, so a rebind writes nothing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;
import com.talvero.store.view.SideBar;

public class ContactSearchBinding extends CountrySideBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives each view id its slot in the binding array; slot 0 is kept for the root layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.editText, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.side_bar, 4);
        sViewsWithIds.put(R.id.tv_tips, 5);
    }

    private final ConstraintLayout mRoot;

    /**
     * Starts with every bit set, so bindings count as pending until invalidateAll in the
     * constructor replaces the value with the single bit 1.
     */
    private long mDirtyFlags = -1L;

    public ContactSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ContactSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[2]
                , (RecyclerView) bindings[3]
                , (SideBar) bindings[4]
                , (MTitleBar) bindings[1]
                , (TextView) bindings[5]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // Clears the tag the root carried for lookup in mapBindings.
        this.mRoot.setTag(null);
        setRootTag(root);

        invalidateAll();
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observable, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
