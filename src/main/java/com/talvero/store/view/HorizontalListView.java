/*
 * AdapterView that creates one child per adapter row, all at once, and scrolls by shifting their
 * layout positions instead of using scrollX. setAdapter and the DataSetObserver set dataChanged;
 * the next onMeasure or onLayout calls fillRows to rebuild the children, onMeasure measures them
 * and sums contentWidth, and onLayout clamps scrollOffset and places the rows left to right. All
 * touches go to a GestureDetector: drags change scrollOffset and request a layout, taps find the
 * child under the finger and call performItemClick.
 */
package com.talvero.store.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that lays its adapter's rows out side by side and scrolls them horizontally, e.g. the
 * product pictures of an order. Rows are as tall as the list and as wide as they measure; a tap on
 * a row reaches the OnItemClickListener with the row's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * How many pixels the rows are shifted left; clampOffset keeps it between 0 and contentWidth
     * minus the visible width.
     */
    private int scrollOffset;
    /**
     * Sum of the children's measured widths from the last onMeasure; clampOffset needs it for the
     * right-hand limit.
     */
    private int contentWidth;
    /**
     * Starts true so that the first measure pass builds the rows.
     */
    private boolean dataChanged = true;
    /**
     * The row views from the last fill, handed back to the adapter by position as convertView.
     */
    private final List<View> rows = new ArrayList<>();
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            // Invalidated data also returns to the start; onChanged keeps the offset, which the
            // next layout clamps.
            scrollOffset = 0;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what makes the detector deliver the rest of the
                // gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the offset grows and the
                // rows move left: a 30 px drag to the left adds 30.
                scrollBy(Math.round(distanceX));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap point and the hit rects are both in this view's coordinates; child i is
                // adapter position i, since fillRows adds the rows in order.
                Rect hit = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hit);
                    if (hit.contains((int) e.getX(), (int) e.getY())) {
                        // Children exist only when an adapter was set, so adapter is not null
                        // here.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Moves the observer to the new adapter, so changes in the old adapter no longer trigger
        // rebuilds.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // rows are not selectable
    }

    /** Rebuilds the rows from the adapter, reusing the row views built before. */
    private void fillRows() {
        removeAllViewsInLayout();
        List<View> old = new ArrayList<>(rows);
        rows.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Row i may reuse the view that was at index i before; when the count shrinks from 5
            // to 3, the last two old views are dropped.
            View row = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
            LayoutParams lp = row.getLayoutParams();
            // Rows without their own params are wrap_content wide and as tall as the list.
            if (lp == null) lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // addViewInLayout does not request another layout, which matters since this runs
            // inside measure or layout.
            addViewInLayout(row, i, lp, true);
            rows.add(row);
        }
        dataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ViewGroup does not override onMeasure, so the list takes the size it is offered and a
        // wrap_content height does not shrink to the rows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dataChanged) fillRows();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // A fixed width is kept, MATCH_PARENT makes the row square at the list's inner height
            // (120 px high gives 120x120), and wrap_content is measured unbounded.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            contentWidth += child.getMeasuredWidth();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // If the rows changed after the last measure, they are rebuilt and measured at the current
        // bounds, so every new child has a size before it is placed.
        if (dataChanged) {
            fillRows();
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
        }
        clampOffset();
        // With 10 px left padding and an offset of 50, the first row's left edge is at -40.
        int x = getPaddingLeft() - scrollOffset;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private void clampOffset() {
        int visible = getWidth() - getPaddingLeft() - getPaddingRight();
        // Content 900 px wide in a 300 px window allows offsets 0 to 600; content narrower than
        // the window allows only 0.
        int max = Math.max(0, contentWidth - visible);
        scrollOffset = Math.max(0, Math.min(scrollOffset, max));
    }

    private void scrollBy(int dx) {
        int before = scrollOffset;
        scrollOffset += dx;
        clampOffset();
        // Asks for a layout only when the offset actually moved, so dragging past either end does
        // nothing.
        if (scrollOffset != before) requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Rows never keep the touch for themselves: taps and drags are handled by the list.
        return true;
    }
}
