/*
 * Lets the user verify an e-mail address by requesting a code, typing it in and sending it back,
 * and reports success to the caller when the screen closes. initViews reads the address from the
 * intent, builds the resend countdown, then starts the award-hint request and the code request
 * together. A sent code starts the countdown, and onClick routes taps to a resend or to a submit.
 * A correct code sets the binding status to 1, which onBackPressed turns into RESULT_OK, and
 * onDestroy cancels the timer.
 */
package com.talvero.store.activity

import android.app.Activity
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.model.VerifiedEmailBean
import com.talvero.store.model.VerifyEmailAwardBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import network.RetrofitClient
import app.binding.VerifyCodeBaseBinding

class VerifyEmailActivity : BaseActivity2(), View.OnClickListener {

    private var email: String = ""
    lateinit var countDownTimer: CountDownTimer
    lateinit var layoutBinding: VerifyCodeBaseBinding

    override fun initViews() {
        // The address is shown in two views and sent with every code and verify request, so it is
        // read once here and kept for the whole screen.
        email = intent.getStringExtra("email").toString()
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_verify_email)
        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1626671184c1)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }

        })
        // Status starts at 0 and only submitVerifyCode sets it to 1, after the server accepts the
        // code.
        layoutBinding.status = 0
        layoutBinding.emailText.text = email
        layoutBinding.getCodeText.text = email
        // the resend button stays disabled for two minutes after a code has been sent
        countDownTimer = object : CountDownTimer(120000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates the remaining time, so 119000 ms shows "119s" and
                // 118500 ms shows "118s".
                layoutBinding.pointText.text = "${millisUntilFinished / 1000}s"
                layoutBinding.pointText.setBackgroundColor(Color.parseColor("#d4d4d4"))
                // pointText stays disabled on every tick so it can't be tapped while counting
                // down, and onFinish is the only place that enables it again.
                layoutBinding.pointText.isEnabled = false
            }

            override fun onFinish() {
                layoutBinding.pointText.text = getString(R.string.KEYNAME_1626671272c1)
                layoutBinding.pointText.setBackgroundColor(Color.parseColor("#338F0F"))
                layoutBinding.pointText.isEnabled = true
            }

        }
        // Both requests are asynchronous and independent, so the award hint and the code response
        // may arrive in either order.
        loadVerifyAward()
        // A code is requested as soon as the screen opens, so the user doesn't have to tap resend
        // first.
        sendVerifyCode()
    }

    /**
     * Starts the countdown only when the response has a true result; a null body, a false result
     * or a failure leaves the resend button as it was.
     */
    fun sendVerifyCode() {
        showLoadingDialog()
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("websiteId", app.websiteId)
        params.put("lang", app.language2.lang)
        params.put("email", email)
        subscribeWithLifecycle(RetrofitClient
            .getInstance().createService().getEmailVerifyCode((params)), object : ApiCallback() {

            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                data?.run {
                    val bean = JSON.toJavaObject(this, VerifiedEmailBean::class.java)
                    if (bean.result) {
                        countDownTimer.start()
                    }
                }

            }

            // A failed request only closes the loading dialog, with no message and no countdown.
            override fun onFailure(e1: HttpException?) {
                dismissDialog()
            }


        })
    }

    /**
     * Needs no parameters; only an MPOINTS award type fills countdownText and hintText with the
     * same formatted objectX, and any other type leaves both texts as the layout set them.
     */
    fun loadVerifyAward() {
        subscribeWithLifecycle(RetrofitClient
            .getInstance().createService().getPointForVerifyEmail(), object : ApiCallback() {

            override fun onSuccess(data: JSONObject) {
                val bean = JSON.toJavaObject(data, VerifyEmailAwardBean::class.java)
                if (bean.awardType == VerifyEmailAwardBean.AwardType.MPOINTS.type) {
                    layoutBinding.countdownText.text = getString(R.string.KEYNAME_1626671263c1,bean.objectX)
                    layoutBinding.hintText.text = getString(R.string.KEYNAME_1626671263c1,bean.objectX)
                }
            }

            override fun onFailure(ex: HttpException) {
                // the award hint is optional, failures are ignored
            }
        })
    }

    /**
     * The title bar's back image calls this too, so both ways of leaving report the result in the
     * same way.
     */
    override fun onBackPressed() {
        // status 1 means the e-mail address has been verified
        if (layoutBinding.status == 1) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_get_code -> {
                sendVerifyCode()
            }
            // A blank entry, including one made only of spaces, shows a toast and sends nothing;
            // otherwise the last error text is hidden before the new request.
            R.id.tv_verify -> {
                val code = layoutBinding.emailInput.text.toString()
                if (code.isBlank()) {
                    showToast(R.string.KEYNAME_1626671188c1)
                    return
                }
                layoutBinding.codeErrorText.visibility = View.GONE
                submitVerifyCode()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks that would otherwise go on writing to the binding after the
        // activity is destroyed.
        countDownTimer.cancel()
    }

    /**
     * Sends the same member, website, language and address fields as the code request, plus the
     * typed code and a deviceType of 4. A true result sets status 1 and may refresh the points
     * hint, and a false result shows the error text.
     */
    fun submitVerifyCode() {
        showLoadingDialog()
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("websiteId", app.websiteId)
        params.put("lang", app.language2.lang)
        params.put("email", email)
        params.put("verifyCode", layoutBinding.emailInput.text.toString())
        params.put("deviceType", 4)
        subscribeWithLifecycle(RetrofitClient
            .getInstance().createService().verifyEmailCode((params)), object : ApiCallback() {

            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                data?.run {
                    val bean = JSON.toJavaObject(this, VerifyEmailAwardBean::class.java)

                    if (bean.result) {
                        layoutBinding.status = 1
                        if (bean.awardType == VerifyEmailAwardBean.AwardType.MPOINTS.type) {
                            layoutBinding.hintText.text = getString(R.string.KEYNAME_1626671263c1,bean.objectX)
                        }
                    } else {
                        layoutBinding.codeErrorText.visibility = View.VISIBLE
                    }
                }

            }

            // On failure the status stays unchanged, so leaving the screen still gives no
            // RESULT_OK.
            override fun onFailure(e1: HttpException?) {
                dismissDialog()
            }


        })
    }

}
