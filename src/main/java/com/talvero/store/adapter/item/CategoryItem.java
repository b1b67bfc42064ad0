/*
 * Binds one grid tile from a MainFloorDetailBean: its display name, and its image loaded with
 * Glide.
 */
package com.talvero.store.adapter.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.MainFloorDetailBean;

import app.annotation.BindView;
import app.annotation.ContentView2;
import holder.BaseItemAdapter;
import holder.ItemHolder;

/**
 * One category tile of the old home's category grid floor: the floor picture and its name.
 */
@ContentView2(R.layout.item_image_text)
public class CategoryItem extends BaseItemAdapter<ItemHolder> {
    @BindView
    ImageView item_image;
    @BindView
    TextView item_text;

    @Override
    protected void onBind(Context context, Object item) {
        MainFloorDetailBean bean = (MainFloorDetailBean) item;
        item_text.setText(bean.getDisplayName());
        // Floor images come from the upload base, whereas the menu entrances in the same layout
        // use the image host.
        Glide.with(context).load(AppConfig.uploadBase + bean.getImageUrl()).into(item_image);
    }
}
