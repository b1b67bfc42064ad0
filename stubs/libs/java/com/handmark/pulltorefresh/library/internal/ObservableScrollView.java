/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, a patched copy that no
 * registry serves), written from its callers: the ScrollView inside PullToRefreshMyScrollView (its
 * name in the build this copy came from), which tells a listener each time it scrolls.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private OnScrollListener listener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll();
        }
    }

    /** Told on every scroll of the view. */
    public interface OnScrollListener {
        void onScroll();
    }
}
