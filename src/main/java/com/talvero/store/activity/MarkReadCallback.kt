/*
 * Applies a successful mark-as-read to the message center: it flags the message read, redraws its
 * row, lowers the badge of the tab with the same messageTypeId, and sets the total badge to the
 * sum over all tabs. On error it only dismisses the activity's dialog.
 */
package com.talvero.store.activity

import callback.ApiCallback
import com.alibaba.fastjson.JSONObject
import com.talvero.store.model.MessageBean
import com.talvero.store.net.exception.HttpException

class MarkReadCallback(private val message: MessageBean, private val activity: MessageCenterActivity, private val position: Int) : ApiCallback() {
    override fun onSuccess(data: JSONObject?) {
        message.readStatus = 1
        activity.mAdapter.notifyItemChanged(position)
        val index = activity.tabAdapter.items.indexOfFirst {
            it.messageTypeId == message.messageTypeId
        }
        // The type tabs arrive from a separate request, so a matching tab may not exist yet; then
        // only the total is recomputed.
        if (index != -1) {
            activity.tabAdapter.items[index].unreadNum--
            activity.tabAdapter.notifyItemChanged(index)
        }
        var count = 0
        activity.tabAdapter.items.forEach { count += it.unreadNum }
        activity.layoutBinding.setPosition(count)
    }

    override fun onError(ex: HttpException) {
        activity.dismissDialog()
    }
}
