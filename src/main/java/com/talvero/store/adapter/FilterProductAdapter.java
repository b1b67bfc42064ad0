/*
 * Binds product cards in a filtered product listing. Each card is either an advert image or a
 * product with its price, discount badge, sold-out, fast-delivery, NEW and promotion tags, plus an
 * optional horizontal strip of matching pictures or colour swatches. convert does the full bind,
 * and the strip is run by the inner BindPictureAdapter, whose parentPosition points back at the
 * card's index in getData(). Strip taps, the "more" arrow and scroll-idle events write state into
 * the shared FilterProductBean (chosen swatch, pictureUrl, last visible position). They then call
 * notifyItemChanged with the bean as payload, which comes back through convertPayloads to refresh
 * only the main image and the arrow. Card and strip sizes are all derived from the screen width.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.util.AppUtils;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.model.FilterProductBean;
import com.talvero.store.view.recyclerviewScroll.AdjustLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FilterProductAdapter extends BaseEmptyAdapter<FilterProductBean, BaseViewHolder> {
    private final Context context;

    public FilterProductAdapter(Context context, List<FilterProductBean> data) {
        super(R.layout.filter_product_item_view, data);
        this.context=context;
    }

    /**
     * Full bind for one card. The data index used throughout is holder.getAdapterPosition() minus
     * getHeaderLayoutCount(), the same value BindPictureAdapter keeps as parentPosition and the
     * listeners below use to find the bean.
     */
    @Override
    protected void convert(BaseViewHolder holder, FilterProductBean item) {
        LinearLayout mItemLay = holder.getView(R.id.mItemLay);//最外层布局
        RelativeLayout mImageLay = holder.getView(R.id.mImageLay);//大图布局
        ImageView mProductImage = holder.getView(R.id.mProductImage);//大图
        TextView mDiscountRate = holder.getView(R.id.mDiscountRate);//打折文案和角标布局
        TextView tvSoldOut = holder.getView(R.id.tv_sold_out); //是否卖完标识（角标）
        TextView mIsFastDelivery = holder.getView(R.id.mIsFastDelivery); //是否有快速发货标识（角标）
        LinearLayout mLayoutPrice = holder.getView(R.id.layout_price);//图片下面的文案布局
        TextView mPromotionTag = holder.getView(R.id.mPromotionTag);//折扣角标
        RelativeLayout mBindLay = holder.getView(R.id.mBindLay);//底部搭配图片
        TextView mIsNew = holder.getView(R.id.mIsNew);//NEW 标识
        ImageView ivBgDiscount = holder.getView(R.id.iv_bg_discount);//折扣文案背景

        // Spaces the two cards of a pair. Subtracting the header count keeps headers from shifting
        // the parity: an even data index gets padding on its right, an odd one on its left. Bottom
        // padding is 2.5 times the margin, so a 22px margin gives (int)55.0 = 55px.
        int margin = AppUtils.dp2px(context,7.5f);
        if ((holder.getAdapterPosition() - this.getHeaderLayoutCount()) % 2 == 0) {
            mItemLay.setPadding(0,0,margin,(int)(margin*2.5));
        } else {
            mItemLay.setPadding(margin,0,0,(int)(margin*2.5));
        }

        //大图高、宽
        LinearLayout.LayoutParams mImageParams = (LinearLayout.LayoutParams) mImageLay.getLayoutParams();
        // Card image width is half of (screen width minus 45dp), and height keeps a 1.336 ratio.
        // For a 1080px screen at density 3: (1080 - 135) / 2 = 472px wide and (int)(472 * 1.336) =
        // 630px tall. The same base width feeds scrollLength, cellWidth and BindPictureAdapter.
        int imageWidth = (AppUtils.getScreenWidth(context) - AppUtils.dp2px(context, 45)) / 2;
        mImageParams.width = imageWidth;
        mImageParams.height = (int) (imageWidth*1.336);

        //广告图
        if (item.getIsAdvert() == 1) {
            mIsNew.setVisibility(View.GONE);
            mDiscountRate.setVisibility(View.GONE);
            ivBgDiscount.setVisibility(View.GONE);
            tvSoldOut.setVisibility(View.GONE);
            mIsFastDelivery.setVisibility(View.GONE);
            mLayoutPrice.setVisibility(View.GONE);
            mPromotionTag.setVisibility(View.GONE);
            mBindLay.setVisibility(View.GONE);
            Glide.with(context).load(AppConfig.imageHost + item.getAdvert().getPicture()).placeholder(R.drawable.all_defult_bg_color).into(mProductImage);
        } else {//不是广告图
            // On the product path every overlay's visibility is set in each branch, since the
            // holder may last have shown an advert or another product.
            tvSoldOut.setVisibility(item.getStockOut() == 1 ? View.VISIBLE : View.GONE);
            mLayoutPrice.setVisibility(View.VISIBLE);
            bindPromotionTag(holder,mPromotionTag,item);
            // Until the user has picked a swatch, the swatch whose URL matches the main picture
            // (ignoring case) is marked chosen. Once hasPictureChange is true this step is
            // skipped, so the user's pick survives rebinds. It only sets flags to true and never
            // clears others.
            if (!item.getBindPictureUrls().isEmpty() && item.getBindPictureType() == 1 && !item.isHasPictureChange()) {
                item.getBindPictureUrls().forEach(bindPictures -> {
                    if (bindPictures.getPictureUrl().equalsIgnoreCase(item.getPictureUrl())) {
                        bindPictures.setChose(true);
                    }
                });
            }
            //大图
            Glide.with(context).load(AppConfig.largeImageBase + item.getPictureUrl())
                    .placeholder(R.drawable.all_defult_bg_color).into(mProductImage);
            //加载Fast Delivery 标识
            mIsFastDelivery.setVisibility(item.getFastDelivery() == 0 ? View.VISIBLE : View.GONE);
            TextView mOldPrice = holder.getView(R.id.mOldPrice);//原价
            TextView mPrice = holder.getView(R.id.mPrice);//促销价
            // A discount shows only when both the discount text and the promotion price string are
            // non-empty. The badge then reads e.g. "-30%", the regular price is struck through,
            // the promotion price takes the main slot and NEW is hidden. Otherwise the plain price
            // is shown, and NEW depends on getIsNew() == 1.
            if (!TextUtils.isEmpty(item.getPromotionDiscount()) && !TextUtils.isEmpty(item.getPromotionsPriceStr())) {
                mIsNew.setVisibility(View.GONE);
                mOldPrice.setVisibility(View.VISIBLE);
                mDiscountRate.setVisibility(View.VISIBLE);
                mDiscountRate.setText("-" + item.getPromotionDiscount() + "%");
                mOldPrice.setText(item.getProductPriceStr());
                // setFlags replaces all paint flags with strike-through only, so anti-aliasing has
                // to be switched back on in the next line.
                mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mOldPrice.getPaint().setAntiAlias(true);
                mPrice.setText(item.getPromotionsPriceStr());
                //mDiscountRate 背景 View
                if (item.getPromotionSmallPic() != null && item.getPromotionSmallPic().length() > 0) {
                    Glide.with(context).load(AppConfig.imageHost + item.getPromotionSmallPic())
                            .into(ivBgDiscount);
                    mDiscountRate.setBackgroundColor(0);
                    ivBgDiscount.setVisibility(View.VISIBLE);
                } else {
                    mDiscountRate.setBackgroundColor(ContextCompat.getColor(context, R.color.c313131));
                    ivBgDiscount.setVisibility(View.GONE);
                }
            } else {
                mOldPrice.setVisibility(View.GONE);
                ivBgDiscount.setVisibility(View.GONE);
                mDiscountRate.setVisibility(View.GONE);
                mPrice.setText(item.getProductPriceStr());
                mIsNew.setVisibility(item.getIsNew() == 1 ? View.VISIBLE : View.GONE);
            }
            //底部搭配图片列表
            RecyclerView mBindList = holder.getView(R.id.mBindList);
            // A new horizontal layout manager is set on every bind, replacing the one left on this
            // recycled strip.
            mBindList.setLayoutManager(new AdjustLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ImageView mCheckMore = holder.getView(R.id.mCheckMore);//点击查看更多图片
            // Threshold for colour-card strips: (base width + 10dp) / 30. With the 472px base at
            // density 3, (472 + 30) / 30 = 16, so a type 2 strip can show the arrow only with more
            // than 16 swatches.
            int scrollLength = ((AppUtils.getScreenWidth(context) - AppUtils.dp2px(context, 45)) / 2 + AppUtils.dp2px(context, 10)) / 30;
            // Picture cells are five across the card width less 40dp, with a 1.354 ratio. For
            // example (472 - 120) / 5 = 70px wide and (int)(70 * 1.354) = 94px tall.
            // BindPictureAdapter computes the same width for its images.
            int cellWidth = ((AppUtils.getScreenWidth(context) - AppUtils.dp2px(context, 45)) / 2 - AppUtils.dp2px(context, 40)) / 5;
            int cellHeight = (int) (cellWidth*1.354);
            // This is a shallow copy: the inner adapter gets its own list object but the same bean
            // objects, so chose flags set through getBindPictureUrls() show up in the strip.
            List<FilterProductBean.BindPictureUrlsBean> bindList = new ArrayList<>();
            bindList.addAll(item.getBindPictureUrls());
            // Type 1 (pictures) sizes the strip and arrow to one cell plus 2dp. Type 2 uses 20dp
            // squares. Any other type hides both the strip and the arrow.
            if (item.getBindPictureType() == 1) {
                mBindLay.setVisibility(View.VISIBLE);
                mBindLay.getLayoutParams().height = cellHeight + AppUtils.dp2px(context,2);
                RelativeLayout.LayoutParams checkMoreP = (RelativeLayout.LayoutParams) mCheckMore.getLayoutParams();
                checkMoreP.leftMargin = AppUtils.dp2px(context,10);
                checkMoreP.height = cellHeight + AppUtils.dp2px(context,2);
                checkMoreP.width = cellWidth;
                // Restores the strip to the position saved by the scroll and arrow listeners. The
                // arrow shows only with more than five pictures and a saved position that isn't
                // the last one; 8 pictures with saved position 7 hide it.
                mBindList.scrollToPosition(item.getLastVisiablePostion());
                if ((item.getLastVisiablePostion() != item.getBindPictureUrls().size() -1) && item.getBindPictureUrls().size()>5) {
                    mCheckMore.setVisibility(View.VISIBLE);
                } else {
                    mCheckMore.setVisibility(View.GONE);
                }
            } else if (item.getBindPictureType() == 2){
                mBindLay.setVisibility(View.VISIBLE);
                mBindLay.getLayoutParams().height = AppUtils.dp2px(context,20);
                RelativeLayout.LayoutParams checkMoreP = (RelativeLayout.LayoutParams) mCheckMore.getLayoutParams();
                checkMoreP.leftMargin = AppUtils.dp2px(context,10);
                checkMoreP.height = AppUtils.dp2px(context,20);
                checkMoreP.width = AppUtils.dp2px(context,20);
                mBindList.scrollToPosition(item.getLastVisiablePostion());
                if ((item.getLastVisiablePostion() != item.getBindPictureUrls().size() -1) && item.getBindPictureUrls().size()>scrollLength) {
                    mCheckMore.setVisibility(View.VISIBLE);
                } else {
                    mCheckMore.setVisibility(View.GONE);
                }
            } else {
                mBindLay.setVisibility(View.GONE);
                mCheckMore.setVisibility(View.GONE);
            }
            //底部搭配图片列表
            if (!bindList.isEmpty()) {
                // The strip is stored as the arrow's tag, so the click handler reaches it from the
                // clicked view.
                mCheckMore.setTag(mBindList);
                mCheckMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RecyclerView rvList = (RecyclerView) view.getTag();
                        AdjustLinearLayoutManager layoutManager = (AdjustLinearLayoutManager) rvList.getLayoutManager();
                        int totalItemCount = layoutManager.getItemCount();
                        int scrollPosition;
                        // Jumps 11 positions past the first visible swatch, clamped to the last
                        // one. First visible 3 of 12 gives 3 + 11 = 14 >= 12, so position 11;
                        // first visible 0 of 20 also gives 11.
                        if ((layoutManager.findFirstVisibleItemPosition() + 1 +10) >= totalItemCount) {
                            scrollPosition = totalItemCount - 1;
                        } else {
                            scrollPosition = layoutManager.findFirstVisibleItemPosition() + 1 + 10;
                        }
                        layoutManager.smoothScrollToPosition(rvList,null,scrollPosition);

                        // The card is found through the inner adapter's parentPosition, read at
                        // click time, so it follows whatever item this recycled strip is currently
                        // bound to. Saving the target and refreshing with a payload lets
                        // convertPayloads hide the arrow once the end is reached.
                        BindPictureAdapter adapter = (BindPictureAdapter) rvList.getAdapter();
                        FilterProductBean filterDatum = getData().get(adapter.parentPosition);

                        filterDatum.setLastVisiablePostion(scrollPosition);
                        notifyItemChanged(adapter.parentPosition + getHeaderLayoutCount(),filterDatum);
                    }
                });

                // Cleared first so that rebinding a recycled holder doesn't stack one scroll
                // listener per bind.
                mBindList.clearOnScrollListeners();
                mBindList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // When scrolling stops, the last visible swatch index is saved on the
                        // bean. A later bind restores it, and the arrow check sees the new
                        // position.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            BindPictureAdapter adapter = (BindPictureAdapter) recyclerView.getAdapter();
                            FilterProductBean filterDatum = getData().get(adapter.parentPosition);
                            filterDatum.setLastVisiablePostion(((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition());
                            try {
                                notifyItemChanged(adapter.parentPosition + getHeaderLayoutCount(),filterDatum);
                            }catch (Exception exception) {}
                        }
                    }
                });
                BindPictureAdapter bindPictureAdapter = null;
                // The inner adapter is created once per strip view and reused afterwards. On
                // rebind its type, data and parentPosition are replaced so that its listeners
                // resolve to the new card.
                if (mBindList.getAdapter() == null) {
                    bindPictureAdapter = new BindPictureAdapter(context, bindList, item.getBindPictureType(),holder.getAdapterPosition() - getHeaderLayoutCount());
                    mBindList.setAdapter(bindPictureAdapter);
                } else {
                    bindPictureAdapter = (BindPictureAdapter) mBindList.getAdapter();
                    bindPictureAdapter.setBindType(item.getBindPictureType());
                    bindPictureAdapter.setNewData(bindList);
                    bindPictureAdapter.setParentPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
                }
                // Only picture swatches (type 1) react to taps. A tap clears every chose flag,
                // marks the tapped one, redraws the strip and makes that picture the card's main
                // picture. It then sets hasPictureChange so the auto-selection at the top of
                // convert stops, and the payload refresh reloads the large image.
                bindPictureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        BindPictureAdapter bindPictureAdapter = (BindPictureAdapter) adapter;
                        FilterProductBean filterBean = (FilterProductBean) getData().get(bindPictureAdapter.parentPosition);
                        if (filterBean.getBindPictureType() == 1) {
                            filterBean.getBindPictureUrls().forEach(bindPicture -> {
                                bindPicture.setChose(false);
                            });
                            // position indexes the copied list, which keeps the same order as
                            // getBindPictureUrls().
                            FilterProductBean.BindPictureUrlsBean bindPictureUrlsBean = filterBean.getBindPictureUrls().get(position);
                            bindPictureUrlsBean.setChose(true);
                            bindPictureAdapter.notifyDataSetChanged();
                            filterBean.setPictureUrl(bindPictureUrlsBean.getPictureUrl());

                            filterBean.setHasPictureChange(true);
                            notifyItemChanged(bindPictureAdapter.parentPosition + getHeaderLayoutCount(),filterBean);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the item's promotion tag, with colours converted by AppUtils.hexToRgb. Without a tag
     * it checks its pair partner: index + 1 for an even data index, index - 1 for an odd one. If
     * the partner shows a tag this one becomes INVISIBLE, keeping its height so both cards line
     * up; otherwise it is GONE. getItem returns null outside the data range, e.g. for the last
     * item at an even index in an odd-length list, and that case falls to GONE.
     */
    private void bindPromotionTag(BaseViewHolder holder,TextView mPromotionTag,FilterProductBean item) {
        FilterProductBean nextDate = null;
        if ((holder.getAdapterPosition() - getHeaderLayoutCount()) % 2 == 0) {
            nextDate = getItem(holder.getAdapterPosition() - getHeaderLayoutCount() + 1);
        } else {
            nextDate = getItem(holder.getAdapterPosition() - getHeaderLayoutCount() -1);
        }

        if (item.isTagShow()) {
            mPromotionTag.setVisibility(View.VISIBLE);
            int[] backgroundRgb = AppUtils.hexToRgb(item.getBackgroundColor());
            int[] fontRgb = AppUtils.hexToRgb(item.getFontColor());
            mPromotionTag.setBackgroundColor(Color.rgb(backgroundRgb[0], backgroundRgb[1], backgroundRgb[2]));
            mPromotionTag.setTextColor(Color.rgb(fontRgb[0], fontRgb[1], fontRgb[2]));
            mPromotionTag.setText(item.getPromotionName());
        } else {
            if (nextDate != null && nextDate.isTagShow()) {
                mPromotionTag.setVisibility(View.INVISIBLE);
            } else {
                mPromotionTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void convertPayloads(BaseViewHolder holder, FilterProductBean item, List<Object> payloads) {
        // Runs for notifyItemChanged calls with a payload, which every such call in this adapter
        // passes. It reloads only the main picture, which may now be a chosen swatch, and
        // re-checks the arrow with the five-item rule from the saved position. The strip and its
        // listeners are left untouched.
        super.convertPayloads(holder, item, payloads);

        ImageView mProductImage = holder.getView(R.id.mProductImage);//大图
        ImageView mCheckMore = holder.getView(R.id.mCheckMore);//点击查看更多图片

        Glide.with(context).load(AppConfig.largeImageBase + item.getPictureUrl())
                .placeholder(R.drawable.all_defult_bg_color).into(mProductImage);

        if ((item.getLastVisiablePostion() != item.getBindPictureUrls().size() -1) && item.getBindPictureUrls().size()>5) {
            mCheckMore.setVisibility(View.VISIBLE);
        } else {
            mCheckMore.setVisibility(View.GONE);
        }
    }

    /**
     * Inner strip adapter for one card. parentPosition is the card's data index in the outer
     * adapter and is read by the outer listeners; bindType selects picture or colour-card
     * rendering.
     */
    private class BindPictureAdapter extends BaseEmptyAdapter<FilterProductBean.BindPictureUrlsBean, BaseViewHolder> {
        public BindPictureAdapter(Context context, List<FilterProductBean.BindPictureUrlsBean> data, int type, int parentPosition) {
            super(R.layout.product_bind_item_view, data);
            this.context = context;
            this.bindType = type;
            this.parentPosition = parentPosition;
        }

        private final Context context;
        private int bindType; // 1是图片 2是色卡
        private int parentPosition;
        @Override
        protected void convert(BaseViewHolder holder, FilterProductBean.BindPictureUrlsBean item) {
            ImageView mBindImage = holder.getView(R.id.mBindImage);//图片
            LinearLayout mBindItemLay = holder.getView(R.id.mBindItemLay); //条目layout
            LinearLayout.LayoutParams mImageParams = (LinearLayout.LayoutParams) mBindImage.getLayoutParams();

            // The first swatch has no left margin and later ones get 10dp. Both cases are set
            // because item views are recycled.
            if (holder.getAdapterPosition() != 0) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mBindItemLay.getLayoutParams();
                params.leftMargin = AppUtils.dp2px(context,10);
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) mBindItemLay.getLayoutParams();
                params.leftMargin = 0;
            }

            if (bindType == 1) {
                int width = ((AppUtils.getScreenWidth(context) - AppUtils.dp2px(context, 45)) / 2 - AppUtils.dp2px(context, 40)) / 5;
                mImageParams.width = width;
                mImageParams.height = (int)(width * 1.354);

                Glide.with(context).load(AppConfig.largeImageBase + item.getPictureUrl())
                        .placeholder(R.drawable.all_defult_bg_color).into(mBindImage);
                // The chosen picture gets the highlighted frame and all others the normal one.
                if (item.isChose()) {
                    mBindItemLay.setBackgroundResource(R.drawable.bind_picture_bg);
                } else {
                    mBindItemLay.setBackgroundResource(R.drawable.bind_picture_bg_normal);
                }
            } else {
                // Colour cards are 20dp squares with the normal frame. Their image URL is built
                // from uploadRoot and the item's picture number.
                mImageParams.width = mImageParams.height = AppUtils.dp2px(context, 20);
                mBindItemLay.setBackgroundResource(R.drawable.bind_picture_bg_normal);
                Glide.with(context).load(AppConfig.uploadRoot + "userimages/colorchart/S/S" + item.getPictureNo() + ".jpg")
                        .placeholder(R.drawable.icon_loading_pic).into(mBindImage);
            }
        }

        public void setBindType(int type) {
            this.bindType = type;
        }

        public void setParentPosition(int position) {
            this.parentPosition = position;
        }
    }
}
