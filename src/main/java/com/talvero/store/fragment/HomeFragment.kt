/*
 * Drives a store home screen whose tabs each hold a HomeFloorFragment built from the floor list
 * fetched on start, with a search bar, message badge, gift, WhatsApp and reward-dialog buttons
 * around them. initViews wires the pager and dialogs, loads floors at once, and schedules the
 * order-reward request after 1500 ms and the WhatsApp link, hot keywords and urgent-message alert
 * after 3000 ms. Each network call goes through subscribeWithLifecycle with an ApiCallback, and
 * failures are ignored except for closing the loading dialog. Child floor fragments report
 * scrolling back through scrollListener into updateToolbarAlpha. Two event buses, registered in
 * initViews and unregistered in onDestroy, deliver tab-jump and gift-display events.
 */
package com.talvero.store.fragment

import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.google.android.material.tabs.TabLayout
import com.talvero.store.R
import com.talvero.store.activity.LoginActivity
import com.talvero.store.activity.MessageCenterActivity
import com.talvero.store.activity.NewMainActivity
import com.talvero.store.activity.SearchActivity
import com.talvero.store.activity.SuggestActivity
import com.talvero.store.activity.WishListActivity
import com.talvero.store.adapter.TabFragmentAdapter
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseFragment
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.EventMessageBean
import com.talvero.store.model.FloorBean
import com.talvero.store.model.HotKeywordsBean
import com.talvero.store.model.MainActiveModelResult
import com.talvero.store.model.MessageBean
import com.talvero.store.model.WhatsAppUrlBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.util.MLog
import com.talvero.store.view.dialog.BlackBoxRewardDialog
import com.talvero.store.view.dialog.NewGiftDialog
import com.talvero.store.view.dialog.SingleRewardDialog
import com.talvero.store.view.dialog.TurntableDialog
import com.tapadoo.alerter.Alerter
import app.binding.TabsBaseBinding
import app.util.AppUtils
import app.util.ImageBindings
import app.util.PrefsManager
import app.util.TextFormatter
import callback.ApiCallback
import animation.ObjectAnimatorFactory
import network.RetrofitClient
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import eventbus.EventBus2
import org.greenrobot.eventbus.Subscribe
import kotlin.random.Random

class HomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView, so initViews and every request callback that touches the views
     * depend on onCreateView having run first.
     */
    lateinit var layoutBinding: TabsBaseBinding
    /**
     * Created in initViews over the same fragments list that loadFloors appends to, so
     * notifyDataSetChanged there makes the new pages appear.
     */
    lateinit var mAdapter: TabFragmentAdapter
    lateinit var giftDialog: NewGiftDialog
    lateinit var turntable: TurntableDialog
    lateinit var blackbox: BlackBoxRewardDialog
    lateinit var singleReward: SingleRewardDialog
    /**
     * Set true while a blackbox, turntable or single-reward dialog is open and reset by that
     * dialog's dismiss listener; the gift button is ignored while it is true.
     */
    private var dialogShowing = false
    /**
     * Holds the cancel action of the running gift wobble animator, so a new animation or a hide
     * stops the old one first; null when none runs.
     */
    private var stopGiftAnimation: (() -> Unit)? = null
    /**
     * Pixel widths computed in initViews; both stay 0 until then, so updateToolbarAlpha gives no
     * real width before initViews.
     */
    private var contentWidth = 0
    private var minWidth = 0
    val fragments: MutableList<BaseFragment> = ArrayList()
    private var scrollThreshold = 500
    /**
     * Filled in the same order as fragments, so an index here is also the tab index used by
     * onEvent.
     */
    val floors = arrayListOf<FloorBean>()

    fun refreshCurrentItem() {
        // Casts the visible page to HomeFloorFragment, so every entry in fragments is expected to
        // be one.
        val fragment = fragments[layoutBinding.viewPager.currentItem] as HomeFloorFragment
        fragment.refreshWithDelay()
    }

    private fun loadOrderReward() {
        val param = ApiParams()
        param.put("cookieId", AppUtils.getCookieId(context))
        param.put("memberId", app.memberId)
        param.put("websiteId", "1")
        param.put("deviceType", "4")
        param.put("languageCode", MyApplication.getInstance().language2.lang)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().listAnniversaryEvents(param), object : ApiCallback() {
            override fun onFailure(e: HttpException) {}
            override fun onSuccess(data: JSONObject) {
                MLog.logError("run order reward data come")
                // Re-serialises the response and parses it into a typed list; only the first event
                // in the list is offered to showActiveDialog, and an empty list shows nothing.
                val result = JSON.parseObject(data.toJSONString(), object : TypeReference<BaseListResponse<MainActiveModelResult.MainActiveModel>?>() {})
                if (result != null) {
                    val list = result.list
                    if (list != null) {
                        if (list.isEmpty()) return
                        showActiveDialog(list[0])
                    }
                }
            }
        })
    }

    fun loadHotKeywords() {
        val param = ApiParams()
        param.put("websiteId", 1)
        param.put("deviceType", 4)
        // Asks for up to 12 keywords.
        param.put("returnNum", 12)
        param.put("languageCode", app.language2.lang)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().listHotKeywords(param), object : ApiCallback() {
            override fun onFailure(e: HttpException?) {}
            override fun onSuccess(result: JSONObject?) {
                result?.let {
                    val data = JSON.parseObject(it.toJSONString(), object : TypeReference<BaseListResponse<HotKeywordsBean>?>() {})
                    data?.let {
                        val list = it.list
                        list?.let {
                            if (it.size > 0) {
                                // A non-empty list is stored on the application object and one
                                // entry, picked uniformly at random, becomes the search hint.
                                app.saveHotKeywords(it as ArrayList<HotKeywordsBean>)
                                layoutBinding.textView.text = (list[Random.nextInt(0, list.size)].keyword)
                            } else {
                                context?.let {
                                    // An empty list removes the stored hot-keyword preference
                                    // instead of keeping an old list.
                                    PrefsManager.getInstance().init(it).remove2(AppConfig.hotKeywordPrefKey)
                                }

                            }
                        }
                    }
                }

            }
        })
    }

    fun loadFloors() {
        // The loading dialog is closed in both onFailure and onSuccess, so no path leaves it open.
        showLoadingDialog()
        val param = ApiParams()
        param.put("websiteId", "1")
        param.put("deviceType", "4")
        param.put("languageCode", MyApplication.getInstance().language2.lang)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getTopHomeFloorsForWap(param), object : ApiCallback() {
            override fun onFailure(e: HttpException) {
                dismissDialog()
            }

            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                val result = JSON.parseObject(data.toJSONString(), object : TypeReference<BaseListResponse<FloorBean>?>() {})
                if (result != null) {
                    val categories = result.list
                    if (categories != null) {
                        // floors is replaced, while the new pages are appended to fragments.
                        floors.clear()
                        floors.addAll(categories)
                        for (item in categories) {
                            // Each floor becomes one page titled with its name; setting
                            // scrollListener to this fragment routes the page's scrolling back
                            // here.
                            val newFragment = HomeFloorFragment.newInstance(item)
                            newFragment.setTitle(item.name)
                            newFragment.scrollListener = this@HomeFragment
                            fragments.add(newFragment)
                        }
                        mAdapter.notifyDataSetChanged()
                        // Runs after the pages exist so the search hint reflects whatever keywords
                        // are stored by then.
                        refreshHotKeyword()
                    }

                }
            }

        })
    }


    fun loadMessageCount() {
        val param = ApiParams()
        param.put("memberId", app.memberId)
        param.put("lang", app.language2.lang)
        param.put("deviceType", "4")
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getUnreadCount(param), object : ApiCallback() {
            override fun onFailure(e: HttpException?) {}

            override fun onSuccess(data: JSONObject?) {
                if (data != null) {
                    // getIntValue returns 0 when "num" is absent, so a missing count is passed on
                    // as 0.
                    val count = data.getIntValue("num")
                    layoutBinding.setTabIndex(count)
                }
            }
        })
    }

    fun showMessageAlert() {
        context?.let {
            val manager = PrefsManager.getInstance().init(it)
            // All three preferences default to true when unset; with banner notifications turned
            // off no urgent-message request is made.
            val bannerNotificationEnabled = manager.get(AppConfig.bannerNotificationPrefKey, true) as Boolean
            if (bannerNotificationEnabled) {
                val soundNotificationEnabled = manager.get(AppConfig.soundNotificationPrefKey, true) as Boolean
                val vibrationNotificationEnabled = manager.get(AppConfig.vibrationNotificationPrefKey, true) as Boolean
                val systemDefaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                val param2 = ApiParams()
                param2.put("languageCode", app.language2.lang)
                param2.put("deviceType", 4)
                param2.put("memberId", app.memberId)
                subscribeWithLifecycle(RetrofitClient.getInstance().createService().getUrgentMessageList(param2), object : ApiCallback() {
                    override fun onFailure(e: HttpException) {}
                    override fun onSuccess(data: JSONObject) {
                        val baseModel = JSON.parseObject(data.toJSONString(), object : TypeReference<BaseListResponse<MessageBean>?>() {})
                        baseModel?.let {
                            val list = it.list
                            // Only the first urgent message is shown, as a 5000 ms Alerter banner
                            // with background colour int 0, which is fully transparent.
                            if (list != null && list.size > 0) {
                                val bean: MessageBean = list[0]
                                activity?.let { host ->
                                    Alerter.create(host, R.layout.layout_alerter)
                                        .setBackgroundColorInt(0)
                                        .setDuration(5000L)
                                        .enableVibration(vibrationNotificationEnabled)
                                        .enableSwipeToDismiss().enableClickAnimation(false).apply {
                                            this.getLayoutContainer()?.let {
                                                // Title and content are decoded from Base64 through
                                                // TextFormatter before display.
                                                it.findViewById<TextView>(R.id.tv_title)?.text = (TextFormatter.decodeBase64(bean.messageTitle))
                                                it.findViewById<TextView>(R.id.tv_content)?.text = (TextFormatter.decodeBase64(bean.messageContent))
                                                ImageBindings.loadUrl(it.findViewById<ImageView>(R.id.iv_type)!!, bean.icon)
                                            }
                                        }.setOnClickListener {
                                            // A tap marks the message read, opens the message
                                            // centre filtered by the message's type id, then hides
                                            // the banner.
                                            sendMessageRead(bean)
                                            val intent = Intent(host, MessageCenterActivity::class.java)
                                            intent.putExtra("messageTypeId", bean.messageTypeId)
                                            this@HomeFragment.startActivity(intent)
                                            Alerter.hide()
                                        }.show()
                                }
                            }
                        }
                    }
                })
            }
        }


    }


    fun loadWhatsAppUrl() {
        // Cleared first so a failed request leaves no URL from an earlier load in AppConfig.
        AppConfig.whatsAppUrl = null
        val param = ApiParams()
        param.put("languageCode", app.language2.lang)
        param.put("deviceType", 4)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getWhatsAppUrl(param),
            object : ApiCallback() {
                override fun onFailure(e: HttpException) {
                }

                override fun onSuccess(t: JSONObject) {
                    AppConfig.whatsAppUrl = JSON.toJavaObject(t, WhatsAppUrlBean::class.java)
                    // The empty-state flag is true only when the response carries a non-blank URL.
                    // That URL goes into btnWhatsApp's tag, and the WhatsApp click handler parses the
                    // clicked view's tag as the link to open.
                    layoutBinding.setShowEmptyState(false)
                    AppConfig.whatsAppUrl?.let {
                        if (!it.url.isNullOrBlank()) {
                            layoutBinding.setShowEmptyState(true)
                            layoutBinding.btnWhatsApp.tag = it.url
                        }
                    }
                }
            })
    }

    /**
     * Maps scroll to a 0..1 progress over scrollThreshold. With the threshold at 500 and scrollY
     * 250, alpha is 0.5: the search box gets half of contentWidth (never below minWidth),
     * ivLogo fades to 0.5 and the banner stays hidden until scrollY passes 375.
     */
    fun updateToolbarAlpha(scrollY: Int) {
        // Past the threshold the else branch pins the box to full contentWidth, switches to a grey
        // background, shows the banner and hides the logo; at exactly 500 that branch runs, yet
        // tabs stay hidden because the last check is strictly greater.
        if (scrollY < scrollThreshold) {
            val alpha: Float = scrollY.toFloat() / scrollThreshold;

            val cl_layoutParams = layoutBinding.contentLayout.layoutParams
            val targetWidth = (contentWidth * alpha).toInt()
            // Example: contentWidth 800, minWidth 120 and alpha 0.1 give 80, which is raised to
            // 120.
            cl_layoutParams.width = if (targetWidth < minWidth) minWidth else targetWidth
            layoutBinding.contentLayout.layoutParams = (cl_layoutParams)

            layoutBinding.contentLayout.setBackgroundColor(Color.WHITE)
            layoutBinding.setShowBanner(scrollY > scrollThreshold.times(3).div(4))
            layoutBinding.ivLogo.alpha = (1 - alpha)
        } else {
            val cl_layoutParams = layoutBinding.contentLayout.layoutParams
            cl_layoutParams.width = (contentWidth)
            layoutBinding.contentLayout.layoutParams = (cl_layoutParams)

            layoutBinding.contentLayout.setBackgroundColor(android.graphics.Color.parseColor("#eeeeee"))
            layoutBinding.setShowBanner(true)
            layoutBinding.ivLogo.alpha = (0f)
        }

        // Tabs are shown only after scrolling strictly beyond scrollThreshold, e.g. scrollY 501
        // but not 500.
        layoutBinding.setShowTabs(scrollY > scrollThreshold)
    }

    fun sendMessageRead(msg: MessageBean) {
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("lang", app.language2.lang)
        params.put("deviceType", "4")
        // The read marker joins type and id with an underscore, e.g. type 2 and id 15 give "2_15";
        // the response is ignored.
        params.put("messageList", msg.messageType.toString() + "_" + msg.id)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().readInsideMessage(params), object : ApiCallback() {
            override fun onFailure(e: HttpException?) {}
            override fun onSuccess(data: JSONObject?) {}
        })

    }

    fun refreshHotKeyword() {
        // Picks a random stored keyword as the hint; when the stored list is empty the default
        // search string is shown instead.
        val list = app.hotKeywords
        list?.let {
            if (it.size > 0) {
                layoutBinding.textView.text=(it[Random.nextInt(0, it.size)].keyword)
            }
        }
        if (app.hotKeywords.size == 0) {
            layoutBinding.textView.text = (resources.getString(R.string.maintab_search))
        }
    }

    fun setGiftVisible(visible: Boolean) {
        if (visible) {
            // The wobble starts only when the binding's showEmpty value is false; the FAB
            // visibility is still updated either way.
            if (!layoutBinding.showEmpty!!) {
                stopGiftAnimation?.invoke()
                // Rotates the gift button through 30, -30, 15, -15, 7, -7 degrees and back to 0
                // each second; repeatCount -1 repeats it forever until the stored cancel runs.
                val animator = ObjectAnimatorFactory.create(
                    layoutBinding.btnGift, "rotation",
                    0f, 30f, -30f, 15f, -15f, 7f, -7f, 0f
                )
                animator.duration = 1000L
                animator.repeatCount = -1
                animator.start()
                stopGiftAnimation = { animator.cancel() }
            }
        } else {
            // Hiding cancels the animator, drops its handle and clears any view animation.
            stopGiftAnimation?.invoke()
            stopGiftAnimation = null
            layoutBinding.btnGift.clearAnimation()
        }
        layoutBinding.setShowFab(visible)
    }


    override fun initViews() {
        // Both buses are registered here and released only in onDestroy.
        EventBus.getDefault().register(this@HomeFragment)
        EventBus2.getDefault().register(this)
        layoutBinding.setFragment(this)
        layoutBinding.setShowFab(false)
        layoutBinding.setShowEmptyState(false)
        fragments.clear()
        // The adapter must exist before loadFloors' callback calls notifyDataSetChanged on it.
        mAdapter = TabFragmentAdapter(childFragmentManager, fragments)
        layoutBinding.viewPager.adapter = (mAdapter)
        // Keeps two pages on each side of the current one alive, so switching between neighbouring
        // floors does not recreate them.
        layoutBinding.viewPager.offscreenPageLimit = (2)
        layoutBinding.tabLayout.setupWithViewPager(layoutBinding.viewPager)
        layoutBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (fragments.size > 0 && fragments.size >= tab.position) {
                    // On switching tabs, the tab strip is shown unless the selected floor's
                    // scroller is at the top; any exception there is swallowed and the strip is
                    // left as it was.
                    val fragment = fragments[tab.position] as HomeFloorFragment
                    try {
                        layoutBinding.setShowTabs(!fragment.layoutBinding.scrollerLayout.isScrollTop())
                    } catch (e: Exception) {
                    }
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        giftDialog = NewGiftDialog(activity)
        // Completing the gift dialog opens LoginActivity in registration mode with isRegist true,
        // then closes the dialog.
        giftDialog.setDoneListener(View.OnClickListener {
            context?.let {
                startActivity(Intent(context, LoginActivity::class.java).putExtra("isRegist", true))
            }
            giftDialog.dismiss()
        })

        // contentWidth is the screen width less dpToPx of 90; minWidth is dpToPx of 45.
        contentWidth =  AppUtils.getScreenWidth(requireContext()) - TextFormatter.dpToPx(requireContext(), 90f)
        minWidth =  TextFormatter.dpToPx(requireContext(), 45f)
        //第一次进行初始化
        loadFloors()

        // The second batch of requests waits 3000 ms on the root view, and the urgent-message
        // alert is only requested for a logged-in user.
        layoutBinding.rootLayout.postDelayed({
            loadWhatsAppUrl()
            loadHotKeywords()
            if(app.isLoggedIn){
                showMessageAlert()
            }
        }, 3000)
        // The order-reward request fires after 1500 ms, before the 3000 ms batch.
        android.os.Handler().postDelayed({ loadOrderReward() }, 1500)
    }

    override fun loadData(index: Int) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_message -> {
                // The message centre needs a logged-in user; otherwise the login screen opens.
                if (app.isLoggedIn) {
                    startActivity(Intent(activity, MessageCenterActivity::class.java))
                } else {
                    startActivity(Intent(activity, LoginActivity::class.java))
                }

            }

            R.id.layout_search ->
                startActivity(Intent(activity, SearchActivity::class.java))

            R.id.iv_favorite -> {
                startActivity(Intent(activity, WishListActivity::class.java))
            }

            R.id.btn_gotop -> {
                // Scrolls the visible floor back to its top and hides the tab strip right away,
                // without waiting for a scroll callback.
                val fragment = fragments[layoutBinding.viewPager.currentItem] as HomeFloorFragment
                fragment.scrollToFloorTop()
                layoutBinding.setShowTabs(false)
            }

            R.id.btn_gift -> {
                // Ignored while an activity reward dialog is open, so two dialogs are not stacked.
                if (dialogShowing) return
                giftDialog.showWithPrice();
            }

            R.id.btn_whatsApp -> {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    // The link comes from the view's tag, which loadWhatsAppUrl sets.
                    this.data = Uri.parse(v!!.tag.toString())
                }
                startActivity(intent)
            }

            R.id.btn_suggest -> {
                startActivity(Intent(activity, SuggestActivity::class.java))
            }



        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // root.
        layoutBinding = DataBindingUtil.inflate<TabsBaseBinding>(inflater, R.layout.fragment_home, null, false)
        return layoutBinding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@HomeFragment)
        EventBus2.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(message: EventMessageBean) {
        // Only GO_HOME events are handled; a null param returns early, otherwise it is read as an
        // Int floor id.
        if (message.type == EventMessageBean.MessageType.GO_HOME.ordinal) {
            val floorId = (message.param ?: return) as Int
            // Selects the tab at the same index as the floor with that id; nothing changes when no
            // floor matches.
            floors.forEachIndexed{index, floor ->
                if(floor.floorId==floorId){
                    val tab= layoutBinding.tabLayout.getTabAt(index)
                    tab?.select()
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The hint is refreshed each time the fragment becomes visible again, as it is in
        // onResume.
        if (!hidden) refreshHotKeyword()
    }

    override fun onResume() {
        super.onResume()
        refreshHotKeyword()
        if (app.isLoggedIn) {
            // The unread badge is reloaded on every resume, only while logged in.
            loadMessageCount()
        }

    }

    /**
     * Receives events posted with the tag "NEW_GIFT_DISPLAY"; msg is expected to be a Boolean
     * visibility flag.
     */
    @Subscriber(tag = "NEW_GIFT_DISPLAY")
    fun showGift(msg: Any) {
        MLog.logError("run order notify come")
        if (!app.isLoggedIn) {
            // For a guest the gift button is shown or hidden as asked, then clicked 1800 ms later,
            // which opens the gift dialog unless a reward dialog is showing.
            setGiftVisible(msg as Boolean)
            android.os.Handler().postDelayed({ layoutBinding.btnGift.callOnClick() }, 1800)
        } else {
            // A logged-in user never sees the gift: the dialog is dismissed and the button hidden.
            giftDialog.dismiss()
            setGiftVisible(false)
        }
    }


    fun showActiveDialog(active: MainActiveModelResult.MainActiveModel) {
        // Nothing is shown when the event has no awards, the gift dialog is already up, there is
        // no context or the host activity is destroyed.
        if (active.eventAwards.isEmpty())
            return
        if (giftDialog.shown)
            return
        val host = context ?: return
        if ((host as NewMainActivity).isDestroyed) return
        // Type 1 opens the turntable, 2 the black box and 3 the single reward; any other type
        // shows nothing. Each branch sets dialogShowing before showing and clears it on dismiss.
        when (active.type) {
            2 -> {
                blackbox= BlackBoxRewardDialog(context)
                blackbox.setOnDismissListener(){
                    dialogShowing=false
                }
                dialogShowing=true
                blackbox.showDialog(active)
            }

            1 -> {
                turntable= TurntableDialog(context)
                turntable.setOnDismissListener(){
                    dialogShowing=false
                }
                dialogShowing=true
                turntable.showWithData(active)
            }
            3 -> {
                singleReward= SingleRewardDialog(context)
                singleReward.setOnDismissListener(){
                    dialogShowing=false
                }
                dialogShowing=true
                singleReward.showWithModel(active)
            }
        }

    }
}
