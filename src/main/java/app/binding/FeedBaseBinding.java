/*
 * Abstract view holder for a feed detail screen. Its constructor receives every view already
 * looked up and stores each in a public final field, so callers reach views directly. The feed and
 * the empty-state flag are kept in protected fields. Subclasses implement the two setters and
 * decide how those values reach the views. The getters simply return whatever a setter last
 * stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvero.store.model.FeedBean;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public abstract class FeedBaseBinding extends ViewDataBinding {

    public final SpringDotsIndicator indicator;
    public final ImageView ivBack;
    public final ImageView ivThumb;
    public final ImageView ivMore;
    public final ImageView ivShare;
    public final ImageView ivFavorite;
    public final ConstraintLayout contentLayout;
    public final TextView recommendLabel;
    public final RecyclerView recyclerViewProduct;
    public final LRecyclerView listView;
    public final RecyclerView recyclerViewTag;
    public final NestedScrollView scrollView;
    public final View divider;
    public final TextView contentText;
    public final TextView likeCountText;
    public final TextView tvTranslation;
    public final TextView contentLangText;
    public final ViewPager2 pager;

    /**
     * Both start null and change only through the subclass setters. showEmpty is a boxed Boolean,
     * so null is a third state besides true and false.
     */
    protected FeedBean feed;
    protected Boolean showEmpty;

    public abstract void setFeed(@Nullable FeedBean feed);

    public abstract void setShowEmpty(@Nullable Boolean showEmpty);


    /**
     * The views arrive in the order the subclass reads them from its bindings array.
     * localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observed
     * fields with it.
     */
    protected FeedBaseBinding(Object bindingComponent, View root, int localFieldCount,
        SpringDotsIndicator indicator, ImageView ivBack, ImageView ivThumb,
        ImageView ivMore, ImageView ivShare, ImageView ivFavorite,
        ConstraintLayout contentLayout, TextView recommendLabel, RecyclerView recyclerViewProduct,
        LRecyclerView listView, RecyclerView recyclerViewTag, NestedScrollView scrollView, View divider,
        TextView contentText, TextView likeCountText, TextView tvTranslation, TextView contentLangText,
        ViewPager2 pager) {
        super(bindingComponent, root, localFieldCount);
        this.indicator = indicator;
        this.ivBack = ivBack;
        this.ivThumb = ivThumb;
        this.ivMore = ivMore;
        this.ivShare = ivShare;
        this.ivFavorite = ivFavorite;
        this.contentLayout = contentLayout;
        this.recommendLabel = recommendLabel;
        this.recyclerViewProduct = recyclerViewProduct;
        this.listView = listView;
        this.recyclerViewTag = recyclerViewTag;
        this.scrollView = scrollView;
        this.divider = divider;
        this.contentText = contentText;
        this.likeCountText = likeCountText;
        this.tvTranslation = tvTranslation;
        this.contentLangText = contentLangText;
        this.pager = pager;
    }


    @Nullable
    public FeedBean getFeed() {
        return feed;
    }

    @Nullable
    public Boolean getShowEmpty() {
        return showEmpty;
    }
}
