/*
 * Shows a bottom-anchored list of custom product options that the user can select several of at
 * once. Each tap toggles an item in selectedList and redraws every row, because each row's state
 * depends on the whole selection. showWithProperties loads the list and notes the first index of
 * each category. If nothing is selected, it asks the server for custom options saved earlier. When
 * that reply has ids, a ConfirmDialog asks whether to reuse them, and on confirm the matching
 * options join the selection. The confirm view passes selectedList to confirmSelection, and the
 * close views call closeDialog.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.CheckableItemBinding
import app.binding.ProductDetailBinding
import app.util.AppUtils
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.LangStore
import com.talvero.store.base.MyApplication
import com.talvero.store.data.ApiParams
import com.talvero.store.model.CacheCustomModel
import com.talvero.store.model.ProductDetailsBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.dialog.ConfirmDialog
import decoration.DividerItemDecoration
import network.RetrofitClient
import network.RxSchedulers

abstract class SkuCustomDialog(context: Context):Dialog(context, R.style.translucentDialog),
    View.OnClickListener
{
    private var customProperties: List<ProductDetailsBean.CustomPropertyArr>? = null
    private lateinit var binding:CheckableItemBinding
    private lateinit var adapter:HeaderFooterAdapter<ProductDetailsBean.CustomPropertyArr>

    // Maps each category name to the index of its first option in the current list;
    // showWithProperties fills it.
    val categoryPositions = HashMap<String?,Int>()
    // Holds the options the user has selected; the same list object is passed to confirmSelection.
    var selectedList = ArrayList<ProductDetailsBean.CustomPropertyArr>()

    var tipsDialog:ConfirmDialog? = null
    // Holds the saved options from the last fetch, and only until the dialog is dismissed.
    var cacheModel:CacheCustomModel? = null
    init {
        binding = DataBindingUtil.inflate<CheckableItemBinding>(layoutInflater,R.layout.layout_dialog_product_sku_custom_option,null,false)
            .also { it.setModel(this) }
            .also { it.setChecked(true) }

            setCanceledOnTouchOutside(false)
            setCancelable(true)
            setContentView(binding.root)
            window?.let {
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                it.setGravity(Gravity.BOTTOM)
                val point = Point()
                it.windowManager.defaultDisplay.getSize(point)
            }

        adapter = object : HeaderFooterAdapter<ProductDetailsBean.CustomPropertyArr>(R.layout.layout_item_product_sku_custom_option,null){
            override fun convertItem(
                holder: CommonViewHolder?,
                data: ProductDetailsBean.CustomPropertyArr?,
                position: Int
            ) {
                val bidning = DataBindingUtil.getBinding<ProductDetailBinding>(holder?.itemView!!)
                bidning?.setProperty(data)
                // True only when this row is the first of its category; for categories A, A, B
                // only rows 0 and 2 get true.
                bidning?.setLoading(categoryPositions[data?.customCategory?.categoryName]?.let {
                    it == position
                } ?: false)
                // False when any selected option lists this row's id in its comma-separated
                // customMutexIds; a selected item with "3,7" makes row 7 false.
                bidning?.setVisible(selectedList.filter { it.customMutexIds.split(",").contains("${data?.customIdentId}") }.size == 0)
                bidning?.setEnabled(selectedList.contains(data))
                bidning?.actionText?.setText(MyApplication.getInstance().formatConvertedPrice(data?.price?:0.0))
                bidning?.executePendingBindings()
            }
        }
        binding.itemRecyclerView.addItemDecoration(DividerItemDecoration(context,1))
        binding.itemRecyclerView.adapter = adapter
        adapter.setItemClickListener { view, position ->
            val item = adapter.getItem(position)
            // Tapping a selected option removes it, and tapping any other option adds it.
            if(selectedList.contains(item))
                selectedList.remove(item)
            else
                selectedList.add(item)
            // Every row is redrawn, not just the tapped one, since selecting one option can change
            // the mutex state of others.
            adapter.notifyDataSetChanged()
        }
        tipsDialog = ConfirmDialog(context)
        tipsDialog?.setMessage(
            if (LangStore.translations["KEYNAME_1660271006c1"] != null)
                LangStore.translations["KEYNAME_1660271006c1"]!! as String
            else
                "Whether to use the original size and sync?"
        )
        // Restore the cached custom options into the current selection
        tipsDialog!!.setConfirmListener {
            tipsDialog!!.dismiss()
            // Each saved id string is turned into an Int and matched against customIdentId, so
            // only options still in the current list are selected.
            cacheModel?.custIds?.forEach {
                val id = it.toInt()
                customProperties?.forEach {
                    if (it.customIdentId == id)
                        selectedList.add(it)
                }
            }
            // Reloading the items redraws the rows with the restored selection.
            adapter.setItems(customProperties)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_close,
            R.id.tv_title->{
                closeDialog()
            }
            R.id.tv_enter->{
                confirmSelection(selectedList)
            }
        }
    }

    // Clearing cacheModel here means saved data from an earlier showing is never reused.
    override fun dismiss() {
        super.dismiss()
        cacheModel = null
    }

    open fun closeDialog(){
        dismiss()
    }

    open fun confirmSelection(selectList: ArrayList<ProductDetailsBean.CustomPropertyArr>){
        dismiss()
    }

    // Sends the language, cookie id, fixed website id "1" and member id; the reply is handled on
    // the schedulers set by RxSchedulers.applySchedulers.
    fun fetchCustomOptions(){
        val params = ApiParams()
        params.put("lang",MyApplication.getInstance().language.lang)
        params.put("cookieId",AppUtils.getCookieId(context))
        params.put("websiteId","1")
        params.put("memberId",MyApplication.getInstance().memberId)

        RetrofitClient.getInstance().createService()
            .getCustomInfo(params)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ApiCallback(){
                override fun onSuccess(response: JSONObject?) {
                    response?.let {
                        it.getJSONObject("info")?.let {
                            JSON.toJavaObject(it,CacheCustomModel::class.java)?.let {
                                // The prompt only appears when the saved data has at least one id;
                                // an empty or missing list leaves the dialog as it is.
                                if((it.custIds?.size ?: 0) > 0){
                                    cacheModel = it
                                    tipsDialog!!.show()
                                }
                            }
                        }
                    }
                }

                // Failed requests are ignored, so the dialog stays open with nothing restored.
                override fun onError(error: HttpException?) {
                }

            })
    }

    fun showWithProperties(mList:List<ProductDetailsBean.CustomPropertyArr>){
        // The dialog is shown before the list is loaded, so the fetch below always runs while it
        // is visible.
        show()
        adapter.getItems()?.let {
            // The list comparison is by content, so reopening with an equal list keeps the earlier
            // selection and category indexes.
            if(it.size > 0 && mList != it){
                categoryPositions.clear()
                selectedList.clear()
            }
        }
        // Remember the first position of each category
        mList.forEachIndexed { index, customPropertyArr ->
            if(!categoryPositions.containsKey(customPropertyArr.customCategory.categoryName))
                categoryPositions[customPropertyArr.customCategory.categoryName] = index
        }
        adapter.items = mList
        customProperties = mList
        // The server is only asked for saved options when the user has nothing selected, so
        // restoring never mixes with a manual choice.
        if(selectedList.size == 0){
            fetchCustomOptions()
        }
    }
}
