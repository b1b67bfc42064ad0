/*
 * Binds one payment icon row from either a card-info bean or a payment-method bean. It picks the
 * matching icon URL and loads it into the row's image with Glide, showing a loading placeholder
 * meanwhile.
 */
package com.talvero.store.adapter.item;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.model.PayMentBen;
import com.talvero.store.model.PayMentCardInfoBen;

import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

/**
 * The icon of a card brand (the card list of a card payment) or of a payment method (the list of
 * the other methods).
 */
@ContentView2(R.layout.payment_icon_item_view)
public class PaymentIconItem extends BaseItemAdapter {
    @BindView
    ImageView mPaymentIcon;

    @Override
    protected void onBind(Context context, Object object) {
        super.onBind(context, object);
        // Any other object gives a null icon, so Glide loads nothing and the placeholder stays in
        // the image.
        String icon = object instanceof PayMentCardInfoBen ? ((PayMentCardInfoBen) object).getBankIcon()
                : object instanceof PayMentBen ? ((PayMentBen) object).getPaymentIcon() : null;
        Glide.with(context).load(icon).placeholder(R.drawable.home_switch_load).into(mPaymentIcon);
    }
}
