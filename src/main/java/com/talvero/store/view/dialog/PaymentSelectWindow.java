/*
 * Shows a popup that lets the user pick how to pay for an order that already exists, then starts
 * that payment. bindOrder stores the order and starts two independent requests: one for the list
 * of payment methods and one for Klarna installment stages. Whichever of the two answers second
 * attaches the stages to the "klarna" row. Tapping a row marks it as the only selection and arms
 * the pay button. The pay button records the chosen method on the server, and only then launches a
 * payment screen or asks the server for a checkout redirect URL. showAtLocation dims the activity
 * behind the popup, and dismiss removes the dimming, cancels pending requests and sends any stored
 * tracking id.
 */
package com.talvero.store.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.appsflyer.AppsFlyerLib;
import com.talvero.store.R;
import com.talvero.store.activity.AfterpayWebActivity;
import com.talvero.store.activity.BankCardPaymentActivity;
import com.talvero.store.activity.OpenBankingWebActivity;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.me.KconbiniPayActivity;
import com.talvero.store.activity.me.PayPalActivity;
import com.talvero.store.activity.me.PoliPayActivity;
import com.talvero.store.adapter.newholder.PayMentHolder;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.HttpHelper;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.CurrencyBean;
import com.talvero.store.model.KlarnaStagesBean;
import com.talvero.store.model.OrderBean;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.PayMentBen;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.pay.androidpay.AndroidPayActivity;

import app.inject.Injector;
import app.util.AppUtils;
import app.util.CurrencyUtils;
import network.RetrofitClient;
import app.annotation.BindView;
import app.annotation.ContentView2;
import listener.OnBackListener;
import listadapter.BaseListAdapter;
import callback.ApiCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc: 选择支付方式弹出框
 */
@ContentView2(R.layout.new_payment_view)
public class PaymentSelectWindow extends PopupWindow implements View.OnClickListener, OnBackListener {

    /**
     * These views are filled by Injector.inflateView in initView and are null until it has run.
     */
    @BindView
    ImageView mCloseSelect;
    @BindView
    LinearLayout mTopLay;
    @BindView
    ListView mPayMentList;
    @BindView
    TextView mPay;

    /**
     * Wraps payMents directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    BaseAdapter adapter;

    Context context;
    /**
     * This is the same list object handed to the adapter in initView, so it is only changed in
     * place with clear and addAll and never reassigned.
     */
    List<PayMentBen> payMents = new ArrayList<>();
    /**
     * Shared by confirmPayment, launchPaymentByClass and openAfterpayWeb, and reset to null at the
     * start of each flow so an intent from an earlier tap is never launched again.
     */
    Intent intent;
    View rootView;
    /**
     * Created in showAtLocation and removed in dismiss; it stays null if the popup was never shown
     * at a location.
     */
    View maskView;
    OrderInfoBean orderInfo;
    double orderAmount;
    /**
     * Set through onBack once the "klarna" branch has registered this window as the back listener,
     * and sent to the server in dismiss if it is non-null.
     */
    String trackingId = null;
    /**
     * loadKlarnaStages replaces this reference with the parsed list, and attachKlarnaStages hands
     * that same list to each "klarna" row.
     */
    List<KlarnaStagesBean> klarnaStages = new ArrayList<>();
    /**
     * Holds the server's last non-empty method list, while payMents is the copy the adapter
     * displays.
     */
    List<PayMentBen> availablePayMents = new ArrayList<>();


    /**
     * The context must be a BaseActivity2, because nearly every method casts it to that type to
     * show dialogs and toasts. The views are inflated here, so they can be used as soon as the
     * constructor returns.
     */
    public PaymentSelectWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    /**
     * Asks the server for a checkout session for the order. The "result" field holds JSON text
     * that has to be parsed a second time. Both redirectCheckoutUrl and token must be present, or
     * both stay empty and a FAILED toast is shown. For example, a reply with a URL but no token
     * fails the containsKey check and ends in the toast, and the window stays open.
     */
    private void startAfterpayCheckout(int orderId) {
        ApiParams params = new ApiParams();
        params.put("orderId", orderId);
        params.put("merchant.redirectConfirmUrl", "https://m.store.example");
        params.put("merchant.redirectCancelUrl", "https://m.store.example");

        ((BaseActivity2) context).showLoadingDialog();

        ApiHelper.postWithContext(context, "payment/afterpay/createCheckout.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                ((BaseActivity2) context).dismissDialog();

                String redirectCheckoutUrl = "";
                String token = "";

                if (result.isSuccess()) {
                    JSONObject jsonData = JSON.parseObject(result.getData().toString());

                    if (jsonData.containsKey("result")) {
                        JSONObject jsonObject = JSON.parseObject(jsonData.getString("result"));
                        if (jsonObject != null) {
                            if (jsonObject.containsKey("redirectCheckoutUrl") && jsonObject.containsKey("token")) {
                                redirectCheckoutUrl = jsonObject.getString("redirectCheckoutUrl");
                                token = jsonObject.getString("token");
                            }
                        }
                    }
                }

                // The empty starting values let a failed request, a missing key and an empty value
                // all end in the same toast.
                if (redirectCheckoutUrl.isEmpty() || token.isEmpty()) {
                    ((BaseActivity2) context).showToastWithDuration(context.getString(R.string.FAILED), 0);
                } else {
                    openAfterpayWeb(orderId, token, redirectCheckoutUrl);
                }
            }
        });
    }

    /**
     * @desc: Google Pay 支付
     */
    private void startWorldLineCheckout(int orderId) {
        // Here the redirect URL is read from the top level of the reply, not from a nested
        // "result" as in the afterpay flow. The return URL carries the order id, and deviceType is
        // sent as the text "4".
        ApiParams params = new ApiParams();
        params.put("p.orderId", orderId);
        params.put("p.returnUrl", "https://m.store.example/index.php?module=shop&action=GooglePayAppReturn&mid=" + orderId);
        params.put("p.deviceType","4");

        ((BaseActivity2) context).showLoadingDialog();

        ApiHelper.postWithContext(context, "payment/worldLine/createHostedCheckout.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                ((BaseActivity2) context).dismissDialog();

                String redirectUrl = "";
                if (result.isSuccess()) {
                    JSONObject jsonData = JSON.parseObject(result.getData().toString());

                    if (jsonData.containsKey("redirectUrl")) {
                        redirectUrl = jsonData.getString("redirectUrl");
                    }
                }

                // The URL is handed to AppUtils.openUrl for an outside handler. Unlike the
                // afterpay flow, the window is dismissed whether the call succeeded or failed.
                if (redirectUrl.length() > 0) {
                    AppUtils.openUrl(context, Uri.parse(redirectUrl));
                    if(context instanceof PayResultActivity){
                        ((Activity)context).finish();
                    }
                } else {
                    ((BaseActivity2) context).showToastWithDuration(context.getString(R.string.FAILED), 0);
                }

                PaymentSelectWindow.this.dismiss();
            }
        });
    }


    /**
     * @desc: 创建便利店支付
     */
    private void startKonbiniPayment() {

        // Reads the order id from the bound orderInfo rather than from a parameter. The call goes
        // through the activity's lifecycle-bound subscription. The success and pending pages use
        // the same address.
        ApiParams params = new ApiParams();
        params.put("orderId", orderInfo.getOrder().getOrdersId());
        params.put("successURL", "https://m.store.example/payment/konbini/pendingURL.html");
        params.put("cancelURL", "https://m.store.example/payment/konbini/cancelURL.html");
        params.put("pendingURL", "https://m.store.example/payment/konbini/pendingURL.html");
        ((BaseActivity2) context).showLoadingDialog();

        ((BaseActivity2)context).subscribeWithLifecycle(RetrofitClient.getInstance().createService().getKonbiniRedirectUrl(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException responeThrowable) {
                ((BaseActivity2) context).dismissDialog();
                ((BaseActivity2) context).showToastWithDuration(context.getString(R.string.FAILED), 0);
            }

            @Override
            protected void onSuccess(JSONObject response) {
                ((BaseActivity2) context).dismissDialog();

                // A null reply and a reply without redirectUrl are both treated as failure.
                if (response != null && response.containsKey("redirectUrl")) {
                    String redirectUrl = response.getString("redirectUrl");
                    openKonbiniPay(redirectUrl);
                } else {
                    ((BaseActivity2) context).showToastWithDuration(context.getString(R.string.FAILED), 0);
                }
            }
        });
    }

    /**
     * @desc: 创建openbanking支付
     */
    private void startOpenBankingPayment(int orderId) {

        // Follows the konbini flow, but the order id is passed in and forwarded to
        // openOpenBanking.
        ApiParams params = new ApiParams();
        params.put("orderId", orderId);
        params.put("successURL", "https://m.store.example/payment/penBanking/successURL.html");
        params.put("cancelURL", "https://m.store.example/payment/penBanking/cancelURL.html");
        params.put("pendingURL", "https://m.store.example/payment/penBanking/pendingURL.html");
        ((BaseActivity2) context).showLoadingDialog();

        ((BaseActivity2)context).subscribeWithLifecycle(RetrofitClient.getInstance().createService().getOpenBankingRedirectUrl(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException responeThrowable) {
                ((BaseActivity2) context).dismissDialog();
                ((BaseActivity2) context).showToastWithDuration(context.getString(R.string.FAILED), 0);
            }

            @Override
            protected void onSuccess(JSONObject response) {
                ((BaseActivity2) context).dismissDialog();

                 if (response != null && response.containsKey("redirectUrl")) {
                    String redirectUrl = response.getString("redirectUrl");
                    openOpenBanking(orderId,redirectUrl);
                } else {
                    ((BaseActivity2) context).showToastWithDuration(context.getString(R.string.FAILED), 0);
                }
            }
        });
    }

    /**
     * Clears the old stages first, so rebinding to a new order never shows the stages of the
     * previous one. Failures are silent, and the "klarna" row is then simply shown without stages.
     */
    private void loadKlarnaStages(OrderInfoBean mOrderDetail) {
        klarnaStages.clear();
        ApiParams params = new ApiParams();
        params.put("param.placementKey", "credit-promotion-badge");
        String country = mOrderDetail.getOrder().getCountryCode();
        params.put("param.country", country);

        String locale = mOrderDetail.getOrder().getLang();
        // Keeps only the language part and adds the upper-cased country code, so lang "en-gb" with
        // country "gb" becomes "en-GB".
        locale = locale.split("-")[0];
        locale = locale + "-" + country.toUpperCase();

        params.put("param.locale", locale);
        params.put("param.channel", "app");
        params.put("param.websiteId", "1");
        params.put("param.purchaseAmount", mOrderDetail.getOrder().getOrderPricePay());


        ApiHelper.postWithContext(context, "payment/klarna/getOsmInfo.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {

                    JSONObject jsonData = JSON.parseObject(result.getData().toString());

                    if (jsonData.containsKey("result")) {
                        JSONObject resultJson = JSON.parseObject(jsonData.getString("result"));

                        if (resultJson.containsKey("content")) {
                            JSONObject contentJson = JSON.parseObject(resultJson.getString("content"));

                            if (contentJson.containsKey("nodes")) {
                                String nodes = contentJson.getString("nodes");

                                klarnaStages = JSON.parseArray(nodes, KlarnaStagesBean.class);

                                // If the method list has already arrived, the stages are attached
                                // here; otherwise setAvailablePayMents attaches them when the list
                                // arrives.
                                boolean refresh = attachKlarnaStages();

                                if (refresh) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }


                }
            }
        });
    }

    /**
     * Language and currency come from the bound order, or from the app-wide settings when no order
     * is set. The amount is the price given to bindOrder, not a total recomputed from the order.
     */
    private void loadPayTypes(double orderPrice) {

        ApiParams params = new ApiParams();
        params.put("websiteId", 1);
        if (orderInfo != null) {
            params.put("languageCode", orderInfo.getOrder().getLang());
            params.put("currencyCode", orderInfo.getOrder().getCurrencyCode());
        } else {
            params.put("languageCode", MyApplication.getInstance().getLanguage2().getLang());
            params.put("currencyCode", MyApplication.getInstance().getCurrency().getCurrencyName());
        }
        params.put("deviceType", 4);
        params.put("orderAmount", orderPrice);
        params.put("consigneeStateId", orderInfo.getOrder().getStateId());
        params.put("billingStateId", orderInfo.getOrder().getOrdersBillingStateId());
        params.put("paymentType", orderInfo.getOrder().getPaymentType());
        params.put("isNew", 6);

        ApiHelper.postWithContext(context, "sp/order/getPayType.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {

                if (result.isSuccess()) {

                    JSONObject jsonData = JSON.parseObject(result.getData().toString());
                    // A reply without a "payments" value shows a toast, while an empty parsed list
                    // leaves the current list as it is. A failed request shows nothing.
                    if (jsonData.containsKey("payments") && !TextUtils.isEmpty(jsonData.getString("payments"))) {
                        List<PayMentBen> payments = JSON.parseArray(jsonData.getString("payments"), PayMentBen.class);

                        if (payments != null && payments.size() > 0) {
                            setAvailablePayMents(payments);
                        }
                    } else {
                        ((BaseActivity2) context).showToastWithDuration(context.getString(R.string.FAILED), 0);
                    }
                }
            }
        });
    }

    /**
     * For every "afterpay" row, writes a text showing the order's orderPricePay split into four
     * equal parts, formatted in the order's currency. For example, 100.00 becomes four payments of
     * 25.00. With no order bound, the price is 0 and the app currency is used.
     */
    private void updateAfterpayInfo() {
        for (PayMentBen payInfo : payMents) {
            if (payInfo.getPayClass().equals("afterpay")) {
                CurrencyBean currenceInfo = null;
                double priceInCurrency = 0;
                String desc = "";

                String currencyCode = MyApplication.getInstance().getCurrency().getCurrencyName();

                if (orderInfo != null) {
                    priceInCurrency = orderInfo.getOrder().getOrderPricePay();
                    currencyCode = orderInfo.getOrder().getCurrencyCode();
                }

                currenceInfo = CurrencyUtils.getCurrencyByCode(currencyCode);

                double price = priceInCurrency / 4.0;
                String priceSting = MyApplication.getInstance().formatPriceFor(currenceInfo, price);

                desc = "Pay in 4 interest-free payments of " + priceSting;

                payInfo.setAfterpayDes(desc);

                // The link is built from the currency code alone, so it is the same for any order
                // in that currency.
                String topUpLink = AppUtils.getAfterpayLink("", currencyCode);
                payInfo.setAfterpayLink(topUpLink);
            }
        }
    }


    /**
     * Returns true only when at least one "klarna" row received stages. Both lists must be
     * non-empty, so this does nothing until both requests have answered, and it is called from
     * both callbacks so that the later one does the work.
     */
    private boolean attachKlarnaStages() {

        boolean refreshed = false;

        if (klarnaStages.size() > 0 && payMents.size() > 0) {
            for (PayMentBen payInfo : payMents) {
                if (payInfo.getPayClass().equals("klarna")) {

                    payInfo.setKlarnaInfos(klarnaStages);
                    refreshed = true;
                }
            }
        }

        return refreshed;
    }


    /**
     * Injector inflates the layout named by the class's ContentView2 annotation and binds the
     * annotated fields, which is why mTopLay can be used right away. The height is the larger of
     * the screen width and half the screen height, so a 1080 by 2340 screen gives max(1080, 1170)
     * = 1170.
     */
    private void initView() {

        rootView = Injector.getInstance().inflateView(this, context);

        mTopLay.getLayoutParams().width = AppUtils.getScreenWidth(context);

        this.setContentView(rootView);
        this.setWidth(AppUtils.getScreenWidth(context));
        this.setHeight(Math.max(AppUtils.getScreenWidth(context),AppUtils.getScreenHeight(context)/2));
        this.setFocusable(true);
        this.setAnimationStyle(R.style.mystyle);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // The pay button starts dimmed with alpha 90 of 255 and is only shown at full strength
        // once a row has been chosen.
        mPay.setClickable(false);
        mPay.setBackgroundColor(Color.argb(90, 34, 34, 34));

        adapter = new BaseListAdapter(payMents, PayMentHolder.class);
        mPayMentList.setAdapter(adapter);

        mCloseSelect.setOnClickListener(this);
        mPay.setOnClickListener(this);

        // Keeps a single selection: every row is unchecked and then the tapped one is checked. The
        // chosen row is stored as the pay button's tag, which onClick reads later.
        mPayMentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                PayMentBen payMentBen = payMents.get(position);

                for(PayMentBen item : payMents){
                    if(item.isCheck()){
                        item.setCheck(false);
                    }
                }

                payMentBen.setCheck(true);
                adapter.notifyDataSetChanged();

                mPay.setClickable(true);
                mPay.setBackgroundColor(Color.argb(255, 34, 34, 34));
                mPay.setTag(payMentBen);

            }
        });

    }

    /**
     * Closes the hosting activity when it is a PayResultActivity, and always dismisses this window
     * after starting the web checkout.
     */
    private void openAfterpayWeb(int ordersId, String token, String redirectCheckoutUrl) {

        intent = new Intent(context, AfterpayWebActivity.class);
        intent.putExtra("redirectCheckoutUrl", redirectCheckoutUrl);
        intent.putExtra("orderId", ordersId);
        intent.putExtra("token", token);
        context.startActivity(intent);
        if(context instanceof PayResultActivity){
            ((Activity)context).finish();
        }
        PaymentSelectWindow.this.dismiss();
    }


    /**
     * isPlaceOrder is false because this screen pays an order that already exists.
     */
    private void openKonbiniPay(String redirectCheckoutUrl) {

        Intent intent = new Intent(context, KconbiniPayActivity.class);
        intent.putExtra("redirectCheckoutUrl", redirectCheckoutUrl);
        intent.putExtra("orderId", orderInfo.getOrder().getOrdersId());
        intent.putExtra("isPlaceOrder", false);
        context.startActivity(intent);
        if(context instanceof PayResultActivity){
            ((Activity)context).finish();
        }
        PaymentSelectWindow.this.dismiss();
    }

    private void openOpenBanking(int ordersId, String redirectCheckoutUrl ) {
        Intent intent = new Intent(context, OpenBankingWebActivity.class);
        intent.putExtra("redirectCheckoutUrl", redirectCheckoutUrl);
        intent.putExtra("orderId", ordersId);
        context.startActivity(intent);
        if(context instanceof PayResultActivity){
            ((Activity)context).finish();
        }
        PaymentSelectWindow.this.dismiss();
    }

    /**
     * "yhhk" opens no payment screen. It goes straight to a success result and logs a purchase
     * event. Every other class is handed to launchPaymentByClass.
     */
    private void confirmPayment(String payClass) {
        intent = null;
        if (!payClass.equals("yhhk")) {
            launchPaymentByClass(payClass);
        } else {
            intent = new Intent(context, PayResultActivity.class);
            intent.putExtra("issuccessed", true);
            intent.putExtra("orderId", orderInfo.getOrder().getOrdersId());
            context.startActivity(intent);
            Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("af_content", "yhhk");
            eventValues.put("af_content_id", orderInfo.getOrder().getOrdersId());
            eventValues.put("af_currency", orderInfo.getOrder().getCountryName());
            // Revenue is the sum of insurance, logistics, amount and tariff, so 2 + 8 + 50 + 0
            // gives 60. Note that af_currency is filled with the country name.
            eventValues.put("af_revenue", (orderInfo.getOrder().getInsurancePrice() + orderInfo.getOrder().getLogisticsCosts() + orderInfo.getOrder().getAmount() + orderInfo.getOrder().getTariffPrice()));
            AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValues);
            if(context instanceof PayResultActivity){
                ((Activity)context).finish();
            }
            dismiss();
        }
    }

    /**
     * Some branches only build an intent, which is launched at the end of this method. The
     * "afterpay", "google" and "openbanking" branches, and "konbini" without a stored remark,
     * start a request, and the window is closed from its callback. "klarna" hands off to AppUtils
     * and leaves the window open. An unknown class builds no intent, so nothing happens.
     */
    private void launchPaymentByClass(String payClass) {
        intent = null;
        switch (payClass) {
            case "afterpay":
                startAfterpayCheckout(orderInfo.getOrder().getOrdersId());
                break;
            case "klarna":
                AppUtils.setOnBackListener(PaymentSelectWindow.this);
                AppUtils.startKlarnaPayment(orderInfo.getOrder().getOrdersId(), context);
                break;
            case "paypal":
                intent = new Intent(context, PayPalActivity.class);
                intent.putExtra("orderId", orderInfo.getOrder().getOrdersId());
                // Passes on the "tag" extra from the hosting activity's own intent, with -1 when
                // it is absent.
                intent.putExtra("tag", ((BaseActivity2) context).getIntent().getIntExtra("tag", -1));
                break;
            case "google":
                startWorldLineCheckout(orderInfo.getOrder().getOrdersId());
                break;
            case "android":
                intent = new Intent(context, AndroidPayActivity.class);
                intent.putExtra("orderId", orderInfo.getOrder().getOrdersId());
                intent.putExtra("activity", "OrderActivity");
                break;
            case "xyk":
                intent = new Intent(context, BankCardPaymentActivity.class);
                intent.putExtra("data", orderInfo.getOrder());
                // Takes the card list from every "xyk" row, so if several rows match, the last one
                // wins.
                for (PayMentBen re : payMents) {
                    if (re.getPayClass().equalsIgnoreCase("xyk")) {
                        intent.putExtra("cards", (Serializable) re.getCards());
                    }
                }
                intent.putExtra("activity", "ContinueCheckoutActivity");
                intent.putExtra("tag", ((BaseActivity2) context).getIntent().getIntExtra("tag", -1));
                break;
            case "poli":
                intent = new Intent(context, PoliPayActivity.class);
                intent.putExtra("orderId", orderInfo.getOrder().getOrdersId());
                intent.putExtra("activity", "OrderActivity");
                break;
            case "konbini":

                // A stored payRemark is reused as the konbini redirect URL; without one, a new URL
                // is requested from the server.
                if (orderInfo.getOrder().getPayRemark() != null) {

                    intent = new Intent(context, KconbiniPayActivity.class);
                    intent.putExtra("redirectCheckoutUrl", orderInfo.getOrder().getPayRemark());
                    intent.putExtra("orderId", orderInfo.getOrder().getOrdersId());
                    intent.putExtra("isPlaceOrder", false);

                } else {
                    startKonbiniPayment();
                }

                break;
            case "openbanking":
                startOpenBankingPayment(orderInfo.getOrder().getOrdersId());
                break;

        }

        // Runs only for the branches that built an intent; the request-based branches close the
        // window in their own callbacks.
        if (intent != null && payClass != "klarna" && payClass != "afterpay"
                && payClass != "google" && payClass != "openbanking") {
            context.startActivity(intent);
            if(context instanceof PayResultActivity){
                ((Activity)context).finish();
            }
            PaymentSelectWindow.this.dismiss();
        }
    }


    /**
     * The afterpay text is filled in before the refresh, so the first draw of the list already
     * shows it.
     */
    private void refreshPayMents() {

        payMents.clear();

        payMents.addAll(availablePayMents);

        updateAfterpayInfo();

        adapter.notifyDataSetChanged();

    }


    /**
     * Records the chosen method on the order before any payment screen opens. With no order bean,
     * it returns before the loading dialog is shown. "yhhk" keeps its payClass and sends cardType
     * "MILANOOBANK". "konbini" is sent as payClass "yck" with cardType "KONBINI". Any other class
     * sends the same value in both fields.
     */
    private void submitPayment(PayMentBen item) {

        ApiParams params = new ApiParams();

        OrderBean orderBean = orderInfo.getOrder();

        if (orderBean == null) {
            return;
        }

        ((BaseActivity2) context).showLoadingDialog();

        String payClass = item.getPayClass();
        String cardType = item.getPayClass();

        if (item.getPayClass().equalsIgnoreCase("yhhk")) {
            cardType = "MILANOOBANK";
        } else if (item.getPayClass().equalsIgnoreCase("konbini")) {
            cardType = "konbini".toUpperCase();
            payClass = "yck";
        }

        // The total is rounded half-up to two decimals through BigDecimal, so 10.125, which is
        // exact in binary, becomes 10.13.
        double orderAmount = orderBean.getAmount() + orderBean.getLogisticsCosts() + orderBean.getInsurancePrice()
                + orderBean.getTariffPrice();
        BigDecimal bigDecimal = new BigDecimal(orderAmount);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);//四舍五入
        orderAmount = bigDecimal.doubleValue();
        // Produces text such as "Payment:xyk|CurrencyCode:EUR|amount:10.13|Remarks:|time:"
        // followed by epoch seconds.
        String paymentDetails = "Payment:" + payClass + "|CurrencyCode:" + orderBean.getCurrencyCode() + "|amount:" + orderAmount + "|Remarks:|" + "time:" + System.currentTimeMillis() / 1000;
        params.put("cr.ordersId", orderBean.getOrdersId());
        params.put("cr.payClass", payClass);
        params.put("cr.ordersPayDetails", paymentDetails);
        params.put("cr.cardType", cardType);

        ((BaseActivity2)context).subscribeWithLifecycle(RetrofitClient.getInstance().createService().updateCourierOrderState(params), new ApiCallback() {
            @Override
            protected void onFailure(HttpException responeThrowable) {
                ((BaseActivity2) context).dismissDialog();
                ((BaseActivity2) context).showToastWithDuration(context.getString(R.string.FAILED), 0);
            }

            @Override
            protected void onSuccess(JSONObject response) {
                ((BaseActivity2) context).dismissDialog();

                if (response != null && response.containsKey("ordersId")) {
                    int ordersId = response.getIntValue("ordersId");

                    // Continues only when the returned id matches the bound order and is not -1;
                    // any other id does nothing, without a toast. The row's own class is passed
                    // on, so "konbini" is used here and not "yck".
                    if (ordersId == orderInfo.getOrder().getOrdersId() && ordersId != -1) {
                        confirmPayment(item.getPayClass());
                    }
                } else {
                    ((BaseActivity2) context).showToastWithDuration(context.getString(R.string.FAILED), 0);
                }
            }
        });

    }

    /**
     * Only stores the id; it is sent to the server in dismiss.
     */
    @Override
    public void onBack(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Runs in this order: closes the popup, removes the mask from the decor view, hides the
     * loading dialog, cancels HttpHelper requests tied to this context, and sends any tracking id,
     * which needs a bound order.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (maskView != null) {
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).removeView(maskView);
        }


        ((BaseActivity2) context).dismissDialog();
        HttpHelper.getClient().cancelRequests(context, true);

        if (trackingId != null) {
            AppUtils.submitTrackingId(orderInfo.getOrder().getOrdersId(), trackingId, context);
        }
    }

    /**
     * Until a row has been chosen the tag is not a PayMentBen, so a tap on pay submits nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCloseSelect:
                PaymentSelectWindow.this.dismiss();
                break;

            case R.id.mPay:

                if (mPay.getTag() instanceof PayMentBen) {
                    PayMentBen item = (PayMentBen) mPay.getTag();
                    submitPayment(item);
                }

                break;

        }
    }

    /**
     * After the popup is shown in its own window, a black view with alpha 0xB0 (176 of 255) is
     * added to the activity's decor view to dim the screen behind it.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        int maskColor = 0xB0000000;
        ColorDrawable maskBackground = new ColorDrawable(maskColor);
        maskView = new View(parent.getContext());
        maskView.setBackground(maskBackground);

        ViewGroup rootView = (ViewGroup) ((Activity)context).getWindow().getDecorView();
        rootView.addView(maskView);
    }

    /**
     * Must be called before the pay button is used, because the submit and launch steps read
     * orderInfo. The button is disabled again and both requests start at once, so their replies
     * can arrive in either order.
     */
    public void bindOrder(OrderInfoBean orderInfoBean, double price) {

        mPay.setClickable(false);
        mPay.setBackgroundColor(Color.argb(90, 34, 34, 34));

        this.orderInfo = orderInfoBean;
        this.orderAmount = price;

        loadKlarnaStages(orderInfoBean);
        loadPayTypes(price);
    }

    /**
     * Public, so a caller can supply the method list directly. It replaces the stored list,
     * redraws it with the afterpay text, and then attaches any Klarna stages that have already
     * arrived.
     */
    public void setAvailablePayMents(List<PayMentBen> availablePayments) {
        this.availablePayMents.clear();

        this.availablePayMents.addAll(availablePayments);

        //更新显示列表
        refreshPayMents();

        if (attachKlarnaStages()) {
            adapter.notifyDataSetChanged();
        }

    }
}
