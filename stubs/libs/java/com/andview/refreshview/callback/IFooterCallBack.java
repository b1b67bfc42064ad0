/*
 * Stand-in for XRefreshView (com.andview.refreshview, served only by the closed JCenter), written
 * from its callers: what a load-more footer view implements so that XRefreshView can tell it the
 * load-more state.
 */
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

public interface IFooterCallBack {

    /** Called when the list reaches its end while automatic loading is off. */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    void onStateReady();

    void onStateRefreshing();

    void onReleaseToLoadMore();

    void onStateFinish(boolean hideFooter);

    void onStateComplete();

    void show(boolean show);

    boolean isShowing();

    int getFooterHeight();
}
