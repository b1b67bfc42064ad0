/*
 * Holds one activity award as parsed from JSON: picture and redirect strings for display and
 * navigation, award type and value kept as strings, and integer type, priceType and a source
 * string.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

class MainActiveModelItem {
    @JSONField(name = "pictureUrl")
    var pictureUrl: String = ""
    @JSONField(name = "awardType")
    var awardType: String = ""
    @JSONField(name = "awardValue")
    var awardValue: String = ""
    @JSONField(name = "redirectUrl")
    var redirectUrl:String=""
    @JSONField(name = "type")
    var type:Int=0
    @JSONField(name = "priceType")
    var priceType:Int=0//1直接跳转到产品的支付页面 0跳转产品详情页
    @JSONField(name = "source")
    var source:String=""
}
