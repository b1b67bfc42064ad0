package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

/**
 * Absent keys keep their defaults. got reads 1, meaning already claimed, and discountWay reads 1,
 * meaning full-reduction.
 */
class MPointsCouponBean : Serializable {

    /**
     * couponId : 8
     * currencyCode : USD
     * details : Get your Redrose dresses easily with this Coupon, we will save you a lot!
     * discountData : 8%-1
     * discountDataStr : 8%
     * discountWay : 1
     * effective : 2
     * endTime : 4133865600000
     * expired : 0
     * got : 1
     * name : 8% Off for USD50
     * rangeLumpSumStr : 50
     * startTime : 1536912000000
     * type : 3
     * websiteId : 1
     * point : 200
     * shelfStatus : 2
     * categoryList : [{"categoryId":"0","categoryName":"All products"}]
     */

    @JSONField(name = "couponId")
    var couponId: Int = 0
    @JSONField(name = "effective")
    var effective: Int = 0
    /**
     * endTime and startTime are 13-digit epoch milliseconds in the sample.
     */
    @JSONField(name = "endTime")
    var endTime: Long = 0
    @JSONField(name = "expired")
    var expired: Int = 0
    @JSONField(name = "startTime")
    var startTime: Long = 0
    @JSONField(name = "websiteId")
    var websiteId: Int = 0
    /**
     * categoryId : 0
     * categoryName : All products
     */

    @JSONField(name = "categoryList")
    var categoryList: List<Category> = emptyList()
    /**
     * currencyCode : USD
     */

    @JSONField(name = "currencyCode")
    var currencyCode: String = ""
    @JSONField(name = "details")
    var details: String = ""
    /**
     * discountData : 8%-1
     */

    @JSONField(name = "discountData")
    var discountData: String = ""
    /**
     * Display form of discountData, so "8%-1" shows as "8%".
     */
    @JSONField(name = "discountDataStr")
    var discountDataStr: String = ""
    /**
     * 1满减 2无门槛 3折扣
     */
    @JSONField(name = "discountWay")
    var discountWay = 1
    /**
     * 0没领 1领取
     */
    @JSONField(name = "got")
    var got = 1            // 是否已经领取过  1 是 0 否
    @JSONField(name = "name")
    var name: String = ""
    @JSONField(name = "rangeLumpSumStr")
    var rangeLumpSumStr: String = ""
    /**
     * type and point are Strings although the samples carry numbers (3, 200), so compare as text
     * or parse first.
     */
    @JSONField(name = "type")
    var type: String = ""
    @JSONField(name = "point")
    var point: String = ""
    @JSONField(name = "libkey")
    var libkey: String = ""
    /**
     * Top-level name, separate from the categoryName in each categoryList entry.
     */
    @JSONField(name = "categoryName")
    var categoryName: String = ""

    /**
     * categoryId is text. The sample pairs "0" with "All products".
     */
    class Category : Serializable {
        @JSONField(name = "categoryId")
        var categoryId: String = ""
        @JSONField(name = "categoryName")
        var categoryName: String = ""
    }
}
