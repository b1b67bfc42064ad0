/*
 * Shows the products of an order being placed as a row of equal-size thumbnails, each with its
 * quantity. The showMore flag is read while a row is bound, so changing it only affects rows bound
 * afterwards. When the flag is set, the fourth position shows a "more" marker instead of a
 * product.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.model.shopbagModel.ShopBagProduct;

import app.util.AppUtils;

import java.util.List;

/**
 * 产品列表
 */

public class PlaceOrderProductAdapter extends BaseEmptyAdapter<ShopBagProduct,BaseViewHolder>{

    private Context context;
    private boolean showMore;

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public PlaceOrderProductAdapter(Context context, List<ShopBagProduct> data) {
        super(R.layout.place_order_product_item_view,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBagProduct item) {
        RelativeLayout mItemLay = helper.getView(R.id.mItemLay);
        ImageView mProductImage = helper.getView(R.id.mProductImage);
        TextView mBuyNum = helper.getView(R.id.mBuyNum);
        ImageView mIsGift = helper.getView(R.id.mIsGift); //赠品
        LinearLayout mHasMore = helper.getView(R.id.mHasMore); //超过3件时


        int screenWidth = AppUtils.getScreenWidth(context);
        // Four tiles share the screen width minus 60dp of margins. With 1080px at density 3, (1080
        // - 180) / 4 = 225px wide and 225 * 1.33 = 299px tall.
        int dp2 = (int) ((screenWidth - AppUtils.dpToPx(context, 60)) / 4);
        RecyclerView.LayoutParams mRec = (RecyclerView.LayoutParams) mItemLay.getLayoutParams();
        mRec.width = dp2;
        mRec.height = (int) (dp2 * 1.33);

        // Index 3 is the fourth tile, so it gets no right margin, while every other tile keeps a
        // 10dp gap.
        if (helper.getAdapterPosition() == 3){
            mRec.rightMargin = 0;
        }else {
            mRec.rightMargin = AppUtils.dpToPx(context, 10);
        }

        // With showMore set, the fourth tile becomes the "more" marker, and its picture and
        // quantity are not bound.
        if (showMore && helper.getAdapterPosition() == 3){
            mHasMore.setVisibility(View.VISIBLE);
            mBuyNum.setVisibility(View.GONE);
        }else {
            mBuyNum.setVisibility(View.VISIBLE);
            mHasMore.setVisibility(View.GONE);
            Glide.with(context)
                    .load(AppConfig.largeImageBase + item.getFirstPictureUrl())
                    .placeholder(R.drawable.default_image_back)
                    .into(mProductImage);
            mBuyNum.setText("x"+item.getBuyNum());

            // The gift badge shows only when the row has a gift id, belongs to a main cart entry
            // and costs 0. If any of these checks fails, the badge is hidden.
            if(item.getGiftId() != 0 && item.getMainCartId() != 0 && item.getProductPrice() == 0){
                mIsGift.setVisibility(View.VISIBLE);
            }else {
                mIsGift.setVisibility(View.GONE);
            }
        }
    }
}
