/*
 * Fills a two-column product tile for an "also viewed" list. It sizes the image box from the
 * screen width, loads the first picture, and shows either a regular price or a promotion. A
 * promotion has a struck-through old price, a discount label and an optional badge image. Every
 * view's visibility is set on each bind, so recycled tiles show no leftovers from the previous
 * item.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.ProductAlsoViewedBean;

import java.util.Map;

import app.annotation.BindView;
import app.annotation.ContentView2;
import holder.BaseItemAdapter;
import app.util.AppUtils;

@ContentView2(R.layout.main_product_item)
public class ProductAlsoViewedHolder extends BaseItemAdapter {

    @BindView
    LinearLayout mItemLay;

    @BindView
    RelativeLayout mImageLay;

    @BindView
    ImageView mProductImage;

    @BindView
    TextView mDiscountRate;
    @BindView
    TextView mIsFastDelivery;
    @BindView
    TextView mPrice;
    @BindView
    TextView mOldPrice;

    @BindView
    TextView mIsNew;

    @BindView
    ImageView iv_bg_discount;

    @Override
    protected void bind(Context context, Object data, Map pageMeta, int position, int adapterId) {
        super.bind(context, data, pageMeta, position, adapterId);
        ProductAlsoViewedBean productAlsoViewedBean = (ProductAlsoViewedBean) data;
        LinearLayout.LayoutParams params;

        // 15 dp converted to pixels, used for the three gaps around and between two columns.
        int space = AppUtils.dpToPx(context, 15);


        params = (LinearLayout.LayoutParams) mImageLay.getLayoutParams();
        // Two columns share the width left after three gaps, and the height is 1.336 times that.
        // For example, with a 1080 width and a 45 px gap: (1080 − 135) / 2 = 472 wide, and 472 ×
        // 1.336 ≈ 630 high.
        params.width = (AppUtils.getScreenWidth(context) - space * 3) / 2;
        params.height = (int) (params.width * 1.336);


        Glide.with(context)
                .load(AppConfig.largeImageBase + productAlsoViewedBean.getFirstPictureUrl())
                .placeholder(R.drawable.icon_loading_pic)
                .into(mProductImage);

        // The fast-delivery label shows when the flag equals 0 and is hidden for any other value.
        if (productAlsoViewedBean.getFastDelivery() == 0) {
            mIsFastDelivery.setVisibility(View.VISIBLE);
        } else {
            mIsFastDelivery.setVisibility(View.GONE);
        }

        // A zero discount or a zero promotion price is enough to fall back to the plain price
        // layout. Only that layout can show the "new" label.
        if ((productAlsoViewedBean.getPromotionDiscount() == 0) || (productAlsoViewedBean.getPromotionPrice()) == 0) {
            mOldPrice.setVisibility(View.GONE);
            mDiscountRate.setVisibility(View.GONE);
            iv_bg_discount.setVisibility(View.GONE);
            mPrice.setText(productAlsoViewedBean.getProductPriceStr());
            mIsNew.setVisibility(productAlsoViewedBean.getIsNew() == 1 ? View.VISIBLE : View.GONE);
        } else {
            mIsNew.setVisibility(View.GONE);
            mOldPrice.setVisibility(View.VISIBLE);
            mDiscountRate.setVisibility(View.VISIBLE);
            // A discount of 30 renders as "-30%".
            mDiscountRate.setText("-" + productAlsoViewedBean.getPromotionDiscount() + "%");
            mOldPrice.setText(productAlsoViewedBean.getProductPriceStr());
            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has
            // to be switched back on right after.
            mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mOldPrice.getPaint().setAntiAlias(true);
            mPrice.setText(productAlsoViewedBean.getPromotionPriceStr());

            // With a badge picture, the discount label's background is made fully transparent so
            // the loaded image behind it shows. Otherwise a solid colour fills the label and the
            // image view is hidden.
            if (productAlsoViewedBean.getPromotionSmallPic() != null && productAlsoViewedBean.getPromotionSmallPic().length() > 0) {
                Glide.with(context).load(AppConfig.imageHost + productAlsoViewedBean.getPromotionSmallPic()).into(iv_bg_discount);
                mDiscountRate.setBackgroundColor(0);
                iv_bg_discount.setVisibility(View.VISIBLE);
            } else {
                mDiscountRate.setBackgroundColor(ContextCompat.getColor(context, R.color.c313131));
                iv_bg_discount.setVisibility(View.GONE);
            }
        }

    }
}
