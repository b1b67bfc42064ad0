/*
 * A response whose only added property is url, which stays empty when the key is absent.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

class OrderInvoiceBean : BaseResponse() {

    /**
         * code = 0
         * detailMessage = 查询成功
     */

    @JSONField(name = "url")
    var url: String         = ""
}
