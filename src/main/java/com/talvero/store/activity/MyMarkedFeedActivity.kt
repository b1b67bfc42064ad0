/*
 * Shows the member's favorited or liked feeds in a two-column staggered grid, with
 * pull-to-refresh, paging and a delete flow; the isFavorite intent extra picks which list.
 * initViews builds the list and fires the first loadFeeds. Refresh and load-more both go through
 * loadFeeds, which reads pageNo and advances it after each successful page. The title-bar edit
 * icon switches the adapter's mode, a click on tv_enter confirms through a dialog, and deleteFeed
 * removes the adapter's selectedPosition item on the server and then locally. The same isFavorite
 * flag picks the endpoints for both listing and deleting.
 */
package com.talvero.store.activity

import com.talvero.store.base.MyApplication
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.RecyclerListBinding
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.talvero.store.R
import com.talvero.store.adapter.FeedRecommendAdapter
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.FeedBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import dialog.TipsDialog
import callback.ApiCallback
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient

class MyMarkedFeedActivity : BaseActivity2(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    lateinit var layoutBinding: RecyclerListBinding
    lateinit var mAdapter: FeedRecommendAdapter

    /**
     * Set once in initViews from the intent extra; false, the default, selects the liked list, its
     * title and the unlike endpoint.
     */
    private var isFavorite: Boolean = false

    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and goes up only after a
     * non-null successful response, so a failed request retries the same page.
     */
    var pageNo: Int = 1
    var pageSize: Int = 20
        private set

    private var deleteDialog: TipsDialog? = null

    override fun onRefresh() {
        // With pageNo at 1, onSuccess replaces the adapter contents instead of appending.
        pageNo = 1
        loadFeeds()
    }

    override fun initViews() {
        isFavorite = intent.getBooleanExtra("isFavorite", false)

        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_marked_feed)
        // Set here so the non-null assertions in the edit-icon handler do not throw on the first
        // tap.
        layoutBinding.loading = false
        layoutBinding.titleBar.setCenterText(if (isFavorite) getString(R.string.My_Favorites) else getString(R.string.thing_item_like))
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }

        })
        layoutBinding.titleBar.setRightImageAndClick(R.drawable.ic_edit, object : MTitleBar.RightIconClickListener {
            override fun onClick() {
                // Each tap flips the binding's loading flag and hands the new value to
                // setCompatMode. notifyDataSetChanged then redraws every visible item in the
                // switched mode.
                val isLoading = layoutBinding.loading!!
                layoutBinding.loading = !isLoading
                mAdapter.setCompatMode(layoutBinding.loading!!)
                mAdapter.notifyDataSetChanged()
            }
        })

        mAdapter = FeedRecommendAdapter(this)

        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)

        layoutBinding.recyclerView.layoutManager = layoutManager

        // The recycler view holds this wrapper, while mAdapter stays the reference used for item
        // changes and selection.
        val loadMoreWrapperAdapter = LoadMoreWrapperAdapter(mAdapter)
        layoutBinding.recyclerView.setEmptyView(layoutBinding.emptyView)
        layoutBinding.recyclerView.adapter = loadMoreWrapperAdapter
        layoutBinding.recyclerView.setOnRefreshListener(this)
        layoutBinding.recyclerView.setOnLoadMoreListener(this)
        layoutBinding.recyclerView.addOnScrollListener(StaggeredScrollListener(layoutManager))

        loadFeeds()
    }

    // Re-assigns spans whenever the scroll state changes so the staggered grid closes its gaps.
    private class StaggeredScrollListener(private val manager: StaggeredGridLayoutManager) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            manager.invalidateSpanAssignments()
        }
    }

    /**
     * Uses the pageNo left by the last success. For example, after the first page has loaded
     * pageNo is 2, so this requests page 2 with 20 items.
     */
    override fun onLoadMore() {
        loadFeeds()
    }

    fun loadFeeds() {
        val params = ApiParams().apply {
            put("p.memberId", MyApplication.getInstance().getMemberId())
            put("p.lang", MyApplication.getInstance().getSiteConfig().lang)
            put("p.deviceType", "4")
            put("p.pageNo", pageNo)
            put("p.pageSize", pageSize)
        }
        val observable = if (isFavorite) RetrofitClient.getInstance().createService().listFeedForFavorite(params) else RetrofitClient.getInstance().createService().listFeedForLike(params)
        subscribeWithLifecycle(observable, object : ApiCallback() {
            override fun onError(error: HttpException?) {
                showShortToast(getString(R.string.FAILED))
                // Called on failure too, so the refresh or load-more indicator stops; pageNo is
                // not advanced.
                layoutBinding.recyclerView.refreshComplete(pageSize)
                dismissDialog()
            }

            override fun onSuccess(result: JSONObject?) {
                dismissDialog()
                result?.let {
                    val response = JSON.parseObject(it.toJSONString(), FeedListTypeReference())
                    response?.list?.let {
                        // If the response has no list, the adapter is left untouched, but the page
                        // counter still moves on.
                        if (pageNo == 1) {
                            mAdapter.replaceAll(it)
                        } else {
                            mAdapter.addAll(it)
                        }
                        // A short page ends paging: with pageSize 20, a page of 13 items sets
                        // no-more, while a full page of 20 leaves load-more enabled.
                        layoutBinding.recyclerView.setNoMore(it.size < pageSize)
                    }
                    pageNo++
                    layoutBinding.recyclerView.refreshComplete(pageSize)
                }
            }
        })
    }

    /**
     * Subclassing TypeReference keeps the generic BaseListResponse<FeedBean> type available to
     * fastjson at runtime despite erasure.
     */
    class FeedListTypeReference : TypeReference<BaseListResponse<FeedBean>>()

    fun deleteFeed() {
        showLoadingDialog()

        val params = ApiParams().apply {
            put("memberId", MyApplication.getInstance().getMemberId())
            // Requires selectedPosition to point at an item; onClick blocks the -1 case before the
            // dialog can call this.
            put("feedId", mAdapter.items?.get(mAdapter.selectedPosition)?.feedId)
            put("lang", MyApplication.getInstance().getSiteConfig().lang)
            put("deviceType", "4")
        }

        val observable = if (isFavorite) RetrofitClient.getInstance().createService().unfavoriteFeed(params) else RetrofitClient.getInstance().createService().unlikeFeed(params)
        subscribeWithLifecycle(observable, object : ApiCallback() {
            override fun onError(error: HttpException?) {
                showShortToast(getString(R.string.FAILED))
                dismissDialog()
            }

            override fun onSuccess(result: JSONObject?) {
                dismissDialog()
                // The local item is removed only after the server confirms. Selection is then
                // reset to -1, so another delete needs a fresh pick.
                mAdapter.removeAt(mAdapter.selectedPosition)
                mAdapter.selectedPosition = -1
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_enter -> {
                if (mAdapter.selectedPosition == -1) {
                    showToast(R.string.Please_select)
                    return
                }

                // The dialog and its text are set up only on the first click; later clicks reuse
                // the same instance.
                if (deleteDialog == null) {
                    deleteDialog = object : TipsDialog(this@MyMarkedFeedActivity) {
                        override fun onPositiveAction() {
                            super.onPositiveAction()
                            deleteFeed()
                        }
                    }
                    deleteDialog!!.showMessage(getString(R.string.Delete) + "?")
                    deleteDialog!!.setPositiveText(R.string.enable_push)
                    deleteDialog!!.setNegativeText(R.string.disenable_push)
                }

                deleteDialog!!.show()
            }
        }
    }
}
