/*
 * Holds the views of a product review row as public final fields. The review and the application
 * object are kept as protected values that subclasses set through setApp and setReview. The
 * constructor forwards the root to ViewDataBinding and stores each view. Its parameter order
 * differs from the field order, so a subclass must pass views in the constructor's order, starting
 * with praiseIcon and pictureList.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ProductReviewBean;
import com.talvero.store.view.MRatingStarView;

public abstract class ReviewItemBinding
  extends ViewDataBinding
{
  public final ImageView praiseIcon;
  public final TextView contentText;
  public final LinearLayout layoutReply;
  public final TextView specText;
  public final TextView translateText;
  public final RecyclerView pictureList;
  public final TextView memberNameText;
  public final TextView tvReply;
  public final MRatingStarView ratingStar;
  public final TextView helpfulText;
  protected ProductReviewBean review;
  public final TextView timeText;
  protected MyApplication app;
  
  protected ReviewItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView praiseIcon, RecyclerView pictureList, LinearLayout layoutReply, TextView tvReply, MRatingStarView ratingStar, TextView translateText, TextView contentText, TextView specText, TextView helpfulText, TextView memberNameText, TextView timeText)
  {
    super(bindingComponent, root, localFieldCount);
    this.praiseIcon = praiseIcon;
    this.pictureList = pictureList;
    this.layoutReply = layoutReply;
    this.tvReply = tvReply;
    this.ratingStar = ratingStar;
    this.translateText = translateText;
    this.contentText = contentText;
    this.specText = specText;
    this.helpfulText = helpfulText;
    this.memberNameText = memberNameText;
    this.timeText = timeText;
  }
  
  /**
   * Subclasses implement both setters; this class never reads review or app itself.
   */
  public abstract void setApp(MyApplication app);
  
  public abstract void setReview(ProductReviewBean review);
}
