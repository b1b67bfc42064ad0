/*
 * Holds the logistics-tracking response that fastjson fills from JSON, with each property bound to
 * its key through JSONField. It carries three trace lists (horizontal, per-item and vertical),
 * courier contact details, the order's tracking infos and an int index. Each nested class is
 * Serializable, like the outer one, so the whole object can be serialized intact. The list
 * properties start empty but are declared nullable, so readers still have to handle null.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * @ClassName: TrackModelResult
 * @Description: 物流详情
 */
class TrackModelResult : Serializable {
    /**
     * Each list defaults to empty, yet the nullable type lets JSON assign null, so callers check
     * before iterating.
     */
    @JSONField(name = "horizontalTraceList")
    var horizontalTraceList: List<HorizontalTraceModel>? = emptyList() //简化轨迹（状态  时间）

    @JSONField(name = "trackingList")
    var trackingList: List<TrackingItem>? = emptyList()

    @JSONField(name = "verticalTraceList")
    var verticalTraceList: List<VerticalTraceModel>? = emptyList()

    @JSONField(name = "contactInfo")
    var contactInfo: TrackContactInfo? = null

    //订单物流号
    @JSONField(name = "order")
    var order: TrackModelResultOrder? = null

    //当前物流状态
    @JSONField(name = "index")
    var index = 0

    /**
     * Has the same three fields as VerticalTraceModel, filled from a different JSON key.
     */
    class HorizontalTraceModel : Serializable {
        @JSONField(name = "state")
        var state: String = "" //状态

        @JSONField(name = "timeStr")
        var timeStr: String = "" //时间

        @JSONField(name = "order")
        var order = 0
    }

    /**
     * Uses desc where the two trace models use state.
     */
    class TrackingItem : Serializable {
        @JSONField(name = "order")
        var order = 0

        @JSONField(name = "desc")
        var desc: String = "" //状态

        @JSONField(name = "timeStr")
        var timeStr: String = ""
    }

    class VerticalTraceModel : Serializable {
        @JSONField(name = "state")
        var state: String = ""

        @JSONField(name = "timeStr")
        var timeStr: String = ""

        @JSONField(name = "order")
        var order = 0
    }

    class TrackModelResultOrder : Serializable {
        @JSONField(name = "trackingInfos")
        var trackingInfos: List<OrderDetailTrackBean>? = emptyList()
    }

    class TrackContactInfo : Serializable {
        @JSONField(name = "website") //联系热线 网址
        var website: String = ""

        @JSONField(name = "phones")
        var phones: List<String>? = emptyList()

        @JSONField(name = "deliveryName")
        var deliveryName: String = ""

        @JSONField(name = "phone")
        var phone: String = ""
    }

}
