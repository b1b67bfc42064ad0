/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, a patched copy that no
 * registry serves), written from its callers: a pull container around an
 * AnimatedExpandableListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.AnimatedExpandableListView;

public class PullToRefreshAnimatedExpandableListView extends PullToRefreshBase<AnimatedExpandableListView> {

    public PullToRefreshAnimatedExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshAnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AnimatedExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        AnimatedExpandableListView lv = new AnimatedExpandableListView(context, attrs);
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        AnimatedExpandableListView lv = mRefreshableView;
        if (lv.getCount() == 0) {
            return true;
        }
        View first = lv.getChildAt(0);
        return lv.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= lv.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        AnimatedExpandableListView lv = mRefreshableView;
        if (lv.getCount() == 0) {
            return true;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        return lv.getLastVisiblePosition() >= lv.getCount() - 1
                && (last == null || last.getBottom() <= lv.getHeight() - lv.getPaddingBottom());
    }
}
