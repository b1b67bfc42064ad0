/*
 * Lets the user ask for a password-reset email for an address typed on the screen. initViews
 * prefills the address from app.lastEmail, falling back to app.email. Tapping tv_enter validates
 * the address and, once captcha mode is on, the typed code, and then calls sendResetEmail. Each
 * failed request or non-zero flag counts toward failedAttempts; from the third failure on,
 * layoutBinding.selected is true and a new captcha image is drawn, so later submissions must match
 * CaptchaUtil's code. A successful reply opens a tips dialog that either closes this screen or
 * returns to the main activity.
 */
package com.talvero.store.activity

import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import app.binding.EmailInputBinding
import app.util.AppUtils
import app.util.CaptchaUtil
import dialog.TipsDialog
import callback.ApiCallback
import network.RetrofitClient

class ForgotPwdActivity : BaseActivity2(), View.OnClickListener {

    lateinit var layoutBinding: EmailInputBinding

    /**
     * Counts failed reset requests on this screen; it is never reset, so captcha mode stays on
     * once it starts.
     */
    private var failedAttempts: Int = 0
    /**
     * Created on the first success and reused on later ones.
     */
    var resultDialog: TipsDialog? = null

    /**
     * Maps the language code to the rootUrl sent with the reset request. Most codes append a path
     * segment to AppConfig.apiHost, so "fr-fr" gives apiHost + "/fr". "ja-jp" gives a fixed host,
     * and null or any other code gives apiHost unchanged.
     */
    private fun buildRootUrl(lang: String?): String {
        return when (lang) {
            "de-ge" -> {
                val rootUrl = StringBuffer(AppConfig.apiHost).append("/de")
                return rootUrl.toString()
            }

            "es-sp" -> {
                val rootUrl = StringBuffer(AppConfig.apiHost).append("/es")
                return rootUrl.toString()
            }

            "fr-fr" -> {
                val rootUrl = StringBuffer(AppConfig.apiHost).append("/fr")
                return rootUrl.toString()
            }

            "it-it" -> {
                val rootUrl = StringBuffer(AppConfig.apiHost).append("/it")
                return rootUrl.toString()
            }

            "ja-jp" -> {
                "www.shop-jp.example"
            }

            "pt-pt" -> {
                val rootUrl = StringBuffer(AppConfig.apiHost).append("/pt")
                return rootUrl.toString()
            }

            "ru-ru" -> {
                val rootUrl = StringBuffer(AppConfig.apiHost).append("/ru")
                return rootUrl.toString()
            }

            else -> {
                AppConfig.apiHost
            }
        }
    }

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_input_email)
        // selected starts false, which keeps the captcha check in onClick off.
        layoutBinding.selected = false
        layoutBinding.titleBar.setCenterText(R.string.FORGOT_PASSWORD)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }

        })


        layoutBinding.submitButton.setText(getString(R.string.FORGOT_NOTE_TEXT))

        val email: String? = app.email
        if (email != null && !email.isBlank()) {
            layoutBinding.emailInput.setText(email)
        }

        // This runs after the email prefill, so a non-blank lastEmail replaces it.
        val lastEmail: String? = app.lastEmail
        if (lastEmail != null && !lastEmail.isBlank()) {
            layoutBinding.emailInput.setText(lastEmail)
        }
    }

    /**
     * Draws a new captcha bitmap, whose code onClick later reads through CaptchaUtil.getCode.
     */
    fun refreshCaptcha() {
        layoutBinding.clearIcon.setImageBitmap(CaptchaUtil.createBitmap())
    }

    fun onFailedAttempt() {
        failedAttempts++
        if (failedAttempts >= 3) {
            layoutBinding.selected = true
            refreshCaptcha()
        }
    }

    fun sendResetEmail() {
        showLoadingDialog()

        val params = ApiParams()
        params.put("email", layoutBinding.emailInput.getText().toString().trim())
        params.put("websiteId", "1")
        params.put("lang", app.language.lang)
        // The root URL is derived from the same language code sent as lang.
        params.put("rootUrl", buildRootUrl(app.language.lang))


        subscribeWithLifecycle(RetrofitClient.getInstance().createService().sendPasswordResetEmail(params), object : ApiCallback() {
            override fun onError(exception: HttpException) {
                dismissDialog()
                showToast(R.string.FAILED)
                onFailedAttempt()
            }

            override fun onSuccess(json: JSONObject) {
                dismissDialog()
                // Only flag 0 counts as success; any other flag is handled like a network error
                // and counts as a failed attempt.
                if (json != null && json.getIntValue("flag") == 0) {
                    if (resultDialog == null) {
                        resultDialog = object : TipsDialog(this@ForgotPwdActivity) {
                            override fun onCloseAction() {
                                super.onCloseAction()
                                finish()
                            }

                            override fun onPositiveAction() {
                                super.onPositiveAction()
                                Intent(context, NewMainActivity::class.java)
                                    .apply {
                                        // Clear-top together with single-top reuses an existing
                                        // main activity instance above which this screen's stack
                                        // is cleared, opening tab 0.
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        putExtra("tabtag", 0)
                                        context.startActivity(this)
                                    }
                            }
                        }
                    }
                    resultDialog?.showMessageRes(R.string.LOGIN_EMAIL_RESET_SUCCESSED)
                    resultDialog?.setPositiveText(R.string.go_shipping)
                } else {
                    onFailedAttempt()
                    showToast(R.string.FAILED)
                }
            }
        })
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_code -> {
                refreshCaptcha()
            }

            R.id.tv_enter -> {
                // check email
                val text = layoutBinding.emailInput.getText().toString().trim()
                // A blank address is rejected before the format check so the user sees the more
                // specific message.
                if (text == null || text.isBlank()) {
                    layoutBinding.passwordLayout.setError(getString(R.string.LOGIN_EMAIL_NOT_NULL))
                    return
                }

                if (!AppUtils.isValidEmail(layoutBinding.emailInput.getText().toString().trim())) {
                    layoutBinding.passwordLayout.setError(getString(R.string.FORGOT_EMAIL_NOTE_TEXT))
                    return
                }

                // The captcha is compared case-insensitively and only in captcha mode; a mismatch
                // stops the submit without counting as a failed attempt.
                if (layoutBinding.selected!! && !layoutBinding.emailField.getText().toString().trim().equals(CaptchaUtil.getCode(), true)) {
                    layoutBinding.emailLayout.setError(getString(R.string.FORGOT_VERIFICATION_CODE_NOTE_CORRECT))
                    return
                }

                sendResetEmail()
            }
        }
    }
}
