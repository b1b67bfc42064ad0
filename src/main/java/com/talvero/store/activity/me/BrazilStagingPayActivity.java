/*
 * Hosts a checkout page in a WebView. It first loads a login URL whose forward parameter is the
 * Base64 of this order's instalment page, then watches every navigation. Each link goes through
 * shouldOverrideUrlLoading, which rewrites hosts and sends return, cancel and completion URLs to
 * other screens or to an order-status query. Every other URL is loaded again with a referer
 * parameter added. The reply to the status query decides the flag passed to PayResultActivity. The
 * orderId and redirectUrl intent extras are shared state read throughout, and onNewIntent replaces
 * them.
 */
package com.talvero.store.activity.me;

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
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.AppConfig;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.data.ResponseCallback;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.PayPalBean;
import com.talvero.store.util.MLog;
import com.talvero.store.util.EventTracker;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.ActionDialog;
import com.talvero.store.view.dialog.DialogClickListener;

import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.paypal_activity)
public class BrazilStagingPayActivity extends BaseActivity2 {
	@BindView(R.id.paypalWebView)
	private WebView webView;
	@BindView(R.id.headView)
	private HeadView headView;
	/**
	 * Confirmation shown when back has no web history left; its OK button decides where the user
	 * goes.
	 */
	private ActionDialog exitDialog;
	/**
	 * True while a page loads or the refresh request is pending; the refresh button does nothing
	 * while it is set.
	 */
	private boolean loading = false;
	/**
	 * Gates sending the return page to WebViewActivity; it starts true and the refresh button sets
	 * it true again.
	 */
	private boolean refreshing = true;
	private PersistentCookieStore cookieStore;
	/**
	 * After a successful refresh, holds the value of the last cookie in the store.
	 */
	private String cookieValue;
	private AnimatorSet rotateAnimator;


	/**
	 * Fetches the order and closes this screen when the reply carries orderInfo. A failed reply
	 * shows its data as a toast, and a successful reply without orderInfo leaves the screen open.
	 */
	private void reloadOrder() {
		ApiParams params = new ApiParams();
		params.put("cr.ordersId", getOrderId());
		params.put("cr.lang", accountSession.getLanguage().getLang());
		showLoadingDialog();
		ApiClient.request(this, "sp/courier/getOrderInfoByOrderId.htm", params, new ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				dismissDialog();
				if (response.isSuccess()) {
					JSONObject datas = JSON.parseObject(response.getData().toString());
					if (datas.containsKey("orderInfo")) {
						OrderInfoBean OrderInfoBean = JSON.parseObject(datas.getJSONObject("orderInfo").toJSONString(), OrderInfoBean.class);
						BrazilStagingPayActivity.this.finish();
						overridePendingTransition(R.anim.push_up_new_in, R.anim.push_up_new_out);
					}
				} else {
					showShortToast(response.getData().toString());
				}
			}
		});
	}


	/**
	 * Queries the order and opens the result screen. Only ordersPay 1 counts as success; 0, any
	 * other value, a failed request or a missing orderInfo all report failure. For example,
	 * ordersPay 2 takes the else branch and opens a failed result.
	 */
	private void checkOrderPaid(int orderId) {
		ApiParams params = new ApiParams();
		params.put("cr.ordersId", orderId);
		params.put("cr.lang", accountSession.getLanguage().getLang());
		showLoadingDialog();
		ApiClient.request(this, "sp/courier/getOrderInfoByOrderId.htm", params, new ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				dismissDialog();
				if (response.isSuccess()) {
					JSONObject datas = JSON.parseObject(response.getData().toString());
					if (datas.containsKey("orderInfo")) {
						OrderInfoBean OrderInfoBean = JSON.parseObject(datas.getJSONObject("orderInfo").toJSONString(), OrderInfoBean.class);
						if (OrderInfoBean != null) { // 提示用户支付结果
							int ordersPay = OrderInfoBean.getOrder().getOrdersPay();
							if (ordersPay == 1) {
								openPayResult(true, orderId);
							} else if (ordersPay == 0) {
								openPayResult(false, orderId);
							} else { //状态异常
								openPayResult(false, orderId);
							}
							// Returning here stops the fallback below from opening a second result
							// screen.
							return;
						}
					}
				}
				//未获得订单数据
				openPayResult(false, orderId);
			}
		});
	}
	/**
	 * Holds only the httpReferer value set in initViews, which shouldOverrideUrlLoading appends to
	 * each URL it loads itself.
	 */
	Map headers = new HashMap();


	/**
	 * Returns -1 when the extra is absent; the cancel handling and the refresh request treat -1 as
	 * no order.
	 */
	private int getOrderId() {
		return getIntent().getIntExtra("orderId", -1);
	}

	private String getRedirectUrl() {
		return getIntent().getStringExtra("redirectUrl");
	}


	/**
	 * 跳转到支付结果页
	 *
	 * @param success
	 */
	private void openPayResult(boolean success, int OrdersId) {
		// Only a successful payment records the funnel event. Both outcomes open the result screen
		// with the order id and the caller's tag extra, then finish this screen.
		if (success) {
			EventTracker.trackEvent("Funnel_Pay", this,"payType", "xykfq");
		}
		Intent intent = new Intent(this, PayResultActivity.class);
		intent.putExtra("issuccessed", success);
		intent.putExtra("orderId", OrdersId);
		int tag = getIntent().getIntExtra("tag", -1);
		intent.putExtra("tag", tag);
		startActivity(intent);
		finish();
	}

	@Override
	protected void initViews() {
		// The dialog is created in initView before initListeners attaches its click listener, and
		// both run before the first load.
		initView();
		initListeners();
		MLog.logErrorWithTag("paypalUrl=", AppConfig.mobileBaseUrl+"?module=member&action=login&source=APP&loginusername=" + accountSession.getLoginName() + "&loginuserpass=******" + "&forward=" + Base64.encodeToString((AppConfig.mobileBaseUrl+accountSession.getLanguage().getShortName()+"shop/Instalment-id-" + getOrderId() + ".html?source=app").getBytes(), Base64.DEFAULT));
		// Stored so that later navigations carry the instalment page as a referer parameter.
		headers.put("httpReferer",AppConfig.mobileBaseUrl+accountSession.getLanguage().getShortName()+"/shop/Instalment-id-" + getOrderId() + ".html?source=app");
		// Base64.DEFAULT ends its output with a line break and can contain + and /, so Uri.encode
		// escapes the result before it goes into the forward parameter.
		webView.loadUrl(AppConfig.mobileBaseUrl+"?module=member&action=login&source=APP&loginusername=" + Uri.encode(accountSession.getLoginName()) + "&loginuserpass=" + Uri.encode(accountSession.getLoginPassword()) + "&forward=" + Uri.encode(Base64.encodeToString((AppConfig.mobileBaseUrl+accountSession.getLanguage().getShortName()+"/shop/Instalment-id-" + getOrderId() + ".html?source=app").getBytes(), Base64.DEFAULT)));
	}

	/**
	 * 初始化标题栏,Load WebView
	 */
	protected void initView() {
		headView.setTitle(R.string.Pay_Brazil_Name);
		headView.setRightIcon(R.drawable.top_refresh);
		// Turns the refresh icon to 180 degrees and back; the duration is set each time a refresh
		// starts.
		rotateAnimator = new AnimatorSet();
		rotateAnimator.playTogether(ObjectAnimator.ofFloat(headView.getRightIconView(), "rotation", 0f, 180f, 0f));


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WebView.setWebContentsDebuggingEnabled(false);
		}

		webView.getSettings().setJavaScriptEnabled(true);// 设置是否启用JavaScript
		webView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
		// 支持缩放
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDisplayZoomControls(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Together with the cache clearing below, this makes pages come from the network rather
		// than from a stored copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


		// Cookies, cache and history are wiped before the login URL loads, so the page starts a
		// fresh session and back cannot reach an earlier page.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
		webView.clearCache(true);
		webView.clearHistory();
		// The client cookie store is emptied and given one cookie holding the current time in
		// seconds.
		cookieStore=new PersistentCookieStore(this);
		cookieStore.clear();
		BasicClientCookie newCookie = new BasicClientCookie("cookiesare",String.valueOf(System.currentTimeMillis() / 1000));
		newCookie.setVersion(1);
		newCookie.setDomain("mydomain.com");
		newCookie.setPath("/");
		cookieStore.addCookie(newCookie);

		exitDialog = new ActionDialog(this);
		exitDialog.setMessage(getResources().getString(R.string.give_up_pay));
		exitDialog.setCancelText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
		exitDialog.setOkText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_OK));
		// 启动加载指示条
		headView.setLoadingProgress(2);
	}

	/**
	 * 给各按钮添加点击事件
	 */
	protected void initListeners() {
		headView.setOnBackBtnListener(new HeadView.OnBackListener() {

			@Override
			public void onBack() {
				// Back steps through web history first; the exit dialog appears only when none is
				// left.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					exitDialog.show();
				}
			}
		});

		exitDialog.setClickListener(new DialogClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_ok:
					String activity = getIntent().getStringExtra("activity");
					// An order just placed goes to its detail screen. Otherwise the activity extra
					// decides: with none the screen closes with an animation, OrderActivity
					// refetches the order before closing, and any other value just closes.
					if (getIntent().getBooleanExtra("isPlaceOrder", false)) {
						Intent intent = new Intent(BrazilStagingPayActivity.this, NewOrderDetailInfoActivity.class);
						intent.putExtra("orderId", getOrderId());
						startActivity(intent);
						finish();
					}
					else if (TextUtils.isEmpty(activity)) {
						finish();
						overridePendingTransition(R.anim.push_up_new_in, R.anim.push_up_new_out);
					} else {
						if (activity.equals("OrderActivity")) {
							reloadOrder();
						} else {
							finish();
						}
					}
					break;
				case R.id.btn_cancle:
					exitDialog.dismiss();
					break;
				}
			}
		});

		headView.setOnActionBtnListener(new HeadView.OnActionListener() {

			@Override
			public void onAction() {
				if (!loading) {
					// The guard ignores taps while a page or request is loading, so refreshes do
					// not overlap.
					rotateAnimator.setDuration(500).start();
					refreshing = true;
					requestReturnUrl(0);
				}

			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Cleared here and set in onPageStarted, so the refresh button is blocked for the
				// whole page load.
				loading = false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loading = true;
			}

			/**
			 *  Api21以下的WebView只回调此方法
			 */
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// The WebView calls this off the UI thread, so the order query is posted to it;
				// the request itself still loads as usual.
				if (url.contains("/shop/Achieve")) {
					runOnUiThread(() -> checkOrderPaid(getOrderId()));
				}
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Hosts are rewritten before any matching, so every check below sees the rewritten
				// URL.
				if (url.contains("paymentcenter")) {
					url = url.replace("paymentcenter", "test");
				}
				if (url.contains("//www.shop.example")) {
					url = url.replace("//www.shop.example", "//m.shop.example");
				}
				MLog.logErrorWithTag("url==", "==" + url);
				// While refreshing is set, the return page opens in WebViewActivity behind the
				// same login URL, with the rewritten return URL Base64-encoded as its forward
				// target, and this screen closes.
				if (url.contains("en/shop/WorldpayAPMReturn.html")) {
					if (refreshing) {
						Intent intent = new Intent(BrazilStagingPayActivity.this, WebViewActivity.class);
						intent.putExtra("title", "poli");
						intent.putExtra("home", true);
						intent.putExtra("way", true);
						intent.putExtra("orderId", getOrderId());
						intent.putExtra("content", AppConfig.mobileBaseUrl+"?module=member&action=login&source=APP&loginusername=" + Uri.encode(accountSession.getLoginName()) + "&loginuserpass=" + Uri.encode(accountSession.getLoginPassword()) + "&forward=" + Uri.encode(Base64.encodeToString(url.getBytes(), Base64.DEFAULT)));
						startActivity(intent);
						BrazilStagingPayActivity.this.finish();
					}
				} else if (url.contains("http://app.android.shop.example/cancel")) {// 页面中绑定的action
					// With an order and no redirect URL, the activity extra decides where to go,
					// as in the exit dialog. A missing order, or a redirect URL set by
					// onNewIntent, just closes.
					if ((getOrderId() != -1) && TextUtils.isEmpty(getRedirectUrl())) {// 存在订单ID
						String activity = getIntent().getStringExtra("activity");
						if (TextUtils.isEmpty(activity)) {
							finish();
							overridePendingTransition(R.anim.push_up_new_in, R.anim.push_up_new_out);
						} else if (activity.equals("OrderActivity")) {
							reloadOrder();
						} else {
							finish();
						}
					} else {
						finish();
					}
				} else if (url.contains("/shop/Achieve")) { // 支付完成，查询订单支付状态
					checkOrderPaid(getOrderId());
				} else {
					// For example, a URL without a query gains ?httpReferer=..., and one that
					// already has ? gains &httpReferer=...; the value is appended without
					// encoding.
					view.loadUrl(url+(url.contains("?") ? "&" : "?")+"httpReferer="+headers.get("httpReferer"));// 自己处理请求
				}
				// Returning true for every URL stops the WebView from navigating on its own; each
				// branch above loads a page, leaves the screen or queries the order.
				return true;
			}

			/**
			 *  Api21及以上才会回调此方法
			 */
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				// Same check as the String overload, posted to the UI thread for the same reason.
				if (request.getUrl().toString().contains("/shop/Achieve")) {
					runOnUiThread(() -> checkOrderPaid(getOrderId()));
				}
				// 与默认一样返回null：super会把URL再交给String重载的方法，再查询一次订单
				return null;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Forwards the page's load progress to the title bar indicator.
				headView.setLoadingProgress(newProgress);
			}
		});
	}

	/**
	 * 刷新时通过支付接口获取ReturnUrl后重新加载页面
	 */
	protected void requestReturnUrl(int position) {
		// Set before the request so further refresh taps are ignored until the reply clears it.
		loading = true;
		showLoadingDialog();
		ApiParams params = new ApiParams();
		// With no order id, the request is sent without params.orderId.
		if (getOrderId() != -1) {
			params.put("params.orderId", getOrderId());
		}
		params.put("params.viewType", "MOBILE");
		params.put("params.localCode", "US");
		params.put("params.source", "APP");
		params.put("params.currencyCode", accountSession.getCurrency().getCurrencyName());
		params.put("params.languageCode", accountSession.getLanguage().getLang());
		ApiClient.request(this, "payment/poli/getReturnUrl.htm", params, new ResponseCallback() {

			@Override
			public void onResponse(ApiResponse response) {
				dismissDialog();
				loading = false;
				if (response.isSuccess()) {
					PayPalBean paypalBean = JSON.parseObject(response.getData().toString(), PayPalBean.class);
					// A reload happens only when the reply carries a return URL; the forward
					// target below is the fixed instalment page for this order.
					if (paypalBean.getReturnUrl() != null) { // 成功，获取返回的参数
						List<Cookie> cookies = cookieStore.getCookies();
						// The loop leaves cookieValue holding the last cookie's value; an empty
						// store keeps the value it had before.
						for (int i = 0; i <cookies.size() ; i++) {
							Cookie cookie= cookies.get(i);
							MLog.logInfoWithTag("mycookie=",cookies.get(i).getName()+"="+cookies.get(i).getValue());
							cookieValue=cookies.get(i).getValue();
						}
						MLog.logErrorWithTag("paypalUrl=",AppConfig.mobileBaseUrl+"?module=member&action=login&source=APP&loginusername=" + accountSession.getLoginName() + "&loginuserpass=******" + "&forward=" + Base64.encodeToString(("https://m.shop.example/shop/Instalment-id-" + getOrderId() + ".html?source=app").getBytes(), Base64.DEFAULT));
						webView.loadUrl(AppConfig.mobileBaseUrl+"?module=member&action=login&source=APP&loginusername=" + Uri.encode(accountSession.getLoginName()) + "&loginuserpass=" + Uri.encode(accountSession.getLoginPassword()) + "&forward=" + Uri.encode(Base64.encodeToString(("https://m.shop.example/shop/Instalment-id-" + getOrderId() + ".html?source=app").getBytes(), Base64.DEFAULT)));
					}
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key behaves like the title bar back button: web history first, then
		// the exit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitDialog.show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new extras overwrite the current intent's extras, so getOrderId and getRedirectUrl
		// return them from now on. History is cleared so back cannot return to the previous
		// checkout page.
		int orderId = intent.getIntExtra("orderId", -1);
		String redirectUrl = intent.getStringExtra("redirectUrl");
		getIntent().putExtra("orderId", orderId);
		getIntent().putExtra("redirectUrl", redirectUrl);
		webView.setVisibility(View.VISIBLE);
		webView.clearHistory();
		webView.loadUrl(redirectUrl);

		super.onNewIntent(intent);
	}
}
