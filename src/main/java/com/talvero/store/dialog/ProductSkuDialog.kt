/*
 * Lets the shopper choose one option per sales property, plus custom options and measurements,
 * then adds the matching SKU to the cart or changes an existing line. showForProduct resets or
 * keeps state, shows the sheet and starts loadProduct, whose answer goes to bindProduct to build
 * one row per property. Every option click, filter change or confirmed sub-dialog then runs
 * refresh, which recomputes the enabled options, selectedSku, price, stock and quantity. submit
 * validates the choices, offers them to onSkuChosen, and otherwise posts addGoods or modifyGoods.
 * All requests sit in disposables, which dismiss clears.
 */
package com.talvero.store.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProductDetailsBinding
import app.binding.ProductDetailsBinding2
import app.binding.SkuItemBinding
import app.util.AppUtils
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.android.flexbox.FlexboxLayoutManager
import com.talvero.store.R
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.ProductDetailsBean
import com.talvero.store.model.shopbagModel.ShopBagCustomBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.toast.MessageToast
import io.reactivex.disposables.CompositeDisposable
import network.RetrofitClient
import network.RxSchedulers
import org.simple.eventbus.EventBus

/**
 * A row of the sheet reuses the SKU type: skuCode holds the property name, skuID the chosen
 * position, and skuPropertyArr the options of that one property.
 */
typealias SkuRow = ProductDetailsBean.SalesProperty.SkusArr
typealias SkuOption = ProductDetailsBean.SalesProperty.SkusArr.SkuPropertyArr

/**
 * Bottom sheet to choose colour, size and quantity (plus custom options and tailor-made
 * measurements) of one product and put it in the cart, or change a cart line when a cartId is
 * given. The product is loaded from productDetails.htm by showForProduct; each sales property is
 * one row (a SkusArr whose skuCode is the property name and skuID the chosen option's position,
 * -1 while none is chosen), and the SKU is the one of salesProperty.skusArr matching every choice.
 * Subclasses override showSuccessToast (after a successful add) and closeDialog (close button).
 */
open class ProductSkuDialog(context: Context?) : Dialog(context!!, R.style.translucentDialog),
    View.OnClickListener {

    /** Filter of the options: every option, only those with a fast-delivery SKU, or promotion SKUs. */
    enum class FilterType { ALL, FASTSHIP, PROMOTION }

    /**
     * Header of the sheet and the dialog's content view; setIsSale is set true when a load or add
     * starts and false when it ends.
     */
    val mainBinding: ProductDetailsBinding2 = DataBindingUtil.inflate(
        layoutInflater, R.layout.layout_dialog_product_sku, null, false
    )
    /**
     * Added once as the adapter's footer in init, so the quantity, stock notice, custom options
     * and tailor-made boxes scroll below the last row.
     */
    val footerBinding: ProductDetailsBinding = DataBindingUtil.inflate(
        layoutInflater, R.layout.layout_footer_sku, null, false
    )
    /**
     * Rebuilt by bindProduct, one entry per sales property; an entry's index is the row number
     * that matches() takes as skipRow.
     */
    private val rows = ArrayList<SkuRow>()
    private val rowAdapter: HeaderFooterAdapter<SkuRow>
    private val disposables = CompositeDisposable()
    /**
     * Filled by loadColorCodes and read through getColorCode; the keys are configurationIds and
     * the values are codes with any leading '#' removed.
     */
    private val colorCodes = HashMap<String, String>()

    /** Tracking source sent with the add (adverts, rewards). */
    var source: String? = null
    /** Price text shown instead of the computed one (a gift's price). */
    var price: String? = null
    /**
     * The product last asked for; loadProduct's callback compares against it to drop answers for a
     * product that is no longer shown.
     */
    var productId: String? = null
        private set
    /**
     * When non-null, submit sends modifyGoods with this id instead of addGoods, and the success
     * toast says the change succeeded.
     */
    var cartId: String? = null
        private set
    /**
     * Sent with the add only when it isn't blank.
     */
    var giftId: String? = null
        private set
    var bean: ProductDetailsBean? = null
        private set
    /** The SKU matching every chosen option, null until all are chosen. */
    var selectedSku: SkuRow? = null
        private set
    /**
     * Starts at 1, is changed only by changeQuantity, and refresh lowers it to the stock when the
     * stock is smaller but positive.
     */
    var quantity = 1
        private set
    /**
     * FASTSHIP restricts enabled options to fast-delivery SKUs in refresh; the ordinal is handed
     * to the header through setQuantity.
     */
    var filterType = FilterType.ALL
        private set

    /**
     * Counted in price and sent only while tailorMadeChosen holds; it is cleared when the sheet is
     * opened for another product or cart line.
     */
    private var customArgsJson: JSONObject? = null
    private val selectedCustomProperties = ArrayList<ProductDetailsBean.CustomPropertyArr>()
    /**
     * Strings whose text after the last "==" is a configurationId; bindProduct uses them to
     * preselect options.
     */
    private var preselect: List<String>? = null
    /**
     * The three sub-dialogs are created on first use and reused, so each is built once per sheet.
     */
    private var customOptionDialog: CustomOptionSelectListener? = null
    private var tailorMadeDialog: ProductInfoCallback? = null
    private var customSizeDialog: ProductBaseCallback? = null

    /**
     * setContentView must run before the window is sized, so the sheet spans the full width and
     * sits at the bottom of the screen.
     */
    init {
        setContentView(mainBinding.root)
        setCanceledOnTouchOutside(true)
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        // The layouts route their clicks to this dialog's onClick through these bindings.
        mainBinding.setSkuDialog(this)
        footerBinding.setSkuDialog(this)
        footerBinding.customOptionsText.setText(R.string.CUSTOM_OPTIONS)
        footerBinding.sizeText.setText(R.string.Tailor_Made)
        // Every row view is a SkuItemBinding; a holder whose view has no binding is skipped.
        rowAdapter = object : HeaderFooterAdapter<SkuRow>(R.layout.layout_item_product_sku, rows) {
            override fun convertItem(holder: CommonViewHolder?, row: SkuRow?, position: Int) {
                val b = DataBindingUtil.getBinding<SkuItemBinding>(holder?.itemView!!) ?: return
                bindRow(b, row!!)
            }
        }
        rowAdapter.addFooterView(footerBinding.root)
        mainBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        mainBinding.recyclerView.adapter = rowAdapter
    }

    /**
     * Binds one property row: the size-chart mark, the chosen option's name, and a flex list of
     * option chips whose clicks go to onOptionClick.
     */
    private fun bindRow(b: SkuItemBinding, row: SkuRow) {
        b.setSku(row)
        // Only a size row (skuType 2) gets the selected state, and only while the product has a
        // size chart.
        b.setSelected(row.skuType == 2 && sizeChart().isNotEmpty())
        b.executePendingBindings()
        if (row.skuType != 2) {
            // Nothing is shown while skuID is -1, because getOrNull returns null for that index.
            val chosen = row.skuPropertyArr.getOrNull(row.skuID)?.option
            b.textThree.text = chosen?.configurationName ?: ""
        }
        b.image.setOnClickListener { showSizeChart() }
        b.list.layoutManager = FlexboxLayoutManager(context)
        val adapter = SkuChildAdapter(this, row, context, row.skuPropertyArr)
        adapter.setItemClickListener { _, position -> onOptionClick(row, position) }
        b.list.adapter = adapter
    }

    /** Opens the sheet for the product (a cart line when cartId is given, its choices preselected). */
    fun showForProduct(
        productId: String,
        cartId: String? = null,
        skuArray: ArrayList<String>? = null,
        customArgs: JSONObject? = null,
        customProperties: ShopBagCustomBean? = null,
        giftId: String? = null
    ) {
        // Opening again for the same product and cart line keeps quantity, measurements and custom
        // options; for example, a quantity of 3 survives reopening.
        if (productId != this.productId || cartId != this.cartId) {
            quantity = 1
            customArgsJson = null
            selectedCustomProperties.clear()
        }
        this.productId = productId
        this.cartId = cartId
        this.giftId = giftId
        preselect = skuArray
        // Measurements are taken only when customArgsArr is non-empty; otherwise the value kept or
        // cleared above stays.
        if (customArgs != null && customArgs.getJSONArray("customArgsArr")?.isNotEmpty() == true) {
            customArgsJson = customArgs
        }
        // These ids can only be matched once the product's customPropertyArr has loaded, so they
        // wait in pendingCustomIds until bindProduct runs.
        customProperties?.customPropertyArr?.let { list ->
            pendingCustomIds = list.map { it.customIdentId }
        }
        // The filter always starts at ALL, whatever was picked last time.
        filterType = FilterType.ALL
        mainBinding.setQuantity(filterType.ordinal)
        mainBinding.setHasFreeShipping(cartId != null)
        mainBinding.setIsSale(true)
        // The sheet shows at once, and rows appear when loadProduct's answer reaches bindProduct.
        show()
        loadProduct(productId)
    }

    /**
     * Custom option ids from a cart line, held until bindProduct matches them by customIdentId and
     * then cleared.
     */
    private var pendingCustomIds: List<Int>? = null

    /** Same as showForProduct(productId). */
    fun show(productId: String) {
        showForProduct(productId)
    }

    /**
     * Asks for the product details; memberId is sent only when logged in, while cookieId and the
     * site, language and currency are always sent.
     */
    private fun loadProduct(id: String) {
        val app = MyApplication.getInstance()
        val params = ApiParams()
        if (app.isLoggedIn) params.put("memberId", app.memberId)
        params.put("cookieId", AppUtils.getCookieId(context))
        params.put("languageCode", app.language.lang)
        params.put("websiteId", app.websiteId)
        params.put("productId", id)
        params.put("websiteIdLastView", "1")
        params.put("deviceType", "4")
        params.put("priceUnit", app.currency.currencyName)
        source?.let { params.put("source", it) }
        disposables.add(
            RetrofitClient.getInstance().createService().getProductDetails(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ApiCallback() {
                    override fun onSuccess(data: JSONObject) {
                        val details = data.getJSONObject("productDetails")
                        // A late answer is dropped when showForProduct has switched to another
                        // product in the meantime, so its rows can't overwrite the new ones.
                        if (details == null || id != productId) return
                        bindProduct(JSON.toJavaObject(details, ProductDetailsBean::class.java))
                    }

                    // A failed load shows the server message, or a generic one, and closes the
                    // sheet, since there is nothing to choose from.
                    override fun onFailure(exception: HttpException) {
                        mainBinding.setIsSale(false)
                        MessageToast.show(context, exception.displayMessage ?: context.getString(R.string.FAILED))
                        dismiss()
                    }
                })
        )
        // Colour codes are loaded in parallel with the details; either answer may arrive first.
        loadColorCodes(id)
    }

    /** Colour codes of the product's options (configurationId -> hex without '#'), for the swatches. */
    private fun loadColorCodes(id: String) {
        val params = ApiParams()
        params.put("pId", id)
        params.put("websiteId", MyApplication.getInstance().websiteId)
        params.put("websiteIdLastView", "1")
        disposables.add(
            RetrofitClient.getInstance().createService().getPantoneColorByPid(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ApiCallback() {
                    // The body is an array of panels, each with a propertyInfo array; entries that
                    // aren't objects or lack a colorCode are skipped. For example, "#FFFFFF" is
                    // stored as "FFFFFF".
                    override fun onSuccess(data: JSONObject) {
                        val body = data.getJSONArray("body") ?: return
                        for (panel in body) {
                            val info = (panel as? JSONObject)?.getJSONArray("propertyInfo") ?: continue
                            for (o in info) {
                                val color = o as? JSONObject ?: continue
                                val code = color.getString("colorCode") ?: continue
                                colorCodes[color.getString("configurationId")] = code.removePrefix("#")
                            }
                        }
                        // Redraws the rows so the swatches pick up the codes, whether the product
                        // was bound before or after this answer.
                        rowAdapter.notifyDataSetChanged()
                    }

                    // A failure leaves the codes empty, and swatches then get "" from
                    // getColorCode.
                    override fun onFailure(exception: HttpException) {
                    }
                })
        )
    }

    /**
     * Returns "" for an option without a known code.
     */
    fun getColorCode(configurationId: String): String {
        return colorCodes[configurationId] ?: ""
    }

    /**
     * Replaces all rows and choices with those of the loaded product, applies the preselection and
     * pending custom ids, then fills both bindings and runs refresh.
     */
    private fun bindProduct(product: ProductDetailsBean) {
        bean = product
        selectedSku = null
        rows.clear()
        // setHasSku is true only for a mix of fast and other SKUs; for example, 2 fast out of 5
        // gives true, while 0 or 5 out of 5 gives false.
        val fast = product.salesProperty.skusArr.count { it.fastDelivery == 0 }
        for (property in product.salesProperty.skuPropertyArr) {
            val row = SkuRow()
            row.skuCode = property.propertyName
            row.skuEnName = property.propertyEnName
            // Type 1 marks the colour row, whose chosen option supplies the picture in refresh.
            // Type 2 is a size row, and only when a size chart exists. Everything else is 0.
            row.skuType = when {
                property.colorProperty == 1 -> 1
                property.propertyKey.contains("size", true) && sizeChart().isNotEmpty() -> 2
                else -> 0
            }
            // Each option copy carries its property's id, name and key, so matches() and submit
            // can read the property from the option alone.
            row.skuPropertyArr = property.propertyOptions.map { option ->
                val child = SkuOption()
                child.propertyId = property.propertyId
                child.propertyName = property.propertyName
                child.propertyKey = property.propertyKey
                child.colorProperty = property.colorProperty
                child.option = option
                child
            }
            row.skuID = -1
            // Every preselect entry is tried on every row, and the last entry that matches wins;
            // for example, "x==12" picks the option whose configurationId is "12".
            preselect?.forEach { choice ->
                val confId = choice.substringAfterLast("==")
                val index = row.skuPropertyArr.indexOfFirst { it.option.configurationId == confId }
                if (index >= 0) row.skuID = index
            }
            // A row with a single option is always chosen, whatever the preselection says.
            if (row.skuPropertyArr.size == 1) row.skuID = 0
            rows.add(row)
        }
        // Applied once per load, then cleared, so a later reload keeps the shopper's own custom
        // choices.
        pendingCustomIds?.let { ids ->
            selectedCustomProperties.clear()
            selectedCustomProperties.addAll(product.customPropertyArr.filter { ids.contains(it.customIdentId) })
            pendingCustomIds = null
        }
        mainBinding.setProduct(product)
        // The first product picture is the default; refresh replaces it with the chosen colour
        // option's picture when that picture isn't blank.
        mainBinding.setCurrency(product.productPicturesArr.firstOrNull() ?: "")
        mainBinding.setHasSku(fast > 0 && fast < product.salesProperty.skusArr.size)
        mainBinding.setIsFavorite(false)
        mainBinding.setIsSale(false)
        footerBinding.setProductDetails(product)
        footerBinding.setShowCoupon(product.customPropertyArr.isNotEmpty())
        footerBinding.setShowCart(product.customWithSize == 1)
        footerBinding.setTitleText(if (sizeChart().isEmpty()) "" else context.getString(R.string.PRODUCT_DETAIL_SEL_SIZE_CHART))
        footerBinding.shareText.setText(R.string.quantity)
        footerBinding.setHasCustomOptions(selectedCustomProperties.isNotEmpty())
        // An empty object leaves the tailor-made box unchecked with its plain label.
        updateCustomVisibility(customArgsJson ?: JSONObject())
        refresh()
    }

    /** Recomputes the options still possible, the chosen SKU, price, stock and quantity. */
    private fun refresh() {
        // Does nothing until a product has been bound.
        val product = bean ?: return
        val skus = product.salesProperty.skusArr
        // An option stays enabled when it is tailor-made, or when some SKU in stock (and
        // fast-delivery under FASTSHIP) has this option together with the choices of every other
        // row.
        rows.forEachIndexed { r, row ->
            row.skuPropertyArr.forEach { child ->
                child.enabled = isTailorMade(child) || skus.any { sku ->
                    sku.stockQuantity > 0 && matches(sku, r, child.option.configurationId) &&
                        (filterType != FilterType.FASTSHIP || sku.fastDelivery == 0)
                }
            }
            // a choice that is no longer possible is dropped
            if (row.skuID >= 0 && row.skuPropertyArr.getOrNull(row.skuID)?.enabled != true) row.skuID = -1
        }
        // A SKU is selected only when every row has a choice; it is the first SKU whose options
        // agree with all of them.
        selectedSku = if (rows.all { it.skuID >= 0 }) skus.firstOrNull { matches(it, -1, null) } else null
        // A product without sales properties uses its first SKU.
        if (selectedSku == null && rows.isEmpty()) selectedSku = skus.firstOrNull()
        // With no SKU selected, the stock is the total of all SKUs; for example, SKUs with 2 and 3
        // in stock give 5.
        val stock = selectedSku?.stockQuantity ?: skus.sumOf { it.stockQuantity }
        val inStock = stock > 0
        // A stock of 0 leaves the quantity as it is, so the quantity is never lowered to 0.
        if (quantity > stock && stock > 0) quantity = stock
        mainBinding.setInStock(inStock)
        // A price set from outside replaces the computed total.
        mainBinding.setPriceText(price ?: MyApplication.getInstance().formatConvertedPrice(totalPrice()))
        val promotion = product.promotion.firstOrNull()
        // The struck-through product price appears only with a positive promotion price and no
        // outside price.
        if (price == null && promotion != null && promotion.promotionPrice > 0) {
            mainBinding.tvPrice.visibility = View.VISIBLE
            mainBinding.tvPrice.paintFlags = mainBinding.tvPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            mainBinding.tvPrice.text = MyApplication.getInstance().formatConvertedPrice(product.productPrice)
        } else {
            mainBinding.tvPrice.visibility = View.GONE
        }
        // The first colour row that has a choice supplies the picture.
        rows.firstOrNull { it.skuType == 1 && it.skuID >= 0 }?.let { row ->
            val url = row.skuPropertyArr[row.skuID].option.firstUrl
            if (url.isNotBlank()) mainBinding.setCurrency(url)
        }
        footerBinding.setShowStock(inStock)
        footerBinding.setShowPrice(!inStock)
        footerBinding.stockText.setText(R.string.PRODUCT_DETIAL_ARRIVAL_NOTICE)
        // The low-stock tip appears only for a selected SKU with 1 to 5 in stock.
        footerBinding.setShowTips(selectedSku != null && stock in 1..5)
        footerBinding.priceText.text = String.format(context.getString(R.string.PRODUCT_DETAIL_QTY_IN_STOCK), stock)
        // With no SKU selected the default of 1 applies, so the fast-delivery text stays empty.
        footerBinding.cartText.text = if ((selectedSku?.fastDelivery ?: 1) == 0)
            context.getString(R.string.fast_delivery) else ""
        footerBinding.addressText.text = if (selectedSku != null)
            String.format(context.getString(R.string.PRODUCT_DETAIL_QTY_IN_STOCK), stock) else ""
        footerBinding.tipText.text = quantity.toString()
        rowAdapter.notifyDataSetChanged()
    }

    /** True when the SKU has every chosen option, row skipRow excepted, and option (if given) in that row. */
    private fun matches(sku: SkuRow, skipRow: Int, option: String?): Boolean {
        rows.forEachIndexed { r, row ->
            val wanted = if (r == skipRow) option else row.skuPropertyArr.getOrNull(row.skuID)?.option?.configurationId
            if (wanted != null) {
                // The SKU's option for this row is found by the propertyId of the row's first
                // option.
                val own = sku.skuPropertyArr.firstOrNull { it.propertyId == row.skuPropertyArr.firstOrNull()?.propertyId }
                if (own != null && own.option.configurationId != wanted) return false
            }
        }
        return true
    }

    /**
     * A tailor-made option has a configurationValue equal to either of two fixed values, compared
     * ignoring case; a missing option is never tailor-made.
     */
    private fun isTailorMade(child: SkuOption?): Boolean {
        val value = child?.option?.configurationValue ?: return false
        return value.equals("custom", true) || value.equals("9392", true)
    }

    /**
     * True when any row has a tailor-made option chosen, or when measurements are present even
     * without such a choice.
     */
    private fun tailorMadeChosen(): Boolean {
        return rows.any { isTailorMade(it.skuPropertyArr.getOrNull(it.skuID)) } ||
            customArgsJson?.getJSONArray("customArgsArr")?.isNotEmpty() == true
    }

    /**
     * Example: productPrice 30 with promotion 25, a chosen option adding 2, a custom option at 5
     * and customPrice 10 with tailor-made gives 25 + 2 + 5 + 10 = 42.
     */
    private fun totalPrice(): Double {
        val product = bean ?: return 0.0
        val promotion = product.promotion.firstOrNull()
        // A promotion price replaces the product price only when it is above 0.
        var total = if (promotion != null && promotion.promotionPrice > 0) promotion.promotionPrice else product.productPrice
        rows.forEach { row -> total += row.skuPropertyArr.getOrNull(row.skuID)?.option?.salePriceValue ?: 0.0 }
        selectedCustomProperties.forEach { total += it.price }
        if (tailorMadeChosen()) total += product.customPrice
        return total
    }

    /**
     * Ignores disabled options. A second click on the chosen option deselects it, except a
     * tailor-made option, which stays chosen and reopens the measurements.
     */
    private fun onOptionClick(row: SkuRow, position: Int) {
        val child = row.skuPropertyArr.getOrNull(position) ?: return
        if (!child.enabled) return
        row.skuID = if (row.skuID == position && !isTailorMade(child)) -1 else position
        refresh()
        // Runs after refresh so the sheet already shows the new choice behind the measurements
        // dialog.
        if (isTailorMade(child) && row.skuID == position) openCustomSize()
    }

    private fun openCustomSize() {
        val id = productId ?: return
        // Each opening hands over the current measurements, so the dialog starts from the last
        // confirmed ones.
        val dialog = customSizeDialog ?: ProductBaseCallback(this, context).also { customSizeDialog = it }
        dialog.customJson = customArgsJson
        dialog.loadTemplateWithDevice(id)
    }

    private fun openTailorMade() {
        val id = productId ?: return
        val dialog = tailorMadeDialog ?: ProductInfoCallback(this, context).also { tailorMadeDialog = it }
        dialog.customJson = customArgsJson
        dialog.loadTemplate(id)
    }

    private fun openCustomOptions() {
        val product = bean ?: return
        // The dialog's selection is replaced by a copy of the current one, so unconfirmed changes
        // from a previous opening are dropped.
        val dialog = customOptionDialog ?: CustomOptionSelectListener(this, context).also { customOptionDialog = it }
        dialog.selectedList.clear()
        dialog.selectedList.addAll(selectedCustomProperties)
        dialog.showWithProperties(product.customPropertyArr)
    }

    /** The measurements confirmed in the tailor-made dialog ({unit, customArgsArr[{customKey, argsValue}]}). */
    fun setCustomArgs(arg: JSONObject) {
        // refresh then reprices the sheet, because tailorMadeChosen now sees the measurements.
        customArgsJson = arg
        refresh()
    }

    /** The custom options confirmed in SkuCustomDialog. */
    fun setCustomProperties(list: ArrayList<ProductDetailsBean.CustomPropertyArr>) {
        // The list is copied, so later changes to the dialog's list don't reach this sheet.
        selectedCustomProperties.clear()
        selectedCustomProperties.addAll(list)
        refresh()
    }

    /** Marks the tailor-made box chosen when the args carry measurements, with the surcharge in its label. */
    fun updateCustomVisibility(arg: JSONObject) {
        // The surcharge is added to the label only when measurements exist, the product is loaded
        // and customPrice is positive; otherwise the plain label is shown.
        val chosen = arg.getJSONArray("customArgsArr")?.isNotEmpty() == true
        footerBinding.setShowSizeChart(chosen)
        val label = context.getString(R.string.Tailor_Made)
        val product = bean
        footerBinding.sizeText.text = if (chosen && product != null && product.customPrice > 0)
            label + "(+" + MyApplication.getInstance().formatConvertedPrice(product.customPrice) + ")" else label
    }

    /**
     * Joins the moduleContent of every template module whose trimmed key equals either of two
     * keys, ignoring case. An empty result means no chart, which turns off size rows, the chart
     * title and showSizeChart.
     */
    private fun sizeChart(): String {
        val product = bean ?: return ""
        val html = StringBuilder()
        product.productModules.forEach { module ->
            module.templateModule.forEach {
                val key = it.moduleClassKey.trim()
                if (key.equals("size_tab02", true) || key.equals("size_tab05", true)) html.append(it.moduleContent)
            }
        }
        return html.toString()
    }

    private fun showSizeChart() {
        val html = sizeChart()
        if (html.isEmpty()) return
        // The chart is HTML text, loaded without a base URL into a WebView shown in a plain
        // dialog.
        val web = WebView(context)
        web.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        AlertDialog.Builder(context)
            .setTitle(R.string.PRODUCT_DETAIL_SEL_SIZE_CHART)
            .setView(web)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * The limit is the selected SKU's stock, else the product's maxStock, else 1, and the quantity
     * can't fall below 1. A limit of 0 or less leaves only that lower bound. For example, quantity
     * 3 with limit 3 ignores +1.
     */
    private fun changeQuantity(delta: Int) {
        val limit = selectedSku?.stockQuantity ?: bean?.salesProperty?.maxStock ?: 1
        val next = quantity + delta
        if (next < 1 || (limit > 0 && next > limit)) return
        quantity = next
        // Only the count text is updated; refresh isn't run, so the price shown doesn't change
        // with quantity.
        footerBinding.tipText.text = quantity.toString()
    }

    /**
     * The new filter can disable options and drop choices in refresh.
     */
    private fun setFilter(type: FilterType) {
        filterType = type
        mainBinding.setQuantity(type.ordinal)
        refresh()
    }

    /**
     * The layouts pass each click here, and the clicked view is matched by identity against the
     * bound views.
     */
    override fun onClick(v: View?) {
        when (v) {
            mainBinding.ivAction -> closeDialog()
            mainBinding.ivProduct, mainBinding.tvPriceText -> openProduct()
            mainBinding.tvFilterAll -> setFilter(FilterType.ALL)
            mainBinding.tvFilterFastShip -> setFilter(FilterType.FASTSHIP)
            mainBinding.tvFilterPromotion -> setFilter(FilterType.PROMOTION)
            mainBinding.tvSubmit -> submit()
            footerBinding.skuLayout -> openCustomOptions()
            footerBinding.sizeLayout -> openTailorMade()
            footerBinding.couponText -> changeQuantity(-1)
            footerBinding.reviewText -> changeQuantity(1)
            footerBinding.nameText -> showSizeChart()
            footerBinding.stockText -> openArrivalNotice()
        }
    }

    private fun openProduct() {
        val id = productId ?: return
        // Nothing happens when the sheet sits on the detail screen itself, so a second copy of
        // that screen isn't opened.
        if (context.javaClass.name == PRODUCT_DETAIL) return
        val intent = Intent().setClassName(context, PRODUCT_DETAIL)
        intent.putExtra("ProductId", id)
        // A context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        dismiss()
    }

    private fun openArrivalNotice() {
        val id = productId ?: return
        val intent = Intent().setClassName(context, ARRIVAL_NOTICE)
        intent.putExtra("productId", id)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Checks every choice, then adds the SKU to the cart (or changes the cart line). */
    private fun submit() {
        val product = bean ?: return
        if (mainBinding.getInStock() != true) {
            MessageToast.show(context, context.getString(R.string.SOLD_OUT))
            return
        }
        rows.firstOrNull { it.skuID < 0 }?.let {
            MessageToast.show(context, context.getString(R.string.Please_select) + it.skuCode)
            return
        }
        if (rows.any { isTailorMade(it.skuPropertyArr.getOrNull(it.skuID)) } &&
            customArgsJson?.getJSONArray("customArgsArr")?.isNotEmpty() != true) {
            openCustomSize()
            return
        }
        // Returns silently when every row is chosen but no SKU has that combination.
        val sku = selectedSku ?: return
        val app = MyApplication.getInstance()
        val params = ApiParams()
        val inventory = JSONArray()
        // One entry per row, in row order; every skuID is valid here because the unchosen-row
        // check has already passed.
        rows.forEach { row ->
            val child = row.skuPropertyArr[row.skuID]
            val vo = JSONObject()
            vo.put("propertyId", child.propertyId)
            vo.put("configurationId", child.option.configurationId)
            vo.put("propertyValue", child.option.configurationValue)
            inventory.add(vo)
        }
        val customIds = selectedCustomProperties.joinToString(",") { it.customIdentId.toString() }
        // A subclass that returns true gets the choice instead of the cart, and the sheet closes
        // without a request.
        if (onSkuChosen(inventory, if (tailorMadeChosen()) customArgsJson else null, customIds)) {
            dismiss()
            return
        }
        params.put("productId", product.productId)
        params.put("skuId", sku.skuID)
        params.put("buyNum", quantity)
        params.put("inventoryPropertyArr", inventory.toJSONString())
        // Measurements are sent only while tailor-made is chosen, even if some are still kept from
        // earlier.
        customArgsJson?.let { if (tailorMadeChosen()) params.put("customArgs", it.toJSONString()) }
        if (selectedCustomProperties.isNotEmpty()) {
            params.put("customPropertyIds", customIds)
        }
        if (!giftId.isNullOrBlank()) params.put("giftId", giftId)
        source?.let { params.put("source", it) }
        if (app.isLoggedIn) params.put("memberId", app.memberId)
        params.put("cookieId", AppUtils.getCookieId(context))
        params.put("websiteId", app.websiteId)
        params.put("websiteIdLastView", 1)
        params.put("languageCode", app.language.lang)
        params.put("countryCode", app.language.shortName)
        params.put("priceUnit", app.currency.currencyName)
        params.put("expressType", "0")
        params.put("coupon", "")
        params.put("deviceType", "4")
        val service = RetrofitClient.getInstance().createService()
        // With no cartId a new line is added; otherwise that cart line is changed.
        val call = if (cartId == null) service.addGoods(params) else {
            params.put("cartId", cartId)
            service.modifyGoods(params)
        }
        mainBinding.setIsSale(true)
        disposables.add(
            call.compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ApiCallback() {
                    override fun onSuccess(data: JSONObject) {
                        mainBinding.setIsSale(false)
                        // The cache request runs before dismiss but isn't added to disposables, so
                        // closing the sheet doesn't cancel it.
                        saveCustomCache()
                        // Both tags are posted with an empty payload, so subscribers only learn
                        // that the bag changed.
                        EventBus.getDefault().post(Any(), "ADD_GOODS_REFRESH_BAG")
                        EventBus.getDefault().post(Any(), "REFRESH_BUG_NUM")
                        dismiss()
                        // Runs after dismiss, so subclasses must not expect the sheet to be
                        // visible.
                        showSuccessToast()
                    }

                    override fun onFailure(exception: HttpException) {
                        mainBinding.setIsSale(false)
                        MessageToast.show(context, exception.displayMessage ?: context.getString(R.string.FAILED))
                    }
                })
        )
    }

    /** Keeps the measurements and custom options just used, offered again by the next tailor-made dialog. */
    private fun saveCustomCache() {
        val args = customArgsJson?.getJSONArray("customArgsArr")
        // Nothing is sent when there are neither measurements nor custom options.
        if (args.isNullOrEmpty() && selectedCustomProperties.isEmpty()) return
        val app = MyApplication.getInstance()
        val params = ApiParams()
        params.put("lang", app.language.lang)
        params.put("cookieId", AppUtils.getCookieId(context))
        params.put("websiteId", "1")
        params.put("memberId", app.memberId)
        // A missing unit or array is sent as "" and "[]" respectively.
        params.put("unit", customArgsJson?.getString("unit") ?: "")
        params.put("argument2Vos", args?.toJSONString() ?: "[]")
        params.put("custIds", selectedCustomProperties.joinToString(",") { it.customIdentId.toString() })
        RetrofitClient.getInstance().createService().putCustomInfo(params)
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(NoopHttpCallback())
    }

    /**
     * The choice is complete (options as [{propertyId, configurationId, propertyValue}], measurements,
     * csv custom option ids); a subclass that takes it over returns true and nothing is added to the
     * cart here.
     */
    protected open fun onSkuChosen(inventory: JSONArray, customArgs: JSONObject?, customIds: String): Boolean {
        // By default the choice goes on to the cart request.
        return false
    }

    /** After a successful add; the sheet is already closed. */
    open fun showSuccessToast() {
        // The text depends on whether a line was added or changed.
        MessageToast.showSuccess(context, context.getString(
            if (cartId == null) R.string.added_to_bag else R.string.SUCCESSED))
    }

    /**
     * Subclasses can replace what the close button does.
     */
    open fun closeDialog() {
        dismiss()
    }

    /**
     * Clearing, rather than disposing, cancels pending requests so their callbacks never touch a
     * closed sheet, and it leaves the container usable for the next showForProduct.
     */
    override fun dismiss() {
        super.dismiss()
        disposables.clear()
    }

    companion object {
        /**
         * Screens are started by class name, through setClassName.
         */
        private const val PRODUCT_DETAIL = "com.talvero.store.activity.product.ProductDetailActivity"
        private const val ARRIVAL_NOTICE = "com.talvero.store.activity.ProductArrivalNoticeActivity"
    }
}
