/*
 * Binds one selectable payment-method row: a remote icon, a name and a check mark that is visible
 * only for the selected method. For the selected method, klarnaStageL shows extra text chosen by
 * the pay class. For "klarna" this is a stage text with an optional in-app link; for "afterpay" it
 * is a description plus a "Learn More" link; for "konbini" it is a fixed message. Links open
 * NormalWebActivity instead of a browser. Every other case hides the extra line, so a recycled row
 * never keeps old text.
 */
package com.talvero.store.adapter.newholder;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

@ContentView2(R.layout.select_payment_item)
public class PayMentHolder extends BaseItemAdapter {
    @BindView
    TextView mPaymentName, klarnaStageL;
    @BindView
    ImageView mPaymentIcon,mPaymentCheck;

    @Override
    protected void bindData(Context context, Object o, Map map, int position, int type) {
        super.bindData(context, o, map, position, type);
        PayMentBen payMentBen = (PayMentBen) o;
        String url = payMentBen.getPaymentIcon() + "?v";
        Glide.with(context).load(url).placeholder(R.drawable.home_switch_load).into(mPaymentIcon);
        mPaymentName.setText(payMentBen.getPaymentName());
        mPaymentCheck.setVisibility(payMentBen.isCheck() ? View.VISIBLE : View.GONE);
        // The klarna branch needs the row to be selected and to have at least one stage entry.
        // Otherwise it falls through to the other pay-class checks.
        if(payMentBen.getPayClass().equals("klarna") && payMentBen.isCheck() && payMentBen.getKlarnaInfos().size() > 0){
            klarnaStageL.setVisibility(View.VISIBLE);
            String text = "", label = "", url2 = "";
            // Entries are scanned in order, so if several "TEXT" or "ACTION" entries exist, the
            // last of each type is the one used.
            for(KlarnaStagesBean bean : payMentBen.getKlarnaInfos()){
                if(bean.getType().equals("TEXT")){
                    text = bean.getValue();
                }
                if(bean.getType().equals("ACTION")){
                    label = bean.getLabel();
                    url2 = bean.getUrl();
                }
            }
            // With no action label there is nothing to link, and the plain stage text is shown.
            if(!label.isEmpty()){
                SpannableStringBuilder builder = new SpannableStringBuilder(text + " ");
                int start = builder.length();
                builder.append(label);
                int end = builder.length();
                // label and url2 are reassigned inside the loop, so they are not effectively
                // final. The anonymous span class needs these final copies to capture them.
                String finalLabel = label;
                String finalUrl2 = url2;
                if(!finalUrl2.isEmpty()){
                    // onClick is overridden so the link opens inside the app's web screen, titled
                    // with the label, rather than through URLSpan's default view intent.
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
                // Without LinkMovementMethod, the TextView would not send taps to the URLSpan, and
                // the link would be inert.
                klarnaStageL.setMovementMethod(LinkMovementMethod.getInstance());
            }else{
                klarnaStageL.setText(text);
            }
        }else if(payMentBen.getPayClass().equals("afterpay") && payMentBen.isCheck()){
            klarnaStageL.setVisibility(View.VISIBLE);
            String text = payMentBen.getAfterpayDes();
            String link = payMentBen.getAfterpayLink();
            // The link covers only the appended words. For example, the description "Pay in 4"
            // gives the builder "Pay in 4 " (length 9), so start is 9 and end is 19 after the 10
            // characters of "Learn More".
            SpannableStringBuilder builder = new SpannableStringBuilder(text + " ");
            int start = builder.length();
            builder.append("Learn More");
            int end = builder.length();
            // If span setup fails, only the description is shown, without the "Learn More" link.
            try{
                if(!link.isEmpty()){
                    builder.setSpan(new URLSpan(link) {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(context, NormalWebActivity.class);
                            intent.putExtra("title", "Afterpay");
                            // Unlike the klarna link, this one sends a fixed "Afterpay" title
                            // along with the noNeedTitle flag.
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
            // The selected konbini method shows a fixed Japanese instruction instead of data from
            // the bean.
            klarnaStageL.setText("メモを取るか、画面を印刷してください");
        }else {
            // This hides the extra line for unselected rows and for any other pay class, which
            // clears text left by a recycled row.
            klarnaStageL.setVisibility(View.GONE);
        }
    }
}
