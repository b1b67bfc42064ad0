/*
 * Runs a points-lottery screen. initViews binds the layout, sets up the task grid and the advert
 * list, prepares the box animations and starts the first loads, and onResume reloads the tasks and
 * the chance counts. loadLotteryTimes fills lotteryTimes and points from the server, and
 * startLottery spends one of them on a draw request. A successful draw starts the animation chain
 * rotateAnim, then effect, top and bottom, and the end of bottomAnim hands lotteryResult to
 * resultHandler. The invite link built at the end of initViews is shared through a Facebook
 * ShareDialog, and callbackManager is fed from onActivityResult so the login and share callbacks
 * registered on it can fire.
 */
package com.talvero.store.activity

import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.talvero.store.R
import com.talvero.store.activity.home.AdvertClickHandler
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.AdvertBean
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.MPointsForPointBean
import com.talvero.store.model.MPointsLotteryResultBean
import com.talvero.store.model.MPointsLotteryTimesBean
import com.talvero.store.model.MPointsTaskBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.util.MLog
import com.talvero.store.view.dialog.CustomToast
import app.binding.AdvertBinding
import app.binding.PointsTaskBindingBase
import app.binding.ProductInfoBinding
import decoration.DividerItemDecoration
import dialog.BaseResultHandler
import network.RetrofitClient
import share.MessageDialogHelper
import com.facebook.share.Sharer.Result as ShareResult
import app.util.LanguageList
import app.util.ShareDialogs
import java.util.Arrays

/**
 * M点抽奖
 *
 */

class MPointsLotteryActivity : BaseActivity2(), View.OnClickListener {

    /**
     * Set in initViews. Every method that touches it must run after that, or the lateinit access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var layoutBinding: ProductInfoBinding

    /**
     * Filled by loadLotteryTasks. Each row binds a task and routes clicks on its taskPoints view
     * to onTaskItemClick.
     */
    lateinit var taskAdapter: HeaderFooterAdapter<MPointsTaskBean>

    /**
     * Filled by loadActivityAdverts. onAdvertItemClick reads items back from it by position.
     */
    lateinit var activityAdapter: HeaderFooterAdapter<AdvertBean>

    /**
     * All four animations are created in initAnimations and cancelled in onDestroy, so
     * initAnimations must have run before the activity is destroyed.
     */
    lateinit var rotateAnim: Animation
    lateinit var topAnim: Animation
    lateinit var bottomAnim: Animation
    lateinit var effectAnim: Animation

    /**
     * Created the first time bottomAnim ends and reused for every later draw.
     */
    var resultHandler: BaseResultHandler? = null

    /**
     * Free draw chances, summed over all non-point-exchange chance entries and clamped at 0. It is
     * decremented locally after each successful draw.
     */
    var lotteryTimes: Int = 0

    /**
     * Balance of the point-exchange chance entry. One is spent locally only when lotteryTimes is
     * already 0.
     */
    var points: Int = 0

    /**
     * Last draw response parsed by startLottery, read when bottomAnim ends.
     */
    var lotteryResult: MPointsLotteryResultBean? = null


    /**
     * Created in initViews. Both the login callback and the share dialog callback are registered
     * on it.
     */
    lateinit var callbackManager: CallbackManager

    /**
     * 检查分享权限
     */
    private fun hasPublishPermission(): Boolean {
        val accessToken = AccessToken.getCurrentAccessToken()
        // A missing token counts as no permission, so this is true only for a logged-in token that
        // was granted publish_actions.
        return accessToken != null && accessToken.permissions.contains("publish_actions")
    }

    fun initAnimations() {
        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_box_shake)
        // Three repeats in REVERSE mode give four passes that alternate direction before
        // onAnimationEnd fires.
        rotateAnim.repeatCount = 3
        rotateAnim.repeatMode = Animation.REVERSE
        rotateAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                // Marks the box as opened, then starts three animations at once: effectAnim on
                // iconExtra, topAnim on iconBottom and bottomAnim on iconTop. Only bottomAnim has
                // a listener, so its duration decides when the result appears.
                layoutBinding.setChecked(true)
                layoutBinding.iconExtra.startAnimation(effectAnim)
                layoutBinding.iconBottom.startAnimation(topAnim)
                layoutBinding.iconTop.startAnimation(bottomAnim)
            }
        })

        effectAnim = AnimationUtils.loadAnimation(this, R.anim.anim_box_effect)
        topAnim = AnimationUtils.loadAnimation(this, R.anim.anim_box_top)
        bottomAnim = AnimationUtils.loadAnimation(this, R.anim.anim_box_bottom)
        bottomAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                // onEnd and onCancel reset the views the same way: they clear the three animations
                // and set checked back to false, which returns the box to its closed look for the
                // next draw.
                if (resultHandler == null) {
                    resultHandler = object : BaseResultHandler(this@MPointsLotteryActivity) {
                        override fun onEnd() {
                            layoutBinding.iconExtra.clearAnimation()
                            layoutBinding.iconBottom.clearAnimation()
                            layoutBinding.iconTop.clearAnimation()
                            layoutBinding.setChecked(false)
                        }

                        override fun onCancel() {
                            layoutBinding.iconExtra.clearAnimation()
                            layoutBinding.iconBottom.clearAnimation()
                            layoutBinding.iconTop.clearAnimation()
                            layoutBinding.setChecked(false)
                        }
                    }
                }
                // When no response has been parsed, no result dialog is shown.
                lotteryResult?.let { result ->
                    resultHandler?.showResult(result, app)
                }
            }
        })
    }

    /**
     * 注册登录回调
     */
    private fun registerLoginCallback() {
        // On success sharing resumes through shareInviteLink. Errors are only logged and a cancel
        // does nothing, so the user must tap invite again.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
                MLog.logErrorWithTag("facebook登陆", error.message)
            }

            override fun onSuccess(result: LoginResult) {
                shareInviteLink()
            }
        })
    }

    /**
     * 分享连接
     */
    private var shareUrl: String = ""

    /**
     * 分享邀请连接
     */
    fun shareInviteLink() {
        // The same string resource serves as the quote here and as the dialog title in
        // showInviteDialog.
        showShareDialog(getString(R.string.KEYNAME_1627883345c1), shareUrl)
    }

    /**
     * The dialog's action lambda runs shareWithPermission, so the permission check happens only
     * when the user picks sharing.
     */
    fun showInviteDialog() =
        ShareDialogs.showShareDialog(this, getString(R.string.KEYNAME_1627883345c1), shareUrl) {
            shareWithPermission()
        }.show()

    /**
     * Asks the server for one draw. The local counters and the animation change only when the
     * returned flag is SUCCESS.
     */
    fun startLottery() {
        showLoadingDialog()
        // Hiding the start area while the draw request runs keeps it from being tapped again; it
        // is made visible again when the request returns.
        layoutBinding.rootLayout.visibility = View.GONE
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("websiteId", app.websiteId)
        params.put("lang", app.language2.lang)
        params.put("deviceType", 4)
        // isUsePoint is 1 when the binding's count is 0 and 0 otherwise. count comes from the
        // point field read in loadLotteryTimes, so for example count 0 sends 1.
        params.put("isUsePoint", if (layoutBinding.count == 0) 1 else 0)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().toLuckyDraw(params), object : ApiCallback() {
            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                layoutBinding.rootLayout.visibility = View.VISIBLE
                if (null == data) {
                    return
                }
                // The result is stored before the flag check, so bottomAnim later shows this
                // response.
                lotteryResult = JSON.toJavaObject(data, MPointsLotteryResultBean::class.java)
                // A flag that matches none of the three branches only restores the start area.
                when (lotteryResult?.flag) {
                    MPointsLotteryResultBean.LotteryResultFlag.ABNORMAL.flag -> showToast(R.string.KEYNAME_1627372002c1)
                    MPointsLotteryResultBean.LotteryResultFlag.SUCCESS.flag -> {
                        // Free chances are spent before points. For example, lotteryTimes 1 and
                        // points 0 becomes 0 and 0, the level shows 0 and the button is disabled.
                        if (lotteryTimes > 0) {
                            lotteryTimes--
                            layoutBinding.setLevel(lotteryTimes)
                        } else {
                            points--
                        }
                        layoutBinding.setEnabled((lotteryTimes > 0 || points > 0))

                        // The result dialog appears only after this animation and the three that
                        // follow it have run.
                        layoutBinding.iconRight.startAnimation(rotateAnim)
                    }
                    MPointsLotteryResultBean.LotteryResultFlag.NO_CHANCE.flag -> {
                        // Disables clicks on the start area and tells the user that no chance is
                        // left.
                        layoutBinding.rootLayout.isEnabled=false
                        showToast(R.string.KEYNAME_1627371997c1)
                    }
                }
            }

            // On failure only the start area is shown again. The counters and lotteryResult keep
            // their previous values.
            override fun onError(ex: HttpException?) {
                dismissDialog()
                layoutBinding.rootLayout.visibility = View.VISIBLE
            }
        })
    }

    /**
     * The binding starts at zero and false, so the start button stays disabled until
     * loadLotteryTimes reports a positive chance or point balance.
     */
    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_mpoints_lottery)
        layoutBinding.setChecked(false)
        layoutBinding.setEnabled(false)
        layoutBinding.setLevel(lotteryTimes)
        layoutBinding.count = 0
        layoutBinding.setLabel("0")
        layoutBinding.setLimit(0)
        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1627371278c1)
        layoutBinding.titleBar.setLeftImageClick { onBackPressed() }
        taskAdapter = object : HeaderFooterAdapter<MPointsTaskBean>(R.layout.layout_item_mpoints_task, null) {
            override fun convertItem(holder: CommonViewHolder?, item: MPointsTaskBean?, position: Int) {
                // A binding is attached to the recycled item view on every bind, and the task data
                // and click listener are set on it again.
                val binding: PointsTaskBindingBase? = DataBindingUtil.bind(holder?.itemView!!)
                binding?.let {
                    it.setTaskInfo(item)
                }
                binding?.let { it.taskPoints?.setOnClickListener { view -> onTaskItemClick(item, this@MPointsLotteryActivity, view) } }
                binding?.executePendingBindings()
            }
        }
        layoutBinding.gridView.addItemDecoration(DividerItemDecoration(this, 1))
        layoutBinding.gridView.adapter = taskAdapter
        activityAdapter = object : HeaderFooterAdapter<AdvertBean>(R.layout.layout_item_mpoints_lottery_activity, null) {
            override fun convertItem(holder: CommonViewHolder?, item: AdvertBean?, position: Int) {
                val binding: AdvertBinding? = DataBindingUtil.bind(holder?.itemView!!)
                binding?.let {
                    it.setAdvert(item)
                }
                binding?.executePendingBindings()
            }
        }
        layoutBinding.listView.adapter = activityAdapter
        // A tap on an advert row is handed to AdvertClickHandler through onAdvertItemClick.
        activityAdapter.setItemClickListener { view, position ->
            onAdvertItemClick(this@MPointsLotteryActivity, view, position)
        }

        // Must exist before any share or login call registers on it, and before onActivityResult
        // forwards results to it.
        callbackManager = CallbackManager.Factory.create()

        initAnimations()

        // These three requests run at the same time, and each updates its own part of the binding
        // when it returns.
        loadLotteryTimes()
        loadInvitedPoint()
        loadActivityAdverts()

        // Both values are Base64-encoded without line wrapping and URI-encoded before going into
        // the ic and vid query parameters.
        val inviteCode = Uri.encode(Base64.encodeToString(app.inviteCode.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
        val userId = Uri.encode(Base64.encodeToString(app.memberId.toByteArray(Charsets.UTF_8), Base64.NO_WRAP))
        // shareInviteLink and showInviteDialog read this value, so they rely on initViews having
        // run first.
        shareUrl = "https://m.shop.example/member/ShareBenefit.html?ic=${inviteCode}&vid=${userId}"
    }

    /**
     * 活动广告
     */
    private fun loadActivityAdverts() {
        // Asks for adverts of position 2350 and later reads the array stored under the same key
        // inside the adverts object.
        val params = ApiParams()
        params.put("positionIds", 2350)
        params.put("languageCode", app.language2.lang)
        params.put("webType", 3)
        params.put("websiteId", 1)
        params.put("crowd", "ALL")
        params.put("websiteIdLastView", 1)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().queryAdvert(params), object : ApiCallback() {
            override fun onSuccess(data: JSONObject?) {
                if (null == data)
                    return
                // If the response has no adverts key, the label and the list keep their current
                // visibility.
                if (data.containsKey("adverts")) {
                    val advertBeans: MutableList<AdvertBean?> = arrayListOf()
                    val advert = data.getJSONObject("adverts")
                    if (advert.containsKey("2350")) {
                        // A null parse result adds nothing, which leads to the hidden branch
                        // below.
                        JSON.parseArray(advert.getString("2350"), AdvertBean::class.java)?.let {
                            advertBeans.addAll(it)
                        }
                    }
                    // The label and the list appear only when at least one advert was parsed.
                    // Errors hide them too.
                    if (advertBeans.size > 0) {
                        layoutBinding.labelFour.visibility = View.VISIBLE
                        layoutBinding.listView.visibility = View.VISIBLE
                        activityAdapter.setItems(advertBeans as MutableList<AdvertBean>?)
                    } else {
                        layoutBinding.labelFour.visibility = View.GONE
                        layoutBinding.listView.visibility = View.GONE
                    }
                }
            }

            override fun onError(ex: HttpException?) {
                layoutBinding.labelFour.visibility = View.GONE
                layoutBinding.listView.visibility = View.GONE
            }
        })
    }

    /**
     * Builds link content with the title as its quote. If ShareDialog can show link content it is
     * used. Otherwise MessageDialogHelper is used only when a profile exists and publish
     * permission is granted, and in any other case nothing is shown.
     */
    fun showShareDialog(title: String, url: String) {
        val profile = Profile.getCurrentProfile()
        val content = ShareLinkContent.Builder()
                .setQuote(title)
                .setContentUrl(Uri.parse(url))
                .build()

        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val dialog = ShareDialog(this@MPointsLotteryActivity)
            // The result arrives through callbackManager in onActivityResult. Success shows a
            // toast, while errors and cancels are only logged.
            dialog.registerCallback(callbackManager, object : FacebookCallback<ShareResult> {
                override fun onError(error: FacebookException) {
                    MLog.logErrorWithTag("ShareDialog", "分享失败")
                }

                override fun onSuccess(result: ShareResult) {
                    MLog.logErrorWithTag("ShareDialog", "分享成功,分享id${result.postId}")
                    CustomToast.create(this@MPointsLotteryActivity, getString(R.string.SUCCESSED))
                }

                override fun onCancel() {
                    MLog.logErrorWithTag("ShareDialog", "用户取消分享")
                }
            })
            dialog.show(content)


        } else if (profile != null && hasPublishPermission()) {
            MessageDialogHelper.show(content, null)
        }
    }

    /**
     * 分享邀请连接，已登录但缺少发布权限时先申请权限
     */
    fun shareWithPermission() {
        // Three cases: with no token it shares directly, with a token that has the permission it
        // shares, and with a token that lacks it the permission is requested and sharing follows
        // from the login callback's onSuccess.
        if (AccessToken.getCurrentAccessToken() != null) {
            if (hasPublishPermission()) {
                shareInviteLink()
            } else {
                LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"))
                registerLoginCallback()
            }
        } else {
            shareInviteLink()
        }
    }

    /**
     * Views with other ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_start_lottery -> startLottery()
            R.id.layout_record -> this@MPointsLotteryActivity.startActivity(
                    Intent(this@MPointsLotteryActivity, MPointsHelpRecordActivity::class.java))
            R.id.tv_invite -> showInviteDialog()
            R.id.tv_rule -> {
                val language = app.language2
                // A lotteryRuleId of 0 means the id is taken from the LanguageList entry with the
                // same lang. If no entry matches, no agreement page opens.
                if (language.lotteryRuleId == 0) {
                    val languageList = LanguageList().languages

                    for (lg in languageList) {
                        if (language.lang.equals(lg.lang)) {
                            AgreementActivity.start(this@MPointsLotteryActivity, lg.lotteryRuleId, getString(R.string.KEYNAME_1626671089c1))
                            break
                        }
                    }
                } else {
                    AgreementActivity.start(this@MPointsLotteryActivity, language.lotteryRuleId, getString(R.string.KEYNAME_1626671089c1))
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding here is what makes the Facebook login and share callbacks on callbackManager
        // fire.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops all four box animations when the screen goes away.
        rotateAnim.cancel()
        effectAnim.cancel()
        topAnim.cancel()
        bottomAnim.cancel()
    }

    override fun onResume() {
        // Reloading here picks up chances and task progress earned on other screens when the user
        // comes back.
        super.onResume()
        loadLotteryTasks()
        loadLotteryTimes()
    }

    /**
     * Fills the task grid and copies the invitation task's objectX into the label.
     */
    fun loadLotteryTasks() {
        showLoadingDialog()
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("websiteId", app.websiteId)
        params.put("lang", app.language2.lang)
        params.put("deviceType", 4)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().listWinningPointTasks(params), object : ApiCallback() {
            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                if (null == data) {
                    return
                }
                val result: BaseListResponse<MPointsTaskBean>? = JSON.parseObject(data.toJSONString(), object : TypeReference<BaseListResponse<MPointsTaskBean>>() {})
                if (null == result) {
                    return
                }
                // A missing list leaves the grid unchanged.
                val list = result.list ?: return
                taskAdapter.setItems(list)
                list.forEach {
                    // If several tasks carry the invitation key, the last one's value wins.
                    if (it.uniqueKey.equals(MPointsTaskBean.TaskKey.TASK_WINNING_INVITATION.key)) {
                        layoutBinding.setLabel(it.objectX)
                    }
                }
            }

            override fun onError(ex: HttpException?) {
                dismissDialog()
            }
        })
    }

    /**
     * Rebuilds lotteryTimes and points from the chance entries, updates the level and enabled
     * state, and stores the point field as count.
     */
    fun loadLotteryTimes() {
        showLoadingDialog()
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("websiteId", app.websiteId)
        params.put("lang", app.language2.lang)
        params.put("deviceType", 4)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getChanceTimes(params), object : ApiCallback() {
            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                // The counters are reset before parsing. With null data they stay 0, but the
                // binding keeps its previous level and enabled state.
                points = 0
                lotteryTimes = 0
                if (null == data) {
                    return
                }
                val lotteryTimesBean = JSON.toJavaObject(data, MPointsLotteryTimesBean::class.java)
                lotteryTimesBean.list?.let {
                    it.forEach { item ->
                        if (item.type.equals(MPointsLotteryTimesBean.MPointsLotteryTypeBean.LotteryChanceType.POINT_EXCHANGE.type)) {
                            points = item.balance
                        } else {
                            lotteryTimes += item.balance
                        }
                    }
                    // Negative balances are clamped to 0 so the level never shows a negative
                    // count.
                    if (lotteryTimes < 0) {
                        lotteryTimes = 0
                    }
                    if (points < 0) {
                        points = 0
                    }
                    layoutBinding.setLevel(lotteryTimes)
                    layoutBinding.setEnabled((lotteryTimes > 0 || points > 0))
                }
                // Set even when the list is null. startLottery reads it to choose isUsePoint.
                layoutBinding.count = lotteryTimesBean.point
            }

            override fun onError(ex: HttpException?) {
                dismissDialog()
            }
        })
    }

    /**
     * 加载推荐用户可以获得的M点数量
     */
    fun loadInvitedPoint() {
        // Shows the points granted for an invited registration as the limit. Errors are ignored,
        // so the limit keeps the 0 set in initViews.
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().pointForRegister, object : ApiCallback() {
            override fun onSuccess(data: JSONObject) {
                val pointBean = JSON.toJavaObject(data, MPointsForPointBean::class.java)
                layoutBinding.setLimit(pointBean.invitedPoint)
            }

            override fun onError(ex: HttpException) {

            }

        })
    }

    /**
     * The click handlers take the activity as a parameter so they can reach its methods and
     * adapter.
     */
    companion object {
        /**
         * 任务item点击事件
         */
        private fun onTaskItemClick(item: MPointsTaskBean?, context: MPointsLotteryActivity, view: View?) {
            // The wish-list and share-product tasks both open NewMainActivity on tab 0 after
            // setting a different AppConfig field to the Lottery type. The invitation task opens
            // the invite dialog, and other keys do nothing.
            when (item?.uniqueKey) {
                MPointsTaskBean.TaskKey.TASK_WINNING_ADD_TO_WISH_LIST.key -> {
                    AppConfig.normalTaskTypeId = MPointsTaskBean.TaskType.Lottery.type
                    val intent = Intent()
                    intent.setClass(context, NewMainActivity::class.java)
                    intent.putExtra("tabtag", 0)
                    context.startActivity(intent)
                }
                MPointsTaskBean.TaskKey.TASK_WINNING_SHARE_PRODUCT.key -> {
                    AppConfig.normalTaskTypeValue = MPointsTaskBean.TaskType.Lottery.type
                    val intent = Intent()
                    intent.setClass(context, NewMainActivity::class.java)
                    intent.putExtra("tabtag", 0)
                    context.startActivity(intent)
                }
                MPointsTaskBean.TaskKey.TASK_WINNING_INVITATION.key -> context.showInviteDialog()
            }
        }

        /**
         * 活动广告点击事件
         */
        private fun onAdvertItemClick(context: MPointsLotteryActivity, view: View, position: Int) {
            // The position maps straight to the advert item held by activityAdapter.
            AdvertClickHandler.handleAdvertClick(context, context.activityAdapter.getItem(position))
        }
    }
}
