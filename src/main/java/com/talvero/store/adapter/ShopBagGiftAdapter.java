/*
 * Binds the gift products offered in the shopping bag. It reuses the often-bought card layout,
 * sized from the screen width, and shows the gift price text. The add-to-cart button reports its
 * taps through the adapter's item-child click listener.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.model.shopbagModel.ShopBagGiftBean;

import app.util.AppUtils;

import java.util.List;

/**
 * 赠品列表
 */

public class ShopBagGiftAdapter extends BaseEmptyAdapter<ShopBagGiftBean,BaseViewHolder> {

    private Context context;
    public ShopBagGiftAdapter(Context context,List<ShopBagGiftBean> data) {
        super(R.layout.new_product_oftenbought_item_view,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBagGiftBean item) {
        RelativeLayout imageLay = helper.getView(R.id.mImageLay);
        ImageView mProductImage = helper.getView(R.id.mProductImage);
        TextView mPrice = helper.getView(R.id.mPrice);
        //动态设置控件的宽高
        int screenWidth = AppUtils.getScreenWidth(context);
        // Removes 39dp of margin before fitting two and a half cards. At 1080px and density 3 this
        // gives (1080 - 117) / 2.5 = 385px wide and 385 * 1.33 = 512px tall.
        int value2 = (int)((screenWidth - AppUtils.dpToPx(context, 39))/2.5);
        LinearLayout.LayoutParams mImageLayParams = (LinearLayout.LayoutParams) imageLay.getLayoutParams();
        mImageLayParams.width = value2;
        mImageLayParams.height = (int)(value2*1.33);
        Glide.with(context)
                .load(AppConfig.largeImageBase + item.getFirstPictureUrl())
                .placeholder(R.drawable.all_defult_bg_color)
                .into(mProductImage);
        mPrice.setText(item.getGiftPriceRateStr());
        helper.addOnClickListener(R.id.mAddCart);
    }
}
