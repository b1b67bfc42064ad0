/*
 * Holds version information parsed by fastjson; the versionCode and versionName defaults remain
 * until a payload supplies values.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class VersionInfoBean : Serializable {
    @JSONField(name = "desc")
    var desc: String = ""

    @JSONField(name = "forceUpdate")
    var forceUpdate = 0

    @JSONField(name = "versionCode")
    var versionCode = 20241030

    @JSONField(name = "versionName")
    var versionName = "v5.1.8"
}
