/*
 * Binds one gift product row and passes its bean to a GiftCallback when the add button is tapped.
 * The picture loads through Glide, and both prices go through the application's price formatter.
 */
package com.talvero.store.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.adapter.callback.GiftCallback;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.GiftProductListBean;

import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

/**
 * One gift product of the gift list: picture, name, gift price with the product price struck
 * through, and an add button that hands the gift to the screen.
 */
@ContentView2(R.layout.gift_item_view)
public class GiftItemHolder extends BaseItemAdapter<GiftCallback> {
    @BindView
    ImageView mGiftImage;
    @BindView
    TextView mGiftName;
    @BindView
    TextView mGiftPrice;
    @BindView
    TextView mGiftOldPrice;
    @BindView
    TextView mGiftAdd;

    @Override
    protected void onBind(Context context, Object object) {
        // The base bind runs first, then every view is set from the bean.
        super.onBind(context, object);
        final GiftProductListBean bean = (GiftProductListBean) object;
        // The first picture's path is appended to the large image base; the placeholder shows
        // until the picture loads.
        Glide.with(context).load(AppConfig.largeImageBase + bean.getFirstPictureUrl())
                .placeholder(R.drawable.default_image_back)
                .into(mGiftImage);
        mGiftName.setText(bean.getProductName());
        // Rates are already in the current currency, so only the symbol is added.
        mGiftPrice.setText(MyApplication.getInstance().formatPrice(bean.getGiftPriceRate()));
        mGiftOldPrice.setText(MyApplication.getInstance().formatPrice(bean.getProductPriceRate()));
        // The strike-through flag goes on the view's own paint, so it stays for later binds of the
        // same view.
        mGiftOldPrice.getPaint().setStrikeThruText(true);
        mGiftAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row bound without a callback ignores taps.
                if (callback != null) {
                    callback.onGiftClick(bean);
                }
            }
        });
    }
}
