/*
 * Holds a single-field response carrying the WhatsApp address sent by the server.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * @ClassName: WhatsAppUrlBean
 * @Description: Whatsapp地址model
 */
class WhatsAppUrlBean : BaseResponse() {
    @JSONField(name = "url")
    var url: String = ""
}
