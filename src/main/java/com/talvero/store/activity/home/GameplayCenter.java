/*
 * Shows a full-screen WebView that loads the URL from the "content" extra and intercepts the
 * page's navigations. A member/login navigation either opens LoginActivity for a result, when
 * usable credentials are lacking, or is replaced by a login URL built from the stored email and
 * password or Facebook data plus the page's forward target. pendingLoginUrl carries the
 * intercepted URL across the login round trip so onActivityResult can resume it, and a cancelled
 * login closes the page. "share" URLs open a text share chooser and "exit" URLs finish the
 * activity. onCreate must create webView before attaching the client and loading, since both use
 * it.
 */
package com.talvero.store.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvero.store.R;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.util.MLog;

public class GameplayCenter extends Activity {
	 private  WebView webView;
	 private  MyApplication application;

	/**
	 * Matches LoginActivity results to this activity in onActivityResult.
	 */
	private final int loginRequestCode = 23;
	private final String logTag = "GameplayCenter";
	/**
	 * Set by redirectToLoginIfNeeded. An empty value means no navigation is waiting on a login.
	 */
	private String pendingLoginUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication) this.getApplication();
		initWebView();
		setupWebViewClient();
		loadIntentContent();
	}

	@Override
	public void finish() {
		super.finish();
		// Every close, including exit links and cancelled logins, plays the push_up_out animation.
		overridePendingTransition(0, R.anim.push_up_out);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == loginRequestCode) {
			// After a successful login the URL is rebuilt from the refreshed credentials. Any
			// other result closes the game page.
			if (resultCode == Activity.RESULT_OK) {
				if (!TextUtils.isEmpty(pendingLoginUrl)) {
					loadForwardedUrl(pendingLoginUrl);
				}
			} else {
				finish();
			}
		}
	}


	private void loadIntentContent() {
		String url = getIntent().getStringExtra("content");
		// A missing or empty URL finishes the activity at once.
		if (!TextUtils.isEmpty(url)) {
			MLog.logErrorWithTag(logTag, url);
			webView.loadUrl(url);
		} else {
		    finish();
         }
	}

	private void setupWebViewClient() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
				// The login check runs first, so a login URL without usable credentials never
				// reaches the forward branch below.
				if (redirectToLoginIfNeeded(webUrl)) {
					return true;
				}

				if (webUrl.indexOf("member/login") != -1 && webUrl.indexOf("forward") != -1) {
					loadForwardedUrl(webUrl);
					// The navigation is cancelled only when logged in. Otherwise default handling
					// lets the WebView load the original URL.
					if (application.isLoggedIn()) {
						return true;
					}
				} else if (webUrl.contains("share")) {
					// The text after the first "=" is decoded for %20 and %25, then a blank line
					// and the game URL follow. For example, "share?msg=Win%20100%25" gives "Win
					// 100%". Because %20 is replaced first, "%2520" ends as "%20", not a space.
					String parsedUrl = webUrl.substring(webUrl.indexOf("=") + 1)
							.replaceAll("%20", " ")
							.replaceAll("%25", "%")
							+ "\r\n\n"
							+ GameplayCenter.this.getIntent().getStringExtra("gameCenterl");
					shareContent(parsedUrl, null);
					return true;
				} else if (webUrl.contains("exit")) {
					finish();
					return true;
				}
				return super.shouldOverrideUrlLoading(view, webUrl);
			}
		});
	}

	private void initWebView() {
		// The full-screen flag is set before setContentView so the layout is built without the
		// status bar.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gamecenter_webview_activity);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// With caching off, every load fetches the game pages from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	private boolean redirectToLoginIfNeeded(String webUrl) {
		// Login is required when not logged in or no password is stored, unless a Facebook login
		// exists. Facebook users are never sent to LoginActivity.
		boolean shouldLogin = webUrl.indexOf("member/login") != -1
				&& ((!application.isLoggedIn() || TextUtils.isEmpty(application.getPassword())) && !application.isFacebookLogin());

		if (shouldLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("FromWebLoginRequest", true);
			startActivityForResult(intent, loginRequestCode);
			pendingLoginUrl = webUrl;
		}

		return shouldLogin;
	}

	private void loadForwardedUrl(String webUrl) {
		if (application.isLoggedIn()) {
			int forwardIndex = webUrl.indexOf("forward");
			// For "…login?forward-game-7.html" the text from "forward" is "forward-game-7.html".
			// Cutting at the first "." gives "forward-game-7", and replacing every "-" gives
			// "forward=game=7".
			String subUrl = forwardIndex != -1 ? webUrl.substring(forwardIndex) : "";
			int dotIndex = subUrl.indexOf(".");
			if (dotIndex != -1) {
				subUrl = subUrl.substring(0, dotIndex);
			}
			subUrl = subUrl.replace("-", "=");
			String url = AppConfig.loginUrl;
			if (!TextUtils.isEmpty(application.getPassword())) {
				url = url + "&loginusername=" + Uri.encode(application.getUserEmail())
						+ "&loginuserpass=" + Uri.encode(application.getPassword()) + "&" + subUrl;
			}

			// When both a password and a Facebook login exist, both parameter sets are appended,
			// each followed by the forward part.
			if (application.isFacebookLogin()) {
				url = url + "&facebookid=" + application.getFaceBookUserId()
						+ "&mail=" + Uri.encode(application.getFaceBookUserEmail())
						+ "&token=" + application.getFaceBookToken()
						+ "&appid=" + AppConfig.facebookAppId
						+ "&" + subUrl;
			}
			webView.loadUrl(url);
		}
	}

	private void shareContent(String contents, Uri icon) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// With an icon, the image is attached as a stream and the text is also given as an SMS
		// body. Otherwise only plain text is shared.
		if (icon != null) {
			shareIntent.putExtra(Intent.EXTRA_STREAM, icon);
			shareIntent.setType("image/*");
			shareIntent.putExtra("sms_body", contents);
		} else {
			shareIntent.setType("text/plain");
		}
		shareIntent.putExtra(Intent.EXTRA_TEXT, contents);
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(Intent.createChooser(shareIntent,
				getString(R.string.ME_ORDER_OPERATOR_3)));
	}

}
