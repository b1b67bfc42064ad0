/*
 * Binds a list row that has no bound variables: a ConstraintLayout root with left and right icons,
 * a name and description pair of text views, and a divider. The constructor collects them by id
 * into a six-slot array and passes them to ItemHeaderBinding. invalidateAll sets a single bit and
 * executeBindings only clears it, because no view value is computed here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;

public class ListItemBinding extends ItemHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Slot numbers come from this map, and slot 0 is reserved for the root. Adding a view here
        // means raising the slot count passed to mapBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_left, 1);
        viewsWithIds.put(R.id.tv_name, 2);
        viewsWithIds.put(R.id.tv_desc, 3);
        viewsWithIds.put(R.id.iv_right, 4);
        viewsWithIds.put(R.id.divider, 5);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1, so the binding reports pending work until its first pass clears the flags.
     */
    private long dirtyFlags = -1L;

    private ListItemBinding(@NonNull  DataBindingComponent bindingComponent, @NonNull  View root, @NonNull  Object[] bindings) {
        // The superclass takes its views in a different order from their slots: the title is
        // tv_name (slot 2) and the subtitle tv_desc (slot 3).
        super(bindingComponent, root, 0, (View) bindings[5], (ImageView) bindings[1], (ImageView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, and it means "rebind all". With nothing to bind, it just
            // keeps hasPendingBindings true until the next pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    /**
     * With no expressions to evaluate, the pass only resets the flags under the lock.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public ListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five mapped views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
