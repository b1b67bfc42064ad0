/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, a patched copy that no
 * registry serves), written from its callers: a pull container around a ListView; the adapter and
 * item clicks go to the list. As in the library, the list carries the (here empty) loading header as
 * its first row, so item positions are one ahead of the adapter's.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context, attrs);
        lv.setId(android.R.id.list);
        lv.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return lv;
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = mRefreshableView;
        if (lv.getAdapter() == null || lv.getCount() == 0) {
            return true;
        }
        if (lv.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = lv.getChildAt(0);
        return first == null || first.getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = mRefreshableView;
        if (lv.getAdapter() == null || lv.getCount() == 0) {
            return true;
        }
        if (lv.getLastVisiblePosition() < lv.getCount() - 1) {
            return false;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        return last == null || last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }
}
