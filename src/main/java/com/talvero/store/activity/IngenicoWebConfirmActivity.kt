/*
 * Hosts a card payment page in a WebView and confirms the payment with the server once the page
 * navigates to the return address held in UrlHolder. initViews configures the WebView and clears
 * its cache and history. It attaches clients that drive the loading dialog and the progress bar,
 * then loads the "url" extra or AppConfig.mobileBaseUrl. shouldOverrideUrlLoading checks each
 * navigation for the return address and then hides the page and calls verifyPayment. verifyPayment
 * sends the "returnMac" extra and closes the screen with RESULT_OK.
 */
package com.talvero.store.activity

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.net.exception.HttpException
import callback.ApiCallback
import app.binding.WebProgressBinding
import network.RetrofitClient

class IngenicoWebConfirmActivity : BaseActivity2() {
    /**
     * Default start page, replaced when the intent carries a "url" extra.
     */
    private var currentUrl = AppConfig.mobileBaseUrl

    /**
     * Holds the fixed return address that the navigation check compares against.
     */
    companion object UrlHolder {
        private var returnUrl = "https://app.shop.example/ingenicoReturn"

        fun getUrl(): String {
            return returnUrl
        }
    }

    lateinit var layoutBinding: WebProgressBinding
    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_web)
        layoutBinding.titleBar.setCenterText(R.string.ORDER_PAYMENT_1_CARD)
        layoutBinding.titleBar.setLeftImageClick {
            onBackPressed()
        }
        // This flag is static in WebView, so it turns off remote content debugging for every
        // WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false)

        val webSettings = layoutBinding.webView.settings
        webSettings.javaScriptEnabled = true
        //设置进行自适应
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true
        webSettings.loadsImagesAutomatically = true
        // No cache mode plus clearCache below means the payment pages are always fetched fresh.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        val cookieManager = CookieManager.getInstance()
        // Existing WebView cookies are wiped only when app.isLoggedIn is true; otherwise they are
        // kept.
        if (app.isLoggedIn) {
            cookieManager.removeAllCookie()
        }
        layoutBinding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        layoutBinding.webView.clearCache(true)
        layoutBinding.webView.clearHistory()
        layoutBinding.webView.webViewClient = object : WebViewClient() {
            // Pairs with onPageStarted: every navigation opens the loading dialog, and its finish
            // closes it.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissDialog()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoadingDialog()
            }

            // Matching uses contains, so any URL that includes the return address, for example one
            // with a query string appended, triggers verification. All other URLs are loaded into
            // the same view by hand.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url.toString().contains(UrlHolder.getUrl())) {
                    view?.visibility = View.GONE
                    //隐藏webview 进行后台验证
                    verifyPayment()
                    return false
                } else {
                    if (url != null && view != null) {
                        view.loadUrl(url)
                    }
                    return false
                }
            }

        }
        layoutBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            // The bar hides once progress passes 75: 80 hides it, while 75 still shows it.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                layoutBinding.progressBar.progress = newProgress
                if (newProgress > 75) {
                    layoutBinding.progressBar.visibility = View.GONE
                } else {
                    layoutBinding.progressBar.visibility = View.VISIBLE
                }
            }

        }
        if (intent.hasExtra("url")) {
            currentUrl = intent.getStringExtra("url")
        }
        layoutBinding.webView.loadUrl(currentUrl);
    }

    /**
     * Both outcomes set RESULT_OK and finish, so the caller cannot tell success from failure by
     * the result code. Only the failure path shows a toast.
     */
    fun verifyPayment() {
        showLoadingDialog()
        val apiParams = ApiParams()
        // returnMac comes from the launching intent, not from the return URL the page reached.
        apiParams.put("returnMac", intent.getStringExtra("returnMac"))
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getIngenicoPaymentResponse(apiParams), object : ApiCallback() {
            override fun onFailure(exception: HttpException?) {
                dismissDialog()
                showToast(R.string.FAILED)
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                dismissDialog()
                setResult(Activity.RESULT_OK)
                finish()
            }

        })
    }

    /**
     * Back steps through the WebView's own history first and leaves the screen only when there is
     * nothing to go back to.
     */
    override fun onBackPressed() {
        if (layoutBinding.webView.canGoBack()) {
            layoutBinding.webView.goBack();
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Removing child views and destroying the WebView frees it once the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        val view = layoutBinding.webView;
        if (view != null) {
            view.removeAllViews()
            view.destroy()
        }
    }
}
