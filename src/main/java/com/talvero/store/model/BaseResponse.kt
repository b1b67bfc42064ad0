/*
 * Base for API replies: a numeric code, -1 until parsed, and a message.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

open class BaseResponse : Serializable {
    @JSONField(name = "code")
    var code: Int = -1

    @JSONField(name = "msg")
    var msg: String = ""
}
