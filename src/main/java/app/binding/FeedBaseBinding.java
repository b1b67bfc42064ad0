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

/**
 * Base for a feed screen with a pager and dots indicator, two lists, a load-more list, a scroll
 * view and five images. Subclasses bind feed and showEmpty.
 */
public abstract class FeedBaseBinding extends ViewDataBinding {

    public final SpringDotsIndicator indicator;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final ConstraintLayout contentLayout;
    public final TextView textView1;
    public final RecyclerView recyclerView1;
    public final LRecyclerView listView;
    public final RecyclerView recyclerView2;
    public final NestedScrollView scrollView;
    public final View divider;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final ViewPager2 pager;

    /**
     * Written by the subclass setters. Both may be null.
     */
    protected FeedBean feed;
    protected Boolean showEmpty;

    public abstract void setFeed(@Nullable FeedBean feed);

    public abstract void setShowEmpty(@Nullable Boolean showEmpty);


    protected FeedBaseBinding(Object bindingComponent, View root, int localFieldCount,
        SpringDotsIndicator indicator, ImageView imageView1, ImageView imageView2,
        ImageView imageView3, ImageView imageView4, ImageView imageView5,
        ConstraintLayout contentLayout, TextView textView1, RecyclerView recyclerView1,
        LRecyclerView listView, RecyclerView recyclerView2, NestedScrollView scrollView, View divider,
        TextView textView2, TextView textView3, TextView textView4, TextView textView5,
        ViewPager2 pager) {
        // Fields are final and set only here. Several parameters share ImageView, TextView or
        // RecyclerView, so a swapped argument would compile and bind the wrong view.
        super(bindingComponent, root, localFieldCount);
        this.indicator = indicator;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.contentLayout = contentLayout;
        this.textView1 = textView1;
        this.recyclerView1 = recyclerView1;
        this.listView = listView;
        this.recyclerView2 = recyclerView2;
        this.scrollView = scrollView;
        this.divider = divider;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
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
