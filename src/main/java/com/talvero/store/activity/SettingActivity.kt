/*
 * Drives the settings screen: it binds the layout and fills the region, language, currency and
 * environment labels from the application object and its memory cache. For a logged-in member it
 * also asks the server for email-verification status. The country, currency and email-verification
 * screens are started with request codes, and onActivityResult uses those codes to refresh the
 * matching label. The activity registers with EventBus in initViews and unregisters in onDestroy,
 * so while it exists a MODIFY_USER_INFO_SUCCESS event reloads member info. Logout signs out of the
 * provider used to log in, clears stored user prefs and restarts NewMainActivity in a fresh task.
 */
package com.talvero.store.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.appindexing.FirebaseAppIndex
import com.talvero.store.R
import com.talvero.store.Welcome
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.AllCountiesBean
import com.talvero.store.model.EventMessageBean
import com.talvero.store.model.MemberInfoBean
import com.talvero.store.model.VerifiedEmailBean
import com.talvero.store.model.VersionInfoBean
import network.RetrofitClient
import com.talvero.store.net.exception.HttpException
import com.talvero.store.util.MLog
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import dialog.TipsDialog
import app.binding.AbstractToggleBinding
import push.PushHelper
import app.util.AppUtils
import app.util.CacheUtils
import app.util.PrefsHelper
import app.util.PrefsUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the click listener for the settings rows; onClick picks the action from the clicked
 * view's id.
 */
class SettingActivity : BaseActivity2(), View.OnClickListener {

    lateinit var layoutBinding: AbstractToggleBinding
    /**
     * Built on the first Google logout and reused after that.
     */
    var googleSignInClient: GoogleSignInClient? = null
    /**
     * Built on the first logout tap and reused on later taps, so the dialog and its texts are set
     * up only once.
     */
    private var confirmDialog: TipsDialog? = null

    override fun initViews() {
        // Must run first, because every later step writes into this binding.
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting)
        layoutBinding.mTitleBar.setCenterText(R.string.maintab_setting)
        layoutBinding.mTitleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        // enabled follows login state, and checked starts false; only a successful
        // loadVerifiedEmail reply can set it true.
        layoutBinding.setEnabled(app.isLoggedIn)
        layoutBinding.setChecked(false)
        // The CurrentCountryId key holds the AllCountiesBean chosen in the country picker, which
        // onActivityResult writes; if it is absent, the region label keeps its layout text.
        val myMemoryCache = app?.cache
        //区域
        if (myMemoryCache != null) {
            val countyBean = myMemoryCache.getObject("CurrentCountryId")
            if (countyBean != null) {
                layoutBinding.mLabel8.text = (countyBean as AllCountiesBean).name
            }
        }
        //语言
        layoutBinding.mLabel6.text = app.language2.name
        //货币
        layoutBinding.mLabel3.text = "${app.currency.currencySign}  ${app.currency.currencyName}"
        // Shows which server environment is in use, chosen by MLog.serverEnabled.
        layoutBinding.mLabel4.text =
            if (MLog.serverEnabled) {
                "线上环境"
            } else {
                "线下环境"
            }

        // Member requests are made only when logged in, since they send app.memberId.
        if (app.isLoggedIn) {
            showUserInfo()
            loadVerifiedEmail()
        }
        // onDestroy undoes this; without it, onEvent would never receive member updates.
        EventBus.getDefault().register(this)
        // Runs for guests too, since it sends only country, language and device type.
        loadCountryFlag()
    }

    /**
     * Asks the server whether the member has a verified email, and any error resets checked to
     * false. It runs at startup and again when VerifyEmailActivity returns RESULT_OK.
     */
    fun loadVerifiedEmail() {
        val params = ApiParams()
        params.put("memberId", app.memberId)
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService()
                .hasVerifyMail(params), object : ApiCallback() {
                override fun onError(e: HttpException?) {
                    layoutBinding.setChecked(false)
                }

                override fun onSuccess(data: JSONObject?) {
                    if (data != null) {
                        val verifiedBean = JSON.toJavaObject(data, VerifiedEmailBean::class.java)
                        layoutBinding.setChecked(verifiedBean.result)
                        if (verifiedBean.result) {
                            // Only the first character of the email is shown, followed by a space
                            // string and a fixed string resource.
                            verifiedBean.email?.let {
                                layoutBinding.mLabel10.text =
                                    it[0] + getString(R.string.space_str) + getString(R.string.KEYNAME_1626671209c1)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Shows row five only when the reply has flag equal to 1. A missing flag, any other value or
     * an error leaves the row as the layout set it.
     */
    private fun loadCountryFlag() {
        val param = ApiParams()
        param.put("countryCode", app.userCountryCode)
        param.put("langCode", app.language2.lang)
        param.put("deviceType", 4)
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService()
                .getCountryFlag(param), object : ApiCallback() {
                override fun onError(ex: HttpException) {
                }

                override fun onSuccess(data: JSONObject) {
                    if (data.containsKey("flag") && data.getIntValue("flag") == 1) {
                        layoutBinding.mRowFive.visibility = View.VISIBLE
                    }
                }
            })
    }

    /**
     * Sends the stored push token for the current member, and an empty or missing token sends
     * nothing. The same token fills both the token and fcmToken fields, and the reply is ignored.
     */
    private fun uploadPushToken() {
        val token = PrefsUtils.getPrefs(this).getString("pushToken", "")
        if (!token.isNullOrEmpty()) {
            val params = ApiParams()
            params.put("mt.memberId", app.memberId)
            params.put("mt.token", token)
            params.put("mt.fcmToken", token)
            subscribeWithLifecycle(
                RetrofitClient.getInstance().createService().updatePushToken(params),
                EmptyCallback()
            )
        }
    }

    /**
     * Ignores both outcomes, for requests whose reply is not needed.
     */
    private class EmptyCallback : ApiCallback() {
        override fun onError(ex: HttpException) {
        }

        override fun onSuccess(data: JSONObject) {
        }
    }

    /**
     * Fetches the latest release info and passes it to UpdateReminder.showIfNeeded with
     * activeCheck false. That skips the once-a-day and three-shows limits, and shows a no-update
     * toast when the version is not above the threshold. A reply without info, or an error, shows
     * nothing.
     */
    private fun checkVersion() {
        val params = ApiParams()
        params.put("deviceType", 4)
        params.put("lang", MyApplication.getInstance().language2.lang)
        val call = RetrofitClient.getInstance().createService()
            .getLastPushRelease(params)
        subscribeWithLifecycle(call, object : ApiCallback() {
            override fun onError(e: HttpException?) {
            }

            override fun onSuccess(data: JSONObject?) {
                val jsonObject = data?.getJSONObject("info")
                jsonObject?.let {
                    val info = JSON.toJavaObject(it, VersionInfoBean::class.java)
                    info?.let { version ->
                        UpdateActivity.UpdateReminder.showIfNeeded(this@SettingActivity, version, false)
                    }
                }
            }
        })
    }

    /**
     * Only RESULT_OK results are acted on, so a cancelled screen leaves the labels unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == requestCurrencyCode) {
                // The label is rebuilt from app.currency; the returned intent is not read.
                layoutBinding.mLabel3.text = "${app.currency.currencySign}  ${app.currency.currencyName}"
            } else if (requestCode == requestCountryCode) {
                data?.let {
                    // The cast throws unless the picker put an AllCountiesBean under data. The
                    // bean is cached so that initViews shows it the next time the screen opens.
                    val bean = it.getSerializableExtra("data") as AllCountiesBean
                    val myMemoryCache = app.cache
                    myMemoryCache.put("CurrentCountryId", bean)
                    layoutBinding.mLabel8.text = bean.name
                }
            } else if (requestCode == requestVerifyEmailCode) {
                // Asks the server again instead of reading the result intent, so the checked state
                // follows the server.
                loadVerifiedEmail()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layout_user -> {
                startActivity(Intent(this, ModifyUserInfoActivity::class.java))
            }
            R.id.tv_verify_current -> {
                // Verifies the email already on the account.
                val email = app.userEmail
                startVerifyEmail(email)
            }
            R.id.tv_verify_another -> {
                val email = layoutBinding.mInput.text.toString()
                // A blank field or an invalid address shows a toast and stops; only a valid
                // address opens the verification screen.
                if (email.isNullOrBlank()) {
                    showToast(R.string.LOGIN_EMAIL_NOT_NULL)
                    return
                } else if (AppUtils.isValidEmail(email)) {
                    startVerifyEmail(email)
                } else {
                    showToast(R.string.INVALID_EMAIL)
                    return
                }
            }
            R.id.layout_ship -> {
                //区域
                startActivityForResult(
                    Intent(this, SelectCountryActivity::class.java),
                    requestCountryCode
                )
            }
            R.id.layout_language -> {
                //语言
                startActivity(Intent(this, ModifyLanguageActivity::class.java))
            }
            R.id.layout_currency -> {
                //货币
                startActivityForResult(
                    Intent(this, ModifyCurrencyActivity::class.java),
                    requestCurrencyCode
                )
            }
            R.id.layout_user_agreement -> {
                AgreementActivity.start(
                    this,
                    app.language2.userTermsId
                )
            }
            R.id.layout_privaty_policy -> {
                AgreementActivity.start(
                    this,
                    if (app.language2.privacyPolicyId == 72) 1459 else app.language2.privacyPolicyId
                )
            }
            R.id.layout_cache -> {
                // The cache is cleared first, then the remaining size is read back for the label.
                // A failure while measuring is only printed, and the old label stays.
                CacheUtils.clearCache(this)
                try {
                    val data = CacheUtils.getCacheSizeText(this)
                    layoutBinding.mLabel2.text = data
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.layout_rate -> {
                val uri =
                    Uri.parse("https://play.google.com/store/apps/details?id=com.talvero.store")
                // Opens the app's store listing in whatever app handles a VIEW intent.
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            R.id.layout_version -> {
                // With no network the check is skipped and a toast is shown.
                if (app.isNetworkAvailable) {
                    checkVersion()
                } else {
                    showToast(R.string.error_network_Unavailable)
                }
            }
            R.id.layout_debug -> {
                // Debug mode becomes true unless MLog is set to Mode_OffLine. Stored user prefs
                // are cleared, and after 2000 ms the posted block calls app.killApp and then
                // starts Welcome in a new task.
                app.isDebugMode = MLog.debugMode != MLog.DebugControl.Mode_OffLine
                showShortToast("2s之后程序自动关闭，然后重启")
                PrefsHelper(this, "user_info", 4).clear()
                layoutBinding.mRowFour.postDelayed({
                    app.killApp()
                    val intent = Intent(this, Welcome::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }, 2000)
            }
            R.id.layout_change_pwd -> {
                startActivity(Intent(this, ModifyPwdActivity::class.java))
            }
            R.id.tv_logout -> {
                if (confirmDialog == null) {
                    confirmDialog = object : TipsDialog(this) {
                        override fun onPositiveAction() {
                            super.onPositiveAction()
                            // Signs out of whichever provider the login flags name. For Google, a
                            // client is built with the server client id if none exists yet;
                            // Facebook uses its shared LoginManager.
                            if (app.isSourceSixLogin) {
                                //使用google登录用
                                if (googleSignInClient == null) {
                                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                        .requestIdToken(getString(R.string.server_client_id))
                                        .requestEmail()
                                        .requestId()
                                        .build()
                                    googleSignInClient = GoogleSignIn.getClient(this@SettingActivity, gso)
                                }
                                googleSignInClient?.signOut()
                            } else if (app.isFacebookLogin) {
                                LoginManager.getInstance().logOut()
                            }
                            // Uploads the stored push token for the member before local push state
                            // is reset. A failure in PushHelper.setPushToken is ignored so logout
                            // continues.
                            uploadPushToken()
                            MyApplication.getInstance().flag = false
                            try {
                                PushHelper.setPushToken(null)
                            } catch (e: Exception) {
                            }
                            // Clears the app index entries and stored user prefs, then opens
                            // NewMainActivity with NEW_TASK and CLEAR_TASK, so the old back stack,
                            // including this screen, is dropped.
                            FirebaseAppIndex.getInstance(this@SettingActivity).removeAll()
                            PrefsHelper(this@SettingActivity, "user_info", 4).clear()
                            val intent = Intent(this@SettingActivity, NewMainActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            startActivity(intent)
                            app.bugNum = 0
                        }
                    }
                    // The message and button texts are set only once, when the dialog is first
                    // built.
                    confirmDialog?.showMessageRes(R.string.logout_confirm_txt)
                    confirmDialog?.setPositiveText(R.string.enable_push)
                    confirmDialog?.setNegativeText(R.string.disenable_push)
                }

                // Shown on every tap, whether the dialog was just built or reused.
                confirmDialog?.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(message: EventMessageBean) {
        // Only MODIFY_USER_INFO_SUCCESS, compared by ordinal, triggers a reload; other types are
        // ignored.
        if (message.type == EventMessageBean.MessageType.MODIFY_USER_INFO_SUCCESS.ordinal) {
            loadMemberInfo()
        }
    }

    /**
     * Reloads member details by memberId and updates app.userName, userSex and memberBirthday
     * along with the name label. An error shows a FAILED toast.
     */
    fun loadMemberInfo() {
        val params = ApiParams()
        params.put("id", app.memberId)
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService()
                .getMemberInfo(params), object : ApiCallback() {
                override fun onError(ex: HttpException) {
                    showShortToast(getString(R.string.FAILED))
                }

                override fun onSuccess(data: JSONObject?) {
                    val memInfo = data?.getJSONObject("member")
                    memInfo?.let {
                        val memberInfo = JSON.toJavaObject(memInfo, MemberInfoBean::class.java)
                        memberInfo?.let { mem ->
                            var consignee = ""
                            consignee = if (!mem.memberContact.replace("|", "").isBlank()) {
                                mem.memberContact
                            } else {
                                if (!mem.memberEmail.isBlank()) {
                                    mem.memberEmail.split("@")[0]
                                } else {
                                    ""
                                }
                            }
                            app.userName = consignee
                            // Pipes are shown as spaces, so "first|last" displays as "first last".
                            layoutBinding.mLabel9.text =
                                app.userName.replace("|", " ")

                            // The match ignores case: "1" or MEN gives 1, "2" or WOMEN gives 2,
                            // and anything else gives 0.
                            app.userSex = when (mem.memberSex.uppercase()) {
                                //1男，2女，其他不选择
                                "1", "MEN" -> 1
                                "2", "WOMEN" -> 2
                                else -> 0
                            }
                            app.memberBirthday = mem.memberBirthday
                        }
                    }
                }
            })
    }

    /**
     * The result comes back under requestVerifyEmailCode, which makes onActivityResult call
     * loadVerifiedEmail.
     */
    fun startVerifyEmail(email: String) {
        val intent = Intent(this, VerifyEmailActivity::class.java)
        intent.putExtra("email", email)
        startActivityForResult(intent, requestVerifyEmailCode)
    }

    private fun showUserInfo() {
        layoutBinding.mLabel9.text = app.userName.replace("|", " ")
        layoutBinding.mLabel5.text = app.userEmail
        // The same email is also inserted into a formatted string resource.
        layoutBinding.mLabel12.text = getString(R.string.KEYNAME_1626671254c1, app.userEmail)
    }

    /**
     * Request codes for startActivityForResult. They must stay distinct, since onActivityResult
     * tells results apart only by these values.
     */
    private val requestCountryCode = 10002
    private val requestCurrencyCode = 10003
    private val requestVerifyEmailCode = 10004
}
