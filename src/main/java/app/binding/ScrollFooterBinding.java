/*
 * Drives a list footer inside a ConsecutiveScrollerLayout from three Boolean flags. selected and
 * visible decide whether the title text and its two dividers show, and enabled picks the footer
 * text and whether it can be clicked. Each setter marks its own bit and requests a rebind.
 * executeBindings takes and clears the bits. It works out visibility only when selected, visible
 * or a full invalidate is pending (mask 0xB), and text only when enabled or an invalidate is
 * pending (mask 0xC).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TextBindingAdapter;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.talvero.store.R;

public class ScrollFooterBinding
  extends BooleanStateBinding
{
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  // bit 1: selected, bit 2: visible, bit 4: enabled, bit 8: invalidate all
  private long dirtyFlags = -1L;
  private final ConsecutiveScrollerLayout rootLayout;
  private final View topDivider;
  private final View bottomDivider;
  
  static
  {
    viewIdMap.put(R.id.recyclerView, 4);
  }
  
  public ScrollFooterBinding(DataBindingComponent bindingComponent, View root)
  {
    // There are five slots. Slots 0 to 3 (root, dividers and title) are found by layout tag, and
    // slot 4 by the recyclerView id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
  }
  
  private ScrollFooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (RecyclerView)bindings[4], (TextView)bindings[2]);
    this.rootLayout = ((ConsecutiveScrollerLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.topDivider = ((View)bindings[1]);
    this.topDivider.setTag(null);
    this.bottomDivider = ((View)bindings[3]);
    this.bottomDivider.setTag(null);
    this.titleText.setTag(null);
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
      this.dirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public void setEnabled(Boolean enabled)
  {
    this.enabled = enabled;
    synchronized (this)
    {
      this.dirtyFlags |= 0x4;
    }
    notifyPropertyChanged(42);
    super.requestRebind();
  }
  
  @Override
  public void setSelected(Boolean selected)
  {
    this.selected = selected;
    synchronized (this)
    {
      this.dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }
  
  @Override
  public void setVisible(Boolean visible)
  {
    this.visible = visible;
    synchronized (this)
    {
      this.dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(83);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    Boolean localSelected = this.selected;
    Boolean localVisible = this.visible;
    Boolean localEnabled = this.enabled;
    long l1 = l & 0xB;
    boolean notSelected;
    if (l1 != 0L)
    {
      // safeUnbox maps a null flag to false, so a null selected counts as not selected.
      notSelected = !ViewDataBinding.safeUnbox(localSelected);
      if (l1 != 0L)
      {
        if (notSelected) {
          l |= 0x200;
        } else {
          l |= 0x100;
        }
      }
    }
    else
    {
      notSelected = false;
    }
    long l2 = l & 0xC;
    String str;
    boolean clickable;
    if (l2 != 0L)
    {
      boolean isEnabled = ViewDataBinding.safeUnbox(localEnabled);
      if (l2 != 0L)
      {
        if (isEnabled) {
          l |= 0x80;
        } else {
          l |= 0x40;
        }
      }
      // While enabled, the footer shows the list_footer_loading string and is not clickable. When
      // disabled, it shows VIEW_MORE and becomes clickable.
      str = this.titleText.getResources().getString(isEnabled ? R.string.list_footer_loading : R.string.VIEW_MORE);
      clickable = ViewDataBinding.safeUnbox(!isEnabled);
    }
    else
    {
      str = null;
      clickable = false;
    }
    boolean shown;
    // Bit 0x200 is set above only when the footer is not selected, so visible is read only in that
    // case.
    if ((0x200 & l) != 0L) {
      shown = ViewDataBinding.safeUnbox(localVisible);
    } else {
      shown = false;
    }
    long l3 = l & 0xB;
    int i;
    if (l3 != 0L)
    {
      // The combined rule is that the footer shows only if it is not selected and visible is true.
      // For example, selected false with visible true gives VISIBLE. Selected true gives GONE
      // whatever visible holds, and a null visible also gives GONE.
      if (!notSelected) {
        shown = false;
      }
      if (l3 != 0L)
      {
        if (shown) {
          l |= 32L;
        } else {
          l |= 16L;
        }
      }
      if (!shown) {
        i = View.GONE;
      } else {
        i = View.VISIBLE;
      }
    }
    else
    {
      i = 0;
    }
    // Both dividers and the title share one visibility value, so they appear and vanish together.
    if ((0xB & l) != 0L)
    {
      this.topDivider.setVisibility(i);
      this.bottomDivider.setVisibility(i);
      this.titleText.setVisibility(i);
    }
    // When only enabled changed, the visibility step above is skipped, and the default 0 in i is
    // never applied.
    if ((l & 0xC) != 0L)
    {
      this.titleText.setClickable(clickable);
      TextBindingAdapter.setText(this.titleText, str);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
