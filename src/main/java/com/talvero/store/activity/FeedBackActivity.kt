/*
 * Collects a nickname, an email and a message, prefilled from the stored user where possible, and
 * posts them with member and site details through getCaseFeedback. onClick checks that the message
 * is not blank before submitFeedback sends the request. A successful request closes the screen,
 * and a failed one shows a toast and keeps the screen open.
 */
package com.talvero.store.activity

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import network.RetrofitClient
import com.talvero.store.net.exception.HttpException
import callback.ApiCallback
import app.binding.FormTitleBinding

/**
 * 意见反馈
 */
class FeedBackActivity : BaseActivity2(), View.OnClickListener {

    lateinit var layoutBinding: FormTitleBinding

    override fun initViews() {
        val viewDataBinding: ViewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_feed_back)
        layoutBinding = viewDataBinding as FormTitleBinding
        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1558925628c1 )
        layoutBinding.titleBar.setLeftImageClick { onBackPressed() }

        val nickName = app.userName
        // The stored name uses "|" between parts, so "Ann|Lee" is shown as "Ann Lee". A name made
        // only of pipes is skipped. The one-for-one replacement keeps the length unchanged, so the
        // cursor lands at the end.
        if (!nickName.replace("|", "").isBlank()) {
            val nickNames = app.userName
            if (nickNames != null) {
                layoutBinding.phoneInput.setText(nickNames.replace("|", " "))
                layoutBinding.phoneInput.setSelection(nickNames.length)
            }
        }
        val email = app.email
        if (email != null) {
            layoutBinding.nameInput.setText(email)
            layoutBinding.nameInput.setSelection(email.length)
        }
    }

    fun submitFeedback() {
        showLoadingDialog()

        // websiteId, languageCode and memberId come from the app state, and deviceType is fixed at
        // 4.
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("nickName", layoutBinding.phoneInput.text.toString())
        params.put("email", layoutBinding.nameInput.text.toString())
        params.put("content", layoutBinding.input.text.toString())
        params.put("websiteId", app.websiteId)
        params.put("languageCode", app.language.lang)
        params.put("deviceType", 4)

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getCaseFeedback(params), object : ApiCallback() {
            override fun onSuccess(jsonObject: JSONObject?) {
                dismissDialog()
                showToast(R.string.SUCCESSED )
                finish()
            }

            override fun onFailure(e: HttpException?) {
                dismissDialog()
                showToast(R.string.FAILED )
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_enter -> {
                // Trimming is used only for the emptiness check; the request sends the message
                // field as typed.
                val content = layoutBinding.input.text.toString().trim()
                if (content.isBlank()) {
                    showToast(R.string.LEAVE_MESSAGE )
                    layoutBinding.input.requestFocus()
                    return
                }
                submitFeedback()
            }
        }
    }
}
