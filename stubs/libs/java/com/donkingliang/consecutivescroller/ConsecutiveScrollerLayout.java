/*
 * Stand-in for ConsecutiveScroller (com.donkingliang.consecutivescroller, served by JitPack only),
 * written from its callers: a vertical layout that stacks its children and scrolls them as one
 * (drag and fling); children whose LayoutParams are isSticky stay pinned at the top once scrolled
 * past, until the next sticky child pushes them away. It reports scroll changes with the
 * RecyclerView scroll states, finds the first visible child and scrolls to a child.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

public class ConsecutiveScrollerLayout extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;
    private int scrollState = SCROLL_STATE_IDLE;
    private int contentHeight;
    private OnScrollChangeListener onVerticalScrollChangeListener;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        onVerticalScrollChangeListener = listener;
    }

    /** How far the layout is scrolled. */
    public int getOwnScrollY() {
        return getScrollY();
    }

    /** Whether the layout is scrolled to its very top. */
    public boolean isScrollTop() {
        return getScrollY() <= 0;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private int childScrollTarget(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return Math.max(0, Math.min(maxScroll(), child.getTop() - lp.topMargin - getPaddingTop() - stickyHeightAbove(child)));
    }

    private int stickyHeightAbove(View child) {
        // the sticky child that would be pinned when this child reaches the top covers it
        View pinned = null;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c == child) {
                break;
            }
            if (c.getVisibility() != GONE && ((LayoutParams) c.getLayoutParams()).isSticky) {
                pinned = c;
            }
        }
        return pinned != null && pinned != child ? pinned.getHeight() : 0;
    }

    public void scrollToChild(View child) {
        if (child == null || child.getParent() != this) {
            return;
        }
        scroller.abortAnimation();
        scrollTo(0, childScrollTarget(child));
        setScrollState(SCROLL_STATE_IDLE);
    }

    public void smoothScrollToChild(View child) {
        if (child == null || child.getParent() != this) {
            return;
        }
        scroller.abortAnimation();
        scroller.startScroll(0, getScrollY(), 0, childScrollTarget(child) - getScrollY());
        setScrollState(SCROLL_STATE_SETTLING);
        postInvalidateOnAnimation();
    }

    /** The first child that is (partly) visible, under any pinned sticky child. */
    public View findFirstVisibleView() {
        int top = getScrollY() + getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child.getBottom() > top && child.getTranslationY() == 0) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec;
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT && heightMode != MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            } else {
                // A WRAP_CONTENT child is measured with no height limit, so a scrollable child
                // such as a RecyclerView gets its full content height and never scrolls on its
                // own. The real ConsecutiveScrollerLayout caps such children at its own height and
                // scrolls their content as part of its single scroll.
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            total += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        contentHeight = total;
        int measuredHeight = heightMode == MeasureSpec.UNSPECIFIED ? total + getPaddingTop() + getPaddingBottom()
                : heightMode == MeasureSpec.AT_MOST ? Math.min(height, total + getPaddingTop() + getPaddingBottom()) : height;
        setMeasuredDimension(width, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int left = getPaddingLeft() + lp.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
        if (getScrollY() > maxScroll()) {
            scrollTo(0, maxScroll());
        }
        updateSticky();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(maxScroll(), y)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateSticky();
        if (onVerticalScrollChangeListener != null) {
            onVerticalScrollChangeListener.onScrollChange(this, t, oldt, scrollState);
        }
    }

    private void updateSticky() {
        int top = getScrollY() + getPaddingTop();
        View pinned = null;
        View next = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !((LayoutParams) child.getLayoutParams()).isSticky) {
                continue;
            }
            if (child.getTop() <= top) {
                pinned = child;
            } else if (next == null) {
                next = child;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != pinned && child.getTranslationY() != 0) {
                child.setTranslationY(0);
            }
        }
        if (pinned != null) {
            float offset = top - pinned.getTop();
            if (next != null && next.getTop() - top < pinned.getHeight()) {
                offset -= pinned.getHeight() - (next.getTop() - top);
            }
            pinned.setTranslationY(Math.max(0, offset));
        }
        invalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // pinned sticky children are drawn last, over the content scrolling beneath them
        int pinnedIndex = -1;
        for (int i = 0; i < childCount; i++) {
            if (getChildAt(i).getTranslationY() > 0) {
                pinnedIndex = i;
            }
        }
        if (pinnedIndex < 0) {
            return drawingPosition;
        }
        if (drawingPosition == childCount - 1) {
            return pinnedIndex;
        }
        return drawingPosition >= pinnedIndex ? drawingPosition + 1 : drawingPosition;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? getScrollY() > 0 : getScrollY() < maxScroll();
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onVerticalScrollChangeListener != null) {
                onVerticalScrollChangeListener.onScrollChange(this, getScrollY(), getScrollY(), state);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = !scroller.isFinished();
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                scroller.abortAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    scrollBy(0, (int) (lastY - ev.getY()));
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int velocity = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFling) {
                    scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, maxScroll());
                    setScrollState(SCROLL_STATE_SETTLING);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                recycleVelocity();
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                recycleVelocity();
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocity() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Told each time the layout scrolls, with the scroll state (SCROLL_STATE_*). */
    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    /** Child layout parameters: isSticky pins the child at the top once scrolled past. */
    public static class LayoutParams extends MarginLayoutParams {

        /** Whether the child scrolls on together with the layout (the stand-in always does). */
        public boolean isConsecutive = true;

        public boolean isSticky = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // app:layout_isSticky / app:layout_isConsecutive (declared in the app's attrs.xml)
            for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("layout_isSticky".equals(name)) {
                    isSticky = attrs.getAttributeBooleanValue(i, false);
                } else if ("layout_isConsecutive".equals(name)) {
                    isConsecutive = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                isSticky = ((LayoutParams) source).isSticky;
                isConsecutive = ((LayoutParams) source).isConsecutive;
            }
        }
    }
}
