/*
 * Holds an activity list response. Each MainActiveModel groups an int type and an eventType string
 * with its eventAwards items, and both lists default to empty rather than null.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class MainActiveModelResult : Serializable {
    @JSONField(name = "code")
    var code: Int = 0
    @JSONField(name = "list")
    var list: List<MainActiveModel> = listOf()

    class MainActiveModel {
        @JSONField(name = "type")
        var type: Int = 0
        @JSONField(name = "eventType")
        var eventType: String = ""
        @JSONField(name = "eventAwards")
        var eventAwards: List<MainActiveModelItem> = listOf()
    }



}
