/*
 * Holds the views of an expandable info block (close and arrow icons, a container for more
 * content, two content texts and an enter label) plus an expanded flag. getExpanded returns the
 * stored flag, and setExpanded is left to subclasses. ExpandableInfoBindingImpl implements it by
 * toggling visibility and the arrow rotation.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExpandableInfoBinding extends ViewDataBinding {

  // region fields

  public final ImageView closeIcon;
  public final ImageView arrowIcon;
  public final LinearLayout moreLayout;
  public final TextView contentText1;
  public final TextView contentText2;
  public final TextView enterText;

  // endregion

  // region properties

  protected Boolean expanded;

  public Boolean getExpanded() {
    // Null until something stores a value, since the field is a boxed Boolean.
    return expanded;
  }

  /**
   * Subclasses store the flag and refresh the views that depend on it.
   */
  public abstract void setExpanded(Boolean value);

  // endregion

  // region constructor

  protected ExpandableInfoBinding(Object bindingComponent, View root, int localFieldCount,
                                  ImageView closeIcon, ImageView arrowIcon,
                                  LinearLayout moreLayout,
                                  TextView contentText1, TextView contentText2,
                                  TextView enterText) {
    super(bindingComponent, root, localFieldCount);
    this.closeIcon = closeIcon;
    this.arrowIcon = arrowIcon;
    this.moreLayout = moreLayout;
    this.contentText1 = contentText1;
    this.contentText2 = contentText2;
    this.enterText = enterText;
  }

  // endregion
}
