/*
 * Shows a paged list of either the member's written reviews or the products still waiting for a
 * review, chosen by the isReviewed argument set in newInstance. initViews reads that flag,
 * registers on EventBus, builds the row adapter inside a load-more wrapper and loads the first
 * page. pageNo holds the next page to fetch: refresh resets it to 1, and each successful response
 * advances it. The points reward lives in AppConfig.pointsForComment and is fetched only for the
 * pending list while its point is zero, after which every row rebinds. An ORDER_COMMENT_SUCCESS
 * event triggers a refresh, and the bus registration is removed in onDestroy.
 */
package com.talvero.store.fragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.activity.product.WriteProductReviewActivity
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseFragment
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.EventMessageBean
import com.talvero.store.model.MPointsForCommentBean
import com.talvero.store.model.ProductReviewBean
import com.talvero.store.net.exception.HttpException
import app.binding.EmptyListBindingBase
import app.binding.ProductReviewBinding
import decoration.DividerItemDecoration
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import network.RetrofitClient
import loadmore.LoadMoreWrapperAdapter
import app.util.AppUtils
import app.util.TextFormatter
import java.io.Serializable

class ProductReviewFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

	var pageNo = 1
	/**
	 * Also serves as the end-of-list test: a page holding fewer than 20 items turns further
	 * loading off.
	 */
	val pageSize = 20
	var isReviewed = false
		private set
	/**
	 * Copied from AppConfig when the fragment is constructed; loadPoints updates both this field
	 * and AppConfig.
	 */
	var points = AppConfig.pointsForComment
	lateinit var mAdapter: SimpleRecyclerAdapter<ProductReviewBean>
	lateinit var layoutBinding: EmptyListBindingBase
	override fun initViews() {
		pageNo = 1
		arguments?.let {
			// If the argument is absent, the flag stays false and the pending list is shown.
			if (it.containsKey(IS_REVIEWED_KEY))
				isReviewed = it.getBoolean(IS_REVIEWED_KEY)
		}
		// event bus registration
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this)
		mAdapter = object : SimpleRecyclerAdapter<ProductReviewBean>(activity) {
			override fun getLayoutRes() = R.layout.layout_item_reviews

			override fun bindItem(
				holder: BaseViewHolder,
				position: Int
			) {
				val context = this@ProductReviewFragment.context
				val binding = DataBindingUtil.getBinding<ProductReviewBinding>(holder.itemView)
				val item = items[position]
				if (binding != null) {
					binding.setReview(item)
					binding.setShowPoints(isReviewed)
					binding.setPoints(points)
				}
				val lp = binding?.starIcon?.layoutParams
				if (isReviewed) {
					// Space available for text: for example, a 1080px screen at density 3 gives
					// 1080 - 252 = 828px.
					val maxWidth = AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 84f)
					// If the content measures more than twice maxWidth (for example 1800px against
					// 828px, a ratio of 2.17), showReview is set; otherwise it is set only when
					// pictures exist.
					val textWidth = binding?.nameText?.getPaint()?.measureText(item.content)!!
					if (binding != null) {
						binding.setShowReview(
							if (textWidth / maxWidth > 2) true else {
								item.reviewPictureUrls != null && item.reviewPictureUrls!!.size > 0
							})
					}

					// Every bind builds a fresh image adapter from this row's picture URLs.
					binding!!.imageList.adapter =
						ReviewImageAdapter(this@ProductReviewFragment, item.reviewPictureUrls)
					// Tapping the avatar flips showAll on the item and rebinds only that row.
					binding?.avatarIcon?.setOnClickListener {
						items[position].showAll = !items[position].showAll
						notifyItemChanged(position)
					}
					// Reviewed rows use a 40x53dp star icon, while pending rows use 80x105dp.
					lp?.width = AppUtils.dpToPx(context, 40f)
					lp?.height = AppUtils.dpToPx(context, 53f)
					// When the picture list is null, replyText is not set during this bind. Rows
					// with pictures format the text with the item's own point, and rows without
					// pictures use the configured points.point.
					if (item.reviewPictureUrls != null) {
						if (item.reviewPictureUrls!!.size > 0)
							binding?.replyText?.setText(
								TextFormatter.boldString(
									getString(R.string.KEYNAME_1626671154c1, "${item.point}"), "${item.point}"
								)
							)
						else binding?.replyText?.setText(
							TextFormatter.boldString(
								getString(
									R.string.KEYNAME_1626671149c1, "${points.point}"
								), "${item.point}"
							)
						)
					}
				} else {
					// Pending rows show the reward for reviewing with pictures, highlighted in the
					// given color.
					binding?.contentText?.setText(
						TextFormatter.highlightBoldText(
							getString(
								R.string.KEYNAME_1626671134c1, "${points.withPicturePoint}"
							), "${points.withPicturePoint}"
							, ContextCompat.getColor(context!!, R.color.cD41818)
						)
					)
					lp?.width = AppUtils.dpToPx(context, 80f)
					lp?.height = AppUtils.dpToPx(context, 105f)
					binding?.pointsLayout?.setOnClickListener {
						this@ProductReviewFragment.startActivity(
							Intent(this@ProductReviewFragment.context, WriteProductReviewActivity::class.java).apply {
								// The cast throws ClassCastException unless ProductReviewBean
								// implements Serializable.
								putExtra("bean", items[position] as Serializable)
							})
					}
				}
				binding?.executePendingBindings()
			}
		}
		layoutBinding.recyclerView.setEmptyView(layoutBinding.emptyView)
		layoutBinding.recyclerView.addItemDecoration(
			DividerItemDecoration(
				activity!!,
				LinearLayoutManager.VERTICAL,
				TextFormatter.dpToPx(activity!!, 10f),
				Color.parseColor("#f7f7f7")
			)
		)
		val wrapperAdapter = LoadMoreWrapperAdapter(this.mAdapter)
		// With no item animator, the notifyItemChanged from the avatar toggle redraws the row
		// without a change animation.
		layoutBinding.recyclerView.setItemAnimator(null)
		layoutBinding.recyclerView.setAdapter(wrapperAdapter)
		layoutBinding.recyclerView.setOnRefreshListener(this)
		layoutBinding.recyclerView.setOnLoadMoreListener(this)
		loadReviews(true)
		// A point of 0 is treated as not yet fetched; the reviewed list never requests points.
		if (points.point == 0 && !isReviewed) loadPoints()
	}

	override fun loadData(position: Int) {

	}

	override fun onRefresh() {
		pageNo = 1
		loadReviews(false)
	}

	override fun onLoadMore() {
		loadReviews(false)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?, bundle: Bundle?
	): View? {
		layoutBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_refresh, null, false)
		return layoutBinding.root
	}

	override fun onDestroy() {
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}

	@Subscribe
	fun onEvent(message: EventMessageBean) {
		// The event type is compared by ordinal, so the sender must put
		// MessageType.ORDER_COMMENT_SUCCESS.ordinal in type.
		if (message.type == EventMessageBean.MessageType.ORDER_COMMENT_SUCCESS.ordinal)
			onRefresh()
	}

	/**
	 * isInit controls only the loading dialog; refresh and load-more rely on the list's own
	 * indicators.
	 */
	fun loadReviews(isInit: Boolean) {
		if (isInit) showLoadingDialog()
		val params = ApiParams()
		params.put("memberId", app.getMemberId())
		params.put("languageCode", app.getLanguage2().lang)
		params.put("websiteId", "1")
		params.put("pageNo", pageNo)
		params.put("pageSize", pageSize)
		params.put("deviceType", 3)
		this.subscribeWithLifecycle(
			(if (isReviewed) RetrofitClient.getInstance().createService().getMyReviews(params) else RetrofitClient.getInstance()
				.createService().getMyWaitingReviews(params)
				), object : ApiCallback() {
				override fun onError(ex: HttpException) {
					dismissDialog()
					// Ends the spinner without advancing pageNo, so the next load-more asks for
					// the same page again.
					layoutBinding.recyclerView.refreshComplete(pageSize)
				}

				override fun onSuccess(data: JSONObject) {
					dismissDialog()
					if (pageNo == 1)
						mAdapter.clear()
					val json = data.getString(if (isReviewed) "reviews" else "products")
					val itemList =
						JSON.parseArray(json, ProductReviewBean::class.java)
					if (itemList != null) {
						// For example, with pageSize 20 a page of 13 items marks the list as
						// finished.
						layoutBinding.recyclerView.setNoMore(itemList.size < pageSize)
						if (pageNo == 1)
							mAdapter.replaceAll(itemList)
						else mAdapter.addAll(itemList)
					}
					// Advances even when the parsed list is null.
					pageNo++
					layoutBinding.recyclerView.refreshComplete(pageSize)
				}
			})
	}

	fun loadPoints() {
		val params = ApiParams()
		params.put("lang", app.getLanguage2().lang)
		params.put("websiteId", app.getWebsiteId())
		params.put("deviceType", 4)
		this.subscribeWithLifecycle(
			RetrofitClient.getInstance()
				.createService().getPointForComment(params), object : ApiCallback() {
				override fun onError(ex: HttpException) {
					showToast(ex.displayMessage)
				}

				override fun onSuccess(data: JSONObject) {
					// Stored globally, so fragments created later start with these points and skip
					// loadPoints once point is nonzero.
					AppConfig.pointsForComment =
						JSON.toJavaObject(data, MPointsForCommentBean::class.java)
					points = AppConfig.pointsForComment
					// Rebinds all rows so the formatted reward texts pick up the new values.
					mAdapter.notifyDataSetChanged()
				}
			})
	}

	companion object {
		val IS_REVIEWED_KEY = "isReviewed"
		fun newInstance(
			isReviewed: Boolean
		): BaseFragment {
			val args = Bundle()
			val fragment = ProductReviewFragment()
			args.putBoolean(IS_REVIEWED_KEY, isReviewed)
			fragment.arguments = args
			return fragment
		}
	}
}
