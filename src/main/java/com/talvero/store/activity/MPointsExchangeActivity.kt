/*
 * Lists coupons the member can obtain with points and runs the exchange for the one picked.
 * initViews sets up the list with a full-size empty view and loads the coupons; tapping a row's
 * tvExpire view stores its position in selectedPosition and shows one lazily created TipsDialog
 * whose positive action calls exchangeCoupon. exchangeCoupon reads the coupon at selectedPosition
 * and, on a flag of 0, marks that row as taken and redraws it, while flags 1 and 2 show two
 * different toasts.
 */
package com.talvero.store.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.MPointsCouponBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import app.binding.PointsCouponBinding
import app.binding.TitleListBinding
import dialog.TipsDialog
import callback.ApiCallback
import network.RetrofitClient

/**
 * M Points --- Exchange coupon
 */
class MPointsExchangeActivity : BaseActivity2(), View.OnClickListener {

    /**
     * Created on the first tap and reused afterwards, so its positive action always exchanges the
     * coupon at the latest selectedPosition.
     */
    var loadingDialog: TipsDialog? = null
    lateinit var layoutBinding: TitleListBinding
    lateinit var mAdapter: HeaderFooterAdapter<MPointsCouponBean>
    /**
     * Stays -1 until a row is tapped; exchangeCoupon indexes the adapter with it, so it may only
     * run from the dialog after a tap has set it.
     */
    var selectedPosition: Int = -1

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_mpoints_exchange)
        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1627371342c1)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        mAdapter = object : HeaderFooterAdapter<MPointsCouponBean>(
                R.layout.layout_item_mpoints_exchange, null) {
            override fun convertItem(holder: CommonViewHolder?, item: MPointsCouponBean?,
                                     position: Int) {
                val itemLayoutBinding = DataBindingUtil.bind<PointsCouponBinding>(holder!!.itemView)
                itemLayoutBinding?.setCoupon(item)
                var value = getString(R.string.coupon_unlimited_Money)
                // Each category name is appended after a comma, so names A and B build ",A,B";
                // with an empty or null list the unlimited text stays.
                if ((item?.categoryList?.size ?: 0) > 0) {
                    value = ""
                    item?.categoryList?.let {
                        for (category in it) {
                            value += "," + category.categoryName
                        }
                    }
                }
                // drop the leading separator, then strip backslashes
                itemLayoutBinding?.tvValue?.setText(
                        getString(R.string.CATEGORY) + ":" + value.replaceFirst(",", "").replace("\\", ""))
                // The listener captures this row's item and position, so the dialog message and
                // the later exchange refer to the row that was tapped.
                itemLayoutBinding?.tvExpire?.setOnClickListener {
                    if (loadingDialog == null) {
                        loadingDialog = object : TipsDialog(this@MPointsExchangeActivity) {
                            override fun onPositiveAction() {
                                // super runs first, then the exchange for the stored position.
                                super.onPositiveAction()
                                exchangeCoupon()
                            }
                        }
                    }
                    selectedPosition = position
                    loadingDialog?.setPositiveText(R.string.KEYNAME_1627522561c1)
                    // The coupon's point cost is formatted into the confirmation message.
                    loadingDialog?.showMessage(
                            getString(R.string.KEYNAME_1627437294c1, item?.point.toString()))
                }
                itemLayoutBinding?.executePendingBindings()
            }
        }

        // Inflated without a parent, so it has no layout params; MATCH_PARENT ones are set so it
        // fills the list area whenever the adapter has no items.
        val emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
        emptyView.setLayoutParams(ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT))
        mAdapter.setEmptyView(emptyView)

        layoutBinding.recyclerView.setAdapter(mAdapter)
        loadCoupons()
    }

    /**
     * Requests the coupons available to the member in the current language and currency, always
     * showing the loading dialog; deviceType is sent as a fixed value.
     */
    fun loadCoupons() {
        showLoadingDialog()
        val params = ApiParams()
        params.put("websiteId", app.websiteId)
        params.put("lang", app.language2.lang)
        params.put("memberId", app.memberId)
        params.put("deviceType", 4)
        params.put("priceUnit", app.currency.currencyName)
        subscribeWithLifecycle(
                RetrofitClient.getInstance().createService().listExchangeCoupons(params),
                object : ApiCallback() {
                    override fun onError(ex: HttpException) {
                        dismissDialog()
                    }

                    override fun onSuccess(data: JSONObject?) {
                        dismissDialog()
                        if (data != null) {
                            // Reparsed through CouponListType so the list element type is kept; a
                            // missing response or list returns early, leaving the previous items
                            // on screen.
                            val response = JSON
                                    .parseObject(data.toJSONString(), CouponListType())
                                    ?: return
                            val coupons = response.list ?: return
                            mAdapter.setItems(coupons)
                        }
                    }
                })
    }

    fun exchangeCoupon() {
        showLoadingDialog()
        val params = ApiParams()
        // Precondition: selectedPosition must be a valid adapter index, set by the row tap that
        // opened the dialog.
        params.put("couponId", mAdapter.getItem(selectedPosition).couponId)
        params.put("websiteId", app.websiteId)
        params.put("lang", app.language2.lang)
        params.put("memberId", app.memberId)
        params.put("deviceType", 4)
        subscribeWithLifecycle(
                RetrofitClient.getInstance().createService().exchangePoints(params),
                object : ApiCallback() {
                    override fun onError(ex: HttpException) {
                        dismissDialog()
                    }

                    override fun onSuccess(data: JSONObject?) {
                        dismissDialog()
                        // Flag 0 updates the row locally instead of reloading the list; a missing
                        // flag or any value other than 0, 1 or 2 does nothing beyond closing the
                        // dialog.
                        if (data != null && data!!.containsKey("flag")) when (data.getIntValue("flag")) {
                            0 -> {
                                mAdapter.getItem(selectedPosition).got = 1
                                mAdapter.notifyItemChanged(selectedPosition)
                            }
                            1 -> {
                                showToast(R.string.KEYNAME_1627437243c1)
                            }
                            2 -> {
                                showToast(R.string.KEYNAME_1627437268c1)
                            }
                        }
                    }
                })
    }

    /**
     * Subclassing TypeReference keeps the full BaseListResponse<MPointsCouponBean> type at
     * runtime, which a plain class literal loses to erasure.
     */
    class CouponListType : TypeReference<BaseListResponse<MPointsCouponBean>>(){}

    override fun onClick(v: View?) {
        // No ids are matched, so every click passed here is ignored.
        when (v?.id) {
        }
    }
}
