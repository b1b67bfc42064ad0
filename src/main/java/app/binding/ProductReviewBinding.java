/*
 * Holds the views of a product review item and four variables: a points bean, a review bean and
 * two Boolean switches. The abstract setters leave it to subclasses how these reach the views. The
 * base class only stores the ten views passed to its constructor, in the order given after
 * localFieldCount.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.model.MPointsForCommentBean;
import com.talvero.store.model.ProductReviewBean;

public abstract class ProductReviewBinding extends ViewDataBinding {

  // region fields

  public final ImageView starIcon;
  public final ImageView avatarIcon;
  public final LinearLayout pointsLayout;
  public final LinearLayout reviewLayout;
  /**
   * Lists the review's images; no adapter or layout manager is set on it here.
   */
  public final RecyclerView imageList;
  public final TextView nameText;
  public final TextView dateText;
  public final TextView contentText;
  public final TextView replyText;
  public final TextView countText;

  // endregion

  // region properties

  protected MPointsForCommentBean points;

  /**
   * Pairs with showPoints. The base class does not tie the bean to pointsLayout itself.
   */
  public abstract void setPoints(MPointsForCommentBean value);

  /**
   * A boxed Boolean, so it can be null as well as true or false, and subclasses decide what null
   * means.
   */
  protected Boolean showPoints;

  public abstract void setShowPoints(Boolean value);

  protected ProductReviewBean review;

  /**
   * Pairs with showReview. Each setter changes one variable, so callers set the bean and its
   * switch separately.
   */
  public abstract void setReview(ProductReviewBean value);

  protected Boolean showReview;

  public abstract void setShowReview(Boolean value);

  // endregion

  // region constructor

  protected ProductReviewBinding(Object bindingComponent, View root, int localFieldCount,
                                 ImageView starIcon, ImageView avatarIcon,
                                 LinearLayout pointsLayout, LinearLayout reviewLayout,
                                 RecyclerView imageList,
                                 TextView nameText, TextView dateText,
                                 TextView contentText, TextView replyText, TextView countText
  ) {
    super(bindingComponent, root, localFieldCount);
    this.starIcon = starIcon;
    this.avatarIcon = avatarIcon;
    this.pointsLayout = pointsLayout;
    this.reviewLayout = reviewLayout;
    this.imageList = imageList;
    this.nameText = nameText;
    this.dateText = dateText;
    this.contentText = contentText;
    this.replyText = replyText;
    this.countText = countText;
  }

  // endregion
}
