/*
 * Lets a signed-in member change the password through a three-field form. Tapping the confirm
 * control validates the old password field, then the new one, then the confirmation, and stops at
 * the first failure. It also requires the new password and the confirmation to match.
 * changePassword then posts the member id and the old and new passwords to the server. A zero flag
 * in the reply stores the encrypted new password locally and closes the screen; any other flag
 * shows an error toast.
 */
package com.talvero.store.activity

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import app.binding.FormBaseBinding
import app.util.ActivityHelper
import app.util.AppUtils
import app.util.PrefsHelper
import com.google.android.material.textfield.TextInputLayout
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import network.RetrofitClient

class ModifyPwdActivity : BaseActivity2(), View.OnClickListener {

    lateinit var layoutBinding: FormBaseBinding

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_modify_pwd)

        layoutBinding.titleBar.setCenterText(R.string.LOGIN_CHANGE_PWD)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
    }

    /**
     * Returns true when the field fails, so callers stop on true. Input is trimmed first: blank
     * text only shows a toast, while fewer than five characters puts an error on the enclosing
     * TextInputLayout, and both cases move focus to the field. For example "abcd" fails with the
     * length error and "abcde" passes.
     */
    fun validatePassword(editText: EditText): Boolean {
        val str: CharSequence = editText.text.toString().trim()
        return if (str.isNullOrBlank()) {
            showToast(R.string.LOGIN_PWD_PWD_NOT_NULL)
            editText.requestFocus()
            true
        } else if (editText.text.toString().trim().length < 5) {
            // The cast assumes the field sits two levels below a TextInputLayout; any other
            // nesting makes it throw ClassCastException.
            val inputLayout = editText.parent.parent as TextInputLayout
            inputLayout.error = this.getString(R.string.LESS_THAN_5)
            editText.requestFocus()
            true
        } else {
            false
        }
    }

    fun changePassword() {
        showLoadingDialog()
        val params = ApiParams()
        params.put("memberId", app.getMemberId())
        params.put("oldPW", layoutBinding.inputThird.text.toString().trim())
        params.put("newPW", layoutBinding.inputSecond.text.toString().trim())
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().modifyMemberPassword(params),
                        object : ApiCallback() {
                            override fun onError(e: HttpException) {
                                dismissDialog()
                                showToast(R.string.FAILED)
                            }

                            override fun onSuccess(jsonObject: com.alibaba.fastjson.JSONObject?) {
                                dismissDialog()
                                // A null reply only dismisses the dialog, with no toast.
                                jsonObject?.run {
                                    if (this.getIntValue("flag") == 0) {
                                        //保存本地密码
                                        PrefsHelper(this@ModifyPwdActivity, "user_info", 4).putString("password", AppUtils.encrypt(this@ModifyPwdActivity.layoutBinding.inputSecond.text.toString().trim()))

                                        showToast(R.string.SUCCESSED)
                                        finish()
                                    } else {
                                        showToast(R.string.LOGIN_MEMBER_MODIFY_PWD_WRONG)
                                    }
                                }

                            }
                        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityHelper.hideSoftKeyboard(this)
    }

    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.tv_enter -> {
                // The return inside forEach leaves onClick itself because forEach is inline, so
                // with an old password of "abc" the new and confirmation fields are never checked.
                listOf(layoutBinding.inputThird, layoutBinding.inputSecond, layoutBinding.inputFirst).forEach {
                    if (validatePassword(it)) return
                }

                if (!layoutBinding.inputSecond.text.toString().trim().equals(layoutBinding.inputFirst.text.toString().trim())) {
                    val inputLayout = layoutBinding.inputFirst.parent.parent as TextInputLayout
                    inputLayout.error = this.getString(R.string.LOGIN_PWD_NOT_EQUAL)
                    layoutBinding.inputFirst.requestFocus()
                    return
                }
                ActivityHelper.hideSoftKeyboard(this)

                changePassword()
            }
        }
    }
}
