/*
 * Shows a page in a WebView and waits for a redirect carrying an authorization code, which it
 * returns to the caller as the authCode extra with RESULT_OK. The intent's content extra is loaded
 * as a URL when the boolean way extra is true; otherwise it is rendered as HTML. initData relies
 * on initView having already bound the views and read way.
 */
package com.talvero.store.activity.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.AppUtils;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;

public class PayPalLoginActivity extends BaseActivity {

	private final String TAG = "PayPalLoginActivity";
	private HeadView headView;
	private WebView webView;
	private boolean isUrlContent = false;

	@Override
	protected void initData() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String authCode = AppUtils.parseAuthCode(url);
				
				// Finishes only when AppUtils yields a non-empty code and the URL contains
				// "code=". Every other URL gets the default handling, which lets the WebView load
				// it.
				if (!TextUtils.isEmpty(authCode) && url.contains("code=")) {
					Intent intent = new Intent();
					intent.putExtra("authCode", authCode);
					setResult(Activity.RESULT_OK, intent);
					finish();
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
				
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				headView.setLoadingProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});
		loadContent(0);
	}

	@Override
	protected void initListeners() {
		headView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
			@Override
			public void onBackClick() {
				onBackPressed();
			}
		});

	}

	protected void loadContent(int way) {
		String Url = getIntent().getStringExtra("content");
		if (isUrlContent) {
			MLog.logErrorWithTag(TAG, Url);
			webView.loadUrl(Url);
		} else {
			// With a null base URL, the content string itself is rendered as UTF-8 HTML.
			webView.loadDataWithBaseURL(null, Url, "text/html", "utf-8", null);
		}
		webView.requestFocus();
	}

	/**
	 * Every close, including the authCode path, plays the scale-out transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.quiet_fixedly, R.anim.scale_out);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initView() {
		setContentView(R.layout.webview_activity);
		headView = (HeadView) findViewById(R.id.headView);
		webView = (WebView) findViewById(R.id.webView);
		
		WebView.setWebContentsDebuggingEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置此属性，可任意比例缩放。大视图模式
		webView.getSettings().setUseWideViewPort(true);
		// 优先渲染
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		headView.setTitle(getIntent().getStringExtra("title"));
		isUrlContent = getIntent().getBooleanExtra("way", false);
		headView.setLoadingProgress(2);
	}

}
