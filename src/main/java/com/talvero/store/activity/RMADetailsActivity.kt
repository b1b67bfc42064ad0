/*
 * Shows the details of one return request, fetched by the id passed in the intent: its product
 * rows, attached pictures, a policy text and, in one status, a shipping countdown. initViews
 * builds both adapters, reads the id, starts the fetch and registers with the event bus. On
 * success, loadRmaDetails fills rmaDetails, the adapters and the bindings. Row clicks either
 * confirm and send a cancel for one product, picked through selectedIndex, or open the edit
 * screen. The screen reloads when the logistics screen returns OK under request code 10001 or when
 * an RMA_EDIT_SUCCESS event arrives; onDestroy unregisters and stops the timer.
 */
package com.talvero.store.activity

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.RmaDetailsBinding3
import app.binding.RmaProductBinding
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.activity.me.rma.RMAEditActivity
import com.talvero.store.activity.me.support.NewConsultDetailActivity
import com.talvero.store.adapter.ImageAdapter
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.LangStore
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.EventMessageBean
import com.talvero.store.model.RMADetailsBean
import com.talvero.store.view.MTitleBar
import com.talvero.store.net.exception.HttpException
import dialog.TipsDialog
import eventbus.EventBus2
import org.greenrobot.eventbus.Subscribe
import network.RetrofitClient
import app.util.AppUtils
import app.util.CurrencyUtils
import app.util.TextFormatter
import java.io.Serializable

class RMADetailsActivity : BaseActivity2(), View.OnClickListener {


    /**
     * Holds the last successful response and stays null until the first fetch succeeds. The row
     * callbacks, cancelRmaProduct and onClick all read their ids from it.
     */
    var rmaDetails: RMADetailsBean? = null
    /**
     * Set from the "rmaid" intent extra in initViews, with 0 when the extra is absent, and sent
     * with every details request.
     */
    private var rmaId = 0
    lateinit var productAdapter: HeaderFooterAdapter<RMADetailsBean.RmaProduct>

    /**
     * Replaced on each load that starts a countdown. The previous timer is cancelled first, so
     * only one timer updates statusText at a time.
     */
    var countDownTimer: CountDownTimer? = null
    private var pictureAdapter: ImageAdapter<String>? = null
    /**
     * This same list instance is handed to pictureAdapter. showPictureUrls refills it in place
     * rather than replacing it, so the adapter keeps seeing the current URLs.
     */
    private var pictureUrls = ArrayList<String>()
    /**
     * Holds -1 until a row's name or price text is clicked. cancelRmaProduct and the edit intent
     * use it to pick the product row.
     */
    var selectedIndex = -1
    /**
     * Created lazily on the first cancel click and reused for later clicks. Its positive action
     * always cancels whichever row set selectedIndex last.
     */
    var confirmDialog: TipsDialog? = null
    lateinit var layoutBinding: RmaDetailsBinding3

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_rma_details)
        layoutBinding.titleBar.setCenterText(R.string.RMA)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        productAdapter =
            object :
                HeaderFooterAdapter<RMADetailsBean.RmaProduct>(R.layout.layout_item_rma_details, null) {
                override fun convertItem(
                    holder: CommonViewHolder?,
                    item: RMADetailsBean.RmaProduct?,
                    pos: Int
                ) {
                    val itemView = holder?.itemView
                    // Binds the existing row view to the generated row binding. The row's
                    // "quantity" variable receives the RMA-level rmaStatus, not a count.
                    val binding: RmaProductBinding? = DataBindingUtil.bind(itemView!!)
                    if (binding != null) {
                        binding.product = item
                        binding.quantity = rmaDetails?.rmaStatus
                    }
                    // Builds one label from the SKU properties as "name:configuration" pairs, each
                    // followed by the space string resource. For example, Color/Red and Size/M
                    // give "Color:Red Size:M ". If the SKU has no properties, the label stays
                    // empty.
                    var quantity = ""
                    item?.sku?.skuPropertyArr?.let { skuPropertyArr ->
                        skuPropertyArr.iterator().forEach {
                            quantity = "$quantity${it.propertyName}:${it.configurationName}${getString(R.string.space_str)}"
                        }
                    }
                    binding?.header?.productQuantity?.text = quantity
                    // The refund amount is written only when the product's rmaResult is 1 or 2. It
                    // is formatted in the currency looked up from the RMA's currencyCode.
                    if (item != null && (item.rmaResult == 1 || item.rmaResult == 2)){
                        val currencyByCode = CurrencyUtils.getCurrencyByCode(rmaDetails?.currencyCode)
                        val count = item?.run {
                            MyApplication.getInstance().formatPriceFor(currencyByCode, refundPrice)
                        }
                        binding?.countText?.text = count
                    }

                    // Fits four attachment tiles per row after 60dp of total margin. For example,
                    // on a 1080-px-wide screen where 60dp is 180px, each tile is (1080 − 180) / 4
                    // = 225px square.
                    val imageSize = (AppUtils.getScreenWidth(this@RMADetailsActivity) - TextFormatter.Helper.dpToPx(this@RMADetailsActivity, 60f)) / 4
                    binding?.list?.setAdapter(ImageAdapter(
                        this@RMADetailsActivity, item?.attachments, imageSize, imageSize, 0, 0,
                        TextFormatter.Helper.dpToPx(this@RMADetailsActivity, 10f), 0))

                    // Clicking the name text records the row and asks for confirmation. Only the
                    // dialog's positive action leads to cancelRmaProduct.
                    binding?.nameText?.setOnClickListener {
                        selectedIndex = pos
                        if (confirmDialog == null){
                            confirmDialog = object : TipsDialog(this@RMADetailsActivity){
                                override fun onPositiveAction() {
                                    super.onPositiveAction()
                                    cancelRmaProduct()
                                }
                            }
                        }

                        confirmDialog?.showMessageRes(R.string.confirm_cancel_rma)
                        confirmDialog?.setPositiveText(R.string.PRODUCT_BOTTOM_BUTTON_OK)
                        confirmDialog?.setNegativeText(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL)
                    }

                    // Opens the edit screen for this row, passing the row object as a Serializable
                    // together with the RMA and order ids. The "activity" extra tells the edit
                    // screen which screen it came from.
                    binding?.priceText?.setOnClickListener {
                        selectedIndex = pos
                        val intent = Intent(this@RMADetailsActivity, RMAEditActivity::class.java)
                        intent.putExtra("rmaedite", productAdapter.getItem(selectedIndex) as Serializable)
                        intent.putExtra("rmaid", rmaDetails?.rmaId)
                        intent.putExtra("orderid", rmaDetails?.orderId)
                        intent.putExtra("activity", "RMADetailsActivity")
                        startActivity(intent)
                    }
                    // Applies the binding changes made above immediately, so a recycled row does
                    // not briefly show the previous item's data.
                    binding?.executePendingBindings()
                }
            }
        layoutBinding.attachmentList.setAdapter(productAdapter)

        // The id is read after the adapters are set but before loadRmaDetails, which sends it as a
        // request parameter.
        rmaId = intent.getIntExtra("rmaid", 0)
        layoutBinding.app = app
        loadRmaDetails()
        // Registration pairs with the unregister in onDestroy, so onEvent reaches this screen only
        // while it exists.
        EventBus2.getDefault().register(this)

        // Uses the same four-tiles-per-row size as the product attachments, for the RMA-level
        // pictures.
        val imageSize = (AppUtils.getScreenWidth(this) - TextFormatter.Helper.dpToPx(this, 60f)) / 4
        pictureAdapter = ImageAdapter(
            this, pictureUrls, imageSize, imageSize, 0, 0, TextFormatter.Helper.dpToPx(this, 10f), 0)
        layoutBinding.productList.setAdapter(pictureAdapter)

    }

    /**
     * Sends an edit request of type 2 for the product at selectedIndex, together with its RMA and
     * order ids. On success it broadcasts RMA_EDIT_SUCCESS, shows a toast and closes this screen.
     * On failure it only hides the loading dialog.
     */
    fun cancelRmaProduct() {
        showLoadingDialog()
        val p = ApiParams()
        p.put("deviceType", 4)
        p.put("p.id", rmaDetails?.rmaProducts?.get(selectedIndex)?.rmaProductId)
        p.put("p.rmaId", rmaDetails?.rmaId)
        p.put("p.orderId", rmaDetails?.orderId)
        p.put("type", 2)
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService().editRmaProduct(p),
            object : ApiCallback() {
                override fun onFailure(exception: HttpException?) {
                    dismissDialog()
                }

                override fun onSuccess(data: JSONObject?) {
                    dismissDialog()
                    EventBus2.getDefault().post(
                        EventMessageBean(
                            EventMessageBean.MessageType.RMA_EDIT_SUCCESS.ordinal, null
                        )
                    )
                    showToast(R.string.SUCCESSED)
                    finish()
                }
            }
        )
    }

    /**
     * Splits a duration into days, hours, minutes and seconds by repeated division and
     * subtraction. Each part is appended only when it is above zero and is padded to two digits.
     * For example, 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, giving "01:01:01:01".
     */
    fun formatRemainingTime(milliseconds: Long): String {
        var milliseconds = milliseconds
        val MILLI_DAY = 24 * 60 * 60 * 1000
        val MILLI_HOUR = 60 * 60 * 1000
        val MILLI_MINUTE = 60 * 1000

        val mDay = milliseconds / MILLI_DAY.toLong()
        milliseconds -= mDay * MILLI_DAY
        val mHour = milliseconds / MILLI_HOUR
        milliseconds -= mHour * MILLI_HOUR
        val mMinute = milliseconds / MILLI_MINUTE
        milliseconds -= mMinute * MILLI_MINUTE
        val mSecond = milliseconds / 1000
        val dt = StringBuffer()
        if (mDay > 0 && mDay < 10) {
            dt.append("0$mDay:")
        } else if (mDay > 0 && mDay >= 10) {
            dt.append("$mDay:")
        }
        if (mHour > 0 && mHour < 10) {
            dt.append("0$mHour:")
        } else if (mHour > 0 && mHour >= 10) {
            dt.append("$mHour:")
        }
        if (mMinute > 0 && mMinute < 10) {
            dt.append("0$mMinute:")
        } else if (mMinute > 0 && mMinute >= 10) {
            dt.append("$mMinute:")
        }
        if (mSecond > 0 && mSecond < 10) {
            dt.append("0$mSecond")
        } else if (mSecond > 0 && mSecond >= 10) {
            dt.append("$mSecond")
        }

        return dt.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The code 10001 matches the one used when the logistics edit screen is started from
        // onClick. Only an OK result triggers a reload.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            loadRmaDetails()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layout_consult -> {
                val intent = Intent(this, NewConsultDetailActivity::class.java)
                intent.putExtra("type", 3)
                intent.putExtra("caseId", rmaDetails?.caseId)
                startActivity(intent)
            }
            R.id.tv_edit -> {
                val intent = Intent(this, EditRMALogisticsInfoActivity::class.java)
                // Passes the whole loaded bean, so this needs a completed load to carry data.
                intent.putExtra("bean", rmaDetails)
                startActivityForResult(intent, 10001)
            }
            R.id.trackRMA -> {
                val intent = Intent(this, TrackOrderActivity::class.java)
                intent.putExtra("isRmaTrack", true)
                intent.putExtra("rmaId", rmaDetails?.rmaId)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus2.getDefault().unregister(this)
        // Stops the countdown so its onTick no longer writes to the views after destruction.
        countDownTimer?.cancel()
    }

    /**
     * Reloads on any RMA_EDIT_SUCCESS event delivered through the bus, including the one posted by
     * cancelRmaProduct. Other message types are ignored.
     */
    @Subscribe
    fun onEvent(message: EventMessageBean) {
        if (message.type == EventMessageBean.MessageType.RMA_EDIT_SUCCESS.ordinal) {
            loadRmaDetails()
        }
    }

    /**
     * Fetches the RMA by memberId, rmaId and the app language. On success it converts the JSON to
     * RMADetailsBean and stores it. It then refreshes the product rows, the page binding, the
     * pictures and the policy text, and after that decides on the countdown.
     */
    fun loadRmaDetails() {
        showLoadingDialog()
        val params = ApiParams()
        params.put("memberId", app.memberId)
        params.put("rmaId", rmaId)
        params.put("languageCode", app.language2.lang)
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService().getRmaInfo(params),
            object : ApiCallback() {
                override fun onFailure(exception: HttpException?) {
                    dismissDialog()
                }

                override fun onSuccess(data: JSONObject?) {
                    dismissDialog()
                    if (data != null) {
                        val details: RMADetailsBean? =
                            JSON.toJavaObject(data, RMADetailsBean::class.java)
                        rmaDetails = details
                        details?.let {
                            productAdapter.setItems(it.rmaProducts)
                            layoutBinding.rmaDetails = it
                            showPictureUrls(it)
                            showRmaPolicy()
                            // In status 3, statusText is hidden unless at least one product has
                            // rmaResult 2. An empty or null product list also hides it.
                            if (it.rmaStatus == 3) {
                                val rmaResults = it.rmaProducts
                                if (rmaResults!=null && rmaResults.size>0) {
                                    val tmp = rmaResults.filter { product->product.rmaResult == 2 }
                                    if (tmp.size <= 0) {
                                        layoutBinding.statusText.visibility = View.GONE
                                        // This return leaves only the success callback, skipping
                                        // the countdown setup below.
                                        return
                                    }
                                } else {
                                    layoutBinding.statusText.visibility = View.GONE
                                    return
                                }

                                // The countdown starts only when both logisticsCode and logistics
                                // are null or blank. When either is filled, statusText's
                                // visibility is not changed here.
                                if (it.logisticsCode.isNullOrBlank() && it.logistics.isNullOrBlank()) {

                                    layoutBinding.statusText.visibility = View.VISIBLE
                                    val currentSeconds = System.currentTimeMillis() / 1000
                                    // Shipping deadline in seconds (3 days) after submission
                                    val RMA_EXPIRATION_CONST = 259200

                                    val RMA_CV = 1000L
                                    // submittedGmt is treated as seconds. The elapsed time is
                                    // converted to milliseconds and subtracted from the deadline.
                                    // For example, a request submitted 3,600 s ago gives
                                    // 259,200,000 − 3,600,000 = 255,600,000 ms left.
                                    val currentMillis = (currentSeconds - it.submittedGmt) * RMA_CV
                                    val millisInFuture = RMA_EXPIRATION_CONST * RMA_CV - currentMillis
                                    countDownTimer?.cancel()
                                    countDownTimer =
                                        object : CountDownTimer(millisInFuture, 1000) {
                                            override fun onFinish() {
                                                layoutBinding.statusText.visibility = View.GONE
                                            }

                                            override fun onTick(millisUntilFinished: Long) {
                                                layoutBinding.statusText.text = String.format(
                                                    resources.getString(R.string.rma_shipping_time_tag_dsc),
                                                    formatRemainingTime(millisUntilFinished)
                                                )
                                            }
                                        }

                                    countDownTimer?.start()
                                }
                            }else{
                                layoutBinding.statusText.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        )
    }

    fun showRmaPolicy() {
        var tag1 = LangStore.lookup(
            "rma_info1",
            "1. The requisition of Return & Exchange shall be finished within 14 days after your order."
        )
        var tag2 = LangStore.lookup(
            "rma_info2",
            "2. Please fill out the form, including as many details as possible and uploading photos that clearly identify the problem of the item or merchandise (if necessary)."
        )
        var tag3 = LangStore.lookup(
            "KEYNAME_1721890816c1",
            "3.Original shipping fee, insurance, and return shipping fee are not refundable."
        )
        var tag4 = LangStore.lookup(
            "KEYNAME_1721891632c1",
            "4.Please provide relevant return information after returning the goods"
        )
        var tag5 = LangStore.lookup(
            "rma_info3",
            "5. Our Customer Service team will respond to you shortly."
        )

        var tag = "$tag1\n$tag2\n"
        if (app.language2.lang == "ja-jp") {
            tag += "$tag3\n"
        }
        if (app.language2.lang == "en-uk" || app.language2.lang == "de-ge" || app.language2.lang == "es-sp" || app.language2.lang == "it-it") {
            tag += "$tag3\n$tag4\n"
        }
        tag += "$tag5"

        layoutBinding.titleText.text = tag
    }

    /**
     * Hides the picture list when the bean has no URLs. Otherwise it copies them into the shared
     * pictureUrls list and notifies pictureAdapter, which requires initViews to have created the
     * adapter.
     */
    fun showPictureUrls(rmaDetails: RMADetailsBean) {
        if (rmaDetails.pictureUrls == null || rmaDetails.pictureUrls!!.isEmpty()) {
            layoutBinding.productList.visibility = View.GONE
            return
        }
        layoutBinding.productList.visibility = View.VISIBLE
        pictureUrls.clear()
        pictureUrls.addAll(rmaDetails.pictureUrls!!)
        pictureAdapter?.notifyDataSetChanged()
    }
}
