/*
 * Bottom-sheet dialog that lets a shopper fill in a product's custom parameters (lengths, weights,
 * text, numbers and option chips), checks them, and hands the result on as JSON. A caller may set
 * customJson with earlier answers, then calls loadTemplate or loadTemplateWithDevice. Each of
 * these opens the dialog, fetches the product's template, copies earlier answers into parameters
 * with a matching customKey, and binds the parameters to mAdapter. The with-device path also
 * fetches the user's last saved sizes when there are no earlier answers, and offers them through
 * confirmDialog. binding.loading is the shared cm/kg versus inch/lb flag, read by row binding, the
 * unit buttons and validation; tv_enter validates every row, stores the built JSON in customJson
 * and passes it to onSubmit, while dismiss resets per-template state.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.android.flexbox.FlexboxLayoutManager
import com.talvero.store.R
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.LangStore
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.CacheCustomModel
import com.talvero.store.model.ProductSkuTailorMadeBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.dialog.ConfirmDialog

import app.util.AppUtils
import app.util.TextFormatter

import callback.ApiCallback

import io.reactivex.disposables.CompositeDisposable

import app.binding.ProgressListBinding
import app.binding.TailorMadeBinding2
import app.binding.TailorMadeSkuBinding
import app.binding.VisibleTitleBinding

import network.RetrofitClient
import network.RxSchedulers

import org.jsoup.helper.StringUtil

/**
 * Subclasses receive results through onSubmit and onCancel, which both dismiss by default.
 */
abstract class ProductSkuTailorMadeDialog (context: Context):  Dialog(context, R.style.translucentDialog), View.OnClickListener {

    val binding: ProgressListBinding
    val footerBinding: TailorMadeSkuBinding
    lateinit var mAdapter: HeaderFooterAdapter<ProductSkuTailorMadeBean.CustomParametersArr>

    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Answers from the last passing submit, or set by the caller. show() reads its "unit" string,
     * and each template load copies its "customArgsArr" customKey/argsValue pairs into the
     * parameters. dismiss keeps it, so reopening restores the answers.
     */
    var customJson: JSONObject? = null//定制参数
    /**
     * The user's last saved sizes from loadCacheCustomModel. They are held until the sync prompt
     * is confirmed or dismiss clears them.
     */
    var cacheCustomModel: CacheCustomModel? = null
    /**
     * The last loaded template, whose customParametersArr is the list passed to mAdapter.items.
     * The row binder reads it for the last-row check, and the sync prompt writes into it.
     */
    var productBean: ProductSkuTailorMadeBean? = null//模板
    var confirmDialog: ConfirmDialog? = null
        private set
    /**
     * Set true by loadTemplate and reset by dismiss. It makes rows editable and enables
     * capital-only input for unit 3; loadTemplateWithDevice leaves it unchanged.
     */
    private var requesting = false

    /**
     * 单位是否是cm 默认是
     */
    private var useCm = true

    init {

        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.layout_dialog_product_sku_tailor_made,
            null,
            false
        )
        footerBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.layout_footer_tailor_made,
            null,
            false
        )
        // Passes this dialog, which is also the OnClickListener, to the layout binding.
        binding.setListState(this)
        footerBinding.setTailorMadeSku(ProductSkuTailorMadeBean())
        // binding.loading doubles as the unit flag: true means cm and kg, false means inch and lb.
        // It starts from useCm, which is true.
        binding.loading = useCm
        // Taps outside don't close the sheet, but the back key does.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        setContentView(binding.root)
        // The window is full width and pinned to the bottom of the screen.
        window?.run {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }

        // Binds one custom parameter per row. It runs again for every row after a unit toggle, and
        // for one row after an option is tapped.
        mAdapter = object :
            HeaderFooterAdapter<ProductSkuTailorMadeBean.CustomParametersArr>(R.layout.layout_item_product_sku_tailor_made, null) {

            override fun convertItem(
                holder: CommonViewHolder?,
                arr: ProductSkuTailorMadeBean.CustomParametersArr?,
                i: Int
            ) {
                val itemBinding: TailorMadeBinding2? = DataBindingUtil.bind(holder?.itemView!!)
                itemBinding?.setCustomParameters(arr)
                // Rows are editable only while requesting is true. The hint set next is a letter
                // label built from 65 + i, so position 0 gives "A. " and position 2 gives "C. ".
                itemBinding?.setEditable(this@ProductSkuTailorMadeDialog.requesting)


                //提示
                itemBinding?.setHint(
                    (65 + i).toChar().toString() + ". ")


                //单位
                if (arr?.parameterUnit == 1 || arr?.parameterUnit == 2) {
                    // Unit 1 (length) and unit 2 (weight) rows get a label from
                    // TextFormatter.unitLabel for the current flag; its second argument is true
                    // only for unit 2. All other rows get an empty label.
                    itemBinding?.setContent(TextFormatter.unitLabel(
                        this@ProductSkuTailorMadeDialog.binding.loading!!,
                        arr.parameterUnit == 2
                    ))
                } else {
                    itemBinding?.setContent("")
                }

                //输入框
                itemBinding?.inputText?.run {

                    //英文字母 大写
                    if (this@ProductSkuTailorMadeDialog.requesting && arr?.parameterUnit == 3) {
                        // Unit 3 input is forced to capitals, and only while requesting is true.
                        filters = arrayOf<InputFilter>(InputFilter.AllCaps())
                    }


                    // The placeholder shows the allowed range. In cm/kg mode minValue and maxValue
                    // are shown as stored; in inch/lb mode they go through TextFormatter.toInches
                    // or toPounds. Unit 5 always shows the raw bounds, and every other unit shows
                    // the parameter name.
                    if (arr?.parameterUnit == 1 || arr?.parameterUnit == 2) {
                        //如果是输入框的SKU,则显示长度设置范围
                        if (this@ProductSkuTailorMadeDialog.binding.loading!!) {
                            hint = "${arr.minValue}-${arr.maxValue}"
                        } else {
                            if (arr.parameterUnit == 1) {
                                hint =
                                    "${TextFormatter.toInches(arr.minValue)}-${TextFormatter.toInches(
                                        arr.maxValue
                                    )}"
                            } else {
                                hint =
                                    "${TextFormatter.toPounds(arr.minValue)}-${TextFormatter.toPounds(
                                        arr.maxValue
                                    )}"
                            }
                        }
                    } else if (arr?.parameterUnit == 5) {
                        //如果是数字输入框的SKU，则显示数字设置的最大、小值
                        hint = "${arr.minValue}-${arr.maxValue}"
                    } else {
                        hint = arr?.parameterName
                    }
                }

                //分割线（初始值）
                var divide = if (arr?.parameterDesc?.isEmpty() == true) {
                    //描述为空，显示图片
                    arr.parameterPicture.isNotEmpty()
                } else {
                    //描述不为空
                    true
                }
                //最后一个item分割线不显示
                divide =
                    if (this@ProductSkuTailorMadeDialog.productBean?.customParametersArr?.size == i + 1) {
                        false
                    } else {
                        //其他的
                        divide
                    }
                // The divider shows under a row that has a description, or that has no description
                // but has a picture. It is always hidden on the row where i + 1 equals the
                // template's parameter count; for example, with 3 parameters, i = 2 hides it.
                itemBinding?.divider?.visibility = if (!divide) View.GONE else View.VISIBLE

                //可选项以border按钮的形式
                if (arr?.optionArr?.size!! > 0) {
                    // Option parameters get their choices as a nested list. FlexboxLayoutManager
                    // lays them out, so the chips wrap across lines.
                    val adapter = object : HeaderFooterAdapter<ProductSkuTailorMadeBean.CustomParametersArr.OptionArr>(R.layout.layout_item_text_border, arr.optionArr) {

                        override fun convertItem(
                            holder: CommonViewHolder?,
                            option: ProductSkuTailorMadeBean.CustomParametersArr.OptionArr?,
                            i: Int
                        ) {
                            val optionBinding: VisibleTitleBinding? = DataBindingUtil.bind(holder?.itemView!!)
                            optionBinding?.setTitle(option?.optionName)
                            // A chip is marked when its optionKey appears in the comma-separated
                            // parameterContent. For example, content "S,M" marks the S and M
                            // chips.
                            optionBinding?.setVisible(arr.parameterContent.split(",").toMutableList()
                                .contains(option?.optionKey.toString()))
                            optionBinding?.executePendingBindings()
                        }
                    }

                    itemBinding?.parameterList?.layoutManager = FlexboxLayoutManager(context)
                    itemBinding?.parameterList?.adapter = adapter

                    // A tap writes into parameterContent. Blank content simply takes the tapped
                    // key. For parameterType 4 the key is toggled in the comma list: with "S,M",
                    // tapping M gives "S" and tapping L gives "S,M,L". Any other type replaces the
                    // content, so only one chip stays marked. The outer row i is then rebound to
                    // redraw its chips.
                    adapter.setItemClickListener { view, position ->
                        if (arr.parameterContent.isBlank()) {
                            arr.parameterContent = adapter.getItem(position)!!.optionKey
                        } else {
                            if (arr.parameterType == 4) {
                                val selectList = arr.parameterContent.split(",").toMutableList()
                                adapter.getItem(position)?.optionKey?.let { optionKey ->
                                    if (selectList.contains(optionKey)) {
                                        selectList.remove(optionKey)
                                    } else {
                                        selectList.add(optionKey)
                                    }
                                }
                                arr.parameterContent = StringUtil.join(selectList, ",")
                            } else {
                                arr.parameterContent = adapter.getItem(position)!!.optionKey
                            }
                        }
                        this@ProductSkuTailorMadeDialog.mAdapter.notifyItemChanged(i)
                    }
                }

                itemBinding?.executePendingBindings()
            }
        }

        binding.recyclerView.adapter = mAdapter
        // footerBinding's view becomes the adapter's header view. It stays bound to an empty bean
        // until a template arrives.
        mAdapter.addHeaderView(footerBinding.root)


        // 选择同步尺寸
        confirmDialog = ConfirmDialog(context)
        // This prompt is shown by loadCacheCustomModel when saved sizes exist. Confirming applies
        // the saved unit and values to the loaded template.
        confirmDialog?.run {
            setMessage(LangStore.lookup("KEYNAME_1660271006c1", "Whether to use the original size and sync?"))
            setConfirmListener {
                this@ProductSkuTailorMadeDialog.confirmDialog!!.dismiss()
                // The saved unit, compared with "cm" ignoring case, replaces the unit flag. A null
                // unit keeps the current flag.
                cacheCustomModel?.run {
                    unit?.let {
                        useCm = it.equals("cm", true)
                        binding.loading = useCm
                    }

                }
                //处理 定制尺寸信息
                cacheCustomModel?.argument2Vos?.forEach {
                    // Each saved entry is a JSON string. Its argsValue goes into every parameter
                    // whose customKey matches, ignoring case. An entry that throws is skipped, and
                    // the remaining entries still apply.
                    try {
                        JSON.parseObject(it).run {
                        productBean?.customParametersArr?.forEach{
                            if(it.parameterKey.equals( getString("customKey"),true)){
                                getString("argsValue").apply {
                                    it.parameterContent =this
                                }
                            }
                        }
                        }
                    }catch ( e:Exception){

                    }
                }

                // Setting the items again rebinds the rows with the synced values and unit.
                mAdapter.items = productBean?.customParametersArr
                footerBinding.setTailorMadeSku(productBean)
            }
        }




    }

    /**
     * Opens the dialog with rows editable, then requests the product template for the current
     * language and website. On success, the parameters are pre-filled from customJson and shown;
     * on failure, only the loading indicator is hidden. The request is held in disposables, so
     * dismiss cancels it.
     */
    fun loadTemplate(productId: String) {

        requesting = true
        // show() runs before the request is made, so the unit is restored from customJson before
        // any rows arrive.
        show()

        binding.container.visibility = View.GONE
        val params = ApiParams()
        params.put("languageCode", MyApplication.getInstance().getCurrentLanguage().lang)
        params.put("productId", productId)
        params.put("websiteId", MyApplication.getInstance().getWebsiteId())



        disposables.add(
            RetrofitClient.getInstance().createService().getCustomParameters(params)
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ApiCallback() {
                override fun onFailure(e: HttpException?) {
                    binding.loadingIndicator.visibility = View.GONE
                }


                override fun onSuccess(`object`: JSONObject?) {

                    binding.loadingIndicator.visibility = View.GONE

                    `object`?.run {
                        getJSONObject("productCustomTemplate")?.run {
                            JSON.toJavaObject(this, ProductSkuTailorMadeBean::class.java)?.run {
                                if (templateName.isBlank().not()) binding.emptyView.text =
                                    this.templateName

                                //定制数据
                                customParametersArr.forEach { arr ->
                                    customJson?.getJSONArray("customArgsArr")?.forEach {
                                        (it as JSONObject).run {
                                            // Earlier answers are matched by customKey, ignoring
                                            // case. argsValue is copied unchanged, so for option
                                            // rows it must already be an option key.
                                            if(arr.parameterKey.equals(getString("customKey"),true)){
                                                arr.parameterContent = getString("argsValue")
                                            }
                                        }

                                    }
                                }

                                mAdapter.items = customParametersArr
                                footerBinding.setTailorMadeSku(this)
                                // productBean keeps this template for the sync prompt and the
                                // divider check until dismiss clears it.
                                this@ProductSkuTailorMadeDialog.productBean =
                                    this

                            }
                        }
                    }
                }
            })
        )
    }


    /**
     * Default action for the close and title views. Subclasses may override it.
     */
    open fun onCancel() {
        dismiss()
    }

    /**
     * Receives the validated answers from tv_enter after customJson has been updated. By default
     * it only dismisses.
     */
    open fun onSubmit(json: JSONObject) {
        dismiss()
    }

    /**
     * Clears state tied to one template and disposes the requests held in disposables, so their
     * late replies don't reach this dialog. customJson is kept for the next opening.
     */
    override fun dismiss() {
        super.dismiss()
        cacheCustomModel = null
        productBean = null
        requesting = false
        disposables.clear()
    }

    /**
     * Each opening scrolls back to the first row. When customJson holds a unit, it also restores
     * the cm/inch choice from that unit, ignoring case.
     */
    override fun show() {
        super.show()
        if (binding.recyclerView.layoutManager != null) {
            binding.recyclerView.layoutManager!!.scrollToPosition(0)
        }

        customJson?.getString("unit")?.run {
            useCm = equals("cm", true)
            binding.loading = useCm
        }
    }


    /**
     * Works like loadTemplate, but calls the size endpoint with deviceType "4" and doesn't set
     * requesting. Option answers here arrive as option names and are mapped back to option keys.
     */
    fun loadTemplateWithDevice(productId: String) {
        show()
        val params = ApiParams()
        params.put("languageCode", MyApplication.getInstance().getCurrentLanguage().lang)
        params.put("productId", productId)
        params.put("websiteId", MyApplication.getInstance().getWebsiteId())
        params.put("deviceType", "4")

        disposables.add(
            RetrofitClient.getInstance().createService()
                .getCustomParametersWithSize(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ApiCallback() {
                    override fun onFailure(e: HttpException?) {
                        binding.loadingIndicator.visibility = View.GONE
                    }

                    override fun onSuccess(`object`: JSONObject?) {
                        binding.loadingIndicator.visibility = View.GONE

                        `object`?.run {
                            getJSONObject("productCustomTemplate")?.run {
                                JSON.toJavaObject(
                                    this,
                                    ProductSkuTailorMadeBean::class.java
                                )?.run {

                                    //定制数据
                                    customParametersArr.forEach { arr ->
                                        customJson?.getJSONArray("customArgsArr")?.forEach {
                                            (it as JSONObject).run {
                                                // For option rows, the saved value is matched
                                                // against optionName and stored as that option's
                                                // optionKey. If no name matches and the content is
                                                // still empty, the raw value is kept. For example,
                                                // option key "2" with name "M" and argsValue "M"
                                                // gives content "2".
                                                if(arr.parameterKey.equals(getString("customKey"),true)){
                                                    //非选择项
                                                        if(arr.optionArr.isEmpty()){
                                                            arr.parameterContent =  getString("argsValue")
                                                         }else{
                                                            //解析选中项
                                                            arr.optionArr.forEach { option ->
                                                                if(option.optionName.equals(getString("argsValue"))){
                                                                    arr.parameterContent=option.optionKey
                                                                }
                                                            }

                                                            //选中项没有找到
                                                            if ( arr.parameterContent.isEmpty()){
                                                                arr.parameterContent =  getString("argsValue")
                                                            }
                                                        }
                                                }
                                            }

                                        }

                                    }

                                    mAdapter.items = customParametersArr
                                    footerBinding.setTailorMadeSku(this)
                                    this@ProductSkuTailorMadeDialog.productBean =
                                        this

                                }
                            }
                        }

                        // Only when there are no earlier answers does it fall back to the user's
                        // saved sizes, which may open the sync prompt.
                        if (customJson?.size == 0 || customJson == null) {
                            loadCacheCustomModel()
                        }
                    }
                })
        )


    }


    /**
     * 加载用户上次定制的尺寸
     */
    fun loadCacheCustomModel() {
        // Asks for the user's last saved sizes by cookie and member id. Only a reply whose info
        // has at least one argument2Vos entry is kept and offered through confirmDialog; empty or
        // failed replies do nothing.
        val params = ApiParams()
        params.put("lang", MyApplication.getInstance().getCurrentLanguage().lang)
        params.put("cookieId", AppUtils.getCookieId(context))
        params.put("websiteId", "1")
        params.put("memberId", MyApplication.getInstance().getMemberId())
        RetrofitClient.getInstance().createService().getCustomInfo(params)
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ApiCallback() {
                override fun onFailure(e: HttpException?) {
                }

                override fun onSuccess(`object`: JSONObject?) {
                    `object`?.run {
                        getJSONObject("info")?.run {
                            JSON.toJavaObject(
                                this,
                                CacheCustomModel::class.java
                            )?.run {
                                val arg2Size = argument2Vos?.size ?: 0
                                if (arg2Size > 0) {
                                    // 同步尺寸
                                    cacheCustomModel = this
                                    confirmDialog!!.show()
                                }
                            }
                        }
                    }

                }

            })

    }


    /**
     * Close and title cancel, the two unit pairs switch the flag, and tv_enter validates and
     * submits.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.iv_close, R.id.tv_title -> {
                onCancel()
            }
            // Switching units only flips the flag and redraws every row. Entered values stay as
            // typed and are not converted.
            R.id.iv_cm, R.id.tv_cm -> {
                if (!binding.loading!!) {
                    binding.loading = true
                    mAdapter.notifyDataSetChanged()
                }
            }

            R.id.iv_inch, R.id.tv_inch
            -> {
                if (binding.loading!!) {
                    binding.loading = false
                    mAdapter.notifyDataSetChanged()
                }

            }

            // Walks the rows in order and stops at the first failing check, showing a toast and
            // returning without calling onSubmit or changing customJson. The unit label comes from
            // the flag at submit time.
            R.id.tv_enter -> {
                val jsonObject = JSONObject()
                jsonObject.put("unit", TextFormatter.unitLabel(binding.loading!!))
                val customArgsArr = JSONArray()


                // Here isRequire == 0 marks a required row. Blank content shows a prompt, worded
                // for input on parameterType 1 and for selection otherwise, then scrolls to that
                // row.
                mAdapter.data.forEachIndexed { index, item ->
                    if (item.isRequire == 0 && item.parameterContent.isNullOrBlank()) {
                        //“请选择”类型的提示语操作：（选择框）前缀“Please select+name”
                        // 输入框的提示语操作一直是 Please input + name
                        if (item.parameterType == 1) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.PLEASE_INPUT, item.parameterName),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                context,
                                context.getString(R.string.Please_select) + item.parameterName,
                                Toast.LENGTH_SHORT
                            ).show()

                        }
                        binding.recyclerView.scrollToPosition(index)
                        return
                    }


                    //如果是输入框，则验证最大值 maxValue
                    var parameterNum = 0
                    // Content that is not a whole number, such as "12.5" or text, leaves
                    // parameterNum at 0 for the unit 5 check below.
                    try {
                        parameterNum = item.parameterContent.toInt()
                    } catch (e: Exception) {

                    }
                    // Unit 5 numbers are checked only against the upper bound. For example,
                    // maxValue "10" with content "12" shows the range and stops.
                    if (item.parameterType == 1 && item.parameterUnit == 5 && parameterNum > item.maxValue.toInt()) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.PLEASE_INPUT, "${item.minValue}-${item.maxValue}"),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    //如果是输入框，则验证最大长度 maxValue
                    if (item.parameterType == 1 && item.parameterUnit == 3 && item.parameterContent.length > item.maxValue.toInt()) {
                        // Unit 3 text longer than maxValue characters is rejected. The message
                        // shows both bounds as decimals.
                        Toast.makeText(
                            context,
                            String.format(
                                context.getString(R.string.Input_error_length),
                                item.minValue.toDouble(),
                                item.maxValue.toDouble()
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }

                    // 验证cm 和 克的范围
                    var inputError = false
                    //验证输入框,且数值类型的
                    var min:String? = null
                    // Length (unit 1) and weight (unit 2) bounds are stored in cm and kg, and are
                    // converted to the shown unit before the check. Bounds that can't be parsed
                    // count as 0.0. min holds the unit word for the message, not a bound.
                    if (item.parameterType == 1 && (item.parameterUnit == 1 || item.parameterUnit == 2) ) {
                        //尺寸
                        var min2 = 0.0
                        try {
                            min2 = item.minValue.toDouble()
                        } catch (e: Exception) {
                        }
                        var max2 = 0.0
                        try {
                            max2 = item.maxValue.toDouble()
                        } catch (e: Exception) {
                        }


                        // For example, bounds 50-120 in inch mode become about 19.69-47.24. For
                        // weight, 40-100 in lb mode become about 88.18-220.46.
                        if (item.parameterUnit == 1) {
                            if (binding.loading!!) {
                                //cm 
                                min = "cm"
                            } else {
                                // inch
                                min2 = min2 / 2.54
                                max2 = max2 / 2.54
                                min = "inch"
                            }
                        } else {
                            // Set here for non-length rows, and overwritten just below for weight
                            // rows.
                            min = ""
                        }
                        if (item.parameterUnit == 2) {
                            if (binding.loading!!) {
                                //kg
                                min = "kg"
                            } else {
                                //lb
                                min2 = min2 * 2.2046226
                                max2 = max2 * 2.2046226
                                min =   "lb"
                            }
                        }
                        //提交判断范围是否合法
                        inputError = !item.parameterContent.isNullOrBlank() && (item.parameterContent.toDoubleOrNull() ?: 0.0).run {
                            // Blank content never fails this check. Non-numeric content counts as
                            // 0.0, so it fails whenever the lower bound is above zero.
                            this > max2 || this < min2
                        }
                        if (inputError) {
                            // The format takes the lower bound, unit word, upper bound and unit
                            // word in that order. The parameter name is put in front.
                            val rangeMessage = String.format(
                                context.getString(R.string.PRODUCT_DETAIL_CUSTOM_INPUT_OUT_OF_RANGE),
                                min2, min, max2, min
                            )
                            Toast.makeText(
                                context,
                                item.parameterName + " " + rangeMessage,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }
                    if (inputError) return
                    // The content is stored as typed, in whichever unit was shown; the top-level
                    // "unit" field tells which.
                    val json = JSONObject()
                    json.put("customKey", item.parameterKey)
                    json.put("argsValue", item.parameterContent)
                    customArgsArr.add(json)
                    // The same array is put on every pass, so the object always refers to the
                    // array built so far.
                    jsonObject.put("customArgsArr", customArgsArr)
                }

                // Saved only after every row has passed, so show() and the next template load
                // reuse these answers.
                customJson = jsonObject

                onSubmit(jsonObject)
            }
        }
    }
}
