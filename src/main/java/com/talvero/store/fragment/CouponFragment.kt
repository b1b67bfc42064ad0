/*
 * Shows a refreshable, paged list of the member's coupons for one status, taken from the
 * STATUS_KEY argument set by newInstance and defaulting to AVAILABLE. initViews builds a row
 * adapter that works out each coupon's saving label, minimum-spend condition and validity text,
 * wraps it for load-more, and starts the first load. loadCoupons sends the status together with
 * paging keys whose names depend on that status, then reads the coupon array from the part of the
 * response that belongs to the status. The page counter is shared by refresh, load-more and the
 * response handler, and it decides whether rows are replaced or appended.
 */
package com.talvero.store.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.base.BaseFragment
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.MyApplication
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.CouponBean
import com.talvero.store.net.exception.HttpException
import app.binding.CouponBaseBinding
import app.binding.EmptyListBindingBase
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient
import app.util.AppUtils

class CouponFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {
    enum class CouponStatus {
        NONE, AVAILABLE, USED, EXPIRED
    }

    lateinit var layoutBinding: EmptyListBindingBase
    /**
     * Readable from outside; it is the same object as the wrapped couponAdapter, so loadCoupons
     * writes rows into the adapter the list displays.
     */
    var adapter: SimpleRecyclerAdapter<CouponBean>? = null
        private set

    private var page = 1
    private val pageSize = 20
    /**
     * A CouponStatus ordinal that names the paging keys, selects the response object, and is also
     * bound to each row as its count.
     */
    var couponStatus: Int = CouponStatus.AVAILABLE.ordinal
        private set

    companion object {
        val STATUS_KEY = "status"

        /**
         * Puts the status into the arguments; a fragment created without it shows AVAILABLE
         * coupons.
         */
        fun newInstance(status: Int): BaseFragment {
            val args = Bundle()
            val fragment = CouponFragment()
            args.putInt(STATUS_KEY, status)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onRefresh() {
        page = 1
        loadCoupons()
    }

    override fun onLoadMore() {
        loadCoupons()
    }
    /**
     * Converts the amount from the coupon's currency_code before formatting, so every amount on a
     * row goes through the same conversion.
     */
    private fun formatPrice(bean: CouponBean, price: Double): String {
        return MyApplication.getInstance().formatConvertedPrice(
            MyApplication.getInstance().convertCurrency(
                price, bean.currency_code
            )
        )
    }
    override fun initViews() {
        // Starting at 1 makes the first response replace the rows.
        page = 1
        arguments?.let{
            if(it.containsKey(STATUS_KEY)){
                couponStatus = it.getInt(STATUS_KEY, CouponStatus.AVAILABLE.ordinal)
            }
        }
        val couponAdapter =
            object : SimpleRecyclerAdapter<CouponBean>(activity!!) {
                override fun getLayoutRes(): Int {
                    return R.layout.layout_item_coupon
                }

                override fun bindItem(holder: BaseViewHolder?, position: Int) {
                    val binding: CouponBaseBinding? =
                        DataBindingUtil.bind(holder?.itemView!!)
                    val item = getItems().get(position)
                    binding?.setCoupon(item)
                    binding?.setCount(couponStatus)

                    // Multi-valued fields are comma separated; only the first value is shown
                    var discountWay = item.discountWay?.let {
                        if (it != null && it.contains(",")) {
                            var discountWay = it.substring(0, 1)
                            discountWay
                        } else it
                    }?.toInt()?:0

                    var saveLable = getString(R.string.order_free)
                    when (discountWay) {
                        1 -> {
                            item.discountData?.let {
                                // For example, discountData "5,10" gives "5", which is converted
                                // and formatted after the Save label.
                                var price = if (it != null && it.contains(",")) {
                                    it.substringBefore(",")
                                } else it
                                saveLable = getString(R.string.Save) + formatPrice(
                                    item,
                                    price.toDouble()
                                )
                            }
                        }
                        2 -> {
                            item.discountData?.let {
                                var perCentage = if (it != null && it.contains(",")) {
                                    it.substringBefore(",")
                                } else it
                                // For example, "15" gives the Save label followed by "15%".
                                saveLable = getString(R.string.Save) + perCentage + "%"
                            }
                        }
                    }
                    binding?.saveView?.setText(saveLable)
                    // rangeLumpSum is pipe-separated, and its first part is read as the minimum
                    // spend.
                    var lieBiao : List<String> = ArrayList()
                    if(item?.rangeLumpSum != null && !item.rangeLumpSum.isBlank()) {
                        lieBiao = item.rangeLumpSum.split("|")
                    }

                    // For example, "100|..." gives 100.0, while a blank or unparsable first part
                    // gives 0.0, which shows the unlimited-amount label.
                    val fullAmount = if(lieBiao.size>0 && !lieBiao.get(0).isNullOrBlank()) try {
                        lieBiao.get(0).toDouble()
                    }catch (exception: Exception){
                        0.0
                    }else 0.0

                    binding?.conditionView?.setText(if(fullAmount > 0 ) getString(R.string.coupon_rangeLumpSum ) +" ${formatPrice(item,fullAmount)}" else getString(R.string.coupon_unlimited_Money))

                    val rangeTimeLabel = getString(R.string.coupon_rangetime)
                    // Validity text in order of precedence: a positive rangeDay shows a day count;
                    // otherwise a blank rangeTime shows unlimited; otherwise a date is formatted
                    // from useTimeTimestamp when useTime is set, else from rangeTimeTimestamp.
                    var tuo = if(item.rangeDay>0) rangeTimeLabel + item.rangeDay + getString(R.string.product_parpared_time_days) else if (item.rangeTime.isNullOrBlank()) rangeTimeLabel + getString(R.string.coupon_unlimited) else rangeTimeLabel + AppUtils.formatDate(
                        MyApplication.getInstance(),
                         if(item.useTime.isNullOrBlank()) item.rangeTimeTimestamp else item.useTimeTimestamp,
                        0
                    )

                    binding?.validityView?.setText(tuo)
                    // Applies the bindings immediately so that a reused row does not show values
                    // from its previous coupon.
                    binding?.executePendingBindings()
                }
            }
        adapter = couponAdapter
        layoutBinding.recyclerView.setAdapter(LoadMoreWrapperAdapter(couponAdapter))
        layoutBinding.recyclerView.setOnRefreshListener(this)
        layoutBinding.recyclerView.setOnLoadMoreListener(this)
        layoutBinding.recyclerView.setEmptyView(layoutBinding.emptyView)
        // Unlike the accounts list, the first load here shows no loading dialog.
        loadCoupons()
    }

    override fun loadData(page: Int) {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layoutBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_list_refresh,
            null,
            false
        )
        return layoutBinding.root
    }

     fun loadCoupons() {
        val params = ApiParams()
        var suffix: String
        params.put("memberId", MyApplication.getInstance().getMemberId())
        params.put("websiteId", MyApplication.getInstance().getWebsiteId())
        params.put("languageCode", MyApplication.getInstance().getLanguageConfig().lang)

        // Statuses after AVAILABLE append their number to the paging keys
        suffix = if (couponStatus > 1) couponStatus.toString() else ""
        params.put("pageNo$suffix", page)
        params.put("pageSize$suffix", pageSize)
        params.put("couponStatus", couponStatus)

        subscribeWithLifecycle(
             RetrofitClient.getInstance()
                 .createService()
                .getCoupons(params),
            object : ApiCallback() {
                override fun onFailure(e: HttpException?) {
                    dismissDialog()
                    // No toast is shown on failure; page is not advanced, so a retry asks for the
                    // same page.
                    layoutBinding.recyclerView.refreshComplete(pageSize)
                }

                override fun onSuccess(response: JSONObject?) {
                    dismissDialog()
                    response?.let{

                        // For a status that matches no case, such as the NONE ordinal 0, result
                        // stays empty, getString returns null and the list is left unchanged.
                        var result = JSONObject()
                        var json : JSONObject = it
                            // Used and expired coupons are nested in their own objects
                            when (couponStatus) {
                                1 -> result = json
                                2 -> result = json.getJSONObject("couponHasUse")
                                3 -> result = json.getJSONObject("couponOutTime")
                            }

                        val couponsHasUseJson = result.getString("coupons")
                        couponsHasUseJson?.let{
                            val beans = JSON.parseArray(couponsHasUseJson, CouponBean::class.java)
                            beans?.let{
                                if (page == 1) adapter?.replaceAll(it) else adapter?.addAll(it)
                                // A page shorter than pageSize turns load-more off.
                                layoutBinding.recyclerView.setNoMore(it.size < pageSize)
                            }
                        }
                    }
                    // Runs after every successful response, even a null one, so the page advances
                    // and the indicator stops either way.
                    page ++
                    layoutBinding.recyclerView.refreshComplete(pageSize)
                }
            })
    }
}
