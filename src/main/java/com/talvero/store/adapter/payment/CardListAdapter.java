/*
 * Binds a card-info bean to the brand grid cell: the bank icon loads through Glide with a loading
 * placeholder, and the bank name becomes the image's content description for screen readers.
 */
package com.talvero.store.adapter.payment;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.model.PayMentCardInfoBen;

import java.util.Map;

import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

/**
 * One card brand (Visa, Mastercard, ...) of the card form's grid: its icon, named for
 * accessibility.
 */
@ContentView2(R.layout.card_list_item)
public class CardListAdapter extends BaseItemAdapter {
    @BindView
    ImageView mCardIcon;

    @Override
    protected void bindData(Context context, Object o, Map map, int position, int type) {
        super.bindData(context, o, map, position, type);
        // The row object must be a PayMentCardInfoBen; any other type fails this cast.
        PayMentCardInfoBen card = (PayMentCardInfoBen) o;
        Glide.with(context).load(card.getBankIcon()).placeholder(R.drawable.home_switch_load).into(mCardIcon);
        mCardIcon.setContentDescription(card.getBankName());
    }
}
