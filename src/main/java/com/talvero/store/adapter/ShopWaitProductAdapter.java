/*
 * Shows an order's products as a row of thumbnails that Glide loads from largeImageBase plus each
 * product's picture path; FindOrderHolder builds one of these per order card. The more-items panel
 * is hidden on every row, and every item but the last gets a 10 dp right gap.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.model.ProductListBean;

import java.util.List;

import app.util.AppUtils;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShopWaitProductAdapter extends BaseEmptyAdapter<ProductListBean, BaseViewHolder> {


    private final Context context;

    public ShopWaitProductAdapter(Context context, List<ProductListBean> data) {
        super(R.layout.shop_wait_item_view, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductListBean productListBean) {

        LinearLayout moreLay = holder.getView(R.id.mMoreLay);
        moreLay.setVisibility(View.GONE);

        RelativeLayout relativeLayout = holder.getView(R.id.mItemLay);

        // The cast needs mItemLay to sit in a LinearLayout. The margin is set in both branches
        // because reused rows keep the old value; with 3 products, only position 2 gets 0.
        LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        if (holder.getAdapterPosition() == getData().size() - 1) {
            //最后一条记录
            layoutParams.rightMargin=0;
        } else {
            layoutParams.rightMargin=AppUtils.dpToPx(context, 10);
        }

        ImageView imageView = holder.getView(R.id.mWaitProductImage);
        Glide.with(context).load(AppConfig.largeImageBase + productListBean.getProductsPicture()).placeholder(R.drawable.icon_loading_pic_small).into(imageView);
    }
}
