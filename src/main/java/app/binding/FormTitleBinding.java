/*
 * Holds references to a form's views (a plain text field, name and phone inputs, a title bar and a
 * submit label) for code that reads or wires them after inflation. It binds no variables, so
 * nothing here writes to the views.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.talvero.store.view.MTitleBar;

public abstract class FormTitleBinding extends ViewDataBinding {

  // region fields

  public final EditText input;
  public final TextInputEditText nameInput;
  public final TextInputEditText phoneInput;
  public final MTitleBar titleBar;
  public final TextView submitText;

  // endregion

  // region constructor

  protected FormTitleBinding(Object bindingComponent, View root, int localFieldCount,
                              EditText firstInput, TextInputEditText nameInput, TextInputEditText phoneInput, MTitleBar titleBar,
                              TextView submitText
  ) {
    super(bindingComponent, root, localFieldCount);
    // The plain EditText parameter firstInput is exposed as input.
    this.input = firstInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.titleBar = titleBar;
    this.submitText = submitText;
  }

  // endregion
}
