/*
 * Holds the views of an email entry screen as public final fields, plus a nullable selected flag
 * that subclasses fill in. The constructor only passes the root to ViewDataBinding and stores each
 * view. Its parameter order differs from the field order, so a subclass must hand views over in
 * the constructor's order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talvero.store.view.EmailAutoCompleteTextView;
import com.talvero.store.view.MTitleBar;

public abstract class EmailInputBinding
  extends ViewDataBinding
{
  public final ImageView clearIcon;
  public final TextInputEditText emailField;
  public final EmailAutoCompleteTextView emailInput;
  public final TextInputLayout emailLayout;
  public final TextView errorText;
  public final TextInputLayout passwordLayout;
  /**
   * Only setSelected implementations write this. getSelected returns it unchanged, so it is null
   * until the first call.
   */
  protected Boolean selected;
  public final TextView submitButton;
  public final MTitleBar titleBar;
  
  protected EmailInputBinding(Object bindingComponent, View root, int localFieldCount, TextInputEditText emailField, EmailAutoCompleteTextView emailInput, ImageView clearIcon, TextInputLayout emailLayout, TextInputLayout passwordLayout, MTitleBar titleBar, TextView errorText, TextView submitButton)
  {
    super(bindingComponent, root, localFieldCount);
    this.emailField = emailField;
    this.emailInput = emailInput;
    this.clearIcon = clearIcon;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.titleBar = titleBar;
    this.errorText = errorText;
    this.submitButton = submitButton;
  }
  
  public Boolean getSelected()
  {
    return this.selected;
  }
  
  public abstract void setSelected(Boolean selected);
}
