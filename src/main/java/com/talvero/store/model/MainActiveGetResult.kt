/*
 * Wraps raw code and flag integers with one eventAward item, which defaults to an empty item
 * rather than null.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class MainActiveGetResult : Serializable {
    @JSONField(name = "code")
    var code: Int = 0

    @JSONField(name = "flag")
    var flag: Int = 0

    @JSONField(name = "eventAward")
    var eventAward: MainActiveModelItem = MainActiveModelItem()

}
