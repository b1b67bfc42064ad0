/*
 * Binds a FunctionBean and an integer status onto a three-view list item: the icon and title come
 * from the bean, and the container background comes from the status. Each typed setter stores its
 * value, ORs a bit into mDirtyFlags and requests a rebind. Bit 1 means the bean changed, bit 2 the
 * status, and bit 4 everything (set by invalidateAll). executeBindings takes a snapshot of those
 * bits, clears them under the object lock, and then touches only the views whose bits were set.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BackgroundBindingAdapter;
import adapters.TextBindingAdapter;
import resources.DrawableLoader;
import app.util.ImageBindings;

import com.talvero.store.R;
import com.talvero.store.model.FunctionBean;

public class FunctionItemBinding4 extends FunctionItemBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mContainer;
    private final ImageView mIcon;
    private final TextView mTitle;
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces this with 4 before
     * any binding runs.
     */
    private long mDirtyFlags = -1;

    public FunctionItemBinding4(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the root's three tagged views into an array, in the slot order the
        // private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FunctionItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mContainer = (LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker that the layout used to locate the view.
        this.mContainer.setTag(null);
        this.mIcon = (ImageView) bindings[1];
        this.mIcon.setTag(null);
        this.mTitle = (TextView) bindings[2];
        this.mTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing makes the next pass rebind both the icon and title and
            // the background.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFunction(FunctionBean Function) {
        this.function = Function;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public void setStatus(Integer Status) {
        this.status = Status;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking the snapshot and clearing it under the lock means a setter that runs during
            // the rest of this pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FunctionBean function = this.function;
        Integer status = this.status;
        boolean roseRed = false;
        int icon;
        String name;
        // Mask 5 covers a new bean or a full invalidation. With a null bean, the icon id becomes 0
        // and the title becomes null.
        if ((dirtyFlags & 5) != 0 && function != null) {
            icon = function.getResId();
            name = function.getName();
        } else {
            icon = 0;
            name = null;
        }
        // Mask 6 covers a new status or a full invalidation. A null status unboxes to 0, which
        // gives remainder 0 and the peach red case. Status 7 gives 7 % 3 = 1.
        long statusFlags = dirtyFlags & 6;
        int remainder;
        boolean peachRed;
        if (statusFlags != 0) {
            remainder = ViewDataBinding.safeUnbox(status) % 3;
            peachRed = remainder == 0;
            if (statusFlags != 0) {
                if (peachRed) {
                    // Bits 8 and above are set only on the local copy and steer later branches: 16
                    // marks the peach case, and 8 marks the non-peach case that picks between the
                    // other two gradients.
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
        } else {
            remainder = 0;
            peachRed = false;
        }
        long otherColorFlags = dirtyFlags & 8;
        Drawable drawable;
        if (otherColorFlags != 0) {
            // Remainder 1 (status 1, 4, 7) gives rose red, and remainder 2 gives purple. A
            // negative status gives a negative remainder, so -1 % 3 = -1, which falls to purple.
            if (remainder == 1) {
                roseRed = true;
            }
            if (otherColorFlags != 0) {
                if (roseRed) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            drawable = DrawableLoader.load(this.mContainer.getContext(),
                    roseRed ? R.drawable.layer_gradient_rose_red : R.drawable.layer_gradient_purple);
        } else {
            drawable = null;
        }
        long backgroundFlags = dirtyFlags & 6;
        if (backgroundFlags != 0) {
            // Peach red replaces the drawable chosen above only for remainder 0. Otherwise the
            // rose or purple drawable loaded earlier is kept.
            if (peachRed) {
                drawable = DrawableLoader.load(this.mContainer.getContext(), R.drawable.layer_gradient_peach_red);
            }
        } else {
            drawable = null;
        }
        if (backgroundFlags != 0) {
            // The background is rewritten only on a status change or a full invalidation, so a
            // bean-only change leaves it as it was.
            BackgroundBindingAdapter.setBackground(this.mContainer, drawable);
        }
        if ((dirtyFlags & 5) != 0) {
            // With a null bean, resource id 0 is passed on as is.
            ImageBindings.loadResId(this.mIcon, icon);
            TextBindingAdapter.setText(this.mTitle, name);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
