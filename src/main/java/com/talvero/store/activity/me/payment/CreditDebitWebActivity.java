/*
 * Runs a card payment inside a WebView and then reports whether the order was paid. initViews
 * configures the WebView, optionally clears cookies, and loads HTML built from the threeds_second
 * string resource filled with url, jwt and orderId. When a page starts loading whose URL contains
 * the shop host, the WebView is hidden and queryPaymentResult asks the server, through Retrofit,
 * for the payment outcome. A reported success waits 3 seconds and then calls checkOrderPaid to
 * read the order's pay state. Every settled outcome goes through returnToResult, which opens
 * PayResultActivity and finishes this screen.
 */
package com.talvero.store.activity.me.payment;

import com.talvero.store.base.MyApplication;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.PaymentInfo;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.HeadView;

import app.util.AppUtils;

import callback.ApiCallback;

import network.RetrofitClient;

import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

@ContentView(R.layout.webview_activity)
public class CreditDebitWebActivity extends BaseActivity2 {
    @BindView(R.id.headView)
    private HeadView headView;
    @BindView(R.id.webView)
    private WebView myWebView;

    @Extra
    String url;
    @Extra
    String jwt;
    @Extra
    String orderId;
    @Extra
    String bin;
    @Extra
    String machine_cookie;

    /**
     * Reads the order's ordersPay flag: 1 reports success and 0 reports failure. Any other value
     * calls neither, so the screen stays open. A failed request or a reply with no "orderInfo"
     * reports failure.
     */
    private void checkOrderPaid(String orderId){
        ApiParams params=new ApiParams();
        params.put("cr.ordersId", orderId);
        params.put("cr.lang", MyApplication.getInstance().getLanguage().getLang());
        ApiHelper.postWithContext(this, "sp/courier/getOrderInfoByOrderId.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                if(apiResult.isSuccess()){
                    String result = apiResult.getData().toString();
                    JSONObject jsonObject = JSON.parseObject(result);
                    if(jsonObject.containsKey("orderInfo")){
                        OrderInfoBean orderInfo = JSON.parseObject(jsonObject.getJSONObject("orderInfo").toJSONString(), OrderInfoBean.class);
                        if (orderInfo != null) {
                            int payState = orderInfo.getOrder().getOrdersPay();
                            if (payState == 1) {
                                returnToResult(true);
                            } else if (payState == 0) {
                                returnToResult(false);
                            }
                        } else {
                            returnToResult(false);
                        }
                    }else{
                        returnToResult(false);
                    }
                }else{
                    returnToResult(false);
                }
            }
        });
    }

    /**
     * Integer.valueOf(orderId) requires orderId to be a numeric string; otherwise it throws
     * NumberFormatException. The "tag" extra this activity received is passed on, as -1 when
     * absent. finish() keeps Back from returning to the payment page.
     */
    private void returnToResult(boolean paySuccess){
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("issuccessed", paySuccess);
        intent.putExtra("orderId", Integer.valueOf(orderId));
        intent.putExtra("tag",getIntent().getIntExtra("tag",-1));
        startActivity(intent);
        finish();
    }


    @SuppressLint("StringFormatMatches")
    @Override
    protected void initViews() {
        //初始化返回按钮
        headView.setTitle(getResources().getString(R.string.ORDER_PAYMENT_1_CARD));
        headView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // The header's back button goes through onBackPressed, so it steps back through
                // the web history before closing the screen.
                CreditDebitWebActivity.this.onBackPressed();
            }
        });

        WebView.setWebContentsDebuggingEnabled(false);
        // 启用js
        myWebView.getSettings().setJavaScriptEnabled(true);
        // 缩放
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setBuiltInZoomControls(true);

        // 支持viewport
        myWebView.getSettings().setUseWideViewPort(true);
        // 适应屏幕, 与上面一起用, 是图片适应手机屏幕
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩小内容以适应屏幕宽度
        myWebView.getSettings().setLoadWithOverviewMode(true);

        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //设置缓存模式
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        //setwebview
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                // Returning false lets the WebView load every URL itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // A redirect to the shop host marks the end of the card flow. The method returns
                // before showLoadingDialog, because queryPaymentResult shows its own dialog.
                if (s.contains("https://m.shop.example")) {
                    myWebView.setVisibility(View.GONE);
                    queryPaymentResult();
                    return;
                }
                super.onPageStarted(webView, s, bitmap);
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Closes the dialog opened in onPageStarted for each page.
                dismissDialog();
            }
        };
        myWebView.setWebViewClient(webViewClient);

        WebChromeClient webChromeClient=new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }




            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        };
        myWebView.setWebChromeClient(webChromeClient);

        //同步cookie
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Stored cookies are removed only when the application says so; otherwise earlier cookies
        // stay available to the payment pages.
        if(MyApplication.getInstance().shouldClearCookies()) {
            cookieManager.removeAllCookie();
        }


        // Clearing the cache and history keeps pages from an earlier payment from being served
        // again or reached with Back.
        myWebView.clearCache(true);
        myWebView.clearHistory();
        myWebView.loadUrl(url);

        // 加载数据
        showLoadingDialog();
        // The three format arguments are url, jwt and orderId in that order. The generated page is
        // loaded with a null base URL.
        String html = getString(R.string.threeds_second, url, jwt, orderId);
        myWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

    }


    /**
     * Asks the server for the card payment outcome, sending order, session, language, member, the
     * machine cookie and the fixed source "ANDROID". A transport failure reports the payment as
     * failed right away.
     */
    public void queryPaymentResult() {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("params.orderId", orderId);
        params.put("params.session_id", AppUtils.getSessionId(this));
        params.put("params.languageCode", MyApplication.getInstance().getLanguage().getLang());
        params.put("params.memberId", MyApplication.getInstance().getMemberId());
        params.put("params.machine", machine_cookie);
        params.put("params.source", "ANDROID");

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().creditCardSecondPayment(params), new ApiCallback() {

            @Override
            protected void onFailure(HttpException ex) {
                dismissDialog();
                returnToResult(false);
            }

            @Override
            protected void onSuccess(JSONObject json) {
                dismissDialog();
                // A reply without "paymentInfo" counts as a failed payment.
                if (json.containsKey("paymentInfo")) {
                    String body = json.getString("paymentInfo");
                    PaymentInfo paymentInfo = JSON.parseObject(body, PaymentInfo.class);
                    if (paymentInfo.paymentSuccess) { //信用卡支付成功
                        // After a reported success the order is checked only 3000 ms later. The
                        // Runnable is posted on the WebView, so checkOrderPaid runs on the UI
                        // thread.
                        myWebView.postDelayed(new Runnable() { //支付成功后延迟一段时间再查询订单信息
                            @Override
                            public void run() {
                                checkOrderPaid(orderId);
                            }
                        }, 3000L);
                    } else { //信用卡支付失败
                        // The server's error text, when present, is shown for 4000 ms before the
                        // result screen opens.
                        if (!TextUtils.isEmpty(paymentInfo.getErrorMessage())) {
                            showToastWithDuration(paymentInfo.getErrorMessage(), 4000);
                        }
                        returnToResult(false);
                    }
                } else { //信用卡支付失败
                    returnToResult(false);
                }
            }
        });
    }



    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history, and only leaves the activity once there is
        // no earlier page.
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
