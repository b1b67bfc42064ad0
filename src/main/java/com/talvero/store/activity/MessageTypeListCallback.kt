/*
 * Handles the message-type list for MessageCenterActivity. It parses the list, selects the tab for
 * the requested typeId with a shift of one for the leading "all" tab, appends the types as tabs,
 * and sets the total badge to their summed unreadNum. An error only shows a failure toast.
 */
package com.talvero.store.activity

import callback.ApiCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talvero.store.R
import com.talvero.store.net.exception.HttpException

class MessageTypeListCallback(private val typeId: Int, private val activity: MessageCenterActivity) : ApiCallback() {
    override fun onSuccess(data: JSONObject?) {
        if (data != null) {
            val bean = JSON.parseObject(data.toJSONString(), MessageTypeListTypeReference())
            bean?.list?.also {
                if (typeId != -1) {
                    val index = it.indexOfFirst { typeBean -> typeBean.messageTypeId == typeId }
                    if (index != -1) {
                        // For example, a requested type at list index 2 makes tabPosition 3.
                        activity.tabPosition = index + 1
                    }
                }
                // tabPosition is set before the items are added, so the new rows bind with the
                // right tab active.
                activity.tabAdapter.addItems(it)
                var count = 0
                it.forEach { bean -> count += bean.unreadNum }
                activity.layoutBinding.setPosition(count)
            }
        }
    }

    override fun onError(ex: HttpException) {
        activity.showToast(R.string.FAILED)
    }
}
