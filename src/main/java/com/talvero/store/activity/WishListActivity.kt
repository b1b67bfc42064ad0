/*
 * Shows the wishlist as a two-column grid that loads page by page, with pull-to-refresh and
 * load-more both going through loadWishList. The page counter is shared: refresh resets it to 1,
 * each successful response advances it and decides whether to replace or append items. A primary
 * tap on an item opens a reused SKU dialog, and a secondary tap records the position and asks for
 * confirmation before deleting. Requests identify the user by member id when logged in and by
 * cookie otherwise.
 */
package com.talvero.store.activity

import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.github.jdsjlzx.interfaces.OnLoadMoreListener
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.adapter.ProductListAdapter
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.dialog.ProductSkuDialog
import com.talvero.store.model.NewMainProductBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient
import app.util.AppUtils
import app.util.TextFormatter
import app.binding.BaseLayoutBinding
import dialog.TipsDialog

class WishListActivity : BaseActivity2(), OnRefreshListener, OnLoadMoreListener {

    lateinit var layoutBinding: BaseLayoutBinding
    /**
     * Holds the next page to request: onRefresh sets it to 1 and only a successful load increments
     * it.
     */
    private var page = 1
    /**
     * Used both as the requested page size and as the no-more threshold.
     */
    private val pageSize = 20
    var adapter: ProductListAdapter? = null
        private set
    var skuDialog: ProductSkuDialog? = null
    private var confirmDialog: TipsDialog? = null
    /**
     * Holds -1 until a secondary tap sets it; deleteWishItem reads it to find both the product and
     * the row to remove.
     */
    var selectedIndex = -1
    /**
     * Only becomes false after the first successful load, so later pages and refreshes show no
     * loading dialog, while failures before that keep it on.
     */
    var showLoading = true

    override fun onRefresh() {
        page = 1
        loadWishList()
    }

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_list_refresh)
        layoutBinding.titleBar.setCenterText(R.string.HOME_TAB_WISHLIST)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        adapter = object : ProductListAdapter(this, -1, false, false, true, true) {
            override fun onItemSelected(position: Int) {
                // The dialog is created on the first tap and reused for every later one.
                if (skuDialog == null) {
                    skuDialog = WishListSkuDialog(this@WishListActivity)
                }

                skuDialog?.let {
                    val bean = getItems().get(position) as NewMainProductBean?
                    it.showForProduct(bean?.productId.toString())
                }

            }

            override fun onSecondaryItemSelected(position: Int) {
                // The position is stored before the confirmation opens, so confirming deletes the
                // row tapped most recently.
                selectedIndex = position
                showDeleteConfirm()
            }
        }
        val loadMoreAdapter = LoadMoreWrapperAdapter(adapter)
        layoutBinding.recyclerView.layoutManager = GridLayoutManager(this@WishListActivity, 2)
        layoutBinding.recyclerView.setEmptyView(layoutBinding.emptyView)
        layoutBinding.recyclerView.adapter = loadMoreAdapter
        // 5 dp are converted to pixels for the left, right and bottom padding; the top gets none.
        val padding = TextFormatter.dpToPx(this@WishListActivity, 5f)
        layoutBinding.recyclerView.setPadding(padding, 0, padding, padding)
        layoutBinding.recyclerView.setOnRefreshListener(this)
        layoutBinding.recyclerView.setOnLoadMoreListener(this)
        loadWishList()
    }

    override fun onLoadMore() {
        loadWishList()
    }

    class WishListSkuDialog(activity: WishListActivity) : ProductSkuDialog(activity) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    fun loadWishList() {
        if (showLoading) {
            showLoadingDialog()
        }
        val params = ApiParams()
        params.put("websiteId", 1)
        params.put("langCode", app.language2.lang)
        // Logged-in users are identified by memberId and guests by the stored cookie, the same
        // rule deleteWishItem uses.
        app.run {
            if (isLoggedIn()) {
                params.put("memberId", memberId)
            } else {
                params.put("cookie", AppUtils.getCookie(this@WishListActivity))
            }
        }
        params.put("priceUnit", app.currency.currencyName)
        params.put("pageNo", page)
        params.put("pageSize", pageSize)
        params.put("sort", "new")
        params.put("deviceType", 4)
        subscribeWithLifecycle(RetrofitClient
            .getInstance().createService().getUserWishlist((params)), object : ApiCallback() {

            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                showLoading = false
                // Page 1 replaces the list and later pages append to it. A page of 20 items leaves
                // load-more on, while 7 items sets noMore.
                data.getString("wishlist")?.let {
                    JSON.parseArray(it, NewMainProductBean::class.java)?.let {
                        if (page == 1) {
                            adapter?.replaceAll(it)
                        } else {
                            adapter?.addAll(it)
                        }
                        layoutBinding.recyclerView.setNoMore(it.size < pageSize)
                    }
                }
                // The counter advances after any successful response, even one without a wishlist
                // field.
                page++
                layoutBinding.recyclerView.refreshComplete(pageSize)
            }

            // The page isn't incremented on failure, so the next load-more or retry asks for the
            // same page again.
            override fun onFailure(ex: HttpException) {
                showToast(R.string.FAILED)
                dismissDialog()
                layoutBinding.recyclerView.refreshComplete(pageSize)
            }

        })
    }

    /**
     * Looks up the product at selectedIndex and, on success, removes only that row locally without
     * reloading, so the page counter stays unchanged.
     */
    fun deleteWishItem() {
        showLoadingDialog()
        val params = ApiParams()
        if (app.isLoggedIn()) {
            params.put("memberId", app.memberId)
        } else {
            params.put("cookie", AppUtils.getCookie(this))
        }
        params.put("websiteId", 1)
        val productId = (adapter?.getItems()?.get(selectedIndex) as NewMainProductBean?)?.productId
        params.put("productId", productId)
        subscribeWithLifecycle(RetrofitClient
            .getInstance().createService().removeWishlist((params)), object : ApiCallback() {

            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                adapter?.removeAt(selectedIndex)
            }

            override fun onFailure(ex: HttpException) {
                dismissDialog()
                showToast(R.string.FAILED)
            }

        })
    }

    fun showDeleteConfirm() {
        // The dialog is built once and reused; its positive action runs the base handling before
        // starting the deletion.
        if (confirmDialog == null) {
            confirmDialog = object : TipsDialog(this@WishListActivity) {
                override fun onPositiveAction() {
                    super.onPositiveAction()
                    deleteWishItem()
                }


            }
        }
        // The message and both button texts are set again on every call, whether or not the dialog
        // is new.
        confirmDialog?.showMessageRes(R.string.del_product)
        confirmDialog?.setNegativeText(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL)
        confirmDialog?.setPositiveText(R.string.PRODUCT_BOTTOM_BUTTON_OK)
    }
}
