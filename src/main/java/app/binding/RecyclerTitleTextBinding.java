/*
 * Holds a list, a title bar and a title text view plus one string variable. setText is left to
 * subclasses, and RecyclerTitleTextBindingImpl writes the string into titleText and hides the view
 * when it is empty.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.view.MTitleBar;

public abstract class RecyclerTitleTextBinding extends ViewDataBinding {

  // region fields

  public final RecyclerView recyclerView;
  public final MTitleBar titleBar;
  public final TextView titleText;

  // endregion

  // region properties

  protected String text;

  /**
   * In RecyclerTitleTextBindingImpl, a null or empty value hides titleText.
   */
  public abstract void setText(String value);

  // endregion

  // region constructor

  protected RecyclerTitleTextBinding(Object bindingComponent, View root, int localFieldCount,
                                     RecyclerView recyclerView, MTitleBar titleBar, TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  // endregion
}
