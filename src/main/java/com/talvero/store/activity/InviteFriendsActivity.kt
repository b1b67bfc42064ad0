/*
 * Lets the member share their invite code by email, SMS or a Facebook link, and redeem someone
 * else's code. initViews shows the member's code in bold black 18dp inside a localized sentence.
 * It also asks the server whether this member may still redeem a code, which enables or disables
 * redemption. onClick routes taps from the share rows, the expand toggle and the submit button.
 * Facebook sharing runs through ShareDialogs and ensureFacebookShare. These rely on
 * callbackManager, which is created on the Facebook tap and receives results from
 * onActivityResult.
 */
package com.talvero.store.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSONObject
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.share.ShareApi
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.net.exception.HttpException
import com.talvero.store.util.MLog
import com.talvero.store.view.dialog.CustomToast
import app.binding.InviteBaseBinding
import callback.ApiCallback
import app.util.ShareDialogs
import network.RetrofitClient

class InviteFriendsActivity : BaseActivity2(), View.OnClickListener {
    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_invite_friends)
        layoutBinding.titleBar.setCenterText(R.string.str_invate_friends)
        layoutBinding.titleBar.setLeftImageClick {
            onBackPressed()
        }
        // Starts collapsed with redemption disabled until loadInviteStatus gets the server's
        // answer.
        layoutBinding.expanded = false
        layoutBinding.setEnabled(false)
        val template = resources.getString(R.string.str_when_friend_join)
        // The spans below cover exactly the first occurrence of the code. For example, in "Use ABC
        // to join" with code "ABC", start is 4 and the spans run from 4 to 7.
        val inviteText = template.format(app.inviteCode)
        val start = inviteText.indexOf(app.inviteCode)
        val textBuilder = SpannableStringBuilder(inviteText)
        textBuilder.setSpan(ForegroundColorSpan(Color.BLACK), start, start + app.inviteCode.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The second argument true makes 18 a dp size rather than pixels.
        textBuilder.setSpan(AbsoluteSizeSpan(18, true), start, start + app.inviteCode.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textBuilder.setSpan(StyleSpan(
                Typeface.BOLD), start, start + app.inviteCode.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        layoutBinding.tvInviteCode.text = textBuilder
        loadInviteStatus()
    }

    /**
     * Enables redemption when the response flag is 0 and disables it for any other value. A null
     * response leaves the current state unchanged.
     */
    private fun loadInviteStatus() {
        showLoadingDialog()
        val apiParams = ApiParams()
        apiParams.put("memberId", app.memberId)
        apiParams.put("websiteId", app.websiteId)
        apiParams.put("languageCode", app.language.lang)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().isCanUseInviteCode(apiParams), object : ApiCallback() {
            override fun onFailure(exception: HttpException?) {
                dismissDialog()
                showToast(R.string.FAILED)
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                dismissDialog()
                jsonObject?.let {
                    // getIntValue yields 0 when the key is missing, so a response without "flag"
                    // enables redemption.
                    val flag = jsonObject.getIntValue("flag")
                    if (flag == 0) {
                        layoutBinding.setEnabled(true)
                    } else {
                        layoutBinding.setEnabled(false)
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_email -> {
                // The message/rfc822 type limits the chooser to email apps, and the chooser is
                // titled with the app name.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "message/rfc822"
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.str_invite_share_friend, app.inviteCode))
                startActivity(Intent.createChooser(intent, getString(R.string.app_name)))
            }
            R.id.layout_message -> {
                // smsto: with no recipient opens the messaging app so the user can pick one, with
                // the body already filled in.
                val uri = Uri.parse("smsto:")
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                intent.putExtra("sms_body", getString(R.string.str_invite_share_friend, app.inviteCode))
                startActivity(intent)
            }
            R.id.layout_facebook -> {
                // Created here on first use, so shareLink and registerFacebookLogin only have a
                // manager after this row has been tapped.
                if (callbackManager == null) {
                    callbackManager = CallbackManager.Factory.create()
                }
                // The dialog's callback hands off to ensureFacebookShare, which decides whether
                // permission is needed before sharing.
                ShareDialogs.showShareDialog(this, getString(R.string.str_invite_share_friend, app.inviteCode), "https://links.shop.example/hnsy") { ensureFacebookShare() }.show()
            }
            R.id.layout_input -> {
                // The !! relies on expanded having been set to false in initViews.
                layoutBinding.expanded = !layoutBinding.expanded!!

            }
            R.id.tv_enter -> {
                val text = layoutBinding.inputText.text.toString()
                // Only rejects blank input; submitInviteCode trims the text before sending it.
                if (text.isNotBlank()) {
                    submitInviteCode()
                } else {
                    showShortToast(getString(R.string.str_EnterInvitaitonCode))
                }
            }
        }
    }

    /**
     * Sends the trimmed code and reports success only when the response flag is 0. A null response
     * shows no toast.
     */
    private fun submitInviteCode() {
        showLoadingDialog()
        val apiParams = ApiParams().apply {
            put("memberId", app.memberId)
            put("inviteCode", layoutBinding.inputText.text.toString().trim())
        }
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().toUseInviteCodeForReward(apiParams), object : ApiCallback() {
            override fun onFailure(exception: HttpException?) {
                dismissDialog()
                showToast((R.string.FAILED))
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                dismissDialog()
                jsonObject?.let {
                    val flag = jsonObject.getIntValue("flag")
                    if (flag == 0) {
                        showShortToast(getString(R.string.SUCCESSED))
                    } else {
                        showShortToast(getString(R.string.FAILED))
                    }
                }
            }

        })
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen loses focus, including when a share app
        // opens.
        hideSoftKeyboard()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the Facebook SDK so that login and share dialogs report back. The
        // safe call covers the time before the Facebook row is tapped.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Prefers the Share dialog and registers a callback only if callbackManager exists. The
     * fallback is ShareApi, used only when there is a profile and publish permission; otherwise
     * nothing is shared.
     */
    fun shareLink(shareMessage: String, linkUrl: String) {
        val currentProfile = Profile.getCurrentProfile()
        val properties = ShareLinkContent.Builder()
                .setQuote(shareMessage)
                .setContentUrl(Uri.parse(linkUrl))
                .build()
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val dialog = ShareDialog(this)
            callbackManager?.let {
                dialog.registerCallback(it, object : FacebookCallback<Sharer.Result> {
                    override fun onSuccess(result: Sharer.Result) {
                        CustomToast.create(this@InviteFriendsActivity, getString(R.string.SUCCESSED))
                    }

                    override fun onCancel() {
                    }

                    override fun onError(error: FacebookException) {
                    }
                })
            }
            dialog.show(properties)
        } else if (currentProfile != null && hasPublishPermission()) {
            ShareApi.share(properties, null)
        }
    }

    private fun hasPublishPermission(): Boolean {
        val accessToken = AccessToken.getCurrentAccessToken()
        // Checks the current access token for the publish_actions permission; with no token, the
        // answer is false.
        return accessToken != null && accessToken.permissions.contains("publish_actions")
    }

    /**
     * With a token but no publish permission, it first requests the permission and shares from the
     * login callback. With a permission, or with no token at all, it shares immediately.
     */
    fun ensureFacebookShare() {
        if (AccessToken.getCurrentAccessToken() != null) {
            if (hasPublishPermission()) {
                shareInviteLink()
            } else {
                LoginManager.getInstance().logInWithPublishPermissions(this, listOf("publish_actions"))
                // Registered after the login request starts; the result still arrives later
                // through onActivityResult and callbackManager.
                registerFacebookLogin()
            }
        } else {
            shareInviteLink()
        }
    }

    fun shareInviteLink() {
        shareLink(getString(R.string.str_invite_share_friend, app.inviteCode), "https://links.shop.example/hnsy")
    }

    /**
     * Null until the Facebook row is tapped; every use of it is null-safe or happens after that
     * tap.
     */
    private var callbackManager: CallbackManager? = null

    private fun registerFacebookLogin() {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                shareInviteLink()
            }

            override fun onCancel() {
            }

            override fun onError(exception: FacebookException) {
                MLog.logErrorWithTag("facebook登陆", exception.message)
            }

        })

    }

    /**
     * Assigned in initViews, so any access before that throws.
     */
    lateinit var layoutBinding: InviteBaseBinding

}
