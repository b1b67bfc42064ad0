/*
 * Shows the in-app message center: a row of message-type tabs, with a local "all" entry first and
 * server types after it, above a paged list of messages that supports pull-to-refresh. initViews
 * builds both adapters, then requests the type list with unread counts and the first page of
 * messages. Changing tab, searching or marking all read sets pageNo back to 1 and reloads.
 * tabPosition, pageNo, keyword and allRead are shared state, read when building each request and
 * when binding tabs. Tapping a message marks it read if it is unread and opens the screen built by
 * FirebaseMessageTools.
 */
package com.talvero.store.activity

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import app.binding.MessageItemBinding
import app.binding.PhotoListBaseBinding
import app.binding.TextStateBinding
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.MessageBean
import com.talvero.store.model.MessageTypeBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.util.FirebaseMessageTools
import dialog.TipsDialog
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient
import app.util.ActivityHelper
import app.util.AppUtils
import app.util.TextFormatter

class MessageCenterActivity : BaseActivity2(), View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * These public lateinit fields are also used by MarkReadCallback and MessageTypeListCallback,
     * so initViews must assign them before it sends any request.
     */
    lateinit var layoutBinding: PhotoListBaseBinding
    lateinit var tabAdapter: HeaderFooterAdapter<MessageTypeBean>
    lateinit var mAdapter: SimpleRecyclerAdapter<MessageBean>

    /**
     * Index into tabAdapter.items: 0 is the local "all" tab, so the server type at index i sits at
     * tabPosition i + 1.
     */
    var tabPosition = 0
    /**
     * Nothing sets this back to false, so once it is true the tab badges stay blank for as long as
     * the screen lives.
     */
    var allRead = false // 点击过全部已读
    private lateinit var pushDialog: TipsDialog

    /**
     * Next page to request. Refresh resets it to 1, and it advances only after a response that
     * contains a list.
     */
    var pageNo = 1
    val pageSize = 20
    private var keyword = ""

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_message_center)
        layoutBinding.setPosition(0)

        // On the keyboard's search action this stores the keyword and triggers the search icon's
        // handler, which reloads from page 1. Returning false leaves the event unconsumed.
        layoutBinding.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = layoutBinding.editText.text.toString()
                hideSoftKeyboard()
                layoutBinding.ivSearch.callOnClick()
            }
            false
        }

        // 添加全部类型
        val allMessage = MessageTypeBean()
        allMessage.typeName = getString(R.string.all)
        // The tab list starts with only the "all" entry, so server types appended later land at
        // index 1 onward.
        tabAdapter = object : HeaderFooterAdapter<MessageTypeBean>(R.layout.layout_item_tab, arrayListOf(allMessage)) {
            override fun convertItem(f: CommonViewHolder?, bean: MessageTypeBean?, i: Int) {
                val b = DataBindingUtil.getBinding<TextStateBinding>(f?.rootView!!)
                b?.subtitle = bean?.typeName
                // The badge shows the count only when it is positive and mark-all-read has not
                // happened; otherwise it is an empty string.
                b?.title = if (bean?.unreadNum!! > 0 && !allRead) bean.unreadNum.toString() else ""
                b?.active = (tabPosition == i)
                b?.executePendingBindings()
            }
        }
        layoutBinding.innerRecyclerView.adapter = tabAdapter
        // Tapping the current tab again does nothing. Any other tab redraws the whole row to move
        // the active highlight, then loads page 1 for that type.
        tabAdapter.setItemClickListener { _, position ->
            if (tabPosition != position) {
                tabPosition = position
                layoutBinding.innerRecyclerView.scrollToPosition(position)
                tabAdapter.notifyDataSetChanged()
                onRefresh()
            }
        }

        mAdapter = object : SimpleRecyclerAdapter<MessageBean>(this) {
            override fun getLayoutRes(): Int {
                return R.layout.layout_item_message_center
            }

            override fun bindItem(m: BaseViewHolder?, i: Int) {
                val b = DataBindingUtil.getBinding<MessageItemBinding>(m?.itemView!!)
                val message = items[i]
                b?.setMessage(message)
                b?.setContext(this@MessageCenterActivity)

                // 设置高度
                if (message.pictureUrl.isNotEmpty()) {
                    val screenWidth = AppUtils.getScreenWidth(this@MessageCenterActivity) -
                            TextFormatter.dpToPx(this@MessageCenterActivity, 82f)
                    var height = screenWidth / 2
                    message.pictureSize.takeIf { !it.isNullOrBlank() }?.also {
                        val arr = it.split("*")
                        if (arr.size == 2) {
                            height = screenWidth * arr[1].toInt() / arr[0].toInt()
                        }
                    }
                    b?.iconOne?.layoutParams?.height = height
                }
                b?.executePendingBindings()
            }
        }
        // The refresh/load-more wrapper reports click positions that are used directly as indices
        // into mAdapter.items.
        val loadMoreAdapter = LoadMoreWrapperAdapter(mAdapter)
        layoutBinding.recyclerView.adapter = loadMoreAdapter
        layoutBinding.recyclerView.setEmptyView(layoutBinding.divider)
        layoutBinding.recyclerView.setOnRefreshListener(this)
        layoutBinding.recyclerView.setOnLoadMoreListener(this)
        // With no item animator, the notifyItemChanged calls from marking a message read redraw
        // rows without a change animation.
        layoutBinding.recyclerView.itemAnimator = null
        loadMoreAdapter.setOnItemClickListener { _, position ->
            val message = mAdapter.items[position]
            // A readStatus of 0 means unread. The read request is sent and navigation continues
            // without waiting for the result.
            if (message.readStatus == 0) {
                markAsRead(position)
            }
            if (message.targetTypeId == 121) { // 类型121需先请求确认再跳转
                openMessageDetail(message)
            } else {
                val intent = FirebaseMessageTools.buildIntent(this, message.targetTypeId, message.targetBizParam, "")
                // An intent with no resolved component is not started, so the tap then only marks
                // the message read.
                if (intent.component != null) {
                    startActivity(intent)
                }
            }
        }

        // 打开消息中心的类型
        val typeId = intent.getIntExtra("messageTypeId", -1)
        // Both requests get the same typeId. The list is filtered by it at once, and the tab
        // callback later selects the matching tab.
        loadUnreadCount(typeId)
        loadMessages(typeId)
    }

    /**
     * Sends targetBizParam to canCaseFeedback as caseId. Only a response with flag 1 opens the
     * target screen; any other result just closes the loading dialog.
     */
    private fun openMessageDetail(message: MessageBean) {
        showLoadingDialog()
        val params = ApiParams()
        params.put("caseId", message.targetBizParam)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().canCaseFeedback(params), object : ApiCallback() {
            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                if (data != null && data.getIntValue("flag") == 1) {
                    val intent = FirebaseMessageTools.buildIntent(
                        this@MessageCenterActivity,
                        message.targetTypeId,
                        message.targetBizParam,
                        ""
                    )
                    if (intent.component != null) {
                        startActivity(intent)
                    }
                }
            }

            override fun onError(ex: HttpException) {
                dismissDialog()
            }
        })
    }

    /**
     * Sends one "messageType_id" entry to the read endpoint. Local state changes only on success,
     * through MarkReadCallback, which keeps this position.
     */
    fun markAsRead(position: Int) {
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("lang", app.language.lang)
        params.put("deviceType", "4")
        var list = mAdapter.items
        if (position > list.size) {
            return
        }
        val message = list[position]
        params.put("messageList", "${message.messageType}_${message.id}")
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService().readInsideMessage(params),
            MarkReadCallback(message, this, position)
        )
    }

    /**
     * Requests page pageNo, filtered by type and keyword. A typeId other than -1, passed here only
     * from initViews, takes priority. Otherwise tab 0 sends an empty messageTypeId and other tabs
     * send their type's id.
     */
    fun loadMessages(typeId: Int = -1) {
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("lang", app.language.lang)
        params.put("deviceType", "4")
        if (typeId != -1) {
            params.put("messageTypeId", typeId)
        } else {
            params.put("messageTypeId", if (tabPosition == 0) "" else tabAdapter.items[tabPosition].messageTypeId)
        }
        params.put("pageNo", pageNo)
        params.put("pageSize", pageSize)
        if (!keyword.isNullOrBlank()) {
            params.put("keyword", keyword)
        }
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getMessageList(params), object : ApiCallback() {
            override fun onSuccess(data: JSONObject?) {
                // Page 1 clears the list before data is checked, so a null response leaves the
                // list empty.
                if (pageNo == 1) {
                    mAdapter.clear()
                }
                if (data != null) {
                    val bean =
                        JSON.parseObject(data.toJSONString(), MessageBeanListTypeReference())
                    bean?.list?.also {
                        if (pageNo == 1) {
                            mAdapter.replaceAll(it)
                        } else {
                            mAdapter.addAll(it)
                        }
                        // pageNo advances only when a list came back. A page shorter than
                        // pageSize, such as 13 of 20, turns off further loading.
                        pageNo++
                        layoutBinding.recyclerView.setNoMore(it.size < pageSize)
                    }
                }
                // Both success and error call refreshComplete, so the refresh or load-more
                // indicator always stops.
                layoutBinding.recyclerView.refreshComplete(pageSize)
            }

            override fun onError(ex: HttpException) {
                showToast(R.string.FAILED)
                layoutBinding.recyclerView.refreshComplete(pageSize)
            }
        })
    }

    /**
     * Requests the message types with count set to 1. MessageTypeListCallback appends them as tabs
     * and selects the tab for typeId.
     */
    fun loadUnreadCount(typeId: Int) {
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("lang", app.language.lang)
        params.put("deviceType", "4")
        params.put("count", 1)
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService().getMessageTypeList(params),
            MessageTypeListCallback(typeId, this)
        )
    }

    /**
     * On success it zeroes the total badge and sets allRead, which blanks every tab badge without
     * changing the stored unreadNum values; then the current tab reloads from page 1.
     */
    fun markAllRead() {
        showLoadingDialog()
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("lang", app.language.lang)
        params.put("deviceType", "4")
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().readAllInsideMessages(params), object : ApiCallback() {
            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                showToast(R.string.KEYNAME_1648015839c1)
                layoutBinding.setPosition(0)
                allRead = true
                tabAdapter.notifyDataSetChanged()
                onRefresh()
            }

            override fun onError(ex: HttpException) {
                dismissDialog()
                showToast(R.string.FAILED)
            }
        })
    }

    override fun onRefresh() {
        pageNo = 1
        loadMessages()
    }

    /**
     * Uses the pageNo already advanced by the last successful load.
     */
    override fun onLoadMore() {
        loadMessages()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityHelper.finishWithAnimation(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.iv_clear -> {
                // The confirm dialog is created on first use and reused afterwards. Its positive
                // action calls markAllRead.
                if (!::pushDialog.isInitialized) {
                    pushDialog = object : TipsDialog(this@MessageCenterActivity) {
                        override fun onPositiveAction() {
                            super.onPositiveAction()
                            markAllRead()
                        }
                    }
                }
                pushDialog.showMessageRes(R.string.KEYNAME_1648186685c1)
                pushDialog.setPositiveText(R.string.enable_push)
                pushDialog.setNegativeText(R.string.disenable_push)
            }
            R.id.iv_setting -> {
                startActivity(Intent(this, MessageSettingActivity::class.java))
            }
            R.id.iv_search -> {
                onRefresh()
            }
        }
    }
}
