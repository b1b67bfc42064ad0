/*
 * Shows a searchable feed in a staggered grid, split into category tabs, with a hashtag strip
 * above it, pull-to-refresh, paging and like toggling. `initViews` sets up the listeners and
 * adapters and then calls `loadTags` and `loadFeeds`. `loadFeeds` sends `pageNo`, `keyword` and
 * the selected tab's tag. When the call succeeds, it rebuilds the tabs if `needCategories` is set,
 * replaces or appends items, and advances `pageNo`. Refresh, search and tab changes each reset
 * `pageNo` to 1 before loading. `toggleLike` depends on `selectedPosition`, which an item click
 * sets just before the call.
 */
package com.talvero.store.fragment

import com.talvero.store.base.MyApplication
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.talvero.store.R
import com.talvero.store.adapter.FeedRecommendAdapter
import com.talvero.store.adapter.HashTagAdapter
import com.talvero.store.base.BaseFragment
import com.talvero.store.data.ApiParams
import com.talvero.store.model.FeedBean
import com.talvero.store.model.MPointsCouponBean
import com.talvero.store.net.exception.HttpException
import app.binding.SearchTabBinding
import callback.ApiCallback
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient

class ForYouFragment : BaseFragment(), View.OnClickListener, OnLoadMoreListener {

    /**
     * Assigned in `onCreateView`, so `initViews` and every request callback must run after it.
     */
    lateinit var layoutBinding: SearchTabBinding

    /**
     * Index in `mAdapter.items` of the last clicked feed, and -1 until the first click.
     */
    var selectedPosition = -1;

    /**
     * The next page to request. It goes up by one after each successful `loadFeeds`, so page 1
     * replaces the list and later pages append to it.
     */
    var pageNo = 1
    val pageSize = 10
    private var keyword = ""
    /**
     * While true, the request leaves out `categoryId`, and the next successful `loadFeeds`
     * rebuilds the tabs and then clears this flag.
     */
    var needCategories = true

    lateinit var mAdapter: FeedRecommendAdapter
    lateinit var tagAdapter: HashTagAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layoutBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_for_you, null, false)
        return layoutBinding.root
    }

    /**
     * Runs on swipe. It resets `pageNo` so the results replace the list, and sets `needCategories`
     * so the tabs are rebuilt. The tag callback stops the spinner.
     */
    private fun refreshFeeds() {
        pageNo = 1
        needCategories = true
        loadTags()
        loadFeeds()
    }

    /**
     * Sets a drag callback whose `canDrag` returns true, so the app bar accepts drags in every
     * case. It is posted from `initViews` so that it runs after layout, because the cast would
     * fail if the behavior were still null.
     */
    private fun lockAppBar() {
        val params = layoutBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }
        })
    }

    /**
     * Routes the keyboard's search key to a click on `rightIcon`. Returning false leaves the event
     * unconsumed.
     */
    private fun onSearchEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
            layoutBinding.rightIcon.callOnClick()
        return false
    }

    /**
     * Always asks for the first 10 hashtags, whatever `pageNo` is. Both callbacks stop the refresh
     * spinner, and the tag items are replaced only when the list is non-null.
     */
    fun loadTags() {
        val params = ApiParams()
        params.put("memberId", MyApplication.getInstance().getMemberId())
        params.put("lang", MyApplication.getInstance().getCurrentLanguage().lang)
        params.put("pageNo", 1)
        params.put("pageSize", 10)
        val call = RetrofitClient.getInstance().createService().listHashtagForDiscover(params)

        subscribeWithLifecycle(call, object : ApiCallback() {
            override fun onFailure(error: HttpException?) {
                layoutBinding.refreshLayout.setRefreshing(false)
                showToast(getString(R.string.FAILED))
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                layoutBinding.refreshLayout.setRefreshing(false)
                if (jsonObject != null) {
                    // Turns the object back into a string and parses it again through
                    // `HashTagListType`, which yields a typed list response.
                    val response = JSON.parseObject(jsonObject.toJSONString(), HashTagListType())
                    if (response != null) {
                        response.list?.let {
                            tagAdapter.setItems(it)
                        }
                    }
                }
            }
        })
    }

    /**
     * Calls `likeFeed` when `liked` is 0 and `unlikeFeed` otherwise. The local state changes only
     * after success, so a failed call leaves the item as it was.
     */
    fun toggleLike() {
        showLoadingDialog()
        // Expects `selectedPosition` to be a valid index into the adapter's items.
        val feed = mAdapter?.items!![selectedPosition] as FeedBean
        val params = ApiParams()
        params.put("memberId", MyApplication.getInstance().getMemberId())
        params.put("feedId", feed.feedId)
        params.put("lang", MyApplication.getInstance().getCurrentLanguage().lang)
        params.put("deviceType", "4")
        val call = if (feed.liked == 0) RetrofitClient.getInstance().createService().likeFeed(params)
        else RetrofitClient.getInstance().createService().unlikeFeed(params)

        subscribeWithLifecycle(call, object : ApiCallback() {
            override fun onFailure(error: HttpException?) {
                showToast(getString(R.string.FAILED))
                dismissDialog()
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                dismissDialog()
                // The same `feed` object is read at response time. For example, `liked` 0 with
                // `likeNum` 5 becomes `liked` 1 with `likeNum` 6.
                if (feed.liked == 0) {
                    feed.liked = 1
                    feed.likeNum = feed.likeNum + 1
                } else {
                    feed.liked = 0
                    feed.likeNum = feed.likeNum - 1
                }
                mAdapter.notifyItemChanged(selectedPosition)
            }
        })
    }

    /**
     * Does nothing here, because paging goes through `onLoadMore` and `loadFeeds`.
     */
    override fun loadData(page: Int) {

    }

    /**
     * Requests the current `pageNo`, which the previous success has already advanced.
     */
    override fun onLoadMore() {
        loadFeeds()
    }

    override fun initViews() {
        layoutBinding.fragment = this
        layoutBinding.refreshLayout.setProgressViewOffset(true, 0, 200)
        layoutBinding.refreshLayout.setColorSchemeResources(R.color.color_black)
        layoutBinding.refreshLayout.setOnRefreshListener { refreshFeeds() }
        // Lock App Bar
        layoutBinding.appBarLayout.post { lockAppBar() }
        // Set refresh layout enable according to offset
        layoutBinding.appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
                // Swipe-to-refresh is allowed only while the app bar is fully expanded. Any
                // collapse makes the offset negative and turns refresh off.
                layoutBinding.refreshLayout.setEnabled(verticalOffset >= 0);
            }
        })
        layoutBinding.searchEdit.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }
        layoutBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows `leftIcon` only when the trimmed text is non-empty, so input of only
                // spaces keeps it hidden.
                layoutBinding.leftIcon.visibility = if (s.toString().trim().isNotEmpty()) View.VISIBLE else View.GONE;
            }
        });

        // The adapter starts with no items, and `loadTags` fills it.
        tagAdapter = HashTagAdapter(context!!, null)
        layoutBinding.recyclerView.setAdapter(tagAdapter)

        layoutBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Adding the "all" tab to an empty `TabLayout` in `loadFeeds` selects it and
                // triggers this listener. That response's feeds are already on screen, so no
                // reload is needed.
                if (tab?.position == 0 && layoutBinding.tabLayout.getTabCount() == 1) {
                    // No need to update
                } else {
                    // The keyword is kept, and the new category's first page replaces the list.
                    pageNo = 1
                    loadFeeds()
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // A click records the position first, because `toggleLike` reads it.
        mAdapter = object : FeedRecommendAdapter(context!!) {
            override fun onItemClicked(position: Int) {
                super.onItemClicked(position)
                this@ForYouFragment.selectedPosition = position
                toggleLike()
            }
        }
        val layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        // With gap handling off, gaps stay unfilled until `FeedScrollListener` invalidates the
        // span assignments.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE)
        layoutBinding.listView.setLayoutManager(layoutManager)
        // With no item animator, `notifyItemChanged` in `toggleLike` redraws the item without a
        // change animation.
        layoutBinding.listView.setItemAnimator(null)
        // The list view shows the wrapper, which adds the load-more state, while data updates go
        // to `mAdapter`.
        val loadMoreAdapter = LoadMoreWrapperAdapter(mAdapter)
        layoutBinding.listView.setAdapter(loadMoreAdapter)
        layoutBinding.listView.setOnLoadMoreListener(this)
        // Refreshing goes through the outer `refreshLayout` instead.
        layoutBinding.listView.setPullRefreshEnabled(false)
        layoutBinding.listView.addOnScrollListener(FeedScrollListener(layoutManager));

        // `needCategories` starts out true, so this first feed response also builds the tabs.
        loadTags()
        loadFeeds()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_clear -> layoutBinding.searchEdit.setText("")
            R.id.iv_search -> {
                // The keyword is fixed at click time and reused for later pages and tab changes.
                // Clearing the text does not reset it.
                pageNo = 1
                keyword = layoutBinding.searchEdit.text.toString()
                loadFeeds()
            }
        }
    }

    /**
     * Fetches one page of feeds. The category filter comes from the selected tab's tag, which is
     * "" for the "all" tab.
     */
    fun loadFeeds() {
        val params = ApiParams()
        params.put("p.memberId", MyApplication.getInstance().getMemberId())
        params.put("p.lang", MyApplication.getInstance().getCurrentLanguage().lang)
        params.put("p.deviceType", "4")
        params.put("p.pageNo", pageNo)
        params.put("p.pageSize", pageSize)
        // No categoryId is sent while the tabs are still to be (re)built with 'all' selected.
        if (!needCategories && layoutBinding.tabLayout.selectedTabPosition != -1) {
            val tab = layoutBinding.tabLayout.getTabAt(layoutBinding.tabLayout.selectedTabPosition)
            params.put("p.categoryId", tab?.tag);
        }
        // The keyword is stored as typed and trimmed only when sent.
        params.put("p.keyword", keyword.trim())
        val call = RetrofitClient.getInstance().createService().listFeedForYou(params);
        subscribeWithLifecycle(call, object : ApiCallback() {
            override fun onFailure(error: HttpException?) {
                showToast(getString(R.string.FAILED))
                // Ends the loading state without advancing `pageNo`, so the next load-more asks
                // for the same page again.
                layoutBinding.listView.refreshComplete(pageSize);
            }

            override fun onSuccess(jsonObject: JSONObject?) {
                if (needCategories) {
                    needCategories = false
                    // Clears the old tabs, then adds "all" first with tag "". That selection is
                    // skipped by the tab listener's single-tab check.
                    layoutBinding.tabLayout.removeAllTabs()
                    layoutBinding.tabLayout.addTab(layoutBinding.tabLayout.newTab().setText(R.string.all).setTag(""))
                    val list = JSON.parseArray(jsonObject?.getString("categoryList"), MPointsCouponBean.Category::class.java)
                    list?.forEach {
                        // Replaces each backslash-quote with a plain quote in the name, and tags
                        // the tab with its `categoryId`.
                        layoutBinding.tabLayout.addTab(layoutBinding.tabLayout.newTab().setText(it.categoryName.replace("\\'", "'")).setTag(it.categoryId))
                    }
                }
                // `feeds` is null when the response has no "list", and in that case the adapter is
                // left unchanged.
                val feeds = JSON.parseArray(jsonObject?.getString("list"), FeedBean::class.java)
                feeds?.let {
                    if (pageNo == 1) {
                        mAdapter.replaceAll(it)
                    } else {
                        mAdapter.addAll(it)
                    }
                    // A short page ends paging. With `pageSize` 10, a page of 7 items stops it,
                    // but a page of exactly 10 allows one more request.
                    layoutBinding.listView.setNoMore(feeds.size < pageSize);
                }
                // Advances even when `feeds` is null, so after page 1 succeeds the next load-more
                // asks for page 2.
                pageNo++
                layoutBinding.listView.refreshComplete(pageSize);
            }
        })
    }
}
