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

/**
 * Base binding for a review row. The constructor only stores eleven resolved views; subclasses
 * implement setApp and setReview to hold the values and rebind.
 */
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
  
  /**
   * Arguments are positional and seven share the TextView type, so swapping two still compiles but
   * wires text to the wrong view.
   */
  protected ReviewItemBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView, RecyclerView paramRecyclerView, LinearLayout paramLinearLayout, TextView paramTextView1, MRatingStarView paramMRatingStarView, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5, TextView paramTextView6, TextView paramTextView7)
  {
    super(paramObject, paramView, paramInt);
    this.praiseIcon = paramImageView;
    this.pictureList = paramRecyclerView;
    this.layoutReply = paramLinearLayout;
    this.tvReply = paramTextView1;
    this.ratingStar = paramMRatingStarView;
    this.translateText = paramTextView2;
    this.contentText = paramTextView3;
    this.specText = paramTextView4;
    this.helpfulText = paramTextView5;
    this.memberNameText = paramTextView6;
    this.timeText = paramTextView7;
  }
  
  public abstract void setApp(MyApplication paramApp);
  
  public abstract void setReview(ProductReviewBean paramProductReviewBean);
}
