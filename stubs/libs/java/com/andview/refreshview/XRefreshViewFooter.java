/*
 * Stand-in for XRefreshView (com.andview.refreshview, served only by the closed JCenter), written
 * from its callers: the stock load-more footer (a spinner and a hint line).
 */
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;

/**
 * A load-more footer built in code, with fixed English hints rather than string resources. Each
 * state call sets the hint text and the spinner's visibility, and show() keeps its own flag for
 * isShowing().
 */
public class XRefreshViewFooter extends LinearLayout implements IFooterCallBack {

    private final ProgressBar progress;
    private final TextView hint;
    private boolean showing = true;

    public XRefreshViewFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        hint = new TextView(context);
        hint.setTextColor(Color.GRAY);
        addView(progress);
        addView(hint);
        onStateReady();
    }

    @Override
    public void callWhenNotAutoLoadMore(final XRefreshView xRefreshView) {
        hint.setText("Tap to load more");
        progress.setVisibility(GONE);
        setOnClickListener(v -> xRefreshView.notifyLoadMore());
    }

    @Override
    public void onStateReady() {
        hint.setText("Pull up to load more");
        progress.setVisibility(GONE);
        show(true);
    }

    @Override
    public void onStateRefreshing() {
        hint.setText("Loading...");
        progress.setVisibility(VISIBLE);
        show(true);
    }

    @Override
    public void onReleaseToLoadMore() {
        hint.setText("Release to load more");
        progress.setVisibility(GONE);
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        hint.setText("");
        progress.setVisibility(GONE);
        show(!hideFooter);
    }

    @Override
    public void onStateComplete() {
        hint.setText("No more");
        progress.setVisibility(GONE);
        show(true);
    }

    @Override
    public void show(boolean show) {
        showing = show;
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public int getFooterHeight() {
        return getMeasuredHeight();
    }
}
