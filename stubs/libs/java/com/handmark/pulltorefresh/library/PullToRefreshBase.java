/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, a patched copy that no
 * registry serves), written from its callers: the base of the pull containers. It holds the
 * refreshable view made by createRefreshableView (children declared in a layout go into it) and,
 * when the refreshable view is at its start or end, lets it be pulled a little past the edge and
 * springs it back on release.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    private final int touchSlop;
    private float initialMotion;
    private float lastMotion;
    private boolean beingDragged;
    private boolean pullFromStart;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Makes the view that scrolls inside this container. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /** Whether the refreshable view is at its start, so a pull from the start may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is at its end, so a pull from the end may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** Ends a pull: the refreshable view goes back to its place. */
    public final void onRefreshComplete() {
        beingDragged = false;
        setPullOffset(0);
    }

    /** Children from a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof android.widget.AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    void setPullOffset(float value) {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            mRefreshableView.setTranslationX(value);
        } else {
            mRefreshableView.setTranslationY(value);
        }
    }

    void springBack() {
        mRefreshableView.animate().translationX(0).translationY(0).setDuration(200).start();
    }

    private float motion(MotionEvent ev) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? ev.getX() : ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = lastMotion = motion(ev);
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = motion(ev) - lastMotion;
                if (Math.abs(diff) > touchSlop) {
                    if (diff > 0 && isReadyForPullStart()) {
                        beingDragged = true;
                        pullFromStart = true;
                    } else if (diff < 0 && isReadyForPullEnd()) {
                        beingDragged = true;
                        pullFromStart = false;
                    }
                    lastMotion = motion(ev);
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!beingDragged) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float total = (motion(ev) - initialMotion) / FRICTION;
                setPullOffset(pullFromStart ? Math.max(0, total) : Math.min(0, total));
                return true;
            // Release only springs the view back and no refresh ever starts, unlike the library,
            // where a pull released past the header calls the OnRefreshListener.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                springBack();
                return true;
            default:
                return true;
        }
    }

    /** The direction a container scrolls and is pulled in. */
    public enum Orientation {
        VERTICAL, HORIZONTAL
    }
}
