/*
 * Binds each NewMainProductBean into the item_product_grid layout; BaseQuickAdapter calls convert
 * once per visible row with that row's holder and bean.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.NewMainProductBean;

import java.util.List;

/**
 * 横向推荐商品: the old home's horizontal recommendation strip; picture, name and price.
 */
public class HorizontalRecommendAdapter extends BaseQuickAdapter<NewMainProductBean, BaseViewHolder> {

    private final Context context;

    public HorizontalRecommendAdapter(Context context, List<NewMainProductBean> products) {
        super(R.layout.item_product_grid, products);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMainProductBean item) {
        helper.setText(R.id.product_name, item.getProductName());
        // A positive promotion price wins, and zero or below falls back to the regular price. For
        // example, a promotion price of 0 with a price of 39.9 shows 39.9.
        double price = item.getPromotionPrice() > 0 ? item.getPromotionPrice() : item.getProductPrice();
        helper.setText(R.id.product_price, MyApplication.getInstance().formatPrice(price));
        // The picture path is appended to largeImageBase as it is, and Glide ties the load to the
        // context given in the constructor.
        Glide.with(context).load(AppConfig.largeImageBase + item.getFirstPictureUrl())
                .into((ImageView) helper.getView(R.id.product_image));
    }
}
