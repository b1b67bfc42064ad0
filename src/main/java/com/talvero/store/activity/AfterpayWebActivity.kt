/*
 * Runs an Afterpay checkout page in a WebView and turns the page's redirect back to the store into
 * an order outcome. initViews reads the order id and token, configures the WebView and loads the
 * checkout URL, and shouldOverrideUrlLoading watches for any URL containing the base URL kept in
 * the companion object. A redirect carrying status=SUCCESS leads to checkPayStatus, which asks the
 * server to capture the payment and opens PayResultActivity, while other redirects and the
 * confirmed give-up dialog lead to navigateToOrderDetail. Both routes finish this activity.
 */
package com.talvero.store.activity

import com.talvero.store.base.MyApplication
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import callback.ApiCallback
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.activity.me.NewOrderDetailInfoActivity
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.net.exception.HttpException
import app.binding.WebProgressBinding
import dialog.TipsDialog
import network.RetrofitClient

class AfterpayWebActivity : BaseActivity2() {

    lateinit var binding: WebProgressBinding
    private var token: String? = null
    /**
     * Replaced in initViews whenever a "redirectCheckoutUrl" extra is present.
     */
    private var redirectUrl = AppConfig.mobileBaseUrl
    /**
     * -1 when the extra is missing; it is sent to the capture request and forwarded to the next
     * screen.
     */
    var orderId: Int = -1
        private set

    override fun initViews() {
        orderId = intent.getIntExtra("orderId", -1)
        token = intent.getStringExtra("token")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web)
        binding.titleBar.apply {
            setCenterText("Afterpay")
            setLeftImageClick {
                onBackPressed()
            }
        }
        WebView.setWebContentsDebuggingEnabled(false)
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true
        webSettings.loadsImagesAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        val cookieManager = CookieManager.getInstance()
        // Cookies are removed only when the application says so; otherwise earlier session cookies
        // stay.
        if (MyApplication.getInstance().shouldClearCookies()) {
            cookieManager.removeAllCookie()
        }
        binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        //去除缓存
        binding.webView.clearCache(true)
        binding.webView.clearHistory()
        //加载状态监听
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissDialog()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoadingDialog()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A plain substring test, so any URL containing the base URL counts as the return;
                // the WebView is hidden so the store page is not shown. For example, a return URL
                // with status=SUCCESS triggers capture, and one with any other status goes to the
                // order detail.
                if (url.toString().contains(getBaseUrl())) {
                    view?.visibility = View.GONE
                    if (url.toString().contains("status=SUCCESS")) {
                        checkPayStatus(false)
                    } else {
                        navigateToOrderDetail()
                    }
                    return false
                }
                // Every other URL is loaded inside this same WebView.
                if (url != null)
                    view?.loadUrl(url)
                return false
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // The bar hides once progress passes 75: 80 hides it, 60 shows it.
                if (newProgress > 75) {
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                }
            }
        }
        if (intent.hasExtra("redirectCheckoutUrl"))
            redirectUrl = intent.getStringExtra("redirectCheckoutUrl")
        binding.webView.loadUrl(redirectUrl)
    }

    /**
     * goToOrder is true only from the give-up dialog; capture is still requested, but its outcome
     * is ignored and the user goes to the order detail either way.
     */
    fun checkPayStatus(goToOrder: Boolean) {
        showLoadingDialog()
        val params = ApiParams()
        params.put("orderId", orderId)
        params.put("token", token)
        val api = RetrofitClient.getInstance().createService().captureAfterpayPayment(params)
        subscribeWithLifecycle(api, object : ApiCallback() {

            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                if (goToOrder) {
                    navigateToOrderDetail()
                    return
                }
                // Only result.payStatus equal to 1 counts as paid; a missing result or field
                // leaves 0 and opens the failure screen.
                var payStatus = 0
                val resultObject = if (data != null && data.containsKey("result"))
                    data.getJSONObject("result") else null
                if (resultObject != null && resultObject.containsKey("payStatus")) {
                    payStatus = resultObject.getInteger("payStatus").toInt()
                }
                launchPayResult(payStatus == 1, orderId)
            }

            override fun onError(ex: HttpException?) {
                dismissDialog()
                if (goToOrder) {
                    navigateToOrderDetail()
                    return
                }
                // A failed capture request is reported as an unsuccessful payment.
                launchPayResult(false, orderId)
            }
        })
    }

    private fun navigateToOrderDetail() {
        // Opens the order detail only when "isPlaceOrder" was passed; otherwise it just finishes
        // and returns to the previous screen.
        if (intent.getBooleanExtra("isPlaceOrder", false)) {
            //创建完订单，则跳转到订单详情
            val intent = Intent(this, NewOrderDetailInfoActivity::class.java)
            intent.putExtra("orderId", orderId)
            startActivity(intent)
        }
        finish()
    }

    private fun launchPayResult(success: Boolean, orderId: Int) {
        val intent = Intent(this, PayResultActivity::class.java)
        intent.putExtra("issuccessed", success)
        intent.putExtra("orderId", orderId)
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        // Back walks the web history first; the give-up prompt appears only when there is no page
        // left to return to.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack() //返回上一个页面
        } else {
            // The dialog is built once by showGiveUpDialog and reused; its message and button
            // texts are set again on each back press.
            showGiveUpDialog()
            dialog?.apply {
                showMessageRes(R.string.give_up_pay)
                setPositiveText(R.string.PRODUCT_BOTTOM_BUTTON_OK)
                setNegativeText(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL)
            }
        }
    }

    private var dialog: TipsDialog? = null

    override fun onDestroy() {
        super.onDestroy()
        // Child views are removed before destroy releases the WebView.
        binding.webView?.apply {
            removeAllViews()
            destroy()
        }
    }

    fun showGiveUpDialog() {
        if (dialog == null) {
            dialog = object : TipsDialog(this@AfterpayWebActivity) {
                override fun onPositiveAction() {
                    super.onPositiveAction()
                    checkPayStatus(true)
                }
            }
        }
    }

    /**
     * Holds the base URL that marks the return redirect; the field is private and read only
     * through getBaseUrl.
     */
    companion object BaseUrlHolder {

        private var baseUrl = "https://m.store.example"


        fun getBaseUrl(): String {
            return baseUrl
        }
    }
}
