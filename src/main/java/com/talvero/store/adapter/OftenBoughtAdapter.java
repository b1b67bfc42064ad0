/*
 * Binds each combo-deal entry to a card in a horizontal list. Each card is sized from the screen
 * width and shows the first picture, with a loading placeholder until it arrives. The price is the
 * promotional price when one is set, otherwise the additional price. The add-to-cart button is
 * registered as a child click target, so its taps go to the adapter's item-child click listener
 * rather than being handled here.
 */
package com.talvero.store.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.CombolDealbean;

import app.util.AppUtils;

import java.util.List;

public class OftenBoughtAdapter extends BaseEmptyAdapter<CombolDealbean,BaseViewHolder>{

    public OftenBoughtAdapter(@Nullable List<CombolDealbean> data) {
        super(R.layout.new_product_oftenbought_item_view,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CombolDealbean item) {
        LinearLayout itemLay = helper.getView(R.id.mItemLay);
        RelativeLayout mImageLay = helper.getView(R.id.mImageLay);
        ImageView mProductImage = helper.getView(R.id.mProductImage);

        //动态设置控件的宽高
        int value = AppUtils.dpToPx(mContext, 15);
        itemLay.setPadding(value,0,0,0);
        int screenWidth = AppUtils.getScreenWidth(mContext);
        // Leaves 15dp of padding on three sides and fits two and a half cards on screen. For
        // example, 1080px wide at density 3 gives value 45, so the card is (1080 - 135) / 2.5 =
        // 378px wide and 378 * 1.33 = 502px tall.
        int value2 = (int)((screenWidth - 3*value)/2.5);
        LinearLayout.LayoutParams mImageLayParams = (LinearLayout.LayoutParams) mImageLay.getLayoutParams();
        mImageLayParams.width = value2;
        mImageLayParams.height = (int)(value2*1.33);
        Glide.with(mContext)
                .load(AppConfig.largeImageBase + item.getFirstPictureUrl())
                .placeholder(R.drawable.icon_loading_pic)
                .into(mProductImage);
        TextView priceTv = helper.getView(R.id.mPrice);
        helper.addOnClickListener(R.id.mAddCart);

        // A promotion price of exactly 0 counts as no promotion.
        if (item.getPromotionPrice() != 0) {
            priceTv.setText(MyApplication.getInstance().formatConvertedPrice(item.getPromotionPrice()));
        } else {
            priceTv.setText(MyApplication.getInstance().formatConvertedPrice(item.getAdditionalPrice()));
        }

    }
}
