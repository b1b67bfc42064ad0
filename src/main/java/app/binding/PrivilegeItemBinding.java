/*
 * Declares the icon and label views and the privilege and selected values that a privilege row
 * binds. The constructor only records the views, and subclasses store the two values in the
 * abstract setters.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.MemberLevelBean;

public abstract class PrivilegeItemBinding
  extends ViewDataBinding
{
  public final ImageView icon;
  public final TextView label;
  protected MemberLevelBean.Privilege privilege;
  protected Boolean selected;
  
  protected PrivilegeItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView label)
  {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.label = label;
  }
  
  public abstract void setPrivilege(MemberLevelBean.Privilege privilege);
  
  public abstract void setSelected(Boolean selected);
}
