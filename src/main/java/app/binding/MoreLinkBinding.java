/*
 * Binds a layout whose root is a single TextView, filling it with the MORE string resource
 * followed by " > ". It has no variables. invalidateAll sets bit 0x1, and executeBindings
 * snapshots and clears the flags under the lock, then sets the text when that bit was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;

public class MoreLinkBinding extends SingleTextBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    private long dirtyFlags = -1L;
    private MoreLinkBinding(@NonNull  DataBindingComponent bindingComponent, @NonNull  View root, @NonNull  Object[] bindings) {
        // The root view itself sits in slot 0 and becomes textView, so there is no separate root
        // layout field.
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        this.textView.setTag(null);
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        // Copies the flags and zeroes them while holding the lock. A rebind requested during the
        // pass then sets fresh bits instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String stringMoreTextView = null;
        if ((dirtyFlags & 0x1L) != 0) {
            // The string is read through the view's own resources, so it follows the current
            // configuration. A resource value X yields the text "X > ".
            stringMoreTextView = this.textView.getResources().getString(R.string.MORE) + " > ";
        }
        if ((dirtyFlags & 0x1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, stringMoreTextView);
        }
    }

    public MoreLinkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, since the root TextView is the only view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
