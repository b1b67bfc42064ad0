/*
 * Shows a two-column grid of products related to the product id passed in the intent. The
 * recommendation engine is queried through TaskRunner. The returned items are kept on the adapter,
 * their ids are joined, and their full product data is fetched with getProductsByIds into the
 * grid. Tapping an item opens a SKU dialog that is created on the first tap and then reused. The
 * loading dialog opens before the engine query and closes on an empty result, on an error, or when
 * the product request ends.
 */
package com.talvero.store.activity

import android.content.Context
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.TitleBarBinding
import app.util.TextFormatter
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.emarsys.predict.api.model.RecommendationLogic
import com.talvero.store.R
import com.talvero.store.adapter.ProductGridAdapter
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.dialog.ProductSkuDialog
import com.talvero.store.model.NewMainProductBean
import com.talvero.store.net.exception.HttpException
import network.RetrofitClient
import cart.CartItem
import task.TaskRunner
import response.ApiResult

class FindSimilarActivity : BaseActivity2() {

    var similarAdapter: ProductGridAdapter? = null
        private set
    lateinit var layoutBinding: TitleBarBinding
    var skuDialog: ProductSkuDialog? = null


    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_list)
        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1610087111c1)
        layoutBinding.titleBar.setLeftImageClick {
            onBackPressed()
        }
        similarAdapter = object : ProductGridAdapter(this, null, -1, false, false, true, false) {
            override fun onItemClick(position: Int) {
                // The dialog is built lazily once and reused on later taps.
                if (skuDialog == null) {
                    skuDialog = SimilarSkuDialog(this@FindSimilarActivity)
                }
                skuDialog?.let {
                    // Cast because the adapter holds the items fetched by loadProductsByIds.
                    val item = items[position] as NewMainProductBean
                    it.show(item.productId.toString())
                }
            }
        }
        layoutBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        layoutBinding.recyclerView.adapter = similarAdapter

        loadSimilarProducts()
    }

    private fun loadSimilarProducts() {
        // With no productId extra, nothing loads and the grid stays empty.
        val pid = intent.getStringExtra("productId") ?: return
        showLoadingDialog()
        val builder = RecommendationLogic.related(pid)
        TaskRunner.getInstance().execute(builder, 120) {
            onSimilarProductsLoaded(it)
        }
    }

    private fun onSimilarProductsLoaded(data: ApiResult<*>) {
        // The engine items are stored on the adapter before their ids go to the product request.
        val list = data.getResult() as ArrayList<CartItem>?
        if (list != null) {
            similarAdapter?.emasArr = list
            if (list.size > 0) {
                var pids = ""
                // Joins the ids with commas and no trailing comma; ids 5 and 8 give "5,8".
                list.forEachIndexed { index, cartItem ->
                    if (index == list.size - 1) {
                        pids += "${cartItem.productId}"
                    } else {
                        pids += "${cartItem.productId},"
                    }
                }
                loadProductsByIds(pids!!)
            }
        }
        // No second request follows an empty result, so the loading dialog closes here.
        if (list?.isEmpty() == true) {
            dismissDialog()
        }
        if (data.getError() != null) {
            dismissDialog()
        }
    }

    fun loadProductsByIds(pids: String) {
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
                showToast(R.string.FAILED)
            }

            // The response parses into a list of NewMainProductBean, and the grid gets 5dp of
            // padding once loading ends.
            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                val list = JSON.parseObject(data.toJSONString(), SimilarProductListTypeRef()).list
                list?.let {
                    similarAdapter?.setItems(list)
                }
                val f = TextFormatter.dpToPx(this@FindSimilarActivity, 5f)
                layoutBinding.recyclerView.setPadding(f, f, f, f)
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
    }

    companion object {
        /**
         * The product id travels as the "productId" extra that loadSimilarProducts reads.
         */
        fun start(context: Context, productId: String) {
            val intent = Intent(context, FindSimilarActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("productId", productId)
            context.startActivity(intent)
        }
    }
}
