/*
 * Abstract binding that exposes the header, tab and list views of a profile layout as public final
 * fields and holds an account bean, a hashtag bean and a follow flag in protected fields. The
 * three typed setters are left to a subclass, and the getters just read the protected fields back,
 * so each returns null until the matching setter has stored a value.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.model.FeedAccountBean;
import com.talvero.store.model.FeedHashTagBean;
import com.talvero.store.view.MTitleBar;

public abstract class FeedProfileBinding extends ViewDataBinding {

  /**
   * Protected so a subclass's setAccount, setHashTag and setFollowed can store the values the
   * getters return; followed is a boxed Boolean, so null is possible alongside true and false.
   */
  protected FeedAccountBean account;
  protected FeedHashTagBean hashTag;
  protected Boolean followed;

  public FeedAccountBean getAccount() {
    return this.account;
  }

  public FeedHashTagBean getHashTag() {
    return this.hashTag;
  }

  public Boolean getFollowed() {
    return this.followed;
  }

  public final AppBarLayout appBar;
  public final ConstraintLayout contentLayout;
  public final ImageView ivBack;
  public final ImageView ivShare;
  public final ImageView ivCover;
  public final View divider;
  public final LRecyclerView recyclerView;
  public final TabLayout tabLayout;
  public final MTitleBar titleBar;
  public final TextView tvName;
  public final TextView tvBio;
  public final TextView tvFollowers;
  public final TextView tvFollowing;
  public final TextView tvPosts;
  public final TextView tvHashTag;
  public final TextView tvFollow;

  /**
   * Views are assigned strictly by position, so a caller must pass them in this order; swapping
   * two TextView or ImageView arguments would still compile but put data in the wrong views.
   */
  protected FeedProfileBinding(Object obj, View view, int index, AppBarLayout appBarLayout
      , ConstraintLayout layout, ImageView ivBack, ImageView ivShare, ImageView ivCover
      , View divider, LRecyclerView recyclerView, TabLayout tabLayout, MTitleBar titleBar, TextView tvName
      , TextView tvBio, TextView tvFollowers, TextView tvFollowing, TextView tvPosts
      , TextView tvHashTag, TextView tvFollow) {
    super(obj, view, index);
    this.appBar = appBarLayout;
    this.contentLayout = layout;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.ivCover = ivCover;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvName = tvName;
    this.tvBio = tvBio;
    this.tvFollowers = tvFollowers;
    this.tvFollowing = tvFollowing;
    this.tvPosts = tvPosts;
    this.tvHashTag = tvHashTag;
    this.tvFollow = tvFollow;
  }

  /**
   * Abstract, so how the account is stored and applied to the views is decided by the subclass.
   */
  public abstract void setAccount(FeedAccountBean account);

  public abstract void setHashTag(FeedHashTagBean hashTag);

  public abstract void setFollowed(Boolean followed);
}
