/*
 * Binds one menu entrance from an ActionMenuBean: its title, and its picture loaded with Glide
 * from a path appended to the image host.
 */
package com.talvero.store.adapter.holder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.ActionMenuBean;

import app.annotation.BindView;
import app.annotation.ContentView2;
import holder.BaseItemAdapter;
import holder.ItemHolder;

/**
 * One entrance of the old home header's top menu: its picture and title.
 */
@ContentView2(R.layout.item_image_text)
public class TopMenuViewHolder extends BaseItemAdapter<ItemHolder> {
    @BindView
    ImageView item_image;
    @BindView
    TextView item_text;

    @Override
    protected void onBind(Context context, Object item) {
        ActionMenuBean menu = (ActionMenuBean) item;
        item_text.setText(menu.getTitle());
        // Uses the same layout and image host as the feature block rows of ZhuantiCategoryAdapter.
        Glide.with(context).load(AppConfig.imageHost + menu.getPictureUrl()).into(item_image);
    }
}
