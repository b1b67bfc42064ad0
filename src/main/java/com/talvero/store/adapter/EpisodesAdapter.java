/*
 * Binds each episode category to a grid cell, loading its logo and printing its name. The image
 * view's height is recomputed on every bind so all cells share one aspect ratio.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.model.EpisodesBean;

import java.util.List;

import app.util.AppUtils;
import com.chad.library.adapter.base.BaseViewHolder;

public class EpisodesAdapter extends BaseEmptyAdapter<EpisodesBean, BaseViewHolder> {

    private final Context context;

    public EpisodesAdapter(Context mContext, List<EpisodesBean> data) {
        super(R.layout.episodes_item_view, data);
        context = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, EpisodesBean item) {

        ImageView mEpisodesImage = helper.getView(R.id.mEpisodesImage);
        // Sets height to a third of (screen width − 46), scaled by 0.7136. For example, a 1080
        // width gives about 1034 / 3 ≈ 344, and 344 × 0.7136 ≈ 245.
        mEpisodesImage.getLayoutParams().height = (int) ((AppUtils.getScreenWidth(context) - 46) / 3 * 0.7136);

        // The logo URL is the configured base string plus the item's path. The placeholder
        // drawable shows until the load finishes or fails.
        Glide.with(context)
                .load(AppConfig.categoryLogoBase + item.getCategoryLogUrl())
                .placeholder(R.drawable.all_defult_bg_color)
                .into(mEpisodesImage);

        helper.setText(R.id.mEpisodesName, item.getCategoryName());
    }
}
