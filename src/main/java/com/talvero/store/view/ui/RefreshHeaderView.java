/*
 * Supplies a pull-to-refresh header with a small spinner followed by a text hint, both built in
 * code. XRefreshView calls the state methods in pull order. Each one sets the spinner's visibility
 * and the hint string together, so the spinner is seen only while refreshing. The pull distance is
 * ignored, and the height is fixed at 56 dp.
 */
package com.talvero.store.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.talvero.store.R;

/**
 * Pull-to-refresh header of an XRefreshView: a spinner and a line of text telling the pull state
 * (pull, release, refreshing, done).
 */
public class RefreshHeaderView extends LinearLayout implements IHeaderCallBack {

    private final ProgressBar progress;
    private final TextView hint;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        hint = new TextView(context);
        // Puts an 8 dp gap between the spinner and the hint; the spinner is GONE in most states,
        // so the text then sits alone in the centre.
        hint.setPadding(dp(8), 0, 0, 0);
        addView(hint);
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to nearest: 8 dp at density 2.625 gives 21 + 0.5, cast
        // to 21.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onStateNormal() {
        progress.setVisibility(View.GONE);
        hint.setText(R.string.refresh_pull);
    }

    @Override
    public void onStateReady() {
        progress.setVisibility(View.GONE);
        hint.setText(R.string.refresh_release);
    }

    @Override
    public void onStateRefreshing() {
        progress.setVisibility(View.VISIBLE);
        hint.setText(R.string.refresh_loading);
    }

    @Override
    public void onStateFinish(boolean success) {
        progress.setVisibility(View.GONE);
        // A failed refresh gets its own text instead of the done text.
        hint.setText(success ? R.string.refresh_done : R.string.refresh_failed);
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // At density 3 this is 168 px.
        return dp(56);
    }
}
