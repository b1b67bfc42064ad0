/*
 * Describes a tailor-made product template as fastjson reads it. The template carries a name, a
 * description and two image URLs, plus a list of parameters, and each parameter may carry its own
 * list of options. Every property has a default, which stays in place when the JSON leaves out
 * that key.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class ProductSkuTailorMadeBean : Serializable {


    @JSONField(name = "customParametersArr")
    var customParametersArr: List<CustomParametersArr> = emptyList()

    @JSONField(name = "customTemplateId")
    var customTemplateId: String = ""

    @JSONField(name = "templateDesc")
    var templateDesc: String = ""

    @JSONField(name = "templateImageUrl")
    var templateImageUrl: String = ""

    @JSONField(name = "templateImageUrl2")
    var templateImageUrl2: String = ""

    @JSONField(name = "templateName")
    var templateName: String = ""


    /**
     * One input the template asks for. isRequire is an Int flag, not a Boolean, so a JSON 0 or 1
     * is stored as is, and it reads 0 when the key is absent.
     */
    class CustomParametersArr : Serializable {

        @JSONField(name = "isRequire")
        var isRequire: Int = 0

        /**
         * maxValue and minValue arrive as strings. A caller that compares them as numbers must
         * parse them first and must handle the empty default.
         */
        @JSONField(name = "maxValue")
        var maxValue: String = ""

        @JSONField(name = "minValue")
        var minValue: String = ""

        @JSONField(name ="optionArr")
        var optionArr: List<OptionArr> = emptyList()

        @JSONField(name = "parameterDesc")
        var parameterDesc: String = ""

        @JSONField(name = "parameterId")
        var parameterId: String = ""

        @JSONField(name = "parameterKey")
        var parameterKey: String = ""

        @JSONField(name = "parameterName")
        var parameterName: String = ""

        @JSONField(name = "parameterContent")
        var parameterContent: String = ""

        @JSONField(name = "parameterPicture")
        var parameterPicture: String = ""

        /**
         * parameterType and parameterUnit default to 1 rather than 0. A parameter whose JSON omits
         * them therefore reads as type 1 and unit 1.
         */
        @JSONField(name = "parameterType")
        var parameterType: Int = 1
        @JSONField(name = "parameterUnit")
        var parameterUnit: Int = 1

        /**
         * One selectable choice within a parameter, identified by key, id and display name.
         */
        class OptionArr : Serializable {
            @JSONField(name = "optionKey")
            var optionKey: String = ""
            @JSONField(name = "optionId")
            var optionId: String = ""
            @JSONField(name = "optionName")
            var optionName: String = ""
        }
    }
}
