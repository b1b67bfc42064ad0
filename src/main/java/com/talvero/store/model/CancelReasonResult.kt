/*
 * A cancel reason with id and text, plus a selection flag.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class CancelReasonResult : Serializable {
    @JSONField(name = "reasonId")
    var reasonId: Int = 0

    @JSONField(name = "reasonLang")
    var reasonLang: String = ""

    /**
     * Selection flag with no JSONField annotation, unlike the other fields; starts false.
     */
    var sel: Boolean = false
}
