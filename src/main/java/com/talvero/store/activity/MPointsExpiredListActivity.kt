/*
 * Shows a paged, pull-to-refresh list of point records fetched through listExpiredPoints, each
 * bound to layout_item_mpoints_expired. initViews builds the adapter, wraps it in a
 * LoadMoreWrapperAdapter and makes the first load with the loading dialog. Pull-to-refresh resets
 * pageNo to 1, and load-more requests the current pageNo. On success loadData replaces the rows
 * for page 1 or appends them for later pages, then advances pageNo, so after a success it names
 * the next page to fetch.
 */
package com.talvero.store.activity

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.BaseLayoutBinding
import app.binding.PointsRecordBinding
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.MPointsRecordBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient

/**
 * 已失效积分
 *
 */
class MPointsExpiredListActivity : BaseActivity2() , OnRefreshListener, OnLoadMoreListener , View.OnClickListener {

    /**
     * Page size sent to the server, and also the end-of-data threshold: a page with fewer items
     * than this marks the list as having no more.
     */
    var pageSize = 20

    /**
     * The 1-based number of the next page to request. It is advanced only in onSuccess, so a
     * failed request leaves it unchanged and the next load-more retries the same page.
     */
    var pageNo = 1

    lateinit var layoutBinding: BaseLayoutBinding

    lateinit var mAdapter : SimpleRecyclerAdapter<MPointsRecordBean>

    override fun onRefresh() {
        pageNo = 1
        loadData(false)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView<BaseLayoutBinding>(this , R.layout.activity_list_refresh)

        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1626671084c1)

        layoutBinding.titleBar.setLeftImageClick(object: MTitleBar.LeftClickListener{
            override fun onClick() {
                onBackPressed()
            }

        })

        mAdapter = object : SimpleRecyclerAdapter<MPointsRecordBean>(this ){

            override fun getLayoutRes(): Int {
                return  R.layout.layout_item_mpoints_expired
            }

            override fun bindItem(holder: BaseViewHolder?, position: Int) {
                // The binding is obtained from the row's view on every bind.
                // executePendingBindings applies items[position] and app at once rather than on
                // the next frame, so a recycled row does not briefly show the previous record.
                val binding = DataBindingUtil.bind<PointsRecordBinding>(holder!!.itemView)
                binding?.setPointsRecord(items[position])
                binding?.setApp(app)
                binding?.executePendingBindings()
            }
        }

        val loadMoreAdapter = LoadMoreWrapperAdapter(mAdapter)
        layoutBinding.recyclerView.setEmptyView(layoutBinding.emptyView)
        layoutBinding.recyclerView.setAdapter(loadMoreAdapter)
        layoutBinding.recyclerView.setOnRefreshListener(this)
        layoutBinding.recyclerView.setOnLoadMoreListener(this)
        loadData(true)
    }

    override fun onLoadMore() {
        loadData(false)
    }

    override fun onClick(v: View?) {
        when(v?.id){

        }
    }

    fun loadData(showLoading : Boolean){
        if(showLoading){
            showLoadingDialog()
        }

        val params = ApiParams()

        params.put("websiteId" , app.websiteId)
        params.put("lang" , app.language2.lang)
        params.put("memberId" , app.memberId)
        params.put("pageNo" , pageNo)
        params.put("pageSize" , pageSize)

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().listExpiredPoints(params) , object : ApiCallback(){
            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                // Page 1 drops the existing rows before parsing, so a refresh whose response lacks
                // result.list ends with an empty list that shows emptyView, not stale rows.
                if(pageNo == 1)
                    mAdapter.clear()
                data?.getJSONObject("result")?.getString("list")?.let {
                    JSON.parseArray(it , MPointsRecordBean::class.java)?.let {
                        if(pageNo == 1)
                            mAdapter.replaceAll(it)
                        else
                            mAdapter.addAll(it)

                        // Example: with pageSize 20, a page of 13 records sets no-more and
                        // load-more stops. Exactly 20 leaves it enabled, and the next request may
                        // return an empty page.
                        layoutBinding.recyclerView.setNoMore(it.size < pageSize)
                    }
                }
                layoutBinding.recyclerView.refreshComplete(pageSize)
                // This is reached even when result.list was missing or could not be parsed, so the
                // next load-more asks for the following page anyway.
                pageNo++
            }

            override fun onError(ex: HttpException) {
                dismissDialog()
                layoutBinding.recyclerView.refreshComplete(pageSize)
            }
        })
    }


}
