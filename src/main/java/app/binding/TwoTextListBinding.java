/*
 * Declares a binding base that holds the views of a list layout with a name text, a description
 * text, a container and a RecyclerView, without variables or binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TwoTextListBinding extends ViewDataBinding {

  public final TextView nameText;

  public final TextView descriptionText;

  public final ConstraintLayout container;

  public final RecyclerView recyclerView;

  /**
   * Stores each view a concrete binding passes in, after the superclass has taken the root.
   */
  protected TwoTextListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, TextView descriptionText, ConstraintLayout container,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.descriptionText = descriptionText;
    this.container = container;
    this.recyclerView = recyclerView;
  }
}
