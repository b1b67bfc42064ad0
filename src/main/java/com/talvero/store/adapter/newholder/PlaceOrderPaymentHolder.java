/*
 * Binds one payment-method row on the place-order screen. It loads the method's icon, shows a
 * checked or unchecked image and shows an info icon when the method has introduction text. For the
 * selected klarna, afterpay or konbini method it fills klarnaStageL with extra text, and links in
 * that text open NormalWebActivity. Tapping the info icon reports the row position to the
 * CouponActionListener callback, and the screen that owns the callback decides what introduction
 * to show.
 */
package com.talvero.store.adapter.newholder;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.activity.NormalWebActivity;
import com.talvero.store.model.KlarnaStagesBean;
import com.talvero.store.model.PayMentBen;

import java.util.Map;

import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;
import listener.CouponActionListener;

@ContentView2(R.layout.place_order_payment_item_view)
public class PlaceOrderPaymentHolder extends BaseItemAdapter<CouponActionListener> {
    @BindView
    ImageView mPaymentImage,mPayItemCheck,mPaymentInfo;
    @BindView
    TextView mPaymentName, klarnaStageL;

    @Override
    protected void bindData(Context context, Object o, Map<Object, Object> map, int position, int type) {
        super.bindData(context, o, map, position, type);
        PayMentBen payMentBen = (PayMentBen) o;
        String url = payMentBen.getPaymentIcon() + "?v";
        Glide.with(context).load(url).placeholder(R.drawable.home_switch_load).into(mPaymentImage);
        mPaymentName.setText(payMentBen.getPaymentName());

        // The check indicator is always visible; selection only swaps between the checked and
        // unchecked drawables.
        mPayItemCheck.setImageResource(payMentBen.isCheck() ? R.drawable.place_order_ship_check : R.drawable.place_order_ship_nocheck);

        // The info icon appears only when the introduction is neither null nor empty, as
        // TextUtils.isEmpty tests both.
        if(!TextUtils.isEmpty(payMentBen.getIntroduction())){
            mPaymentInfo.setVisibility(View.VISIBLE);
        }else {
            mPaymentInfo.setVisibility(View.GONE);
        }
        // Klarna text needs the method to be selected and to have at least one stage entry;
        // otherwise the later pay-class checks run.
        if(payMentBen.getPayClass().equals("klarna") && payMentBen.isCheck() && payMentBen.getKlarnaInfos().size() > 0){
            klarnaStageL.setVisibility(View.VISIBLE);
            String text = "", label = "", url2 = "";
            // When a type repeats, the last "TEXT" value and the last "ACTION" label and URL
            // override earlier ones.
            for(KlarnaStagesBean bean : payMentBen.getKlarnaInfos()){
                if(bean.getType().equals("TEXT")){
                    text = bean.getValue();
                }
                if(bean.getType().equals("ACTION")){
                    label = bean.getLabel();
                    url2 = bean.getUrl();
                }
            }
            // An empty label means there is no action link, so the stage text is shown plain.
            if(!label.isEmpty()){
                SpannableStringBuilder builder = new SpannableStringBuilder(text + " ");
                int start = builder.length();
                builder.append(label);
                int end = builder.length();
                // These final copies let the anonymous URLSpan capture values that the loop
                // reassigned.
                String finalLabel = label;
                String finalUrl2 = url2;
                if(!finalUrl2.isEmpty()){
                    // The overridden click opens the in-app web screen with the label as its
                    // title. A label with an empty URL is still appended, but as uncoloured text
                    // with no link.
                    builder.setSpan(new URLSpan(finalUrl2) {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(context, NormalWebActivity.class);
                            intent.putExtra("title", finalLabel);
                            intent.putExtra("url", finalUrl2);
                            context.startActivity(intent);
                        }
                    },start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.c3A3939)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                klarnaStageL.setText(builder);
                // The movement method is what sends taps inside the text to the URLSpan.
                klarnaStageL.setMovementMethod(LinkMovementMethod.getInstance());
            }else{
                klarnaStageL.setText(text);
            }
        }else if(payMentBen.getPayClass().equals("afterpay") && payMentBen.isCheck()){
            klarnaStageL.setVisibility(View.VISIBLE);
            String text = payMentBen.getAfterpayDes();
            String link = payMentBen.getAfterpayLink();
            // For example, the description "Pay in 4" makes start 9 and end 19, so only "Learn
            // More" becomes the link.
            SpannableStringBuilder builder = new SpannableStringBuilder(text + " ");
            int start = builder.length();
            builder.append("Learn More");
            int end = builder.length();
            // If span setup throws, the row falls back to the bare description.
            try{
                if(!link.isEmpty()){
                    builder.setSpan(new URLSpan(link) {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(context, NormalWebActivity.class);
                            intent.putExtra("title", "Afterpay");
                            intent.putExtra("noNeedTitle", true);
                            intent.putExtra("url", link);
                            context.startActivity(intent);
                        }
                    }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(context.getColor(R.color.c3A3939)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                klarnaStageL.setText(builder);
                klarnaStageL.setMovementMethod(LinkMovementMethod.getInstance());
            }catch (Exception e){
                klarnaStageL.setText(text);
            }
        }else if(payMentBen.getPayClass().equals("konbini") && payMentBen.isCheck()){
            klarnaStageL.setVisibility(View.VISIBLE);
            // A fixed Japanese message is shown for the selected konbini method.
            klarnaStageL.setText("メモを取るか、画面を印刷してください");
        }else {
            // The line is hidden in every other case, so recycled rows don't keep stale text.
            klarnaStageL.setVisibility(View.GONE);
        }
        // The position is stored as a tag and read back when the icon is tapped. The listener
        // therefore reports the position from the latest bind, not one captured by an older
        // listener.
        mPaymentInfo.setTag(position);
        mPaymentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing when no callback has been set.
                if(callback != null){
                    callback.onShowIntroduction((Integer) v.getTag());
                }
            }
        });
    }
}
