/*
 * Describes a lottery draw outcome: flag and awardType carry raw integer codes that line up with
 * the two nested enums, point holds a point amount, and couponInfo carries coupon data.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.SerializedName

class MPointsLotteryResultBean : BaseResponse() {

    /**
     * Values 1 to 3 correspond to LotteryResultFlag; the default 0 matches no constant.
     */
    @JSONField(name = "flag")
    var flag: Int = 0

    /**
     * Values 1 to 3 correspond to LotteryPrizeType.
     */
    @JSONField(name = "awardType")
    var awardType: Int = 0

    @JSONField(name = "point")
    var point: Int = 0

    /**优惠券数据*/
    @SerializedName("couponInfo")
    var couponInfo: MPointsCouponBean = MPointsCouponBean()

    enum class LotteryResultFlag(var flag: Int) {
        NO_CHANCE(1),//无抽奖机会
        ABNORMAL(2),//服务端异常
        SUCCESS(3)//抽奖成功
    }

    /**奖品类型*/
    enum class LotteryPrizeType(var type: Int) {
        POINT(1),//积分
        COUPON(2),//优惠券
        NOTHING(3)//没有
    }
}
