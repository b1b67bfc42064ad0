/*
 * Binds the verification screen and shows one of two view groups depending on status. setStatus
 * stores the value, sets bit 0x1 and requests a rebind; invalidateAll sets 0x2, and either bit
 * makes executeBindings recompute both visibilities. Status 0 shows the email input, hint layout
 * and submit text, and status 1 shows the icon, message, get-code and hint texts. Any other value
 * hides all seven.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;
import com.talvero.store.view.MTitleBar;

public class VerifyCodeBinding extends VerifyCodeBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 8 to 12 are found by view id; slots 0 to 7 come from binding tags, which the
        // constructor clears after mapping.
        sViewsWithIds.put(R.id.title_bar, 8);
        sViewsWithIds.put(R.id.tv_point, 9);
        sViewsWithIds.put(R.id.tv_email, 10);
        sViewsWithIds.put(R.id.tv_get_code, 11);
        sViewsWithIds.put(R.id.tv_code_error, 12);
    }
    // views
    private final ImageView iconImage;
    private final LinearLayout layoutHint;
    private final TextView messageText;
    private final LinearLayout rootLayout;

    public VerifyCodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private VerifyCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[2]
            , (MTitleBar) bindings[8]
            , (TextView) bindings[12]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        this.emailInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutHint = (LinearLayout) bindings[1];
        this.layoutHint.setTag(null);
        this.iconImage = (ImageView) bindings[4];
        this.iconImage.setTag(null);
        this.messageText = (TextView) bindings[5];
        this.messageText.setTag(null);
        this.getCodeText.setTag(null);
        this.hintText.setTag(null);
        this.submitText.setTag(null);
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
            // Sets only the invalidate bit, which the 0x3 masks in executeBindings treat like a
            // status change, so the first pass already applies the visibilities.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
        return false;
    }

    @Override
    public void setStatus(Integer Status) {
        this.status = Status;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding that the status changed before the rebind is
        // queued.
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means a setStatus call during this pass
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Integer Status = status;
        // views shown while the status is 0
        int statusZeroVisibility = 0;
        // views shown while the status is 1
        int statusOneVisibility;
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null status into 0, so an unset status shows the status-0 views.
            int statusValue = ViewDataBinding.safeUnbox(Status);
            boolean isStatusOne = statusValue == 1;
            boolean isStatusZero = statusValue == 0;
            dirtyFlags |= isStatusOne ? 0x20L : 0x10L;
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= isStatusZero ? 0x8L : 0x4L;
            }
            // Worked cases: status 1 gives statusOneVisibility VISIBLE and statusZeroVisibility
            // GONE, and status 0 gives the reverse because statusZeroVisibility starts at 0
            // (View.VISIBLE). Status 2 makes both GONE.
            statusOneVisibility = isStatusOne ? View.VISIBLE : View.GONE;
            if (!isStatusZero) {
                statusZeroVisibility = View.GONE;
            }
        } else {
            statusOneVisibility = 0;
        }
        // Every view is set on each status change, so a group hidden by one status reappears when
        // the status returns.
        if ((dirtyFlags & 0x3L) != 0) {
            this.emailInput.setVisibility(statusZeroVisibility);
            this.layoutHint.setVisibility(statusZeroVisibility);
            this.iconImage.setVisibility(statusOneVisibility);
            this.messageText.setVisibility(statusOneVisibility);
            this.getCodeText.setVisibility(statusOneVisibility);
            this.hintText.setVisibility(statusOneVisibility);
            this.submitText.setVisibility(statusZeroVisibility);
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
