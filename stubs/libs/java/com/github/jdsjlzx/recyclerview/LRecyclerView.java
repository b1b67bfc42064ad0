/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx, served by JitPack only), written from its
 * callers: a RecyclerView with a pull-to-refresh header and a load-more footer. Pulling the list
 * down from its top past the header's height calls the OnRefreshListener; coming to rest at the
 * last item calls the OnLoadMoreListener; refreshComplete/setNoMore end those states. An empty
 * view, when set, is shown instead of the list while the wrapped adapter has no items.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private static final float DRAG_RATE = 2f;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private int pageSize = 10;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View emptyView;
    private LRecyclerViewAdapter wrapAdapter;
    private final RefreshHeader refreshHeader;
    private final LoadMoreFooter loadMoreFooter;
    private float lastY = -1;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        loadMoreFooter = new LoadMoreFooter(context);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.getInnerAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = adapter instanceof LRecyclerViewAdapter
                ? (LRecyclerViewAdapter) adapter : new LRecyclerViewAdapter(adapter);
        wrapAdapter.setRefreshHeader(pullRefreshEnabled ? refreshHeader : null);
        wrapAdapter.setLoadMoreFooter(loadMoreEnabled ? loadMoreFooter : null);
        super.setAdapter(wrapAdapter);
        wrapAdapter.getInnerAdapter().registerAdapterDataObserver(emptyObserver);
        checkEmpty();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.setRefreshHeader(enabled ? refreshHeader : null);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.setLoadMoreFooter(enabled ? loadMoreFooter : null);
        }
        if (!enabled) {
            loadingMore = false;
        }
    }

    /** The style of the header's progress indicator; the stand-in has one look. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The style of the footer's progress indicator; the stand-in has one look. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Colour resources of the header: indicator, hint text, background. */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        refreshHeader.setColors(indicatorColor, hintColor, backgroundColor);
    }

    /** Colour resources of the footer: indicator, hint text, background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        loadMoreFooter.setColors(indicatorColor, hintColor, backgroundColor);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    /** Ends a refresh or a load-more; pageSize is the size of a full page. */
    public void refreshComplete(int pageSize) {
        this.pageSize = pageSize;
        if (refreshing) {
            refreshing = false;
            noMore = false;
            refreshHeader.setState(RefreshHeader.STATE_NORMAL);
            refreshHeader.setVisibleHeight(0);
            int count = wrapAdapter != null ? wrapAdapter.getInnerAdapter().getItemCount() : 0;
            loadMoreFooter.setVisibility(count < pageSize ? GONE : VISIBLE);
        } else if (loadingMore) {
            loadingMore = false;
            loadMoreFooter.setState(LoadMoreFooter.STATE_NORMAL);
        }
    }

    /** After the last page: the footer says so and no more load-more calls are made. */
    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        if (noMore) {
            loadMoreFooter.setVisibility(VISIBLE);
            loadMoreFooter.setState(LoadMoreFooter.STATE_NO_MORE);
        } else {
            loadMoreFooter.setState(LoadMoreFooter.STATE_NORMAL);
        }
    }

    private void checkEmpty() {
        if (emptyView == null || wrapAdapter == null) {
            return;
        }
        boolean empty = wrapAdapter.getInnerAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    private boolean isOnTop() {
        return pullRefreshEnabled && refreshHeader.getParent() != null && refreshHeader.getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (!refreshing && refreshListener != null && isOnTop()) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && refreshListener != null && isOnTop()) {
                    if (refreshHeader.releaseAction()) {
                        refreshing = true;
                        loadingMore = false;
                        refreshListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || !loadMoreEnabled
                || loadingMore || noMore || refreshing || wrapAdapter == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (manager == null) {
            return;
        }
        int last = lastVisiblePosition(manager);
        int visible = manager.getChildCount();
        int total = manager.getItemCount();
        if (visible > 0 && last >= total - 1 && total > visible) {
            loadingMore = true;
            loadMoreFooter.setVisibility(VISIBLE);
            loadMoreFooter.setState(LoadMoreFooter.STATE_LOADING);
            loadMoreListener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int p : into) {
                max = Math.max(max, p);
            }
            return max;
        }
        return manager.getItemCount() - 1;
    }

    private static int color(Context context, int res, int fallback) {
        try {
            // A colour id that cannot be resolved gives the fallback in this stub, whereas the
            // library resolves these ids directly and would fail on one that does not exist.
            return ContextCompat.getColor(context, res);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** The pull-to-refresh header: its visible height follows the drag. */
    static final class RefreshHeader extends FrameLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;

        private final LinearLayout content;
        private final ProgressBar progress;
        private final TextView hint;
        private final int measuredHeight;
        private int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            measuredHeight = dp(context, 56);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            hint = new TextView(context);
            hint.setTextColor(Color.GRAY);
            hint.setPadding(dp(context, 8), 0, 0, 0);
            content.addView(progress);
            content.addView(hint);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight, Gravity.BOTTOM));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        /**
         * indicatorColor is ignored, so the header's progress keeps its default look, unlike the
         * library, which tints its indicator with that colour.
         */
        void setColors(int indicatorColor, int hintColor, int backgroundColor) {
            hint.setTextColor(color(getContext(), hintColor, Color.GRAY));
            setBackgroundColor(color(getContext(), backgroundColor, Color.TRANSPARENT));
        }

        int getVisibleHeight() {
            return getLayoutParams() != null ? Math.max(0, getLayoutParams().height) : 0;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                if (state <= STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > measuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /** On release: starts refreshing when pulled far enough, otherwise folds away. */
        boolean releaseAction() {
            boolean start = getVisibleHeight() > measuredHeight && state == STATE_RELEASE_TO_REFRESH;
            if (start) {
                setState(STATE_REFRESHING);
                setVisibleHeight(measuredHeight);
            } else if (state != STATE_REFRESHING) {
                setVisibleHeight(0);
                setState(STATE_NORMAL);
            }
            return start;
        }

        void setState(int state) {
            this.state = state;
            progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            hint.setText(state == STATE_REFRESHING ? "Refreshing..."
                    : state == STATE_RELEASE_TO_REFRESH ? "Release to refresh" : "Pull down to refresh");
        }
    }

    /** The load-more footer: loading, idle, or no more items. */
    static final class LoadMoreFooter extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_LOADING = 1;
        static final int STATE_NO_MORE = 2;

        private final ProgressBar progress;
        private final TextView hint;

        LoadMoreFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setMinimumHeight(dp(context, 48));
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            hint = new TextView(context);
            hint.setTextColor(Color.GRAY);
            hint.setPadding(dp(context, 8), 0, 0, 0);
            addView(progress);
            addView(hint);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setState(STATE_NORMAL);
        }

        /**
         * indicatorColor is ignored here too, unlike the library's footer, which colours its
         * loading indicator with it.
         */
        void setColors(int indicatorColor, int hintColor, int backgroundColor) {
            hint.setTextColor(color(getContext(), hintColor, Color.GRAY));
            setBackgroundColor(color(getContext(), backgroundColor, Color.TRANSPARENT));
        }

        void setState(int state) {
            progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            hint.setText(state == STATE_LOADING ? "Loading..." : state == STATE_NO_MORE ? "No more" : "");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lastY = -1;
    }
}
