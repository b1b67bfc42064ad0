/*
 * A card that shows one product of a lookbook: its picture, name and price. The constructor
 * inflates the layout and keeps the three child views. setData fills them from a
 * LookbookDetailPoductInfoBean and can be called again to show a different product.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.LookbookDetailPoductInfoBean;

/**
 * 商品信息：the card of the one product of a lookbook (picture, name, price), shown under the
 * lookbook's pictures.
 */
public class ProductInfoView extends LinearLayout {

    private final ImageView picture;
    private final TextView name;
    private final TextView price;

    /**
     * There is only a Context constructor, so this view is created in code; inflating it from XML
     * would need a constructor that takes an AttributeSet.
     */
    public ProductInfoView(Context context) {
        super(context);
        // The layout is inflated into this LinearLayout, so the findViewById calls below find its
        // children.
        inflate(context, R.layout.view_product_info, this);
        picture = findViewById(R.id.info_picture);
        name = findViewById(R.id.info_name);
        price = findViewById(R.id.info_price);
    }

    public void setData(LookbookDetailPoductInfoBean bean) {
        Glide.with(getContext()).load(AppConfig.largeImageBase + bean.getPictureUrl()).into(picture);
        name.setText(bean.getProductName());
        // The price text comes from the application's formatPrice and is not formatted here.
        price.setText(MyApplication.getInstance().formatPrice(bean.getProductPrice()));
    }
}
