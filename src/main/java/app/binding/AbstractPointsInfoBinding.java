/*
 * Base binding for a points screen. It holds an app bar, an avatar image, a root LinearLayout, two
 * list views, a swipe-refresh container, a title bar and four TextViews, plus title and point-info
 * variables. PointsInfoBinding extends it, passes in the views found by mapBindings and implements
 * both setters. Only the point-info setter schedules a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractPointsInfoBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout mAppBarLayout;
    @NonNull
    public final android.widget.ImageView mAvatarImage;
    @NonNull
    public final android.widget.LinearLayout mRootLayout;
    @NonNull
    public final com.github.jdsjlzx.recyclerview.LRecyclerView mRecyclerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mStrategyList;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mSwipeRefresh;
    @NonNull
    public final com.talvero.store.view.MTitleBar mTitleBar;
    @NonNull
    public final TextView mTextOne;
    @NonNull
    public final TextView mTextTwo;
    @NonNull
    public final TextView mTextThree;
    @NonNull
    public final TextView mTextFour;
    /**
     * Written by setTitle, but PointsInfoBinding's executeBindings never reads it, so changing it
     * alone updates no view.
     */
    protected String mTitle;
    /**
     * Nullable: when it is null, PointsInfoBinding binds zero points, zero expiring points and a
     * null day and price.
     */
    protected com.talvero.store.model.MemberPointsInfoBean.PointInfo mPointInfo;

    /**
     * Argument order must match the order in which PointsInfoBinding passes its bindings entries.
     * The four TextView parameters share one type, so swapping two still compiles but fills the
     * wrong text.
     */
    protected AbstractPointsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout AppBarLayout
        , android.widget.ImageView avatarImage
        , android.widget.LinearLayout rootLayout
        , com.github.jdsjlzx.recyclerview.LRecyclerView recyclerView
        , androidx.recyclerview.widget.RecyclerView strategyList
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , com.talvero.store.view.MTitleBar titleBar
        , TextView textOne
        , TextView textTwo
        , TextView textThree
        , TextView textFour
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.mAppBarLayout = AppBarLayout;
            this.mAvatarImage = avatarImage;
            this.mRootLayout = rootLayout;
            this.mRecyclerView = recyclerView;
            this.mStrategyList = strategyList;
            this.mSwipeRefresh = swipeRefresh;
            this.mTitleBar = titleBar;
            this.mTextOne = textOne;
            this.mTextTwo = textTwo;
            this.mTextThree = textThree;
            this.mTextFour = textFour;
    }
    public abstract void setTitle(@Nullable String Title);
    public abstract void setPointInfo(@Nullable com.talvero.store.model.MemberPointsInfoBean.PointInfo PointInfo);
}
