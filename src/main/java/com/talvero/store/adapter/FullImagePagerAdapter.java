/*
 * Pages through pictures in a ViewPager. It creates one ImageView per page on demand and removes
 * it when the pager drops that page. Each page's view is also the object returned for it, so
 * isViewFromObject compares by identity.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.talvero.store.R;

/**
 * Pages of full-screen pictures: one ImageView per picture path, each path put after the base
 * address (the "URL" extra of the screens that use it).
 */
public class FullImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final String baseUrl;
    private final String[] pictureUrls;

    public FullImagePagerAdapter(Context context, String baseUrl, String[] pictureUrls) {
        this.context = context;
        // A null base becomes empty, so paths load unchanged. A null array becomes empty, so the
        // count is 0.
        this.baseUrl = baseUrl == null ? "" : baseUrl;
        this.pictureUrls = pictureUrls == null ? new String[0] : pictureUrls;
    }

    @Override
    public int getCount() {
        return pictureUrls.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String url = pictureUrls[position];
        // An absolute address is used as it is; a path is put after the base address.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = baseUrl + url;
        }
        Glide.with(context).load(url).placeholder(R.drawable.layer_img_default).into(imageView);
        // instantiateItem adds the view to the container itself; destroyItem later removes the
        // same view.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
