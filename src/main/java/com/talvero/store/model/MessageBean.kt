/*
 * Holds one message record parsed by fastjson, each property bound to the JSON key named in its
 * @JSONField annotation. Every property has a non-null default, so a key missing from the payload
 * leaves an empty string or 0 rather than null. Because it implements Serializable, a whole
 * instance can be passed wherever Java serialization is used.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class MessageBean : Serializable {

    /**
     * {"createTime":1498013491,"icon":"","id":1,"messageContent":"","messageType":1,"messageTypeId":1,"pictureSize":"","pictureUrl":"","readStatus":0,
     * "targetBizParam":"","targetTypeId":0,"urgent":0}
     */

    //时间
    @JSONField(name = "createTime")
    var createTime: Int = 0

    @JSONField(name = "icon")
    var icon: String = ""

    @JSONField(name = "id")
    var id: Int = 0

    //内容
    @JSONField(name = "messageContent")
    var messageContent: String = ""

    /**
     * Not present in the sample payload, so it stays empty unless the server sends the key.
     */
    @JSONField(name = "messageTitle")
    var messageTitle: String = ""

    //是否有图片，1是0 无
    @JSONField(name = "messageType")
    var  messageType: Int = 0

    @JSONField(name = "messageTypeId")
    var messageTypeId: Int       = 0

    @JSONField(name = "pictureSize")
    var pictureSize: String      = ""

    //图片地址
    @JSONField(name = "pictureUrl")
    var pictureUrl: String       = ""

    @JSONField(name = "readStatus")
    var readStatus: Int = 0

    //点击之后跳转的 参数
    @JSONField(name = "targetBizParam")
    var targetBizParam: String = ""

    //0 跳转到列表，1跳转到详情
    @JSONField(name = "targetTypeId")
    var targetTypeId: Int = 0

    //1是0 无
    @JSONField(name = "urgent")
    var urgent: Int = 0


}
