package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talvero.store.view.EmailAutoCompleteTextView;
import com.talvero.store.view.MTitleBar;

/**
 * Base binding for an email form. It keeps the resolved views, and subclasses implement
 * setSelected.
 */
public abstract class EmailInputBinding
  extends ViewDataBinding
{
  public final ImageView clearIcon;
  public final TextInputEditText emailField;
  public final EmailAutoCompleteTextView emailInput;
  public final TextInputLayout emailLayout;
  public final TextView errorText;
  public final TextInputLayout passwordLayout;
  protected Boolean selected;
  public final TextView submitButton;
  public final MTitleBar titleBar;
  
  /**
   * The two TextInputLayouts and the two TextViews share types, so their order alone decides
   * emailLayout versus passwordLayout and errorText versus submitButton.
   */
  protected EmailInputBinding(Object paramObject, View paramView, int paramInt, TextInputEditText paramTextInputEditText, EmailAutoCompleteTextView paramEmailAutoCompleteTextView, ImageView paramImageView, TextInputLayout paramTextInputLayout1, TextInputLayout paramTextInputLayout2, MTitleBar paramMTitleBar, TextView paramTextView1, TextView paramTextView2)
  {
    super(paramObject, paramView, paramInt);
    this.emailField = paramTextInputEditText;
    this.emailInput = paramEmailAutoCompleteTextView;
    this.clearIcon = paramImageView;
    this.emailLayout = paramTextInputLayout1;
    this.passwordLayout = paramTextInputLayout2;
    this.titleBar = paramMTitleBar;
    this.errorText = paramTextView1;
    this.submitButton = paramTextView2;
  }
  
  /**
   * Returns the stored field, which stays null until a subclass assigns it.
   */
  public Boolean getSelected()
  {
    return this.selected;
  }
  
  public abstract void setSelected(Boolean paramBoolean);
}
