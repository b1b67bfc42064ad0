/*
 * Lays out best-selling products in a three-column grid of cards sized from the screen width, with
 * margins chosen per column from the adapter position. Each card shows the first picture, plus a
 * fast-delivery label when the item's flag is 0. It then shows either the regular price alone, or
 * a promotion block with a discount badge, a struck-through old price and the promotional price.
 * The badge background is a loaded promotion image when the item has one, and a solid color
 * otherwise.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.model.NewMainProductBean;

import app.util.AppUtils;

import java.util.List;

/**
 * 热销产品adapter
 */

public class ShopBestProductAdapter extends BaseEmptyAdapter<NewMainProductBean,BaseViewHolder> {

    private Context context;

    public ShopBestProductAdapter(Context context,List<NewMainProductBean> list) {
        super(R.layout.shop_best_product_item_view,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMainProductBean item) {
        LinearLayout mItem = helper.getView(R.id.mItem);
        RelativeLayout mImageLay = helper.getView(R.id.mImageLay);
        ImageView mProductImage = helper.getView(R.id.mProductImage);
        TextView mDiscountRate = helper.getView(R.id.mDiscountRate);
        TextView mIsFastDelivery = helper.getView(R.id.mIsFastDelivery);
        TextView mPrice = helper.getView(R.id.mPrice);
        TextView mOldPrice = helper.getView(R.id.mOldPrice);
        ImageView iv_bg_discount = helper.getView(R.id.iv_bg_discount);

        LinearLayout.LayoutParams mImageLayParams = (LinearLayout.LayoutParams) mImageLay.getLayoutParams();
        // The 50dp covers one row's margins: 15 at each outer edge and 10 on both sides of the
        // middle card. At 1080px and density 3, (1080 - 150) / 3 = 310px wide and 310 * 1.33 =
        // 412px tall.
        int width = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 50)) / 3;
        mImageLayParams.width = width;
        mImageLayParams.height = (int)(width * 1.33);

        RecyclerView.LayoutParams params1 = (RecyclerView.LayoutParams)mItem.getLayoutParams();
        params1.topMargin = AppUtils.dpToPx(context,15);

        // Adding one and taking modulo 3 picks the column. Positions 0, 3, 6 give 1 (left),
        // positions 1, 4, 7 give 2 (middle), and positions 2, 5, 8 give 0 (right).
        if ((helper.getAdapterPosition() + 1) % 3 == 1) {
            params1.leftMargin = AppUtils.dpToPx(context,15);
            params1.rightMargin = 0;
        } else if ((helper.getAdapterPosition() + 1) % 3 == 2) {
            params1.leftMargin = AppUtils.dpToPx(context,10);
            params1.rightMargin = AppUtils.dpToPx(context,10);
        } else {
            params1.rightMargin = AppUtils.dpToPx(context,15);
            params1.leftMargin = 0;
        }

        // A fast-delivery value of 0 shows the label, and any other value hides it.
        mIsFastDelivery.setVisibility(item.getFastDelivery() == 0? View.VISIBLE :View.GONE);
        Glide.with(context)
                .load(AppConfig.largeImageBase + item.getFirstPictureUrl())
                .placeholder(R.drawable.all_defult_bg_color)
                .into(mProductImage);
        helper.setVisible(R.id.mIsFastDelivery,item.getFastDelivery() == 0);

        // The promotion block needs both a discount and a promotional price string. Both branches
        // set the visibility of the old price, rate and badge image, so recycled cards do not keep
        // an earlier product's promotion.
        if (!TextUtils.isEmpty(item.getPromotionDiscount()) && !TextUtils.isEmpty(item.getPromotionPriceStr())) {
            mOldPrice.setVisibility(View.VISIBLE);
            mDiscountRate.setVisibility(View.VISIBLE);
            iv_bg_discount.setVisibility(View.VISIBLE);
            // A discount of "30" is shown as "-30%".
            mDiscountRate.setText("-" + item.getPromotionDiscount() + "%");
            mOldPrice.setText(item.getProductPriceStr());
            // setFlags replaces every paint flag, so anti-aliasing is turned back on afterwards.
            mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mOldPrice.getPaint().setAntiAlias(true);
            mPrice.setText(item.getPromotionPriceStr());

            // With a promotion picture, it is loaded from imageHost and the rate's background is
            // cleared to transparent (color 0) so the picture shows behind it. Without one, the
            // picture is hidden and the rate gets a solid background color instead.
            if (item.getPromotionSmallPic() != null && item.getPromotionSmallPic().length() > 0) {
                Glide.with(context).load(AppConfig.imageHost + item.getPromotionSmallPic()).into(iv_bg_discount);
                mDiscountRate.setBackgroundColor(0);
                iv_bg_discount.setVisibility(View.VISIBLE);
            } else {
                mDiscountRate.setBackgroundColor(ContextCompat.getColor(context, R.color.c313131));
                iv_bg_discount.setVisibility(View.GONE);
            }
        } else {
            mOldPrice.setVisibility(View.GONE);
            mDiscountRate.setVisibility(View.GONE);
            iv_bg_discount.setVisibility(View.GONE);
            mPrice.setText(item.getProductPriceStr());
        }
    }
}
