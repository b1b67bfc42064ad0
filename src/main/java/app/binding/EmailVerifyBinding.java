/*
 * Binds a verification screen layout to a single Boolean, selected, whose only effect is to show
 * or hide a constraint-layout group. The constructor maps the inflated hierarchy into a ten-slot
 * array, hands slots 2 to 9 to the superclass, keeps slots 0 and 1 for itself, then marks
 * everything dirty. setSelected records a dirty bit under the instance lock and requests a rebind.
 * executeBindings later takes and clears the bits in one locked step and pushes the resulting
 * visibility to the group.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;

public class EmailVerifyBinding extends EmailInputBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Each view found by resource id is paired with the array slot it fills; slots 0 and 1 are
        // absent because the constructor reads the root and the group from those slots directly.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.tv_tips, 3);
        sViewsWithIds.put(R.id.til_email, 4);
        sViewsWithIds.put(R.id.et_email, 5);
        sViewsWithIds.put(R.id.til_code, 6);
        sViewsWithIds.put(R.id.et_code, 7);
        sViewsWithIds.put(R.id.iv_code, 8);
        sViewsWithIds.put(R.id.tv_enter, 9);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private final androidx.constraintlayout.widget.Group hintGroup;

    /**
     * Bit 0x1 means selected changed and 0x2 means a full rebind was asked for; starting with
     * every bit set keeps hasPendingBindings true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public EmailVerifyBinding(DataBindingComponent bindingComponent, View root) {
        // The 10 is the slot count: the root, the group and the eight id-mapped views listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private EmailVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.talvero.store.view.EmailAutoCompleteTextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.talvero.store.view.MTitleBar) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.hintGroup = (androidx.constraintlayout.widget.Group) bindings[1];
        this.hintGroup.setTag(null);
        // Ties this binding to the root view, then invalidateAll schedules the first pass so the
        // group gets a visibility even if setSelected is never called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so earlier bits are replaced by the full-rebind bit 0x2, which
        // executeBindings handles the same way as a change of selected.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are cleared only by executeBindings, so this stays true from any setter
            // call until the next pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSelected(java.lang.Boolean Selected) {
        // The field is written before the bit is set, and executeBindings clears the bits before
        // reading the field, so a value set during a pass is either read by it or marked for the
        // next one.
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen under the lock so a concurrent setter marks the next pass
            // instead of having its bit erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean Selected = this.selected;
        int groupVisibility = 0;
        boolean safeUnboxSelected = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // read ViewDataBinding.safeUnbox(Selected)
                safeUnboxSelected = ViewDataBinding.safeUnbox(Selected);
            if((dirtyFlags & 0x3L) != 0) {
                if(safeUnboxSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // the group is shown only while Selected is true
            if (!safeUnboxSelected) {
                // groupVisibility starts at 0, which equals View.VISIBLE, so only the false case
                // needs a branch; for example null gives GONE and true keeps VISIBLE.
                groupVisibility = View.GONE;
            }
        }
        // Visibility is pushed only when selected changed or a full rebind was asked for;
        // otherwise the group keeps whatever it had.
        if ((dirtyFlags & 0x3L) != 0) {
            this.hintGroup.setVisibility(groupVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
