/*
 * Draws one shipping-method option: its name, a price, an estimated delivery-time range, a
 * recommended badge, a checked or unchecked mark, and an optional short name. When the total is 0,
 * the full price is shown struck through next to the total, each in its own color.
 */
package com.talvero.store.adapter.newholder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.LangStore;
import com.talvero.store.model.orderModel.OrderTransPortBean;

import holder.BaseItemAdapter;

import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.place_order_ship_method_item_view)
public class ShipMethodHolder extends BaseItemAdapter {
    @BindView
    ImageView mShipRecommend;
    @BindView
    TextView mShipMethodName;
    @BindView
    TextView mShipPrice;
    @BindView
    TextView mShipInfo;
    @BindView
    ImageView mItemCheck;
    @BindView
    TextView mShortName;
    
    @Override
    protected void onBind(Context context, Object object) {
        super.onBind(context, object);
        OrderTransPortBean mOrderTransPortBean = (OrderTransPortBean) object;
        mShipMethodName.setText(mOrderTransPortBean.getName());
        // The text is "(" + full price + " " + total + ")". Example: "$5.00" and "$0.00" give
        // "($5.00 $0.00)", length 13. The base span 0..13 colors the parentheses #222222, the gray
        // span and strike-through cover 1..6 ("$5.00"), and the red span covers 6..12 (" $0.00").
        if (mOrderTransPortBean.getPriceTotal() == 0) {
            SpannableStringBuilder span = new SpannableStringBuilder("(" + mOrderTransPortBean.getPriceAllStr() + " " + mOrderTransPortBean
                    .getPriceTotalStr() + ")");
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 1, mOrderTransPortBean.getPriceAllStr().length() + 1, Spannable
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), mOrderTransPortBean.getPriceAllStr().length() + 1, mOrderTransPortBean
                    .getPriceAllStr().length() + mOrderTransPortBean.getPriceTotalStr().length() + 2, Spannable
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            span.setSpan(new StrikethroughSpan(), 1, mOrderTransPortBean.getPriceAllStr().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mShipPrice.setText(span);
        } else {
            // The spanned text in the free-shipping case carries its own colors. Here the view
            // color is set directly.
            mShipPrice.setTextColor(context.getResources().getColor(R.color.c222222));
            mShipPrice.setText("(" + mOrderTransPortBean.getPriceTotalStr() + ")");
        }
        
        // The minimum and maximum post times are joined as "min-max" and fill the translated
        // template.
        String lan = mOrderTransPortBean.getMinPostTimeTotal() + "-" + mOrderTransPortBean.getMaxPostTimeTotal();
        LangStore langStore = LangStore.INSTANCE;
        // The translated string is used as a format pattern. If formatting throws, or no
        // translation exists, the bundled resource string is used with the same argument.
        if (langStore.getTranslations().get(langStore.getKeyName1573611354()) != null) {
            try {
                String text = String.format((String) langStore.getTranslations().get(langStore.getKeyName1573611354()), lan);
                mShipInfo.setText(text);
            } catch (Exception e) {
                mShipInfo.setText(context.getString(R.string.KEYNAME_1573611354c1, lan));
            }
        } else {
            mShipInfo.setText(context.getString(R.string.KEYNAME_1573611354c1, lan));
        }
        // INVISIBLE keeps the badge's space, so the layout stays aligned whether or not the option
        // is recommended.
        mShipRecommend.setVisibility(mOrderTransPortBean.isRecommend() ? View.VISIBLE : View.INVISIBLE);
        mItemCheck.setImageResource(mOrderTransPortBean.isChecked() ? R.drawable.place_order_ship_check : R.drawable.place_order_ship_nocheck);
        // An empty short name removes its view entirely.
        if (!TextUtils.isEmpty(mOrderTransPortBean.getShortName())) {
            mShortName.setVisibility(View.VISIBLE);
            mShortName.setText(mOrderTransPortBean.getShortName());
        } else {
            mShortName.setVisibility(View.GONE);
        }
    }
}
