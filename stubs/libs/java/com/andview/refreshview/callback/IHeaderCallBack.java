/*
 * Stand-in for XRefreshView (com.andview.refreshview, served only by the closed JCenter), written
 * from its callers: what a custom refresh header view may implement so that XRefreshView can tell
 * it the pull-to-refresh state (headers that do not implement it are simply moved).
 */
package com.andview.refreshview.callback;

public interface IHeaderCallBack {

    void onStateNormal();

    void onStateReady();

    void onStateRefreshing();

    void onStateFinish(boolean success);

    /** headerMovePercent: pulled distance over the header height; offsetY: this move; deltaY: total. */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
