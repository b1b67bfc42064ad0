/*
 * Runs a Boleto payment for one order inside a WebView and routes the user to a result or order
 * screen when it ends. initView builds the header, the refresh animation, the WebView settings, a
 * cleared cookie state and the cancel dialog. initListeners then asks the server for the Boleto
 * return URL and loads it through a mobile login URL whose forward parameter carries that target.
 * The WebView client watches navigations: a "/shop/Achieve" URL starts an order query whose pay
 * flag picks the result page, and a cancel URL, hardware back or the dialog's OK closes the screen
 * according to intent extras. The order id and redirect URL are read from the activity's intent
 * each time, and onNewIntent overwrites them there.
 */
package com.talvero.store.pay.boleto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.PersistentCookieStore;
import com.talvero.store.R;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.me.NewOrderDetailInfoActivity;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.data.ResponseCallback;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.util.MLog;
import com.talvero.store.util.EventTracker;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.ActionDialog;
import com.talvero.store.view.dialog.DialogClickListener;

import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Boleto支付
 */
public class BoletoPayActivity extends BaseActivity {

    private HeadView headView;
    private WebView webView;
    private PersistentCookieStore cookieStore;
    /**
     * Spins the header's right (refresh) icon while a reload is requested.
     */
    private AnimatorSet rotateAnimator;
    private ActionDialog cancelDialog;

    /**
     * True between onPageStarted and onPageFinished; while true the refresh button does nothing.
     */
    private boolean loading = false;
    /**
     * Gates the hand-off to WebViewActivity on the WorldpayAPMReturn URL; the refresh button sets
     * it to true again.
     */
    private boolean autoReturn = true;

    @Override
    protected void initData() {
    }

    /**
     * 获取orderId
     */
    private int getOrderId(){
        // Returns -1 when the extra is absent; onNewIntent writes a new value into the same
        // intent, so later calls see the newest order id.
        return getIntent().getIntExtra("orderId", -1);
    }


    /**
     * Queries the order before leaving; the screen closes with the push-up animation only when the
     * call succeeds and the payload contains "orderInfo". A failed call shows the returned data as
     * an error and keeps the screen open.
     */
    private void checkOrderAndFinish() {
        ApiParams params = new ApiParams();
        params.put("cr.ordersId", getOrderId());
        params.put("cr.lang", session.getCountryInfo().getLang());
        showLoading();
        ApiClient.post(BoletoPayActivity.this, "sp/courier/getOrderInfoByOrderId.htm", params, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();

                if (response.isSuccess()) {
                    // The response data is stringified and parsed again as a JSON object.
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());// 获取ApiResponse返回数据
                    if (jsonObject.containsKey("orderInfo")) {
                        OrderInfoBean orderInfoBean = JSON.parseObject(jsonObject.getJSONObject("orderInfo").toJSONString(),
                                OrderInfoBean.class);

                        BoletoPayActivity.this.finish();
                        BoletoPayActivity.this.overridePendingTransition(R.anim.push_up_new_in, R.anim.push_up_new_out);
                    }
                } else {
                    showErrorMessage(response.getData().toString());
                }
            }
        });
    }

    /**
     * Fetches the Boleto target URL for the order and loads it in the WebView after a login step,
     * so the page opens with the user's session.
     */
    private void loadBoletoUrl(int orderId) {
        showLoading();
        ApiParams params = new ApiParams();
        params.put("params.source", "APP");
        params.put("params.orderId", orderId);
        params.put("params.cpfCode", "cpf");
        ApiClient.post(BoletoPayActivity.this, "payment/boleto/getReturnUrl.htm", params, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    // The key is read exactly as the server names it.
                    String boletoUrl = jsonObject.getString("reuturnUrl");
                    // String.replace changes every occurrence: with short name "br",
                    // ".../shop/pay" becomes ".../br/shop/pay".
                    boletoUrl = boletoUrl.replace("shop", session.getCountryInfo().getShortName() + "/shop");

                    webView.setVisibility(View.VISIBLE);
                    // The username and password are URL-encoded, and the forward target is Base64
                    // of the URL plus "?source=app", URL-encoded again because Base64.DEFAULT
                    // output can hold '+', '/', '=' and line breaks.
                    String urls = AppConfig.mobileBaseUrl + "?module=member&action=login&source=APP" +
                            "&loginusername=" + Uri.encode(session.getUserName()) + "&loginuserpass=" + Uri.encode(session.getUserPassword()) +
                            "&forward=" + Uri.encode(Base64.encodeToString((boletoUrl + "?source=app").getBytes(), android.util.Base64.DEFAULT));

                    webView.loadUrl(urls);
                } else {
                    // On a failed request the WebView is hidden and no message is shown.
                    webView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Decides the payment outcome from the order's pay flag; every path through the callback ends
     * in exactly one openPayResult call.
     */
    private void checkPaymentStatus(final int orderId) {
        ApiParams params = new ApiParams();
        params.put("cr.ordersId", orderId);
        params.put("cr.lang", session.getCountryInfo().getLang());
        showProgress();
        ApiClient.post(BoletoPayActivity.this, "sp/courier/getOrderInfoByOrderId.htm", params, new ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();

                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    if (jsonObject.containsKey("orderInfo")) {
                        OrderInfoBean orderInfoBean = JSON.parseObject(jsonObject.getJSONObject("orderInfo").toJSONString(),
                                OrderInfoBean.class);

                        if (orderInfoBean != null) {
                            // 根据订单支付状态打开支付结果页
                            int status = orderInfoBean.getOrder().getOrdersPay();
                            // Only a pay flag of 1 counts as paid; 0 and any other value open the
                            // failure page.
                            if (status == 1) {
                                openPayResult(true, orderId);
                            } else if (status == 0) {
                                openPayResult(false, orderId);
                            } else {
                                openPayResult(false, orderId);
                            }
                            return;
                        }
                    }
                }
                // Reached when the call fails, the payload lacks "orderInfo" or parsing yields
                // null, so the user still lands on the failure page.
                openPayResult(false, orderId);
            }
        });
    }

    /**
     * 功能：支付结果页
     */
    private void openPayResult(boolean status, int orderId) {
        // The funnel event is tracked only for a successful payment.
        if (status)
            EventTracker.trackEvent("Funnel_Pay", this, "payType", "boleto");

        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("issuccessed", status);
        intent.putExtra("orderId", orderId);
        // The caller's "tag" extra is passed through unchanged, -1 when absent.
        int tag = getIntent().getIntExtra("tag", -1);
        intent.putExtra("tag", tag);
        BoletoPayActivity.this.startActivity(intent);
        // Finishing here keeps this payment page out of the back stack behind the result page.
        BoletoPayActivity.this.finish();
    }

    @Override
    protected void initListeners() {

        // The first load starts when listeners are attached, so the views from initView must
        // already exist.
        loadBoletoUrl(getOrderId());

        headView.setOnBackBtnListener(new HeadView.OnBackListener() {
            @Override
            public void onBack() {
                // Same rule as hardware back in onKeyDown: step back in the WebView first, and ask
                // to abandon the payment only when there is no page history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    cancelDialog.show();
                }
            }
        });

        cancelDialog.setClickListener(new DialogClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        cancelDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        // The "activity" extra names the screen that opened this one and selects
                        // how it closes.
                        String from = getIntent().getStringExtra("activity");

                        // "isPlaceOrder" takes precedence over the origin: the user goes to the
                        // order detail for the current order id.
                        if (getIntent().getBooleanExtra("isPlaceOrder", false)) {
                            Intent orderIntent = new Intent(BoletoPayActivity.this, NewOrderDetailInfoActivity.class);
                            orderIntent.putExtra("orderId", getOrderId());
                            startActivity(orderIntent);
                            finish();
                        } else {
                            // No origin closes with the push-up animation; "OrderActivity"
                            // verifies the order through checkOrderAndFinish first; any other
                            // origin just finishes.
                            if (TextUtils.isEmpty(from)) {
                                finish();
                                BoletoPayActivity.this.overridePendingTransition(R.anim.push_up_new_in, R.anim.push_up_new_out);
                            } else {
                                if (from.equals("OrderActivity")) {
                                    checkOrderAndFinish();
                                } else {
                                    finish();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        headView.setOnActionBtnListener(new HeadView.OnActionListener() {
            @Override
            public void onAction() {
                // A refresh while a page loads is ignored; otherwise the icon turns for 500 ms and
                // the URL is fetched again from the server.
                if (!loading) {
                    rotateAnimator.setDuration(500L).start();
                    autoReturn = true;
                    loadBoletoUrl(getOrderId());
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loading = true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This overload runs on a WebView worker thread, so the order query is posted to
                // the UI thread.
                if (request.getUrl().toString().contains("/shop/Achieve")) {
                    runOnUiThread(() -> checkPaymentStatus(getOrderId()));
                }
                // 与默认一样返回null：super会把URL再交给String重载的方法，再查询一次订单
                return null;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both rewrites act on every occurrence: "paymentcenter" becomes "test", and the
                // www host prefix is swapped for the m prefix.
                if (url.contains("paymentcenter")) {
                    url = url.replace("paymentcenter", "test");
                }
                if (url.contains("//www.shop.example")) {
                    url = url.replace("//www.shop.example", "//m.shop.example");
                }
                MLog.logInfoWithTag("url==", "==" + url);
                // The return URL opens in WebViewActivity through the same login-and-forward
                // pattern as loadBoletoUrl, with the URL itself Base64-encoded as the forward
                // target, and this screen then closes.
                if (url.contains("en/shop/WorldpayAPMReturn.html")) {
                    if (autoReturn) {
                        Intent intent = new Intent(BoletoPayActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "poli");
                        intent.putExtra("home", true);
                        intent.putExtra("way", true);
                        intent.putExtra("orderId", getOrderId());
                        String urls = AppConfig.mobileBaseUrl + "?module=member&action=login&source=APP" +
                                "&loginusername=" + Uri.encode(session.getUserName()) + "&loginuserpass=" + Uri.encode(session.getUserPassword()) +
                                "&forward=" + Uri.encode(Base64.encodeToString((url).getBytes(), android.util.Base64.DEFAULT));

                        intent.putExtra("content", urls);
                        BoletoPayActivity.this.startActivity(intent);
                        BoletoPayActivity.this.finish();
                    }
                } else if (url.contains("http://app.android.shop.example/cancel")) {
                    // With no order id or with a redirect URL present the screen simply closes;
                    // otherwise it follows the same origin rules as the dialog's OK button,
                    // without the "isPlaceOrder" branch.
                    if (getOrderId() == -1 || !TextUtils.isEmpty(getRedirectUrl())) {
                        BoletoPayActivity.this.finish();
                    } else {
                        String from = getIntent().getStringExtra("activity");
                        if (TextUtils.isEmpty(from)) {
                            finish();
                            BoletoPayActivity.this.overridePendingTransition(R.anim.push_up_new_in, R.anim.push_up_new_out);
                        } else {
                            if (from.equals("OrderActivity")) {
                                checkOrderAndFinish();
                            } else {
                                finish();
                            }
                        }
                    }
                } else {
                    // The completion URL is not loaded; it starts the status query instead, and
                    // every other URL is loaded in this same WebView.
                    if (url.contains("/shop/Achieve")) {
                        checkPaymentStatus(getOrderId());
                    } else {
                        view.loadUrl(url);
                    }
                }
                // Returning true means the WebView never follows a link itself; only the explicit
                // loadUrl calls above navigate.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Older-signature path for the same completion URL check, again posted to the UI
                // thread.
                if (url.contains("/shop/Achieve")) {
                    runOnUiThread(() -> checkPaymentStatus(getOrderId()));
                }
                return super.shouldInterceptRequest(view, url);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts keep the default WebChromeClient handling.
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Page load progress from 0 to 100 drives the header's progress indicator.
                headView.setLoadingProgress(newProgress);
            }

        });
    }

    /**
     * 获取重定向url
     */
    private String getRedirectUrl() {
        // Returns null when the extra is absent; onNewIntent replaces it.
        return getIntent().getStringExtra("redirectUrl");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.boleto_activity);
        headView = (HeadView) findViewById(R.id.headView);
        headView.setTitle(R.string.boleto_pay_str);
        headView.setRightIcon(R.drawable.top_refresh);

        rotateAnimator = new AnimatorSet();
        // The rotation goes 0 to 180 and back to 0, so the icon ends at its starting angle.
        rotateAnimator.playTogether(ObjectAnimator.ofFloat(headView.getRightIconView(), "rotation", 0f, 180f, 0f));

        webView = (WebView) findViewById(R.id.paypalWebView);

        // setWebContentsDebuggingEnabled exists from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // No cache, cleared cookies, cache and history mean each visit starts without an earlier
        // web session, which the login-and-forward URL then sets up.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        CookieSyncManager.createInstance(BoletoPayActivity.this);
        CookieManager.getInstance().removeAllCookie();
        webView.clearCache(true);
        webView.clearHistory();
        // The persistent store is emptied and then holds a single cookie whose value is the
        // current time in seconds, e.g. 1234567890123 ms gives "1234567890".
        cookieStore = new PersistentCookieStore(BoletoPayActivity.this);
        cookieStore.clear();
        BasicClientCookie cookie = new BasicClientCookie("cookiesare", "" + (System.currentTimeMillis() / 1000));
        cookie.setVersion(1);
        cookie.setDomain("mydomain.com");
        cookie.setPath("/");
        cookieStore.addCookie(cookie);

        // The dialog is created here and reused by the header back button, hardware back and its
        // own click listener.
        cancelDialog = new ActionDialog(BoletoPayActivity.this);
        cancelDialog.setMessage(getResources().getString(R.string.give_up_pay));
        cancelDialog.setCancelText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
        cancelDialog.setConfirmText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_OK));

        // A small starting value makes the progress indicator visible before the first page
        // reports progress.
        headView.setLoadingProgress(2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops WebView history; with none left it shows the abandon dialog, and both
        // cases consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelDialog.show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new extras are copied into the current intent, so getOrderId and getRedirectUrl read
        // them from now on.
        int newOrderId = intent.getIntExtra("orderId", -1);
        String newUrl = intent.getStringExtra("redirectUrl");

        getIntent().putExtra("orderId", newOrderId);
        getIntent().putExtra("redirectUrl", newUrl);

        webView.setVisibility(View.VISIBLE);
        // History is cleared and the redirect URL is loaded directly, skipping the server request
        // and login step of loadBoletoUrl.
        webView.clearHistory();
        webView.loadUrl(newUrl);

        super.onNewIntent(intent);
    }
}
