/*
 * Binds one video feed card from a FeedBean: an avatar built from the upload root and the
 * influencer's picture path, a cover picture URL, three selected states taken from 0/1 flags, and
 * three text fields. Only one variable exists, so setFeed sets dirty bit 1 and invalidateAll sets
 * bit 2. executeBindings clears the bits under the lock and, when either is set, recomputes and
 * rewrites every bound view together. The static block registers the views that have no binding
 * tag so mapBindings can place them by resource id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adapters.TextBindingAdapter;
import app.util.ImageBindings;
import app.util.TextFormatter;

import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.FeedAccountBean;
import com.talvero.store.model.FeedBean;
import com.talvero.store.view.FeedVideoPlayer;

public class FeedVideoBinding extends FeedItemBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps resource ids of untagged views to their slots in the 15-entry bindings array; filled in
     * the static block.
     */
    private static final SparseIntArray viewIds;
    private final ConstraintLayout container;
    /**
     * Starts fully set; the constructor's invalidateAll replaces it with bit 2.
     */
    private long dirtyFlags = -1L;

    public FeedVideoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIds));
    }

    private FeedVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout and slots 1 to 8 are the tagged views whose tags are
        // cleared below; slots 9 to 14, located through viewIds, are only handed to the superclass
        // and get no bindings here.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[1], (ImageView) bindings[6], (ImageView) bindings[5], (ImageView) bindings[14], (ImageView) bindings[13], (ImageView) bindings[7], (RecyclerView) bindings[11], (RecyclerView) bindings[12], (RecyclerView) bindings[10], (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[2], (FeedVideoPlayer) bindings[9]);
        this.avatarImage.setTag(null);
        this.likeIcon.setTag(null);
        this.commentIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.ratingIcon.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public void setFeed(FeedBean feed) {
        this.feed = feed;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized(this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FeedBean feed = this.feed;
        // Mask 3 is the feed bit or the full-refresh bit; either one recomputes every value, since
        // all views depend on the one feed.
        long changed = dirty & 3L;
        String avatar = null;
        boolean favoritedSelected = false;
        String content;
        String pictureUrl;
        boolean likedSelected;
        String likeCount;
        String nickname;
        boolean followSelected;
        if (changed != 0L) {
            String uploadRoot = AppConfig.uploadRoot;
            String videoPicture;
            FeedAccountBean influencer;
            int favorited;
            int liked;
            int likeNum;
            // A null feed yields null strings and zero flags, so all three states show unselected
            // and the like count is formatted from 0.
            if (feed != null) {
                videoPicture = feed.getVideoPicture();
                influencer = feed.getInfluencer();
                favorited = feed.getFavorited();
                liked = feed.getLiked();
                likeNum = feed.getLikeNum();
                content = feed.getContent();
            } else {
                content = null;
                videoPicture = null;
                influencer = null;
                favorited = 0;
                liked = 0;
                likeNum = 0;
            }

            // The cover URL is a fixed media prefix joined with the video picture path.
            pictureUrl = "https://media.example/upload/video/m/" + videoPicture;
            // Flags count as set only when exactly 1: liked 1 makes ratingIcon selected, while 0
            // or 2 leaves it unselected.
            favoritedSelected = favorited == 1;
            likedSelected = liked == 1;
            likeCount = TextFormatter.formatCount(likeNum);
            int follow;
            // With no influencer the avatar path stays null and follow is 0, so shareIcon is
            // unselected.
            if (influencer != null) {
                avatar = influencer.getVia();
                follow = influencer.getFollow();
                nickname = influencer.getNickname();
            } else {
                nickname = null;
                follow = 0;
            }

            avatar = uploadRoot + avatar;
            followSelected = follow == 1;
        } else {
            content = null;
            pictureUrl = null;
            nickname = null;
            likeCount = null;
            followSelected = false;
            likedSelected = false;
        }

        // Every view is written under the same mask, so a feed change rewrites the avatar, cover,
        // three selected states and three texts in one pass; the texts go content to nameText, the
        // formatted like count to timeText and the nickname to contentText.
        if (changed != 0L) {
            ImageBindings.loadCircleUrl(this.avatarImage, avatar, true);
            ImageBindings.loadUrl(this.likeIcon, pictureUrl);
            this.commentIcon.setSelected(favoritedSelected);
            this.shareIcon.setSelected(followSelected);
            this.ratingIcon.setSelected(likedSelected);
            TextBindingAdapter.setText(this.nameText, content);
            TextBindingAdapter.setText(this.timeText, likeCount);
            TextBindingAdapter.setText(this.contentText, nickname);
        }
    }

    static {
        // Slots 9 to 14 of the bindings array come from these ids: the video player, three
        // recycler views and two image views.
        SparseIntArray ids = new SparseIntArray();
        viewIds = ids;
        ids.put(R.id.videoPlayer, 9);
        viewIds.put(R.id.recyclerView_user, 10);
        viewIds.put(R.id.recyclerView_product, 11);
        viewIds.put(R.id.recyclerView_tag, 12);
        viewIds.put(R.id.iv_share, 13);
        viewIds.put(R.id.iv_play, 14);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
