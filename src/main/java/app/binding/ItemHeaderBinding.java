/*
 * Holds the views of a header row (a divider, left and right icons, a title and a subtitle) so
 * that callers can set them directly. It declares no bindable variables, and the constructor only
 * stores the views after the base class is set up.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding extends ViewDataBinding {

  // region fields

  public final View divider;
  /**
   * The constructor takes left before right, so swapping the arguments swaps the views.
   */
  public final ImageView iconLeft;
  public final ImageView iconRight;
  public final TextView titleView;
  public final TextView subtitleView;

  // endregion

  // region constructor

  protected ItemHeaderBinding(Object bindingComponent, View root, int localFieldCount,
                              View divider,
                              ImageView iconLeft, ImageView iconRight,
                              TextView titleView, TextView subtitleView) {
    super(bindingComponent, root, localFieldCount);
    this.divider = divider;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  // endregion
}
