/*
 * Holds a size-property response. Besides the raw fastjson fields, two derived flags read unit and
 * propertyId, so the rest of the code can branch without parsing strings itself.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

/**
 * @ClassName: WhatsMySizeBean
 * @Description: whatsMySize model
 */
class WhatsMySizeBean : BaseResponse() {
    @JSONField(name = "propertyId")
    var propertyId: String = ""

    @JSONField(name = "propertyType")
    var propertyType: String? = null

    @JSONField(name = "propertyName")
    var propertyName: String? = null

    @JSONField(name = "value")
    var value: String? = null

    @JSONField(name = "unit")
    var unit: String? = ""

    @JSONField(name = "content")
    var content: String? = null

    @JSONField(name = "contentIn")
    var contentIn: String? = null

    /**
     * unit is nullable, and Kotlin's String?.equals returns false for a null receiver against
     * "cm", so a missing unit counts as not centimetres; "CM" or "Cm" count as centimetres.
     */
    val isUnitCM: Boolean
        get() = unit.equals("cm", ignoreCase = true)

    /**
     * True only when propertyId is exactly "2"; ignoring case has no effect on a digit.
     */
    val isWeight: Boolean
        get() = propertyId.equals("2", ignoreCase = true)
}
