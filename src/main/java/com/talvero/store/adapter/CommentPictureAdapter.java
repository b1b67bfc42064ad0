/*
 * Feeds a row of review thumbnails from an array of picture paths. setPictureUrls replaces the
 * array and redraws. getView reuses an earlier ImageView or makes a new one, then loads the path
 * after the medium review-image base, with a small loading placeholder until the picture arrives.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;

import app.util.AppUtils;

/**
 * The thumbnails of a review's pictures in the horizontal strip of a review row (ProductReviewsAdapter). Each cell is a
 * square picture of the medium review size; the row's click listener opens the preview.
 */
public class CommentPictureAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null: it starts empty, and a null passed to setPictureUrls becomes an empty array, so
     * getCount returns 0 instead of throwing.
     */
    private String[] pictureUrls = new String[0];

    public CommentPictureAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the pictures shown; a null array shows none.
     */
    public void setPictureUrls(String[] pictureUrls) {
        this.pictureUrls = pictureUrls == null ? new String[0] : pictureUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pictureUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return pictureUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView picture;
        if (convertView instanceof ImageView) {
            picture = (ImageView) convertView;
        } else {
            // Each cell is a 60dp square, cropped to fill, and the 6dp right padding is the gap to
            // the next picture. These layout settings are made only for new views; reused views
            // keep theirs.
            int size = AppUtils.dpToPx(context, 60);
            picture = new ImageView(context);
            picture.setLayoutParams(new AbsListView.LayoutParams(size, size));
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picture.setPadding(0, 0, AppUtils.dpToPx(context, 6), 0);
        }
        Glide.with(context)
                .load(AppConfig.reviewImageMediumBase + pictureUrls[position])
                .placeholder(R.drawable.icon_loading_pic_small)
                .into(picture);
        return picture;
    }
}
