/*
 * Declares a binding base for a version entry: it exposes two images and four text views and keeps
 * a VersionInfoBean that concrete bindings store through setVersionInfo.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.VersionInfoBean;

public abstract class VersionInfoBinding extends ViewDataBinding {

  public final ImageView icon;

  public final ImageView arrow;

  public final TextView titleText;

  public final TextView versionText;

  public final TextView contentText;

  public final TextView dateText;

  protected VersionInfoBean versionInfo;

  protected VersionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageView arrow, TextView titleText, TextView versionText,
      TextView contentText, TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.arrow = arrow;
    this.titleText = titleText;
    this.versionText = versionText;
    this.contentText = contentText;
    this.dateText = dateText;
  }

  /**
   * Left to the concrete binding; the base only declares the protected versionInfo field that such
   * a setter can fill.
   */
  public abstract void setVersionInfo(VersionInfoBean versionInfo);
}
