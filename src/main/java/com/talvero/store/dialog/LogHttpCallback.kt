/*
 * An ApiCallback that logs a fixed marker as an error on success and ignores errors.
 */
package com.talvero.store.dialog

import com.alibaba.fastjson.JSONObject
import com.talvero.store.net.exception.HttpException
import com.talvero.store.util.MLog
import callback.ApiCallback

class LogHttpCallback : ApiCallback() {
    override fun onSuccess(json: JSONObject?) { MLog.logError("x") }
    override fun onError(exception: HttpException?) {}
}
