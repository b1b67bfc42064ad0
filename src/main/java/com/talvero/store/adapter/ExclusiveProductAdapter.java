/*
 * Reuses ProductAdapter's cell creation and binding unchanged and only resizes each created cell
 * so it fits a horizontal strip.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.model.ProductBean;

import java.util.List;

/**
 * App-exclusive strip of the old home header: the product grid cell, narrowed for a horizontal
 * list.
 */
public class ExclusiveProductAdapter extends ProductAdapter {

    private final Context context;

    public ExclusiveProductAdapter(Context context, List<ProductBean> products) {
        super(context, products, true);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType, isItem);
        // The cell gets a fixed width of 120dp truncated to pixels (240px at density 2.0) and a
        // wrapped height. These layout params replace the ones the parent adapter set.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                (int) (120 * context.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }
}
