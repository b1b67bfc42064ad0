/*
 * Collects an email address for a back-in-stock notice on one product and sends it to the server.
 * initViews builds the screen and prefills the address held by MyApplication when it is not blank.
 * onClick validates the trimmed input before calling submitNotice, which posts it with the product
 * id from the launching intent, the language code and the member id. The loading dialog opened
 * before the request is dismissed in both callbacks, and the screen closes only on success.
 */
package com.talvero.store.activity

import com.talvero.store.base.MyApplication
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.EmailInputBinding
import callback.ApiCallback
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import network.RetrofitClient
import app.util.AppUtils

class ProductArrivalNoticeActivity : BaseActivity2(), View.OnClickListener {

    /**
     * Assigned in initViews; onClick and submitNotice read it, so they must run after initViews.
     */
    lateinit var layoutBinding: EmailInputBinding
    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_input_email)
        layoutBinding.setSelected(false)
        layoutBinding.titleBar.setCenterText(R.string.SOLD_OUT)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        layoutBinding.submitButton.setText(getString(R.string.PRODUCT_DETIAL_ARRIVAL_NOTICE))

        val userEmail = MyApplication.getInstance().getEmail()
        if (!userEmail.isNullOrBlank()) {//有邮箱则预填
            layoutBinding.emailInput.setText(userEmail)
        }

    }

    fun submitNotice() {
        showLoadingDialog()
        val request = ApiParams()
        // Read from the "productId" string extra that the launching intent is expected to carry.
        request.put("productId", intent.getStringExtra("productId"))
        request.put("email", layoutBinding.emailInput.text.toString().trim())
        request.put("languageCode", MyApplication.getInstance().getLanguage().lang)
        request.put("memberId", MyApplication.getInstance().getMemberId())
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService().sendArriveEmail(request),
            object : ApiCallback() {
                override fun onFailure(e: HttpException) {
                    dismissDialog()
                    showToast(R.string.FAILED)
                }

                override fun onSuccess(jsonObject: JSONObject) {
                    dismissDialog()
                    showToast(R.string.SUCCESSED)
                    // The screen closes only here; after a failure the typed address stays in
                    // place for another try.
                    finish()
                }

            }
        )

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_enter -> {
                val email = layoutBinding.emailInput.text.toString().trim()
                // Blankness is checked first, so empty input gets the "not null" message rather
                // than the format message; in both cases return stops the request from being sent.
                if (email.isBlank()) {
                    layoutBinding.passwordLayout.error = getString(R.string.LOGIN_EMAIL_NOT_NULL)
                    return
                } else if (!AppUtils.isEmailValid(layoutBinding.emailInput.text.toString().trim())) {
                    layoutBinding.passwordLayout.error =
                        getString(R.string.FORGOT_EMAIL_NOTE_TEXT)//邮箱不正确
                    return
                }
                submitNotice()
            }
        }

    }
}
