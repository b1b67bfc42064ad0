/*
 * Shows a paged, pull-to-refresh list of hashtags from one of three feeds and lets a logged-in
 * user follow or unfollow each tag. The layout binding is inflated in onCreateView and must exist
 * before initViews uses it. initViews reads the feed choice, builds the item adapter inside a
 * load-more wrapper and starts the first load. After that, onRefresh and onLoadMore drive
 * loadList, which uses the shared pageNo counter to replace or append pages. Tapping an item's
 * count stores its index in position before toggleFollow reads it.
 */
package com.talvero.store.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.EmptyListBindingBase
import app.binding.FeedHashTagBinding
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.talvero.store.R
import com.talvero.store.activity.FollowingDetailsActivity
import com.talvero.store.activity.LoginActivity
import com.talvero.store.base.BaseFragment
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.MyApplication
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.FeedHashTagBean
import com.talvero.store.net.exception.HttpException
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import app.util.TextFormatter

class HashTagFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    /**
     * The ordinal is what the "contentType" argument carries and what contentType stores, so
     * reordering these constants changes which endpoint an existing argument selects.
     */
    enum class ContentType {
        DISCOVER, FOLLOWING, RECOMMEND
    }

    lateinit var layoutBinding: EmptyListBindingBase
    lateinit var mAdapter: SimpleRecyclerAdapter<FeedHashTagBean>
    /**
     * Next page to request, starting at 1. A request for page 1 replaces the list and any later
     * page appends to it.
     */
    var pageNo = 1
    val pageSize = 20
    /**
     * Stays -1 until a count is tapped. toggleFollow indexes the adapter with it, so it has to be
     * set first.
     */
    var position = -1
    /**
     * Falls back to the following feed when the argument is absent. Any ordinal that matches
     * neither DISCOVER nor RECOMMEND also reaches the following endpoint in loadList.
     */
    var contentType = ContentType.FOLLOWING.ordinal
        private set

    override fun initViews() {
        val bundle = arguments
        if (bundle != null && bundle.containsKey("contentType")) {
            contentType = bundle.getInt("contentType", ContentType.FOLLOWING.ordinal)
        }

        // Converts 5 dp to pixels and pads the sides and bottom of the list, leaving the top
        // unpadded.
        val padding = TextFormatter.dpToPx(context!!, 5.0F)
        layoutBinding.recyclerView.setPadding(padding, 0, padding, padding)

        mAdapter = object : SimpleRecyclerAdapter<FeedHashTagBean>(context!!) {

            override fun getLayoutRes(): Int {
                return R.layout.layout_item_following_tag
            }

            override fun bindItem(holder: BaseViewHolder?, index: Int) {
                // Expects the row view to carry a data binding; if none is found, every later call
                // here is skipped by the null-safe chain.
                val itemBinding = DataBindingUtil.getBinding<FeedHashTagBinding>(holder?.itemView!!)
                itemBinding?.setHashTag(dataList[index])
                itemBinding?.tvCount?.setOnClickListener {

                    // Logged-out users are sent to the login screen and no toggle is attempted.
                    if (MyApplication.getInstance().isLoggedIn()) {
                        this@HashTagFragment.position = index
                        toggleFollow()
                    } else {
                        startActivity(Intent(this@HashTagFragment.context, LoginActivity::class.java))
                    }

                }
                itemBinding?.executePendingBindings()
            }

        }

        layoutBinding.recyclerView.setEmptyView(layoutBinding.emptyView)
        val loadMoreAdapter = LoadMoreWrapperAdapter(mAdapter)
        layoutBinding.recyclerView.adapter = loadMoreAdapter
        loadMoreAdapter.setOnItemClickListener { _, index ->
            FollowingDetailsActivity.Launcher.launchWithHashTag(context!!, mAdapter.dataList!!.get(index))
        }
        layoutBinding.recyclerView.setOnRefreshListener(this)
        layoutBinding.recyclerView.setOnLoadMoreListener(this)
        loadList(true)
    }

    /**
     * Kept empty because paging runs through loadList, driven by the refresh and load-more
     * listeners.
     */
    override fun loadData(page: Int) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_refresh, null, false)
        return layoutBinding.root
    }

    override fun onRefresh() {
        // Resetting to page 1 makes the next response replace the whole list instead of appending
        // to it.
        pageNo = 1
        loadList()
    }

    override fun onLoadMore() {
        loadList()
    }

    /**
     * Only the first load from initViews passes true. Refresh and load-more rely on the list's own
     * indicators instead of the dialog.
     */
    fun loadList(showLoading: Boolean = false) {
        if (showLoading) {
            showLoadingDialog()
        }
        val params = ApiParams()
        params.put("memberId", session.getMemberId())
        params.put("lang", session.getLanguageSetting().lang)
        params.put("pageNo", pageNo)
        params.put("pageSize", pageSize)

        // Chooses the endpoint by comparing ordinals, and all three requests share the same paging
        // parameters.
        val apiCall = when (contentType) {
            ContentType.DISCOVER.ordinal -> RetrofitClient.getInstance().apiService.listHashtagForDiscover(params)
            ContentType.RECOMMEND.ordinal -> RetrofitClient.getInstance().apiService.listHashtagForRecommend(params)
            else -> RetrofitClient.getInstance().apiService.listHashtagForFollowing(params)
        }

        subscribeWithLifecycle(apiCall, object : ApiCallback() {
            override fun onSuccess(json: JSONObject?) {
                dismissDialog()
                json?.let {
                    val response = JSON.parseObject(json.toJSONString(),
                            object : TypeReference<BaseListResponse<FeedHashTagBean>>() {})
                    // With pageSize 20, a page of 13 items turns load-more off. A full page of 20
                    // leaves it on, even if the next page turns out empty.
                    response?.list?.let { list ->
                        if (pageNo == 1) {
                            mAdapter.replaceAll(list)
                        } else {
                            mAdapter.addAll(list)
                        }
                        //No more data
                        layoutBinding.recyclerView.setNoMore(list.size < pageSize)
                    }
                    // Advances even when the response has no list, so the next load-more asks for
                    // the following page.
                    pageNo++
                    layoutBinding.recyclerView.refreshComplete(pageSize)
                }
            }

            override fun onError(exception: HttpException) {
                showToast(getString(R.string.FAILED))
                // Also ends the refresh or loading state on failure. pageNo is not advanced, so a
                // retry requests the same page again.
                layoutBinding.recyclerView.refreshComplete(pageSize)
                dismissDialog()
            }
        })
    }


    fun toggleFollow() {
        showLoadingDialog()
        // Captures the tag object now, and the success callback updates this same object.
        val hashTag = mAdapter.dataList!!.get(position)
        val params = ApiParams()
        params.put("memberId", session.getMemberId())
        params.put("hashtagId", hashTag.id)
        params.put("lang", session.getLanguageSetting().lang)

        // A follow value of 0 means the tag is not followed, so the follow request is sent; any
        // other value sends the unfollow request.
        val apiCall = if (hashTag.follow == 0) RetrofitClient.getInstance().apiService.followHashtag(params)
        else RetrofitClient.getInstance().apiService.unfollowHashtag(params)

        subscribeWithLifecycle(apiCall, object : ApiCallback() {
            override fun onSuccess(json: JSONObject?) {
                dismissDialog()
                if (contentType == ContentType.FOLLOWING.ordinal) {
                    // An unfollowed tag leaves the following list
                    mAdapter.removeAt(position)
                } else {
                    // The count is updated locally with no refetch. For example, follow 0 with
                    // followNum 7 becomes follow 1 and 8, and the reverse path subtracts one.
                    if (hashTag.follow == 0) {
                        hashTag.apply {
                            follow = 1
                            followNum = followNum.plus(1)
                        }
                    } else {
                        hashTag.apply {
                            follow = 0
                            followNum = followNum.minus(1)
                        }
                    }
                    // Rebinds only the toggled row so it shows the new follow state and count.
                    mAdapter?.notifyItemChanged(position)
                }
            }

            override fun onError(exception: HttpException) {
                showToast(getString(R.string.FAILED))
                dismissDialog()
            }

        })

    }
}
