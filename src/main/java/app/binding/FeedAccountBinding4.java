/*
 * Binds a FeedAccountBean to a constraint layout row and shows the bean's nickname in contentText.
 * setInfluencer stores the bean and marks bit 1, and invalidateAll sets bit 2. executeBindings
 * takes and clears the bits, then writes the text when either bit is set. Every flag read and
 * write happens inside synchronized blocks, so a setter that runs during a rebind still leaves its
 * bit for the next pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;

import com.talvero.store.R;
import com.talvero.store.model.FeedAccountBean;

public class FeedAccountBinding4
  extends FeedAccountBinding3
{
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  // bit 1: influencer, bit 2: invalidate all
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;
  
  static
  {
    viewIdMap.put(R.id.imageView, 2);
    viewIdMap.put(R.id.tv_count, 3);
  }
  
  public FeedAccountBinding4(DataBindingComponent bindingComponent, View root)
  {
    // There are four slots. Slot 0 is the root and slot 1 is contentText, both found through their
    // layout tags. Slots 2 and 3 come from viewIdMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
  }
  
  private FeedAccountBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (ImageView)bindings[2], (TextView)bindings[3], (TextView)bindings[1]);
    this.rootLayout = ((ConstraintLayout)bindings[0]);
    // The tags are cleared once the views are mapped, because data binding uses them only to find
    // the views.
    this.rootLayout.setTag(null);
    this.contentText.setTag(null);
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
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public void setInfluencer(FeedAccountBean influencer)
  {
    this.influencer = influencer;
    synchronized (this)
    {
      this.dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      l1 = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    FeedAccountBean localFeedAccountBean = this.influencer;
    // Mask 0x3 covers the bean bit and the invalidate bit. A null bean gives null text.
    long l2 = l1 & 0x3;
    String str;
    if ((l2 != 0L) && (localFeedAccountBean != null)) {
      str = localFeedAccountBean.getNickname();
    } else {
      str = null;
    }
    if (l2 != 0L)
    {
      TextBindingAdapter.setText(this.contentText, str);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
