/*
 * Summarises lottery chances: point is a point count, and list breaks the remaining chances down
 * by source, with each entry's type string naming a LotteryChanceType.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MPointsLotteryTimesBean : BaseResponse() {

    @JSONField(name = "point")
    var point: Int = 0

    /**
     * Declared nullable despite the empty-list default, so callers must handle null.
     */
    @JSONField(name = "list")
    var list: List<MPointsLotteryTypeBean>? = listOf()

    class MPointsLotteryTypeBean : Serializable {
        @SerializedName("type")
        var type: String = ""

        @SerializedName("balance")
        var balance: Int = 0

        // Each constant's type string equals its own name, which is the value expected in
        // MPointsLotteryTypeBean.type.
        enum class LotteryChanceType(var type: String) {
            DEFAULT("DEFAULT"),//免费机会
            POINT_EXCHANGE("POINT_EXCHANGE"),//积分兑换
            INVITATION("INVITATION"),//邀请获得
            ADD_TO_WISH_LIST("ADD_TO_WISH_LIST"),//加入心愿单
            SHARE_PRODUCT("SHARE_PRODUCT")//分享商品
        }
    }
}
