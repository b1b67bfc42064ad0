/*
 * Shows a product's reviews as a paged list with a star-filter strip, an all/with-pictures toggle
 * and size-fit percentages. Each filter change sets needRefresh, resets pageNo to 1 and calls
 * loadReviews. loadReviews sends the current filter fields as query parameters. Its response
 * replaces the list on page 1 or appends to it otherwise, then advances pageNo. The totals and
 * size-fit summary are filled only while the binding's totalCount is still 0. Helpful votes and
 * translations call their own endpoints, change the review bean in place and redraw only that row.
 */
package com.talvero.store.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.talvero.store.R
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.LangStore
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.ProductReviewBean
import com.talvero.store.model.ProductReviewSizeFitCntBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.adapter.ImageAdapter
import network.RetrofitClient
import callback.ApiCallback
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import loadmore.LoadMoreWrapperAdapter
import app.util.TextFormatter
import app.binding.ReviewListBaseBinding
import app.binding.ReviewItemBinding
import app.binding.RatingItemBinding
import java.text.DecimalFormat

/**
 * Serves as the load-more listener for listView, and its onClick reacts to the tv_all and
 * tv_with_img view ids.
 */
class ProductReviewsActivity : BaseActivity2(), View.OnClickListener, OnLoadMoreListener {

    lateinit var layoutBinding: ReviewListBaseBinding
    private var starAdapter: HeaderFooterAdapter<Int>? = null
    var reviewAdapter: SimpleRecyclerAdapter<ProductReviewBean>? = null
        private set

    /**
     * Is 0 when no star limit applies, otherwise a score from 1 to 5 computed as 5 - selectedStar;
     * it is sent as pc.productScoreLimit.
     */
    private var scoreFilter: Int = 0
    private var productScore: Float = 0.toFloat()
    /**
     * Sent as pc.withPictureObject; onClick switches it between "all" and "picture".
     */
    private var pictureFilter = "all"
    /**
     * The next page to request. It is reset to 1 by every filter change and increases only after a
     * successful response whose results parse.
     */
    private var pageNo = 1
    private val pageSize = 20

    private var productId = ""
    /**
     * Index into the star strip, or -1 when no star filter is selected.
     */
    var selectedStar = -1
        private set

    /**
     * While true, loadReviews shows the loading dialog. The first successful response clears it,
     * so later load-more calls run without the dialog.
     */
    var needRefresh = true

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_product_reviews)

        layoutBinding.titleBar.setCenterText(R.string.PRODUCT_DETAIL_COMMENT_TITLE)
        layoutBinding.titleBar.setLeftImageClick { onBackPressed() }
        // Deferred with post until the app bar is attached, so its CoordinatorLayout params carry
        // a behavior. The behavior!! below throws if none is assigned.
        layoutBinding.appBar.post {
            val lp = layoutBinding.appBar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = lp.behavior as AppBarLayout.Behavior?
            // Always allow dragging the app bar
            behavior!!.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return true
                }
            })
        }
        // Item values equal their positions, 0 to 4. Item 4 is labelled "1" and item 0 is labelled
        // "5".
        val stars = (0..4).toMutableList()
        starAdapter = object : HeaderFooterAdapter<Int>(
                R.layout.layout_item_product_review_star, stars) {
            override fun convertItem(helper: CommonViewHolder, item: Int?, position: Int) {
                val itemBinding = DataBindingUtil.getBinding<RatingItemBinding>(helper.rootView!!)
                // Position 0 shows five stars
                itemBinding?.setSubtitle((5 - item!!).toString())
                // A row is checked only when its position matches selectedStar. onStarSelected
                // redraws every row so the old selection is cleared.
                itemBinding?.setChecked(position == selectedStar)
                itemBinding?.executePendingBindings()
            }
        }
        layoutBinding.recyclerView.adapter = starAdapter
        starAdapter?.setItemClickListener { v, position -> onStarSelected(v, position) }

        reviewAdapter = object : SimpleRecyclerAdapter<ProductReviewBean>(this@ProductReviewsActivity) {
            override fun getLayoutRes() = R.layout.layout_item_product_review

            override fun bindItem(holder: BaseViewHolder, rawPosition: Int) {
                val itemBinding = DataBindingUtil.getBinding<ReviewItemBinding>(holder.itemView)
                val review = items[rawPosition]
                itemBinding?.setReview(review)
                itemBinding?.setApp(app)
                // Each picture path gets the IMAGE_BASE_MEDIUM prefix. A review with no picture
                // array passes null images to the adapter.
                val images =
                        review.commentPictureUrlArr?.map {
                            AppConfig.IMAGE_BASE_MEDIUM + it
                        } as ArrayList<String>?
                val smallSize = TextFormatter.dpToPx(this@ProductReviewsActivity, 50f)
                val normalSize = TextFormatter.dpToPx(this@ProductReviewsActivity, 75f)
                val radius = TextFormatter.dpToPx(this@ProductReviewsActivity, 12f)
                val adapter = ImageAdapter(
                        this@ProductReviewsActivity, images,
                        smallSize, normalSize, 0, 0, radius, 0)
                itemBinding?.pictureList?.adapter = adapter
                // Opens the preview on the adapter's full URL list, starting at the tapped
                // picture.
                adapter.setItemClickListener { _, position ->
                    ImagePreviewActivity
                            .launchWithList(this@ProductReviewsActivity,
                                    adapter.items as ArrayList<String>, position)
                }
                // Tapping toggles the translation. If a translation is showing, it is hidden. If
                // commentContentLang already holds a translation, it is shown without a request.
                // Otherwise translateReview fetches one.
                itemBinding?.translateText?.setOnClickListener {
                    if (review.showingTranslateContent) {
                        review.showingTranslateContent = false
                        notifyItemChanged(rawPosition)
                    } else {
                        if (review.commentContentLang.isNotBlank()) {
                            review.showingTranslateContent = true
                            notifyItemChanged(rawPosition)
                            return@setOnClickListener
                        }
                        translateReview(rawPosition)
                    }
                }
                // The icon and the text both trigger the same vote. It is skipped once isClicked
                // is set, which happens only after a successful vote.
                itemBinding?.praiseIcon?.setOnClickListener {
                    if (!review.isClicked) {
                        voteHelpful(rawPosition)
                    }
                }
                itemBinding?.helpfulText?.setOnClickListener {
                    if (!review.isClicked) {
                        voteHelpful(rawPosition)
                    }
                }
                // Reset to GONE before anything else because rows are reused. Only the first reply
                // is shown, and only if its content is not blank.
                itemBinding?.layoutReply?.visibility = View.GONE
                if (review.commentReplyList != null && review.commentReplyList!!.size > 0) {
                    val reply = review.commentReplyList!![0]
                    if (reply.replyContent.isNotBlank()) {
                        itemBinding?.layoutReply?.visibility = View.VISIBLE
                        val myReply = LangStore.translations["My_Reply"] as String?
                        var replyStr: String =
                                if (!TextUtils.isEmpty(myReply)) "$myReply:" else "Reply:"
                        replyStr = "<b>$replyStr</b>${reply.replyContent}"
                        itemBinding?.tvReply?.text =
                                Html.fromHtml(replyStr, Html.FROM_HTML_MODE_COMPACT)
                    }
                }
                itemBinding?.executePendingBindings()
            }

        }
        // The list pages only through load-more, because pull-to-refresh is turned off.
        val loadmoreAdapter = LoadMoreWrapperAdapter(reviewAdapter!!)
        layoutBinding.listView.adapter = loadmoreAdapter
        layoutBinding.listView.setPullRefreshEnabled(false)
        layoutBinding.listView.setOnLoadMoreListener(this)

        productId = intent.getStringExtra("productId").toString()
        // The score defaults to 5 when the extra is absent. It is shown with one decimal, e.g. 4
        // becomes "4.0".
        productScore = intent.getFloatExtra("productScore", 5f)
        layoutBinding.tvScore.text = DecimalFormat("0.0").format(productScore)
        layoutBinding.ratingStars.rating = productScore
        // Zeroing totalCount lets the first successful loadReviews fill in the totals and size-fit
        // summary.
        layoutBinding.setTotalCount(0)
        layoutBinding.setSizeFit1Count(0)
        layoutBinding.setSizeFit0Count(0)
        layoutBinding.setSizeFit2Count(0)
        layoutBinding.setWithPicture(false)

        loadReviews()
    }

    /**
     * Tapping the selected star again clears the filter. For example, tapping position 1 gives
     * selectedStar 1 and scoreFilter 4, and tapping it again gives -1 and 0.
     */
    private fun onStarSelected(v: View?, position: Int) {
        if (selectedStar != position) {
            selectedStar = position
            scoreFilter = 5 - position
        } else {
            selectedStar = -1
            scoreFilter = 0
        }
        starAdapter?.notifyDataSetChanged()
        needRefresh = true
        pageNo = 1
        loadReviews()
    }

    /**
     * Requests the page held in pageNo with the current filters.
     */
    override fun onLoadMore() {
        loadReviews()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_all -> {
                pictureFilter = "all"
                layoutBinding.setWithPicture(false)
                needRefresh = true
                pageNo = 1
                loadReviews()
            }
            R.id.tv_with_img -> {
                pictureFilter = "picture"
                layoutBinding.setWithPicture(true)
                needRefresh = true
                pageNo = 1
                loadReviews()
            }
        }
    }

    /**
     * Builds the query from productId, site, language, the paging fields and both filters. The
     * async result is routed through subscribeWithLifecycle.
     */
    fun loadReviews() {
        if (needRefresh) {
            showLoadingDialog()
        }
        val params = ApiParams()
        params.put("pc.productId", productId)
        params.put("pc.websiteId", app.websiteId)
        params.put("pc.languageCode", app.language2.lang)
        params.put("pc.pageSize", pageSize)
        params.put("pc.pageNo", pageNo)
        params.put("deviceType", "4")
        params.put("pc.sortObject", "default")
        params.put("pc.withPictureObject", pictureFilter)
        params.put("pc.productScoreLimit", scoreFilter)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().listProductComments(params),
                object : ApiCallback() {
                    override fun onSuccess(success: JSONObject?) {
                        dismissDialog()
                        needRefresh = false
                        // Without listResults this returns before the list, pageNo or the
                        // load-more state change.
                        val data = success?.getJSONObject("listResults") ?: return
                        // The summary is computed only from the first response. Later filter
                        // changes leave the totals and percentages as they were.
                        if (layoutBinding.totalCount == 0) {
                            layoutBinding.setTotalCount(data.getIntValue("totalCount"))
                            val sizeList = JSON.parseArray(data.getString("sizeFitCnt"),
                                    ProductReviewSizeFitCntBean::class.java)
                            if (sizeList != null) {
                                // sizeFit code 0 feeds ftsCnt (the suit percent and
                                // sizeFit0Count), 1 feeds ptpiCnt (small) and 2 feeds btfCnt
                                // (large). Other codes are ignored, and for a repeated code the
                                // last entry wins.
                                var ptpiCnt = 0;
                                var ftsCnt = 0;
                                var btfCnt = 0;
                                sizeList.forEach {
                                    when (it.sizeFit) {
                                        0 -> ftsCnt = it.cnt
                                        1 -> ptpiCnt = it.cnt
                                        2 -> btfCnt = it.cnt
                                    }
                                }
                                // Checks for a positive total so the percentages never divide by
                                // zero.
                                if (layoutBinding.totalCount != null && layoutBinding.totalCount!! > 0) {
                                    // "#.##%" multiplies by 100 and keeps up to two decimals. For
                                    // example, 3 of 40 gives 0.075, shown as "7.5%", and 1 of 3
                                    // shows as "33.33%".
                                    val format = DecimalFormat("#.##%")
                                    layoutBinding.tvSmallPercent.text = format.format(ptpiCnt.toFloat() / layoutBinding.totalCount!!)
                                    layoutBinding.tvSuitPercent.text = format.format(ftsCnt.toFloat() / layoutBinding.totalCount!!)
                                    layoutBinding.tvLargePercent.text = format.format(btfCnt.toFloat() / layoutBinding.totalCount!!)
                                    layoutBinding.setSizeFit1Count(ptpiCnt)
                                    layoutBinding.setSizeFit0Count(ftsCnt)
                                    layoutBinding.setSizeFit2Count(btfCnt)
                                }
                            }
                        }
                        // Page 1 replaces the list and later pages append to it. When a page
                        // returns fewer than pageSize rows, e.g. 13 < 20, no further pages are
                        // requested.
                        JSON.parseArray(data.getString("results"), ProductReviewBean::class.java)?.let {
                            if (pageNo == 1) {
                                reviewAdapter?.replaceAll(it)
                            } else {
                                reviewAdapter?.addAll(it)
                            }
                            pageNo++
                            layoutBinding.listView.setNoMore(it.size < pageSize)
                        }
                        // Ends the load-more indicator. The error path below does the same.
                        layoutBinding.listView.refreshComplete(pageSize)
                    }

                    override fun onError(e: HttpException?) {
                        dismissDialog()
                        showToast(R.string.FAILED)
                        layoutBinding.listView.refreshComplete(pageSize)
                    }

                })
    }


    /**
     * Adds memberId only for a logged-in user. The row position is the one captured when the row
     * was bound.
     */
    private fun voteHelpful(position: Int) {
        val review = reviewAdapter!!.items[position]
        val params = ApiParams()
        params.put("commentId", review.commentId)
        params.put("helpFul", 1)
        if (app.isLoggedIn) {
            params.put("memberId", app.memberId)
        }
        showLoadingDialog()
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().markCommentHelpful(params),
                object : ApiCallback() {
                    override fun onSuccess(success: JSONObject?) {
                        dismissDialog()
                        // If the response has no listResults, the count and clicked state stay as
                        // they were.
                        if (success == null || success.getJSONObject("listResults") == null)
                            return
                        // Raises the count locally and locks further votes on this row without
                        // reloading the list.
                        review.helpFulNum += 1
                        review.isClicked = true
                        reviewAdapter?.notifyItemChanged(position)
                    }

                    override fun onError(e: HttpException?) {
                        dismissDialog()
                        showToast(R.string.FAILED)
                    }

                })
    }

    /**
     * Translates from the review's own languageCode into the app's current language.
     */
    private fun translateReview(position: Int) {
        val review = reviewAdapter!!.items[position]
        showLoadingDialog()
        val params = ApiParams()
        params.put("reviewId", review.commentId)
        params.put("websiteId", app.websiteId)
        params.put("languageCode", review.languageCode)
        params.put("langCodeTo", app.language2.lang)
        params.put("deviceType", 4)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getReviewInfo(params),
                object : ApiCallback() {
                    override fun onSuccess(success: JSONObject?) {
                        dismissDialog()
                        // If review or content_t is missing, the bean is left unchanged and the
                        // original text stays.
                        val text = success?.getJSONObject("review")?.getString("content_t") ?: return
                        // The translation is cached on the bean, so later toggles show it without
                        // another request.
                        review.commentContentLang = text
                        review.showingTranslateContent = true
                        reviewAdapter?.notifyItemChanged(position)
                    }

                    override fun onError(e: HttpException?) {
                        dismissDialog()
                        showToast(R.string.FAILED)
                    }

                })
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers launch it from a context that is not an activity.
         * initViews reads both extras back using the same keys.
         */
        fun start(context: Context, productId: String, productScore: Float) {
            val intent = Intent(context, ProductReviewsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            intent.putExtra("productId", productId)
            intent.putExtra("productScore", productScore)

            context.startActivity(intent)
        }
    }
}
