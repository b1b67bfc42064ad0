/*
 * Holds the views of a code verification screen (email input and text, title bar, and code error,
 * get-code, point, countdown, hint and submit texts) plus an Integer status. setStatus is
 * abstract, and getStatus reads back the stored value.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.view.MTitleBar;

public abstract class VerifyCodeBaseBinding extends ViewDataBinding {
    public final EditText emailInput;
    public final MTitleBar titleBar;
    public final TextView codeErrorText;
    public final TextView emailText;
    public final TextView getCodeText;
    public final TextView pointText;
    public final TextView countdownText;
    public final TextView hintText;
    public final TextView submitText;
    /**
     * Boxed, so it can be null before setStatus runs.
     */
    protected Integer status;

    protected VerifyCodeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText emailInput
        , MTitleBar titleBar
        , TextView codeErrorText
        , TextView emailText
        , TextView getCodeText
        , TextView pointText
        , TextView countdownText
        , TextView hintText
        , TextView submitText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailInput = emailInput;
        this.titleBar = titleBar;
        this.codeErrorText = codeErrorText;
        this.emailText = emailText;
        this.getCodeText = getCodeText;
        this.pointText = pointText;
        this.countdownText = countdownText;
        this.hintText = hintText;
        this.submitText = submitText;
    }

    /**
     * Returns the field as stored, without unboxing, so callers may get null.
     */
    public Integer getStatus() {
        return status;
    }

    public abstract void setStatus(Integer status);

}
