/*
 * Shows the member levels returned by the server, each row nesting its own list of privileges, and
 * opens the privilege details screen for the level whose row is tapped. initViews builds the
 * layout and the level adapter first and only then calls loadPrivilegeList, because the success
 * callback writes into the lateinit mAdapter. The request sends the current language code, and the
 * parsed list replaces the adapter's items. A tap hands that level's privilege list to
 * MemberPrivilegeDetailsActivity as an intent extra under the key "list", which that screen reads
 * back under the same key.
 */
package com.talvero.store.activity

import com.talvero.store.base.MyApplication
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.data.ApiParams
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.MemberLevelBean
import com.talvero.store.model.MemberLevelBean.Privilege
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import network.RetrofitClient
import app.binding.AbstractPrivilegeBinding
import app.binding.MemberLevelBindingBase
import app.binding.RecyclerTitleBarBinding2
import java.io.Serializable

class MemberPrivilegeActivity : BaseActivity2() {

    /**
     * Subclassing TypeReference keeps the full generic type BaseListResponse<MemberLevelBean> at
     * runtime, so fastjson can build the nested level beans despite type erasure.
     */
    class LevelListTypeReference : TypeReference<BaseListResponse<MemberLevelBean>>()

    class PrivilegeDetailAdapter(list: MutableList<Privilege>?) :
            HeaderFooterAdapter<Privilege>(R.layout.layout_item_member_privilege_deails, list) {
        override fun convertItem(holder: CommonViewHolder?, item: Privilege?, position: Int) {
            val itemView = holder?.itemView
            val binding: AbstractPrivilegeBinding? =
                    DataBindingUtil.bind<AbstractPrivilegeBinding>(itemView!!)
            binding?.setPrivilege(item)
            binding?.executePendingBindings()
        }
    }

    lateinit var layoutBinding: RecyclerTitleBarBinding2

    lateinit var mAdapter: HeaderFooterAdapter<MemberLevelBean>

    override fun initViews() {
        layoutBinding =
                DataBindingUtil.setContentView<RecyclerTitleBarBinding2>(this, R.layout.activity_member_privilege)
        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1627372006c1)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener{
            override fun onClick() {
                onBackPressed()
            }
        })
        mAdapter = object : HeaderFooterAdapter<MemberLevelBean>(R.layout.layout_item_member_level, null) {
            override fun convertItem(holder: CommonViewHolder?, item: MemberLevelBean?, position: Int) {
                val itemView = holder?.itemView
                val binding: MemberLevelBindingBase? =
                        DataBindingUtil.bind<MemberLevelBindingBase>(itemView!!)
                // A fresh privilege adapter is created on each bind, so a recycled row never keeps
                // the previous level's list; a null item gives it a null list.
                val privilegeAdapter = PrivilegeDetailAdapter(item?.privilegeList)
                binding?.let {
                    it.setLevelInfo(item?.levelInfo)
                    it.benefitList?.adapter = privilegeAdapter
                    it.contentLayout?.setOnClickListener { view -> openPrivilegeDetails(this@MemberPrivilegeActivity, item, view) }
                    it.executePendingBindings()
                }
            }
        }
        layoutBinding.recyclerView.adapter = mAdapter
        loadPrivilegeList()
    }


    private fun openPrivilegeDetails(activity: MemberPrivilegeActivity, member: MemberLevelBean?, v: View?) {
        val intent = Intent(activity, MemberPrivilegeDetailsActivity::class.java)
        // The extra is written under "list", the key MemberPrivilegeDetailsActivity checks with
        // hasExtra; a null member puts a null value.
        intent.putExtra("list", member?.privilegeList as Serializable?)
        activity.startActivity(intent)
    }

    fun loadPrivilegeList() {
        showLoadingDialog()
        val cmd = ApiParams()
        cmd.put("languageCode", MyApplication.getInstance().getLanguage().lang)
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getMemberPrivilegeList(cmd),
                object : ApiCallback() {
                    override fun onError(ex: HttpException) {
                        dismissDialog()
                        showShortToast(ex.displayMessage)
                    }

                    override fun onSuccess(data: JSONObject) {
                        dismissDialog()
                        // The dialog is dismissed first on both paths; if parsing yields no
                        // response or no list, the adapter keeps its current items.
                        JSON.parseObject(data.toJSONString(), LevelListTypeReference())?.list?.let {
                            mAdapter.items=it
                        }

                    }
                })

    }
}
