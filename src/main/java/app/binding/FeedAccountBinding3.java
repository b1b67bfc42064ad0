/*
 * Declares a binding base for a layout with an avatar image and two text views, holding one
 * FeedAccountBean variable that a concrete binding stores through setInfluencer.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talvero.store.model.FeedAccountBean;

public abstract class FeedAccountBinding3 extends ViewDataBinding {

  public final ImageView avatar;

  public final TextView nameText;

  public final TextView contentText;

  protected FeedAccountBean influencer;

  protected FeedAccountBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, TextView nameText, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.nameText = nameText;
    this.contentText = contentText;
  }

  public abstract void setInfluencer(FeedAccountBean influencer);

    /**
     * Returns the stored bean as is, which is null while nothing has been stored in the field.
     */
    @Nullable
    public FeedAccountBean getInfluencer() {
        return influencer;
    }
}
