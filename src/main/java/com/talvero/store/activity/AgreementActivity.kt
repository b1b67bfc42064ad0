/*
 * Shows an agreement text fetched from the server inside a WebView. start launches the screen with
 * an agreement id and an optional title as extras. initViews binds the layout, sets up the title
 * bar and WebView, and installs clients that drive the loading dialog and progress bar, then calls
 * loadAgreement. loadAgreement requests the entry by id and app language; on success it parses a
 * ProblemInfoBean and loads its reply HTML, and on error it shows a toast and closes. Back presses
 * walk the WebView history before leaving the screen.
 */
package com.talvero.store.activity

import com.talvero.store.base.MyApplication
import android.content.Context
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

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.model.ProblemInfoBean
import com.talvero.store.net.exception.HttpException

import callback.ApiCallback
import network.RetrofitClient

import app.binding.WebProgressBinding

class AgreementActivity : BaseActivity2() {

    lateinit var layoutBinding: WebProgressBinding

    companion object{
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-activity context; the title extra
         * is put only when non-null, and its presence later decides whether the server-provided
         * name replaces the title.
         */
        fun start(context: Context, id:Int,title:String? = null) {
            val intent = Intent(context, AgreementActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("agreementId", id)
            title?.let { intent.putExtra("title",title) }
            context.startActivity(intent)
        }
    }


    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_web)
        // A caller-supplied title stays for the whole screen; without one, a loading placeholder
        // shows until onSuccess sets the name from the response.
        if (intent.hasExtra("title")) {
            intent.getStringExtra("title")?.let {
                layoutBinding.titleBar.setCenterText(it)
            }
        } else {
            layoutBinding.titleBar.setCenterText(R.string.listview_loading)
        }
        layoutBinding.titleBar.setLeftImageClick {
            onBackPressed()
        }
        WebView.setWebContentsDebuggingEnabled(false)

        val settings = layoutBinding.webView.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.useWideViewPort = false
        //支持自动适配
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //自适应屏幕
        settings.setLoadWithOverviewMode(true) //设置WebView的显示模式
        settings.loadsImagesAutomatically = true
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // Together with clearCache below, pages are not served from the cache, so each opening
        // shows the current content.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE

        val cookieManager = CookieManager.getInstance()
        // Cookies are cleared only while the user is logged in; when logged out they are kept.
        if (MyApplication.getInstance().isLogin()) {
            cookieManager.removeAllCookie()
        }
        layoutBinding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        layoutBinding.webView.clearCache(true)
        layoutBinding.webView.clearHistory()

        layoutBinding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Dismisses the dialog shown by onPageStarted or by loadAgreement once the page
                // has rendered.
                dismissDialog()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoadingDialog()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url!!)
                return false
            }
        }

        layoutBinding.webView.webChromeClient = object : WebChromeClient() {

            override fun onJsAlert(view: WebView, url: String,
                                   message: String, result: JsResult): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {

                layoutBinding.progressBar.progress = newProgress
                // The bar hides once progress passes 75, so it disappears before the page reaches
                // 100; for example, 80 hides it and 50 shows it again.
                if (newProgress > 75) {
                    layoutBinding.progressBar.visibility = View.GONE
                } else {
                    layoutBinding.progressBar.visibility = View.VISIBLE
                }

            }
        }

        loadAgreement()
    }
    override fun onBackPressed() {
        // Back first steps through pages opened inside the WebView and only closes the activity
        // when there is no history left.
        if (layoutBinding.webView.canGoBack()) {
            layoutBinding.webView.goBack()
        } else
            super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Child views are removed before destroy, and this runs after super.onDestroy.
        layoutBinding.webView?.let {
            it.removeAllViews()
            it.destroy()
        }
    }

    private fun loadAgreement() {
        showLoadingDialog()
        val params = ApiParams()
        // A missing agreementId extra falls back to id 0.
        params.put("id", intent.getIntExtra("agreementId",0))//协议id
        params.put("langCode", MyApplication.getInstance().getLanguage().lang)
        params.put("websiteId", "1")
        params.put("classIds", "")
        params.put("keyword", "")
        params.put("websiteIdLastView", "1")

        // Both callbacks dismiss the dialog shown above, so it never stays up after the request
        // ends.
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getProblemInfo(params), object : ApiCallback() {

            override fun onError(ex: HttpException) {
                dismissDialog()
                showToast(R.string.FAILED)
                // On failure the screen closes instead of leaving an empty page.
                finish()
            }

            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                val bean = JSON.toJavaObject(data, ProblemInfoBean::class.java)
                // The server name is used only when the caller gave no title, so a caller title
                // always wins.
                if (!intent.hasExtra("title")) {
                    val title = bean.problem.pCOriesName
                    layoutBinding.titleBar.setCenterText(title)
                }
                // the reply HTML arrives with escaped quotes
                layoutBinding.webView.loadDataWithBaseURL(null, bean.problem.replyCoon.replace("\\\"", "\""), "text/html", "utf-8", null)
            }
        })
    }


}
