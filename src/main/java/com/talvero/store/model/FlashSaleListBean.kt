/*
 * Flash sale list response: the current event id and a list of sales, each with name, status,
 * event id, discount type and start and end times held as Ints.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class FlashSaleListBean : BaseResponse() {

    @JSONField(name = "currentEventId")
    var currentEventId: Int = 0

    /**
     * Declared nullable: it starts empty, but parsed input can leave it null.
     */
    @JSONField(name = "list")
    var list: List<FlashSaleBean>? = emptyList()

    /**
     * One flash sale entry; its fields start as empty text or 0.
     */
    class FlashSaleBean : Serializable {

        @JSONField(name = "promotionName")
        var promotionName: String = ""

        @JSONField(name = "status")
        var status: String = ""

        @JSONField(name = "eventId")
        var eventId: Int = 0

        @JSONField(name = "discountType")
        var discountType: Int = 0

        @JSONField(name = "startTime")
        var startTime: Int = 0

        @JSONField(name = "endTime")
        var endTime: Int = 0
    }
}
