/*
 * Shows a version update prompt from a VersionInfoBean. The description goes into titleText, and
 * icon is hidden when the update is forced. setVersionInfo marks bit 1 and invalidateAll sets bit
 * 2. executeBindings snapshots and clears the bits under the lock, then recomputes and applies
 * both views when either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;

import com.talvero.store.R;
import com.talvero.store.model.VersionInfoBean;

public class VersionUpdateBinding
  extends VersionInfoBinding
{
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  // bit 1: versionInfo, bit 2: invalidate all
  private long dirtyFlags = -1L;
  private final LinearLayout rootLayout;
  
  static
  {
    viewIdMap.put(R.id.iv_top, 3);
    viewIdMap.put(R.id.tv_new, 4);
    viewIdMap.put(R.id.tv_title, 5);
    viewIdMap.put(R.id.tv_update, 6);
  }
  
  public VersionUpdateBinding(DataBindingComponent bindingComponent, View root)
  {
    // There are seven slots. Slots 0 to 2 are found by layout tag, which is why root, icon and
    // titleText have their tags cleared. Slots 3 to 6 come from viewIdMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
  }
  
  private VersionUpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (ImageView)bindings[2], (ImageView)bindings[3], (TextView)bindings[1], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[6]);
    this.icon.setTag(null);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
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
  public void setVersionInfo(VersionInfoBean versionInfo)
  {
    this.versionInfo = versionInfo;
    synchronized (this)
    {
      this.dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    VersionInfoBean versionInfo = this.versionInfo;
    long versionInfoFlags = dirtyFlags & 3L;
    String descText = null;
    // 0 is View.VISIBLE, and this value is kept unless the update is forced.
    int iconVisibility = 0;
    if (versionInfoFlags != 0L)
    {
      int forceUpdate;
      String desc;
      if (versionInfo != null)
      {
        forceUpdate = versionInfo.getForceUpdate();
        desc = versionInfo.getDesc();
      }
      else
      {
        desc = null;
        forceUpdate = 0;
      }
      // forceUpdate 0 means the update is optional. Any other value, such as 1, counts as forced
      // and hides the icon.
      boolean optional = forceUpdate == 0;
      if (versionInfoFlags != 0L)
      {
        if (optional) {
          dirtyFlags |= 8L;
        } else {
          dirtyFlags |= 4L;
        }
      }
      if (desc != null) {
        // Turns each literal backslash followed by n in the description into a real line break.
        // For example, the four characters a, backslash, n, b become a, newline, b.
        descText = desc.replace("\\n", "\n");
      }
      // hidden when the update is forced
      if (!optional) {
        iconVisibility = View.GONE;
      }
    }
    // Mask 3 equals versionInfoFlags. The bits added above are higher and do not affect this test.
    if ((dirtyFlags & 3L) != 0L)
    {
      this.icon.setVisibility(iconVisibility);
      TextBindingAdapter.setText(this.titleText, descText);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
