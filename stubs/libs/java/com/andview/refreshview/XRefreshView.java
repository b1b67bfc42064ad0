/*
 * Stand-in for XRefreshView (com.andview.refreshview, served only by the closed JCenter), written
 * from its callers: a vertical container around one content view (usually a RecyclerView) with a
 * pull-down refresh header and load-more. Pulling the content down from its top past the header's
 * height calls onRefresh; scrolling a RecyclerView content to its last items calls onLoadMore
 * (unless loading is off or everything is loaded); stopRefresh/stopLoadMore/setLoadComplete end
 * those states.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;

public class XRefreshView extends LinearLayout {

    private View headerView;
    private View footerView;
    private View contentView;
    private View emptyView;
    private XRefreshViewListener listener;
    private boolean pullLoadEnable;
    private boolean autoLoadMore = true;
    private boolean moveForHorizontal;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadComplete;
    private int pinnedTime;
    private int preLoadCount;
    private int headerHeight;
    private int pulled;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLoadMore(recyclerView);
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                setContentView(child);
                return;
            }
        }
    }

    private void setContentView(View view) {
        if (contentView == view) {
            return;
        }
        if (contentView instanceof RecyclerView) {
            ((RecyclerView) contentView).removeOnScrollListener(scrollListener);
        }
        contentView = view;
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (contentView == null && child != headerView && child != footerView) {
            setContentView(child);
        }
    }

    /** The view shown above the content while pulling and refreshing. */
    public void setCustomHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        if (header instanceof IHeaderCallBack) {
            int h = ((IHeaderCallBack) header).getHeaderHeight();
            if (h > 0) {
                headerHeight = h;
            }
        }
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        lp.topMargin = -headerHeight;
        addView(header, 0, lp);
        if (header instanceof IHeaderCallBack) {
            ((IHeaderCallBack) header).onStateNormal();
        }
    }

    /** The view shown below the content while loading more. */
    public void setCustomFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        if (footer.getParent() instanceof ViewGroup) {
            ((ViewGroup) footer.getParent()).removeView(footer);
        }
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showFooter(false);
    }

    public void setEmptyView(int layoutId) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setEmptyView(View view) {
        // Only stored: nothing in this stub ever shows it, while XRefreshView can show the empty
        // view in place of the content.
        emptyView = view;
    }

    /** How long (ms) the header stays at its height after stopRefresh. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = Math.max(0, pinnedTime);
    }

    /** Whether horizontal drags are left to the content (the stand-in always leaves them). */
    public void setMoveForHorizontal(boolean isForHorizontalMove) {
        moveForHorizontal = isForHorizontalMove;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) {
            loadingMore = false;
            showFooter(false);
        }
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Load-more starts this many items before the end. */
    public void setPreLoadCount(int preLoadCount) {
        this.preLoadCount = Math.max(0, preLoadCount);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** Everything is loaded: no more load-more calls until this is set back to false. */
    public void setLoadComplete(boolean hasComplete) {
        loadComplete = hasComplete;
        if (hasComplete) {
            loadingMore = false;
            if (footerView instanceof IFooterCallBack) {
                ((IFooterCallBack) footerView).onStateComplete();
            }
        } else {
            showFooter(false);
        }
    }

    public boolean hasLoadCompleted() {
        return loadComplete;
    }

    public void stopRefresh() {
        if (!refreshing) {
            setPulled(0);
            return;
        }
        refreshing = false;
        if (headerView instanceof IHeaderCallBack) {
            ((IHeaderCallBack) headerView).onStateFinish(true);
            ((IHeaderCallBack) headerView).setRefreshTime(System.currentTimeMillis());
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    setPulled(0);
                    if (headerView instanceof IHeaderCallBack) {
                        ((IHeaderCallBack) headerView).onStateNormal();
                    }
                }
            }
        }, pinnedTime);
    }

    public void stopLoadMore() {
        stopLoadMore(true);
    }

    public void stopLoadMore(boolean hideFooter) {
        loadingMore = false;
        if (footerView instanceof IFooterCallBack) {
            ((IFooterCallBack) footerView).onStateFinish(hideFooter);
        } else if (hideFooter) {
            showFooter(false);
        }
    }

    /** Starts a load-more now (used by a footer when automatic loading is off). */
    public void notifyLoadMore() {
        if (listener == null || loadingMore || loadComplete || refreshing || !pullLoadEnable) {
            return;
        }
        loadingMore = true;
        showFooter(true);
        if (footerView instanceof IFooterCallBack) {
            ((IFooterCallBack) footerView).onStateRefreshing();
        }
        listener.onLoadMore(false);
    }

    private void showFooter(boolean show) {
        if (footerView == null) {
            return;
        }
        if (footerView instanceof IFooterCallBack) {
            ((IFooterCallBack) footerView).show(show);
        } else {
            footerView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void checkLoadMore(RecyclerView recyclerView) {
        if (!pullLoadEnable || loadingMore || loadComplete || refreshing || listener == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) {
            return;
        }
        int last = lastVisible(manager);
        if (last >= manager.getItemCount() - 1 - preLoadCount && recyclerView.canScrollVertically(-1)) {
            if (autoLoadMore) {
                notifyLoadMore();
            } else if (footerView instanceof IFooterCallBack) {
                ((IFooterCallBack) footerView).callWhenNotAutoLoadMore(this);
            }
        }
    }

    private static int lastVisible(RecyclerView.LayoutManager manager) {
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int max = RecyclerView.NO_POSITION;
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                max = Math.max(max, p);
            }
            return max;
        }
        return manager.getItemCount() - 1;
    }

    private boolean contentAtTop() {
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    private void setPulled(int distance) {
        pulled = Math.max(0, distance);
        if (headerView != null) {
            LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
            lp.topMargin = pulled - headerHeight;
            headerView.setLayoutParams(lp);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (!refreshing && listener != null && dy > touchSlop && Math.abs(dx) < dy && contentAtTop()) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int move = (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                setPulled(pulled + move);
                if (headerView instanceof IHeaderCallBack) {
                    IHeaderCallBack cb = (IHeaderCallBack) headerView;
                    cb.onHeaderMove(pulled / (double) headerHeight, move, pulled);
                    if (pulled > headerHeight) {
                        cb.onStateReady();
                    } else {
                        cb.onStateNormal();
                    }
                }
                if (listener != null) {
                    listener.onHeaderMove(pulled / (double) headerHeight, pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onRelease(pulled);
                }
                if (pulled >= headerHeight && listener != null) {
                    refreshing = true;
                    loadComplete = false;
                    setPulled(headerHeight);
                    if (headerView instanceof IHeaderCallBack) {
                        ((IHeaderCallBack) headerView).onStateRefreshing();
                    }
                    listener.onRefresh();
                    listener.onRefresh(true);
                } else {
                    setPulled(0);
                }
                return true;
            default:
                return true;
        }
    }

    /** The callbacks of an XRefreshView. */
    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    /** XRefreshViewListener with empty bodies, to override only what is needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }
}
