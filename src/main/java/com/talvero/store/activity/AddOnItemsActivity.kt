/*
 * Shows a list of add-on products in one of two modes, chosen by whether the launching intent
 * carries "giftBeans". In gift mode it shows a fixed list built from those beans. Otherwise it
 * runs a paged product search filtered by price range, and loadProducts builds each request from
 * the shared fields pageNo, pageSize, selectedTab, discountId and noCouponFreightFree. The success
 * callback either fills the price-range tabs on the first response and asks for page one again, or
 * replaces or appends products. Refresh and tab clicks reset pageNo to 1 before loading, while
 * load-more keeps the page already advanced by the last success.
 */
package com.talvero.store.activity

import com.talvero.store.base.MyApplication
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.ListPageBinding
import app.binding.TextStateBinding
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.adapter.ProductListAdapter
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.dialog.ProductSkuDialog
import com.talvero.store.model.NewMainProductBean
import com.talvero.store.model.priceRangesBean
import com.talvero.store.model.shopbagModel.ShopBagGiftBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import app.util.AppUtils

class AddOnItemsActivity : BaseActivity2(), View.OnClickListener,
    OnRefreshListener, OnLoadMoreListener {
    lateinit var layoutBinding: ListPageBinding
    var tabAdapter: HeaderFooterAdapter<priceRangesBean>? = null
        private set
    var productAdapter: ProductListAdapter? = null
        private set
    /**
     * Read from the "priceDifferences" extra and used only to preselect the price-range tab whose
     * bounds contain it.
     */
    var priceDifference = 0.0
        private set
    private var noCouponFreightFree = false
    var skuDialog: ProductSkuDialog? = null
    /**
     * Index into tabAdapter's items; it decides which tab is drawn active and which range id is
     * sent as p.priceRange.
     */
    var selectedTab = 0
    /**
     * Next page to request: 1 means the response replaces the list, and any higher value appends
     * to it.
     */
    var pageNo = 1
    var pageSize = 20
        private set
    private var discountId = ""
    /**
     * When true, the next request shows the loading dialog; a successful response clears it, so
     * pull-to-refresh and load-more run without the dialog.
     */
    var showLoading = true
    /**
     * Stays "" unless the intent has a "giftId" extra; it is passed to the SKU dialog for every
     * product tapped.
     */
    var giftId: String? = ""
        private set
    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_on_items)
        layoutBinding.titleBar.setCenterText(R.string.ADD_ON_ITEMS)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                this@AddOnItemsActivity.onBackPressed()
            }
        })
        layoutBinding.titleBar.container.background = null
        productAdapter = object : ProductListAdapter(
            this,
            -1,
            false,
            false,
            true,
            false
        ) {
            override fun onItemSelected(position: Int) {
                // The dialog is created on the first tap and reused for later taps.
                if (skuDialog == null) {
                    skuDialog = AddOnSkuDialog(this@AddOnItemsActivity)
                }
                if (skuDialog != null) {
                    skuDialog!!.showForProduct(
                        (items.get(position)?.productId.toString()),
                        null,
                        null,
                        null,
                        null,
                        giftId
                    )
                }
            }
        }
        layoutBinding.listView.setAdapter(LoadMoreWrapperAdapter(productAdapter))
        if (intent.hasExtra("giftBeans")) {
            val giftBeans =
                intent.getParcelableArrayListExtra<ShopBagGiftBean>("giftBeans")
            if (giftBeans != null) {
                if (productAdapter != null) {
                    // Each gift becomes a product bean priced from giftPriceRateStr and marked as
                    // fast delivery, so the shared product adapter can draw it.
                    val pp: MutableList<NewMainProductBean> = ArrayList(giftBeans.size)
                    for (bean in giftBeans) {
                        val productBean = NewMainProductBean()
                        productBean.firstPictureUrl = bean.firstPictureUrl
                        productBean.productId = bean.productId.toString()
                        productBean.productPriceStr = bean.giftPriceRateStr
                        productBean.fastDelivery = 1
                        pp.add(productBean)
                    }
                    productAdapter!!.replaceAll(pp)
                }
            }
            if (intent.hasExtra("giftId")) {
                giftId = intent.getStringExtra("giftId")
            }
            // Gift mode has no paging, so refresh and load-more are switched off and loadProducts
            // is never started on this path.
            layoutBinding.listView.setPullRefreshEnabled(false)
            layoutBinding.listView.setLoadMoreEnabled(false)
        } else {
            // The tabs start empty and are filled from the first search response.
            tabAdapter = object : HeaderFooterAdapter<priceRangesBean>(
                R.layout.layout_item_tab, null
            ) {
                override fun convertItem(
                    holder: CommonViewHolder?, item: priceRangesBean?, position: Int
                ) {
                    val tabBinding =
                        DataBindingUtil.bind<TextStateBinding>(holder?.itemView!!)
                    tabBinding?.subtitle = item?.getValueStr()
                    // The active state compares position with selectedTab, so the adapter must be
                    // refreshed whenever selectedTab changes.
                    tabBinding?.active = selectedTab == position
                    tabBinding?.executePendingBindings()
                }
            }
            layoutBinding.tabList.setAdapter(tabAdapter)
            if (tabAdapter != null) {
                tabAdapter!!.setItemClickListener { view, position ->
                    if (selectedTab != position) {
                        selectedTab = position
                        layoutBinding.tabList.smoothScrollToPosition(selectedTab)
                        tabAdapter?.notifyDataSetChanged()
                        showLoading = true
                        pageNo = 1
                        loadProducts()
                    }
                }
            }
            layoutBinding.listView.setOnRefreshListener(this)
            layoutBinding.listView.setOnLoadMoreListener(this)
            // Defaults to 0.0 when the extra is absent.
            priceDifference = intent.getDoubleExtra("priceDifferences", 0.0)
            val title = intent.getStringExtra("discountText")
            if (title != null) {
                layoutBinding.setTitle(title)
            }
            val id = intent.getStringExtra("discountId")
            if (id != null) {
                discountId = id
            }
            noCouponFreightFree = intent.getBooleanExtra("isNoCouponFreightFree", false)
            loadProducts()
        }
    }

    override fun onRefresh() {
        pageNo = 1
        loadProducts()
    }

    /**
     * Does not touch pageNo, because the last successful response already advanced it.
     */
    override fun onLoadMore() {
        loadProducts()
    }

    override fun onClick(v: View?) {
        val id = v?.id

        if (id == R.id.tv_bottom_back || id == R.id.iv_bottom_back) {
            onBackPressed()
        }
    }

    fun loadProducts() {
        if (showLoading) {
            showLoadingDialog()
        }
        val params = ApiParams()
        params.put("p.cookieId", AppUtils.getCookieId(this))
        if (MyApplication.getInstance().isLogin()) params.put("p.memberId", MyApplication.getInstance().getMemberId())
        params.put("p.coupon", "")
        params.put("p.isNoCouponFreightFree", noCouponFreightFree)
        params.put("p.discountId", discountId)
        params.put("p.relateIds", "")
        // tabAdapter must be set here, and only the search path sets it.
        val count = tabAdapter?.itemCount!!
        // Until the tabs are loaded, no price range is sent, so the first request is not filtered
        // by price.
        if (count > 0) {
            val select = tabAdapter?.getItem(selectedTab)?.getValueId()
            params.put("p.priceRange", select)
        }
        params.put("p.fastDelivery", 1)
        params.put("p.priceUnit", MyApplication.getInstance().getCurrency().getCurrencyName())
        params.put("p.pageNo", pageNo)
        params.put("p.pageSize", pageSize)
        params.put("p.websiteId", MyApplication.getInstance().getWebsiteId())
        params.put("p.countryCode", MyApplication.getInstance().getCountryCode())
        params.put("p.languageCode", MyApplication.getInstance().getLanguage().lang)
        params.put("p.deviceType", 4)

        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService().searchAddOnItemProducts(params),
            object : ApiCallback() {
                override fun onFailure(ex: HttpException) {
                    dismissDialog()
                    showToast(R.string.FAILED)
                    // The list indicator is completed on failure too; pageNo is unchanged, so a
                    // retry asks for the same page.
                    layoutBinding.listView.refreshComplete(pageSize)
                }

                override fun onSuccess(t: JSONObject) {
                    dismissDialog()
                    showLoading = false
                    // This runs only while the tab list is empty on page 1, so it builds the tabs
                    // once; the repeat request that follows skips it because the tabs are now
                    // filled.
                    if (pageNo == 1 && tabAdapter != null && tabAdapter!!.getItemCount() == 0) {
                        val priceRanges = t.getJSONObject("priceRanges")
                        if (priceRanges != null) {
                            val listStr = priceRanges.getString("list")
                            if (listStr != null) {
                                val prices =
                                    JSON.parseArray<priceRangesBean>(
                                        listStr,
                                        priceRangesBean::class.java
                                    )
                                if (prices != null) {
                                    val available: MutableList<priceRangesBean> = ArrayList()
                                    for (price in prices) {
                                        // Ranges that report no products get no tab.
                                        if (price.getProductNum() > 0) {
                                            available.add(price)
                                        }
                                    }
                                    if (available.size > 0) {
                                        layoutBinding.tabList.setVisibility(View.VISIBLE)
                                        tabAdapter?.addItems(available)
                                        // Select the range "min:max" (max may be "*") that covers the price difference
                                        for (i in available.indices) {
                                            // A valueId "50:100" with a priceDifference of 75
                                            // matches because 50 < 75 <= 100, and "100:*" matches
                                            // any difference above 100. The lower bound is
                                            // exclusive, and the loop does not stop at a match, so
                                            // the last matching range wins.
                                            val valueId: String = available.get(i).getValueId()
                                            val split =
                                                valueId.split(":").toTypedArray()
                                            if (split[0].toDouble() < priceDifference && ("*" == split[1] || priceDifference <= split[1].toDouble())) {
                                                selectedTab = i
                                                // The scroll is delayed so it runs after the tab
                                                // list has laid out the newly added items.
                                                layoutBinding.tabList.postDelayed(
                                                    {
                                                        layoutBinding.tabList.smoothScrollToPosition(
                                                            selectedTab
                                                        )
                                                    },
                                                    200
                                                )
                                            }
                                        }
                                        // Page one is requested again with the selected range.
                                        showLoading = true
                                        // pageNo is still 1 here, and the return discards this
                                        // response's unfiltered products, so the list is filled by
                                        // the filtered request.
                                        loadProducts()
                                        return
                                    }
                                }
                            }
                        }
                    }
                    val result = t.getJSONObject("result")
                    if (result != null) {
                        val listStr = result.getString("list")
                        if (listStr != null) {
                            val products = JSON.parseArray<NewMainProductBean>(
                                listStr, NewMainProductBean::class.java
                            )
                            if (products != null) {
                                if (pageNo == 1) {
                                    productAdapter?.replaceAll(products)
                                } else {
                                    productAdapter?.addAll(products)
                                }
                                // A short page ends paging; for example, 12 items against a
                                // pageSize of 20 sets no-more.
                                layoutBinding.listView.setNoMore(products.size < pageSize)
                            }
                            // Advanced whenever a list string came back, even if it parsed to
                            // nothing.
                            pageNo++
                        }
                    }
                    // Completing with pageSize lets the list end its refresh or load-more
                    // indicator after every response.
                    layoutBinding.listView.refreshComplete(pageSize)
                }
            },
        )
    }

    companion object
}
