/*
 * Fills each home-page product card in a two-column list from a NewMainProductBean. It sets the
 * sold-out and promotion labels and pads the card according to its column. It sizes the image to
 * half the screen width and loads it with Glide. Then it shows either a plain price, or a
 * struck-out old price next to the promotion price and a discount badge. Every view's visibility
 * is set in each branch, because BaseViewHolder rows are reused for other products.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.model.NewMainProductBean;

import java.util.List;

/**
 * 首页商品列表
 */
public class MainProductAdapter extends BaseEmptyAdapter<NewMainProductBean, BaseViewHolder> {

    /**
     * Used for dp conversion, screen width, colour lookup and as the Glide request scope.
     */
    private final Context context;

    public MainProductAdapter(Context context, List<NewMainProductBean> data) {
        super(R.layout.main_product_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMainProductBean productBean) {

        LinearLayout mLayoutitem = helper.getView(R.id.mItemLay);
        RelativeLayout mLayoutimage = helper.getView(R.id.mImageLay);

        ImageView mImage = helper.getView(R.id.mProductImage);
        TextView mPromotionTag = helper.getView(R.id.mPromotionTag);
        ImageView iv_bg_discount = helper.getView(R.id.iv_bg_discount);
        TextView tv_sold_out = helper.getView(R.id.tv_sold_out);

        // Only the value 1 counts as sold out; any other value hides the label.
        if (productBean.getStockOut() == 1) {
            tv_sold_out.setVisibility(View.VISIBLE);
        } else {
            tv_sold_out.setVisibility(View.GONE);
        }


        if (productBean.isTagShow()) {
            mPromotionTag.setVisibility(View.VISIBLE);

            // Each colour string is turned into an array that is read as red, green and blue at
            // indexes 0 to 2.
            int[] background = AppUtils.hexToRgb(productBean.getBackgroundColor());
            int[] fontColor = AppUtils.hexToRgb(productBean.getFontColor());
            mPromotionTag.setBackgroundColor(Color.rgb(background[0], background[1],
                    background[2]));
            mPromotionTag.setTextColor(Color.rgb(fontColor[0], fontColor[1], fontColor[2]));
            mPromotionTag.setText(productBean.getPromotionName());

        } else {
            mPromotionTag.setVisibility(View.GONE);
        }

        int margin = (int) (AppUtils.dip2px(context, 7.5f));
        // Header rows are subtracted so the first product is always treated as the left column.
        // Example with one header: adapter position 1 gives 0, which is even, so the card gets
        // right padding. Position 2 gives 1, which is odd, so the card gets left padding. The
        // 7.5dp gaps on each side meet to make a 15dp gutter.
        if((helper.getAdapterPosition()  - getHeaderLayoutCount()) % 2 == 0){
            mLayoutitem.setPadding(0,0,margin,margin*2);
        }else{
            mLayoutitem.setPadding(margin,0,0,margin*2);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLayoutimage.getLayoutParams();
        // The 45dp subtracted covers the side margins and the gutter, and the rest is split in
        // two. Example: a 1080px screen at density 3 loses 135px, so the width is 472px and the
        // height 472 * 1.336, cut to 630px.
        layoutParams.width = (int) (AppUtils.getScreenWidth(context) - AppUtils.dip2px(context,45)) / 2;
        // The params object is changed in place rather than passed back through setLayoutParams.
        layoutParams.height = (int) (layoutParams.width * 1.336);

        // 图片
        Glide.with(context).load(AppConfig.largeImageBase + productBean.getFirstPictureUrl()).placeholder(R.drawable.all_defult_bg_color).into(mImage);

        // 是否快速购物
        helper.setGone(R.id.mIsFastDelivery, productBean.getFastDelivery() == 0);

        TextView mOldPrice = helper.getView(R.id.mOldPrice);
        TextView mPrice = helper.getView(R.id.mPrice);
        TextView mDiscountRate = helper.getView(R.id.mDiscountRate);
        // The promotion layout needs both the discount and the promotion price; if either is
        // empty, the plain-price branch is used.
        if (!TextUtils.isEmpty(productBean.getPromotionDiscount())
                && !TextUtils.isEmpty(productBean.getPromotionPriceStr())) {

            mOldPrice.setVisibility(View.VISIBLE);
            mDiscountRate.setVisibility(View.VISIBLE);
            iv_bg_discount.setVisibility(View.VISIBLE);

            // Example: a discount of "30" is shown as "-30%".
            mDiscountRate.setText("-" + productBean.getPromotionDiscount() + "%");

            mOldPrice.setText(productBean.getProductPriceStr());// 商品价格
            // setFlags replaces every paint flag with strike-through, which drops anti-aliasing,
            // so the next line turns it back on.
            mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mOldPrice.getPaint().setAntiAlias(true);
            mPrice.setText(productBean.getPromotionPriceStr());

            // When a promotion image exists, the discount text gets a transparent background so
            // the image shows behind it. Otherwise a solid dark colour is used and the image view
            // is hidden.
            if (productBean.getPromotionSmallPic() != null && productBean.getPromotionSmallPic().length() > 0) {
                Glide.with(context).load(AppConfig.imageHost + productBean.getPromotionSmallPic()).into(iv_bg_discount);
                mDiscountRate.setBackgroundColor(0);
                iv_bg_discount.setVisibility(View.VISIBLE);
            } else {
                mDiscountRate.setBackgroundColor(ContextCompat.getColor(context, R.color.c313131));
                iv_bg_discount.setVisibility(View.GONE);
            }

        } else {
            // Without a promotion, the regular price is shown in the main price view.
            mOldPrice.setVisibility(View.GONE);
            mDiscountRate.setVisibility(View.GONE);
            iv_bg_discount.setVisibility(View.GONE);

            mPrice.setText(productBean.getProductPriceStr());
        }
    }
}
