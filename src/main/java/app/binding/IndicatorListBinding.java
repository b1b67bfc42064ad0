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

/**
 * Binding with no variables. It only resolves views, so executeBindings just clears the dirty
 * state.
 */
public class IndicatorListBinding
  extends TwoTextListBinding
{
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  /**
   * Starts at -1, all bits set, so the binding reports pending work until the first
   * executeBindings.
   */
  private long dirtyFlags = -1L;
  private final LinearLayout rootLayout;
  
  static
  {
    // Id-mapped slots 1 to 4 must match the casts in the private constructor. Slot 0 is the root,
    // found by tag.
    viewIdMap.put(R.id.layout_container, 1);
    viewIdMap.put(R.id.recyclerView, 2);
    viewIdMap.put(R.id.indicator, 3);
    viewIdMap.put(R.id.indicator2, 4);
  }
  
  public IndicatorListBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // 5 slots cover indices 0 through 4.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 5, includes, viewIdMap));
  }
  
  private IndicatorListBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    super(paramDataBindingComponent, paramView, 0, (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[4], (ConstraintLayout)paramArrayOfObject[1], (RecyclerView)paramArrayOfObject[2]);
    this.rootLayout = ((LinearLayout)paramArrayOfObject[0]);
    this.rootLayout.setTag(null);
    setRootTag(paramView);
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
      // Any nonzero value makes hasPendingBindings true; with no variables, the bits themselves
      // are never read.
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this)
    {
      // Clearing the flag is the only work, and it stops hasPendingBindings from reporting pending
      // work.
      this.dirtyFlags = 0L;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
