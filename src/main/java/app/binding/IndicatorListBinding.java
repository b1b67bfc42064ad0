/*
 * Wraps a LinearLayout that holds a container, a RecyclerView and two indicator TextViews, and
 * binds no variables. The constructor maps five view slots, hands slots 1 to 4 to
 * TwoTextListBinding and keeps the root. invalidateAll marks a rebind and executeBindings only
 * clears the flag, so a rebind never changes a view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;

public class IndicatorListBinding
  extends TwoTextListBinding
{
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  private long dirtyFlags = -1L;
  private final LinearLayout rootLayout;
  
  static
  {
    viewIdMap.put(R.id.layout_container, 1);
    viewIdMap.put(R.id.recyclerView, 2);
    viewIdMap.put(R.id.indicator, 3);
    viewIdMap.put(R.id.indicator2, 4);
  }
  
  public IndicatorListBinding(DataBindingComponent bindingComponent, View root)
  {
    // Slot 0 is the root, found by its layout tag. Slots 1 to 4 come from the ids in viewIdMap.
    // The super call passes them in the order indicator, indicator2, container, list.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
  }
  
  private IndicatorListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (TextView)bindings[3], (TextView)bindings[4], (ConstraintLayout)bindings[1], (RecyclerView)bindings[2]);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      this.dirtyFlags = 0L;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
