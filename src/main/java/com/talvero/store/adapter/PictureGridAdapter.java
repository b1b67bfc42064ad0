package com.talvero.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.listener.ImageDeleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * The pictures picked for a lookbook post (CreatLookBookActivity): the local images, each with a
 * remove button that tells the delete listener (type 0, the picture's position), plus a trailing
 * add cell while fewer than 10 are held. The list is the activity's own, so its removals show on
 * notifyDataSetChanged.
 */
public class PictureGridAdapter extends BaseAdapter {

    private static final int MAX_COUNT = 10;

    private static final int COLUMN_COUNT = 4;

    private final Context context;

    /**
     * Starts empty, so getCount returns 1 (only the add cell) before setImagePaths is called.
     */
    private List<String> imagePaths = new ArrayList<>();

    private ImageDeleteListener deleteListener;

    public PictureGridAdapter(Context context) {
        this.context = context;
    }

    public void setDeleteListener(ImageDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        // A null argument becomes an empty list, so getCount and getView never meet null.
        // Otherwise the caller's list object itself is held.
        this.imagePaths = imagePaths == null ? new ArrayList<String>() : imagePaths;
    }

    /**
     * Example: 3 paths give 4 cells. Ten or more give 10, so any path past the tenth is never
     * shown.
     */
    @Override
    public int getCount() {
        // One extra cell for the add button until MAX_COUNT pictures are held.
        return imagePaths.size() >= MAX_COUNT ? MAX_COUNT : imagePaths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item behind it, so it returns null.
        return position < imagePaths.size() ? imagePaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.upload_photos_select_share_pic_item, parent, false);
            holder = new PictureViewHolder(convertView);
        } else {
            // A recycled convertView always carries the holder that the PictureViewHolder
            // constructor set as its tag.
            holder = (PictureViewHolder) convertView.getTag();
        }

        // Square cells: (screen width − 50dp) / columns.
        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) holder.rootView.getLayoutParams();
        // Example: on a 1080-pixel-wide screen where 50dp is 150 pixels, each side is (1080 - 150)
        // / 4 = 232 pixels.
        int size = (AppUtils.getScreenWidth(context) - AppUtils.dip2px(context, 50)) / COLUMN_COUNT;
        rootParams.width = size;
        rootParams.height = size;
        holder.rootView.setLayoutParams(rootParams);

        if (position < imagePaths.size()) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.addImageButton.setVisibility(View.GONE);
            // The paths are local files, so Glide loads them from a File rather than a URL.
            Glide.with(context).load(new File(imagePaths.get(position))).into(holder.selectImage);
        } else {
            holder.imageLayout.setVisibility(View.GONE);
            holder.addImageButton.setVisibility(View.VISIBLE);
        }

        // The position is re-tagged on every bind because convertView is reused.
        holder.removeButton.setTag(position);
        // A new listener is set on every bind. Reading the position from the tag at click time
        // reports the cell's current position. The first argument is always 0.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.onItemRemoved(0, (Integer) view.getTag());
                }
            }
        });
        return convertView;
    }

    private static class PictureViewHolder {
        private final ImageView selectImage;
        private final ImageView removeButton;
        private final RelativeLayout imageLayout;
        private final ImageView addImageButton;
        private final RelativeLayout rootView;

        PictureViewHolder(View view) {
            selectImage = (ImageView) view.findViewById(R.id.selectImg);
            imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
            removeButton = (ImageView) view.findViewById(R.id.removeBtn);
            rootView = (RelativeLayout) view.findViewById(R.id.rootView);
            addImageButton = (ImageView) view.findViewById(R.id.addImage);
            // Stores itself as the view's tag so that later getView calls on a recycled view can
            // find it.
            view.setTag(this);
        }
    }
}
