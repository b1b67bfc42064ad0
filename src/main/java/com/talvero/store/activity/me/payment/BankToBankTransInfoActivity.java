/*
 * Shows the bank transfer details for one order. initViews sets up the header, then calls
 * loadBankInfo, which posts orderId to the server. The reply's "info" object carries either
 * "bankInfo" or "bankTransfer", each a JSON object of label/value pairs. The matching panel is
 * made visible and the other hidden, and fillInfoLayout turns every pair into one styled TextView
 * row. A failed request, or a reply without either key, shows a FAILED toast and closes the
 * screen.
 */
package com.talvero.store.activity.me.payment;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.view.HeadView;

import app.util.AppUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

@ContentView(R.layout.activity_bank_to_bank_transinfo)
public class BankToBankTransInfoActivity extends BaseActivity2 {


    @BindView
    TextView mTalveroText;
    @BindView
    LinearLayout mTalveroContentLay;
    @Extra
    int orderId;
    @BindView
    HeadView mHeadView;
    @BindView
    LinearLayout mBankPayLay;
    @BindView
    TextView mAfterText;
    @BindView
    LinearLayout mBankContentLay;
    @BindView
    LinearLayout mTalveroPayLay;


    /**
     * Rebuilds the rows of lay from map, one TextView per entry, in the map's iteration order;
     * removeAllViews first means a repeated call replaces the rows instead of appending to them.
     */
    private void fillInfoLayout(LinearLayout lay,LinkedHashMap<String,String> map) {
        lay.removeAllViews();
        Iterator<Map.Entry<String, String>> infoIterable = map.entrySet().iterator();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is shared by every row, giving each a 5dp top margin and
        // wrap-content size.
        params.topMargin = AppUtils.dp2px(BankToBankTransInfoActivity.this, 5.0f);
        while (infoIterable.hasNext()) {
            Map.Entry<String, String> entry = infoIterable.next();
            String key = entry.getKey();
            TextView txtView = new TextView(BankToBankTransInfoActivity.this);
            txtView.setTextColor(getResources().getColor(R.color.color_light_black));
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

            //获取key对应的翻译
            String translate="";
            try {
                // The key is looked up as a string resource name; a key with no matching resource
                // makes getString throw, and the catch turns that into an empty translation.
                int strRes = AppUtils.getStringResId(BankToBankTransInfoActivity.this, key);
                translate = getString(strRes);
            } catch (Exception e) {
                translate = "";
            }
            SpannableStringBuilder ssb=null;
            // With no translation the raw key is shown followed by ": ". With a translation the
            // label is placed directly before the value, so the resource text itself must carry
            // any separator.
            if(TextUtils.isEmpty(translate)){
                String text = key +": "+ entry.getValue();
                ssb = new SpannableStringBuilder(text);
                // The span runs to key.length()+1, which covers the key and its colon. For a
                // 4-character key, indices 0 to 5 are bold and black, while the space and the
                // value keep the default light colour.
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black)), 0, key.length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, key.length()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else{
                String text = translate + entry.getValue();
                ssb = new SpannableStringBuilder(text);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_black)), 0, translate.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, translate.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            txtView.setText(ssb);
            lay.addView(txtView,params);
        }
    }


    @Override
    protected void initViews() {
        //初始化返回按钮
        mHeadView.setTitle(R.string.ORDER_PAYMENT_4_B_2_B);
        mHeadView.setLeftIcon(R.drawable.close);
        mHeadView.setRightActionClick(false);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                BankToBankTransInfoActivity.this.finish();
                overridePendingTransition(R.anim.quiet_fixedly,R.anim.push_up_out);
            }
        });

        // Bank details are fetched once, as soon as the views are set up.
        loadBankInfo(0);

    }

    protected void loadBankInfo(int retryCount) {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("orderId", orderId);
        ApiHelper.postWithContext(this, "payment/bankTransfer/getBankInfoByIngenico.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                // The loading dialog shown above is dismissed before the result is inspected, so
                // it closes on success and on failure alike.
                dismissDialog();
                if(apiResult.isSuccess()){
                    JSONObject resJson = JSON.parseObject(apiResult.getData().toString());
                    if(resJson!=null && resJson.containsKey("info")){
                        JSONObject infoJson = resJson.getJSONObject("info");
                        // "bankInfo" is checked first, so if both keys are present the
                        // bankTransfer panel is never shown.
                        if(infoJson.containsKey("bankInfo")){
                            mTalveroPayLay.setVisibility(View.GONE);
                            mBankPayLay.setVisibility(View.VISIBLE);
                            String infoStr = infoJson.getString("bankInfo");
                            // Parsing into LinkedHashMap keeps the rows in the order the keys
                            // arrive in the JSON.
                            LinkedHashMap<String,String> map= JSON.parseObject(infoStr,LinkedHashMap.class);
                            // The payment reference is inserted into the bank_tips HTML text;
                            // without that key mAfterText keeps whatever the layout gave it.
                            if(map.containsKey("PAYMENTREFERENCE")){
                                mAfterText.setText(Html.fromHtml(getString(R.string.bank_tips,map.get("PAYMENTREFERENCE"))));
                            }
                           fillInfoLayout(mBankContentLay,map);
                        }else if(infoJson.containsKey("bankTransfer")){
                            mTalveroPayLay.setVisibility(View.VISIBLE);
                            mBankPayLay.setVisibility(View.GONE);
                            String infoStr = infoJson.getString("bankTransfer");
                            LinkedHashMap<String,String> map= JSON.parseObject(infoStr,LinkedHashMap.class);
                            fillInfoLayout(mTalveroContentLay,map);
                            mTalveroText.setText(Html.fromHtml(getString(R.string.jpBankTransfer)));
                        }else{
                            showToast(R.string.FAILED);
                            finish();
                        }
                    }else {
                        showToast(R.string.FAILED);
                        finish();
                    }
                }else {
                    showToast(R.string.FAILED);
                    finish();
                }

            }
        });
    }
}
