/*
 * Adds a generic item list, read from key list, resultList or products, to the base response.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

class BaseListResponse<T> : BaseResponse() {
    @JSONField(name = "list", alternateNames = ["resultList", "products"])
    var list: List<T>? = emptyList()
}
