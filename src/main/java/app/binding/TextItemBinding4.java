package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding holding an icon and a title view; subclasses implement setText to store the string
 * and rebind.
 */
public abstract class TextItemBinding4
  extends ViewDataBinding
{
  public final ImageView icon;
  public final TextView title;
  protected String text;
  
  protected TextItemBinding4(Object paramObject, View paramView, int paramInt, ImageView paramImageView, TextView paramTextView)
  {
    super(paramObject, paramView, paramInt);
    this.icon = paramImageView;
    this.title = paramTextView;
  }
  
  public abstract void setText(String paramString);
}
