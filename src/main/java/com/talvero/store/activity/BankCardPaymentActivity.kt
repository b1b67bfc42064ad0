/*
 * Collects the card details on one form, checks them locally, and sends them with the order id to
 * doPaymentByIngenico. initViews reads the brands, wires the clicks and loads the order total.
 * onResume reloads the billing address each time the screen comes back. The payment reply picks
 * the next step: either the result screen directly, or the bank page started for a result, after
 * which checkOrderPaid re-reads the order to decide. Every way out ends in openPayResult or
 * giveUp, and both finish this activity.
 */
package com.talvero.store.activity

import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.activity.me.AddEditAddressActivity
import com.talvero.store.activity.me.NewOrderDetailInfoActivity
import com.talvero.store.base.BaseActivity2
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BillingAddressBean
import com.talvero.store.model.IngenicoPaymentResultBean
import com.talvero.store.model.OrderBean
import com.talvero.store.model.OrderInfoBean
import com.talvero.store.model.PayMentCardInfoBen
import com.talvero.store.net.exception.HttpException
import app.binding.BillingAddressBinding
import app.binding.ImageBinding
import app.util.AppUtils
import callback.ApiCallback
import dialog.TipsDialog
import network.RetrofitClient
import java.util.Calendar

/**
 * Pays an order by card (payClass xyk): the card brand, number, holder, expiry and security code,
 * with the member's billing address. The server answers paid, refused, or a 3-D Secure page that
 * IngenicoWebConfirmActivity shows; the result screen comes last.
 *
 * Started by PlaceOrderActivity and PayResultActivity ("orderId") and by PaymentSelectWindow
 * ("data", the OrderBean), each with the card brands of the xyk method ("cards").
 *
 * The layout's views sit in BillingAddressBinding under these names: firstNameInput = card holder,
 * lastNameInput = card number, addressInput = security code, zipText = card number tips,
 * countryLayout/tipText = expiry month, provinceLayout/errorText = expiry year, streetText and
 * checkIcon = edit billing address, saveText = order total, phoneText = pay button.
 */
class BankCardPaymentActivity : BaseActivity2() {

    companion object {
        /**
         * Request code for the bank page; onActivityResult acts on this code alone, whatever the
         * result code or data.
         */
        const val REQUEST_3D_SECURE = 0x3d
    }

    /**
     * Set first thing in initViews; every other member reads it, so nothing may run before that
     * assignment.
     */
    lateinit var layoutBinding: BillingAddressBinding
    /**
     * Brands from the "cards" extra; the adapter shows them in this order and the list is never
     * changed afterwards.
     */
    private val cards = ArrayList<PayMentCardInfoBen>()
    /**
     * Null only when no brands arrived; validateCardForm then refuses to submit, which is what
     * lets submitPayment use !! on it.
     */
    private var selectedCard: PayMentCardInfoBen? = null
    /**
     * Two-digit month from pickMonth, "01" to "12"; null until picked.
     */
    private var expiryMonth: String? = null
    /**
     * Four-digit year string from pickYear; null until picked.
     */
    private var expiryYear: String? = null
    /**
     * First address of the latest getBillingAddress reply; still null if none has loaded, and
     * passed as it is to the address screen.
     */
    private var billingAddress: BillingAddressBean? = null
    /**
     * Built on the first back press and reused on later ones.
     */
    private var exitDialog: TipsDialog? = null

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_bank_card_payment)
        layoutBinding.titleBar.setCenterText(R.string.ORDER_PAYMENT_1_CARD)
        layoutBinding.titleBar.setLeftImageClick {
            onBackPressed()
        }
        layoutBinding.webView.visibility = View.GONE

        if (intent.hasExtra("cards")) {
            // The extra's element type is not checked; a value that is not a List gives null
            // through as?, and the brand list stays empty.
            @Suppress("UNCHECKED_CAST")
            val list = intent.getSerializableExtra("cards") as? List<PayMentCardInfoBen>
            if (list != null) {
                cards.addAll(list)
            }
        }
        // The first brand is chosen until another one is tapped.
        if (cards.size > 0) {
            // Runs before the adapter is set, so the adapter?.notifyDataSetChanged in selectCard
            // does nothing here; the adapter's first bind already sees the choice.
            selectCard(cards[0])
        }
        layoutBinding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        layoutBinding.recyclerView.adapter = CardAdapter()

        layoutBinding.countryLayout.setOnClickListener { pickMonth() }
        layoutBinding.provinceLayout.setOnClickListener { pickYear() }
        layoutBinding.streetText.setOnClickListener { editBillingAddress() }
        layoutBinding.checkIcon.setOnClickListener { editBillingAddress() }
        layoutBinding.phoneText.setOnClickListener { submitPayment() }

        // Only the total is loaded here; the billing address comes from onResume, which also runs
        // right after creation.
        loadOrder()
    }

    override fun onResume() {
        super.onResume()
        // The billing address may have been edited on the address screen.
        loadBillingAddress()
    }

    /**
     * An OrderBean in "data" wins over "orderId"; with neither extra the result is -1, which
     * loadOrder and submitPayment treat as no order. The extras are read again on every call.
     */
    fun getOrderId(): Int {
        val data = intent.getSerializableExtra("data")
        if (data is OrderBean) {
            return data.ordersId
        }
        return intent.getIntExtra("orderId", -1)
    }

    private fun selectCard(card: PayMentCardInfoBen) {
        selectedCard = card
        // American Express numbers have 15 digits, the other brands 16.
        layoutBinding.zipText.text = if (card.bankName.equals("American Express", ignoreCase = true)) {
            // Replaces every literal "16" inside the localised text with "15"; the same text is
            // later shown as the length error in validateCardForm.
            getString(R.string.BANK_CARD_DIGITS).replace("16", "15")
        } else {
            getString(R.string.BANK_CARD_DIGITS)
        }
        // Redraws all icons so the old choice dims and the new one becomes opaque.
        layoutBinding.recyclerView.adapter?.notifyDataSetChanged()
    }

    private fun pickMonth() {
        // Labels are it + 1 with zero padding, for example index 8 gives "09".
        val months = Array(12) { String.format("%02d", it + 1) }
        AlertDialog.Builder(this).setItems(months) { _, which ->
            expiryMonth = months[which]
            // The label that is shown is also the value sent as params.card.expiryMonth.
            layoutBinding.tipText.text = expiryMonth
        }.show()
    }

    private fun pickYear() {
        // Twenty years starting with the current one: in year Y the list runs from Y to Y + 19, so
        // past years are not offered.
        val first = Calendar.getInstance().get(Calendar.YEAR)
        val years = Array(20) { (first + it).toString() }
        AlertDialog.Builder(this).setItems(years) { _, which ->
            expiryYear = years[which]
            layoutBinding.errorText.text = expiryYear
        }.show()
    }

    private fun editBillingAddress() {
        // Sends the current address (null if none has loaded) and the order id as text under
        // "orderid"; any edit returns through the reload in onResume.
        val intent = Intent(this, AddEditAddressActivity::class.java)
        intent.putExtra("data", billingAddress)
        intent.putExtra("orderid", getOrderId().toString())
        startActivity(intent)
    }

    /** The order total shown above the pay button. */
    private fun loadOrder() {
        val orderId = getOrderId()
        // Without an order id there is nothing to ask for, and the total keeps its layout text.
        if (orderId == -1) {
            return
        }
        val params = ApiParams()
        params.put("cr.ordersId", orderId)
        params.put("cr.lang", app.getLanguage2().lang)
        request(RetrofitClient.getInstance().createService().getCourierOrderInfoByOrderId(params), object : ApiCallback() {
            // A failed load leaves the total unset and shows no message.
            override fun onFailure(e: HttpException) {
            }

            override fun onSuccess(jsonObject: JSONObject) {
                // A missing orderInfo, or a missing order inside it, ends the callback without any
                // change.
                val info = jsonObject.getJSONObject("orderInfo") ?: return
                val order = JSON.toJavaObject(info, OrderInfoBean::class.java)?.order ?: return
                layoutBinding.saveText.text = order.orderPricePayStr
            }
        })
    }

    private fun loadBillingAddress() {
        val params = ApiParams()
        // The address list is requested for the member, not for the order.
        params.put("order.memberId", app.getMemberId())
        params.put("languageCode", app.getLanguage2().lang)
        request(RetrofitClient.getInstance().createService().getBillingAddress(params), object : ApiCallback() {
            override fun onFailure(e: HttpException) {
            }

            override fun onSuccess(jsonObject: JSONObject) {
                val list = jsonObject.getJSONArray("billingAddress") ?: return
                val addresses = JSON.parseArray(list.toJSONString(), BillingAddressBean::class.java)
                // Only the first address is used; an empty reply keeps the address that was loaded
                // before.
                if (addresses != null && addresses.size > 0) {
                    billingAddress = addresses[0]
                    layoutBinding.setBillingAddress(billingAddress)
                    // Pushes the new address into the views now rather than on the next frame.
                    layoutBinding.executePendingBindings()
                }
            }
        })
    }

    /** Same checks as the card form of the older checkout (NewCreditDebitCardActivity). */
    private fun validateCardForm(): Boolean {
        val card = selectedCard
        val cardNo = layoutBinding.lastNameInput.text.toString().trim()
        val holder = layoutBinding.firstNameInput.text.toString().trim()
        val cvc = layoutBinding.addressInput.text.toString().trim()
        val maestro = card != null && card.bankName.equals("Maestro", ignoreCase = true)
        // Checks run in this order and stop at the first failure: brand, expiry, number, holder,
        // security code, number length. Empty fields only get focus and no toast.
        if (card == null) {
            showShortToast(getString(R.string.Selecet_a_card))
            return false
        } else if (expiryMonth == null || expiryYear == null) {
            showToast(R.string.ORDER_PAYMENT_CARD_EXP_DATE_NOT_NULL)
            return false
        } else if (cardNo.isEmpty()) {
            layoutBinding.lastNameInput.requestFocus()
            return false
        } else if (holder.isEmpty()) {
            layoutBinding.firstNameInput.requestFocus()
            return false
        } else if (cvc.isEmpty() && !maestro) {
            layoutBinding.addressInput.requestFocus()
            return false
        } else if (cvc.length < 3 && !maestro) {
            showToast(R.string.ORDER_PAYMENT_CARD_SECURITY_LEN_MUST_3_4)
            return false
        } else if (cardNo.length != 15 && cardNo.length != 16) {
            showShortToast(layoutBinding.zipText.text.toString())
            return false
        }
        return true
    }

    private fun submitPayment() {
        if (!validateCardForm()) {
            return
        }
        val orderId = getOrderId()
        // Reached only after validation; with no order id, the tap does nothing.
        if (orderId == -1) {
            return
        }
        val params = ApiParams()
        params.put("params.orderId", orderId)
        params.put("params.email", app.getUserEmail())
        params.put("params.ip", AppUtils.getIpAddress(this))
        params.put("params.source", "APP")
        // Safe to use !! only because validateCardForm has just rejected a null brand.
        params.put("params.card.cardType", selectedCard!!.bankName)
        params.put("params.card.paymentCode", selectedCard!!.paymentCode)
        params.put("params.card.cardNo", layoutBinding.lastNameInput.text.toString().trim())
        params.put("params.card.cardHolderName", layoutBinding.firstNameInput.text.toString().trim())
        params.put("params.card.cvc", layoutBinding.addressInput.text.toString().trim())
        params.put("params.card.expiryYear", expiryYear)
        params.put("params.card.expiryMonth", expiryMonth)
        // The return address after the bank page comes from IngenicoWebConfirmActivity.getUrl.
        params.put("params.returnUrl", IngenicoWebConfirmActivity.getUrl())
        params.put("params.deviceType", "4")
        // Disabled until a reply arrives so that a second tap sends nothing; both callbacks enable
        // it again.
        layoutBinding.phoneText.isEnabled = false
        showLoadingDialog()
        request(RetrofitClient.getInstance().createService().doPaymentByIngenico(params), object : ApiCallback() {
            override fun onFailure(e: HttpException) {
                dismissDialog()
                layoutBinding.phoneText.isEnabled = true
                showToast(R.string.FAILED)
            }

            override fun onSuccess(jsonObject: JSONObject) {
                dismissDialog()
                layoutBinding.phoneText.isEnabled = true
                // The whole reply is mapped onto IngenicoPaymentResultBean before its result is
                // read.
                val result = JSON.toJavaObject(jsonObject, IngenicoPaymentResultBean::class.java).result
                // payStatus is compared with enum ordinals, so the server's numbers must follow
                // the PayStatus declaration order; any value other than SUCCESS or WEB_COMFIRM
                // counts as a failure.
                when (result.payStatus) {
                    IngenicoPaymentResultBean.PayStatus.SUCCESS.ordinal -> openPayResult(true)
                    IngenicoPaymentResultBean.PayStatus.WEB_COMFIRM.ordinal -> {
                        // 3-D Secure: the bank's page, then the server is asked for the result.
                        val confirm = Intent(this@BankCardPaymentActivity, IngenicoWebConfirmActivity::class.java)
                        confirm.putExtra("url", result.redirectUrl)
                        confirm.putExtra("returnMac", result.returnMac)
                        // Started for a result so that onActivityResult can follow up; the page's
                        // own result code is never read.
                        startActivityForResult(confirm, REQUEST_3D_SECURE)
                    }
                    else -> openPayResult(false)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_3D_SECURE) {
            // Any return from the bank page, including back, triggers the check against the
            // server.
            checkOrderPaid()
        }
    }

    /** After the 3-D Secure page the order's own state says whether it was paid. */
    private fun checkOrderPaid() {
        val params = ApiParams()
        params.put("cr.ordersId", getOrderId())
        params.put("cr.lang", app.getLanguage2().lang)
        showLoadingDialog()
        request(RetrofitClient.getInstance().createService().getCourierOrderInfoByOrderId(params), object : ApiCallback() {
            override fun onFailure(e: HttpException) {
                dismissDialog()
                // A failed check is reported to the user as an unpaid order.
                openPayResult(false)
            }

            override fun onSuccess(jsonObject: JSONObject) {
                dismissDialog()
                val info = jsonObject.getJSONObject("orderInfo")
                val order = if (info == null) null else JSON.toJavaObject(info, OrderInfoBean::class.java)?.order
                // Only ordersPay == 1 counts as paid; a missing orderInfo or order also gives
                // failure.
                openPayResult(order != null && order.ordersPay == 1)
            }
        })
    }

    private fun openPayResult(success: Boolean) {
        val intent = Intent(this, PayResultActivity::class.java)
        intent.putExtra("issuccessed", success)
        intent.putExtra("orderId", getOrderId())
        // The caller's "tag" is passed on unchanged, or -1 when it is absent.
        intent.putExtra("tag", getIntent().getIntExtra("tag", -1))
        startActivity(intent)
        // This screen leaves the back stack, so back from the result screen does not return to the
        // form.
        finish()
    }

    /**
     * Never calls super: both the system back and the title-bar arrow only show the dialog, and
     * the screen is left only through giveUp.
     */
    override fun onBackPressed() {
        if (exitDialog == null) {
            exitDialog = object : TipsDialog(this@BankCardPaymentActivity) {
                override fun onPositiveAction() {
                    super.onPositiveAction()
                    // Confirming the dialog is the only path to giveUp.
                    giveUp()
                }
            }
        }
        exitDialog!!.showMessageRes(R.string.give_up_pay)
        exitDialog!!.setPositiveText(R.string.PRODUCT_BOTTOM_BUTTON_OK)
        exitDialog!!.setNegativeText(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL)
    }

    /** Giving up after placing the order leads to the unpaid order; otherwise back to the caller. */
    private fun giveUp() {
        // Read from the starting intent; without the flag the screen just finishes.
        if (intent.getBooleanExtra("isPlaceOrder", false)) {
            val detail = Intent(this, NewOrderDetailInfoActivity::class.java)
            detail.putExtra("orderId", getOrderId())
            startActivity(detail)
        }
        finish()
    }

    /**
     * Keeps the item binding so that bind can set the icon without a view lookup.
     */
    private inner class CardHolder(val binding: ImageBinding) : RecyclerView.ViewHolder(binding.root)

    /** The card brands of the xyk method, one icon each; the chosen one is marked. */
    private inner class CardAdapter : RecyclerView.Adapter<CardHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
            val binding: ImageBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.layout_item_bank_card_payment, parent, false
            )
            return CardHolder(binding)
        }

        override fun onBindViewHolder(holder: CardHolder, position: Int) {
            val card = cards[position]
            holder.binding.setText(card.bankIcon)
            holder.binding.executePendingBindings()
            // Kotlin's == calls equals on PayMentCardInfoBen; the chosen brand is drawn at full
            // opacity and the others at 0.4.
            holder.binding.root.isSelected = card == selectedCard
            holder.binding.root.alpha = if (card == selectedCard) 1f else 0.4f
            // The brand name becomes the icon's accessibility label.
            holder.binding.root.contentDescription = card.bankName
            // A tap changes the choice and refreshes the whole list through selectCard.
            holder.binding.root.setOnClickListener { selectCard(card) }
        }

        override fun getItemCount(): Int {
            return cards.size
        }
    }
}
