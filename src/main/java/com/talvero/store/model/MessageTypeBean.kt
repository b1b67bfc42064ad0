package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * Serializable. Every field falls back to 0, false or an empty string when its key is missing.
 */
class MessageTypeBean : Serializable {

    /**
     * closeable : 1
     * messageTypeId : 2
     * icon:"",
     * closed : 0
     * unreadNum : 1
     * typeDesc : 秒杀,暖冬特卖啦,优惠券即将过期,火热促销中,优惠不停歇
     * typeName : 优惠提醒
     */

    //是否显示关闭按钮，1：显示，0：不显示
    @JSONField(name = "closeable")
    var closeable: Int = 0

    @JSONField(name = "icon")
    var icon: String = ""

    /**
     * Private, with hand-written getClosed/setClosed below as its only outside access. The setter
     * is what drives opened.
     */
    @JSONField(name = "closed")
    private var closed: Int = 0

    //消息标识
    @JSONField(name = "messageTypeId")
    var messageTypeId: Int = 0

    //是否展开
    @JSONField(name = "opened")
    var opened: Boolean = false

    //未读信息数
    @JSONField(name = "unreadNum")
    var unreadNum: Int = 0

    //消息描述
    @JSONField(name = "typeDesc")
    var typeDesc: String = ""

    //消息名称
    @JSONField(name = "typeName")
    var typeName: String = ""

    fun getClosed(): Int {
        return closed
    }

    // closed 为 0 时视为展开
    fun setClosed(closed: Int) {
        // For example, closed = 1 gives opened = false, and closed = 0 gives opened = true.
        opened = closed == 0
    }

}
