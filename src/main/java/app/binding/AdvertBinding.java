/*
 * Holds the advert image view of an inflated layout together with an advert bean. Subclasses
 * implement setAdvert, and the base constructor only stores the image view after the base class is
 * set up.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.AdvertBean;

public abstract class AdvertBinding extends ViewDataBinding {

  // region fields

  public final ImageView advertImage;

  // endregion

  // region properties

  protected AdvertBean advert;

  /**
   * Left abstract, so the base class never ties the bean to advertImage itself.
   */
  public abstract void setAdvert(AdvertBean value);

  // endregion

  // region constructor

  protected AdvertBinding(Object bindingComponent, View root, int localFieldCount,
                          ImageView imageView) {
    super(bindingComponent, root, localFieldCount);
    this.advertImage = imageView;
  }

  // endregion
}
