/*
 * Declares a binding base that only holds the views of a titled list layout: an image, a
 * container, a RecyclerView and an MTitleBar, with no variables or binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.view.MTitleBar;

public abstract class TitleListBinding extends ViewDataBinding {

  public final ImageView imageView;

  public final ConstraintLayout container;

  public final RecyclerView recyclerView;

  public final MTitleBar titleBar;

  /**
   * Stores each view passed in by a concrete binding in the matching public final field.
   */
  protected TitleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ConstraintLayout container, RecyclerView recyclerView,
      MTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }
}
