/*
 * Binds one product bean to a grid cell: the name as given, a price chosen between the promotion
 * and the regular price and formatted in the current currency, and the first picture loaded from
 * the large-image prefix.
 */
package com.talvero.store.adapter.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.NewMainProductBean;

import app.annotation.BindView;
import app.annotation.ContentView2;
import holder.BaseItemAdapter;
import holder.ItemHolder;

/**
 * One product cell of the old home's product grid floor: picture, name and price (the promotion
 * price when there is one).
 */
@ContentView2(R.layout.item_product_grid)
public class ProductGridItem extends BaseItemAdapter<ItemHolder> {
    @BindView
    ImageView product_image;
    @BindView
    TextView product_name;
    @BindView
    TextView product_price;

    @Override
    protected void onBind(Context context, Object item) {
        NewMainProductBean product = (NewMainProductBean) item;
        product_name.setText(product.getProductName());
        // A promotion price of 0 or less means no promotion, so promotion 0 and price 19.9 show
        // 19.9; the value is formatted as is, with no USD conversion.
        double price = product.getPromotionPrice() > 0 ? product.getPromotionPrice() : product.getProductPrice();
        product_price.setText(MyApplication.getInstance().formatPrice(price));
        // The bean holds a relative picture path, so the full URL is the large-image prefix
        // followed by that path.
        Glide.with(context).load(AppConfig.largeImageBase + product.getFirstPictureUrl()).into(product_image);
    }
}
