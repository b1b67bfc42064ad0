/*
 * Serializable name paired with a selected flag, false by default.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class CheckBoxBean : Serializable {
    @JSONField(name = "name")
    var name: String = ""
    @JSONField(name = "selected")
    var selected: Boolean = false
}
