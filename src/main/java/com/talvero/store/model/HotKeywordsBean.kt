/*
 * Holds one hot search keyword as parsed by fastjson.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class HotKeywordsBean : Serializable {

    /**
     * status : 1
     * weight : 3
     * keyword : m\\\\kindle
     */

    @JSONField(name = "status")
    var status: Int = 0
    @JSONField(name = "weight")
    var weight: Int = 0
    @JSONField(name = "keyword")
    var keyword: String = ""
        get() {
            // Removes each run of two backslashes on read: a\\b reads as ab, while a single
            // backslash in a\b survives.
            return field.replace("\\\\", "")
        }
    @JSONField(name = "url")
    var url: String = ""
}
