/*
 * Shows a paged, pull-to-refresh list of invited users from listPointLotteryInvited, each row
 * bound through InviteUserItemBinding. Only the first load in initViews shows the loading dialog;
 * refresh resets pageNo to 1, and load-more fetches the current pageNo. The whole response object
 * is reparsed with fastjson into a BaseListResponse. Its list either replaces the rows (page 1) or
 * is appended. pageNo is incremented after each successful response and left as is on error.
 */
package com.talvero.store.activity

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.EmptyListBinding
import app.binding.InviteUserItemBinding
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.InviteUserBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient

/**
 * 邀请赠送的积分
 */
class MPointsHelpRecordActivity : BaseActivity2() , OnRefreshListener, OnLoadMoreListener , View.OnClickListener{

    /**
     * Requested page size; a returned list shorter than this marks the end of data.
     */
    var pageSize = 20
    /**
     * The next page to request, starting at 1. onRefresh resets it and onSuccess advances it.
     */
    var pageNo = 1

    lateinit var layoutBinding: EmptyListBinding

    lateinit var mAdapter : SimpleRecyclerAdapter<InviteUserBean>


    override fun onRefresh() {
        pageNo = 1
        loadData(false)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // This layout's binding exposes emptyLayout, which is attached below as the view shown
        // while the list has no items.
        layoutBinding = DataBindingUtil.setContentView<EmptyListBinding>(this , R.layout.activity_mpoints_help_record)

        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1626671107c1)
        layoutBinding.titleBar.setLeftImageClick(object: MTitleBar.LeftClickListener{
            override fun onClick() {
                onBackPressed()
            }
        })

        mAdapter = object : SimpleRecyclerAdapter<InviteUserBean>(this ){

            override fun getLayoutRes(): Int {
                return R.layout.layout_item_mpoints_help_record
            }

            override fun bindItem(holder: BaseViewHolder?, position: Int) {
                val binding = DataBindingUtil.bind<InviteUserItemBinding>(holder!!.itemView)
                binding?.setInviteUser(items[position])
                binding?.executePendingBindings()
            }
        }

        val loadMoreAdapter = LoadMoreWrapperAdapter(mAdapter)
        layoutBinding.recyclerView.setEmptyView(layoutBinding.emptyLayout)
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
        // The language goes under the key languageCode here, while the expired-points request
        // sends it as lang.
        params.put("languageCode" , app.language2.lang)
        params.put("memberId" , app.memberId)
        params.put("pageNo" , pageNo)
        params.put("pageSize" , pageSize)

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().listPointLotteryInvited(params) , object : ApiCallback(){
            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                if(pageNo == 1)
                    mAdapter.clear()
                data?.let {
                    // The JSONObject is serialized back to a string and parsed with a
                    // TypeReference so the generic element type InviteUserBean survives type
                    // erasure. A null data, a null parse result or a null list skips the update,
                    // but the refresh is still completed.
                    JSON.parseObject<BaseListResponse<InviteUserBean>>(it.toJSONString(),
                        object : TypeReference<BaseListResponse<InviteUserBean>>() {})
                        ?.list?.let {
                            // No-more is decided before the rows are added. For example, 7 items
                            // with pageSize 20 stops any further load-more.
                            layoutBinding.recyclerView.setNoMore(it.size < pageSize)
                            if (pageNo == 1)
                                mAdapter.replaceAll(it)
                            else
                                mAdapter.addAll(it)
                        }
                }
                layoutBinding.recyclerView.refreshComplete(pageSize)
                pageNo++
            }

            override fun onError(ex: HttpException) {
                dismissDialog()
                // refreshComplete stops the refresh or load-more indicator even on failure. pageNo
                // is not advanced, so the same page is requested again next time.
                layoutBinding.recyclerView.refreshComplete(pageSize)
            }
        })
    }

}
