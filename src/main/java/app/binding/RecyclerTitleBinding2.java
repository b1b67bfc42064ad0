/*
 * Holds a list and a title bar from an inflated layout for callers to configure. It declares no
 * variables, and RecyclerTitleBindingImpl supplies these views from the layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.view.MTitleBar;

public abstract class RecyclerTitleBinding2 extends ViewDataBinding {

  // region fields

  public final RecyclerView recyclerView;
  public final MTitleBar titleBar;

  // endregion

  // region constructor

  protected RecyclerTitleBinding2(Object bindingComponent, View root,
                                  int localFieldCount, RecyclerView recyclerView, MTitleBar titleBar) {
    super(bindingComponent, root, localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  // endregion
}
