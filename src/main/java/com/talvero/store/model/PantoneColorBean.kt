/*
 * Describes one property group and its options, parsed from JSON by fastjson. The outer object
 * holds the group's propertyId, its moduleCategoryId and a dbSort value. propertyInfo carries the
 * options in the order of the JSON array. Each PropertyInfo option pairs a display propertyName
 * with a colorCode and a pantoneCode string. Every field has a non-null default, so absent keys
 * read as 0 or empty text.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class PantoneColorBean : Serializable {

    /**
     * moduleCategoryId : 292
     * propertyId : 底色
     * propertyInfo : [{"attributeOptionName":"","colorCode":"2560B1","configurationId":"0","pantoneCode":"19-4057","pictureNo":"","propertyName":"皇家蓝"},{"attributeOptionName":"","colorCode":"1C1C1C","configurationId":"0","pantoneCode":"19-4850","pictureNo":"","propertyName":"中国黑"},{"attributeOptionName":"","colorCode":"D2FE99","configurationId":"0","pantoneCode":"13-0540","pictureNo":"","propertyName":"嫩芦荟"},{"attributeOptionName":"","colorCode":"7FC0ED","configurationId":"0","pantoneCode":"15-4020","pictureNo":"","propertyName":"羽毛蓝"},{"attributeOptionName":"","colorCode":"EDD691","configurationId":"0","pantoneCode":"12-0817","pictureNo":"","propertyName":"金沙色"},{"attributeOptionName":"","colorCode":"536478","configurationId":"0","pantoneCode":"19-4028","pictureNo":"","propertyName":"铁灰蓝"},{"attributeOptionName":"","colorCode":"FFC1C2","configurationId":"0","pantoneCode":"11-2205","pictureNo":"","propertyName":"梦幻粉"},{"attributeOptionName":"","colorCode":"2FBB7C","configurationId":"0","pantoneCode":"16-5742","pictureNo":"","propertyName":"趵突绿"},{"attributeOptionName":"","colorCode":"FB9521","configurationId":"0","pantoneCode":"16-1260","pictureNo":"","propertyName":"鹦鹉橙"},{"attributeOptionName":"","colorCode":"FAF7E2","configurationId":"0","pantoneCode":"11-0602","pictureNo":"","propertyName":"乳白色"},{"attributeOptionName":"","colorCode":"FFFFFF","configurationId":"0","pantoneCode":"11-0601","pictureNo":"","propertyName":"香草白"},{"attributeOptionName":"","colorCode":"774D46","configurationId":"0","pantoneCode":"18-1124","pictureNo":"","propertyName":"优雅赭石"}]
     */
    @JSONField(name = "dbSort")
    var dbSort: Int                 =  0

    @JSONField(name = "moduleCategoryId")
    var moduleCategoryId: Int       = 0

    /**
     * Typed String despite its name; the sample value is display text, not a number.
     */
    @JSONField(name = "propertyId")
    var propertyId: String          = ""

    /**
     * Defaults to an empty list, so iterating when the key is absent yields no options.
     */
    @JSONField(name = "propertyInfo")
    var propertyInfo: List<PropertyInfo> = emptyList()


    class PropertyInfo : Serializable {
        /**
         * attributeOptionName :
         * colorCode : 2560B1
         * configurationId : 0
         * pantoneCode : 19-4057
         * pictureNo :
         * propertyName : 皇家蓝
         */

        @JSONField(name = "attributeOptionName")
        var attributeOptionName: String = ""

        // Six hex digits without a leading '#', as in the sample's 2560B1, so a parser that
        // expects the prefix needs it added first.
        @JSONField(name = "colorCode")
        var colorCode: String           = ""

        // A String, not an Int; each sample entry holds "0".
        @JSONField(name = "configurationId")
        var configurationId: String     = ""

        // Kept as a String, so hyphenated values such as 19-4057 are never read as numbers.
        @JSONField(name = "pantoneCode")
        var pantoneCode: String         = ""

        @JSONField(name = "pictureNo")
        var pictureNo: String           = ""

        @JSONField(name = "propertyName")
        var propertyName: String        = ""

    }
}
