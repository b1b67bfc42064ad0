/*
 * Holds the verified-email response: fastjson fills the list of addresses and a result flag on top
 * of the BaseResponse fields.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * @ClassName: VerifiedEmailBean
 * @Description: 以验证的邮箱
 */
class VerifiedEmailBean : BaseResponse() {
    @JSONField(name = "email")
    var email: List<String>? = emptyList()

    @JSONField(name = "result")
    var result = false
}
