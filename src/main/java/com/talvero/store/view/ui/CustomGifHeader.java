/*
 * Supplies a pull-to-refresh header that is only a centred ProgressBar. XRefreshView drives it
 * through the IHeaderCallBack calls. The pull distance scales the spinner, and every state except
 * finish keeps it visible. Finish hides it until the next state call brings it back.
 * getHeaderHeight tells the refresh view how tall the header is.
 */
package com.talvero.store.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.andview.refreshview.callback.IHeaderCallBack;

/**
 * Pull-to-refresh header of an XRefreshView that shows only a loading animation: it grows with
 * the pull and spins while refreshing.
 */
public class CustomGifHeader extends LinearLayout implements IHeaderCallBack {

    private final ProgressBar loading;

    public CustomGifHeader(Context context) {
        this(context, null);
    }

    public CustomGifHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        loading = new ProgressBar(context);
        addView(loading);
    }

    @Override
    public void onStateNormal() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateReady() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateRefreshing() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateFinish(boolean success) {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        // The pull fraction is clamped to 0.3 to 1.0: a 10% pull gives 0.3, a half pull gives 0.5,
        // and an over-pull of 1.6 stays at 1.0.
        float scale = (float) Math.max(0.3, Math.min(1.0, headerMovePercent));
        loading.setScaleX(scale);
        loading.setScaleY(scale);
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
        // 64 dp rounded to whole pixels; at density 1.5 that is 96 + 0.5, cast down to 96.
        return (int) (64 * getResources().getDisplayMetrics().density + 0.5f);
    }
}
