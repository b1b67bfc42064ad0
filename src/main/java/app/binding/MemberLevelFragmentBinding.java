/*
 * Abstract binding for a member-level fragment layout: it exposes many views as public final
 * fields and keeps the fragment, level bean, loading flag, position and title in protected fields
 * for a subclass's setters to fill. Only loading has a getter, and it returns null until
 * setLoading has stored a value.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.talvero.store.fragment.MineFragment;
import com.talvero.store.model.MemberLevelBean;
import com.talvero.store.view.AutoHeightViewPager;
import com.talvero.store.view.MLinearLayout;
import com.talvero.store.view.MySwipeRefreshLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public abstract class MemberLevelFragmentBinding extends ViewDataBinding {

    /**
     * All five start as null; loading and position are boxed, so null is a state distinct from
     * false or zero.
     */
    protected MineFragment fragment;
    protected MemberLevelBean levelBean;
    protected Boolean loading;
    protected Integer position;
    protected String title;

    public Boolean getLoading() {
        return this.loading;
    }

    public final AppBarLayout appBar;
    public final View divider;
    public final DotsIndicator dotsIndicator;
    public final ImageView imageLeft;
    public final ImageView imageRight;
    public final ImageView imageTop;
    public final ImageView imageBottom;
    public final MLinearLayout leftLayout;
    public final MLinearLayout rightLayout;


    public final ConstraintLayout contentLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final LRecyclerView lRecyclerView;
    public final MySwipeRefreshLayout refreshLayout;
    public final TextView tvUserName;
    public final TextView tvSubtitle;
    public final TextView tvNextLevel;
    public final TextView tvPoints;
    public final TextView tvLevelName;
    public final TextView tvScore;
    public final TextView tvName;
    public final TextView tvMinScore;
    public final TextView tvMaxScore;
    public final TextView tvActionTwo;
    public final TextView tvActionOne;
    public final AutoHeightViewPager viewPager;

    /**
     * Arguments are assigned by position and several parameter names differ from the fields they
     * fill, for example tvTitle becomes tvUserName, tvCount becomes tvNextLevel and tvDate becomes
     * tvScore, so callers must follow the field order, not the parameter names.
     */
    protected MemberLevelFragmentBinding(Object obj, View view, int index,
                                         AppBarLayout appBarLayout, View divider, DotsIndicator dotsIndicator, ImageView imageLeft,
                                         ImageView imageRight, ImageView imageTop, ImageView imageView, MLinearLayout leftLayout,
                                         MLinearLayout rightLayout, ConstraintLayout layout, ProgressBar progressBar, RecyclerView recyclerView,
                                         LRecyclerView lRecyclerView, MySwipeRefreshLayout refreshLayout,
                                         TextView tvTitle, TextView tvSubtitle, TextView tvCount, TextView tvPoints, TextView tvLevel,
                                         TextView tvDate, TextView tvName, TextView tvNote, TextView tvDesc, TextView tvTag, TextView tvValue,
                                         AutoHeightViewPager viewPager) {
        super(obj, view, index);
        this.appBar = appBarLayout;
        this.divider = divider;
        this.dotsIndicator = dotsIndicator;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.imageTop = imageTop;
        // The fourth ImageView argument, named imageView, is the one stored as imageBottom.
        this.imageBottom = imageView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.contentLayout = layout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.lRecyclerView = lRecyclerView;
        this.refreshLayout = refreshLayout;
        this.tvUserName = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvNextLevel = tvCount;
        this.tvPoints = tvPoints;
        this.tvLevelName = tvLevel;
        this.tvScore = tvDate;
        this.tvName = tvName;
        // tvNote fills tvMinScore and tvDesc fills tvMaxScore; then tvTag goes to tvActionTwo
        // before tvValue goes to tvActionOne, so the two action views arrive in that order.
        this.tvMinScore = tvNote;
        this.tvMaxScore = tvDesc;
        this.tvActionTwo = tvTag;
        this.tvActionOne = tvValue;
        this.viewPager = viewPager;
    }

    /**
     * Setter bodies live in a subclass; declaring them here lets callers bind values through this
     * abstract type.
     */
    public abstract void setFragment(MineFragment fragment);

    public abstract void setLoading(Boolean loading);

    public abstract void setLevelBean(MemberLevelBean bean);

    public abstract void setTitle(String title);

    public abstract void setPosition(Integer position);
}
