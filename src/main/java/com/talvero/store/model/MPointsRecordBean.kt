/*
 * Maps one point-history record from JSON. It extends BaseObservable for data binding and is
 * Serializable.
 */
package com.talvero.store.model

import androidx.databinding.BaseObservable
import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class MPointsRecordBean:BaseObservable(),Serializable
{
    @JSONField(name = "id")
    var id:Int=0

    @JSONField(name = "memberId")
    var memberId:Int=0

    @JSONField(name = "businessType")
    var businessType:Int=0

    @JSONField(name = "point")
    var point:Int=0

    // Both times are kept as plain Int values, and any conversion to a date happens outside this
    // class.
    @JSONField(name = "expireTime")
    var expireTime:Int=0

    @JSONField(name = "createTime")
    var createTime:Int=0

    @JSONField(name = "deviceType")
    var deviceType:Int=0

    @JSONField(name = "websiteId")
    var websiteId:Int=0

    @JSONField(name = "lang")
    var lang:String=""

    @JSONField(name = "iconUrl")
    var iconUrl:String=""

}
