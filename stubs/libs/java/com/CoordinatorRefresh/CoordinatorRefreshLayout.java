/*
 * Stand-in for CoordinatorRefreshLayout (com.CoordinatorRefresh, a copy no registry serves),
 * written from its callers: a CoordinatorLayout whose content can be pulled down (while it is
 * enabled, i.e. while its app bar is fully expanded) to show a refresh header; pulled past the
 * header's height and let go, it calls the OnRefreshListener; finishRefresh folds the header away.
 */
package com.CoordinatorRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CoordinatorRefreshLayout extends CoordinatorLayout {

    private View header;
    private OnRefreshListener listener;
    private final int touchSlop;
    private final int threshold;
    private float downY;
    private float downX;
    private boolean dragging;
    private boolean refreshing;
    private float pulled;

    public CoordinatorRefreshLayout(Context context) {
        this(context, null);
    }

    public CoordinatorRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
    }

    /** The view shown above the content while pulling. */
    public void setRefreshHeader(View refreshHeader) {
        if (header != null) {
            removeView(header);
        }
        header = refreshHeader;
        if (refreshHeader.getParent() instanceof ViewGroup) {
            ((ViewGroup) refreshHeader.getParent()).removeView(refreshHeader);
        }
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        addView(refreshHeader, 0, lp);
        refreshHeader.setVisibility(INVISIBLE);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh: the content and header go back. */
    public void finishRefresh() {
        refreshing = false;
        setPulled(0);
    }

    private void setPulled(float value) {
        pulled = Math.max(0, value);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                child.setTranslationY(pulled);
            }
        }
        if (header != null) {
            header.setVisibility(pulled > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(pulled - header.getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isEnabled() && listener != null && !refreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    downX = ev.getX();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && !contentCanScrollUp()) {
                        dragging = true;
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setPulled((ev.getY() - downY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int needed = header != null && header.getHeight() > 0 ? header.getHeight() : threshold;
                if (pulled >= needed && listener != null) {
                    refreshing = true;
                    setPulled(needed);
                    listener.onRefresh();
                } else {
                    setPulled(0);
                }
                return true;
            default:
                return true;
        }
    }

    /** Told when the content was pulled far enough and let go. */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
