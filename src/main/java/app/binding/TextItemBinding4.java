/*
 * Declares an icon view, a title view and a text value for a simple item row. The constructor only
 * records the views, and subclasses implement setText.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding4
  extends ViewDataBinding
{
  public final ImageView icon;
  public final TextView title;
  protected String text;
  
  protected TextItemBinding4(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView title)
  {
    super(bindingComponent, root, localFieldCount);
    this.icon = icon;
    this.title = title;
  }
  
  public abstract void setText(String text);
}
