/*
 * Serializable holder for a unit string and two lists, each starting empty rather than null, so
 * reads need no null check.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class CacheCustomModel : Serializable {
    @JSONField(name = "unit")
    var unit: String = ""

    @JSONField(name = "custIds")
    var custIds: List<Int> = emptyList()

    @JSONField(name = "argument2Vos")
    var argument2Vos: List<String> = emptyList()
}
