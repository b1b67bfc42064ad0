/*
 * Binds a FeedBean and a showEmpty flag onto a feed detail screen: the content, like-count and
 * content-language texts, the selected state of the favorite and thumb icons, and whether the
 * language text and its divider are shown. Setters record a bit in dirtyFlags and request a
 * rebind. executeBindings copies and clears the flags, derives values only for the changed inputs
 * and writes the matching views. The language row is shown only when showEmpty is true and the
 * feed has a non-empty content language. The list view's style is applied on the pass that follows
 * invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvero.store.model.FeedBean;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import app.util.ImageBindings;
import app.util.TextFormatter;
import adapters.TextBindingAdapter;

public class FeedDetailBinding extends FeedBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry no binding expressions are found by id and placed in slots 8 to 19; slots 0
     * to 7 come from the layout's binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.talvero.store.R.id.scrollView, 8);
        sViewsWithIds.put(com.talvero.store.R.id.viewPager, 9);
        sViewsWithIds.put(com.talvero.store.R.id.indicator, 10);
        sViewsWithIds.put(com.talvero.store.R.id.recyclerView_product, 11);
        sViewsWithIds.put(com.talvero.store.R.id.iv_share, 12);
        sViewsWithIds.put(com.talvero.store.R.id.recyclerView_tag, 13);
        sViewsWithIds.put(com.talvero.store.R.id.tv_translation, 14);
        sViewsWithIds.put(com.talvero.store.R.id.sepline, 15);
        sViewsWithIds.put(com.talvero.store.R.id.recommendLabel, 16);
        sViewsWithIds.put(com.talvero.store.R.id.layout_title, 17);
        sViewsWithIds.put(com.talvero.store.R.id.iv_back, 18);
        sViewsWithIds.put(com.talvero.store.R.id.iv_more, 19);
    }
    // views
    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final View divider2;
    // bit 0: showEmpty, bit 1: feed, bit 2: invalidate all
    private long dirtyFlags = -1L;

    public FeedDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots cover indices 0 through 19, which are read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FeedDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at its slot; a layout that puts another type there
        // fails here with a ClassCastException.
        super(bindingComponent, root, 0, (SpringDotsIndicator) bindings[10], (ImageView) bindings[18], (ImageView) bindings[1], (ImageView) bindings[19], (ImageView) bindings[12], (ImageView) bindings[2], (ConstraintLayout) bindings[17], (TextView) bindings[16], (RecyclerView) bindings[11], (LRecyclerView) bindings[7], (RecyclerView) bindings[13], (NestedScrollView) bindings[8], (View) bindings[15], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[14], (TextView) bindings[6], (ViewPager2) bindings[9]);
        this.ivBack.setTag(null);
        this.ivThumb.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.divider2 = (View) bindings[5];
        this.divider2.setTag(null);
        this.listView.setTag(null);
        this.contentText.setTag(null);
        this.likeCountText.setTag(null);
        this.contentLangText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone passes the 0x6, 0x7 and 0x4 tests, so all views are written and the list
            // style is set up.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setFeed(@Nullable FeedBean feed) {
        this.feed = feed;
        synchronized(this) {
            // Bit 1 refreshes the feed texts and icon states; it also reaches the language
            // visibility, because that test uses 0x7.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setShowEmpty(@Nullable Boolean showEmpty) {
        this.showEmpty = showEmpty;
        synchronized(this) {
            // Bit 0 on its own only affects the visibility of the language text and divider; the
            // feed texts are not rewritten.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called in the middle of a pass
            // schedules another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Boolean showEmptyValue = showEmpty;
        final FeedBean feed = this.feed;
        long visibilityFlags = dirtyFlags & 0x7L;
        boolean show;
        if (visibilityFlags != 0L) {
            // safeUnbox turns a null showEmpty into false, which hides the language row.
            show = ViewDataBinding.safeUnbox(showEmptyValue);
            if (visibilityFlags != 0L) {
                if (show) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        } else {
            show = false;
        }
        String contentLang = null;
        boolean favorited;
        boolean liked;
        String likeNumText;
        String content;

        if ((dirtyFlags & 0x6L) != 0) {
            int favoritedValue;
            int likedValue;
            int likeNum;
            if (feed != null) {
                content = feed.getContent();
                favoritedValue = feed.getFavorited();
                likedValue = feed.getLiked();
                likeNum = feed.getLikeNum();
                contentLang = feed.getContentLang();
            } else {
                content = null;
                favoritedValue = 0;
                likedValue = 0;
                likeNum = 0;
            }
            // Only the value 1 counts as selected; 0, which is also the default for a null feed,
            // or any other number leaves the icon unselected.
            favorited = favoritedValue == 1;
            liked = likedValue == 1;
            likeNumText = TextFormatter.formatCount(likeNum);
        } else {
            content = null;
            likeNumText = null;
            favorited = false;
            liked = false;
        }
        boolean hasContentLang;
        // Bit 0x10 is set above only when show is true. contentLang is read again because a
        // showEmpty-only change (flags 0x1) skips the feed block and leaves contentLang null.
        if ((dirtyFlags & 0x10L) != 0L) {
            if (feed != null) {
                contentLang = feed.getContentLang();
            }
            // A null or empty language gives false; a language such as "en" gives true.
            hasContentLang = (contentLang != null ? contentLang.length() : 0) > 0;
        } else {
            hasContentLang = false;
        }
        long langFlags = dirtyFlags & 0x7L;
        int langVisibility;
        if (langFlags != 0L) {
            // When showEmpty is false, the row stays hidden even if the feed has a language.
            if (!show) {
                hasContentLang = false;
            }
            if (langFlags != 0L) {
                dirtyFlags |= hasContentLang ? 0x40L : 0x20L;
            }
            // Example: show true with a non-empty language gives VISIBLE; show true with an empty
            // or null language, or show false, gives GONE.
            langVisibility = hasContentLang ? View.VISIBLE : View.GONE;
        } else {
            langVisibility = 0;
        }
        // The icon selection and the three texts depend only on feed, so they are skipped when
        // only showEmpty changed.
        if ((dirtyFlags & 0x6L) != 0) {
                this.ivFavorite.setSelected(favorited);
                this.ivThumb.setSelected(liked);
                TextBindingAdapter.setText(this.contentText, content);
                TextBindingAdapter.setText(this.likeCountText, likeNumText);
                TextBindingAdapter.setText(this.contentLangText, contentLang);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The divider and the language text share one visibility value, so they appear and
            // disappear together.
            this.divider2.setVisibility(langVisibility);
            this.contentLangText.setVisibility(langVisibility);
        }
        // Only invalidateAll sets 0x4, so this setup runs on the first pass and after any later
        // invalidateAll, not on ordinary setter changes.
        if ((dirtyFlags & 0x4L) != 0) {
                ImageBindings.setupRecyclerStyle(this.listView, 22);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The app has no BR ids: its variables are set through the typed setters.
        return false;
    }
}
