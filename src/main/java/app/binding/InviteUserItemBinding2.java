/*
 * Binds an InviteUserBean to a list row that holds three text views. The invited user's points and
 * email are written into two of them. The third, found by its id, is only handed to the parent
 * class. setInviteUser stores the bean, sets bit 0x1 and requests a rebind. executeBindings reads
 * and clears the flags under the lock and writes both texts when the bean changed or a full rebind
 * is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.R;
import com.talvero.store.model.InviteUserBean;

public class InviteUserItemBinding2 extends InviteUserItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // tv_time has a view id instead of a binding tag, so this map tells mapBindings to place
        // it in slot 3; nothing in this class writes to it.
        sViewsWithIds.put(R.id.tv_time, 3);
    }

    private final ConstraintLayout root;

    private long mDirtyFlags = -1L;

    public InviteUserItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the three text views at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private InviteUserItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.nameView.setTag(null);
        this.codeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone satisfies the 0x3 mask, so both texts are written on the first pass
            // even with no bean.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setInviteUser(InviteUserBean inviteUser) {
        this.inviteUser = inviteUser;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InviteUserBean inviteUser = this.inviteUser;
        long inviteUserDirty = dirtyFlags & 0x3L;
        String pointText = null;
        String email;

        if (inviteUserDirty != 0) {
            int inviteUserPoint;
            // A null bean writes "+0" and an empty email rather than leaving the old texts in
            // place.
            if (inviteUser != null) {
                inviteUserPoint = inviteUser.getPoint();
                email = inviteUser.getEmail();
            } else {
                email = null;
                inviteUserPoint = 0;
            }
            // The point count always gets a plus sign in front: 15 becomes "+15".
            pointText = "+" + inviteUserPoint;
        } else {
            email = null;
        }
        if (inviteUserDirty != 0) {
            // Going by the code, nameView carries the formatted points and codeView the email,
            // whatever their names suggest.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, pointText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeView, email);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
