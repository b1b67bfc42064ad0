/*
 * Renders each shopping bag product row: sold-out and new badges, a header of promotion rows
 * rebuilt on each bind, the image, prices, savings, SKU text, a quantity stepper and a gift line.
 * The editMode flag switches every row between a checkbox view and the normal shopping view.
 * Leaving edit mode clears every product's checked flag and redraws the list. totalPrice is
 * stamped onto each promotion row when it is bound, so a tap can pass it to AddOnItemsActivity
 * with the promotion id, text, a free-shipping flag and a price gap. convertPayloads handles
 * partial refreshes by redrawing only the check mark and the quantity.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.activity.AddOnItemsActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.model.shopbagModel.ShopBagProduct;
import com.talvero.store.model.shopbagModel.ShopBagPromotionBean;
import com.talvero.store.model.shopbagModel.ShopBagPromotionDetailBean;

import java.util.List;

public class ShopBagProductAdapter extends BaseEmptyAdapter<ShopBagProduct, BaseViewHolder> {

    private Context context;
    /**
     * Read on every bind and changed only through setEditMode, which also redraws the whole list.
     */
    private boolean editMode;
    /**
     * Copied into each promotion row's tag at bind time, so a new value reaches only rows bound
     * afterwards.
     */
    private String totalPrice = "";

    public ShopBagProductAdapter(Context context, List<ShopBagProduct> data) {
        super(R.layout.shop_product_item_view, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBagProduct item) {
        LinearLayout itemTopLay = helper.getView(R.id.mItemTopLay);
        View itemTopLine = helper.getView(R.id.mItemTopLine);
        LinearLayout discountLayout = helper.getView(R.id.mItemDiscountLay);
        ImageView editCheck = helper.getView(R.id.mEditCheck);
        ImageView productImage = helper.getView(R.id.mProductImage);
        ImageView mIvFreeShip = helper.getView(R.id.iv_free_ship);
        TextView soldOut = helper.getView(R.id.mSoldOut);
        LinearLayout itemLay = helper.getView(R.id.mItemLay);
        TextView productPrice = helper.getView(R.id.mProductPrice);
        TextView productOldPrice = helper.getView(R.id.mProductOldPrice);
        TextView productName = helper.getView(R.id.mProductName);
        ImageView productLike = helper.getView(R.id.mProductLike);
        TextView productSave = helper.getView(R.id.mProductSave);
        TextView mNew = helper.getView(R.id.mNew);
        LinearLayout skuLay = helper.getView(R.id.mSkuLay);
        TextView skuText = helper.getView(R.id.mSkuText);
        // The arrow is reloaded and sized to 11 by 6.5 dp on every bind, because
        // setCompoundDrawables draws a drawable using its own bounds.
        Drawable downDrawable = context.getResources().getDrawable(R.drawable.shop_edit_down_n);
        downDrawable.setBounds(0, 0, AppUtils.dip2px(context, 11f), AppUtils.dip2px(context, 6.5f));
        skuText.setCompoundDrawables(null, null, downDrawable, null);
        skuText.setCompoundDrawablePadding(AppUtils.dip2px(context, 10f));
        LinearLayout editLay = helper.getView(R.id.mEditLay);
        TextView editSkuText = helper.getView(R.id.mEditSkuText);
        TextView editNumText = helper.getView(R.id.mEditNumText);
        RelativeLayout numEditLay = helper.getView(R.id.mNumEditLay);
        ImageView numUnder = helper.getView(R.id.mNumUnder);
        TextView numText = helper.getView(R.id.mNumText);
        ImageView numUp = helper.getView(R.id.mNumUp);
        RelativeLayout mGiftLay = helper.getView(R.id.mGiftLay);
        TextView giftName = helper.getView(R.id.mProductGiftName);

        //标记是否可购买
        if (item.isOut()) {
            soldOut.setVisibility(View.VISIBLE);
            itemLay.setAlpha(0.5f);
        } else {
            soldOut.setVisibility(View.GONE);
            itemLay.setAlpha(1f);
        }

        // Only an isNew value of 1 shows the badge.
        mNew.setVisibility(item.getIsNew() == 1 ? View.VISIBLE : View.GONE);

        // The header shows when the product starts a group or has promotions. A group start gets a
        // 10 dp separator and any other row gets 1 dp, both with no side margins. getSubjects()
        // must not be null, because it is iterated below.
        if (item.isHasHeaderLine() || !item.getSubjects().isEmpty()) {
            itemTopLay.setVisibility(View.VISIBLE);
            itemTopLine.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemTopLine.getLayoutParams();
            if (item.isHasHeaderLine()) {
                layoutParams.height = AppUtils.dip2px(context, 10);
            } else {
                layoutParams.height = AppUtils.dip2px(context, 1);
            }
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
            discountLayout.setVisibility(View.VISIBLE);
            // Promotion rows are cleared and rebuilt because the recycled holder may still hold
            // rows from another product.
            discountLayout.removeAllViews();
            for (ShopBagPromotionBean item1 : item.getSubjects()) {
                View itemDisLayout = LayoutInflater.from(context).inflate(R.layout.shop_item_top_discount_lay, null);
                TextView itemDiscount = itemDisLayout.findViewById(R.id.mItemDiscount);
                TextView name = itemDisLayout.findViewById(R.id.mName);
                ImageView mMoreCoin = itemDisLayout.findViewById(R.id.mMoreCoin);
                String productName2 = item1.getName();
                CharSequence discountText = new SpannableStringBuilder();
                boolean isNoCouponFreightFree = false;
                double discountData = 0d;
                if (item1.getWay() == 3) {/*免邮*/
                    // For way 3 the row name is always replaced by the free-shipping string. Types
                    // 3 and 4 set the flag that is passed on as isNoCouponFreightFree.
                    isNoCouponFreightFree = item1.getType() == 3 || item1.getType() == 4;
                    productName2 = context.getString(R.string.free_shipping);
                    if (item1.isIfUse()) {//可用
                        discountText = AppUtils.formatReachedText(context.getString(R.string.free_shipping));
                    } else {//不可用
                        mMoreCoin.setVisibility(View.VISIBLE);
                        // An unusable free-shipping promotion builds its add-more text from the
                        // price gap if it is positive, else from the item count. discountData
                        // becomes the price gap, or 0 when counting items. With both at 0 the text
                        // stays empty while the more icon still shows.
                        if (item1.getPrice2use() > 0 || item1.getNum2use() > 0) {
                            String str = "";
                            if (item1.getPrice2use() > 0) {
                                discountData = item1.getPrice2use();
                                str = item1.getPrice2useStr();
                            } else {
                                discountData = 0d;
                                str = String.valueOf(item1.getNum2use());
                            }
                            discountText = AppUtils.formatAddMoreText(context, str, context.getString(R.string.free_shipping));
                        }
                    }
                } else {
                    mMoreCoin.setVisibility(View.VISIBLE);
                    ShopBagPromotionDetailBean detailsBean = null;
                    if (item1.isIfUse()) {//可用
                        // the detail after the last checked one is the next goal; the last one stays itself
                        for (int i = 0; i < item1.getDetails().size(); i++) {
                            // The loop stops at the first checked entry. With details A, B, C and
                            // only B checked, the goal is C. With only C checked, the goal stays
                            // C. With A and B both checked, the goal is B, which then shows as
                            // reached.
                            ShopBagPromotionDetailBean detailsBean1 = item1.getDetails().get(i);
                            if (!detailsBean1.isChecked()) {
                                continue;
                            }
                            if (i + 1 >= item1.getDetails().size()) {
                                detailsBean = detailsBean1;
                                break;
                            }
                            detailsBean = item1.getDetails().get(i + 1);
                            break;
                        }
                        // When no detail is checked, the first detail is the goal, so details must
                        // hold at least one entry.
                        if (detailsBean == null) {
                            detailsBean = item1.getDetails().get(0);
                        }

                        // The detail's description fills in the row name only when the promotion
                        // itself has no name.
                        if (detailsBean != null && !TextUtils.isEmpty(detailsBean.getDiscountDesc()) && TextUtils.isEmpty(productName2)) {
                            productName2 = detailsBean.getDiscountDesc();
                        }
                        if (detailsBean != null) {
                            String discountDesc = "";
                            if (!TextUtils.isEmpty(detailsBean.getDiscountDesc())) {
                                discountDesc = detailsBean.getDiscountDesc();
                            }
                            // A reached goal shows the reached text. Only ways 1 and 4 pass the
                            // detail's discount data to the add-on screen; other ways pass 0.
                            if (detailsBean.isChecked()) {//已满足
                                discountText = AppUtils.formatReachedText(discountDesc);
                                if (item1.getWay() == 1 || item1.getWay() == 4) {
                                    discountData = detailsBean.getDiscountData();
                                } else {
                                    discountData = 0d;
                                }
                            } else {
                                String str = "";
                                // An unreached goal shows the add-more text from its price gap
                                // when that is positive, else from its item count. discountData is
                                // the price gap, or 0 when counting. If both are 0, discountText
                                // stays empty.
                                if (detailsBean.getPrice2use() > 0 || detailsBean.getNum2use() > 0) {
                                    double price2use = 0d;
                                    if (detailsBean.getPrice2use() > 0) {
                                        str = detailsBean.getPrice2useStr();
                                        price2use = detailsBean.getPrice2use();
                                    } else {
                                        str = String.valueOf(detailsBean.getNum2use());
                                    }
                                    discountText = AppUtils.formatAddMoreText(context, str, discountDesc);
                                    discountData = price2use;
                                }
                            }
                        }
                    } else {//不可用
                        // An unusable promotion always targets the first detail, with mixed
                        // sources. The price check and amount come from the detail, while the
                        // displayed amount string and the item count come from the promotion.
                        detailsBean = item1.getDetails().get(0);
                        if (detailsBean != null && !TextUtils.isEmpty(detailsBean.getDiscountDesc()) && TextUtils.isEmpty(productName2)) {
                            productName2 = detailsBean.getDiscountDesc();
                        }
                        if (detailsBean.getPrice2use() > 0 || item1.getNum2use() > 0) {
                            double price2use = 0d;
                            String str = "";
                            if (detailsBean.getPrice2use() > 0) {
                                str = item1.getPrice2useStr();
                                price2use = detailsBean.getPrice2use();
                            } else {
                                str = String.valueOf(item1.getNum2use());
                            }
                            discountText = AppUtils.formatAddMoreText(context, str, detailsBean.getDiscountDesc());
                            discountData = price2use;
                        }
                    }
                }
                // Click data is carried on view tags: the plain tag holds the promotion id, and
                // keyed tags hold the text, the flag and the total. The price gap is captured in a
                // final local instead.
                itemDisLayout.setTag(item1.getId());
                itemDisLayout.setTag(R.id.mDiscountText, discountText.toString());
                itemDisLayout.setTag(R.id.tv_tag, isNoCouponFreightFree);
                itemDisLayout.setTag(R.id.mLine, totalPrice);
                final double finalDiscountData = discountData;
                itemDisLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddOnItemsActivity.class);
                        intent.putExtra("discountId", String.valueOf(v.getTag()));
                        // The cast relies on the boolean tag set above. String.valueOf turns a
                        // null id or total into the text "null".
                        intent.putExtra("isNoCouponFreightFree", ((Boolean) v.getTag(R.id.tv_tag)).booleanValue());
                        intent.putExtra("discountText", String.valueOf(v.getTag(R.id.mDiscountText)));
                        intent.putExtra("totalPrice", String.valueOf(v.getTag(R.id.mLine)));
                        intent.putExtra("priceDifferences", finalDiscountData);
                        context.startActivity(intent);
                    }
                });
                // Backslashes are stripped from the displayed name, which must be non-null at this
                // point.
                name.setText(productName2.replace("\\", ""));
                itemDiscount.setText(discountText);
                discountLayout.addView(itemDisLayout);
            }
        } else {
            // Without promotions a 1 dp separator inset 15 dp on each side is used. These params
            // are set on every bind because holders are recycled.
            itemTopLay.setVisibility(View.VISIBLE);
            itemTopLine.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemTopLine.getLayoutParams();
            layoutParams.height = AppUtils.dip2px(context, 1);
            layoutParams.rightMargin = layoutParams.leftMargin = AppUtils.dip2px(context, 15f);
            discountLayout.setVisibility(View.GONE);
        }

        //商品图片url
        Glide.with(context).load(AppConfig.imageBaseUrl + item.getFirstPictureUrl())
                .placeholder(R.drawable.default_image_back)
                .into(productImage);

        productPrice.setText(item.getProductPriceStr());
        // The free-shipping icon shows only when the flag is 0.
        mIvFreeShip.setVisibility(item.getFreightFreeSingle() == 0 ? View.VISIBLE : View.GONE);
        // The struck-through original price needs both a positive source price and a non-empty
        // promotion name.
        if (item.getSourcePrice() > 0 && !TextUtils.isEmpty(item.getPromotionName())) {
            productOldPrice.setVisibility(View.VISIBLE);
            productOldPrice.setText(item.getSourcePriceStr());
            // setFlags replaces all paint flags, so anti-aliasing is set in the same call to keep
            // it.
            productOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            productOldPrice.getPaint().setAntiAlias(true);
        } else {
            productOldPrice.setVisibility(View.GONE);
        }

        productName.setText(item.getProductName());

        // Savings appear only when positive, inserted into a localized template through
        // String.format.
        if (item.getSavePrice() > 0) {
            productSave.setVisibility(View.VISIBLE);
            productSave.setText(String.format(context.getString(R.string.KEYNAME_1610354953c1), item.getSavePriceStr()));

        } else {
            productSave.setVisibility(View.GONE);
        }
        String skuData = item.getSkuString();

        numText.setText(String.valueOf(item.getBuyNum()));

        editNumText.setText("x" + item.getBuyNum());
        editCheck.setImageResource(item.isChecked() ? R.drawable.shop_edit_check : R.drawable.shop_edit_uncheck);

        // Edit mode hides the promotion header, favorite, SKU picker, stepper and gift line. It
        // shows the checkbox, a read-only SKU and an "xN" quantity instead.
        if (editMode) {
            itemTopLay.setVisibility(View.GONE);
            editCheck.setVisibility(View.VISIBLE);
            productLike.setVisibility(View.GONE);
            skuLay.setVisibility(View.GONE);
            editLay.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(skuData)) {
                editSkuText.setVisibility(View.VISIBLE);
                editSkuText.setText(skuData);
            } else {
                editSkuText.setVisibility(View.GONE);
            }
            numEditLay.setVisibility(View.GONE);
            mGiftLay.setVisibility(View.GONE);

        } else {
            editCheck.setVisibility(View.GONE);
            productLike.setVisibility(View.VISIBLE);
            // A favorite value of 1 picks the liked icon; any other value shows the plain one.
            productLike.setImageResource(item.getIsFavorited() == 1 ? R.drawable.shop_edit_like : R.drawable.ic_favorite);
            if (!TextUtils.isEmpty(skuData)) {
                skuLay.setVisibility(View.VISIBLE);
                skuText.setText(skuData);
            } else {
                // INVISIBLE keeps the SKU row's space in the layout even when there is no SKU
                // text.
                skuLay.setVisibility(View.INVISIBLE);
            }

            editLay.setVisibility(View.GONE);
            numEditLay.setVisibility(View.VISIBLE);
            // The gift line needs both a positive gift product id and a non-empty gift name.
            if (item.getGiftProductId() > 0 && !TextUtils.isEmpty(item.getGiftName())) {
                mGiftLay.setVisibility(View.VISIBLE);
                giftName.setText(item.getGiftName());
            } else {
                mGiftLay.setVisibility(View.GONE);
            }
        }

        // Taps on these children go to the hosting screen through the base adapter's child-click
        // handling.
        helper.addOnClickListener(R.id.mSkuLay, R.id.mProductDelete, R.id.mProductLike,
                R.id.mNumUnder, R.id.mNumUp, R.id.mGiftLay);

        // Minus is disabled at quantity 1 or at or below the tied minimum. For example, with tied
        // 2, quantity 2 disables it and quantity 3 enables it.
        if (item.getBuyNum() > item.getTied() && item.getBuyNum() != 1) {
            numUnder.setClickable(true);
            numUnder.setAlpha(1f);
        } else {
            numUnder.setClickable(false);
            numUnder.setAlpha(0.3f);
        }

        // Plus is disabled once quantity reaches a positive stock; a stock of 0 or less never
        // disables it. For example, stock 5 with quantity 5 disables plus.
        if (item.getStock() > 0 && item.getBuyNum() >= item.getStock()) {
            numUp.setClickable(false);
            numUp.setAlpha(0.3f);
        } else {
            numUp.setClickable(true);
            numUp.setAlpha(1f);
        }
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, ShopBagProduct item, List<Object> payloads) {
        // Partial refreshes redraw only the check icon and quantity text; the stepper's enabled
        // state stays as last bound.
        super.convertPayloads(helper, item, payloads);
        ImageView editCheck = helper.getView(R.id.mEditCheck);
        editCheck.setImageResource(item.isChecked() ? R.drawable.shop_edit_check : R.drawable.shop_edit_uncheck);
        TextView numText = helper.getView(R.id.mNumText);
        numText.setText(String.valueOf(item.getBuyNum()));
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode unchecks every product before the full redraw, so re-entering starts
        // with nothing selected.
        if (!editMode) {
            List<ShopBagProduct> data = getData();
            for (ShopBagProduct datum : data) {
                datum.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does not trigger a redraw; rows pick up the new total on their next bind.
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
