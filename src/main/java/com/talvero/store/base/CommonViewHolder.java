/*
 * Wraps a row view for HeaderFooterAdapter and gives access to its root and to child views by id.
 */
package com.talvero.store.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of HeaderFooterAdapter. The row's binding (if its layout is a data-binding layout)
 * is created with the row, so DataBindingUtil.getBinding(itemView) finds it.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    public View getRootView() {
        return itemView;
    }

    public View findView(int id) {
        // Searches the row on every call; nothing is cached.
        return itemView.findViewById(id);
    }
}
