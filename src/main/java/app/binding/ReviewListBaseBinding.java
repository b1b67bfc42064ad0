/*
 * Abstract view holder for the review list screen. Its constructor stores every view it is given
 * in a public final field: an app bar, three progress bars with percent and text labels, a rating
 * view, a title bar, the lists and the filter texts. The review total, the three size-fit counts
 * and the picture filter live in protected boxed fields. Subclasses implement the setters and
 * apply the values to the views, and each getter returns what was last stored.
 */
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
    public final ProgressBar largeProgress;
    public final ProgressBar smallProgress;
    public final ProgressBar suitProgress;
    public final LRecyclerView listView;
    public final RecyclerView recyclerView;
    public final MRatingStarView ratingStars;
    public final MTitleBar titleBar;
    public final TextView tvAll;
    public final TextView tvLargePercent;
    public final TextView tvLargeText;
    public final TextView reviewCountText;
    public final TextView tvScore;
    public final TextView tvSmallPercent;
    public final TextView tvSmallText;
    public final TextView tvSuitPercent;
    public final TextView tvSuitText;
    public final TextView tvWithImg;

    /**
     * Holds the last value given to setSizeFit2Count, which may be null.
     */
    protected Integer sizeFit2Count;

    /**
     * Returns null until setSizeFit2Count has stored a value, and it can return null afterwards
     * too, because the setter accepts null.
     */
    @Nullable
    public Integer getSizeFit2Count() {
        return sizeFit2Count;
    }

    /**
     * Setters are abstract, so storing into the field, marking dirty bits and requesting a rebind
     * are left to the subclass.
     */
    public abstract void setSizeFit2Count(@Nullable Integer sizeFit2Count);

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
    /**
     * Boxed Boolean, so null means no filter value has been set, which differs from false.
     */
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
        // Like the count getters, this returns the stored value unchanged and does no unboxing, so
        // a null total stays null.
        return totalCount;
    }

    @Nullable
    public Boolean getWithPicture() {
        return withPicture;
    }

    /**
     * Views arrive in the order the subclass reads them from its bindings array, and each is
     * assigned without checks.
     */
    protected ReviewListBaseBinding(Object bindingComponent, View root, int localFieldCount,
        AppBarLayout appBar, ProgressBar largeProgress, ProgressBar smallProgress,
        ProgressBar suitProgress, LRecyclerView listView, RecyclerView recyclerView,
        MRatingStarView ratingStars, MTitleBar titleBar, TextView tvAll, TextView tvLargePercent,
        TextView tvLargeText, TextView reviewCountText, TextView tvScore, TextView tvSmallPercent,
        TextView tvSmallText, TextView tvSuitPercent, TextView tvSuitText, TextView tvWithImg) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.largeProgress = largeProgress;
        this.smallProgress = smallProgress;
        this.suitProgress = suitProgress;
        this.listView = listView;
        this.recyclerView = recyclerView;
        this.ratingStars = ratingStars;
        this.titleBar = titleBar;
        this.tvAll = tvAll;
        this.tvLargePercent = tvLargePercent;
        this.tvLargeText = tvLargeText;
        this.reviewCountText = reviewCountText;
        this.tvScore = tvScore;
        this.tvSmallPercent = tvSmallPercent;
        this.tvSmallText = tvSmallText;
        this.tvSuitPercent = tvSuitPercent;
        this.tvSuitText = tvSuitText;
        this.tvWithImg = tvWithImg;
    }

}
