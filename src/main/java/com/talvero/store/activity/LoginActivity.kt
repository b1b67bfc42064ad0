/*
 * Runs the sign-in and sign-up screen: email login or registration, Facebook, Google and PayPal
 * sign-in, and an order-lookup mode that shows only the email. Each path calls the backend through
 * subscribeWithLifecycle with ApiParams. The third-party paths all pass through thirdPartyLogin.
 * Every successful path stores the account in the "user_info" preferences through one of three
 * save methods, and each of those ends in handleLoginSuccess. handleLoginSuccess merges the cart,
 * sends login notifications, sets RESULT_OK, and then either finishes or shows the registration
 * dialog. The fields isRegisterSuccess, registPoint and facebookData are shared across these async
 * callbacks, and Facebook and Google results come back through onActivityResult.
 */
package com.talvero.store.activity

import account.AccountHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding.EmailFormBinding
import broadcast.BroadcastActions
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.appsflyer.AppsFlyerLib
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.talvero.store.R
import com.talvero.store.activity.me.PayPalLoginActivity
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.EventMessageBean
import com.talvero.store.model.RegisterResponse
import com.talvero.store.model.ThirdLoginCallUserInfo
import com.talvero.store.model.UserInfoBean
import com.talvero.store.net.exception.HttpException
import dialog.InputDialog
import dialog.RegisterSuccessDialog
import eventbus.EventBus2
import network.RetrofitClient
import org.simple.eventbus.EventBus
import task.TaskRunner
import app.util.ActivityHelper
import app.util.AppUtils
import app.util.LanguageList
import app.util.PrefsHelper
import app.util.TextFormatter
import app.util.UrlUtils

/**
 * onClick handles every button on the screen by view id.
 */
class LoginActivity : BaseActivity2(), View.OnClickListener {

  /*** binding ***/
  lateinit var layoutBinding: EmailFormBinding

  /**
   * Privacy policy document id, copied from app.language2 in initViews. It is the key used to find
   * the terms id, and the privacy link opens it.
   */
  private var privacyPolicyId = 0
  /**
   * Terms document id for the Terms link. It stays 0 when no language in LanguageList has a
   * matching privacyPolicyId.
   */
  private var userTermsId = 0
  /**
   * Chooses how handleLoginSuccess ends: true shows the registration dialog and logs sign_up,
   * false just finishes. registerWithEmail sets it true, loginWithEmail sets it false, and
   * thirdPartyLogin sets it from the server's isNew flag.
   */
  var isRegisterSuccess: Boolean = false
  /**
   * Created on the first Facebook login and kept afterwards. onActivityResult forwards every
   * result to it while it is non-null.
   */
  private var callbackManager: CallbackManager? = null
  /**
   * Built on the first Google tap and reused on later taps.
   */
  private var googleSignInClient: GoogleSignInClient? = null

  /**
   * The email input dialog
   */
  private var inputDialog: InputDialog? = null

  /**
   * Register success return dialog
   */
  private var successDialog: RegisterSuccessDialog? = null

  /**
   * Register gift points
   */
  var registPoint = -1

  /**
   * Facebook relevant
   */
  private var facebookData: JSONObject? = null
  private val NAME = "name"
  private val ID = "id"
  private val EMAIL = "email"
  private val fieldsKey = "fields"
  /**
   * Joins to "id,name,email", sent as the Graph request's fields parameter.
   */
  private val requestFields = TextUtils.join(",", arrayOf("id", "name", "email"))

  /**
   * Request code that marks the Google sign-in result in onActivityResult.
   */
  private val googleSignInRequestCode: Int = 9002
  /**
   * Request code for the PayPal web login. Its result is handled only when resultCode is
   * RESULT_OK.
   */
  val paypalRequestCode = 12135

  /**
   * Inflates the layout and fills the form. Order matters here, because each later setText on
   * etEmail replaces the earlier one.
   */
  override fun initViews() {
    layoutBinding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_login) as EmailFormBinding
    val lastEmail = app.lastEmail
    // A saved last email pre-fills the field. The watcher isn't attached yet, so the clear icon is
    // shown by hand.
    if (!lastEmail.isNullOrBlank()) {
      layoutBinding.etEmail.setText(lastEmail)
      layoutBinding.ivClearEmail.visibility = View.VISIBLE
    }
    val userEmail = app.userEmail
    // Runs after lastEmail, so a stored userEmail wins when both exist: last email A and user
    // email B leave B in the field.
    if (!userEmail.isNullOrBlank()) {
      layoutBinding.etEmail.setText(userEmail)
    }

    // Default banner with the new-gift price. loadRegistPoint may replace it later.
    layoutBinding.tvEmailError.text = String.format(getString(R.string.KEYNAME_1610349685c1), app.newGiftPrice)

    // The isRegist extra picks the starting mode. tv_login and tv_regist flip it later, and
    // tv_enter reads it.
    layoutBinding.agreeFlag = intent.getBooleanExtra("isRegist", false)
    setupClauseLinks()
    loadRegistPoint()
    privacyPolicyId = app.language2.privacyPolicyId
    // Keeps languages whose privacyPolicyId matches the current one and takes the first match's
    // terms id. The local list shadows the field, hence this.userTermsId below.
    val userTermsId = LanguageList().languages.filter {
      it.privacyPolicyId == this.privacyPolicyId
    }
    if (userTermsId.isNotEmpty()) {
      this.userTermsId = userTermsId[0].userTermsId
    }
    val formFindOrder = intent.getBooleanExtra("formFindOrder", false)
    // Attached after the pre-fills above, so they don't trigger it, but before the lookup branch,
    // whose setText does. The watcher ignores changes in lookup mode.
    layoutBinding.etEmail.addTextChangedListener(ClearButtonWatcher(formFindOrder, this))
    // Lookup mode shows the container with the consignee email as hint text, hides submit, login,
    // password and the clear icon, and puts the passed email in the field.
    if (formFindOrder) {
      val email = intent?.getStringExtra("email")
      val consigneeEmail = intent?.getStringExtra("consigneeEmail")
      layoutBinding.layoutContainer.visibility = View.VISIBLE
      layoutBinding.tvSubmit.visibility = View.GONE
      layoutBinding.tvLogin.visibility = View.GONE
      layoutBinding.tilPassword.visibility = View.GONE
      layoutBinding.ivClearEmail.visibility = View.GONE
      layoutBinding.etEmail.setText(email)
      layoutBinding.tvHint.text = consigneeEmail
    }
  }

  /**
   * Asks the server how many points a registration grants. Errors are ignored, which leaves
   * registPoint at -1 and the default banner.
   */
  private fun loadRegistPoint() {
    subscribeWithLifecycle(RetrofitClient.getInstance().createService()
      .getPointForRegister(), object : ApiCallback() {
      override fun onError(ex: HttpException) {
      }

      override fun onSuccess(data: JSONObject) {
        if (data.containsKey("point")) {
          val point = data.getInteger("point")
          this@LoginActivity.registPoint = point
          // Only a positive count switches to the banner that names both the gift price and the
          // points. For example, 200 gives the points text, while 0 keeps the default.
          if (this@LoginActivity.registPoint > 0) {
            layoutBinding.tvEmailError.text =
              getString(R.string.KEYNAME_1627437209c1, app.newGiftPrice, registPoint.toString())
          }
        }
      }
    })
  }

  /**
   * Builds the clause sentence with two tappable, underlined, dark-grey spans. Each phrase's range
   * comes from indexOf inside ALL_CLAUSE, so both phrases must appear in it word for word. For
   * example, a phrase found at index 10 with length 5 covers 10 to 15.
   */
  fun setupClauseLinks() {
    val clause = getString(R.string.ALL_CLAUSE)
    val terms = getString(R.string.AGRE_CLAUSE)
    val priv = getString(R.string.PRIC_CLAUSE)
    val termsStart = clause.indexOf(terms)
    val termsEnd = termsStart + terms.length
    val privStart = clause.indexOf(priv)
    val privEnd = privStart + priv.length
    val ss = SpannableString(clause)
    // Terms
    ss.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {
        // userTermsId is read at tap time, so the value set later in initViews is the one used.
        AgreementActivity.start(this@LoginActivity, userTermsId)
      }

      override fun updateDrawState(ds: TextPaint) {
        // Overriding without calling super drops the default link colour, so the
        // ForegroundColorSpan colour below shows through. Only the underline is kept, and the
        // background is cleared.
        ds.bgColor = 0
        ds.isUnderlineText = true
      }
    }, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // Privacy
    ss.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {
        // Reads privacyPolicyId at tap time. One specific id is replaced by a fixed document id,
        // and every other id is passed through unchanged.
        val lanId = privacyPolicyId
        if (lanId == 72) {
          AgreementActivity.start(this@LoginActivity, 1459)
        } else {
          AgreementActivity.start(this@LoginActivity, lanId)
        }
      }

      override fun updateDrawState(ds: TextPaint) {
        ds.bgColor = 0
        ds.isUnderlineText = true
      }
    }, privStart, privEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(ForegroundColorSpan(Color.DKGRAY), termsStart, termsEnd,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    ss.setSpan(ForegroundColorSpan(Color.DKGRAY), privStart, privEnd,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    layoutBinding.tvTerms.text = ss
    // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the spans only
    // display.
    layoutBinding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
  }

  /**
   * Logs the method twice: as a "login" event through logEvent2, and as AppsFlyer "af_login" with
   * the method in af_content.
   */
  fun trackLoginEvent(event: String) {
    val bundle = Bundle()
    bundle.putString("method", event)
    logEvent2("login", bundle)
    val eventValues = HashMap<String, Any>()
    eventValues["af_content"] = event
    AppsFlyerLib.getInstance().logEvent(this, "af_login", eventValues)
  }

  /**
   * Email and password login; tv_enter has already validated both fields. A reply with an id other
   * than 0 and userState 1 counts as success and goes to saveUserInfo. userState 0 means the
   * account is inactive, and anything else is a failed login.
   */
  fun loginWithEmail() {
    // Marks this as a plain login, so handleLoginSuccess finishes instead of showing the
    // registration dialog.
    isRegisterSuccess = false
    val email = layoutBinding.etEmail.text.toString().trim()
    // The password comes from etConfirmPassword, the field tv_enter checks. etPassword holds the
    // invite code for registration.
    val pwd = layoutBinding.etConfirmPassword.text.toString().trim()
    showLoadingDialog()
    val params = ApiParams()
    params.put("email", email)
    params.put("pw", pwd)
    params.put("deviceType", "4")
    params.put("websiteId", "1")
    params.put("langCode", app.language2.lang)
    params.put("versionCode", AppUtils.versionCode(this))
    subscribeWithLifecycle(RetrofitClient.getInstance().createService().memberLogin(params),
      object : ApiCallback() {
        override fun onError(ex: HttpException) {
          dismissDialog()
          showToast(R.string.FAILED)
        }

        override fun onSuccess(data: JSONObject) {
          dismissDialog()
          val infoBean = JSON.parseObject(data.toJSONString(), UserInfoBean::class.java)
          trackLoginEvent("email")
          if (infoBean.id != 0 && infoBean.userState == 1) {
            saveUserInfo(infoBean, email, pwd, "email")
            setAnalyticsUserId(infoBean.id.toString())
            // Posts false under NEW_GIFT_DISPLAY. thirdPartyLogin does the same, but only for
            // accounts that aren't new.
            EventBus.getDefault().post(false, "NEW_GIFT_DISPLAY")
          } else if (infoBean.userState == 0) {
            dismissDialog()
            showShortToast(getString(R.string.LOGIN_INACTIVE))
          } else {
            dismissDialog()
            showShortToast(getString(R.string.LOGIN_FAILED))
          }
        }
      })
  }

  /**
   * Creates an account with member.* keys, then fetches the new member by id before saving it.
   */
  fun registerWithEmail() {
    // Set before the request so that handleLoginSuccess, reached through loadMemberById and
    // saveMemberInfo, shows the registration dialog.
    isRegisterSuccess = true
    val email = layoutBinding.etEmail.text.toString().trim()
    val pwd = layoutBinding.etConfirmPassword.text.toString().trim()
    // The etPassword field carries the optional invite code, which is sent only when it is not
    // blank.
    val inviteCode = layoutBinding.etPassword.text.toString().trim()
    val params = ApiParams()
    params.put("member.email", email)
    params.put("member.userPass", pwd)
    params.put("member.websiteId", "1")
    params.put("member.userState", 1)
    params.put("member.lang", app.language2.lang)
    params.put("member.deviceType", 4)
    params.put("member.versionCode", AppUtils.versionCode(this))
    if (!inviteCode.isNullOrBlank()) {
      params.put("member.inviteCode", inviteCode)
    }
    params.put("member.loginIp", app.userIp)
    showLoadingDialog()
    subscribeWithLifecycle(RetrofitClient.getInstance().createService().registerMember(params),
      object : ApiCallback() {
        override fun onError(ex: HttpException) {
          dismissDialog()
          showToast(R.string.FAILED)
        }

        override fun onSuccess(data: JSONObject) {
          dismissDialog()
          val registerResponse =
            JSON.parseObject(data.toJSONString(), RegisterResponse::class.java)
          // Success needs both addFlag 0 and code 0. For example, addFlag 0 with code 1 gets the
          // generic failure toast, while addFlag 2 means the email is already registered.
          if (registerResponse.addFlag == 0 && registerResponse.code == 0) {
            loadMemberById(registerResponse.id, email, pwd)
            trackLoginEvent("email")
            AppsFlyerLib.getInstance()
              .logEvent(this@LoginActivity, "af_complete_registration",
                HashMap<String, Any>())
          } else if (registerResponse.addFlag == 2) {
            showToast(R.string.LOGIN_EMAIL_HAS_BEEN_REGISTER)
          } else {
            showToast(R.string.FAILED)
          }
        }
      })
  }

  /**
   * Fetches the created member and stores it. This reply nests its fields under "member", with
   * keys such as MemberId and MemberEmail, unlike the login reply.
   */
  private fun loadMemberById(id: Int, email: String, pwd: String) {
    val params = ApiParams()
    params.put("id", id)
    subscribeWithLifecycle(RetrofitClient.getInstance().createService().getMemberInfo(params),
      object : ApiCallback() {
        // No loading dialog was shown for this call, so neither callback dismisses one.
        override fun onError(ex: HttpException) {
          showToast(R.string.FAILED)
        }

        override fun onSuccess(data: JSONObject) {
          val member = data.getJSONObject("member")
          if (member != null) {
            saveMemberInfo(member, email, pwd, "email")
            setAnalyticsUserId(member.getIntValue("MemberId").toString())
          } else {
            showToast(R.string.FAILED)
          }
        }
      })
  }

  /**
   * Used when Facebook returned no email: asks whether this Facebook id, as source 2, already has
   * an email bound. If it does, login uses that email and facebookEmailFlag is cleared. If not,
   * the user is asked for an email. A reply without isBind is treated as a failure.
   */
  private fun checkOauthBinding(oauthId: String) {
    showLoadingDialog()
    val params = ApiParams()
    params.put("websiteId", 1)
    params.put("source", 2)
    params.put("oauthId", oauthId)
    subscribeWithLifecycle(RetrofitClient.getInstance().createService()
      .isEmailBound(params), object : ApiCallback() {
      override fun onError(ex: HttpException) {
        dismissDialog()
        showShortToast(getString(R.string.FAILED))
      }

      override fun onSuccess(data: JSONObject) {
        dismissDialog()
        if (data.containsKey("isBind")) {
          if (data.getBoolean("isBind")) {
            MyApplication.getInstance().facebookEmailFlag = false
            thirdPartyLogin(facebookData!!.getString(NAME),
              data.getString("email"), facebookData!!.getString(ID),
              2, null)
          } else {
            showInputDialog()
          }
        } else {
          showShortToast(getString(R.string.FAILED))
        }
      }
    })
  }

  /**
   * Registers a new callback on the shared LoginManager each time, then starts the read-permission
   * login. The result reaches callbackManager through onActivityResult.
   */
  private fun loginWithFacebook() {
    if (callbackManager == null) {
      callbackManager = CallbackManager.Factory.create()
    }
    val loginManager = LoginManager.Companion
    loginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
      override fun onError(exception: FacebookException) {
        Log.e("loge", exception.message.toString())
      }

      override fun onSuccess(result: LoginResult) {
        // Uses the SDK's current token rather than the result object. With no token, only the
        // tracking call below runs.
        val token = AccessToken.getCurrentAccessToken()
        if (token != null) {
          showLoadingDialog()
          val request = GraphRequest.newMeRequest(token,
            GraphRequest.GraphJSONObjectCallback { _, response ->
              dismissDialog()
              if (response != null) {
                // The raw response text is parsed into facebookData. A null response leaves any
                // earlier value in place.
                facebookData = JSON.parseObject(response.getRawResponse())
              }
              // Three outcomes: an email present logs in directly and sets facebookEmailFlag; data
              // without an email goes to checkOauthBinding by Facebook id; no data at all shows a
              // failure toast.
              if (facebookData != null && facebookData!!.containsKey("email")) {
                MyApplication.getInstance().facebookEmailFlag = true
                thirdPartyLogin(facebookData!!.getString(NAME),
                  facebookData!!.getString(EMAIL), facebookData!!.getString(ID),
                  2, null)
              } else {
                if (facebookData != null) {
                  checkOauthBinding(facebookData!!.getString(ID))
                } else {
                  showShortToast(getString(R.string.FAILED))
                }
              }
            }).apply {
            val parameters = Bundle()
            parameters.putString(fieldsKey, requestFields)
            this.parameters = parameters
          }
          // Runs the request asynchronously. Its callback above dismisses the loading dialog.
          GraphRequest.executeBatchAsync(request)
        }
        trackLoginEvent("facebook")
      }

      override fun onCancel() {
      }

    })
    // Requests the email and public_profile permissions so that the Graph reply can include the
    // email field.
    loginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))

  }

  /**
   * thirdType 2-Facebook ,6-google
   */
  private fun thirdPartyLogin(userName: String, email: String, oauthId: String, thirdType: Int,
    tokenId: String?) {
    // Shared by PayPal (1), Facebook (2) and Google (6). It sends the provider's name, email and
    // id plus device info under m.* keys. idToken is non-null only for Google.
    showLoadingDialog()
    val params = ApiParams()
    params.put("m.contact", userName)
    params.put("m.email", email)
    params.put("m.lang", app.language2.lang)
    params.put("m.websiteId", 1)
    params.put("m.source", thirdType)
    params.put("m.oauthId", oauthId)
    params.put("m.deviceType", 4)
    params.put("m.versionCode", AppUtils.versionCode(this))
    params.put("m.idToken", tokenId)
    params.put("m.loginIp", app.userIp)
    subscribeWithLifecycle(RetrofitClient.getInstance().createService().thirdMemberLogin(params),
      object : ApiCallback() {
        override fun onError(ex: HttpException) {
          dismissDialog()
          showToast(R.string.FAILED)
        }

        override fun onSuccess(data: JSONObject) {
          dismissDialog()
          val infoBean =
            JSON.parseObject(data.toString(), ThirdLoginCallUserInfo::class.java)
          // For Facebook, states 1 is reported as an already registered email and stops here.
          // userState 0 then stops as inactive, and both checks run before the id check.
          if (thirdType == 2 && infoBean.states == 1) {
            showShortToast(getString(R.string.LOGIN_EMAIL_HAS_BEEN_REGISTER))
            return
          }
          if (infoBean.userState == 0) {
            showShortToast(getString(R.string.LOGIN_INACTIVE))
            return
          }
          // Name and provider id are copied onto the reply because saveThirdPartyUserInfo stores
          // them from there.
          infoBean.userName = userName
          infoBean.thirdPartUserId = oauthId
          if (infoBean.id != 0) {
            // isNew 1 marks a new account: the registration dialog appears and NEW_GIFT_DISPLAY is
            // skipped. With isNew 0, the method posts false and then finishes.
            isRegisterSuccess = infoBean.isNew == 1
            // Maps thirdType to the method label for handleLoginSuccess. Unknown types fall back
            // to "email".
            val loginType = when (thirdType) {
              1 -> {
                "paypal"
              }
              2 -> {
                "facebook"
              }
              6 -> {
                "google"
              }
              else -> {
                "email"
              }
            }
            saveThirdPartyUserInfo(infoBean, loginType)
            setAnalyticsUserId(infoBean.id.toString())
            if (infoBean.isNew != 1) {
              EventBus.getDefault().post(false, "NEW_GIFT_DISPLAY")
            }
          } else {
            showShortToast(getString(R.string.LOGIN_FAILED))
          }
        }
      })
  }

  /**
   * Writes the registration result to user_info. Id and password go through AppUtils.encrypt, and
   * consigneeName is the text before the first @ in MemberEmail.
   */
  private fun saveMemberInfo(bean: JSONObject, email: String, pwd: String, type: String) {
    val sp = PrefsHelper(this, "user_info", Context.MODE_MULTI_PROCESS)
    sp.putString("id", AppUtils.encrypt(bean.getIntValue("MemberId").toString()))
    sp.putString("userEmail", bean.getString("MemberEmail"))
    sp.putInt("userState", bean.getIntValue("MemberUserState"))
    sp.putString("type", bean.getString("MemberType"))
    sp.putString("consigneeName", bean.getString("MemberEmail").split("@")[0])
    sp.putBoolean("loginState", true)
    sp.putString("password", AppUtils.encrypt(pwd))
    // Remembers the typed email so that initViews can pre-fill it next time.
    app.saveLastEmail(email)
    AccountHelper.refresh(this)
    handleLoginSuccess(email, type)
  }

  /**
   * Stores a third-party login. For every provider, the provider user id and email go under the
   * faceBook* keys. The current Facebook token, or an empty string, goes under faceBookToken.
   */
  private fun saveThirdPartyUserInfo(infoBean: ThirdLoginCallUserInfo, type: String) {
    val sp = PrefsHelper(this, "user_info", Context.MODE_MULTI_PROCESS)
    sp.putString("id", AppUtils.encrypt(infoBean.id.toString()))
    sp.putString("userEmail", infoBean.email)
    sp.putInt("userState", infoBean.userState)
    if (!TextUtils.isEmpty(infoBean.userName)) {
      sp.putString("consigneeName", infoBean.userName)
    } else {
      sp.putString("consigneeName", infoBean.email.trim().split("@")[0])
    }
    sp.putInt("loginSource", infoBean.source)
    sp.putString("type", infoBean.type)
    sp.putBoolean("loginState", true)
    sp.putString("faceBookUserID", infoBean.thirdPartUserId)
    sp.putString("faceBookUserEmail", infoBean.email)
    // Any exception while reading the token is swallowed, so the save and handleLoginSuccess still
    // run.
    try {
      val token = AccessToken.getCurrentAccessToken()
      var faceBookToken = ""
      if (token != null) {
        faceBookToken = token.token
      }
      sp.putString("faceBookToken", faceBookToken)
    } catch (e: Exception) {
    }
    // Clears the remembered email, so the next initViews does not pre-fill from it.
    MyApplication.getInstance().saveLastEmail("")
    handleLoginSuccess(infoBean.email, type)
  }

  /**
   * Hands the user id to TaskRunner under a fixed task code. A null id is skipped.
   */
  private fun setAnalyticsUserId(data: String?) {
    if (data == null) {
      return
    }
    TaskRunner.submit(5324, data, null)
  }

  /**
   * Stores an email login. consigneeName falls back to the text before the first @ in the email
   * when the server sent none, and the remembered email is updated.
   */
  fun saveUserInfo(bean: UserInfoBean, email: String, pwd: String?, method: String) {
    val sp = PrefsHelper(this, "user_info", Context.MODE_MULTI_PROCESS)
    sp.putString("id", AppUtils.encrypt(bean.id.toString()))
    sp.putString("userEmail", email)
    sp.putInt("userState", bean.userState)
    if (!TextUtils.isEmpty(bean.consigneeName)) {
      sp.putString("consigneeName", bean.consigneeName)
    } else {
      sp.putString("consigneeName", email.split("@")[0])
    }
    sp.putString("password", AppUtils.encrypt(pwd))
    sp.putString("type", bean.type)
    sp.putBoolean("loginState", true)
    MyApplication.getInstance().saveLastEmail(email)
    handleLoginSuccess(email, method)
  }

  /**
   * Final step for every login path: asks the server to merge the shopping cart for
   * MyApplication's memberId under the current language and cookie id. On error the screen stays
   * open with a toast.
   */
  fun handleLoginSuccess(email: String, method: String) {
    showLoadingDialog()
    /** callback to API */
    val params = ApiParams()
    params.put("languageCode", MyApplication.getInstance().language2.lang)
    params.put("cookieId", AppUtils.cookieId(this))
    params.put("memberId", MyApplication.getInstance().memberId)
    params.put("loginType", 0)
    params.put("websiteId", 1)
    params.put("websiteIdLastView", 1)
    subscribeWithLifecycle(RetrofitClient.getInstance().createService().mergeShoppingCart(params),
      object : ApiCallback() {
        override fun onError(ex: HttpException) {
          dismissDialog()
          showToast(R.string.FAILED)
        }

        @SuppressLint("StringFormatInvalid")
        override fun onSuccess(data: JSONObject) {
          dismissDialog()
          // Login is announced three ways: a system broadcast, tagged posts on the simple
          // EventBus, and a LOGIN_SUCCESS message on EventBus2.
          val intent = Intent(BroadcastActions.ACTION_LOGIN)
          this@LoginActivity.sendBroadcast(intent)
          EventBus.getDefault().post(Any(), "ADD_GOODS_REFRESH_BAG")
          EventBus.getDefault().post(Any(), "REFRESH_BUG_NUM")
          EventBus2.getInstance()
            .post(EventMessageBean(EventMessageBean.MessageType.LOGIN_SUCCESS.ordinal))
          EventBus.getDefault().post(Any(), "REFRESH_PUSH_TOKEN")
          // RESULT_OK is set before either ending, so a caller that started this screen for a
          // result sees success.
          setResult(RESULT_OK)
          if (isRegisterSuccess) {
            val bundle1 = Bundle()
            bundle1.putString("method", method)
            logEvent2("sign_up", bundle1)
            // The dialog is built once, and either of its actions closes this screen.
            if (successDialog == null) {
              successDialog = object : RegisterSuccessDialog(this@LoginActivity) {
                override fun onPrimaryAction() {
                  super.onPrimaryAction()
                  this@LoginActivity.finish()
                }

                override fun onSecondaryAction() {
                  super.onSecondaryAction()
                  this@LoginActivity.finish()
                }
              }
            }
            var textSpan: SpannableString? = null
            // Only a positive registPoint gives the dialog a title, with the count highlighted.
            // For example, 200 highlights "200" in the formatted title; otherwise the title span
            // stays null.
            if (registPoint > 0) {
              val title = getString(R.string.KEYNAME_1626671221c1, registPoint.toString())
              textSpan = TextFormatter.highlightBoldText(title, registPoint.toString(),
                ContextCompat.getColor(this@LoginActivity, R.color.cD41818))
            }
            successDialog?.showDetails(textSpan,
              getString(R.string.KEYNAME_1626671225c1, email));
          } else {
            finish()
          }
        }
      })
  }

  /**
   * Asks for an email when Facebook gave none and none is bound. Submit needs a valid, non-blank
   * email and logs in with it. Skip logs in with an address built from the Facebook id and clears
   * facebookEmailFlag.
   */
  fun showInputDialog() {
    if (inputDialog == null) {
      // Created once; later calls show the same dialog again with the same callbacks.
      inputDialog = object : InputDialog(this@LoginActivity) {
        override fun onSubmit(inputText: String) {
          if (inputText.isNullOrBlank()) {
            showToast(R.string.LOGIN_EMAIL_NOT_NULL)
            return
          }
          if (AppUtils.isValidEmail(inputText)) {
            inputDialog?.dismiss()
            thirdPartyLogin(facebookData!!.getString(NAME), inputText,
              facebookData!!.getString(ID), 2, null)
          } else {
            showToast(R.string.INVALID_EMAIL)
          }
        }

        override fun onSkip() {
          super.onSkip()
          MyApplication.getInstance().facebookEmailFlag = false
          thirdPartyLogin(facebookData!!.getString(NAME),
            "${facebookData!!.getString(ID)}@shop.example",
            facebookData!!.getString(ID), 2, null)
        }
      }
    }
    inputDialog?.show(getString(R.string.Prompt_to_enter_the_mailbox_address),
      getString(R.string.PRODUCT_DETAIL_WRITE_LABEL_EMAIL))
  }

  /**
   * Gets a PayPal authorization URL from the server and opens it in PayPalLoginActivity. The auth
   * code comes back in onActivityResult under paypalRequestCode.
   */
  private fun loginWithPayPal() {
    showLoadingDialog()
    val params = ApiParams()
    params.put("returnUrl", "http://app.android.shop.example/return")
    subscribeWithLifecycle(RetrofitClient.getInstance().createService()
      .getPayPalRedirectUrl(params), object : ApiCallback() {
      override fun onError(ex: HttpException) {
        dismissDialog()
        showToast(R.string.FAILED)
      }

      override fun onSuccess(data: JSONObject) {
        dismissDialog()
        val redirectUrl = data.getString("redirectUrl")
        if (!redirectUrl.isNullOrBlank()) {
          val intent =
            Intent(this@LoginActivity, PayPalLoginActivity::class.java)
          intent.putExtra("title", resources.getString(R.string.paypal_login))
          intent.putExtra("way", true)
          intent.putExtra("content", data.getString("redirectUrl"))
          startActivityForResult(intent, paypalRequestCode)
        } else {
          showToast(R.string.FAILED)
        }
      }
    })
  }

  /**
   * Every result goes to the Facebook callbackManager when one exists. Google results are handled
   * by request code whatever the resultCode, while PayPal also requires RESULT_OK.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (callbackManager != null) {
      callbackManager!!.onActivityResult(requestCode, resultCode, data)
    }

    if (requestCode == googleSignInRequestCode) {
      // With no data or an unsuccessful status, only the status code is logged. A missing name,
      // email or id is sent as an empty string.
      val result = if (data != null) {
        Auth.GoogleSignInApi.getSignInResultFromIntent(data)
      } else {
        null
      }
      if (result != null && result!!.isSuccess) {
        val account = result!!.signInAccount
        if (account != null) {
          thirdPartyLogin(account!!.displayName ?: "", account!!.email ?: "", account.id ?: "",
            6, account.idToken)
        }
      } else {
        Log.e("loge", "code:${result?.status?.statusCode}")
      }
      trackLoginEvent("google")
    }

    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == paypalRequestCode) {
        val authCode = data?.getStringExtra("authCode")
        loginWithPayPalAuthCode(authCode)
        trackLoginEvent("paypal")
      }
    }
  }

  /**
   * URL-decodes the auth code, exchanges it for PayPal user info, and logs in through
   * thirdPartyLogin as source 1. The email serves as both name and email, and userId as the oauth
   * id.
   */
  fun loginWithPayPalAuthCode(authCode: String?) {
    showLoadingDialog()
    val params = ApiParams()
    params.put("authCode", UrlUtils.decodeUrl(authCode))
    subscribeWithLifecycle(RetrofitClient.getInstance().createService().getPayPalUserInfo(params),
      object : ApiCallback() {
        override fun onError(ex: HttpException) {
          dismissDialog()
          showShortToast(getString(R.string.FAILED))
        }

        override fun onSuccess(data: JSONObject) {
          if (data.containsKey("userInfo")) {
            val userObj = data.getJSONObject("userInfo")
            if (userObj != null) {
              thirdPartyLogin(userObj.getString("email"), userObj.getString("email"),
                userObj.getString("userId"), 1, null)
            }
          } else {
            showToast(R.string.FAILED)
          }
        }
      })

  }

  /**
   * After the normal back handling, calls ActivityHelper.finishAll with this activity. iv_close
   * uses the same path.
   */
  override fun onBackPressed() {
    super.onBackPressed()
    ActivityHelper.finishAll(this)
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.iv_close -> this.onBackPressed()
      R.id.iv_clear -> {
        layoutBinding.etEmail.text.clear()
      }
      R.id.tv_login -> {
        // tv_login and tv_regist only switch agreeFlag, which tv_enter then uses to choose login
        // or registration.
        layoutBinding.agreeFlag = false
      }
      R.id.tv_regist -> {
        layoutBinding.agreeFlag = true
      }
      R.id.tv_forgot -> {
        startActivity(Intent(this, ForgotPwdActivity::class.java))
      }
      // Checks run in order: email blank, email invalid, password blank, password shorter than 5
      // characters. The first failure sets an error and stops; for example, a 4-character password
      // shows LESS_THAN_5. Email errors go on tilPassword, password errors on tilConfirmPassword.
      R.id.tv_enter -> {
        if (layoutBinding.etEmail.text.toString().trim().isNullOrBlank()) {
          layoutBinding.tilPassword.error = getString(R.string.LOGIN_EMAIL_NOT_NULL)
          return
        } else if (!AppUtils.isValidEmail(layoutBinding.etEmail.text.toString().trim())) {
          layoutBinding.tilPassword.error = getString(R.string.FORGOT_EMAIL_NOTE_TEXT)
          return
        }
        if (layoutBinding.etConfirmPassword.text.toString().trim().isNullOrBlank()) {
          layoutBinding.tilConfirmPassword.error = getString(R.string.LOGIN_PWD_PWD_NOT_NULL)
          return
        } else if (layoutBinding.etConfirmPassword.text.toString().trim().length < 5) {
          layoutBinding.tilConfirmPassword.error = getString(R.string.LESS_THAN_5)
          return
        }
        // agreeFlag is nullable and read with !!, so initViews must have set it.
        if (layoutBinding.agreeFlag!!) {
          this.registerWithEmail()
        } else {
          this.loginWithEmail()
        }
      }

      R.id.iv_facebook -> {
        loginWithFacebook()
      }

      R.id.iv_google -> {
        if (googleSignInClient == null) {
          // Requests an id token for the server client id, plus the email and id, so
          // thirdPartyLogin can send all three.
          val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(resources.getString(R.string.server_client_id))
            .requestEmail().requestId().build()
          googleSignInClient = GoogleSignIn.getClient(this, gso)
        }
        startActivityForResult(googleSignInClient?.signInIntent, googleSignInRequestCode)
      }

      R.id.iv_paypal -> {
        loginWithPayPal()
      }
    }
  }

  companion object {
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. formRegister becomes the
     * isRegist extra that initViews reads.
     */
    fun start(context: Context, formRegister: Boolean) {
      val intent = Intent(context, LoginActivity::class.java)
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      intent.putExtra("isRegist", formRegister)
      context.startActivity(intent)
    }
  }
}
