/*
 * Shows a paged, pull-to-refresh list that holds either the member's submitted return requests or
 * the orders that can still be returned, depending on a boolean passed in the fragment arguments.
 * initViews reads that flag, registers for EventBus events, wraps the outer adapter for load-more
 * and starts the first request; loadRmaList picks the endpoint by mode and uses pageNo to decide
 * whether to replace or append items. Each outer row hosts a nested RmaProductAdapter that reads
 * its parent item back from the fragment's adapter by index. The product row's action button
 * either opens a consult screen (record mode) or shows the return-policy dialog or the status
 * dialog, fetching the policy text once and caching it in replyCoon.
 */
package com.talvero.store.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyListBindingBase
import app.binding.RecyclerBaseBinding
import app.binding.RmaItemBinding
import app.util.LanguageList
import app.util.TextFormatter
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.activity.RMADetailsActivity
import com.talvero.store.activity.me.rma.RmaPolicyDialog
import com.talvero.store.activity.me.support.NewConsultDetailActivity
import com.talvero.store.activity.me.support.SupportCenterActivity
import com.talvero.store.base.BaseFragment
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.MyApplication
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.EventMessageBean
import com.talvero.store.model.ProblemInfoBean
import com.talvero.store.model.RMADetailsBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.dialog.MessageDialog
import loadmore.LoadMoreWrapperAdapter
import callback.ApiCallback
import decoration.DividerItemDecoration
import kotlin.jvm.internal.Ref
import network.RetrofitClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RmaListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    lateinit var layoutBinding: EmptyListBindingBase
    lateinit var mAdapter: SimpleRecyclerAdapter<RMADetailsBean>
    /**
     * True lists submitted return records (getMyRma) and lets row taps open details; false lists
     * returnable orders (getOrderForRma). Only initViews writes it.
     */
    var applyRecord = false
        private set
    /**
     * Created on the first apply click and reused afterwards; replyCoon caches the policy text so
     * later clicks skip the network request.
     */
    var rmaDialog: RmaPolicyDialog? = null
    var statusDialog: MessageDialog? = null
    var replyCoon: String? = null
    /**
     * Next page to request: reset to 1 by initViews and onRefresh, and incremented after each
     * successful response, so the first load asks for 1 and the next load-more asks for 2.
     */
    var pageNo = 1
    val pageSize = 20

    companion object {
        fun getArgKey(): String {
            return ARG_IS_APPLY_RECORD
        }

        private val ARG_IS_APPLY_RECORD = "isApplyRecord"

        /**
         * If the key is absent from the arguments, initViews leaves applyRecord false.
         */
        fun newInstance(applyRecord: Boolean): BaseFragment {
            val fragment = RmaListFragment()
            val args = Bundle()
            args.putBoolean(getArgKey(), applyRecord)
            fragment.arguments = args
            return fragment
        }
    }

    override fun loadData(fromPosition: Int) {

    }

    /**
     * Page 1 makes the success handler clear the adapter and replace its contents; no loading
     * dialog is shown because the list shows its own refresh indicator.
     */
    override fun onRefresh() {
        pageNo = 1
        loadRmaList(false)
    }

    /**
     * Requests whatever page the last successful response left in pageNo.
     */
    override fun onLoadMore() {
        loadRmaList(false)
    }

    override fun initViews() {
        pageNo = 1
        val arguments = this.arguments
        if (arguments != null) {
            val flag = getArgKey()
            if (arguments.containsKey(flag)) {
                applyRecord = arguments.getBoolean(getArgKey())
            }
        }
        // The check avoids a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        mAdapter = object : SimpleRecyclerAdapter<RMADetailsBean>(activity) {
            override fun getLayoutRes(): Int {
                return R.layout.layout_item_rma
            }

            override fun bindItem(holder: BaseViewHolder?, position: Int) {
                val binding: RecyclerBaseBinding? = DataBindingUtil.bind(holder!!.itemView)
                // A new nested adapter is built on every bind, and it is given the outer position
                // so it can look up its parent item.
                val adapter = RmaProductAdapter(this@RmaListFragment, position, items[position].products)
                // Rows are recycled, so the divider is added only when none exists; otherwise
                // every rebind would stack another one.
                if (binding?.recyclerView?.itemDecorationCount == 0) binding.recyclerView?.addItemDecoration(DividerItemDecoration(activity!!, RecyclerView.VERTICAL))
                binding?.recyclerView?.adapter = adapter
                // A tap on a nested product row is routed to the outer item's position.
                adapter.setItemClickListener { view, i -> onItemClick(this, position, view, i)
                }
                binding?.executePendingBindings()
            }

            private fun onItemClick(adapter: SimpleRecyclerAdapter<RMADetailsBean>, position: Int, view: View, i: Int) {
                // Only record mode navigates; in order mode a tap does nothing.
                if (applyRecord) {
                    val intent = Intent(context, RMADetailsActivity::class.java)
                    intent.putExtra("rmaid", adapter.items[position].rmaId)
                    startActivity(intent)
                }
            }

        }
        layoutBinding.recyclerView.setEmptyView(layoutBinding.emptyView);
        // Draws a 10dp light-grey gap between outer rows.
        layoutBinding.recyclerView.addItemDecoration(DividerItemDecoration(requireActivity(), RecyclerView.VERTICAL, TextFormatter.dpToPx(requireActivity(), 10f), Color.parseColor("#f7f7f7")))
        // The wrapper adds the load-more footer, while mAdapter still holds the data.
        val wrapper = LoadMoreWrapperAdapter(mAdapter)
        layoutBinding.recyclerView.itemAnimator = null
        layoutBinding.recyclerView.adapter = wrapper
        layoutBinding.recyclerView.setOnRefreshListener(this)
        layoutBinding.recyclerView.setOnLoadMoreListener(this)
        loadRmaList(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast assumes the layout's generated binding is EmptyListBindingBase; any other
        // binding class throws ClassCastException.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_list_refresh, null, false)
        layoutBinding = binding as EmptyListBindingBase
        return layoutBinding.root
    }

    @Subscribe
    fun onEvent(message: EventMessageBean) {
        // The event carries its type as an int, so it is compared with the enum ordinal.
        if (message.type == EventMessageBean.MessageType.RMA_EDIT_SUCCESS.ordinal) {
            onRefresh()
        }
    }

    /**
     * showLoading is true only for the first load from initViews.
     */
    fun loadRmaList(showLoading: Boolean) {
        if (showLoading) showLoadingDialog()
        val params = ApiParams()
        params.put("memberId", myApplication.memberId)
        params.put("languageCode", myApplication.language.lang)
        params.put("websiteId", 1)
        params.put("keyword", "")
        params.put("pageNo", pageNo)
        params.put("pageSize", pageSize)
        val observable = if (applyRecord) RetrofitClient.getInstance().createService().getMyRma(
                params
        )
        else RetrofitClient.getInstance().createService().getOrderForRma(
                params
        )
        subscribeWithLifecycle(observable, object : ApiCallback() {
            override fun onFailure(ex: HttpException) {
                dismissDialog()
                // refreshComplete is also called on failure so the spinner stops; pageNo is
                // unchanged, so a retry requests the same page.
                layoutBinding.recyclerView.refreshComplete(pageSize)
            }

            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                // Clearing here empties the list on a refresh even if the response lacks the list
                // key.
                if(pageNo == 1) mAdapter.clear()
                // Record mode reads the "rmas" array and order mode reads "orders".
                val orderList: String? = if(applyRecord) {
                    data.getString("rmas")
                } else {
                    data.getString("orders")
                }
                orderList?.let {
                    val rmaList= JSON.parseArray(it,RMADetailsBean::class.java)
                    rmaList?.let { rmas->
                        layoutBinding.recyclerView.setNoMore(rmas.size < pageSize)
                        if(pageNo == 1) mAdapter.replaceAll(rmas) else mAdapter.addAll(rmas)
                    }
                }
                // Advances even when the list key was missing, so the next load-more skips ahead.
                pageNo++
                layoutBinding.recyclerView.refreshComplete(pageSize)
            }

        })
    }

    /**
     * Fetches the return-policy text, caches it in replyCoon and shows rmaDialog; onApplyClick
     * creates the dialog before calling this.
     */
    fun showReplyDialog() {
        showLoadingDialog()
        val params = ApiParams()
        val lang = MyApplication.getInstance().language.lang
        val languages = LanguageList().languages
        // the return policy entry depends on the current language
        for (l in languages) {
            // The policy id is chosen by a case-insensitive language match; if nothing matches, no
            // id is sent.
            if (lang.equals(l.lang, true)) {
                params.put("id", l.returnPolicyId)
            }
        }
        params.put("langCode", MyApplication.getInstance().language.lang)
        params.put("websiteId","1")
        params.put("classIds","")
        params.put("keyword","")
        params.put("websiteIdLastView","1")
        val observable = RetrofitClient.getInstance().createService().getProblemInfo(params)
        subscribeWithLifecycle(observable, object : ApiCallback(){
            override fun onFailure(ex: HttpException?) {
                dismissDialog()
            }

            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                data?.apply {
                    val problem =
                            JSON.toJavaObject(this, ProblemInfoBean::class.java)
                    replyCoon = problem.problem.replyCoon
                    rmaDialog?.loadContent(replyCoon)
                    rmaDialog?.show()
                }

            }

        })
    }

    override fun onDestroy() {
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Lists the products of one outer item; index is that item's position in fragment.mAdapter.
     */
    class RmaProductAdapter(private val fragment: RmaListFragment, private val index: Int, list: List<RMADetailsBean.RmaProduct?>?) : HeaderFooterAdapter<RMADetailsBean.RmaProduct?>(R.layout.layout_item_rma_product, list) {

        override fun convertItem(holder: CommonViewHolder?, t: RMADetailsBean.RmaProduct?, position: Int) {
            val binding: RmaItemBinding? = DataBindingUtil.bind(holder?.itemView!!)

            // The holder keeps the parent bean found during this bind, so the click handler
            // receives that same bean.
            val rmaBean = Ref.ObjectRef<RMADetailsBean?>()
            binding?.apply {
                product = t
                rmaBean.element = fragment.mAdapter.items?.get(index)
                // showTwo is true only when outTime is 1; it falls back to false if the parent
                // lookup gave null.
                showTwo = rmaBean.element?.run {
                    outTime == 1
                } ?: false

                text = rmaBean.element?.orderCid
                showOne = fragment.applyRecord
                // Joins each property as name:value followed by a space string, for example
                // "Color:Red Size:M " with a trailing separator.
                var skuText = ""
                t?.sku?.skuPropertyArr?.apply {
                    for (propertyArr in this) {
                        skuText += "${propertyArr.propertyName}:${propertyArr.configurationName}${fragment.getString(R.string.space_str)}"
                    }
                }
                this.skuText?.text = skuText
                llActionButton?.setOnClickListener {
                    onApplyClick(fragment, rmaBean, t, it)
                }
                executePendingBindings()
            }

        }


        companion object {
            private fun onApplyClick(fragment: RmaListFragment, rmaBean: Ref.ObjectRef<RMADetailsBean?>, t: RMADetailsBean.RmaProduct?, view: View?) {
                // Record mode opens the consult detail for the parent's caseId with type 3.
                if (fragment.applyRecord) {
                    val intent = Intent(fragment.context, NewConsultDetailActivity::class.java)
                    intent.putExtra("caseId", rmaBean.element?.caseId)
                    intent.putExtra("type", 3)
                    fragment.context?.apply {
                        startActivity(intent)
                    }
                } else {
                    // A return can start only when productRmaStatus is 1 and outTime is 0; outTime
                    // 1 shows the status dialog, and any other combination does nothing.
                    if (t?.productRmaStatus == 1 && rmaBean.element?.outTime == 0) {
                        if(fragment.rmaDialog == null) {
                            // Throws if the fragment is detached, because activity is null then.
                            fragment.rmaDialog = RmaPolicyDialog(fragment.activity!!)
                        }
                        // Missing ids are passed as 0.
                        fragment.rmaDialog?.prepareEditIntent(t, rmaBean.element?.rmaId?:0, rmaBean.element?.orderId?:0)
                        // The first click fetches the text and shows the dialog from the response;
                        // later clicks use the cached text at once.
                        if (fragment.replyCoon == null) {
                            fragment.showReplyDialog()
                        } else {
                            fragment.rmaDialog?.loadContent(fragment.replyCoon)
                            fragment.rmaDialog?.show()
                        }
                    } else if (rmaBean.element?.outTime == 1) {
                        // Content, labels and listener are set only when the dialog is first
                        // built.
                        if(fragment.statusDialog == null){
                            fragment.statusDialog = MessageDialog(fragment.activity)
                            fragment.statusDialog?.apply {
                                setContent(fragment.getString(R.string.rma_order_status_hint))
                                setCancelText(fragment.getString(R.string.disenable_push))
                                setOkText(fragment.getString(R.string.enable_push))
                                setButtonClickListener { onDialogButtonClick(fragment, it) }
                            }
                        }
                        fragment.statusDialog?.show()
                    }
                }
            }

            private fun onDialogButtonClick(fragment: RmaListFragment, view: View) {
                when (view.id) {
                    // Cancel only dismisses; OK opens the support center and leaves the dialog
                    // open.
                    R.id.btn_cancle -> fragment.statusDialog!!.dismiss()
                    R.id.btn_ok -> {
                        fragment.startActivity(Intent(fragment.activity!!, SupportCenterActivity::class.java))
                    }
                }
            }

        }
    }
}
