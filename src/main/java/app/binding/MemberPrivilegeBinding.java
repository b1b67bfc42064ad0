/*
 * Binds a member level privilege and a selected flag to a row made of an icon, a label and a
 * divider. setPrivilege marks bit 1, setSelected marks bit 2 and invalidateAll sets bit 4.
 * executeBindings snapshots and clears the bits. It reloads the icon and label text when bit 1 or
 * 4 is set, and restyles icon alpha, label colour and divider when bit 2 or 4 is set, so changing
 * one variable leaves the other's views alone.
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
import app.util.ImageBindings;

import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.MemberLevelBean;

public class MemberPrivilegeBinding
  extends PrivilegeItemBinding
{
  private static final ViewDataBinding.IncludedLayouts includes = null;
  private static final SparseIntArray viewIdMap = null;
  // bit 1: privilege, bit 2: selected, bit 4: invalidate all
  private long dirtyFlags = -1L;
  private final View divider;
  private final LinearLayout rootLayout;
  
  public MemberPrivilegeBinding(DataBindingComponent bindingComponent, View root)
  {
    // All four slots are found by layout tag, so viewIdMap is null and every mapped view has its
    // tag cleared.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
  }
  
  private MemberPrivilegeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (ImageView)bindings[1], (TextView)bindings[2]);
    this.icon.setTag(null);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.divider = ((View)bindings[3]);
    this.divider.setTag(null);
    this.label.setTag(null);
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
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public void setPrivilege(MemberLevelBean.Privilege privilege)
  {
    this.privilege = privilege;
    synchronized (this)
    {
      this.dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }
  
  @Override
  public void setSelected(Boolean selected)
  {
    this.selected = selected;
    synchronized (this)
    {
      this.dirtyFlags |= 0x2;
    }
    notifyPropertyChanged(70);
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
    MemberLevelBean.Privilege privilege = this.privilege;
    Boolean selected = this.selected;
    String image = null;
    String str1;
    String imageUrl;
    if ((dirtyFlags & 0x5) != 0L)
    {
      // The icon URL is AppConfig.uploadBase followed by the privilege's image path. After that,
      // str1 is reused to hold the name.
      str1 = AppConfig.uploadBase;
      String name;
      if (privilege != null)
      {
        image = privilege.getImage();
        name = privilege.getName();
      }
      else
      {
        name = null;
      }
      imageUrl = str1 + image;
      str1 = name;
    }
    else
    {
      str1 = null;
      imageUrl = null;
    }
    long selectedFlags = dirtyFlags & 0x6;
    int m = 0;
    int labelColor;
    int dividerVisibility;
    if (selectedFlags != 0L)
    {
      // safeUnbox turns a null selected into false, which gives the unselected look.
      boolean isSelected = ViewDataBinding.safeUnbox(selected);
      if (selectedFlags != 0L)
      {
        if (isSelected) {
          // These higher bits record which branch ran. The apply steps below test only masks 0x5
          // and 0x6, which none of these bits overlap.
          dirtyFlags = dirtyFlags | 0x10 | 0x40 | 0x100;
        } else {
          dirtyFlags = dirtyFlags | 0x8 | 0x20 | 0x80;
        }
      }
      // When selected, the label takes colour cD41818, the divider is visible and the icon alpha
      // is 255. When unselected, the label takes colour c80222222, the divider is INVISIBLE so it
      // keeps its space, and the alpha is 100.
      labelColor = ViewDataBinding.getColorFromResource(this.label, isSelected ? R.color.cD41818 : R.color.c80222222);
      if (!isSelected) {
        m = View.INVISIBLE;
      }
      dividerVisibility = m;
      // Up to this point m held the divider visibility. From here it holds the icon alpha on a 0
      // to 255 scale.
      m = isSelected ? 255 : 100;
    }
    else
    {
      dividerVisibility = 0;
      labelColor = 0;
    }
    if ((dirtyFlags & 0x5) != 0L)
    {
      ImageBindings.loadUrl(this.icon, imageUrl);
      TextBindingAdapter.setText(this.label, str1);
    }
    if ((dirtyFlags & 0x6) != 0L)
    {
      this.icon.setAlpha(m);
      this.divider.setVisibility(dividerVisibility);
      this.label.setTextColor(labelColor);
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
