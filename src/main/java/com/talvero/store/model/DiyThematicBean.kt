/*
 * Themed page response: a feature block with style color and title, and a list of floors, both
 * non-null from the start.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class DiyThematicBean : BaseResponse() {

    @JSONField(name = "feature")
    var feature: Feature = Feature()

    @JSONField(name = "floorList")
    var floorList: List<FloorBean> = emptyList()

    class Feature : Serializable {
        @JSONField(name = "styleColor")
        var styleColor: String = ""

        @JSONField(name = "featureTitle")
        var featureTitle: String = ""
    }
}
