/*
 * Lists feature blocks from the list handed to setData, each row a picture and a name in a reused
 * layout. Each bind sets a fresh click listener that opens the block's more link in the app's web
 * view screen, or does nothing when the block has no link.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.ZhuanTiCategoriesBean;

import java.util.ArrayList;
import java.util.List;

import app.util.TextFormatter;

/**
 * 专题列表: the feature blocks of the old home header, one row each with its picture and name; a
 * tap opens the block's "more" page.
 */
public class ZhuantiCategoryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty so getCount works before setData; setData then stores the given list itself.
     */
    private List<ZhuanTiCategoriesBean> categories = new ArrayList<>();

    public ZhuantiCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ZhuanTiCategoriesBean> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public ZhuanTiCategoriesBean getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so the text, picture and listener are all set again on each
        // call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_image_text, parent, false);
        final ZhuanTiCategoriesBean bean = getItem(position);
        ((TextView) view.findViewById(R.id.item_text)).setText(bean.getName());
        // pictureUrl is used when non-empty, otherwise picture; either is appended to the image
        // host.
        String picture = !TextUtils.isEmpty(bean.getPictureUrl()) ? bean.getPictureUrl() : bean.getPicture();
        Glide.with(context).load(AppConfig.imageHost + picture).into((ImageView) view.findViewById(R.id.item_image));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty more link makes the tap do nothing, so blocks without a page are
                // shown but inert.
                if (TextUtils.isEmpty(bean.getMoreUrl())) return;
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", bean.getName());
                intent.putExtra("home", true);
                intent.putExtra("way", true);
                // The link goes through TextFormatter.buildUrl with the context before it is
                // passed as the page content.
                intent.putExtra("content", TextFormatter.buildUrl(bean.getMoreUrl(), context));
                context.startActivity(intent);
            }
        });
        return view;
    }
}
