/*
 * Binds one unavailable shopping-bag product into a list row: image, name, an optional SKU line,
 * the current price, and a struck-through original price when a promotion applies. Each row's
 * delete icon carries its adapter position as a tag, and a click passes that position to the
 * listener's onDeleteInvalid.
 */
package com.talvero.store.adapter.newholder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.shopbagModel.ShopBagProduct;

import holder.BaseItemAdapter;
import listener.OnInvalidItemListener;

import java.util.Map;

import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.shop_invalid_item_view)
public class InvalidShopBagHolder extends BaseItemAdapter<OnInvalidItemListener> {
    @BindView
    ImageView mInvalidDelete;
    @BindView
    ImageView mInvalidProductImage;
    @BindView
    TextView mInvalidName;
    @BindView
    TextView mInvalidSkuText;
    @BindView
    TextView mInvalidPrice;
    @BindView
    TextView mInvalidOldPrice;
    
    @Override
    protected void onBindAt(Context context, Object object, Map map, int position, int count) {
        super.onBindAt(context, object, map, position, count);
        ShopBagProduct shopBagProduct = (ShopBagProduct) object;
        ((RequestBuilder) Glide.with(context).load(AppConfig.largeImageBase + shopBagProduct.getFirstPictureUrl()).placeholder(R.drawable.default_image_back)).into(mInvalidProductImage);
        mInvalidName.setText(shopBagProduct.getProductName());
        // An empty or null SKU string hides the line. Otherwise the line is shown without the
        // string's last character, so a 6-character value displays its first 5.
        String skuText = shopBagProduct.getSkuString();
        if (!TextUtils.isEmpty(skuText)) {
            mInvalidSkuText.setVisibility(View.VISIBLE);
            // The isEmpty check above also keeps substring from being called with an end index of
            // -1.
            mInvalidSkuText.setText(skuText.substring(0, skuText.length() - 1));
        } else {
            mInvalidSkuText.setVisibility(View.GONE);
        }
        mInvalidPrice.setText(shopBagProduct.getProductPriceStr());
        // The old price appears only when the source price is positive and a promotion name
        // exists. Every other case sets it to GONE, so a recycled row does not keep the previous
        // item's old price.
        if (shopBagProduct.getSourcePrice() > 0 && !TextUtils.isEmpty(shopBagProduct.getPromotionName())) {
            mInvalidOldPrice.setVisibility(View.VISIBLE);
            mInvalidOldPrice.setText(shopBagProduct.getSourcePriceStr());
            // setFlags replaces every paint flag, so strike-through and anti-aliasing must be set
            // together in one call.
            mInvalidOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mInvalidOldPrice.getPaint().setAntiAlias(true);
        } else {
            mInvalidOldPrice.setVisibility(View.GONE);
        }
        // The position is stored on the view and read back at click time, so the click reports the
        // position from the latest bind.
        mInvalidDelete.setTag(position);
        mInvalidDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener attached, the click is ignored.
                if (listener != null) {
                    ((OnInvalidItemListener) listener).onDeleteInvalid((Integer) view.getTag());
                }
            }
        });
    }
}
