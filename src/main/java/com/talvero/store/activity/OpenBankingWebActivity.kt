/*
 * Runs an Open Banking checkout inside a WebView and turns the bank's redirect back to the shop
 * site into a payment result. initViews configures the WebView, clears its cache and history, and
 * loads either the redirectCheckoutUrl extra or the mobile base URL. shouldOverrideUrlLoading
 * watches for URLs with the same scheme, host and port as baseUrl and sorts them by path into
 * success, cancel or pending. Success and pending call reportPayResult, which posts the redirect's
 * query parameters and then opens PayResultActivity, while cancel goes to navigateToOrderDetail.
 * Back navigation steps through WebView history first and only then prepares the exit dialog.
 */
package com.talvero.store.activity

import com.talvero.store.base.MyApplication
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
import app.binding.WebProgressBinding
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.activity.me.NewOrderDetailInfoActivity
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import dialog.TipsDialog
import callback.ApiCallback
import network.RetrofitClient

class OpenBankingWebActivity : BaseActivity2() {
    lateinit var layoutBinding: WebProgressBinding

    companion object {
        /**
         * isShopUrl compares redirect URLs against this origin, using only its scheme, host and
         * port.
         */
        private var baseUrl = "https://m.store.example"
        fun getBaseUrl(): String {
            return baseUrl
        }
    }

    private var checkoutUrl: String? = AppConfig.mobileBaseUrl

    /**
     * Read from the intent in initViews, -1 when absent, and passed unchanged to both result
     * screens and the callback request.
     */
    var orderId: Int = -1
        private set

    private var exitDialog: TipsDialog? = null
    private fun navigateToOrderDetail() {
        // The order detail screen opens only when the activity was launched with isPlaceOrder;
        // either way this activity finishes.
        if (intent.getBooleanExtra("isPlaceOrder", false)) {
            val intent = Intent(this@OpenBankingWebActivity, NewOrderDetailInfoActivity::class.java)
            intent.putExtra("orderId", orderId)
            startActivity(intent)
        }
        finish()
    }

    private fun navigateToPayResult(isSuccess: Boolean, orderId: Int) {
        val intent = Intent(this@OpenBankingWebActivity, PayResultActivity::class.java)
        intent.putExtra("issuccessed", isSuccess)
        intent.putExtra("orderId", orderId)
        startActivity(intent)
        finish()
    }

    override fun initViews() {
        orderId = intent.getIntExtra("orderId", -1)
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_web)
        layoutBinding.titleBar.setCenterText("Open Banking")
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }

        })

        WebView.setWebContentsDebuggingEnabled(false)
        val settings = layoutBinding.webView.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = true
        settings.loadsImagesAutomatically = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Together with clearing cache and history below, this makes each checkout start without
        // cached pages or a back stack from earlier visits.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        val cookieManager = CookieManager.getInstance()
        if (MyApplication.getInstance().needClearCookie()) {
            cookieManager.removeAllCookie()
        }

        layoutBinding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        layoutBinding.webView.clearCache(true)
        layoutBinding.webView.clearHistory()
        layoutBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissDialog()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoadingDialog()
            }

            // Redirects back to the shop's own site carry the Open Banking result in the URL.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = if (url != null) Uri.parse(url) else null
                if (uri != null && isShopUrl(uri)) {
                    // The WebView is hidden once the shop redirect arrives, so the shop page is
                    // not shown while the result is handled.
                    view?.visibility = View.GONE
                    val path = uri.path ?: ""
                    if (path.contains("penBanking/successURL")) {
                        reportPayResult(true, "success", url)
                    } else if (path.contains("penBanking/cancelURL")) {
                        navigateToOrderDetail()
                    } else if (path.contains("penBanking/pendingURL")) {
                        // A pending redirect counts as success only when its URL contains
                        // status=OPEN; any other pending status is reported as failed.
                        if (url.toString().contains("status=OPEN")) {
                            reportPayResult(true, "pending", url)
                        } else {
                            reportPayResult(false, "pending", url)
                        }
                    }
                    return false
                }
                if (url != null && view != null) {
                    view.loadUrl(url)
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
                // The bar hides once progress passes 75: 80 hides it, and 60 shows it again.
                if (newProgress > 75) {
                    layoutBinding.progressBar.visibility = View.GONE
                } else {
                    layoutBinding.progressBar.visibility = View.VISIBLE
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // An empty or null title keeps the current title text.
                if (title == null || title.isEmpty()) return
                layoutBinding.titleBar.setCenterText(title)
            }
        }

        if (intent.hasExtra("redirectCheckoutUrl")) {
            checkoutUrl = intent.getStringExtra("redirectCheckoutUrl")
        }
        layoutBinding.webView.loadUrl(checkoutUrl!!)
    }

    fun reportPayResult(isSuccess: Boolean, status: String, requrl: String?) {
        showLoadingDialog()

        val params = ApiParams()
        params.put("p.orderId", orderId)
        params.put("p.payResult", status)
        val mainActivityUrl: Uri = Uri.parse(requrl)
        // Every query parameter of the redirect goes into p.json as a JSON object; for example,
        // ?status=OPEN&id=7 becomes {"status":"OPEN","id":"7"}.
        val query: Map<String, String> = parseQueryParams(mainActivityUrl)

        params.put("p.json", JSON.toJSONString(query))
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().callbackForOpenBanking(params), object : ApiCallback() {
            // Both outcomes navigate with the locally decided isSuccess, so the server's answer
            // does not change which result screen appears.
            override fun onError(error: HttpException?) {
                dismissDialog()
                navigateToPayResult(isSuccess, orderId)
            }

            override fun onSuccess(result: JSONObject?) {
                dismissDialog()
                navigateToPayResult(isSuccess, orderId)
            }
        })
    }

    override fun onBackPressed() {
        if (layoutBinding.webView.canGoBack()) {
            layoutBinding.webView.goBack()
        } else {
            // showExitDialog creates the dialog on first use, and the non-null assertions on the
            // next lines rely on that.
            showExitDialog()
            exitDialog!!.showMessageRes(R.string.give_up_pay)
            exitDialog!!.setPositiveText(R.string.PRODUCT_BOTTOM_BUTTON_OK)
            exitDialog!!.setNegativeText(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; the WebView cannot be used after destroy.
        layoutBinding.webView.run {
            removeAllViews()
            destroy()
        }
    }

    fun showExitDialog() {
        if (exitDialog == null) {
            exitDialog = object : TipsDialog(this@OpenBankingWebActivity) {
                // Confirming the dialog leaves the same way as the cancel redirect.
                override fun onPositiveAction() {
                    super.onPositiveAction()

                    navigateToOrderDetail()
                }
            }
        }
    }

    private fun isShopUrl(uri: Uri): Boolean {
        val base = Uri.parse(getBaseUrl())
        // The port is compared as parsed, so a URL with an explicit :443 gives 443 while a baseUrl
        // without a port gives -1, and the two do not match.
        return uri.scheme.equals(base.scheme, ignoreCase = true) &&
            uri.host.equals(base.host, ignoreCase = true) &&
            uri.port == base.port
    }

    fun parseQueryParams(uri: Uri): Map<String, String> {
        val params: MutableMap<String, String> =
            java.util.LinkedHashMap<String, String>()
        try {
            // LinkedHashMap keeps the URL's parameter order, and a parameter with no value maps to
            // an empty string. Any exception, such as one from an opaque URI, leaves the map with
            // whatever was collected before it.
            for (paramName in uri.queryParameterNames) {
                params[paramName] = uri.getQueryParameter(paramName) ?: ""
            }
        } catch (ignored: Exception) {
        }
        return params
    }
}
