/*
 * Shows a refreshable, paged list of influencer accounts of one kind, chosen by the "contentType"
 * argument, and lets the user follow or unfollow each account. initViews reads the argument,
 * connects the list to the adapter and to the refresh and load-more callbacks, then loads the
 * first page behind a loading dialog. fetchAccounts picks the discover, recommend or following
 * request from contentType and uses the shared page counter to decide whether rows are replaced or
 * appended. A follow tap stores its row in selectedPosition before toggleFollow reads it, and a
 * successful toggle either removes the row or flips its follow state in place.
 */
package com.talvero.store.fragment

import com.talvero.store.base.MyApplication
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.talvero.store.R
import com.talvero.store.adapter.FollowingUserAdapter
import com.talvero.store.base.BaseFragment
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.FeedAccountBean
import com.talvero.store.net.exception.HttpException
import app.binding.EmptyListBindingBase
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient
import app.util.AppUtils

class AccountsFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    enum class ContentType {
        DISCOVER, FOLLOWING, RECOMMEND
    }

    lateinit var layoutBinding: EmptyListBindingBase
    lateinit var mAdapter: FollowingUserAdapter

    /**
     * The next page to request: refresh resets it to 1 and each successful response advances it,
     * so page 1 replaces the rows and later pages append.
     */
    var page = 1
    var pageSize = 20
        private set
    /**
     * Index of the row whose follow button was last tapped; it stays -1 until the first tap, and
     * toggleFollow indexes the adapter items with it.
     */
    var selectedPosition = -1
    /**
     * Kept as an ordinal and compared in this class against HashTagFragment.ContentType ordinals;
     * any value other than the DISCOVER or RECOMMEND ordinal falls through to the following
     * request.
     */
    var contentType: Int = ContentType.FOLLOWING.ordinal
        private set

    override fun onRefresh() {
        // Resetting before the fetch makes the success handler replace the rows instead of
        // appending to them.
        page = 1
        fetchAccounts()
    }

    override fun onLoadMore() {
        // No reset here: the page was already advanced by the previous successful response.
        fetchAccounts()
    }

    override fun initViews() {
        arguments?.let {
            if (it.containsKey("contentType"))
                contentType =
                    it.getInt("contentType", HashTagFragment.ContentType.FOLLOWING.ordinal)
        }
        // Adds 5dp of padding on the left, right and bottom of the list, and none on top.
        AppUtils.dpToPx(context!!, 5f).let {
            layoutBinding.recyclerView.setPadding(it, 0, it, it)
        }
        // The tap position goes into the field first because toggleFollow takes no parameter and
        // reads selectedPosition.
        mAdapter = object : FollowingUserAdapter(context!!) {
            override fun onFollowClick(position: Int) {
                selectedPosition = position
                toggleFollow()
            }
        }
        layoutBinding.recyclerView.setEmptyView(layoutBinding.emptyView)
        val loadMoreAdapter = LoadMoreWrapperAdapter(mAdapter)
        layoutBinding.recyclerView.adapter = loadMoreAdapter
        layoutBinding.recyclerView.setOnRefreshListener(this)
        layoutBinding.recyclerView.setOnLoadMoreListener(this)
        // Only this first load shows the loading dialog; refresh and load-more rely on the list's
        // own indicators.
        fetchAccounts(true)
    }

    override fun loadData(page: Int) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layoutBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_refresh, null, false)
        return layoutBinding.root
    }

    fun fetchAccounts(showLoading: Boolean = false) {
        if (showLoading) showLoadingDialog()
        val params = ApiParams()
        params.put("memberId", MyApplication.getInstance().getMemberId())
        params.put("lang", MyApplication.getInstance().getLanguageConfig().lang)
        params.put("pageNo", page)
        params.put("pageSize", pageSize)
        val call = when (contentType) {
            HashTagFragment.ContentType.DISCOVER.ordinal -> RetrofitClient.getInstance()
                .createService().listInfluencerForDiscover(params)
            HashTagFragment.ContentType.RECOMMEND.ordinal -> RetrofitClient.getInstance()
                .createService().listInfluencerForRecommend(params)
            else -> RetrofitClient.getInstance().createService().listInfluencerForFollowing(params)
        }
        subscribeWithLifecycle(call, object : ApiCallback() {
            override fun onFailure(e: HttpException?) {
                showToast(getString(R.string.FAILED))
                // Ends the refresh or load-more indicator on failure too; page is not advanced, so
                // the next attempt asks for the same page again.
                layoutBinding.recyclerView.refreshComplete(pageSize)
                dismissDialog()
            }

            override fun onSuccess(result: JSONObject?) {
                dismissDialog()
                result?.let {
                    // Re-serializes the result and parses it through a TypeReference so that the
                    // generic element type FeedAccountBean is kept.
                    val response: BaseListResponse<FeedAccountBean>? =
                        JSON.parseObject(
                            it.toJSONString(),
                            object : TypeReference<BaseListResponse<FeedAccountBean>>() {})
                    response?.list?.let{ list ->
                        if (page == 1) {
                            mAdapter?.replaceAll(list)
                        } else {
                            mAdapter?.addAll(list)
                        }
                        // A short page ends paging: with pageSize 20, a page of 13 turns load-more
                        // off, while a full page of 20 leaves it on.
                        layoutBinding.recyclerView.setNoMore(list.size < pageSize)
                    }

                    // Advances whenever the result is non-null, even if it carried no list.
                    page++
                    layoutBinding.recyclerView.refreshComplete(pageSize)
                }
            }
        })
    }

    fun toggleFollow() {
        showLoadingDialog()
        // Requires selectedPosition to be a valid row index, which onFollowClick sets before
        // calling.
        val item = mAdapter?.getItems()!![selectedPosition]
        val params = ApiParams()
        params.put("memberId", MyApplication.getInstance().getMemberId())
        params.put("influencerId", item.id)
        params.put("lang", MyApplication.getInstance().getLanguageConfig().lang)
        // follow equal to 0 sends a follow request; any other value sends an unfollow request.
        val call =
             if (item.follow == 0) RetrofitClient.getInstance()
                 .createService().followInfluencer(params)
            else RetrofitClient.getInstance().createService().unfollowInfluencer(params)
        subscribeWithLifecycle(call, object : ApiCallback() {
            override fun onFailure(e: HttpException?) {
                showToast(getString(R.string.FAILED))
                dismissDialog()
            }

            override fun onSuccess(response: JSONObject?) {
                dismissDialog()
                // In the following list a successful toggle always removes the row; elsewhere the
                // row stays and is updated in place.
                if (contentType == HashTagFragment.ContentType.FOLLOWING.ordinal) {
                    // An unfollowed account leaves the following list
                    mAdapter?.removeAt(selectedPosition)
                } else {
                    // Flips local state without refetching, for example follow 0 with followNum 7
                    // becomes follow 1 with followNum 8.
                    if (item.follow == 0) {
                        item.follow = 1
                        item.followNum = item.followNum + 1
                    } else {
                        item.follow = 0
                        item.followNum = item.followNum - 1
                    }
                    // Rebinds only the changed row.
                    mAdapter?.notifyItemChanged(selectedPosition)
                }
            }
        })
    }
}
