/*
 * Builds a feed screen that depends on login state: a strip of followed or recommended accounts, a
 * hashtag row and a paged list of posts from followed accounts. reloadAll starts the account
 * request and the hashtag request separately. Followed accounts, once found, fill the strip and
 * trigger the first feed page, while an empty result falls back to recommendations. Taps store a
 * row index in selectedPosition, which the like, favorite, translate and follow calls read before
 * flipping the bean's state on success and redrawing the row. initViews must create every adapter
 * before any load, since each callback writes into them.
 */
package com.talvero.store.fragment

import com.talvero.store.base.MyApplication
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.talvero.store.R
import com.talvero.store.activity.FeedDetailsActivity
import com.talvero.store.activity.FollowingDetailsActivity
import com.talvero.store.activity.ViewPagerActivity
import com.talvero.store.adapter.FeedImageAdapter
import com.talvero.store.adapter.FeedProductAdapter
import com.talvero.store.adapter.FollowingUserAdapter
import com.talvero.store.adapter.HashTagAdapter
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseFragment
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.EventMessageBean
import com.talvero.store.model.FeedAccountBean
import com.talvero.store.model.FeedBean
import com.talvero.store.model.FeedHashTagBean
import callback.ApiCallback
import com.talvero.store.net.exception.HttpException
import app.binding.FeedAccountBinding3
import app.binding.FeedBinding
import app.binding.ListFragmentBinding
import app.util.ImageBindings
import app.util.LanguageList
import app.util.TextFormatter
import network.RetrofitClient
import eventbus.EventBus2
import org.greenrobot.eventbus.Subscribe
import loadmore.LoadMoreWrapperAdapter
import com.github.jdsjlzx.interfaces.OnLoadMoreListener

class FollowingFragment : BaseFragment(), View.OnClickListener, OnLoadMoreListener {

    lateinit var layoutBinding: ListFragmentBinding
    lateinit var followingUserAdapter: HeaderFooterAdapter<FeedAccountBean>
    lateinit var recommendUserAdapter: FollowingUserAdapter
    lateinit var tagAdapter: HashTagAdapter
    lateinit var mAdapter: SimpleRecyclerAdapter<FeedBean>
    /**
     * Total count from the last account-list response of either endpoint, shown under the trailing
     * more entry in the followed-accounts strip.
     */
    var contentTotal: Int = 0
    /**
     * Index of the last tapped row, shared by the feed adapter and the recommended-user adapter;
     * each toggle method reads the bean at this index, so it must be set just before calling one.
     */
    var selectedPosition = -1
    /**
     * Next feed page to request; reset to 1 by reloadAll and advanced after every successful feed
     * response, even one without a list.
     */
    var pageNo = 1
    /**
     * Page size for feeds and also the threshold for ending load-more: a page shorter than this
     * means there are no further pages.
     */
    var pageSize = 10
    /**
     * Language table searched by langId in translateFeed to find the source language code.
     */
    private val languageList = LanguageList().languages

    /**
     * Opens the pager activity on its follow page with the given content type; only the view-more
     * path also preselects tab 1.
     */
    fun openHashTagPage(isViewMore: Boolean, contentType: Int) {
        val intent = Intent(context, ViewPagerActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(ViewPagerActivity.TypeKey, ViewPagerActivity.PageType.FOLLOW.ordinal)
        intent.putExtra("contentType", contentType)
        if (isViewMore) {
            intent.putExtra("selectTab", 1)
        }
        startActivity(intent)
    }

    /**
     * Follows or unfollows the recommended account at selectedPosition, depending on its current
     * follow flag. The bean is captured before the request, so the success callback flips follow
     * and adjusts followNum on that same bean; on error nothing changes locally.
     */
    fun toggleFollow() {
        showLoadingDialog()
        val feed = recommendUserAdapter.dataList[selectedPosition]
        val params = ApiParams()
        params.put("memberId", MyApplication.getInstance().getMemberId())
        params.put("influencerId", feed.id)
        params.put("lang", MyApplication.getInstance().getLanguage().lang)
        val oper = if (feed.follow == 0) {
            RetrofitClient.getInstance().createService().followInfluencer(params)
        } else {
            RetrofitClient.getInstance().createService().unfollowInfluencer(params)
        }
        subscribeWithLifecycle(oper, object : ApiCallback() {
            override fun onSuccess(obj: JSONObject?) {
                dismissDialog()
                // The flag still holds its pre-request value here, so it picks the same direction
                // as the request: 0 becomes 1 with the count up by one, and 1 becomes 0 with the
                // count down by one.
                if (feed.follow == 0) {
                    feed.follow = 1
                    feed.followNum += 1
                } else {
                    feed.follow = 0
                    feed.followNum -= 1
                }
                recommendUserAdapter.notifyItemChanged(selectedPosition)
            }

            override fun onError(e: HttpException?) {
                showToast(getString(R.string.FAILED))
                dismissDialog()
            }
        })
    }

    /**
     * Favorites or unfavorites the feed at selectedPosition in the same way as toggleFollow, but
     * without a counter: on success only the favorited flag flips between 0 and 1.
     */
    fun toggleFavorite() {
        showLoadingDialog()
        val feed = mAdapter.dataList[selectedPosition]
        val params = ApiParams()
        params.put("memberId", MyApplication.getInstance().getMemberId())
        params.put("feedId", feed.feedId)
        params.put("lang", MyApplication.getInstance().getLanguage().lang)
        params.put("deviceType", "4")
        val oper = if (feed.favorited == 0) {
            RetrofitClient.getInstance().createService().favoriteFeed(params)
        } else {
            RetrofitClient.getInstance().createService().unfavoriteFeed(params)
        }
        subscribeWithLifecycle(oper, object : ApiCallback() {
            override fun onSuccess(obj: JSONObject?) {
                dismissDialog()
                feed.favorited = if (feed.favorited == 0) 1 else 0
                mAdapter.notifyItemChanged(selectedPosition)
            }

            override fun onError(e: HttpException?) {
                showToast(getString(R.string.FAILED))
                dismissDialog()
            }
        })
    }

    /**
     * Likes or unlikes the feed at selectedPosition; on success liked flips and likeNum moves with
     * it, so a post with 12 likes shows 13 after liking and 12 again after unliking.
     */
    fun toggleLike() {
        showLoadingDialog()
        val feed = mAdapter.dataList[selectedPosition]
        val params = ApiParams()
        params.put("memberId", MyApplication.getInstance().getMemberId())
        params.put("feedId", feed.feedId)
        params.put("lang", MyApplication.getInstance().getLanguage().lang)
        params.put("deviceType", "4")
        val oper = if (feed.liked == 0) {
            RetrofitClient.getInstance().createService().likeFeed(params)
        } else {
            RetrofitClient.getInstance().createService().unlikeFeed(params)
        }
        subscribeWithLifecycle(oper, object : ApiCallback() {
            override fun onSuccess(obj: JSONObject?) {
                dismissDialog()
                if (feed.liked == 0) {
                    feed.liked = 1
                    feed.likeNum += 1
                } else {
                    feed.liked = 0
                    feed.likeNum -= 1
                }
                mAdapter.notifyItemChanged(selectedPosition)
            }

            override fun onError(e: HttpException?) {
                showToast(getString(R.string.FAILED))
                dismissDialog()
            }
        })
    }

    /**
     * Shows translated text for the feed at selectedPosition. A non-empty contentLang counts as an
     * already fetched translation and is reused without a request; otherwise the translation is
     * fetched and cached on the bean.
     */
    fun translateFeed() {
        var feed = mAdapter.dataList[selectedPosition]
        if (feed.contentLang.isNotEmpty()) {
            feed.showTranslation = true
            mAdapter.notifyItemChanged(selectedPosition)
        } else {
            showLoadingDialog()
            val params = ApiParams()
            params.put("reviewId", feed.feedId)
            params.put("websiteId", MyApplication.getInstance().getWebsiteId())
            // Looks up the source language code by the feed's langId; when no language matches,
            // languageCode is left out and only the target code is sent.
            val langCode = languageList.filter { feed.langId == it.id }
            if (langCode.isNotEmpty()) {
                params.put("languageCode", langCode[0].lang)
            }
            params.put("langCodeTo",  MyApplication.getInstance().getLanguage().lang)
            params.put("deviceType", 4)
            val oper = RetrofitClient.getInstance().createService().getReviewInfo(params)
            subscribeWithLifecycle(oper, object : ApiCallback() {
                override fun onSuccess(obj: JSONObject?) {
                    dismissDialog()
                    // Each level of review.content_t is checked. If any level is missing, the
                    // callback ends silently with the dialog already dismissed and no translation
                    // shown.
                    if (obj != null) {
                        val ob = obj.getJSONObject("review")
                        if (ob != null) {
                            val str = ob.getString("content_t")
                            if (str != null) {
                                feed.contentLang = str
                                feed.showTranslation = true
                                mAdapter.notifyItemChanged(selectedPosition)
                            }
                        }
                    }
                }

                override fun onError(e: HttpException?) {
                    dismissDialog()
                    showToast(getString(R.string.FAILED))
                }
            })
        }
    }

    /**
     * Restarts the feed at page 1 and refreshes both the account strip and the hashtag row. A
     * logged-out user gets the recommendation endpoints straight away; a logged-in user gets the
     * following endpoints, with fallback.
     */
    fun reloadAll() {
        pageNo = 1
        loadRecommendUsers(!MyApplication.getInstance().isLogin())
        loadHashTags(!MyApplication.getInstance().isLogin())
    }

    /**
     * Requests page pageNo of posts from followed accounts. Page 1 replaces the list and later
     * pages append to it, so a reload drops posts from earlier loads.
     */
    fun loadFeeds() {
        val params = ApiParams()
        params.put("p.memberId", MyApplication.getInstance().getMemberId())
        params.put("p.lang", MyApplication.getInstance().getLanguage().lang)
        params.put("p.deviceType", "4")
        params.put("p.pageNo", pageNo)
        params.put("p.pageSize", pageSize)
        params.put("p.priceUnit", MyApplication.getInstance().getCurrency().currencyName)
        val loadFollowing = RetrofitClient.getInstance().createService().listFeedForFollowing(params)
        subscribeWithLifecycle(loadFollowing, object : ApiCallback() {
            override fun onSuccess(obj: JSONObject?) {
                obj ?: return
                val data = JSON.parseObject(obj.toJSONString(), FeedListTypeReference())
                if (data?.list != null) {
                    val list = data.list!!
                    if (pageNo == 1) {
                        mAdapter.replaceAll(list)
                    } else {
                        mAdapter.addAll(list)
                    }
                    // A short page ends load-more: with pageSize 10, a page of 7 posts sets
                    // no-more, while a page of 10 leaves load-more on.
                    layoutBinding.recyclerView.setNoMore(list.size < pageSize)
                }
                // Advanced even when the response held no list, so the next load-more asks for the
                // page after this one.
                pageNo++
                layoutBinding.recyclerView.refreshComplete(pageSize)
            }

            override fun onError(e: HttpException?) {
                showToast(getString(R.string.FAILED))
                // pageNo is not advanced here, so the next load-more requests the same page again.
                layoutBinding.recyclerView.refreshComplete(pageSize)
            }
        })
    }

    /**
     * Loads the first ten hashtags: recommended ones when isHotTag is true, followed ones
     * otherwise. An empty followed list falls back to one recommended request; an empty
     * recommended list just clears the row.
     */
    fun loadHashTags(isHotTag: Boolean) {
        val params = ApiParams()
        params.put("memberId", MyApplication.getInstance().getMemberId())
        params.put("lang", MyApplication.getInstance().getLanguage().lang)
        params.put("pageNo", 1)
        params.put("pageSize", 10)
        val oper = if (isHotTag) {
            RetrofitClient.getInstance().createService().listHashtagForRecommend(params)
        } else {
            RetrofitClient.getInstance().createService().listHashtagForFollowing(params)
        }
        subscribeWithLifecycle(oper, object : ApiCallback() {
            override fun onSuccess(obj: JSONObject?) {
                // The refresh spinner is stopped and the row scrolled back before the null checks,
                // so this happens even for an empty response.
                layoutBinding.refreshLayout.isRefreshing = false
                layoutBinding.productList.smoothScrollToPosition(0)
                obj ?: return
                val data = JSON.parseObject(obj.toJSONString(), FeedHashTagListTypeReference())
                data?.list ?: return
                val list = data.list!!
                // The loading flag is set only for a non-empty followed list, so recommended tags
                // and empty results leave it false.
                layoutBinding.setLoading(!isHotTag && list.size > 0)
                tagAdapter.setContentType(if (isHotTag) HashTagFragment.ContentType.RECOMMEND.ordinal else HashTagFragment.ContentType.FOLLOWING.ordinal)
                if (list.size > 0) {
                    tagAdapter.replaceAll(list)
                    // A full page of exactly 10 gets an extra view-more entry appended at index
                    // 10, and that index is passed to setSelectedPosition; a page of 9 tags gets
                    // no such entry.
                    if (list.size == 10) {
                        tagAdapter.setSelectedPosition(list.size)
                        val bean = FeedHashTagBean()
                        bean.tagName = getString(R.string.VIEW_MORE)
                        tagAdapter.addItem(list.size, bean)
                    }
                } else {
                    tagAdapter.replaceAll(emptyList())
                    if(!isHotTag) {
                        loadHashTags(true)
                    }
                }
            }

            override fun onError(e: HttpException?) {
                layoutBinding.refreshLayout.isRefreshing = false
                showToast(getString(R.string.FAILED))
            }
        })
    }

    /**
     * Loads up to four accounts. True selects the recommendation endpoint and fills the
     * recommended-user list. False selects followed accounts, builds the strip and starts the
     * feed, or falls back to recommendations when there are none.
     */
    fun loadRecommendUsers(isLoginUser: Boolean) {
        val params = ApiParams()
        params.put("memberId", MyApplication.getInstance().getMemberId())
        params.put("lang", MyApplication.getInstance().getLanguage().lang)
        params.put("pageNo", 1)
        params.put("pageSize", 4)
        val oper = if (isLoginUser) {
            RetrofitClient.getInstance().createService().listInfluencerForRecommend(params)
        } else {
            RetrofitClient.getInstance().createService().listInfluencerForFollowing(params)
        }
        subscribeWithLifecycle(oper, object : ApiCallback() {
            override fun onSuccess(obj: JSONObject?) {
                layoutBinding.refreshLayout.isRefreshing = false
                obj ?: return
                // Stored before parsing and for either endpoint, so a recommendation response also
                // overwrites the count shown on the more entry.
                contentTotal = obj.getIntValue("totalCount")
                val data = JSON.parseObject(obj.toJSONString(), FeedAccountListTypeReference())
                data?.list ?: return
                val list = data.list!!
                if (isLoginUser) {
                    recommendUserAdapter.replaceAll(list)
                } else {
                    // With followed accounts present, the strip shows up to three of them, plus a
                    // more entry when a fourth is returned, and a leading entry is always inserted
                    // at 0. For accounts A to D: [A, B, C] becomes [A, B, C, More], then
                    // [Discover, A, B, C, More], putting More at index 4.
                    if (list.size > 0) {
                        layoutBinding.setEmpty(true)
                        if (list.size > 3) {
                            followingUserAdapter.replaceAll(list.subList(0, 3))
                            // trailing entry that opens the full following list
                            val it = FeedAccountBean()
                            it.nickname = getString(R.string.MORE)
                            // The more entry borrows the fourth account's avatar path, which the
                            // strip loads as its picture.
                            it.via = list[3].via
                            followingUserAdapter.addItem(followingUserAdapter.itemCount, it)
                        } else {
                            followingUserAdapter.replaceAll(list)
                        }
                        // leading entry that opens the discover page
                        val it = FeedAccountBean()
                        it.nickname = getString(R.string.KEYNAME_1645600334c1)
                        followingUserAdapter.addItem(0, it)

                        // The first feed page is requested only after followed accounts are
                        // confirmed; reloadAll has already reset pageNo to 1.
                        loadFeeds()
                    } else {
                        // No followed accounts: the strip and feed are cleared and recommended
                        // accounts are loaded instead.
                        layoutBinding.setEmpty(false)
                        followingUserAdapter.replaceAll(emptyList())
                        mAdapter.clear()
                        loadRecommendUsers(true)
                    }
                }
            }

            override fun onError(e: HttpException?) {
                layoutBinding.refreshLayout.isRefreshing = false
                showToast(getString(R.string.FAILED))
            }
        })
    }

    /**
     * Left empty; loading is driven instead by reloadAll, load-more and the login event.
     */
    override fun loadData(page: Int) {
    }

    /**
     * Builds every adapter and listener and then triggers the first load; the load callbacks use
     * these lateinit adapters, so reloadAll has to stay last.
     */
    override fun initViews() {
        layoutBinding.lifecycleOwner = this
        layoutBinding.setEmpty(false)
        layoutBinding.setLoading(false)
        layoutBinding.refreshLayout.setProgressViewOffset(true, 0, 200)
        layoutBinding.refreshLayout.setColorSchemeResources(R.color.color_black)
        // Pull-to-refresh on the outer layout reloads the whole screen; the inner list's own pull
        // refresh is disabled further down.
        layoutBinding.refreshLayout.setOnRefreshListener {
            reloadAll()
        }
        // Deferred until the app bar has been laid out; the casts assume the coordinator has
        // attached an AppBarLayout.Behavior by then. Always allowing drag lets touches on the bar
        // itself move it.
        layoutBinding.appBar.post {
            val layoutParams: ViewGroup.LayoutParams = layoutBinding.appBar.layoutParams
            val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return true
                }
            })
        }
        // Offset 0 means the app bar is fully expanded and negative values mean it is partly
        // collapsed, so pull-to-refresh is enabled only at the top and does not compete with
        // collapsing.
        layoutBinding.appBar.addOnOffsetChangedListener { layout, i -> layoutBinding.refreshLayout.isEnabled = i >= 0 }

        followingUserAdapter =
            object : HeaderFooterAdapter<FeedAccountBean>(R.layout.layout_item_feed_user, null) {
                // Position 0 is the leading discover entry with a fixed icon. Position 4 is the
                // more entry and the only row whose name text is visible, showing dots over the
                // formatted contentTotal. All other rows load the account avatar from the upload
                // root.
                override fun convertItem(holder: CommonViewHolder?, item: FeedAccountBean?, position: Int) {
                    val binding = DataBindingUtil.getBinding<FeedAccountBinding3>(holder?.itemView!!)
                    binding?.influencer = item
                    if (position == 4) binding?.nameText?.visibility =
                        ViewGroup.VISIBLE else binding?.nameText?.visibility = ViewGroup.GONE
                    binding?.nameText?.text = "•••\n" + TextFormatter.formatCount(contentTotal)
                    if (position == 0) {
                        binding?.avatar?.setImageResource(R.drawable.ic_add_full)
                    } else {
                        ImageBindings.loadCircleUrl(binding?.avatar!!, AppConfig.uploadRoot + item?.via, true)
                    }
                    binding?.executePendingBindings()
                }
            }

        layoutBinding.recommendList.setAdapter(followingUserAdapter)
        // Click routing relies on the strip layout built in loadRecommendUsers: 0 opens discover,
        // 4 opens the full following pager, and any position between opens that account's details.
        followingUserAdapter.setItemClickListener { view, position ->
            if (position == 0) {
                openHashTagPage(
                    false,
                    HashTagFragment.ContentType.DISCOVER.ordinal
                )
            } else if (position == 4) {
                ViewPagerActivity.start(context!!, ViewPagerActivity.PageType.FOLLOW.ordinal)
            } else {
                val item = followingUserAdapter.getItem(position)
                FollowingDetailsActivity.Launcher.launchWithAccount(context!!, item)
            }
        }

        tagAdapter = HashTagAdapter(context!!, null, Color.WHITE, Color.BLACK)
        layoutBinding.productList.setAdapter(tagAdapter)
        mAdapter = object : SimpleRecyclerAdapter<FeedBean>(context) {
            override fun getLayoutRes(): Int =
                R.layout.layout_item_feed_following

            // Rebuilds the image pager, product and hashtag adapters on each bind. The like,
            // favorite and translate buttons record this row's position in selectedPosition before
            // calling their toggle.
            override fun bindItem(holder: BaseViewHolder?, position: Int) {
                val binding = DataBindingUtil.getBinding<FeedBinding>(holder?.itemView!!)
                var feed = dataList[position]
                binding?.feed = feed
                binding?.context = this@FollowingFragment.context
                val pictures = feed.pictureUrls
                val type = feed.feedType
                val imageAdapter = FeedImageAdapter(this@FollowingFragment.context!!, pictures, type == 2)
                binding?.pager?.adapter = imageAdapter
                imageAdapter.setItemClickListener { view, position2 ->
                    FeedDetailsActivity.start(this@FollowingFragment.context!!, feed)
                }
                binding?.dotsIndicator?.setViewPager2(binding.pager!!)
                // The dots indicator appears only for three or more pictures.
                binding?.dotsIndicator?.visibility = if (feed.pictureUrls.size > 2) View.VISIBLE else View.GONE
                binding?.productList?.adapter =  FeedProductAdapter(this@FollowingFragment.context!!, feed.products)
                binding?.tagList?.adapter = HashTagAdapter(this@FollowingFragment.context!!, feed.hashtags)
                // Line count is known only after layout, so the check is posted; the expand
                // control appears only when the text takes more than one line.
                binding?.textFirst?.post {
                    if (binding.textFirst.lineCount > 1) {
                        binding.container?.visibility = View.VISIBLE
                    } else {
                        binding.container?.visibility = View.GONE
                    }
                }
                // Switches between two lines and unlimited lines, saves the choice in showAllText
                // on the bean, then rebinds the row.
                binding?.container?.setOnClickListener {
                    if (feed.showAllText) {
                        feed.showAllText = false
                        binding.textFirst?.maxLines = 2
                    } else {
                        feed.showAllText = true
                        binding.textFirst?.maxLines = Integer.MAX_VALUE
                    }
                    notifyItemChanged(position)
                }
                binding?.imageSixth?.setOnClickListener {
                    selectedPosition = position
                    toggleLike()
                }
                binding?.imageThird?.setOnClickListener {
                    selectedPosition = position
                    toggleFavorite()
                }
                binding?.textFifth?.setOnClickListener {
                    selectedPosition = position
                    translateFeed()
                }
                binding?.executePendingBindings()
            }
        }
        // The scroll view serves as the empty view while the feed has no posts.
        layoutBinding.recyclerView.setEmptyView(layoutBinding.scrollView)
        // The feed adapter is wrapped for load-more. Item clicks are set on the wrapper, and their
        // positions are used directly as indexes into mAdapter's data in openFeedDetails.
        val adapter = LoadMoreWrapperAdapter(mAdapter)
        layoutBinding.recyclerView.setAdapter(adapter)
        // With no item animator, notifyItemChanged after a like or translation redraws the row
        // without a change animation.
        layoutBinding.recyclerView.setItemAnimator(null)
        layoutBinding.recyclerView.setOnLoadMoreListener(this)
        // Refresh is handled by the outer swipe layout; this list only loads more.
        layoutBinding.recyclerView.setPullRefreshEnabled(false)
        adapter.setItemClickListener { _, position -> openFeedDetails(position) }

        // The follow button records the row in the shared selectedPosition before toggleFollow
        // reads the account at that index.
        recommendUserAdapter = object : FollowingUserAdapter(context!!) {
            override fun onFollowClick(position: Int) {
                selectedPosition = position
                toggleFollow()
            }
        }
        layoutBinding.couponList.setAdapter(recommendUserAdapter)
        // The same tag adapter instance is attached to both productList and historyList, so both
        // show the same hashtags.
        layoutBinding.historyList.setAdapter(tagAdapter)

        // Registered here and unregistered in onDestroy, so login events reach onEvent while the
        // fragment exists.
        EventBus2.getDefault().register(this)
        reloadAll()
    }

    private fun openFeedDetails(position: Int) {
        FeedDetailsActivity.start(context!!, mAdapter.dataList[position])
    }

    override fun onLoadMore() {
        loadFeeds()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_tag_discover -> openHashTagPage(true, HashTagFragment.ContentType.DISCOVER.ordinal)
            R.id.tv_more -> openHashTagPage(false, HashTagFragment.ContentType.RECOMMEND.ordinal)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment framework attaches the returned root.
        layoutBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_following, null, false)
        return layoutBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus2.getDefault().unregister(this)
    }

    /**
     * A successful login reloads everything, since reloadAll picks its endpoints from the login
     * state.
     */
    @Subscribe
    fun onEvent(message: EventMessageBean) {
        if (message.type == EventMessageBean.MessageType.LOGIN_SUCCESS.ordinal) {
            reloadAll()
        }
    }
}
