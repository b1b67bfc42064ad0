/*
 * Binds one shipment-tracking row of an order's detail list. The row shows the ship date, the
 * carrier and a two-colour "tracking number" line that opens the item's tracking URL in
 * NormalWebActivity when tapped. A second, optional transit line is shown only when the item has a
 * transit number; it has its own label and URL. The date and title header appear only on the first
 * row, so several tracking rows read as a single block under one heading.
 */
package com.talvero.store.adapter.newholder;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.activity.NormalWebActivity;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.OrderDetailTrackBean;

import app.util.AppUtils;

import java.util.Map;

import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.order_detail_track_item)
public class OrderDetailTrackHolder extends BaseItemAdapter {
    @BindView
    LinearLayout mDateLay,mTitleLay;
    @BindView
    TextView mTrackShipDate, mCarrier, mTrackNumberT, mtitleL, mTransitL;
    @BindView
    RelativeLayout trackingBG, transitBG;

    @Override
    protected void bindData(Context context, Object o, Map map, int position, int type) {
        super.bindData(context, o, map, position, type);
        OrderDetailTrackBean item = (OrderDetailTrackBean) o;
        // Only position 0 shows the date and title header. Both branches set visibility because a
        // recycled view may still show the state from its earlier position.
        if(position == 0){
            mDateLay.setVisibility(View.VISIBLE);
            mTitleLay.setVisibility(View.VISIBLE);
        }else{
            mDateLay.setVisibility(View.GONE);
            mTitleLay.setVisibility(View.GONE);
        }
        mTrackShipDate.setText(AppUtils.formatDate(MyApplication.getInstance(),item.getShippingTime(),3));
        mCarrier.setText(item.getThirdPartyCode());
        // The trailing space keeps the label apart from the number. The label's length later marks
        // where the label's colour span ends.
        String trackingStr = context.getString(R.string.tracking_number) + " ";
        try {
            SpannableStringBuilder sBuilder = new SpannableStringBuilder(trackingStr + item.getTrackingNumber());
            // The first span colours the whole text with color_black1. The second span, added
            // after it, recolours only the label prefix. For example, with a 16-character label,
            // characters 0–15 take color_silde_menu_text and the number keeps the first colour.
            sBuilder.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_black1)), 0,
                    sBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sBuilder.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_silde_menu_text)), 0,
                    trackingStr.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mTrackNumberT.setText(sBuilder);
        }catch (Exception e){
            mTrackNumberT.setText(trackingStr + item.getTrackingNumber());
        }
        trackingBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with no tracking URL ignores taps instead of opening the web screen with a
                // null address.
                if(item.getTrackingUrl()==null){
                    return;
                }
                Intent intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", item.getTrackingUrl());
                context.startActivity(intent);
            }
        });
        mtitleL.setText((CharSequence) LangStore.INSTANCE.getTranslations().get("ShipmentTracking"));

        // With no transit number, the whole transit block is hidden. Its click listener is set
        // only on the visible path.
        if(item.getTransitNumber()==null){
            transitBG.setVisibility(View.GONE);
        }else{
            transitBG.setVisibility(View.VISIBLE);

            String transitStr = "";
            // The label comes from the shared translation map when that key exists; otherwise an
            // English default is used.
            if(LangStore.INSTANCE.getTranslations().get("KEYNAME_1664342422c1")!=null){
                transitStr  = (String) LangStore.INSTANCE.getTranslations().get("KEYNAME_1664342422c1");
            }else{
                transitStr = "Destination Tracking Number:";
            }
            // A separator is added only when the label has no colon. For example, "Transit"
            // becomes "Transit: ", while the default label is kept as it is.
            if(!transitStr.contains(":")){
                transitStr = transitStr  + ": ";
            }
            try {
                SpannableStringBuilder sBuilder = new SpannableStringBuilder(transitStr + item.getTransitNumber());
                sBuilder.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_black1)), 0,
                        sBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                sBuilder.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_silde_menu_text)), 0,
                        transitStr.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mTransitL.setText(sBuilder);
            }catch (Exception e){
                mTransitL.setText(transitStr + item.getTransitNumber());
            }
            // This mirrors the tracking click, but uses the transit URL and also ignores taps when
            // that URL is null.
            transitBG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.getTransitUrl()==null){
                        return;
                    }
                    Intent intent = new Intent(context, NormalWebActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", item.getTransitUrl());
                    context.startActivity(intent);
                }
            });
        }
    }
}
