/*
 * Holds the email-verification reward response, where awardType is compared against the AwardType
 * codes.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

class VerifyEmailAwardBean : BaseResponse() {
    @JSONField(name = "awardType")
    var awardType = 0

    /**result为true时，可以从object属性中取奖励内容
     * 根据awardType的值，判断奖励类型
     */
    @JSONField(name = "result")
    var result = false

    /**
     * Named objectX because object is a Kotlin keyword; the annotation maps it back to the JSON
     * key "object".
     */
    @JSONField(name = "object")
    var objectX: String = ""

    enum class AwardType(var type: Int) {
        MPOINTS(1),
        CONSUME_AMOUNT(2),
        LOTTERY_TIMES(3)
    }
}
