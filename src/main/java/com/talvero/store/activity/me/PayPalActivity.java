/*
 * Runs a PayPal checkout for one order inside a WebView. On start it fetches the order by the
 * intent's orderId, then asks the server for a PayPal redirect URL and token, using a locale built
 * from the order's language and country, and loads that URL. A navigation to the return URL is
 * intercepted, and its token and PayerID are sent to a capture call whose result opens
 * PayResultActivity; a navigation to the cancel URL leaves the flow. The isRequesting flag is set
 * by every server request and page load, and it blocks the header back and refresh buttons while
 * something is in flight.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.PayPalThreeBean;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.dialog.MessageDialog;
import com.talvero.store.view.dialog.ButtonClickListener;

import java.util.HashMap;
import java.util.Map;

import animation.AnimSet;
import animation.ObjectAnimatorFactory;
import callback.ApiCallback;
import network.RetrofitClient;
import app.annotation.BindView;
import app.annotation.ContentView;

@ContentView(R.layout.paypal_activity)
public class PayPalActivity extends BaseActivity2 {

	@BindView(R.id.headView)
	private HeadView headView;
	@BindView(R.id.paypalWebView)
	private WebView webView;
	private MessageDialog cancelDialog;
	private AnimSet animator;

	/**
	 * True while a server call or page load is running. The header back and refresh handlers
	 * return early while it is set; the hardware back key does not check it.
	 */
	private boolean isRequesting = false;

	/**
	 * Filled by loadContent. redirectUrl and token are filled from the requestPayPalUrl response
	 * and kept, so refresh can reload the page without asking the server again.
	 */
	OrderInfoBean orderInfo = null;
	String redirectUrl = null;
	String token = null;

	/**
	 * Hands the outcome, the order id and the caller's tag extra (-1 if absent) to the result
	 * screen, then closes this one so the payment page is not left behind it.
	 */
	private void startPayResult(boolean issucess) {
		Intent intent = new Intent(this, PayResultActivity.class);
		intent.putExtra("issuccessed", issucess);
		intent.putExtra("orderId", getOrderId());
		intent.putExtra("tag", getIntent().getIntExtra("tag", -1));
		startActivity(intent);
		finish();

	}

	/**
	 * Builds the locale from the part of getLang before the first hyphen plus the upper-cased
	 * country code. For example, "pt-br" with "br" gives "pt-BR". Six languages are pinned to a
	 * fixed region instead, so "en" with "US" still gives "en-GB".
	 */
	private void requestPayPalUrl() {
		if(orderInfo == null) {
			return;
		}
		String language = orderInfo.getOrder().getLang();
		language = language.split("-")[0];
		String countryCode = orderInfo.getOrder().getCountryCode();
		String locale = String.format("%s-%s", language, countryCode.toUpperCase());
		if(language.equalsIgnoreCase("en")) {
			locale = "en-GB";
		} else if(language.equalsIgnoreCase("ja")) {
			locale = "ja-JP";
		} else if(language.equalsIgnoreCase("fr")) {
			locale = "fr-FR";
		} else if(language.equalsIgnoreCase("es")) {
			locale = "es-ES";
		} else if(language.equalsIgnoreCase("de")) {
			locale = "de-DE";
		} else if(language.equalsIgnoreCase("it")) {
			locale = "it-IT";
		}


		// Sends no request when the intent carried no orderId.
		int orderId = getOrderId();
		if(orderId == -1 || locale.isEmpty()) {
			return;
		}

		ApiParams params = new ApiParams();
		params.put("p.orderId",orderInfo.getOrder().getOrdersId());
		params.put("p.memberId", app.getMemberId());
		params.put("p.locale", locale);
		params.put("p.returnUrl", "http://app.shop.example/return");
		params.put("p.cancelUrl", "http://app.shop.example/cancel");
		params.put("p.websiteId", "1");
		params.put("p.languageCode", orderInfo.getOrder().getLang());
		params.put("p.deviceType", "4");
		isRequesting = true;
		showLoadingDialog();
		addSubscription(RetrofitClient.getInstance().createService()
				.createPayPalOrders(params),
				new ApiCallback() {

					@Override
					protected void onError(HttpException ex) {
						dismissDialog();
						isRequesting = false;
						showToast(R.string.FAILED);
					}

					@Override
					protected void onSuccess(JSONObject data) {
						dismissDialog();
						isRequesting = false;
						// Each key is copied only when present, so values from an earlier
						// successful call stay if this response omits them.
						if(data != null && data.containsKey("redirectUrl")) {
							redirectUrl = data.getString("redirectUrl");
						}
						if(data != null && data.containsKey("token")) {
							token = data.getString("token");
						}
						// Opens the PayPal page only when code is 0 and a redirect URL is known;
						// otherwise the failure toast is shown.
						if(data != null && data.getIntValue("code") == 0 && redirectUrl != null) {
							loadRedirectUrl();
						} else {
							showToast(R.string.FAILED);
						}
					}
				});

	}

	/**
	 * When the caller set isPlaceOrder, opens the order detail screen for this order before
	 * closing; otherwise it only closes.
	 */
	private void exitOrderFlow() {
		if(getIntent().getBooleanExtra("isPlaceOrder", false)) {
			Intent intent = new Intent(this, NewOrderDetailInfoActivity.class);
			intent.putExtra("orderId", this.getOrderId());
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}

	private int getOrderId() {
		return getIntent().getIntExtra("orderId", -1);
	}

	/**
	 * Splits the query into a map. For example, "…/return?token=A&PayerID=B" gives {token=A,
	 * PayerID=B}. Returns null when the URL has no "?" or more than one. Values are not
	 * URL-decoded, and a pair without "=" makes kv[1] throw ArrayIndexOutOfBoundsException.
	 */
	private Map<String, String> parseReturnParams(String url) {
		Map<String, String> result = new HashMap<String, String>();
		String[] fields = url.split("\\?");
		if(fields.length != 2) {
			return null;
		}
		fields = fields[1].split("\\&");
		for(int i = 0; i < fields.length; ++i) {
			String kv[] = fields[i].split("=");
			result.put(kv[0], kv[1]);
		}
		return result;
	}

	/**
	 * Needs both values from requestPayPalUrl, although only the URL is used to load.
	 */
	private void loadRedirectUrl() {
		if(redirectUrl == null || token == null) {
			return;
		}
		webView.loadUrl(redirectUrl);
	}

	/**
	 * First step of the flow. Fetches the order, adding the id only when the intent has one, then
	 * parses orderInfo into OrderInfoBean and, once it exists, chains straight into
	 * requestPayPalUrl.
	 */
	protected void loadContent(int way) {
		isRequesting = true;
		ApiParams params = new ApiParams();
		params.put("cr.lang", app.getLanguageConfig().getLang());
		if (getOrderId() != -1) {
			params.put("cr.ordersId", getOrderId());
		}

		showLoadingDialog();
		addSubscription(RetrofitClient.getInstance().createService()
				.getCourierOrderInfoByOrderId(params),
				new ApiCallback() {

					@Override
					protected void onError(HttpException ex) {
						dismissDialog();
						isRequesting = false;
						showToast(R.string.FAILED);
					}

					@Override
					protected void onSuccess(JSONObject data) {
						dismissDialog();
						isRequesting = false;
						if(data != null && data.getJSONObject("orderInfo") != null) {
							JSONObject orderData = data.getJSONObject("orderInfo");
							orderInfo = JSON.parseObject(orderData.toJSONString(), OrderInfoBean.class);
						}
						if(orderInfo != null) {
							requestPayPalUrl();
						} else {
							showToast(R.string.FAILED);
						}
					}
				});

	}

	/**
	 * The order matters: initView creates cancelDialog before setListeners attaches its click
	 * listener, and loading starts last.
	 */
	@Override
	protected void initViews() {
		initView();
		setListeners();
		loadContent(0);
	}

	protected void initView() {
		headView.setTitle(R.string.ORDER_PAYMENT_2_PAYPAL);
		headView.setRightIcon(R.drawable.top_refresh);
		animator = new AnimSet();
		// The refresh icon turns 0→180→0 degrees; the action listener plays it over 500 ms.
		animator.play(ObjectAnimatorFactory.floatAnimator(headView.getRightIconView(), "rotation", 0.0f, 180.0f, 0.0f));


		WebView.setWebContentsDebuggingEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		cancelDialog = new MessageDialog(this);
		cancelDialog.setContent(getResources().getString(R.string.give_up_pay));

		cancelDialog.setCancelText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
		cancelDialog.setOkText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_OK));

		// Shows a small starting progress until WebChromeClient reports real values.
		headView.setLoadingProgress(2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first; otherwise back shows the give-up dialog
		// instead of default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void setListeners() {
		headView.setOnBackBtnListener(new HeadView.OnBackClickListener() {

			@Override
			public void onBackClick() {
				// Otherwise back steps through WebView history and asks to give up only on the
				// first page.
				if(isRequesting) {
					return;
				}
				if (webView.canGoBack()) {
					webView.goBack(); // goBack()表示返回WebView的上一页面
				} else {
					cancelDialog.show();
				}
			}
		});

		cancelDialog.setButtonClickListener(new ButtonClickListener() {

			@Override
			public void onButtonClick(View v) {

				switch (v.getId()) {
				case R.id.btn_cancle:
					cancelDialog.dismiss();
					break;
				// Confirming leaves the flow through exitOrderFlow, which finishes the activity in
				// both of its branches.
				case R.id.btn_ok:
					exitOrderFlow();
					break;

				default:
					break;
				}

			}
		});

		headView.setOnActionBtnListener(new HeadView.OnActionClickListener() {
			
			@Override
			public void onActionClick() {

				if(isRequesting) {
					return;
				}
				// Refresh reuses the stored redirect URL when there is one and asks the server
				// again only when none was received.
				animator.setDuration(500L).start();
				if (redirectUrl != null) {
					loadRedirectUrl();
				} else {
					requestPayPalUrl();
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				MLog.logInfoWithTag("url==", "==" + url);

				// Every navigation is handled here and true is returned. The return URL triggers
				// capture with the token and PayerID from its query, the cancel URL leaves the
				// flow, and any other URL is loaded in this same WebView.
				if(url.contains("http://app.shop.example/return")) {
					Map<String, String> result = parseReturnParams(url);
					if(result != null) {
						String token = result.get("token");
						String payerId = result.get("PayerID");
						confirmPayment(token, payerId);
					}
				} else if(url.contains("http://app.shop.example/cancel")) {
					exitOrderFlow();
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Keeps the header buttons inactive from the start of a page load until
				// onPageFinished clears the flag.
				isRequesting = true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				isRequesting = false;
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				headView.setLoadingProgress(newProgress);
			}

		});

	}

	/**
	 * Captures the approved payment. Returns silently when the token or PayerID is null or empty,
	 * or when there is no orderId. Reads orderInfo, which is set before the redirect page can
	 * load.
	 */
	public void confirmPayment(String token, String payerId) {
		if(token == null || token.isEmpty() || payerId == null || payerId.isEmpty() || getOrderId() == -1) {
			return;
		}

		ApiParams params = new ApiParams();
		params.put("p.token", token);
		params.put("p.payerId", payerId);
		params.put("p.memberId", app.getMemberId());
		params.put("p.orderId", orderInfo.getOrder().getOrdersId());
		params.put("p.deviceType", "4");

		// Unlike the other two calls, this one shows no loading dialog.
		isRequesting = true;
		addSubscription(RetrofitClient.getInstance().createService()
				.capturePayPalOrders(params),
				new ApiCallback() {

					@Override
					protected void onError(HttpException ex) {
						isRequesting = false;
						showToast(R.string.FAILED);
					}

					@Override
					protected void onSuccess(JSONObject data) {
						isRequesting = false;

						// The result screen gets isPaymentSuccess from paymentInfo. A nonzero
						// code, a missing paymentInfo or null data opens it as failed, while a
						// network error only shows a toast and stays here.
						if (data != null && data.containsKey("paymentInfo") &&
								data.getIntValue("code") == 0) {
								JSONObject payInfo = data.getJSONObject("paymentInfo");
								PayPalThreeBean payPailRepose = JSON.parseObject(payInfo.toJSONString(), PayPalThreeBean.class);
								startPayResult(payPailRepose.isPaymentSuccess());
						}else {
							startPayResult(false);
						}
					}
				});
	}

}
