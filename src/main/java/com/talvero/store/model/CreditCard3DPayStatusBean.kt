/*
 * Base response with a 3D-pay flag that stays true when absent.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

class CreditCard3DPayStatusBean : BaseResponse() {

    @JSONField(name = "is3DPay")
    var is3DPay: Boolean = true

}
