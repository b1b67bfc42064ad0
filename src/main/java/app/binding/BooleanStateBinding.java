/*
 * Declares a binding base that exposes a RecyclerView and a title TextView and keeps three
 * nullable Boolean variables, whose setters a concrete binding has to implement.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BooleanStateBinding extends ViewDataBinding {

  public final RecyclerView recyclerView;

  public final TextView titleText;

  /**
   * Boxed Boolean, so each of these three fields can hold null as well as true or false.
   */
  protected Boolean selected;

  protected Boolean enabled;

  protected Boolean visible;

  protected BooleanStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  public abstract void setSelected(Boolean selected);

  public abstract void setEnabled(Boolean enabled);

  public abstract void setVisible(Boolean visible);
}
