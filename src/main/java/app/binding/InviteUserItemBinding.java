/*
 * Abstract data-binding holder for an invite-user item layout with three text views; subclasses
 * implement setInviteUser to bind an InviteUserBean, which may be null.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.InviteUserBean;

public abstract class InviteUserItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView codeView;

    @NonNull
    public final TextView rewardView;

    protected InviteUserBean inviteUser;

    /**
     * All three parameters are TextViews, so the argument order alone decides which widget becomes
     * the name, code or reward field. They are final and cannot be replaced later.
     */
    protected InviteUserItemBinding(Object bindingComponent, View root, int localFieldCount, TextView nameView, TextView codeView, TextView rewardView) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.codeView = codeView;
        this.rewardView = rewardView;
    }

    public abstract void setInviteUser(@Nullable InviteUserBean inviteUser);
}
