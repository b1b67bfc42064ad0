/*
 * Base binding for one feed entry. It keeps references to the avatar, the cover, three action
 * icons with their three count texts and the action bar, plus three nullable variables. Subclasses
 * implement the setters that fill mIsFollowed, mFeed and mIsLiked. The getters only return what
 * was last stored, so they give null before any setter runs.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractFeedItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mAvatar;
    @NonNull
    public final ImageView mCover;
    @NonNull
    public final ImageView mLikeIcon;
    @NonNull
    public final ImageView mCommentIcon;
    @NonNull
    public final ImageView mShareIcon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mActionBar;
    @NonNull
    public final TextView mLikeCount;
    @NonNull
    public final TextView mCommentCount;
    @NonNull
    public final TextView mShareCount;
    /**
     * A nullable Boolean, so null means no value has been stored yet, and getIsFollowed passes
     * that null back unchanged.
     */
    protected Boolean mIsFollowed;
    protected com.talvero.store.model.FeedBean mFeed;
    protected Boolean mIsLiked;

    /**
     * Views are assigned to fields in parameter order. The three icons share the ImageView type
     * and the three counts share TextView, so a subclass that swaps two of them still compiles but
     * binds the wrong view.
     */
    protected AbstractFeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatar
        , ImageView cover
        , ImageView likeIcon
        , ImageView commentIcon
        , ImageView shareIcon
        , androidx.constraintlayout.widget.ConstraintLayout actionBar
        , TextView likeCount
        , TextView commentCount
        , TextView shareCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.mAvatar = avatar;
            this.mCover = cover;
            this.mLikeIcon = likeIcon;
            this.mCommentIcon = commentIcon;
            this.mShareIcon = shareIcon;
            this.mActionBar = actionBar;
            this.mLikeCount = likeCount;
            this.mCommentCount = commentCount;
            this.mShareCount = shareCount;
    }
    public abstract void setIsFollowed(@Nullable Boolean IsFollowed);
    public abstract void setFeed(@Nullable com.talvero.store.model.FeedBean Feed);
    public abstract void setIsLiked(@Nullable Boolean IsLiked);

    @Nullable
    public com.talvero.store.model.FeedBean getFeed() {
        return mFeed;
    }

    @Nullable
    public Boolean getIsFollowed() {
        return mIsFollowed;
    }

    @Nullable
    public Boolean getIsLiked() {
        return mIsLiked;
    }
}
