/*
 * Runs a POLi payment in a WebView: on start it asks the backend for a return URL through
 * payment/poli/getReturnUrl.htm and loads it, and link navigations then pass through
 * shouldOverrideUrlLoading, which rewrites hosts and acts on the URL. A WorldpayAPMReturn URL
 * hands off to WebViewActivity through a mobile-site login URL, a cancel URL closes the screen,
 * and a /shop/Achieve URL looks up the order and opens PayResultActivity, reporting success only
 * when ordersPay is 1. The order id and redirect URL live as extras on the activity's intent,
 * which onNewIntent overwrites so later reads see the newest values. The back key and the header
 * back button both show a confirm dialog whose OK path closes the screen the same way as the
 * cancel URL.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.PayPalBean;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.dialog.ButtonClickListener;
import com.talvero.store.view.dialog.MessageDialog;

import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

import java.util.List;

import animation.AnimSet;
import animation.ObjectAnimatorFactory;
import app.annotation.BindView;
import app.annotation.ContentView;

@ContentView(R.layout.paypal_activity)
public class PoliPayActivity extends BaseActivity2{

	@BindView(R.id.paypalWebView)
	private WebView webView;
	
	@BindView(R.id.headView)
	private HeadView headView;
	
	/**
	 * Rotates the header's refresh icon 0 to 180 to 0 degrees; initView builds it and the refresh
	 * action runs it for 500 ms.
	 */
	private AnimSet refreshAnimator;
	
	private MessageDialog confirmDialog;

	/**
	 * True from loadReturnUrl or onPageStarted until the API callback or onPageFinished; the
	 * refresh action does nothing while it is set.
	 */
	private boolean pageLoading = false;
	/**
	 * Ends up holding the value of the last cookie in cookieStore after each successful return-URL
	 * fetch.
	 */
	private String sessionCookieValue;
	private PersistentCookieStore cookieStore;
	/**
	 * Gates the hand-off to WebViewActivity when the Worldpay return URL is reached; the refresh
	 * action sets it back to true.
	 */
	private boolean shouldOpenReturnPage = true;

	/**
	 * Must run after initView, because it uses confirmDialog and refreshAnimator, which initView
	 * creates.
	 */
	protected void initListeners() {
		headView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
			
			@Override
			public void onBackClick() {
				confirmDialog.show();
			}
		});
		
		confirmDialog.setButtonClickListener(new ButtonClickListener() {
			
			@Override
			public void onButtonClick(View view) {
				switch (view.getId()) {
				case R.id.btn_cancle:
					confirmDialog.dismiss();
					break;
				case R.id.btn_ok:
					// The isPlaceOrder extra wins and opens the order detail. Otherwise an empty
					// activity extra finishes with the push-up animation, "OrderActivity" looks up
					// the order before finishing, and any other value just finishes.
					String activity=getIntent().getStringExtra("activity");
					if(getIntent().getBooleanExtra("isPlaceOrder", false)){
						Intent intent = new Intent(PoliPayActivity.this, NewOrderDetailInfoActivity.class);
						intent.putExtra("orderId", getOrderId());
						startActivity(intent);
						finish();
					}else if(TextUtils.isEmpty(activity)){
						finish();
						overridePendingTransition(R.anim.push_up_new_in,R.anim.push_up_new_out);
					}else if(activity.equals("OrderActivity")){
						queryOrderAndFinish();
					}else{
						finish();
					}
					break;
				default:
					break;
				}
			}
		});
		
		headView.setOnActionBtnListener(new HeadView.OnActionClickListener() {
			
			@Override
			public void onActionClick() {
				if(!pageLoading){
					refreshAnimator.setDuration(500).start();
					shouldOpenReturnPage = true;
					loadReturnUrl(0);
				}
				
			}
		});
		
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pageLoading = false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pageLoading = true;
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// WebView calls this off the UI thread, so the order check is posted to the UI
				// thread, because it shows a dialog and starts an activity.
				if (url.contains("/shop/Achieve")){
					runOnUiThread(() -> checkOrderPayment(getOrderId()));
				}
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// rewrite the payment center host to "test" and the shop's www host to the mobile site
				String returnUrl = url;
				if(returnUrl.contains("paymentcenter")){
					returnUrl = returnUrl.replace("paymentcenter", "test");
				}
				if(returnUrl.contains("//www.shop.example")){
					returnUrl = returnUrl.replace("//www.shop.example", "//m.shop.example");
				}
				MLog.logErrorWithTag("url==","=="+returnUrl);
				//redirect url
				if(returnUrl.contains("en/shop/WorldpayAPMReturn.html")){
					// Example: reaching ".../en/shop/WorldpayAPMReturn.html?x=1" while the flag is
					// true opens WebViewActivity and closes this screen.
					if(shouldOpenReturnPage) {
						Intent intent = new Intent(PoliPayActivity.this, WebViewActivity.class);
						intent.putExtra("title", "poli");
						intent.putExtra("home", true);
						intent.putExtra("way", true);
						intent.putExtra("orderId", getOrderId());

						// Base64.DEFAULT output can contain '+', '/', '=' and line breaks, so the
						// encoded return URL is percent-encoded again with Uri.encode, as are the
						// login name and password.
						String forward = AppConfig.mobileBaseUrl + "?module=member&action=login" +
								"&source=APP" +
								"&loginusername=" + Uri.encode(app.getLoginName()) + "&loginuserpass=" + Uri.encode(app.getLoginPassword()) +
								"&forward=" + Uri.encode(Base64.encodeToString(returnUrl.getBytes(), Base64.DEFAULT));
						intent.putExtra("content", forward);
						startActivity(intent);
						// Finishing here means backing out of WebViewActivity does not return to
						// this payment page.
						finish();
					}
				}else if (returnUrl.contains("http://app.android.shop.example/cancel")){
					// An order id with no redirectUrl extra leads to the same activity-based exit
					// as the dialog's OK button, minus the isPlaceOrder case. With no order id
					// (-1) or with a redirect URL set, the screen simply finishes.
					if (getOrderId() != -1 && TextUtils.isEmpty(getRedirectUrl())){
						String activity = getIntent().getStringExtra("activity");
						if(TextUtils.isEmpty(activity)){
							finish();
							overridePendingTransition(R.anim.push_up_new_in,R.anim.push_up_new_out);
						}else if(activity.equals("OrderActivity")){
							queryOrderAndFinish();
						}else{
							finish();
						}
					}else{
						finish();
					}
				}else if(returnUrl.contains("/shop/Achieve")){
						checkOrderPayment(getOrderId());
				}else {
					view.loadUrl(returnUrl);
				}
				// Returning true stops WebView from navigating by itself, so the last branch loads
				// the rewritten URL explicitly for the host changes to take effect.
				return true;
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				if (url.contains("/shop/Achieve")){
					runOnUiThread(() -> checkOrderPayment(getOrderId()));
				}
				// null, as the default returns: super would hand the URL to the String overload, which checks it again
				return null;
			}
		});

		webView.setWebChromeClient(new WebChromeClient(){

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Mirrors page load progress, 0 to 100, in the header.
				headView.setLoadingProgress(newProgress);
			}

		});
		
	}
	

	
	/**
	 * Closes the screen only when the lookup succeeds and the response has an orderInfo key. A
	 * failed call shows the response data as a toast and keeps the screen open, and so does a
	 * successful one without orderInfo.
	 */
	private void queryOrderAndFinish() {
		ApiParams params = new ApiParams();
		params.put("cr.ordersId", getOrderId());
		params.put("cr.lang", app.getLanguageSetting().getLang());
		showLoadingDialog();
		ApiHelper.postWithContext(this, "sp/courier/getOrderInfoByOrderId.htm", params, new ResultCallback() {
			@Override
			public void onResult(ApiResult apiResult) {
				dismissDialog();
				if(apiResult.isSuccess()){
					JSONObject jsonObject = JSON.parseObject(apiResult.getData().toString());
					if(jsonObject.containsKey("orderInfo")){
						OrderInfoBean orderInfo = JSON.parseObject(jsonObject.getJSONObject("orderInfo").toJSONString(), OrderInfoBean.class);
						finish();
						overridePendingTransition(R.anim.push_up_new_in,R.anim.push_up_new_out);
						
					}
				}else{
					showShortToast(apiResult.getData().toString());
				}
			}
		});
	}

	/**
	 * 检查支付
	 * @param orderId
	 */
	private void checkOrderPayment(int orderId) {
		// Any failed path, such as an unsuccessful call, no orderInfo key or a null bean, falls
		// through to the trailing openPayResult(false). ordersPay 1 means paid, and 0 or any other
		// value is reported as not paid.
		ApiParams params = new ApiParams();
		params.put("cr.ordersId", orderId);
		params.put("cr.lang", app.getLanguageSetting().getLang());
		showProgressDialog();
		ApiHelper.postWithContext(this, "sp/courier/getOrderInfoByOrderId.htm", params, new ResultCallback() {
			@Override
			public void onResult(ApiResult apiResult) {
				dismissDialog();
				if(apiResult.isSuccess()){
					JSONObject jsonObject = JSON.parseObject(apiResult.getData().toString());
					if(jsonObject.containsKey("orderInfo")){
						OrderInfoBean orderInfo = JSON.parseObject(jsonObject.getJSONObject("orderInfo").toJSONString(), OrderInfoBean.class);
						if(orderInfo != null){
							int ordersPay =  orderInfo.getOrder().getOrdersPay();
							if(ordersPay == 1){ //支付成功
								openPayResult(true, orderId);
							}else if(ordersPay == 0){
								openPayResult(false, orderId);
							}else{
								openPayResult(false, orderId);
							}
							return;
						}
					}
				}
				openPayResult(false, orderId);
			}

		});
	}

	private int getOrderId() {
		// -1 marks "no order": loadReturnUrl then leaves out params.orderId, and the cancel URL
		// simply finishes.
		return getIntent().getIntExtra("orderId", -1);
	}

	private String getRedirectUrl(){
		return getIntent().getStringExtra("redirectUrl");
	}

	private void openPayResult(boolean issuccessed, int orderId){
		Intent intent = new Intent(this, PayResultActivity.class);
		intent.putExtra("issuccessed", issuccessed);
		intent.putExtra("orderId", orderId);
		// Forwards the caller's "tag" extra, -1 when absent, and finishing lets the result screen
		// take this one's place.
		intent.putExtra("tag", getIntent().getIntExtra("tag", -1));
		startActivity(intent);
		finish();
	}

	protected void loadReturnUrl(int loadUrlTimes){
		// Set before the request so a refresh tap during the call is ignored; the callback clears
		// it and onPageStarted sets it again once the page begins loading.
		pageLoading = true;
		showLoadingDialog();
		ApiParams params = new ApiParams();
		if(getOrderId() != -1){
			params.put("params.orderId", getOrderId());
		}
		params.put("params.viewType", "MOBILE");
		params.put("params.localCode", "US");
		params.put("params.source", "APP");
		params.put("params.currencyCode", app.getCurrencySetting().getCurrencyName());
		params.put("params.languageCode", app.getLanguageSetting().getLang());

		ApiHelper.postWithContext(this, "payment/poli/getReturnUrl.htm", params, new ResultCallback() {
			@Override
			public void onResult(ApiResult apiResult) {
				dismissDialog();
				pageLoading = false;
				// Only a successful call with a non-null returnUrl loads a page. Otherwise the
				// WebView stays as it was and no message is shown.
				if(apiResult.isSuccess()){
					PayPalBean paypalBean = JSON.parseObject(apiResult.getData().toString(), PayPalBean.class);
					if (paypalBean.getReturnUrl() != null) {
						MLog.logErrorWithTag("paypalUrl=", paypalBean.getReturnUrl());
						List<Cookie> cookies = cookieStore.getCookies();
						// Logs every cookie, and each pass overwrites sessionCookieValue, so an
						// empty store leaves it unchanged.
						for (int i = 0; i < cookies.size(); i++) {
							MLog.logInfoWithTag("mycookie=", cookies.get(i).getName() + "=" + cookies.get(i).getValue());
							sessionCookieValue = cookies.get(i).getValue();
						}
						webView.loadUrl(paypalBean.getReturnUrl());
					}
				}
			}
		});
	}

	protected void initView(){
		headView.setTitle(R.string.Pay_Poli_Name);
		headView.setRightIcon(R.drawable.top_refresh);
		refreshAnimator = new AnimSet();
		refreshAnimator.playTogether(ObjectAnimatorFactory.ofFloat(headView.getRightIconView(), "rotation", 0,180,0));
		// Each payment session starts without WebView cookies, cached pages or history from
		// earlier sessions; LOAD_NO_CACHE also keeps later loads from using the cache.
		WebView.setWebContentsDebuggingEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDisplayZoomControls(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		
		webView.clearCache(true);
		webView.clearHistory();

		//cookie
		cookieStore = new PersistentCookieStore(this);
		// The store is emptied, then given one cookie whose value is the current time in seconds:
		// 1700000000123 ms / 1000 gives "1700000000".
		cookieStore.clear();
		BasicClientCookie newCookie = new BasicClientCookie("cookiesare", System.currentTimeMillis()/1000+"");
		newCookie.setVersion(1);
		newCookie.setDomain("mydomain.com");
		newCookie.setPath("/");
		cookieStore.addCookie(newCookie);
		
		// The dialog exists only after this point, which is why initViews calls initListeners
		// after initView.
		confirmDialog = new MessageDialog(this);
		confirmDialog.setContent(getResources().getString(R.string.give_up_pay));
		confirmDialog.setCancelText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
		confirmDialog.setOkText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_OK));
		
		headView.setLoadingProgress(2);
	}
	
	@Override
	protected void initViews() {
		// The order matters: views and the dialog first, then the listeners that use them, then
		// the first return-URL request.
		initView();
		initListeners();
		loadReturnUrl(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and asks for confirmation instead of leaving the payment page.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			confirmDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// getIntent() keeps returning the original intent, so the new extras are copied into it
		// for getOrderId and getRedirectUrl. A missing orderId is stored as -1, replacing the old
		// one.
		int orderId = intent.getIntExtra("orderId", -1);
		String redirectUrl = intent.getStringExtra("redirectUrl");
		getIntent().putExtra("orderId", orderId);
		getIntent().putExtra("redirectUrl", redirectUrl);
		webView.setVisibility(View.VISIBLE);
		webView.clearHistory();
		// loadUrl does not go through shouldOverrideUrlLoading, so this URL is loaded without the
		// host rewrites; clearHistory just before it drops the pages of the earlier flow.
		webView.loadUrl(redirectUrl);
		super.onNewIntent(intent);
	}
}
