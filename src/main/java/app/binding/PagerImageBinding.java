/*
 * Abstract holder for a bound layout's ImageView and ViewPager2, passed in by a subclass
 * constructor and exposed as public final fields; it binds no data itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerImageBinding extends ViewDataBinding {
  public final ImageView imageView;

  public final ViewPager2 viewPager;

  protected PagerImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.viewPager = viewPager;
  }
}
