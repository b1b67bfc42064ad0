/*
 * Payment reply extending BaseResponse. Its result defaults to an empty Result, so it is never
 * null when the key is absent.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class IngenicoPaymentResultBean : BaseResponse() {
    /**
     * result : {"payStatus":1,"redirectUrl":null,"returnMac":"","jwt":"","url":""}
     */

    @JSONField(name = "result")
    var result: Result = Result()

    class Result : Serializable {
        /*'payStatus':1表示支付成功
        'payStatus':0表示支付失败
        'payStatus':2表示需要3D认证，此时'redirectUrl'有值*/
        @JSONField(name = "payStatus")
        var payStatus: Int = 0

        @JSONField(name = "redirectUrl")
        var redirectUrl: String = ""

        @JSONField(name = "returnMac")
        var returnMac: String = ""

        @JSONField(name = "jwt")
        var jwt: String = ""

        @JSONField(name = "url")
        var url: String = ""

        @JSONField(name = "machine_cookie")
        var machine_cookie: String = ""
    }


    /**
     * Ordinals line up with the payStatus codes described above: FILED is 0, SUCCESS is 1 and
     * WEB_COMFIRM is 2. Converting with PayStatus.values()[payStatus] therefore maps the codes
     * directly.
     */
    enum class PayStatus {
        FILED, SUCCESS, WEB_COMFIRM
    }
}
