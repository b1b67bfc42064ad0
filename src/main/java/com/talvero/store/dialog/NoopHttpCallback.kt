/*
 * An ApiCallback whose success and error handlers both do nothing, so every response is discarded.
 */
package com.talvero.store.dialog

import com.alibaba.fastjson.JSONObject
import com.talvero.store.net.exception.HttpException
import callback.ApiCallback

class NoopHttpCallback : ApiCallback() {
    override fun onSuccess(json: JSONObject?) {}
    override fun onError(exception: HttpException?) {}
}
