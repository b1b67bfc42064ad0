/*
 * Base type for a form screen's generated binding. The constructor passes the binding component,
 * root view and observed-field count to ViewDataBinding. It then keeps three text inputs, a title
 * bar and a message text as public final view references that callers read directly.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.talvero.store.view.MTitleBar;

public abstract class FormBaseBinding extends ViewDataBinding {
    public final TextInputEditText inputFirst;
    public final TextInputEditText inputSecond;
    public final TextInputEditText inputThird;
    public final MTitleBar titleBar;
    public final TextView messageText;

    /**
     * Subclasses pass views already found in the inflated layout, and nothing here checks them for
     * null.
     */
    protected FormBaseBinding(Object bindingComponent, View root, int localFieldCount, TextInputEditText inputFirst, TextInputEditText inputSecond, TextInputEditText inputThird, MTitleBar titleBar, TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.inputThird = inputThird;
        this.titleBar = titleBar;
        this.messageText = messageText;
    }
}
