package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.MemberLevelBean;

/**
 * Abstract binding for a privilege row. It only keeps the resolved views; subclasses store
 * privilege and selected and schedule the rebind.
 */
public abstract class PrivilegeItemBinding
  extends ViewDataBinding
{
  public final ImageView icon;
  public final TextView label;
  protected MemberLevelBean.Privilege privilege;
  protected Boolean selected;
  
  protected PrivilegeItemBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView, TextView paramTextView)
  {
    super(paramObject, paramView, paramInt);
    this.icon = paramImageView;
    this.label = paramTextView;
  }
  
  public abstract void setPrivilege(MemberLevelBean.Privilege paramPrivilege);
  
  public abstract void setSelected(Boolean paramBoolean);
}
