/*
 * Shows a profile page for either a hashtag or an account, with that target's details in the
 * header and its feeds in a two-column staggered grid. A launcher puts the bean under the "bean"
 * extra, and initViews picks the mode from the bean's runtime type, records targetId and sets
 * layoutBinding.followed. Every later request reads that flag to choose between the hashtag and
 * influencer endpoints and parameter names. loadFollowState refreshes the header bean, while
 * loadFeeds pages through feeds using pageNo, pageSize and the selected tab, and drops stale
 * responses through feedRequestId. Follow and like actions flip the bound bean's flag and counter
 * only after the server call succeeds.
 */
package com.talvero.store.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.FeedProfileBinding
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.talvero.store.R
import com.talvero.store.adapter.FeedRecommendAdapter
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.FeedAccountBean
import com.talvero.store.model.FeedBean
import com.talvero.store.model.FeedHashTagBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient
import java.io.Serializable

class FollowingDetailsActivity : BaseActivity2(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    /**
     * Both launchers store their bean under the same "bean" key, so initViews tells the two modes
     * apart only by the bean's class.
     */
    companion object Launcher {

        /**
         * Opens the screen in hashtag mode; the bean travels as a Serializable extra and is read
         * back with getSerializableExtra.
         */
        fun launchWithHashTag(context: Context, bean: FeedHashTagBean) {
            Intent(context, FollowingDetailsActivity::class.java)
                .apply {
                    putExtra("bean", bean)
                    context.startActivity(this)
                }
        }

        fun launchWithAccount(context: Context, bean: FeedAccountBean) {
            Intent(context, FollowingDetailsActivity::class.java)
                .apply {
                    putExtra("bean", bean)
                    context.startActivity(this)
                }
        }

        /**
         * Sets a drag callback that always returns true, so the user can drag the app bar itself
         * to collapse or expand it. The cast assumes the app bar's layout params already hold an
         * AppBarLayout.Behavior, which is why initViews calls this from a posted runnable rather
         * than directly.
         */
        private fun enableAppBarDragging(activity: FollowingDetailsActivity) {
            val params = activity.layoutBinding.appBar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior: AppBarLayout.Behavior = params.behavior as AppBarLayout.Behavior
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return true
                }
            })
        }

    }

    lateinit var layoutBinding: FeedProfileBinding

    lateinit var mAdapter: FeedRecommendAdapter
    /**
     * Id of the hashtag or account being shown, kept as a string; it is set once in initViews and
     * sent with every request.
     */
    private var targetId: String = ""
    /**
     * Next feed page to request. It starts at 1, onRefresh resets it, and each successful feed
     * response advances it.
     */
    var pageNo: Int = 1
    /**
     * Counts feed requests. Only the response of the latest one is applied.
     */
    private var feedRequestId: Int = 0
    /**
     * Also serves as the threshold for "no more": a page shorter than this ends paging.
     */
    var pageSize: Int = 20
        private set
    /**
     * Adapter index of the last clicked feed, read by likeFeed; it stays -1 until an item is
     * clicked.
     */
    var position: Int = -1

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_following_details)
        // Chooses the mode from the extra's runtime type. A missing or unexpected bean shows a
        // failure toast and closes the screen.
        when (val bean: Serializable? = intent.getSerializableExtra("bean")) {
            is FeedHashTagBean -> {
                layoutBinding.hashTag = bean
                // Here followed marks hashtag mode (true) versus account mode (false), not the
                // user's follow state; loadFollowState and loadFeeds branch on it.
                layoutBinding.followed = true
                this.targetId = bean.id.toString()
            }
            is FeedAccountBean -> {
                layoutBinding.followed = false
                layoutBinding.account = bean
                this.targetId = bean.id.toString()
            }
            else -> {
                showShortToast(getString(R.string.FAILED))
                finish()
                // Returning stops setup, so no request is sent with an empty targetId.
                return
            }
        }

        layoutBinding.titleBar.container.setBackgroundColor(Color.parseColor("#f4f4f4"))
        layoutBinding.titleBar.setCenterText("")
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                finish()
            }

        })

        layoutBinding.titleBar.setRightImageAndClick(R.drawable.ic_more_b, object : MTitleBar.RightIconClickListener {
            override fun onClick() {
            }

        })

        // Deferred until after the app bar's layout pass, so its layout params carry the behavior
        // that enableAppBarDragging casts.
        layoutBinding.appBar.post {
            enableAppBarDragging(this@FollowingDetailsActivity)
        }
        // Clicking a grid item records its index in position and then toggles its like through
        // likeFeed.
        mAdapter = object : FeedRecommendAdapter(this@FollowingDetailsActivity) {
            override fun onItemClicked(index: Int) {
                position = index
                likeFeed()
            }
        }


        // Gap handling is off, so the manager does not move items between spans by itself; the
        // scroll listener below recalculates span assignments whenever the scroll state changes.
        val gridManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
            setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
        }
        layoutBinding.recyclerView.setLayoutManager(gridManager)
        // The recycler view gets this wrapper, while items are still added and replaced through
        // mAdapter.
        val loadMoreAdapter = LoadMoreWrapperAdapter(this.mAdapter)

        layoutBinding.recyclerView.setEmptyView(layoutBinding.divider)
        layoutBinding.recyclerView.setAdapter(loadMoreAdapter)


        layoutBinding.recyclerView.setOnRefreshListener(this)
        layoutBinding.recyclerView.setOnLoadMoreListener(this)

        layoutBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                gridManager.invalidateSpanAssignments()
            }
        })

        // Selecting a tab reloads from page 1, because the tab index becomes the feed's sort
        // parameter.
        layoutBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                onRefresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // do nothing
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // do nothing
            }

        })

        // The header request and the first feed page are started together and complete
        // independently.
        loadFollowState()
        loadFeeds()
    }

    override fun onLoadMore() {
        loadFeeds()
    }

    override fun onRefresh() {
        // Resetting to 1 makes the next successful response replace the list instead of appending
        // to it.
        this.pageNo = 1
        loadFeeds()
    }

    fun loadFollowState() {
        showLoadingDialog()
        val params = ApiParams()
        params.put("memberId", app.memberId)
        // The id goes under hashtagId or influencerId to match the endpoint chosen below.
        if (layoutBinding.followed!!) {
            params.put("hashtagId", targetId)
        } else {
            params.put("influencerId", targetId)
        }
        params.put("lang", app.language.lang)

        val observable = if (layoutBinding.followed!!) {
            RetrofitClient.getInstance()
                .createService()
                .getHashtagById(params)
        } else {
            RetrofitClient.getInstance()
                .createService()
                .getInfluencerById(params)
        }

        subscribeWithLifecycle(observable, object : ApiCallback() {
            override fun onError(exception: HttpException) {
                showShortToast(getString(R.string.FAILED))
                dismissDialog()
            }

            // The "info" object is parsed into the bean type of the current mode. If it is absent
            // or does not parse, the header keeps the bean passed at launch.
            override fun onSuccess(json: JSONObject) {
                dismissDialog()
                if (json != null) {
                    val info = json.getJSONObject("info")
                    if (info != null) {
                        if (layoutBinding.followed!!) {
                            val hashTag: FeedHashTagBean? = JSON.toJavaObject(info, FeedHashTagBean::class.java)
                            if (hashTag != null) {
                                layoutBinding.hashTag = hashTag
                            }
                        } else {
                            val account: FeedAccountBean? = JSON.toJavaObject(info, FeedAccountBean::class.java)
                            if (account != null) {
                                layoutBinding.account = account
                            }
                        }
                    }
                }
            }

        })
    }

    fun loadFeeds() {
        val params = ApiParams()
        params.put("p.memberId", app.memberId)
        if (layoutBinding.followed!!) {
            params.put("p.hashtagId", targetId)
        } else {
            params.put("p.influencerId", targetId)
        }
        params.put("p.lang", app.language.lang)
        params.put("p.deviceType", "4")
        params.put("p.pageNo", this.pageNo)
        params.put("p.pageSize", this.pageSize)
        // The sort value is the tab index plus one, so the first tab (index 0) sends sort 1 and
        // the second sends 2.
        params.put("p.sort", layoutBinding.tabLayout.getSelectedTabPosition() + 1)
        // Each call takes a new id. A response whose id no longer matches feedRequestId belongs to
        // a superseded request, such as one made before a tab switch, and is ignored.
        val requestId = ++feedRequestId

        val observable = if (layoutBinding.followed!!) {
            RetrofitClient.getInstance()
                .createService()
                .listFeedForHashtag(params)
        } else {
            RetrofitClient.getInstance()
                .createService()
                .listFeedForInfluencer(params)
        }

        subscribeWithLifecycle(observable, object : ApiCallback() {
            override fun onError(exception: HttpException) {
                // A stale failure is ignored too. A current failure leaves pageNo unchanged, so
                // the next load retries the same page.
                if (requestId != feedRequestId) return
                showShortToast(getString(R.string.FAILED))
                layoutBinding.recyclerView.refreshComplete(pageSize)
            }

            override fun onSuccess(json: JSONObject) {
                if (requestId != feedRequestId) return
                if (json != null) {
                    val dataContent = JSON.parseObject<BaseListResponse<FeedBean>?>(
                        json.toJSONString(),
                        object : TypeReference<BaseListResponse<FeedBean>?>() {})
                    if (dataContent != null) {
                        val data1: List<FeedBean>? = dataContent.list
                        if (data1 != null) {
                            // Page 1 replaces the adapter's items and later pages append to them.
                            if (pageNo == 1) {
                                mAdapter?.replaceAll(data1)
                            } else {
                                mAdapter?.addAll(data1)
                            }
                            // With pageSize 20, a page of 13 items turns load-more off, while a
                            // full page of 20 keeps it on.
                            layoutBinding.recyclerView.setNoMore(data1.size < pageSize)
                        }
                    }
                    // The page counter advances after any parsed reply, even when the list is
                    // missing.
                    pageNo++
                    layoutBinding.recyclerView.refreshComplete(pageSize)
                }
            }

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            // A user who is not logged in is sent to login, and no follow request is made.
            R.id.tv_follow_tag -> {
                if (!app.isLogin) {
                    // go to login
                    LoginActivity.start(this, false)
                } else {
                    followHashTag()
                }
            }

            R.id.tv_follow_user -> {
                if (!app.isLogin) {
                    // go to login
                    LoginActivity.start(this, false)
                } else {
                    followAccount()
                }
            }
        }
    }

    /**
     * Follows the hashtag when the bound bean's follow is 0, otherwise unfollows it. On success
     * the same bean object is mutated and rebound, so a follower count of 10 becomes 11 after a
     * follow and 9 after an unfollow.
     */
    fun followHashTag() {
        showLoadingDialog()
        val bean = layoutBinding.hashTag!!
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("hashtagId", targetId)
        params.put("lang", app.language.lang)
        val observable = if (bean.follow == 0) {
            RetrofitClient.getInstance()
                .createService()
                .followHashtag(params)

        } else {
            RetrofitClient.getInstance()
                .createService()
                .unfollowHashtag(params)
        }
        subscribeWithLifecycle(observable, object : ApiCallback() {
            override fun onError(exception: HttpException) {
                showShortToast(getString(R.string.FAILED))
                dismissDialog()
            }

            override fun onSuccess(json: JSONObject) {
                dismissDialog()
                // This reads follow again; with no other change in between it still holds the
                // value that chose the endpoint, so the update matches the request sent.
                if (bean.follow == 0) {
                    bean.follow = 1
                    bean.followNum = bean.followNum + 1
                } else {
                    bean.follow = 0
                    bean.followNum = bean.followNum - 1
                }

                layoutBinding.hashTag = bean
            }

        })
    }

    /**
     * Does the same as followHashTag for an account, using the influencer endpoints and the bound
     * account bean.
     */
    fun followAccount() {
        showLoadingDialog()
        val account = layoutBinding.account!!
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("influencerId", targetId)
        params.put("lang", app.language.lang)
        val observable = if (account.follow == 0) {
            RetrofitClient.getInstance()
                .createService()
                .followInfluencer(params)

        } else {
            RetrofitClient.getInstance()
                .createService()
                .unfollowInfluencer(params)
        }

        subscribeWithLifecycle(observable, object : ApiCallback() {
            override fun onError(exception: HttpException) {
                showShortToast(getString(R.string.FAILED))
                dismissDialog()
            }

            override fun onSuccess(json: JSONObject) {
                dismissDialog()
                if (account.follow == 0) {
                    account.follow = 1
                    account.followNum = account.followNum + 1
                } else {
                    account.follow = 0
                    account.followNum = account.followNum - 1
                }

                layoutBinding.account = account
            }

        })
    }

    /**
     * Likes or unlikes the feed at position, depending on its liked flag. The flag and likeNum
     * change only after the server confirms.
     */
    fun likeFeed() {
        showLoadingDialog()
        // The item is captured now, so the success handler updates this same object even if the
        // list changes before the reply.
        val bean = mAdapter!!.items!![position]!!

        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("feedId", bean.feedId)
        params.put("lang", app.language.lang)
        params.put("deviceType", "4")

        val observable = if (bean.liked == 0) {
            RetrofitClient.getInstance()
                .createService()
                .likeFeed(params)
        } else {
            RetrofitClient.getInstance()
                .createService()
                .unlikeFeed(params)
        }
        subscribeWithLifecycle(observable, object : ApiCallback() {
            override fun onError(exception: HttpException) {
                showShortToast(getString(R.string.FAILED))
                dismissDialog()
            }

            override fun onSuccess(json: JSONObject) {
                dismissDialog()
                // Flips liked between 0 and 1 and moves likeNum by one; for example, liked 0 with
                // 5 likes becomes liked 1 with 6.
                if (bean.liked == 0) {
                    bean.liked = 1
                    bean.likeNum = bean.likeNum + 1
                } else {
                    bean.liked = 0
                    bean.likeNum = bean.likeNum - 1
                }

                // Refreshes only that row, at the index held in position when the response
                // arrives.
                mAdapter?.notifyItemChanged(position)
            }

        })
    }
}
