/*
 * Shows one feed post: its images in a pager, tagged products, hashtags and a list of recommended
 * products, plus favorite, like and translate actions. The post arrives as a serializable extra
 * and is bound at once, then loadFeedDetail replaces it with the server copy and pushes the new
 * lists into the adapters. Only after that refresh does loadRecommendations take the first
 * product's id, ask the recommendation engine for related items, and fetch their full product data
 * by id. Every action edits the shared feedBean and then reassigns layoutBinding.feed, which is
 * what redraws the bound views.
 */
package com.talvero.store.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import app.binding.FeedBaseBinding
import app.util.AppUtils
import app.util.LanguageList
import app.util.TextFormatter
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.emarsys.predict.api.model.RecommendationLogic
import com.gyf.immersionbar.ImmersionBar
import com.talvero.store.R
import com.talvero.store.adapter.FeedImageAdapter
import com.talvero.store.adapter.FeedProductAdapter
import com.talvero.store.adapter.HashTagAdapter
import com.talvero.store.adapter.ProductListAdapter
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.FeedBean
import com.talvero.store.model.LanguageBean
import com.talvero.store.net.exception.HttpException
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient
import cart.CartItem
import task.TaskRunner
import response.ApiResult

/**
 * Scroll offset drives the title bar's opacity through titleAlpha, shared between the scroll
 * listener and updateTitleAlpha.
 */
class FeedDetailsActivity : BaseActivity2(), OnLoadMoreListener, View.OnClickListener {

    /**
     * Replaced by the server copy in loadFeedDetail and changed in place by the translate,
     * favorite and like actions.
     */
    lateinit var feedBean: FeedBean
    lateinit var layoutBinding: FeedBaseBinding
    /**
     * Passed to refreshComplete once recommendations are shown.
     */
    var pageSize = 40
        private set
    lateinit var productAdapter: FeedProductAdapter
    lateinit var tagAdapter: HashTagAdapter
    lateinit var recommendAdapter: ProductListAdapter
    lateinit var imageAdapter: FeedImageAdapter
    /**
     * Runs from 0 (transparent bar) to 255 (opaque bar).
     */
    private var titleAlpha = 0
    private val scrollStartThreshold = 50
    private val scrollEndThreshold = 1000
    private var languageList = LanguageList().languages

    override fun initViews() {
        // The "bean" extra must be present, as start() guarantees; otherwise the cast to the
        // non-null FeedBean type throws.
        feedBean = intent.getSerializableExtra("bean") as FeedBean
        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(false).statusBarDarkFont(true).init()
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_feed_details)

        // The status bar is transparent and fitsSystemWindows is off, so the top padding keeps the
        // content from drawing underneath it.
        layoutBinding.contentLayout.setPadding(0, TextFormatter.getStatusBarHeight(this), 0, 0)
        // Applies the starting value of 0 before any scroll: the bar is transparent and the button
        // backgrounds are fully opaque.
        updateTitleAlpha()
        // The title bar fades in between the two scroll thresholds
        layoutBinding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (Math.abs(scrollY) <= scrollStartThreshold) {
                titleAlpha = 0
            } else if (Math.abs(scrollY) > scrollEndThreshold) {
                titleAlpha = 255
            } else {
                // The integer arithmetic multiplies before dividing to keep precision; for
                // example, scrollY 525 gives 255 * 475 / 950 = 127.
                titleAlpha = 255 * (Math.abs(scrollY) - scrollStartThreshold) / (scrollEndThreshold - scrollStartThreshold)
            }
            updateTitleAlpha()
        })

        imageAdapter = FeedImageAdapter(this, feedBean.pictureUrls)
        layoutBinding.pager.adapter = imageAdapter
        layoutBinding.indicator.setViewPager2(layoutBinding.pager)
        imageAdapter.setItemClickListener { v: View?, position: Int ->
            val list = imageAdapter.imageUrls?.map { AppConfig.reviewImageMediumBase + it } as ArrayList<String>
            ImagePreviewActivity.launchWithList(this, list, position)
        }
        productAdapter = FeedProductAdapter(this, feedBean.products)
        layoutBinding.recyclerViewProduct.adapter = productAdapter
        tagAdapter = HashTagAdapter(this, feedBean.hashtags)
        layoutBinding.recyclerViewTag.adapter = tagAdapter

        recommendAdapter = ProductListAdapter(this)
        val adapter = LoadMoreWrapperAdapter(recommendAdapter)
        layoutBinding.listView.adapter = adapter
        // Only load-more is wired here; pull-to-refresh stays off.
        layoutBinding.listView.setPullRefreshEnabled(false)
        layoutBinding.listView.setOnLoadMoreListener(this)

        // Shows the intent's copy straight away while the fuller detail loads.
        layoutBinding.feed = feedBean
        loadFeedDetail()
    }

    /**
     * Favorite and like need a logged-in member; without one, LoginActivity opens and nothing is
     * sent.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_back) {
            finish()
        } else if (v?.id == R.id.iv_favorite) {
            if (myApplication.isLoggedIn()) {
                toggleFavorite()
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        } else if (v?.id == R.id.iv_thumb) {
            if (myApplication.isLoggedIn()) {
                toggleLike()
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        } else if (v?.id == R.id.tv_translation) {
            translateReview()
        }
    }

    override fun onLoadMore() {

    }

    /**
     * The bar background and the back/more button backgrounds fade in opposite directions, so
     * their alphas always add up to 255.
     */
    private fun updateTitleAlpha() {
        layoutBinding.contentLayout.background.alpha = titleAlpha
        layoutBinding.ivBack.background.alpha = 255 - titleAlpha
        layoutBinding.ivMore.background.alpha = 255 - titleAlpha
    }

    /**
     * The member id is sent only when logged in, but the cookie id always is, so guests get the
     * detail too.
     */
    private fun loadFeedDetail() {
        showLoadingDialog()
        val map = ApiParams().apply {
            if(MyApplication.getInstance().isLoggedIn()) put("memberId", MyApplication.getInstance().getMemberId())
            put("cookieId", AppUtils.getCookieId(this@FeedDetailsActivity))
            put("feedId", feedBean.feedId)
            put("lang", MyApplication.getInstance().getLanguage2().lang)
            put("deviceType", "4")
            put("priceUnit", MyApplication.getInstance().getCurrency().currencyName)
        }
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getFeedDetail(map), object : ApiCallback() {
            override fun onError(ex: HttpException) {
                dismissDialog()
                showToast(R.string.FAILED)
            }

            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                // A missing "info" or a parse result of null leaves the page on the intent's copy
                // and skips recommendations.
                data.getString("info")?.let {
                    JSON.parseObject(it, FeedBean::class.java)?.let { bean ->
                        feedBean = bean
                        layoutBinding.feed = feedBean
                        imageAdapter?.setItems(bean.pictureUrls)
                        productAdapter?.setItems(bean.products)
                        tagAdapter?.setItems(bean.hashtags)
                        // Runs after the products are refreshed, because the recommendation seed
                        // is the first product of the new list.
                        loadRecommendations()
                    }
                }
            }
        })
    }

    private fun loadRecommendations() {
        // The seed is the first tagged product; a feed with no products, or a blank id, requests
        // no recommendations.
        val pid = if (feedBean.products.size > 0) feedBean.products.get(0).productId else ""
        if (pid.isBlank()) {
            return
        }
        val builder = if (pid.isEmpty()) {
            layoutBinding.recommendLabel.setText(R.string.KEYNAME_1502185477c1)
            RecommendationLogic.personal(emptyList())
        } else {
            layoutBinding.recommendLabel.setText(R.string.member_Recommend)
            RecommendationLogic.related(pid)
        }
        TaskRunner.getInstance().execute(builder, 60) {
            onRecommendationsLoaded(it)
        }
    }

    /**
     * Keeps the raw engine items on the adapter, then joins their ids with commas for one detail
     * request; for ids 11, 22 and 33 the string is "11,22,33".
     */
    private fun onRecommendationsLoaded(data: ApiResult<*>) {
        val list = data.getResult() as List<CartItem>?
        if (list != null) {
            recommendAdapter.emasArr = ArrayList(list)
            var pids = ""
            list.forEachIndexed { index, cartItem ->
                if (index == list.size - 1) {
                    pids += "${cartItem.productId}"
                } else {
                    pids += "${cartItem.productId},"
                }
            }
            if (!pids.isBlank()) {
                loadProductsByIds(pids)
            }
        }
    }

    private fun loadProductsByIds(pids: String) {
        showLoadingDialog()
        val map = ApiParams().apply {
            put("productIds", pids)
            put("websiteId", 1)
            put("languageCode", MyApplication.getInstance().getLanguage2().lang)
            put("activate", 1)
            put("deviceType", "4")
            put("priceUnit", MyApplication.getInstance().getCurrency().currencyName)
        }
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getProductsByIds(map), object : ApiCallback() {
            override fun onError(ex: HttpException) {
                dismissDialog()
            }

            // The label and divider appear only when a list parses; refreshComplete runs in either
            // case.
            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                val list = JSON.parseObject(data.toJSONString(), ProductListTypeRef()).list
                list?.let {
                    layoutBinding.recommendLabel.visibility = View.VISIBLE
                    layoutBinding.divider.visibility = View.VISIBLE
                    recommendAdapter.replaceAll(it)
                    // All recommendations come in this single batch, so the list is marked as
                    // having no further pages.
                    layoutBinding.listView.setNoMore(true)
                }
                layoutBinding.listView.refreshComplete(pageSize)
            }
        })
    }

    /**
     * If translated text is already stored, this only switches the display flag; otherwise it
     * fetches the translation first.
     */
    private fun translateReview() {
        if (feedBean.contentLang.isNotEmpty()) {
            layoutBinding.showEmpty = true
        } else {
            showLoadingDialog()
            val map = ApiParams().apply {
                put("reviewId", feedBean.feedId)
                put("websiteId", myApplication.getWebsiteId())
                val lang: MutableList<LanguageBean> = ArrayList()
                // The source language code is the first entry whose id equals the feed's langId;
                // with no match, languageCode is left out of the request.
                for (bean in languageList) {
                    if (feedBean.langId.equals(bean.id)) {
                        lang.add(bean)
                    }
                }
                if (lang.size > 0) {
                    put("languageCode", lang[0].lang)
                }
                put("langCodeTo", myApplication.getLanguage2().lang)
                put("deviceType", 4)
            }
            subscribeWithLifecycle(RetrofitClient.getInstance().createService().getReviewInfo(map), object : ApiCallback() {
                override fun onError(ex: HttpException?) {
                    dismissDialog()
                    showShortToast(getString(R.string.FAILED))
                }

                override fun onSuccess(data: JSONObject?) {
                    dismissDialog()
                    data?.getJSONObject("review")?.let {
                        it.getString("content_t")?.let {
                            // Caches the translation on the bean, so a later tap needs no request.
                            feedBean.contentLang = it
                            layoutBinding.showEmpty = true
                            layoutBinding.feed = feedBean
                        }
                    }
                }
            })
        }
    }

    /**
     * Picks the favorite or unfavorite endpoint from the current flag. On success it flips the
     * flag locally instead of reloading, so favorited goes 0→1 or 1→0.
     */
    private fun toggleFavorite() {
        showLoadingDialog()
        val map = ApiParams().apply {
            put("memberId", myApplication.getMemberId())
            put("feedId", feedBean.feedId)
            put("lang", myApplication.getLanguage2().lang)
            put("deviceType", "4")
        }
        subscribeWithLifecycle(if (feedBean.favorited == 0) RetrofitClient.getInstance().createService().favoriteFeed(map) else RetrofitClient.getInstance().createService().unfavoriteFeed(map), object : ApiCallback() {
            override fun onError(ex: HttpException?) {
                showShortToast(getString(R.string.FAILED))
                dismissDialog()
            }

            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                feedBean.favorited = if (feedBean.favorited == 0) 1 else 0
                layoutBinding.feed = feedBean
            }
        })
    }

    /**
     * Like toggleFavorite, but it also moves the counter; for example, liked 0 with likeNum 9
     * becomes liked 1 with likeNum 10.
     */
    private fun toggleLike() {
        showLoadingDialog()
        val map = ApiParams().apply {
            put("memberId", myApplication.getMemberId())
            put("feedId", feedBean.feedId)
            put("lang", myApplication.getLanguage2().lang)
            put("deviceType", "4")
        }
        subscribeWithLifecycle(if (feedBean.liked == 0) RetrofitClient.getInstance().createService().likeFeed(map) else RetrofitClient.getInstance().createService().unlikeFeed(map), object: ApiCallback() {
            override fun onError(ex: HttpException?) {
                showShortToast(getString(R.string.FAILED))
                dismissDialog()
            }

            override fun onSuccess(data: JSONObject?) {
                dismissDialog()
                if (feedBean.liked == 0) {
                    feedBean.liked = 1
                    feedBean.likeNum = feedBean.likeNum + 1
                } else {
                    feedBean.liked = 0
                    feedBean.likeNum = feedBean.likeNum - 1
                }
                layoutBinding.feed = feedBean
            }

        })
    }

    companion object {
        fun start(context: Context, bean: FeedBean) {
            // A feedType of 2 opens FeedVideoActivity instead, and that activity receives the same
            // "bean" extra.
            val intent = Intent(context, if(bean.feedType==2) FeedVideoActivity::class.java else FeedDetailsActivity::class.java)
            // NEW_TASK lets a caller that is not an Activity, such as an application context,
            // start this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }
}
