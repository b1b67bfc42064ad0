/*
 * Holds a point summary response: pointInfo carries the point balance, price and priceStr, a day
 * value and the points about to expire.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class MemberPointsInfoBean : BaseResponse() {

    @JSONField(name = "pointInfo")
    var pointInfo: PointInfo = PointInfo()

    class PointInfo : Serializable {
        @JSONField(name = "point")
        var point: Int = 0

        // price, priceStr and day are strings that default to "0", so this class does no number
        // parsing.
        @JSONField(name = "price")
        var price: String = "0"

        @JSONField(name = "priceStr")
        var priceStr: String = "0"

        @JSONField(name = "day")
        var day: String = "0"

        @JSONField(name = "toExpirePoint")
        var toExpirePoint: Int = 0
    }
}
