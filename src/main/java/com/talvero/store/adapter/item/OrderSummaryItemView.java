/*
 * Binds one cart product of the order summary, reading some values through getters and others as
 * public fields of the bean.
 */
package com.talvero.store.adapter.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.ShBagShCartWebCartsProductsBean;

import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

/**
 * One product line of the order summary: picture, name, options, quantity and line price.
 */
@ContentView2(R.layout.order_summary_item_view)
public class OrderSummaryItemView extends BaseItemAdapter {
    @BindView
    ImageView mSummaryImage;
    @BindView
    TextView mSummaryName;
    @BindView
    TextView mSummarySku;
    @BindView
    TextView mSummaryNum;
    @BindView
    TextView mSummaryPrice;

    @Override
    protected void onBind(Context context, Object object) {
        super.onBind(context, object);
        ShBagShCartWebCartsProductsBean product = (ShBagShCartWebCartsProductsBean) object;
        // The first picture's path is appended to the large image base, with a placeholder until
        // the picture loads.
        Glide.with(context).load(AppConfig.largeImageBase + product.firstPictureUrl)
                .placeholder(R.drawable.default_image_back)
                .into(mSummaryImage);
        mSummaryName.setText(product.getProductName());
        // The options line is the bean's comment SKU string.
        mSummarySku.setText(product.getCommentSkuString());
        // The quantity shows as, for example, "x2".
        mSummaryNum.setText("x" + product.buyNum);
        // productPriceTotal is formatted as it stands, so the line shows the bean's own total;
        // nothing here multiplies a unit price by the quantity.
        mSummaryPrice.setText(MyApplication.getInstance().formatPrice(product.productPriceTotal));
    }
}
