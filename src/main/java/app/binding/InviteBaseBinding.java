/*
 * Holds the views of the invite screen (code text, share options, a code input with its enter
 * button, and the title bar) together with two Boolean state values. enabled and expanded are set
 * through abstract setters, and only expanded has a getter here.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.view.MTitleBar;

public abstract class InviteBaseBinding extends ViewDataBinding {
    public final EditText inputText;
    public final LinearLayout layoutEmail;
    public final LinearLayout layoutFacebook;
    public final LinearLayout layoutInput;
    public final LinearLayout layoutMessage;
    public final MTitleBar titleBar;
    public final TextView tvEnter;
    public final TextView tvInviteCode;
    /**
     * Both are boxed and stay null until their setters run, so any code reading them has to handle
     * null.
     */
    protected Boolean enabled;
    protected Boolean expanded;

    protected InviteBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText inputText
        , LinearLayout layoutEmail
        , LinearLayout layoutFacebook
        , LinearLayout layoutInput
        , LinearLayout layoutMessage
        , MTitleBar titleBar
        , TextView tvEnter
        , TextView tvInviteCode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputText = inputText;
        this.layoutEmail = layoutEmail;
        this.layoutFacebook = layoutFacebook;
        this.layoutInput = layoutInput;
        this.layoutMessage = layoutMessage;
        this.titleBar = titleBar;
        this.tvEnter = tvEnter;
        this.tvInviteCode = tvInviteCode;
    }

    public abstract void setEnabled(Boolean enabled);

    /**
     * Returns the stored expanded value as is, which is null while it is unset.
     */
    public Boolean getExpanded() {
        return expanded;
    }

    public abstract void setExpanded(Boolean expanded);

}
