/*
 * Session reply extending BaseResponse. Its nested Result carries client session values, all kept
 * as strings that default to empty when absent.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class IngenicoSessionBean : BaseResponse() {

    /**
     * result : {"clientSessionId":"<session-id>","customerId":3001,"clientApiUrl":"...","assetUrl":"..."}
     */

    @JSONField(name = "result")
    var result: Result = Result()

    class Result : Serializable {
        /**
         * clientSessionId : <session-id>
         * customerId : 3001
         */

        @JSONField(name = "clientSessionId")
        var clientSessionId: String = ""

        // Declared as String even though the sample above shows a numeric value, so callers get
        // text rather than a number.
        @JSONField(name = "customerId")
        var customerId: String = ""

        @JSONField(name = "clientApiUrl")
        var clientApiUrl: String = ""

        @JSONField(name = "assetUrl")
        var assetUrl: String = ""
    }

}
