/*
 * Holds one text view of an inflated layout for direct use by callers. It declares no variables,
 * and the constructor only stores the view after the base class is set up.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding2 extends ViewDataBinding {

  // region fields

  public final TextView textView;

  // endregion

  // region constructor

  protected SingleTextBinding2(Object bindingComponent, View root, int localFieldCount,
                               TextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.textView = textView;
  }

  // endregion
}
