package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.talvero.store.view.MRatingStarView;
import com.talvero.store.view.MTitleBar;

/**
 * Base for a review list screen. It exposes the screen's views and holds the review total, the size-fit
 * counts (0 fits, 1 small, 2 large) and the picture filter that subclasses bind.
 */
public abstract class ReviewListBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ProgressBar progressBar1;
    public final ProgressBar progressBar2;
    public final ProgressBar progressBar3;
    public final LRecyclerView listView;
    public final RecyclerView recyclerView;
    public final MRatingStarView ratingStars;
    public final MTitleBar titleBar;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final TextView textView10;

    /**
     * Holds the last value given to setSizeFit2Count, which may be null.
     */
    protected Integer sizeFit2Count;

    @Nullable
    public Integer getSizeFit2Count() {
        return sizeFit2Count;
    }

    public abstract void setSizeFit2Count(@Nullable Integer sizeFit2Count);

    /**
     * Each of these setters is implemented by a subclass, which stores the value in the matching
     * protected field below.
     */
    public abstract void setSizeFit1Count(@Nullable Integer sizeFit1Count);

    public abstract void setSizeFit0Count(@Nullable Integer sizeFit0Count);

    public abstract void setTotalCount(@Nullable Integer totalCount);

    public abstract void setWithPicture(@Nullable Boolean withPicture);

    /**
     * These fields are filled the same way as sizeFit2Count.
     */
    protected Integer sizeFit1Count;
    protected Integer sizeFit0Count;
    protected Integer totalCount;
    protected Boolean withPicture;

    @Nullable
    public Integer getSizeFit1Count() {
        return sizeFit1Count;
    }

    @Nullable
    public Integer getSizeFit0Count() {
        return sizeFit0Count;
    }

    @Nullable
    public Integer getTotalCount() {
        return totalCount;
    }

    @Nullable
    public Boolean getWithPicture() {
        return withPicture;
    }

    protected ReviewListBaseBinding(Object bindingComponent, View root, int localFieldCount,
        AppBarLayout appBar, ProgressBar progressBar1, ProgressBar progressBar2,
        ProgressBar progressBar3, LRecyclerView listView, RecyclerView recyclerView,
        MRatingStarView ratingStars, MTitleBar titleBar, TextView textView1, TextView textView2,
        TextView textView3, TextView textView4, TextView textView5, TextView textView6,
        TextView textView7, TextView textView8, TextView textView9, TextView textView10) {
        // Views are final and set only here. Many parameters share TextView or ProgressBar, so a
        // misordered argument would still compile.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.progressBar1 = progressBar1;
        this.progressBar2 = progressBar2;
        this.progressBar3 = progressBar3;
        this.listView = listView;
        this.recyclerView = recyclerView;
        this.ratingStars = ratingStars;
        this.titleBar = titleBar;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
    }

}
