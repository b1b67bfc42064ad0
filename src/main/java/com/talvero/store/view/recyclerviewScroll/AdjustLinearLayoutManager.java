/*
 * Replaces LinearLayoutManager's smooth scroll with a LinearSmoothScroller that snaps the target
 * to the start edge in either orientation and moves slower than the default. Each call to
 * smoothScrollToPosition builds a new scroller, gives it the target position and hands it to
 * startSmoothScroll.
 */
package com.talvero.store.view.recyclerviewScroll;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager whose smooth scroll brings the target item to the start of the list (not
 * just into view), at a steady pace, so a chosen chip or swatch lines up at the left edge.
 */
public class AdjustLinearLayoutManager extends LinearLayoutManager {

    public AdjustLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is made on every call, because a scroller is tied to one target.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                // In a horizontal list, SNAP_TO_START stops the scroll with the item's left edge
                // on the list's left edge, even when the item was already fully in view.
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // In a vertical list, the same rule puts the item at the top.
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 100 ms per inch: about a third of the default pace.
                return 100f / displayMetrics.densityDpi;
            }
        };
        // The scroller needs its target position before startSmoothScroll runs.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
