/*
 * Holds a single label view and two variables, a selected flag and a label string, whose abstract
 * setters subclasses implement. TextStateBindingImpl turns the flag into a background color and
 * the string into the text.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextStateBinding2 extends ViewDataBinding {

  // region fields

  public final TextView labelView;

  // endregion

  // region properties

  protected Boolean selected;

  /**
   * Boxed, so null is possible; TextStateBindingImpl treats null as not selected.
   */
  public abstract void setSelected(Boolean value);

  protected String label;

  public abstract void setLabel(String value);

  // endregion

  // region constructor

  protected TextStateBinding2(Object bindingComponent, View root, int localFieldCount,
                              TextView labelView) {
    super(bindingComponent, root, localFieldCount);
    this.labelView = labelView;
  }

  // endregion
}
