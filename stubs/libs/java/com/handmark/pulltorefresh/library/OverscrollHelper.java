/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, a patched copy that no
 * registry serves), written from its callers: called from a refreshable view's overScrollBy: a
 * fling that runs past the start or end of the content nudges the content past the edge and
 * springs it back.
 */
package com.handmark.pulltorefresh.library;

import android.view.View;

public final class OverscrollHelper {

    private static final float OVERSCROLL_FUZZY_THRESHOLD = 1.0f;
    private static final float MAX_NUDGE_DP = 24f;

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY,
                                    int scrollY, int scrollRange, boolean isTouchEvent) {
        if (isTouchEvent) {
            return;
        }
        boolean vertical = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.VERTICAL;
        int delta = vertical ? deltaY : deltaX;
        int scroll = vertical ? scrollY : scrollX;
        int newScroll = delta + scroll;
        float max = MAX_NUDGE_DP * view.getResources().getDisplayMetrics().density;
        float nudge = 0;
        if (newScroll < -OVERSCROLL_FUZZY_THRESHOLD) {
            nudge = Math.min(max, -newScroll);
        } else if (newScroll > scrollRange + OVERSCROLL_FUZZY_THRESHOLD) {
            nudge = -Math.min(max, newScroll - scrollRange);
        }
        if (nudge != 0) {
            View target = view.getRefreshableView();
            view.setPullOffset(nudge / 2);
            target.post(view::springBack);
        }
    }
}
