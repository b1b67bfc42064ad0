/*
 * Shows a konbini checkout page in a WebView and turns the page's return to the store site into a
 * native screen. initViews sets up the WebView and loads the URL from the "redirectCheckoutUrl"
 * extra, or from AppConfig.mobileBaseUrl when that extra is absent. Navigations to other hosts
 * stay in the WebView. The first navigation whose scheme and host match baseUrl opens a payment
 * result or order detail screen and closes this activity. The resultOpened flag ensures later
 * matches are ignored.
 */
package com.talvero.store.activity.me

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.talvero.store.R
import com.talvero.store.activity.PayResultActivity
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import app.binding.WebProgressBinding

class KconbiniPayActivity : BaseActivity2() {

    /**
     * isBaseUrl compares only scheme and host against this value, so any path on that host is
     * taken as a return from checkout. Only this class can assign it, and it never does.
     */
    companion object {
        var baseUrl = "https://m.store.example"
            private set
    }

    lateinit var layoutBinding: WebProgressBinding

    /**
     * Stays -1 until initViews reads the "orderId" extra, which also defaults to -1. It is
     * forwarded to whichever screen opens next.
     */
    var orderId = -1
        private set
    private var redirectUrl: String? = AppConfig.mobileBaseUrl
    /**
     * Set on the first matching navigation, so redirects that reach the store host again cannot
     * start a second result or detail screen.
     */
    private var resultOpened = false

    /**
     * Used both for the cancel URL and for back presses with no web history. With "isPlaceOrder"
     * true, the order detail screen is opened before finishing; otherwise the activity just
     * closes.
     */
    private fun cancelAndExit() {
        if (intent.getBooleanExtra("isPlaceOrder", false)) {
            val intent = Intent(this, NewOrderDetailInfoActivity::class.java)
            intent.putExtra("orderId", orderId)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }

    private fun isBaseUrl(url: String?): Boolean {
        if (url == null) return false
        val uri = Uri.parse(url)
        val base = Uri.parse(baseUrl)
        return uri.scheme.equals(base.scheme, ignoreCase = true)
                && uri.host.equals(base.host, ignoreCase = true)
    }

    /**
     * The flag travels under the key "issuccessed". Finishing here means back from the result
     * screen does not return to the payment page.
     */
    private fun openPayResult(success: Boolean, orderId: Int) {
        val intent = Intent(this, PayResultActivity::class.java)
        intent.putExtra("issuccessed", success)
        intent.putExtra("orderId", orderId)
        startActivity(intent)
        finish()
    }

    override fun initViews() {
        orderId = intent.getIntExtra("orderId", -1)

        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_web)
        layoutBinding.titleBar.setCenterText("Konbini")
        layoutBinding.titleBar.setLeftImageClick {
            onBackPressed()
        }

        // This is a static switch, so it applies to every WebView in the process, not just this
        // one.
        WebView.setWebContentsDebuggingEnabled(false)
        val settings = layoutBinding.webView.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.useWideViewPort = true             //将图片调整到适合webView的大小
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = true        // 缩放至屏幕的大小
        settings.loadsImagesAutomatically = true    // 支持自动加载图片
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Together with clearCache and clearHistory below, every opening starts without cached
        // pages or back history.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE      // 不使用缓存
        val cookieManager = CookieManager.getInstance()
        // Cookies are wiped only for a logged-in user; a guest's cookies are kept.
        if (myApplication.isLoggedIn()) {
            cookieManager.removeAllCookie()
        }

        layoutBinding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        layoutBinding.webView.clearCache(true)
        layoutBinding.webView.clearHistory()

        layoutBinding
                .webView
                .webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
                dismissDialog()
            }

            // A loading dialog is shown for each page start and dismissed in onPageFinished.
            override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(view, s, bitmap)
                showLoadingDialog()
            }

            // Decision order: cancelURL wins, then pendingURL with its status check; any other URL
            // on the store host counts as success.
            override fun shouldOverrideUrlLoading(view: WebView?, s: String?): Boolean {
                if (isBaseUrl(s)) {
                    if (resultOpened) return true
                    resultOpened = true
                    // Hides the WebView so the store-site page is not shown while the next screen
                    // starts.
                    view?.visibility = View.GONE
                    if (s.toString().contains("konbini/cancelURL")) {
                        cancelAndExit()
                    } else if (s.toString().contains("konbini/pendingURL")) {
                        // Example: ".../konbini/pendingURL?status=EXPIRED" opens a failed result.
                        // A pendingURL with any other status, or none, opens a successful one.
                        if (s.toString().contains("status=ERROR")
                            || s.toString().contains("status=FAILURE")
                            || s.toString().contains("status=EXPIRED")
                        ) {
                            openPayResult(false, orderId)
                        } else {
                            openPayResult(true, orderId)
                        }
                    } else {
                        openPayResult(true, orderId)
                    }
                    return true
                } else {
                    // Other hosts are loaded into this same WebView, which keeps the whole
                    // checkout flow inside it.
                    if (s != null) {
                        view?.loadUrl(s)
                    }
                }
                return false
            }

        }
        layoutBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                layoutBinding.progressBar.progress = newProgress
                // The bar is hidden once progress passes 75; for example, 76 hides it and 75 shows
                // it.
                if (newProgress > 75) {
                    layoutBinding.progressBar.visibility = View.GONE
                } else {
                    layoutBinding.progressBar.visibility = View.VISIBLE
                }
            }
        }

        if (intent.hasExtra("redirectCheckoutUrl")) {
            redirectUrl = intent.getStringExtra("redirectCheckoutUrl")
        }
        layoutBinding.webView.loadUrl(redirectUrl!!)
    }

    override fun onBackPressed() {
        // Steps back through the checkout pages first, and only leaves through cancelAndExit when
        // there is no history left.
        if (layoutBinding.webView.canGoBack()) {
            layoutBinding.webView.goBack()
        } else {
            cancelAndExit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val webView = layoutBinding.webView
        // Child views are removed before destroy, and both happen after super.onDestroy.
        webView.removeAllViews()
        webView.destroy()
    }

}
