/*
 * Binds one feed post item from a FeedBean and a Context. It fills the author avatar and nickname,
 * the content text, the like count, the favorite and like states, the expand-arrow rotation, a
 * translation language line and a relative post time. The typed setters store their value, set a
 * dirty bit and request a rebind. executeBindings later takes and clears the bits under the
 * instance lock and updates only the views that depend on what changed. Bit 0x1 is the feed, 0x2
 * the context and 0x4 a full invalidation, so mask 0x5 means feed-dependent work and 0x7 means any
 * change.
 */
package app.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talvero.store.model.FeedAccountBean;
import com.talvero.store.model.FeedBean;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import app.util.ImageBindings;
import app.util.TextFormatter;

public class LayoutItemFeedFollowingBinding extends FeedBinding  {

    private static final IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 11–18 of the bindings array. Slots 0–10 are filled by mapBindings
     * from the layout's own binding tags, and the private constructor reads both ranges.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(com.talvero.store.R.id.iv_more, 11);
        viewIdMap.put(com.talvero.store.R.id.viewPager, 12);
        viewIdMap.put(com.talvero.store.R.id.indicator, 13);
        viewIdMap.put(com.talvero.store.R.id.recyclerView_product, 14);
        viewIdMap.put(com.talvero.store.R.id.layout_expan, 15);
        viewIdMap.put(com.talvero.store.R.id.recyclerView_tag, 16);
        viewIdMap.put(com.talvero.store.R.id.tv_translation, 17);
        viewIdMap.put(com.talvero.store.R.id.iv_share, 18);
    }
    /**
     * Root and divider are kept here because the parent constructor call does not receive them;
     * they come from slots 0 and 9.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final View divider;
    // Determines if any field in this binding has been changed.
    private long mDirtyFlags = -1;

    /**
     * Collects the 19 view slots, indices 0–18, from the inflated root and hands them to the
     * private constructor, which casts each slot to its view type.
     */
    public LayoutItemFeedFollowingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includes, viewIdMap));
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        // Overwriting with 0x4 loses nothing, because 0x4 passes both the 0x5 feed test and the
        // 0x7 time test, so this alone refreshes every bound view.
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }
    @Override
    public void setContext(android.content.Context Context) {
        // The value is stored before the bit is set, so the pass that follows sees the new
        // context. Bit 0x2 alone fails the 0x5 test and only refreshes the post time text.
        this.context = Context;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setFeed(com.talvero.store.model.FeedBean Feed) {
        // Bit 0x1 makes executeBindings re-read every feed getter and rebind all feed-driven views
        // plus the time text.
        this.feed = Feed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is observed, so every id returns false and only the setters and
        // invalidateAll trigger rebinds.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the bits in one locked step means a setter called during binding
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read into locals once so every view in this pass uses the same feed
        // and context.
        FeedBean feed = this.feed;
        Context context = this.context;
        int translationVisibility = 0;
        boolean showTranslation;
        String likeNumText;
        int arrowRotation;
        boolean favorited;
        boolean liked;
        String timeText;
        String contentLang;
        String via;
        String content;
        String nickname;

        // The nested 0x5 test narrows to a feed change or full invalidation; a context-only change
        // skips it and reaches only the time text.
        if ((dirtyFlags & 0x7L) != 0) {
            long feedDirty = dirtyFlags & 0x5L;
            if (feedDirty != 0) {
                int likeNum;
                FeedAccountBean influencer;
                boolean showAllText;
                int favoritedFlag;
                int likedFlag;
                // A null feed binds as empty: zero likes, unselected icons, no content, no
                // nickname and no translation line.
                if (feed != null) {
                    contentLang = feed.getContentLang();
                    showTranslation = feed.getShowTranslation();
                    likeNum = feed.getLikeNum();
                    content = feed.getContent();
                    influencer = feed.getInfluencer();
                    showAllText = feed.getShowAllText();
                    favoritedFlag = feed.getFavorited();
                    likedFlag = feed.getLiked();
                } else {
                    likedFlag = 0;
                    favoritedFlag = 0;
                    showTranslation = false;
                    likeNum = 0;
                    showAllText = false;
                    contentLang = null;
                    content = null;
                    influencer = null;
                }

                // These branch bits are added to the local flags: 0x40 when translation is on,
                // 0x20 otherwise. 0x40 is tested again below to gate the translation line.
                if (feedDirty != 0) {
                    if(showTranslation) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0) {
                    if(showAllText) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // formatCount turns the raw like number into display text; a null feed still
                // passes 0.
                likeNumText = TextFormatter.formatCount(likeNum);
                // the expand arrow points the other way once the full text is shown
                arrowRotation = showAllText ? 90 : -90;
                // Only a flag of exactly 1 selects the icon; 0, 2 or any other value leaves it
                // unselected.
                favorited = favoritedFlag == 1;
                liked = likedFlag == 1;
                // The nickname and the via value used for the avatar come from the influencer;
                // without one, both stay null.
                if (influencer != null) {
                    via = influencer.getVia();
                    nickname = influencer.getNickname();
                } else {
                    via = null;
                    nickname = null;
                }
            } else {
                liked = false;
                arrowRotation = 0;
                favorited = false;
                showTranslation = false;
                likeNumText = null;
                contentLang = null;
                via = null;
                content = null;
                nickname = null;
            }
            // Runs on any change, including a context-only one, so the relative time uses the
            // current context. A null feed passes 0 as the creation time.
            timeText = TextFormatter.formatRelativeTime(context, feed != null ? feed.getGmtCreate() : 0);
        } else {
            liked = false;
            arrowRotation = 0;
            favorited = false;
            showTranslation = false;
            timeText = null;
            contentLang = null;
            likeNumText = null;
            via = null;
            content = null;
            nickname = null;
        }

        long feedChanged = dirtyFlags & 0x5L;
        // The avatar URL joins AppConfig.uploadRoot with the influencer's via value, and is built
        // only when feed views will be rebound.
        String avatarUrl = feedChanged != 0 ? com.talvero.store.base.AppConfig.uploadRoot + via : null;
        // The translation line needs showTranslation (bit 0x40) and a contentLang of at least one
        // character. For example, showTranslation true with contentLang "" gives false, and the
        // divider and textSixth both go GONE.
        boolean hasTranslation = (0x40L & dirtyFlags) != 0
                && (contentLang != null ? contentLang.length() : 0) > 0;
        if (feedChanged != 0) {
            if (!showTranslation) {
                hasTranslation = false;
            }
            if (feedChanged != 0) {
                dirtyFlags |= hasTranslation ? 0x10L : 0x8L;
            }
            if (!hasTranslation) {
                // When a translation is shown, translationVisibility keeps its default 0, which is
                // View.VISIBLE.
                translationVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // All feed-driven views are set together. The divider and textSixth share one
            // visibility, so they appear and hide as a pair.
            ImageBindings.loadCircleUrl(this.imageFirst, avatarUrl, true);
            this.imageThird.setSelected(favorited);
            this.imageSixth.setSelected(liked);
            this.divider.setVisibility(translationVisibility);
            TextViewBindingAdapter.setText(this.textFirst, content);
            TextViewBindingAdapter.setText(this.textSecond, likeNumText);
            TextViewBindingAdapter.setText(this.textThird, nickname);
            TextViewBindingAdapter.setText(this.textSixth, contentLang);
            this.textSixth.setVisibility(translationVisibility);

            // View.setRotation exists from API 11, so the arrow rotation is skipped on older
            // builds.
            if (getBuildSdkInt() >= 11) {
                this.imageSecond.setRotation(arrowRotation);
            }
        }
        // The time text updates on any dirty bit, unlike the views above, which need the feed or a
        // full invalidation.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.textFourth, timeText);
        }
    }

    /**
     * Casts each slot to the type the parent constructor expects. The slot numbers must agree with
     * viewIdMap and the layout's tags, or the casts fail.
     */
    private LayoutItemFeedFollowingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SpringDotsIndicator) bindings[13]
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[11]
            , (ImageView) bindings[18]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[15]
            , (RecyclerView) bindings[14]
            , (RecyclerView) bindings[16]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[17]
            , (TextView) bindings[10]
            , (ViewPager2) bindings[12]
            );
        // Each tagged view has its binding tag cleared once mapped, so those tags do not stay on
        // the views.
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.imageSixth.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[9];
        this.divider.setTag(null);
        this.textFirst.setTag(null);
        this.textSecond.setTag(null);
        this.textThird.setTag(null);
        this.textFourth.setTag(null);
        this.textSixth.setTag(null);
        // setRootTag links the root to this binding, and invalidateAll schedules the first full
        // bind with bit 0x4.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
