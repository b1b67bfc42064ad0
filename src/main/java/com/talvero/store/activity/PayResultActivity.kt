/*
 * Shows the outcome of paying for an order: whether it was paid, a summary of the order, how it
 * was paid and, for bank transfer, the account details to send money to. onCreate either sets up
 * the views from the intent extras read in initViews, or first reads a deep link's query
 * parameters, and for one return action confirms a hosted checkout with the server before calling
 * setupViews. setupViews requests translations and the order detail. The order response sets the
 * payment-method label and sends purchase analytics when isSuccess is true, and for payClass
 * "yhhk" it starts a second request for bank details. orderId, isSuccess, orderInfo, payMents and
 * bankReference are shared state: the network callbacks write them and the click handlers read
 * them later.
 */
package com.talvero.store.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.activity.me.ModifyAddrssActivity
import com.talvero.store.activity.me.NewOrderDetailInfoActivity
import app.binding.OrderDetailBinding
import app.util.AppUtils
import app.util.TextFormatter
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.LangStore
import com.talvero.store.data.ApiParams
import com.talvero.store.model.EmarsysCartItem
import com.talvero.store.model.OrderInfoBean
import com.talvero.store.model.PayMentBen
import com.talvero.store.model.ShippingAddressBean
import com.talvero.store.net.exception.HttpException
import network.RetrofitClient
import com.talvero.store.view.dialog.ModifyEmailDialog
import com.talvero.store.view.dialog.PaymentSelectWindow
import callback.ApiCallback
import analytics.PurchaseTracker
import predict.PredictTracker
import java.io.Serializable
import java.math.BigDecimal

/**
 * One onClick handles every clickable view and dispatches on the view id; the deep-link handling
 * in onCreate decides which setup path runs.
 */
class PayResultActivity : BaseActivity2(), View.OnClickListener {
    /**
     * Assigned in initViews; because it is lateinit, any access before that assignment throws.
     */
    lateinit var layoutBinding: OrderDetailBinding
    /**
     * Starts false and may be set by the "issuccessed" extra, the deep-link "status" parameter or
     * the server's paymentSuccess flag. It decides the icon size, which layouts show, the tip
     * text, the continue action and whether purchase analytics are sent.
     */
    var isSuccess = false
    /**
     * Only this class can replace the window because the setter is private; the window gets the
     * order through bindOrder once the order detail has loaded.
     */
    var paymentWindow: PaymentSelectWindow? = null
        private set
    /**
     * Stays null until loadOrderDetail succeeds; the address, email and continue actions all read
     * the order from it.
     */
    private var orderInfo: OrderInfoBean? = null
    private var modifyEmailDialog: ModifyEmailDialog? = null
    /**
     * -1 means no order is known, and loadOrderDetail then returns without making a request.
     */
    var orderId = -1
    /**реквизиты*/
    var bankReference = ""
    /** способ оплаты */
    val payMents = ArrayList<PayMentBen>()

    /**
     * Each extra is read only when present, so a missing extra leaves isSuccess false and orderId
     * -1.
     */
    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_pay_result)
        if (intent.hasExtra("issuccessed")) {
            isSuccess = intent.getBooleanExtra("issuccessed", false)
        }
        if (intent.hasExtra("orderId")) {
            orderId = intent.getIntExtra("orderId", -1)
        }
        layoutBinding.titleBar.ivCenter.visibility = View.VISIBLE
        layoutBinding.titleBar.setCenterText("")

        // Created here so the window already exists when the order callback calls bindOrder on it.
        paymentWindow = PaymentSelectWindow(this);
    }

    /**
     * Back does not simply finish. It returns to NewMainActivity with CLEAR_TOP plus SINGLE_TOP,
     * so an existing main instance is brought forward and the activities above it are removed
     * instead of a new one being stacked. The failure paths of loadOrderDetail and
     * submitCheckoutResult also leave through here.
     */
    override fun onBackPressed() {
        val intent = Intent(this, NewMainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Same navigation as back, except that this activity is also finished explicitly.
            R.id.confirm_addr, R.id.tv_shopping -> {
                val intent = Intent(this, NewMainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                finish()
            }
            // Copies the consignee fields of the loaded order into a new ShippingAddressBean and
            // passes it, with the order id and cid, to ModifyAddrssActivity; orderInfo must have
            // loaded first.
            R.id.modify_addr -> {
                val modifyIntent = Intent(this@PayResultActivity, ModifyAddrssActivity::class.java)
                val bean = ShippingAddressBean()
                val order = orderInfo?.order
                bean.consigneeName = order?.consigneeName
                bean.consigneeNameJa = order?.consigneeNameJa
                bean.consigneeAddr = order?.consigneeAddr
                bean.consigneeCity = order?.consigneeCity
                bean.countryName = order?.countryName
                bean.memberUrbanAreas = order?.consigneeUrbanAreas
                bean.consigneePostalcode = order?.consigneePostalcode
                bean.consigneePhone = order?.consigneePhone
                // The order and its stateId must be non-null here, because the non-null assertion
                // throws otherwise.
                bean.consigneeStateId = order?.stateId!!

                modifyIntent.putExtra("addressBean", bean)
                modifyIntent.putExtra("orderId", order!!.ordersId)
                modifyIntent.putExtra("orderCid", order.ordersCid)
                startActivity(modifyIntent)
            }
            // The dialog is built once and reused. Its override writes a non-blank saved email
            // into priceText, the field that on success shows where the confirmation goes; a blank
            // or null email leaves the text unchanged.
            R.id.modifyemailBG -> {
                if (modifyEmailDialog == null) {
                    modifyEmailDialog = object : ModifyEmailDialog(this@PayResultActivity) {
                        override fun onEmailSaved(email: String?) {
                            super.onEmailSaved(email)
                            if (email.isNullOrBlank()) {
                                return
                            }
                            layoutBinding.priceText.text = email
                        }
                    }
                }
                // The order id is set again on every open, so the dialog always targets the order
                // currently loaded.
                modifyEmailDialog!!.orderId = orderInfo?.order!!.ordersId

                modifyEmailDialog!!.showWithMessage()
            }
            // Copies the bank details text in amountText, filled by loadPaymentInfo or
            // showBankInfoString, to the clipboard; blank text is not copied and no toast appears.
            R.id.tv_copy -> {
                val values: String = layoutBinding.amountText.text.toString()
                if (values.isNotBlank()) {
                    //将上面查询到的string拷贝到剪贴板
                    //得到剪贴板管理器
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    cmb!!.setPrimaryClip(ClipData.newPlainText("Label", values))
                    showToast(R.string.SUCCESSED)
                }
            }
            // fetchPaymentMethods requests the methods only on the first tap; later taps reuse the
            // cached payMents.
            R.id.tv_modify -> {
                fetchPaymentMethods()
            }
            // On success, opens the order detail for orderId with tag 5 and closes this screen.
            // Otherwise it shows the payment selection popup at the bottom of the window, anchored
            // to the title bar, but only after the order has loaded.
            R.id.tv_continue -> {
                if (isSuccess) {
                    val orderDetail =
                        Intent(this@PayResultActivity, NewOrderDetailInfoActivity::class.java)
                    orderDetail.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    orderDetail.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    orderDetail.putExtra("orderId", orderId)
                    orderDetail.putExtra("tag", 5)
                    startActivity(orderDetail)
                    finish()
                } else {
                    if (orderInfo != null) {
                        //弹出预选支付
                        paymentWindow?.showAtLocation(
                            layoutBinding.titleBar, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        // With no deep-link data, or no "action" parameter, the screen is built from the intent
        // extras alone.
        if (data == null) {
            setupViews()
            return;
        }
        val action = data.getQueryParameter("action")
        if (action == null) {
            setupViews()
            return
        }
        // For this action, "mid" replaces orderId only when it parses as an int. "status" sets
        // isSuccess only when it is "success", "failure" or "error". For example,
        // mid=123&status=success gives orderId 123 and isSuccess true, while status=pending keeps
        // the value taken from the extra.
        if (action!!.equals("KlarnaReturn", ignoreCase = true)) {
            val midString = data.getQueryParameter("mid")
            if (!midString.isNullOrEmpty()) {
                midString.toIntOrNull()?.let { orderId = it }
            }
            val status = data.getQueryParameter("status")
            if (!status.isNullOrEmpty()) {
                if (status == "success") {
                    isSuccess = true
                } else if (status == "failure" || status == "error") {
                    isSuccess = false
                }
            }
            // A missing or empty sid is passed on as an empty string.
            var sid = ""
            val sidString = data.getQueryParameter("sid")
            if (!sidString.isNullOrEmpty()) {
                sid = sidString
            }
            // The return is passed to AppUtils before the views are set up.
            AppUtils.handleKlarnaReturn(orderId, sid, this)
            setupViews()
        } else if (action!!.equals("GooglePayAppReturn", ignoreCase = true)) {
            var hostedCheckoutId: String = ""
            val hostedCheckoutIdString = data.getQueryParameter("hostedCheckoutId")
            if (!hostedCheckoutIdString.isNullOrEmpty()) {
                hostedCheckoutId = hostedCheckoutIdString
            }
            var returnMac = ""
            val mac = data.getQueryParameter("RETURNMAC")
            if (!mac.isNullOrEmpty()) {
                returnMac = mac
            }
            // Same parsing rule as above: a mid that is not an int leaves orderId unchanged.
            if (data.getQueryParameter("mid") != null) {
                data.getQueryParameter("mid")?.toIntOrNull()?.let { orderId = it }
            }
            if (returnMac!!.length > 0) {
                if (hostedCheckoutId!!.length > 0) {
                    layoutBinding.payLayout.visibility = View.GONE
                    submitCheckoutResult(hostedCheckoutId, returnMac)
                }
            }
        }
    }

    /**
     * Applies isSuccess to the layout and starts the translation and order requests; each onCreate
     * path reaches it once.
     */
    private fun setupViews() {
        layoutBinding.flag = isSuccess
        // размер иконки в dp, переведённый в px
        val size = if (isSuccess) 35f else 15f
        val cwidth = TextFormatter.dpToPx(this, size)
        val layoutParams = layoutBinding.iconImage.layoutParams
        layoutParams.width = cwidth
        layoutParams.height = cwidth
        //язык
        loadLanguageKey("KEYNAME_1660124890c1,KEYNAME_1660125311c1", true)
        // The order request is asynchronous, so the visibility and email set below appear before
        // any order data.
        loadOrderDetail()
        if (isSuccess) {
            layoutBinding.headerLayout.visibility = View.VISIBLE
            layoutBinding.productLayout.visibility = View.VISIBLE

            layoutBinding.totalText.text =
                LangStore.lookup("KEYNAME_1718616102c1", "Confirmation will be sent to")
            // On success the confirmation address starts as the user's stored email, and the email
            // dialog can replace it later.
            layoutBinding.priceText.text = app.getUserEmail()
        } else {
            layoutBinding.headerLayout.visibility = View.GONE
            layoutBinding.productLayout.visibility = View.GONE
        }
    }

    /**
     * Without a known order id there is no request and no loading dialog.
     */
    private fun loadOrderDetail() {
        if (orderId == -1) {
            return
        }
        showLoadingDialog()
        val apiParams = ApiParams()
        apiParams.put("cr.ordersId", orderId)
        apiParams.put("cr.lang", app.getLanguage2().lang)
        val observable = RetrofitClient.getInstance().createService().getCourierOrderInfoByOrderId(
            apiParams
        )
        // On failure a toast is shown and the screen leaves through onBackPressed.
        request(observable, object : ApiCallback() {
                override fun onFailure(e: HttpException) {
                    showToast(R.string.FAILED)
                    onBackPressed()
                }

                override fun onSuccess(jsonObject: JSONObject) {
                    // A response without orderInfo also leaves the screen; on the success paths
                    // the loading dialog is dismissed after all the views are filled.
                    if (jsonObject.getJSONObject("orderInfo") != null) {
                        val info = JSON.toJavaObject(jsonObject.getJSONObject("orderInfo"), OrderInfoBean::class.java)
                        if (info != null) {
                            orderInfo = info
                            // Called only after orderInfo is assigned, because updatePayTips
                            // returns early while it is null.
                            updatePayTips()
                            //Order information
                            val bean = info.order;
                            layoutBinding.order = bean
                            if (paymentWindow != null) {
                                paymentWindow?.bindOrder(info, bean.limitAmount)
                            }
                            // Counts units, not lines: products with buyNum 2 and 3 show "Items:
                            // 5".
                            var qty = 0
                            orderInfo?.productList?.forEach {
                                qty += it.buyNum
                            }
                            layoutBinding.payLayout.visibility = View.VISIBLE
                            layoutBinding.detailText.visibility = View.VISIBLE
                            layoutBinding.trackingText.visibility = View.VISIBLE
                            layoutBinding.cityText.text = "${getString(R.string.ITEMS)}: ${qty}"
                            layoutBinding.remarkText.text =
                                "${getString(R.string.SETTING_PAYMENT_METHODS)}: "
                            // Chooses the text appended after the payment-method prefix. Known
                            // payClass codes map to string resources or fixed names. "xyk" also
                            // shows the address lines when the order is unpaid, "yck" picks a
                            // label by cardType, and an unknown code is appended as is.
                            if (bean.payClass != null) {
                                when (bean.payClass) {
                                    "paypal" ->
                                        layoutBinding.remarkText.append(resources.getString(R.string.ORDER_PAYMENT_2_PAYPAL))
                                    "xyk" -> {
                                        layoutBinding.remarkText.append(resources.getString(R.string.ORDER_PAYMENT_1_CARD))
                                        if (!isSuccess) {
                                            layoutBinding.addressLayout.visibility = View.VISIBLE
                                            layoutBinding.streetText.visibility = View.VISIBLE
                                        }
                                    }
                                    "android" ->
                                        layoutBinding.remarkText.append(resources.getString(R.string.android_pay_str))
                                    "androidpay" ->
                                        layoutBinding.remarkText.append(resources.getString(R.string.android_pay_str))
                                    "xykfq" ->
                                        layoutBinding.remarkText.append(resources.getString(R.string.Pay_Brazil_Name))
                                    "yck" -> {
                                        if (bean.cardType.equals("poli", ignoreCase = true)) {
                                            layoutBinding.remarkText.append(resources.getString(R.string.Pay_Poli_Name))
                                        } else if (bean.cardType.equals("boleto", ignoreCase = true)) {
                                            layoutBinding.remarkText.append(resources.getString(R.string.boleto_pay_str))
                                        } else if (bean.cardType.equals("KONBINI", ignoreCase = true)) {
                                            layoutBinding.remarkText.append("Konbini")
                                        } else {
                                            layoutBinding.remarkText.append("yck")
                                        }
                                    }

                                    "yhhk" -> {
                                        // Bank transfer: requests the account details, then checks
                                        // which of the three notice keys are missing from
                                        // LangStore.translations. Missing keys are fetched with
                                        // isPaymented false, so showBankTransferInfo runs again
                                        // when they arrive; if none are missing it runs at once.
                                        layoutBinding.remarkText.append(resources.getString(R.string.ORDER_PAYMENT_4_B_2_B))
                                        //Сумма реквизиты
                                        loadPaymentInfo()
                                        //реквизиты язык
                                        val langMap = LangStore.translations
                                        // The key list is joined with commas, and a leading comma
                                        // appears only when the first key is already cached. When
                                        // the list starts with a comma, commas are removed before
                                        // the request.
                                        var keyarr = ""
                                        if (langMap.get(LangStore.payChangeNoticeKey) == null) {
                                            keyarr += LangStore.payChangeNoticeKey
                                        }
                                        if (langMap.get(LangStore.bankTipsKey) == null) {
                                            keyarr += "," + LangStore.bankTipsKey
                                        }
                                        if (langMap.get(LangStore.langKeyNine) == null) {
                                            keyarr += "," + LangStore.langKeyNine
                                        }
                                        if (keyarr.isNotBlank()) {
                                            if (keyarr.startsWith(",")) {
                                                keyarr = keyarr.replace(",", "")
                                                loadLanguageKey(keyarr, false)
                                            } else {
                                                loadLanguageKey(keyarr, false)
                                            }
                                        } else {
                                            showBankTransferInfo()
                                        }
                                    }
                                    "xlmk" ->
                                        layoutBinding.remarkText.append(resources.getString(R.string.ORDER_PAYMENT_3_WESTERN_UNION))
                                    "boleto" ->
                                        layoutBinding.remarkText.append(resources.getString(R.string.boleto_pay_str))
                                    "klarna" ->
                                        layoutBinding.remarkText.append("Klarna")
                                    "openbanking" ->
                                        layoutBinding.remarkText.append(resources.getString(R.string.ORDER_PAYMENT_4_B_2_B))
                                    "afterpay" ->
                                        layoutBinding.remarkText.append("Afterpay")
                                    "google" ->
                                        layoutBinding.remarkText.append("Google Pay")
                                    else ->
                                        layoutBinding.remarkText.append(bean.payClass)
                                }
                            } else {
                                // A null payClass appends nothing, so the label ends at the
                                // prefix.
                                layoutBinding.remarkText.append(bean.payClass ?: "")
                            }
                            // Purchase analytics are sent only for a successful payment, each time
                            // this response is handled.
                            if (isSuccess) {
                                // The total is amount plus insurance, logistics and tariff,
                                // rounded half-up to two decimals; for example, a sum of 12.345678
                                // is reported as 12.35.
                                val values =
                                    bean.amount + bean.insurancePrice + bean.logisticsCosts + bean.tariffPrice
                                val bigDecimal = BigDecimal(values)
                                val price: BigDecimal =
                                    bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)

                                // The analytics bundle carries currency, transaction id, the
                                // rounded value and one item bundle per product, and is logged as
                                // "purchase" through logEvent2.
                                val params = Bundle()
                                params.putString("currency", bean.currencyCode)
                                params.putString("transaction_id", bean.ordersId.toString())
                                params.putDouble("value", price.toDouble())
                                val itemsList = ArrayList<Bundle>()
                                val cartItems = ArrayList<EmarsysCartItem>()
                                for (product in info.productList) {
                                    val item = Bundle()
                                    item.putString("item_id", product.productId.toString())
                                    item.putString("item_name", product.productName)
                                    item.putInt("quantity", product.buyNum)
                                    itemsList.add(item)

                                    // Each product also becomes a cart item priced through
                                    // app.convertCurrency in the currently selected currency; the
                                    // list goes to PredictTracker.
                                    val cartItem = EmarsysCartItem()
                                    cartItem.itemId = product.productId.toString()
                                    cartItem.quantity = (product.buyNum)
                                    cartItem.price =
                                        (app.convertCurrency(product.productsPrice, app.getCurrency().currencyName))
                                    cartItems.add(cartItem)
                                }
                                params.putSerializable("items", itemsList)
                                logEvent2("purchase", params)

                                PredictTracker.getInstance().trackPurchase(
                                    bean.ordersId.toString(),
                                    cartItems
                                )
                                // After the purchase is reported, the tracked cart is reset to an
                                // empty list.
                                PredictTracker.getInstance().trackCart(emptyList())
                                // PurchaseTracker gets the rounded price and the number of product
                                // lines, not units, as a string.
                                PurchaseTracker.trackPurchase(
                                    this@PayResultActivity,
                                    price, orderInfo?.productList?.size.toString(), bean.ordersId.toString(), bean.currencyCode.toString()
                                );

                            }
                        }
                    } else {
                        onBackPressed()
                    }
                    dismissDialog();
                }
            });
    }

    private fun fetchPaymentMethods() {
        // A non-empty cache skips the request and opens card payment straight away.
        if (payMents.size > 0) {
            openBankCardPayment()
            return;
        }
        showLoadingDialog()
        val params = ApiParams()
        params.put("websiteId", 1)
        params.put("languageCode", app.getLanguage2().lang)
        params.put("deviceType", 4)
        params.put("currencyCode", app.getCurrency().currencyName)
        // The order-specific values come from orderInfo and are null if the order has not loaded.
        params.put("orderAmount", orderInfo?.order?.limitAmount)
        params.put("consigneeStateId", orderInfo?.order?.stateId)
        params.put("billingStateId", orderInfo?.order?.ordersBillingStateId)
        params.put("paymentType", orderInfo?.order?.paymentType);
        params.put("isNew", 6)

        val observable =
            RetrofitClient.getInstance().createService().getPayType(params)
        request(observable, object : ApiCallback() {
            override fun onFailure(e: HttpException) {
                dismissDialog()
                showToast(R.string.FAILED)
            }

            // The cache is replaced and card payment opened only when "payments" is present and
            // parses as a list; otherwise the screen stays as it is.
            override fun onSuccess(jsonObject: JSONObject) {
                dismissDialog()
                val list = jsonObject.getString("payments")
                if (list != null) {
                    val paylist =
                        JSON.parseArray(list, PayMentBen::class.java);
                    if (paylist != null) {
                        payMents.clear();
                        payMents.addAll(paylist)
                        openBankCardPayment();
                    }
                }
            }
        })
    }

    /// За счет банковского перевода, заполнить накладную
    private fun loadPaymentInfo() {
        // Requests transfer details for orderId. The binding's count picks the layout: 1 for a
        // "bankInfo" response, 2 for "bankTransfer" and 0 for neither.
        showLoadingDialog()
        val params = ApiParams()
        params.put("orderId", orderId)

        val observable = RetrofitClient.getInstance().createService().getBankInfoByIngenico(
            params
        )
        request(observable, object : ApiCallback() {
            override fun onFailure(e: HttpException) {
                dismissDialog()
            }

            override fun onSuccess(jsonObject: JSONObject) {
                dismissDialog()
                val `object` = jsonObject.getJSONObject("info");
                if (`object` != null) {
                    //реквизиты оплаты
                    if (`object`.containsKey("bankInfo")) {
                        // count is set before showBankTransferInfo runs, because that method
                        // branches on it.
                        layoutBinding.count = (1)
                        showBankTransferInfo()
                        // Shows the amount to pay and its currency from the loaded order, one per
                        // line.
                        layoutBinding.dateText.text =
                            "${getString(R.string.pay_amount)}:${orderInfo?.order?.orderPricePayStr}"
                        layoutBinding.dateText.append("\n")
                        layoutBinding.dateText.append("${getString(R.string.currency)}:${orderInfo?.order?.currencyCode}")

                        // A preformatted bankInfoStr takes precedence over the structured object.
                        if (`object`.getString("bankInfoStr") != null) {
                            val infoString = `object`.getString("bankInfoStr");
                            showBankInfoString(infoString)
                        } else {
                            val info = `object`.getJSONObject("bankInfo");
                            if (info != null) {
                                if (info.containsKey("PAYMENTREFERENCE")) {
                                    // Kept so that showBankTransferInfo can insert it into the
                                    // bank tip text when it runs again.
                                    bankReference = info.getString("PAYMENTREFERENCE")
                                }
                                layoutBinding.amountText.text = this@PayResultActivity.appendBankFields(info)
                            }
                        }
                    } else if (`object`.containsKey("bankTransfer")) {
                        layoutBinding.count = (2)
                        showBankTransferInfo()
                        if (`object`.getString("bankInfoStr") != null) {
                            val infoString = `object`.getString("bankInfoStr");
                            showBankInfoString(infoString)
                        } else {
                            val info = `object`.getJSONObject("bankTransfer");
                            if (info != null) {
                                layoutBinding.amountText.text=this@PayResultActivity.appendBankFields(info)
                            }
                        }
                    } else {
                        // With neither key, count 0 leaves showBankTransferInfo showing only the
                        // timing notice.
                        layoutBinding.count = (0)
                    }
                }
            }
        });
    }

    /**
     * Builds one line per listed key, in a fixed order: the label found as a string resource named
     * like the key, then the value. A label that cannot be resolved becomes empty. A key missing
     * from bankInfo still adds its label but no value or newline, so that label runs into the next
     * line.
     */
    private fun appendBankFields(bankInfo: JSONObject): String {
        val builder = StringBuilder("")
        val keyList = listOf(
            "accountNumber",
            "branchCode",
            "beneficiary",
            "bankDetails",
            "branch",
            "bankAccountType"
        )
        for (key in keyList) {
            var lang = ""
            try {
                lang = this@PayResultActivity.getString(AppUtils.getStringId(this@PayResultActivity, key))
            } catch (ex: Exception) {
            }
            builder.append(lang)
            val value = bankInfo.getString(key)
            if (value != null) {
                builder.append(value)
                builder.append("\n")
            }
        }
        return builder.toString()
    }

    /**
     *заполнить информацией о банковском счете
     */
    private fun showBankInfoString(bankInfo: String) {
        // Entries are separated by "#!#" and each is "label:value". Replacing ":" with "/:/" and
        // then splitting has the same effect as splitting on ":". Only the text before the first
        // colon and the text between the first and second colon are kept, and entries without a
        // colon are dropped.
        val cardInfo = bankInfo.split("#!#");
        val map = LinkedHashMap<String, String>()
        for (bank in cardInfo) {
            val infos = bank.replace(":", "/:/").split("/:/");
            if (infos.size > 1) {
                // A repeated label keeps its first position in the LinkedHashMap but takes the
                // later value.
                map[infos[0]] = infos[1]
            }
        }

        val builder = StringBuilder("")
        for ((key, value) in map) {
            // Labels are resolved to string resources by name as in appendBankFields; an
            // unresolved label leaves the value on its own.
            var lang = ""
            try {
                lang = this@PayResultActivity.getString(AppUtils.getStringId(this@PayResultActivity, key))
            } catch (ex: Exception) {
            }
            builder.append(lang)
            builder.append(value)
            builder.append("\n")
        }

        layoutBinding.amountText.text = builder.toString()
    }


    fun showBankTransferInfo() {
        // The timing notice is always set, falling back to the given English text. Count 1 fills
        // the charge notice, bank tip and detail from the cached translations, each only if
        // present. Count 2 shows a fixed resource, and any other count shows nothing more. This
        // can run several times as translations and details arrive, and each run overwrites the
        // earlier text.
        var timeDes = LangStore.lookup(
            "KEYNAME_1605072463c1",
            "After submitting your bank transfer, please allow us need extra 3 business days for bank to process your payment, we will send you the confirmation Email after we received your payment."
        )
        layoutBinding.timeText.text = Html.fromHtml(timeDes)
        when (layoutBinding.count) {
            1 -> {
                val payCharge = LangStore.translations.get(LangStore.payChangeNoticeKey)
                if (payCharge != null) {
                    layoutBinding.discountText.text= Html.fromHtml(payCharge)
                }
                val payTip = LangStore.translations.get(LangStore.bankTipsKey)
                if (payTip != null) {
                    var bankTip = payTip
                    try {
                        // The tip is a format pattern that receives bankReference; if formatting
                        // throws, the raw pattern is shown.
                        bankTip = String.format(payTip, bankReference)
                    } catch (e: Exception) {
                    }
                    layoutBinding.shippingText.text = Html.fromHtml(bankTip)
                }
                val atmDetail = LangStore.translations.get(LangStore.langKeyNine)
                if (atmDetail != null) {
                    layoutBinding.paymentText.text = Html.fromHtml(atmDetail)
                }

            }
            2 -> {
                layoutBinding.paymentText.text = Html.fromHtml(getString(R.string.jpBankTransfer))
            }
            else -> {
            }
        }

    }

    fun openBankCardPayment() {
        //банковская карта
        val payIntent =
            Intent(this@PayResultActivity, BankCardPaymentActivity::class.java)
        // Card payment gets the order id and the cards of any "xyk" method, with the last match
        // winning. This screen is finished afterwards, so back does not return to it.
        payIntent.putExtra("orderId", orderId)
        for (payBen in payMents) {
            if (payBen.payClass.equals("xyk", ignoreCase = true)) {
                val cardList = payBen.cards;
                payIntent.putExtra("cards", cardList as Serializable)
            }
        }
        //OrderActivitySource
        payIntent.putExtra("activity", "OrderActivity")
        payIntent.putExtra("isPlaceOrder", true)
        startActivity(payIntent)

        this@PayResultActivity.finish()
    }

    private fun updatePayTips() {
        // Returns early until the order has loaded. It is called both after the order loads and
        // after the tip translations arrive, because either can come first.
        var orderInfo = this.orderInfo ?: return
        if (isSuccess) {
            // A paid order always uses "order_yh_pay_dec1". An unpaid order picks its key from
            // payClass, compared case-insensitively. A translation that is still missing leaves
            // the earlier tipText unchanged.
            val payTips = LangStore.translations["order_yh_pay_dec1"]
            if (payTips != null) {
                layoutBinding.tipText.text = payTips
            }
        } else {
            val paywayName = orderInfo.order.payClass
            if (paywayName.equals("paypal", ignoreCase = true)) {
                val payTips = LangStore.translations["KEYNAME_1660124890c1"]
                if (payTips != null) {
                    layoutBinding.tipText.text = payTips
                }
            } else if (paywayName.equals("klarna", ignoreCase = true) || paywayName.equals(
                    "afterpay",
                    ignoreCase = true
                )
            ) {
                val payTips = LangStore.translations["KEYNAME_1660125311c1"]
                if (payTips != null) {
                    layoutBinding.tipText.text = payTips
                }
            } else {
                val payTips = LangStore.translations["member_PINSPTA"]
                if (payTips != null) {
                    layoutBinding.tipText.text = payTips
                }
            }
        }
    }

    /**загрузка перевода */
    fun loadLanguageKey(keyName: String, isPaymented: Boolean) {
        // Requests the comma-separated keys, stores them through LangStore.loadLanguage, then runs
        // updatePayTips or showBankTransferInfo according to isPaymented. Failure is ignored, so
        // the existing or fallback text stays.
        val params = ApiParams()
        params.put("languageCode", app.getLanguage2().lang)
        params.put("deviceType", 4)
        params.put("keys", keyName)
        val observable = RetrofitClient.getInstance()
            .createService()
            .getLang(
                params
            )
        request(observable, object : ApiCallback() {
            override fun onFailure(e: HttpException) {
            }

            override fun onSuccess(jsonObject: JSONObject) {
                //сохранить текст
                LangStore.loadLanguage(jsonObject, keyName)
                if (isPaymented) {
                    updatePayTips()
                } else {
                    showBankTransferInfo()
                }
            }
        })
    }

    /**
     * отправить результатподтвердить результат
     */
    fun submitCheckoutResult(hostedCheckoutId: String, returnMac: String) {
        // Confirms the hosted checkout with its id and return mac. The returned paymentInfo can
        // override isSuccess and orderId before setupViews loads the order, and a failure returns
        // to the main screen.
        val params = ApiParams()
        params.put("p.hostedCheckoutId", hostedCheckoutId)
        params.put("p.returnMac", returnMac)
        params.put("p.deviceType", 4)
        showLoadingDialog()
        val observable = RetrofitClient.getInstance().createService().getWorldLineHostedCheckout(
            params
        )
        request(observable, object : ApiCallback() {
            override fun onFailure(e: HttpException) {
                dismissDialog()
                onBackPressed()
            }

            override fun onSuccess(jsonObject: JSONObject) {
                val `object` = jsonObject.getJSONObject("paymentInfo");
                if (`object` != null) {
                    if (`object`.containsKey("paymentSuccess")) {
                        isSuccess = `object`.getBoolean("paymentSuccess")
                    }
                    if (`object`.containsKey("orderId")) {
                        orderId = `object`.getIntValue("orderId")
                    }
                }
                setupViews()
            }
        })
    }

    companion object
}
