/*
 * Binds wishlist and browsing-history products into one two-column grid. Each product is either a
 * WishlistBean or a HistorySaveBean. Every bind sizes the image box from the screen width, and
 * sets left or right padding by column parity with header rows excluded. It then loads the picture
 * and shows a plain or promotional price through the application's converter. A toggle chooses
 * between the action strip and the "more" icon. Taps on the action views are routed to the base
 * adapter's child-click handling.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.HistorySaveBean;
import com.talvero.store.model.WishlistBean;

import java.util.List;

import app.util.AppUtils;
import com.chad.library.adapter.base.BaseViewHolder;

public class WishHistoryAdapter extends BaseEmptyAdapter<Object, BaseViewHolder> {
    private Context context;

    public WishHistoryAdapter(Context context, List<?> data) {
        // The wildcard list is cast unchecked to List<Object>; items are only distinguished later
        // by instanceof.
        super(R.layout.wish_history_item_view, (List<Object>) data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        LinearLayout mItemLay;
        RelativeLayout mImageLay;
        ImageView mProductImage,  mActionMore;
        ImageView mAddCart;
        LinearLayout mActionLay;
        TextView mFind, mDelete, mPrice, mOldPrice;
        TextView tv_sold_out;
        // The adapter position counts header rows, which the column-parity check subtracts.
        int position = helper.getAdapterPosition();

        LinearLayout.LayoutParams imageLayoutParams;

        mItemLay = helper.getView(R.id.mItemLay);
        mImageLay = helper.getView(R.id.mImageLay);
        mProductImage = helper.getView(R.id.mProductImage);
        mActionMore = helper.getView(R.id.mActionMore);
        mAddCart = helper.getView(R.id.mAddCart);
        mActionLay = helper.getView(R.id.mActionLay);
        mFind = helper.getView(R.id.mFind);
        mDelete = helper.getView(R.id.mDelete);
        mPrice = helper.getView(R.id.mPrice);
        mOldPrice = helper.getView(R.id.mOldPrice);
        tv_sold_out = helper.getView(R.id.tv_sold_out);

        imageLayoutParams = (LinearLayout.LayoutParams) mImageLay.getLayoutParams();
        // Two columns share the width left after 45 dp, and the height is 1.34 times that. For
        // example, a 1080 width with 45 dp = 135 px gives 472 wide and about 632 high.
        imageLayoutParams.width = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 45)) / 2;
        imageLayoutParams.height = (int) (imageLayoutParams.width * 1.34);
        int padSize = AppUtils.dpToPx(context, 7.5f);
        // An even index after headers is the left column, padded on its right; an odd index is
        // padded on its left. For example, with one header, adapter position 1 becomes 0, which is
        // the left column. Both get double top padding.
        if ((position - getHeaderLayoutCount()) % 2 == 0) {
            mItemLay.setPadding(0, padSize * 2, padSize, 0);
        } else {
            mItemLay.setPadding(padSize, padSize * 2, 0, 0);
        }
        // Any item that is not a WishlistBean is cast to HistorySaveBean, so only those two types
        // can be in the list.
        if (item instanceof WishlistBean) {
            WishlistBean wishList = (WishlistBean) item;
            Glide.with(context)
                    .load(AppConfig.largeImageBase + wishList.getPictureUrl())
                    .placeholder(R.drawable.default_image_back).into(mProductImage);

            // A promotion is shown only when its price is non-zero and differs from the regular
            // price; otherwise only the regular price appears.
            if (0.0 != wishList.getPromotionsPrice() && wishList.getPromotionsPrice() != wishList.getProductPrice()) {
                mOldPrice.setVisibility(View.VISIBLE);
                mPrice.setText(MyApplication.getInstance().formatConvertedPrice(wishList.getPromotionsPrice()));
                mOldPrice.setText(MyApplication.getInstance().formatConvertedPrice(wishList.getProductPrice()));
                // setFlags replaces all paint flags, so anti-aliasing is turned back on right
                // after.
                mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mOldPrice.getPaint().setAntiAlias(true);
            } else {
                mOldPrice.setVisibility(View.GONE);
                mPrice.setText(MyApplication.getInstance().formatConvertedPrice(wishList.getProductPrice()));
            }

            // The per-item flag decides whether the action strip is expanded or only the "more"
            // icon is shown.
            if (wishList.isShowMore()) {
                mActionLay.setVisibility(View.VISIBLE);
                mActionMore.setVisibility(View.GONE);
            } else {
                mActionLay.setVisibility(View.GONE);
                mActionMore.setVisibility(View.VISIBLE);
            }
            // The sold-out label shows only when the stock-out flag equals 1.
            tv_sold_out.setVisibility(wishList.getStockOut() == 1? View.VISIBLE: View.GONE);
        } else {
            HistorySaveBean historySaveBean = (HistorySaveBean) item;
            Glide.with(context)
                    .load(AppConfig.largeImageBase + historySaveBean.getPicture())
                    .placeholder(R.drawable.default_image_back).into(mProductImage);

            // History items carry their own promotion flag and old price, unlike wishlist items,
            // which compare two prices.
            if (historySaveBean.isPromtion()) {
                mOldPrice.setVisibility(View.VISIBLE);
                mPrice.setText(MyApplication.getInstance().formatConvertedPrice(historySaveBean.getPrice()));
                mOldPrice.setText(MyApplication.getInstance().formatConvertedPrice(historySaveBean.getPriceOld()));
                mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mOldPrice.getPaint().setAntiAlias(true);
            } else {
                mOldPrice.setVisibility(View.GONE);
                mPrice.setText(MyApplication.getInstance().formatConvertedPrice(historySaveBean.getPrice()));
            }

            if (historySaveBean.isShowMore()) {
                mActionLay.setVisibility(View.VISIBLE);
                mActionMore.setVisibility(View.GONE);
            } else {
                mActionLay.setVisibility(View.GONE);
                mActionMore.setVisibility(View.VISIBLE);
            }
        }

        // Registers these child views with the base adapter, so their taps go to its child-click
        // listener, not to handlers set here.
        helper.addOnClickListener(R.id.mActionMore,
                R.id.mAddCart, R.id.mActionLay,
                R.id.mFind, R.id.mDelete);
    }
}
