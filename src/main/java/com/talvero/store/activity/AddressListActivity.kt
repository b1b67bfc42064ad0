/*
 * Shows the member's shipping addresses in a refreshable list where each row can be made the
 * default, deleted, or opened for editing; when launched in choose mode it instead hands a picked
 * address back to the caller. initViews reads the launch extras, registers with EventBus, builds
 * the row adapter and starts the first load. Each row action records the tapped row in
 * selectedPosition before calling its server request, and that request reads the field when it
 * runs. A successful default change or an ADD_ADDRESS_SUCCESS event reloads the whole list, while
 * a successful delete removes just that row; the EventBus registration made in initViews is
 * released in onDestroy.
 */
package com.talvero.store.activity

import com.talvero.store.base.MyApplication
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.activity.me.AddEditAddressActivity
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.EventMessageBean
import com.talvero.store.model.ShippingAddressBean
import com.talvero.store.net.exception.HttpException
import app.binding.ListBinding
import app.binding.ShippingAddressBinding
import dialog.TipsDialog
import java.io.Serializable
import loadmore.LoadMoreWrapperAdapter
import network.RetrofitClient
import com.github.jdsjlzx.interfaces.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AddressListActivity : BaseActivity2(), OnRefreshListener, View.OnClickListener {

    lateinit var binding: ListBinding
    lateinit var adapter: SimpleRecyclerAdapter<ShippingAddressBean>
    /**
     * True when launched with "isChoose"; it switches the title, is passed to every row binding,
     * and makes row taps and the back button return a result.
     */
    var choose: Boolean = false
        private set

    override fun onRefresh() {
        // Pull-to-refresh reloads without the loading dialog; only the first load from initViews
        // passes true.
        loadAddresses(false)
    }

    override fun initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_address_list)
        choose = intent.getBooleanExtra("isChoose", false)
        // Defaults to 0 when the extra is absent; it is handed to each row binding and matched
        // against address ids on back press.
        chooseId = intent.getIntExtra("chooseId", 0)
        // register this activity so that onEvent receives messages
        EventBus.getDefault().register(this)

        binding.titleBar.apply {
            setCenterText(if (choose) R.string.ORDER_TITLE else R.string.ADDRESS_ADDERSS_MANAGER)
            setLeftImageClick {
                onBackPressed()
            }
        }

        adapter = object : SimpleRecyclerAdapter<ShippingAddressBean>(this) {
            override fun getLayoutRes(): Int {
                return R.layout.layout_item_address
            }

            override fun bindItem(holder: BaseViewHolder?, position: Int) {
                // Rebinding attaches fresh listeners each time, so the captured position and bean
                // always belong to the item now shown in this row.
                val binding_ = DataBindingUtil.bind<ShippingAddressBinding?>(holder?.itemView!!)
                binding_?.setDefault(choose)
                val bean: ShippingAddressBean = items[position]
                binding_?.setIndex(chooseId)
                binding_?.setShippingAddress(bean)
                binding_?.firstIcon?.setOnClickListener {
                    // Must be set before the request, because confirmSetDefaultAddress reads the
                    // id from adapter.items at this index.
                    selectedPosition = position
                    confirmSetDefaultAddress()
                }
                binding_?.tagText?.setOnClickListener {
                    binding_?.firstIcon?.callOnClick()
                }
                binding_?.secondIcon?.setOnClickListener {
                    selectedPosition = position
                    // One dialog is built and reused for all rows; its positive action reads
                    // selectedPosition when confirmed, so it deletes whichever row's icon was
                    // tapped last.
                    if (dialog == null)
                        dialog = object : TipsDialog(this@AddressListActivity) {
                            override fun onPositiveAction() {
                                super.onPositiveAction()
                                confirmDeleteAddress()
                            }
                        }
                    dialog?.apply {
                        showMessageRes(R.string.del_this_address)
                        setPositiveText(R.string.enable_push)
                        setNegativeText(R.string.disenable_push)
                    }
                }
                binding_?.thirdIcon?.setOnClickListener {
                    val intent = Intent(this@AddressListActivity, AddEditAddressActivity::class.java)
                    // The edited address reaches this list only through an ADD_ADDRESS_SUCCESS
                    // event or a manual pull-to-refresh.
                    intent.putExtra("addressBean", bean as Serializable)
                    startActivity(intent)
                }
                binding_?.zipText?.setOnClickListener {
                    binding_?.thirdIcon?.callOnClick()
                }
                binding_?.executePendingBindings()
            }
        }

        // The label lets the nested binding.list.apply pass this wrapper, not the list, to
        // setAdapter.
        LoadMoreWrapperAdapter(adapter).apply wrapper@{
            setOnItemClickListener { _, position ->
                if (choose) {
                    val bean = adapter.items[position]
                    val intent = Intent()
                    intent.putExtra("data", bean)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            binding.list.apply {
                setEmptyView(binding.emptyView)
                setAdapter(this@wrapper)
                setOnRefreshListener(this@AddressListActivity)
                // The whole address list arrives in one response, so paging is turned off.
                setLoadMoreEnabled(false)
            }
        }

        loadAddresses(true)
    }

    var dialog: TipsDialog? = null
    /**
     * Stays -1 until a row icon is tapped; delete and set-default both index adapter.items with
     * it.
     */
    var selectedPosition: Int = -1
    var chooseId: Int = 0
        private set

    /**
     * Fetches every address of the current member for website id 1 in the current language;
     * isFirst only controls whether the loading dialog is shown.
     */
    fun loadAddresses(isFirst: Boolean) {
        if (isFirst)
            showLoadingDialog()
        val params = ApiParams()
        params.put("memberId", MyApplication.getInstance().getMemberId())
        params.put("websiteId", 1)
        params.put("languageCode", MyApplication.getInstance().getLanguage().lang)
        val api = RetrofitClient.getInstance().createService().getCourierAddressByLoginUser(params)
        subscribeWithLifecycle(api, object : ApiCallback() {

            override fun onError(ex: HttpException) {
                dismissDialog()
                // Refresh completion is signalled on error too, so the pull-to-refresh indicator
                // stops.
                binding.list.refreshComplete(Int.MAX_VALUE)
            }

            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                val str = data.getString("address")
                // When the "address" key is missing or parsing yields null, the list keeps its
                // previous items.
                if (str != null) {
                    val addresses = JSON.parseArray(str, ShippingAddressBean::class.java)
                    addresses?.let { adapter.replaceAll(it) }
                }
                binding.list.refreshComplete(Int.MAX_VALUE)
            }
        })
    }


    /**
     * In choose mode, back returns the loaded address whose id equals chooseId, giving the caller
     * its current data; with no match, for example chooseId 0 or a deleted address, back proceeds
     * normally with no result.
     */
    override fun onBackPressed() {
        if (choose) {
            var item: ShippingAddressBean? = null
            for (bean in adapter.items) {
                if (bean.id == chooseId) {
                    item = bean
                    break
                }
            }
            if (item != null) {
                val intent = Intent()
                intent.putExtra("data", item)
                setResult(Activity.RESULT_OK, intent)
                finish()
                return
            }
        }
        super.onBackPressed()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the editor without an "addressBean" extra, unlike the row edit icon.
            R.id.tv_add -> {
                val intent = Intent(this@AddressListActivity, AddEditAddressActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // stop receiving messages
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(bean: EventMessageBean) {
        // The event carries its type as an int, so it is compared to the enum constant's ordinal.
        if (bean.type == EventMessageBean.MessageType.ADD_ADDRESS_SUCCESS.ordinal) {
            onRefresh()
        }
    }


    /**
     * Deletes the address at selectedPosition on the server and, on success, drops that row
     * locally without reloading.
     */
    private fun confirmDeleteAddress() {
        showLoadingDialog()
        val params = ApiParams()
        params.put("id", adapter.items[selectedPosition].id)//地址id
        params.put("memberId", MyApplication.getInstance().getMemberId())
        val api = RetrofitClient.getInstance().createService().deleteMemberConsignee(params)
        subscribeWithLifecycle(api, object : ApiCallback() {

            override fun onError(ex: HttpException) {
                dismissDialog()
                showToast(R.string.FAILED)
            }

            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                showToast(R.string.SUCCESSED)
                adapter.removeAt(selectedPosition)
            }

        })
    }


    /**
     * Sends the selected id with defaultAddress 2 and counts it a success only when the response's
     * addressResult returns defaultAddress 2; for example {"addressResult":{"defaultAddress":2}}
     * shows success and reloads so every row's default marker updates, while a missing key or any
     * other value shows a failure toast and leaves the list unchanged.
     */
    private fun confirmSetDefaultAddress() {
        showLoadingDialog()
        val params = ApiParams()
        params.put("mc.memberId", MyApplication.getInstance().getMemberId())
        params.put("mc.id", adapter.items[selectedPosition].id)
        params.put("mc.defaultAddress", 2)
        val api = RetrofitClient.getInstance().createService().operateCourierAddress(params)
        subscribeWithLifecycle(api, object : ApiCallback() {
            override fun onError(ex: HttpException) {
                dismissDialog()
                showToast(R.string.FAILED)
            }

            override fun onSuccess(data: JSONObject) {
                dismissDialog()
                if (data.containsKey("addressResult")) {
                    val addressResult = data.getJSONObject("addressResult")
                    if (addressResult.getIntValue("defaultAddress") == 2) {
                        showToast(R.string.SUCCESSED)
                        loadAddresses(false)
                    } else {
                        showToast(R.string.FAILED)
                    }
                } else {
                    showToast(R.string.FAILED)
                }
            }
        })

    }
}
