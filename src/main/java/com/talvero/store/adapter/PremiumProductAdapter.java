/*
 * Binds premium products into cards whose picture and corner badge are scaled from the screen
 * width. The badge is a drawable picked by name from the current language's short name. The price
 * area shows either the promotional price with the regular price struck through, or just the
 * regular price.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.FilterProductBean;

import app.util.AppUtils;

import java.util.List;

/**
 * 尊享专属产品.
 */
public class PremiumProductAdapter extends BaseEmptyAdapter<FilterProductBean, BaseViewHolder> {

    private final Context context;

    public PremiumProductAdapter(Context context, @Nullable List<FilterProductBean> data) {
        super(R.layout.premium_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FilterProductBean item) {
        ImageView mProductImage = helper.getView(R.id.mProductImage);
        ImageView icon = helper.getView(R.id.iconImg);
        TextView discountView = helper.getView(R.id.mPrice);
        TextView mOldPrice = helper.getView(R.id.mOldPrice);

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) mProductImage.getLayoutParams();
        int dp = AppUtils.dpToPx(context, 35);
        // Fits two and a half cards beside 35dp of margin. At 1080px and density 3 the width is
        // (1080 - 105) / 2.5 = 390px.
        int width = (int) ((AppUtils.getScreenWidth(context) - dp) / 2.5);
        imageParams.width = width;
        // Keeps a 165:220 picture ratio and adds 40dp below it. For width 390 that is 390 * 220 /
        // 165 = 520, plus 120 gives 640px.
        imageParams.height = width * 220 / 165 + AppUtils.dpToPx(context, 40);
        mProductImage.setLayoutParams(imageParams);

        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        // The badge spans half the card width with a 102:76 ratio, so a 390px card gets a 195 by
        // 145px badge.
        iconParams.width = (int) (width * 0.5);
        iconParams.height = (int) (width * 0.5 * 76 / 102);
        icon.setLayoutParams(iconParams);

        Glide.with(context)
                .load(AppConfig.largeImageBase + item.getPictureUrl())
                .placeholder(R.drawable.all_defult_bg_color)
                .into(mProductImage);

        String iconName = "premium_icon_" + MyApplication.getInstance().getLanguage2().getShortName();
        // getIdentifier returns 0 when no drawable has this name, and then the badge keeps
        // whatever image it already had.
        int id = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        if (id != 0) {
            icon.setImageResource(id);
        }

        // The promotional layout needs both the discount and the promotional price text to be
        // non-empty. Otherwise the old-price line is hidden, so a recycled view does not keep an
        // earlier row's old price.
        if (!TextUtils.isEmpty(item.getPromotionDiscount()) && !TextUtils.isEmpty(item.getPromotionsPriceStr())) {
            discountView.setText(item.getPromotionsPriceStr());
            mOldPrice.setVisibility(View.VISIBLE);
            mOldPrice.setText(item.getProductPriceStr());
            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
            // switched back on next.
            mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mOldPrice.getPaint().setAntiAlias(true);
        } else {
            mOldPrice.setVisibility(View.GONE);
            discountView.setText(item.getProductPriceStr());
        }
    }
}
