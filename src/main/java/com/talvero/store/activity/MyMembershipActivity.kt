/*
 * Shows the member's current level and a list of level guidelines, filled by two independent
 * requests fired from initViews. loadMembershipLevel binds the returned level info into the page
 * header. loadGuidelines shows a loading dialog, parses the list response and hands the items to
 * LevelGuidelineAdapter. Both requests read the language from the site config, and a failure only
 * shows the error's display message.
 */
package com.talvero.store.activity

import com.talvero.store.base.MyApplication
import androidx.databinding.DataBindingUtil
import app.binding.MemberLevelBinding
import app.binding.LevelInfoBinding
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
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import network.RetrofitClient

class MyMembershipActivity : BaseActivity2() {

    lateinit var layoutBinding: MemberLevelBinding
    lateinit var mAdapter: HeaderFooterAdapter<MemberLevelBean>

    /**
     * Each row binds its adapter position as the level value, along with the bean's level info.
     * executePendingBindings applies them at once, so a recycled row shows the new values before
     * it is drawn.
     */
    class LevelGuidelineAdapter : HeaderFooterAdapter<MemberLevelBean>(R.layout.layout_item_member_level_guidelines, null) {
        override fun convertItem(holder: CommonViewHolder?, bean: MemberLevelBean?, position: Int) {
            val binding = DataBindingUtil.bind<LevelInfoBinding>(holder?.itemView!!)
            binding?.let { it.setLevel(position) }
            binding?.let { it.setLevelInfo(bean?.levelInfo) }
            binding?.let { it.executePendingBindings() }
        }
    }

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_membership)
        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1627369201c1)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }

        })

        mAdapter = LevelGuidelineAdapter()
        layoutBinding.benefitsRecyclerView.adapter = mAdapter

        loadMembershipLevel()
        loadGuidelines()
    }

    fun loadMembershipLevel() {
        val params = ApiParams().apply {
            put("memberId", MyApplication.getInstance().getMemberId())
            put("languageCode", MyApplication.getInstance().getSiteConfig().lang)
        }
        // No loading dialog here; only loadGuidelines shows one, so this request can finish before
        // or after it without touching the dialog.
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getMemberPrivilegeInfo(params), object : ApiCallback() {
            override fun onError(ex: HttpException) {
                showShortToast(ex.getDisplayMessage())
            }

            override fun onSuccess(data: JSONObject) {
                // The whole response object is mapped to MemberLevelBean, and only its levelInfo
                // is bound.
                val levelBean = JSON.toJavaObject(data, MemberLevelBean::class.java)
                layoutBinding.setLevelInfo(levelBean.levelInfo)
            }
        })
    }

    fun loadGuidelines() {
        showLoadingDialog()
        val params = ApiParams().apply {
            put("languageCode", MyApplication.getInstance().getSiteConfig().lang)
        }
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getMemberPrivilegeList(params), object : ApiCallback() {
            override fun onError(ex: HttpException) {
                dismissDialog()
                showShortToast(ex.getDisplayMessage())
            }

            override fun onSuccess(data: JSONObject) {
                // The dialog is dismissed first on both paths, so it never stays open after the
                // request ends.
                dismissDialog()
                val response = JSON.parseObject(data.toJSONString(), MemberLevelListTypeReference())
                // A missing list leaves the adapter as it was.
                response?.list?.let { mAdapter.setItems(it) }
            }
        })
    }

    /**
     * Keeps the generic list type available to fastjson's parseObject at runtime.
     */
    class MemberLevelListTypeReference : TypeReference<BaseListResponse<MemberLevelBean>>()
}
