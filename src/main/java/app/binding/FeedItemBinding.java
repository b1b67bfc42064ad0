/*
 * Holds the views of one feed entry (author avatar, action icons, image, comment and tag lists,
 * text fields and a video player) together with the FeedBean they show. setFeed is abstract, so
 * how the bean reaches the views lies with a subclass, and getFeed reads back whatever that setter
 * stored. All view references are final and assigned once in the constructor, in parameter order.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.model.FeedBean;
import com.talvero.store.view.FeedVideoPlayer;

public abstract class FeedItemBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final ImageView likeIcon;
    public final ImageView commentIcon;
    public final ImageView shareIcon;
    public final ImageView moreIcon;
    public final ImageView playIcon;
    public final ImageView ratingIcon;
    public final RecyclerView imageList;
    public final RecyclerView commentList;
    public final RecyclerView tagList;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView contentText;
    public final FeedVideoPlayer videoPlayer;
    /**
     * Protected so a subclass setter can store the bean that getFeed returns.
     */
    protected FeedBean feed;

    protected FeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarImage
        , ImageView likeIcon
        , ImageView commentIcon
        , ImageView shareIcon
        , ImageView moreIcon
        , ImageView playIcon
        , ImageView ratingIcon
        , RecyclerView imageList
        , RecyclerView commentList
        , RecyclerView tagList
        , TextView nameText
        , TextView timeText
        , TextView contentText
        , FeedVideoPlayer videoPlayer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.likeIcon = likeIcon;
        this.commentIcon = commentIcon;
        this.shareIcon = shareIcon;
        this.moreIcon = moreIcon;
        this.playIcon = playIcon;
        this.ratingIcon = ratingIcon;
        this.imageList = imageList;
        this.commentList = commentList;
        this.tagList = tagList;
        this.nameText = nameText;
        this.timeText = timeText;
        this.contentText = contentText;
        this.videoPlayer = videoPlayer;
    }

    public abstract void setFeed(FeedBean feed);


    /**
     * The field starts null, so this returns null until a feed has been stored.
     */
    @Nullable
    public FeedBean getFeed() {
        return feed;
    }
}
