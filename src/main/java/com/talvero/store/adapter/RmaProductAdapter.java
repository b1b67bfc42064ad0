/*
 * Shows the first picture of each RMA product item as a RecyclerView row. onCreateViewHolder
 * inflates consult_detail_top_item and wraps it in an ImageViewHolder. onBindViewHolder loads
 * largeImageBase plus the item's first picture path into that holder's image with Glide, showing a
 * small loading icon until the picture arrives.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.RMAProductItemBean;

import recycler.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RmaProductAdapter extends BaseRecyclerAdapter<RmaProductAdapter.ImageViewHolder> {

    /**
     * The constructor replaces this empty default with the caller's list, so later changes to that
     * list show up after a refresh.
     */
    List<RMAProductItemBean> items = new ArrayList<>();
    Context context;

    public RmaProductAdapter(List<RMAProductItemBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, with no extra header or footer rows counted here.
        return items.size();
    }

    @Override
    public ImageViewHolder createViewHolder(View view) {
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position, boolean isItem) {
        RMAProductItemBean item = items.get(position);
        // Each bind starts a new Glide load into the same view; when a holder is recycled, Glide
        // replaces the earlier request for that view.
        Glide.with(context)
                .load(AppConfig.largeImageBase + item.getFirstPicture())
                .placeholder(R.drawable.icon_loading_pic_small)
                .into(holder.image);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(context).inflate(R.layout.consult_detail_top_item, parent, false);
        return new ImageViewHolder(v);
    }

    /**
     * Holds only the single image view that is looked up once per inflated row.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.mImage);
        }
    }
}
