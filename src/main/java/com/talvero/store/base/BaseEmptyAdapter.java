/*
 * Adapter that attaches a full-screen empty-data view when its data changes and no empty view is
 * set yet. An observer registered in the constructor calls showEmptyView on every change
 * notification. When the adapter has headers or footers, the first notification is skipped, so the
 * view is only attached from the second one on. setEmptyViewEnabled(false) stops it from being
 * attached.
 */
package com.talvero.store.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;

import app.util.AppUtils;

import java.util.List;

public abstract class BaseEmptyAdapter<T, K extends com.chad.library.adapter.base.BaseViewHolder> extends com.chad.library.adapter.base.BaseQuickAdapter<T, K> {

    /**
     * True until showEmptyView has run once; it only matters when headers or footers exist.
     */
    private boolean firstCheck = true;
    private boolean emptyEnabled = true;

    public BaseEmptyAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        registerDataObserver();
    }


    // Attaches the empty-data view when no empty view is set yet
    private void showEmptyView() {
        // Example: with one header, the first call gives state false and then clears firstCheck,
        // so the second call gives true; with no headers or footers, state is always true.
        boolean state = getFooterLayoutCount() + getHeaderLayoutCount() > 0 ? !firstCheck : true;
        // Skipped while an empty view is already set, so the view is not rebuilt on later changes.
        if (getEmptyView() == null && state && emptyEnabled) {
            // Inflated with the application context and no parent, and given the screen height as
            // its minimum height.
            View emptyView = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.empty_data_layout, null);
            emptyView.setMinimumHeight(AppUtils.getScreenHeight(MyApplication.getInstance()));
            emptyView.setOnClickListener(this::onEmptyViewClick);
            setEmptyView(emptyView);
        }
        firstCheck = false;
    }

    private void onEmptyViewClick(View view) {
    }

    /**
     * Takes effect only for later data changes; an empty view that is already set is not removed.
     */
    public void setEmptyViewEnabled(boolean emptyViewEnabled) {
        this.emptyEnabled = emptyViewEnabled;
    }

    private void registerDataObserver() {
        registerAdapterDataObserver(new DataObserver());
    }

    /**
     * Each change callback, including moves and payload changes, leads to showEmptyView.
     */
    private class DataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            showEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            showEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            showEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            showEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            showEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            showEmptyView();
        }
    }
}
