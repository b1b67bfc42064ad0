/*
 * Lets the member choose which message types to receive: it loads the types for the current member
 * and language, shows only those marked closeable, and on back press sends the chosen setting
 * before closing. Rows bind each MessageTypeBean through MessageTypeBinding, and the opened flag
 * on each bean is what submitReadMessages later reads. Pressing back does not close the screen
 * directly; the submit callbacks call finish on both success and error, so the page closes even
 * when the request fails.
 */
package com.talvero.store.activity

import com.talvero.store.base.MyApplication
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
import com.talvero.store.model.MessageTypeBean
import com.talvero.store.net.exception.HttpException
import com.talvero.store.view.MTitleBar
import callback.ApiCallback
import network.RetrofitClient
import app.binding.MessageTypeBinding
import app.binding.RecyclerTitleBinding2

class MessageAcceptManageActivity : BaseActivity2() {
    class MessageListTypeReference : TypeReference<BaseListResponse<MessageTypeBean>>(){

    }
    class MessageAcceptAdapter : HeaderFooterAdapter<MessageTypeBean>(R.layout.layout_item_message_accept_manage, null) {
        override fun convertItem(holder: CommonViewHolder?, item: MessageTypeBean?, position: Int) {
            val binding: MessageTypeBinding? = DataBindingUtil.bind<MessageTypeBinding?>(
                holder?.rootView!!
            )
            binding?.setMessageType(item)
            binding?.executePendingBindings()
        }
    }


    lateinit var layoutBinding: RecyclerTitleBinding2

    lateinit var mAdapter: HeaderFooterAdapter<MessageTypeBean>

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView<RecyclerTitleBinding2>(
            this,
            R.layout.activity_message_accept_manage
        )
        layoutBinding.titleBar.setCenterText(R.string.KEYNAME_1648015668c1)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        this.mAdapter = MessageAcceptAdapter()
        layoutBinding.recyclerView.setAdapter(mAdapter)
        // Loading starts only after mAdapter is set, since the success callback adds to it.
        loadMessageTypes()
    }

    override fun onBackPressed() {
        //提交消息接收设置，完成后关闭页面
        submitReadMessages()
    }

    fun submitReadMessages() {
        showLoadingDialog()
        val cmd = ApiParams()
        cmd.put("memberId", MyApplication.getInstance().getMemberId())
        cmd.put("lang", MyApplication.getInstance().getLanguage().lang)
        cmd.put("deviceType", "4")
        // Collects the ids of the types whose opened flag is false, joined with commas; for
        // example, ids 3 (not opened), 5 (opened) and 8 (not opened) give "3,8", and if every type
        // is opened or the list is empty the value is an empty string.
        val readIds = mAdapter.items
            .filter { !it.opened }
            .map { it.messageTypeId.toString() }
            .joinToString(",")
        cmd.put("messageTypeIds", readIds)
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService().toggleMessageType(cmd),
            object : ApiCallback() {
                override fun onError(e: HttpException?) {
                    showToast(R.string.FAILED)
                    dismissDialog()
                    finish()
                }

                override fun onSuccess(params: JSONObject?) {
                    dismissDialog()
                    finish()
                }


            })
    }

    fun loadMessageTypes() {
        val cmd = ApiParams()
        cmd.put("memberId", MyApplication.getInstance().getMemberId())
        cmd.put("lang", MyApplication.getInstance().getLanguage().lang)
        cmd.put("deviceType", "4")
        subscribeWithLifecycle(
            RetrofitClient.getInstance().createService().getMessageTypeList(cmd),
            object : ApiCallback() {
                override fun onError(e: HttpException?) {
                    showToast(R.string.FAILED)
                }

                override fun onSuccess(params: JSONObject?) {
                    params?.let {params->
                        JSON.parseObject(params.toJSONString(), MessageListTypeReference())?.list?.let {
                            // Only types with closeable equal to 1 are appended, so the others
                            // never appear and are never part of the submitted ids; addItems
                            // appends to the existing rows, and initViews calls this method once.
                            mAdapter.addItems(it.filter { it.closeable == 1 })
                        }
                    }

                }


            })
    }
}
