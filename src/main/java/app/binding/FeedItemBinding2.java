/*
 * Binds one feed entry to its views. The three typed setters store a FeedBean and two Boolean
 * flags in inherited fields, OR in a dirty bit and schedule a rebind; executeBindings then reads
 * the bits and updates only the views that depend on what changed. The constructor maps the
 * inflated hierarchy into ten slots, hands the views to the superclass and calls invalidateAll, so
 * the first pass binds everything. mDirtyFlags is the state these methods share, and each method
 * touches it inside a synchronized block.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.TextBindingAdapter;

import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.FeedAccountBean;
import com.talvero.store.model.FeedBean;

import app.util.ImageBindings;
import app.util.TextFormatter;

public class FeedItemBinding2 extends AbstractFeedItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots for views found by id instead of by binding tag; R.id.imageView goes
     * to slot 9, which becomes the first argument to the superclass.
     */
    private static final SparseIntArray sViewIdsMap = new SparseIntArray();

    static {
        sViewIdsMap.put(R.id.imageView, 9);
    }

    private final ImageView ivAuthorAvatar;

    public FeedItemBinding2(DataBindingComponent bindingComponent, View root) {
    // Ten slots cover indices 0 to 9, and the private constructor reads every one of them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewIdsMap));
  }
  private FeedItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[9]
        , (ImageView) bindings[5]
        , (ImageView) bindings[3]
        , (ImageView) bindings[7]
        , (ImageView) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[4]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        );
    this.mCover.setTag(null);
    this.mLikeIcon.setTag(null);
    this.mCommentIcon.setTag(null);
    this.mShareIcon.setTag(null);
    this.mActionBar.setTag(null);
    // Slot 2 stays in this class as ivAuthorAvatar instead of going to the superclass.
    this.ivAuthorAvatar = (ImageView) bindings[2];
    this.ivAuthorAvatar.setTag(null);
    this.mLikeCount.setTag(null);
    this.mCommentCount.setTag(null);
    this.mShareCount.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x8 alone suffices because each mask in executeBindings
        // includes it, so every view is rebound on the next pass.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  /**
   * Like the other two setters: store the value, OR in its own bit under the lock, notify
   * listeners for its property id, then schedule executeBindings; several calls before a pass are
   * all handled by that one pass.
   */
  @Override
  public void setIsFollowed(java.lang.Boolean Followed) {
    this.mIsFollowed = Followed;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(36);
    super.requestRebind();
  }
  @Override
  public void setFeed(FeedBean Feed) {
    this.mFeed = Feed;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(52);
    super.requestRebind();
  }
  @Override
  public void setIsLiked(java.lang.Boolean Liked) {
    this.mIsLiked = Liked;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(68);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags in one locked step, so a setter called while this pass runs
    // leaves its bit for the next pass instead of having it wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FeedAccountBean feedInfluencer = null;
    FeedBean Feed = mFeed;
    int FeedLikeNum = 0;
    int FeedFeedType = 0;
    int mShareIconVFlags = 0;
    java.lang.Boolean Liked = mIsLiked;
    boolean commentSelected = false;
    boolean likeSelected = false;
    java.lang.String FeedContent = null;
    int FeedLiked = 0;
    java.lang.String coverUrl = null;
    java.lang.String feedInfluencerVia = null;
    java.lang.Boolean Followed = mIsFollowed;
    boolean FollowedBoolean = false;
    int FeedMultiPicture = 0;
    int avatarVFlags = 0;
    int mLikeIconVFlags = 0;
    java.lang.String FeedInfluencerNickname = null;
    java.lang.String Baseurl = null;
    java.lang.String FeedLikeNumNum = null;

    // Mask 0x9 is the feed bit or the initial bit. With a null feed every derived value keeps its
    // default: content and nickname texts are null, the like count is formatted from 0,
    // mCommentIcon is unselected, and mShareIcon and ivAuthorAvatar are GONE.
    if ((dirtyFlags & 0x9L) != 0) {
        Baseurl = AppConfig.uploadRoot;
      if (Feed != null) {
        feedInfluencer = Feed.getInfluencer();
        FeedFeedType = Feed.getFeedType();
        FeedLiked = Feed.getLiked();
        FeedLikeNum = Feed.getLikeNum();
        FeedContent = Feed.getContent();
        FeedMultiPicture = Feed.getMultiPicture();
      }
      if (feedInfluencer != null) {
        feedInfluencerVia = feedInfluencer.getVia();
        FeedInfluencerNickname = feedInfluencer.getNickname();
      }
        // String concatenation turns a null via into the text null, so coverUrl is never null even
        // without an influencer.
        coverUrl = (Baseurl) + (feedInfluencerVia);
      if((dirtyFlags & 0x9L) != 0) {
        if(FeedFeedType == 2) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
      }
      if((dirtyFlags & 0x9L) != 0) {
        if(FeedMultiPicture == 1) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }
        // Example: feed type 2 shows mShareIcon and any other type hides it; liked equal to 1
        // selects mCommentIcon, and multiPicture equal to 1 shows ivAuthorAvatar.
        mShareIconVFlags = ((FeedFeedType == 2)) ? View.VISIBLE : View.GONE;
          commentSelected = (FeedLiked == 1);
        avatarVFlags = (FeedMultiPicture == 1) ? View.VISIBLE : View.GONE;
        FeedLikeNumNum = TextFormatter.formatCount(FeedLikeNum);
    }
      if ((dirtyFlags & 0xaL) != 0) {
              likeSelected = ViewDataBinding.safeUnbox(Liked);
      }
    // Mask 0xc is the followed bit or the initial bit; safeUnbox turns a null flag into false, so
    // an unset isFollowed makes mLikeIcon GONE, just as an unset isLiked leaves it unselected.
    if ((dirtyFlags & 0xcL) != 0) {
        FollowedBoolean = ViewDataBinding.safeUnbox(Followed);
      if((dirtyFlags & 0xcL) != 0) {
        if(FollowedBoolean) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
      }
      mLikeIconVFlags = (FollowedBoolean) ? View.VISIBLE : View.GONE;
    }

      if ((dirtyFlags & 0x9L) != 0) {
              ImageBindings.loadCircleUrl(mCover, coverUrl, true);
                mCommentIcon.setSelected(commentSelected);
                mShareIcon.setVisibility(mShareIconVFlags);
                ivAuthorAvatar.setVisibility(avatarVFlags);
              TextBindingAdapter.setText(mLikeCount, FeedContent);
              TextBindingAdapter.setText(mCommentCount, FeedLikeNumNum);
              TextBindingAdapter.setText(mShareCount, FeedInfluencerNickname);
      }
      // Example: setIsLiked(true) alone gives dirtyFlags 0x2, so only this block and the 0xa
      // computation run; mLikeIcon becomes selected and every other view keeps its state.
      if ((dirtyFlags & 0xaL) != 0) {
              mLikeIcon.setSelected(likeSelected);
      }
      if ((dirtyFlags & 0xcL) != 0) {
              mLikeIcon.setVisibility(mLikeIconVFlags);
      }
  }
  // bit 0: feed, bit 1: liked, bit 2: followed, bit 3: initial binding
  private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
