/*
 * Plain RecyclerView holder that wraps the item view and holds a per-holder SparseArray of views
 * that starts empty.
 */
package com.talvero.store.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);

    }
}
