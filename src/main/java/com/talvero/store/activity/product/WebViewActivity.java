/*
 * Shows a web page or an inline HTML string in a WebView, set up from intent extras, and catches
 * the page's navigations to send some of them to native screens. Those screens are login,
 * registration, coupons, product detail, payment result and a Messenger share; other navigations
 * are rewritten with currency and cookie-id parameters. When a parentUrl extra is given, that page
 * loads first and the real content loads once it finishes, with a loading overlay that a delayed
 * Handler message hides. Login works as a round trip. A login page either starts LoginActivity
 * with request code 23 and remembers the URL, or it is replaced by a login URL built from the
 * stored credentials. After that login page reaches full progress, the WebView returns to the last
 * non-login URL. File inputs start a system picker with request code 12, and onActivityResult
 * hands the picked Uri back to the stored WebView callback.
 */
package com.talvero.store.activity.product;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.CartActivity;
import com.talvero.store.activity.LoginActivity;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.ViewPagerActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;

import app.util.AppUtils;
import app.util.BusEvent;

import java.io.File;

import app.annotation.ContentView;
import app.annotation.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import share.MessengerHelper;

@ContentView(value = R.layout.webview_activity)
public class WebViewActivity extends BaseActivity2 {

    /**
     * Tag used when logging the loaded content URL and a picked file path.
     */
    private final String logTag = "WebViewFragment";

    @BindView(R.id.headView)
    private HeadView headView;
    @BindView(R.id.webView)
    private WebView myWebView;
    @BindView(R.id.loadingsLayout)
    private LinearLayout loadingsLayout;

    /**
     * Holds the content URL when loading by URL; isContentHost compares against it when no
     * parentUrl extra exists.
     */
    private String currentUrl = "";
    /**
     * Taken from the "way" extra: true means the content extra is a URL, false means it is HTML
     * markup. isContentHost also returns false while this is false, so credential login URLs are
     * only built in URL mode.
     */
    private boolean loadByUrl = false;
    /**
     * From the "home" extra: turns on in-page history for back navigation and a close icon that
     * finishes the screen.
     */
    private boolean isHome = false;
    /**
     * When set and the screen is neither home nor FromActivity, mailto links go to an email app
     * and all other links load unchanged.
     */
    private boolean isFromProductDetail = false;
    /**
     * URL that triggered the native login; onActivityResult replays it through loadLoginUrl when
     * login returns RESULT_OK.
     */
    private String pendingLoginUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery of EventBus events to this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BusEvent event) {
        throw null;
    }

    @Override
    protected void initViews() {
        // This is a static WebView setting, so it applies to every WebView in the process, not
        // only this one.
        WebView.setWebContentsDebuggingEnabled(false);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setSupportZoom(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        myWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // No-cache mode together with the cache and history clearing below means each opening
        // fetches from the network and starts with an empty back stack.
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // With a logged-in user, all WebView cookies are dropped, so any web session comes from
        // what this screen loads and not from an earlier one.
        if(app.isLoggedIn()) {
            cookieManager.removeAllCookie();
        }
        myWebView.clearCache(true);
        myWebView.clearHistory();
        // A null or empty title extra leaves the header to onProgressChanged, which then copies
        // the page's own title.
        headView.setTitle(getIntent().getStringExtra("title"));
        isHome = getIntent().getBooleanExtra("home", false);
        isFromProductDetail = getIntent().getBooleanExtra("fromProductDetail", false);
        loadByUrl = getIntent().getBooleanExtra("way", false);
        if (isHome) {
            headView.setRightIcon(R.drawable.close);
        }
        // Undoes the wide viewport set above, so the page ignores its viewport meta tag and lays
        // out to the view's width.
        if (getIntent().getBooleanExtra("SettingPolicyDisplay", false)) {
            myWebView.getSettings().setUseWideViewPort(false);
        }
        // FromActivity mode shows the shop bag and a menu icon; its action button opens the cart,
        // and every unhandled link opens in a new WebViewActivity.
        if (isFromActivity()) {
            headView.showShopBag();
            headView.setLeftIcon(R.drawable.icon_menu);
        }
        headView.setLoadingProgress(2);
        headView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // History back applies only in home mode, as in onKeyDown; otherwise the header's
                // back button falls to onBackPressed unless the screen is in FromActivity mode.
                if (myWebView.canGoBack() && isHome) {
                    myWebView.goBack();
                } else {
                    if (isFromActivity()) {
                        NewMainActivity activity = (NewMainActivity) getParent();
                    } else {
                        onBackPressed();
                    }
                }
            }
        });
        if (isHome) {
            headView.setOnActionBtnListener(new HeadView.OnActionClickListener() {
                @Override
                public void onActionClick() {
                    finish();
                }
            });
        }
        if (isFromActivity()) {
            headView.setOnActionBtnListener(new HeadView.OnActionClickListener() {
                @Override
                public void onActionClick() {
                    startActivity(new Intent(WebViewActivity.this, CartActivity.class));
                }
            });
        }
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                headView.setLoadingProgress(newProgress);
                MLog.logErrorWithTag("svxdwerr","======"+view.getUrl());
                if (TextUtils.isEmpty(view.getUrl()) || (!view.getUrl().contains("module=member&action=login") || newProgress != 100)) {
                } else {
                    // 登录页加载完成后回到上一个页面
                    view.loadUrl(lastUrl.equals("") ? getIntent().getStringExtra("content") : lastUrl);
                }
                // Runs on every progress tick, so the header follows the current page title
                // whenever no title extra was passed.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    headView.setTitle(view.getTitle());
                }
                // isWaitingForContent is set only after the parent page hands over to the content,
                // so the overlay hides 100 ms after the content load reaches 100 and not after the
                // parent page does.
                if (newProgress >= 100 && isWaitingForContent) {
                    hideLoadingHandler.sendEmptyMessageDelayed(100, 100);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Passes no single-Uri callback, so only the array callback is stored. Returning
                // true tells the WebView that the app will answer filePathCallback itself.
                WebViewActivity.this.openFileChooser(null, filePathCallback);
                return true;
            }

        });
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The finished URL must equal the parentUrl extra exactly. The flag then clears,
                // so later visits to the parent page do not reload the content.
                if (shouldLoadParentUrl) {
                    if (url.equals(getIntent().getStringExtra("parentUrl"))) {
                        myWebView.loadUrl(getIntent().getStringExtra("content"));
                        shouldLoadParentUrl=false;
                        isWaitingForContent=true;
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MLog.logErrorWithTag("网页url",url);
                // Every intercepted URL except login pages becomes lastUrl, which
                // onProgressChanged returns to after a login page finishes.
                if (!url.contains("member/login")) {
                    lastUrl = url;
                }
                // The payment-finished path never loads in the WebView; it checks the order given
                // by the orderId extra, which is -1 when the extra is absent.
                if (url.contains("/shop/Achieve")) {
                    checkOrderPayment(getIntent().getIntExtra("orderId",-1));
                    return true;
                }
                // Share, register and coupon links are handled in every mode, because they are
                // checked before the mode-specific branches.
                if (tryShareToFacebook(url)) return true;
                if (handleRegisterPage(url)) return true;
                if (handleCouponPage(url)) return true;
                // In plain mode with no product-detail origin, nothing here applies and the URL
                // goes on to the currency and cookieId rewriting below.
                if (!(isHome || isFromActivity())) {
                    if (isFromProductDetail) {
                        if (url.indexOf("mailto:") != -1) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_SENDTO);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return true;
                            }
                        }
                        return false;
                    }
                } else {
                    // Checked before loadLoginUrl, so a user without a usable login goes to the
                    // native login screen instead of a credential URL.
                    if (handleLoginRequired(url)) return true;
                    if (url.indexOf("member/login") != -1) {
                        // Loads the credential login URL only for a logged-in user on the content
                        // host; otherwise nothing is loaded here.
                        loadLoginUrl(false, url);
                        // A login page on another host opens as it is, without the stored login.
                        return url.indexOf("forward") != -1 && isContentHost(url);
                    }
                    // A product id found by AppUtils opens the native product page instead of the
                    // web one.
                    String productId = AppUtils.getProductId(url);
                    if (!TextUtils.isEmpty(productId)) {
                        Intent intent = new Intent(WebViewActivity.this, ProductDetailActivity.class);
                        intent.putExtra("ProductId", productId);
                        startActivity(intent);
                        return true;
                    }
                }
                // Any URL that reaches this point in FromActivity mode opens in a new home-mode
                // screen carrying currency, cookieId and language parameters.
                if (isFromActivity()) {
                    openWebPageWithParams(url);
                    return true;
                }
                url = AppUtils.decodeUrl(url);
                if (!url.contains("currency")) {
                    url = url + "&currency=" + app.getCurrency().getCurrencyName();
                }
                if (!url.contains("cookieId")) {
                    url = url + "&cookieId=" + AppUtils.getCookieId(WebViewActivity.this);
                }
                // Returning true after loading the rewritten URL keeps the WebView from also
                // loading the original one.
                view.loadUrl(url);
                return true;
            }
        });
        loadContent();
    }

    /**
     * True until the parent page finishes and onPageFinished starts the content load.
     */
    private boolean shouldLoadParentUrl=true;
    /**
     * Set when the content load starts after the parent page; cleared by hideLoadingHandler.
     */
    private boolean isWaitingForContent=false;

    private boolean tryShareToFacebook(String url) {
        if (url.startsWith("https://www.facebook.com/sharer.php?u=")) {
            try {
                String rawContent = url.substring("https://www.facebook.com/sharer.php?u=".length());
                String content = AppUtils.decodeUrl(rawContent);
                MLog.logErrorWithTag("分享的内容", content);
                shareToMessenger(content);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Asks the server for the order in the current language. Only an ordersPay value of 1 opens
     * the success page. Any other value, a missing orderInfo, an unparsable bean or a failed call
     * opens the failure page.
     */
    private void checkOrderPayment(final int orderId) {
        ApiParams apiParams=new ApiParams();
        apiParams.put("cr.ordersId",orderId);
        apiParams.put("cr.lang",app.getLanguage().getLang());
        ApiHelper.postWithContext(WebViewActivity.this, "sp/courier/getOrderInfoByOrderId.htm", apiParams, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissDialog();
                if (result.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(result.getData().toString());
                    if (jsonObject.containsKey("orderInfo")){
                        OrderInfoBean orderInfoBean = JSON.parseObject(jsonObject.getJSONObject("orderInfo").toJSONString(), OrderInfoBean.class);
                        if (orderInfoBean != null) {
                            int isPay = orderInfoBean.getOrder().getOrdersPay();
                            if (isPay == 1) {
                                openPayResult(true,orderId);
                            } else if (isPay == 0) {
                                openPayResult(false,orderId);
                            }else {
                                openPayResult(false,orderId);
                            }
                            // Stops the failure fallback below from opening a second result
                            // screen.
                            return;
                        }
                    }
                }
                openPayResult(false,orderId);
            }
        });
    }

    private void openWebPageWithParams(String url) {
        // 在新的WebViewActivity中打开, 并附加币种、cookieId和语言参数
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", getIntent().getStringExtra("title"));
        intent.putExtra("home", true);
        intent.putExtra("way", true);
        String params = "&currency=" + app.getCurrency().getCurrencyName() +
                "&cookieId=" + AppUtils.getCookieId(this) +
                "&languageCode="+app.getLanguage().getLang();
        if (url.contains("#")) {
            StringBuilder stringBuilder = new StringBuilder(AppUtils.decodeUrl(url));
            stringBuilder.insert(AppUtils.decodeUrl(url).indexOf("#"), params);
            intent.putExtra("content", stringBuilder.toString());
        } else {
            intent.putExtra("content", AppUtils.decodeUrl(url) + params);
        }
        startActivity(intent);
    }

    /**
     * Read from the intent on every call, so the mode follows the extra that started this screen.
     */
    private boolean isFromActivity() {
        return getIntent().getBooleanExtra("FromActivity", false);
    }

    /**
     * Matching is case-sensitive on "member/Coupon". A match opens the coupon pager at index 0 and
     * consumes the URL.
     */
    private boolean handleCouponPage(String url) {
        boolean open = false;
        if (url.indexOf("member/Coupon") != -1) {
            open = true;
        }
        if (open) {
            ViewPagerActivity.Companion.start(this, ViewPagerActivity.PageType.COUPON.ordinal(), 0);
        }
        return open;
    }

    /**
     * Opens native login only when the user is logged out or has no stored password, and is
     * neither a social nor a Facebook login. So a Facebook user without a password gets false and
     * goes on to loadLoginUrl.
     */
    private boolean handleLoginRequired(String url) {
        boolean open = false;
        if (url.indexOf("member/login") != -1) {
            open = (!app.isLoggedIn() || TextUtils.isEmpty(app.getPassword())) && !app.isSocialLogin() && !app.isFacebookLogin();
        }
        if (open) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("FromWebLoginRequest", true);
            startActivityForResult(intent, 23);
            pendingLoginUrl = url;
        }
        return open;
    }

    /**
     * Any URL containing "member/reg" opens LoginActivity in registration mode and is consumed.
     */
    private boolean handleRegisterPage(String url) {
        boolean open = false;
        if (url.indexOf("member/reg") != -1) {
            open = true;
        }
        if (open) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isRegist", true);
            startActivity(intent);
        }
        return open;
    }

    private void loadLoginUrl(boolean fromLogin, String url) {
        MLog.logErrorWithTag("登录传的相关参数", "===状态=====" + app.isLoggedIn() + "=====url=====" + url);
        if (app.isLoggedIn() && isContentHost(url)) {
            StringBuilder loginUrlBuilder;
            String appId = AppConfig.facebookAppId;
            String loginUrl;
            if (url.contains("forward")) {
                String destUrl = url.substring(url.indexOf("forward"));
                String paramStr = destUrl.substring(0, destUrl.indexOf(".")).replace("-", "=");
                loginUrlBuilder = new StringBuilder(url.substring(0, url.indexOf("member/login")) + "?module=member&action=login");
                if (!TextUtils.isEmpty(app.getPassword())) {
                    loginUrlBuilder.append("&loginusername=").append(Uri.encode(app.getUserName()));
                    loginUrlBuilder.append("&loginuserpass=").append(Uri.encode(app.getPassword()));
                    loginUrlBuilder.append("&").append(paramStr);
                }
                if (app.isFacebookLogin()) {
                    loginUrlBuilder.append("&facebookid=").append(app.getFacebookId());
                    loginUrlBuilder.append("&mail=").append(Uri.encode(app.getEmail()));
                    loginUrlBuilder.append("&token=").append(app.getFacebookToken());
                    loginUrlBuilder.append("&appid=").append(AppConfig.facebookAppId);
                    loginUrlBuilder.append("&").append(paramStr);
                }
            } else {
                loginUrlBuilder = new StringBuilder(url.substring(0, url.indexOf("member/login")) + "?module=member&action=login");
                if (!TextUtils.isEmpty(app.getPassword())) {
                    loginUrlBuilder.append("&loginusername=").append(Uri.encode(app.getUserName()));
                    loginUrlBuilder.append("&loginuserpass=").append(Uri.encode(app.getPassword()));
                }
                if (app.isFacebookLogin()) {
                    loginUrlBuilder.append("&facebookid=").append(app.getFacebookId());
                    loginUrlBuilder.append("&mail=").append(Uri.encode(app.getEmail()));
                    loginUrlBuilder.append("&token=").append(app.getFacebookToken());
                    loginUrlBuilder.append("&appid=").append(AppConfig.facebookAppId);
                }
            }
            loginUrl=loginUrlBuilder.toString();

            myWebView.loadUrl(loginUrl);
            // Only after a round trip through LoginActivity, and only while the cart count is 0,
            // does fetchMiniCartInfo run.
            if (fromLogin && app.getCartCount() == 0)
                fetchMiniCartInfo(null);
        }
    }

    private boolean isContentHost(String url) {
        String base = getIntent().getStringExtra("parentUrl");
        if (base == null) base = currentUrl;
        String host = Uri.parse(url).getHost();
        return loadByUrl && host != null && base != null && host.equalsIgnoreCase(Uri.parse(base).getHost());
    }

    /**
     * Passes on the caller's tag extra, or -1 when it is absent. It finishes this screen, so back
     * from the result does not return to the payment page.
     */
    private void openPayResult(boolean isPaySuccess, int orderId) {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("issuccessed", isPaySuccess);
        intent.putExtra("orderId", orderId);
        intent.putExtra("tag", getIntent().getIntExtra("tag", -1));
        startActivity(intent);
        finish();
    }

    /**
     * In URL mode with a parentUrl, the parent page loads first behind the overlay and
     * onPageFinished later loads the content. Without a parentUrl, the content URL loads directly.
     * Otherwise the content is HTML markup.
     */
    private void loadContent() {
        String content = getIntent().getStringExtra("content");
        if (loadByUrl) {
            MLog.logErrorWithTag(logTag, content);
            currentUrl = content;
            if (getIntent().getStringExtra("parentUrl") != null) {
                loadingsLayout.setVisibility(View.VISIBLE);
                myWebView.loadUrl(getIntent().getStringExtra("parentUrl"));
            } else
                myWebView.loadUrl(content);
        } else {
            // A null base URL means relative links in the markup have no base to resolve against.
            myWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        myWebView.requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only in home mode does the hardware back key walk the WebView history before leaving the
        // screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack() && isHome) {
            myWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);
    }

    /**
     * Single-Uri callback; when set, onActivityResult answers it before the array callback.
     */
    protected ValueCallback<Uri> filePathCallback;
    protected ValueCallback<Uri[]> filePathCallbacks;
    protected String acceptType = "*/*";

    /**
     * Answers any waiting callback with null before replacing it, so an earlier chooser request
     * isn't left pending.
     */
    @SuppressLint("NewApi")
    protected void openFileChooser(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> filePathCallbacks) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = uploadMsg;
        if (this.filePathCallbacks != null) {
            this.filePathCallbacks.onReceiveValue(null);
        }
        this.filePathCallbacks = filePathCallbacks;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptType);

        startActivityForResult(i, 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 12:
                        if (data == null) {
                            return;
                        }
                        if (filePathCallback != null) {
                            Uri result = data.getData();
                            if (result != null) {
                                String path = AppUtils.getPath(result, this);
                                if (!TextUtils.isEmpty(path)) {
                                    MLog.logErrorWithTag(logTag, path);
                                    Uri uri = Uri.fromFile(new File(path));
                                    filePathCallback.onReceiveValue(uri);
                                } else {
                                    filePathCallback.onReceiveValue(result);
                                }
                            } else {
                                filePathCallback.onReceiveValue(result);
                            }
                            filePathCallback = null;
                            return;
                        }
                        if (filePathCallbacks != null) {
                            Uri[] results = null;
                            try {
                                // A parse failure leaves results null, so the WebView receives
                                // null and treats the pick as empty.
                                results = new Uri[]{Uri.parse(data.getDataString())};
                            } catch (Exception e) {
                            }
                            filePathCallbacks.onReceiveValue(results);
                            filePathCallbacks = null;
                        }
                        return;
                    // A successful native login replays the pending URL with fromLogin set, which
                    // may also trigger the cart fetch.
                    case 23: {
                        if (!TextUtils.isEmpty(pendingLoginUrl)) {
                            loadLoginUrl(true, pendingLoginUrl);
                        }
                        return;
                    }
                    default: {
                        return;
                    }
                }
            } else {
                // A cancelled picker answers whichever callback is waiting with null. A cancelled
                // login closes this screen, since the page needed a login to continue.
                if (requestCode == 12) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    } else if (filePathCallbacks != null) {
                        filePathCallbacks.onReceiveValue(null);
                        filePathCallbacks = null;
                    }
                } else if (requestCode == 23) {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享到Messenger
     */
    public void shareToMessenger(String content) {
        // Sends the text straight to the Messenger share component when the app is installed, and
        // otherwise asks the helper to prompt an install.
        MessengerHelper helper = MessengerHelper.INSTANCE;
        if (helper.isInstalled(this)) {
            ComponentName componentName = new ComponentName("com.facebook.orca", "com.facebook.messenger.intents.ShareIntentHandler");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setComponent(componentName);
            startActivityForResult(intent, 0x50A);
        } else {
            helper.promptInstall(this);
        }
    }

    /**
     * Created with the no-argument constructor during activity construction, so its messages run
     * on the main thread. It hides the overlay and clears the waiting flag whatever the message's
     * what value is.
     */
    @SuppressLint("HandlerLeak")
    Handler hideLoadingHandler = new Handler() {

        @Override

        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            loadingsLayout.setVisibility(View.GONE);
            isWaitingForContent=false;

        }

    };
    /**
     * Last intercepted non-login URL; onProgressChanged returns here after a login page completes,
     * and an empty value means use the content extra.
     */
    private String lastUrl = "";
}
