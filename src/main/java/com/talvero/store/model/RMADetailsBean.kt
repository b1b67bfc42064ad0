/*
 * Holds one return-merchandise case as fastjson reads it. At the top level it has ids, amounts,
 * status codes, logistics, messages and picture URLs, then lists of products, each with its SKU
 * and that SKU's properties. The annotations bind JSON keys to properties, so the annotation name,
 * not the Kotlin name, has to match the incoming JSON. Lists are nullable and become null when the
 * JSON sends null. Scalars fall back to 0 or an empty string when their key is absent.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class RMADetailsBean : Serializable {


    @JSONField(name = "caseId")
    var caseId: Int = 0

    @JSONField(name = "gmtCreateTimestamp")
    var gmtCreateTimestamp: Long = 0

    @JSONField(name = "orderAmount")
    var orderAmount: Double = 0.toDouble()

    @JSONField(name = "orderId")
    var orderId: Int = 0

    /**
     * The JSON key isOutTime is read into outTime. Renaming the property keeps parsing intact only
     * as long as this annotation name stays the same.
     */
    @JSONField(name = "isOutTime")
    var outTime: Int = 0

    @JSONField(name = "rmaId")
    var rmaId: Int = 0

    @JSONField(name = "rmaStatus")
    var rmaStatus: Int = 0

    @JSONField(name = "submittedGmt")
    var submittedGmt: Int = 0

    @JSONField(name = "websiteId")
    var websiteId: Int = 0

    @JSONField(name = "address")
    var address: String = ""

    @JSONField(name = "code")
    var code: String = ""

    @JSONField(name = "currencyCode")
    var currencyCode: String = ""

    @JSONField(name = "logistics")
    var logistics: String = ""

    @JSONField(name = "logisticsCode")
    var logisticsCode: String = ""

    /**
     * Unlike the strings, this list is nullable, so a JSON null replaces the empty default and
     * readers need a null check.
     */
    @JSONField(name = "pictureUrls")
    var pictureUrls: List<String>? = emptyList()

    @JSONField(name = "msg")
    var msg: String = ""

    @JSONField(name = "orderCid")
    var orderCid: String = ""

    @JSONField(name = "orderStatus")
    var orderStatus: String = ""

    @JSONField(name = "rmaNo")
    var rmaNo: String = ""

    /**
     * rmaProducts and products share the RmaProduct type but are filled separately from two
     * different keys. One can be empty or null while the other holds entries.
     */
    @JSONField(name = "rmaProducts")
    var rmaProducts: List<RmaProduct>? = emptyList()

    @JSONField(name = "products")
    var products: List<RmaProduct>? = emptyList()

    @JSONField(name = "newContent")
    var newContent: String = ""


    /**
     * One product line inside the case, with its quantities, prices, return status codes, reason,
     * attachments and nested SKU.
     */
    class RmaProduct : Serializable {

        @JSONField(name = "categoryId")
        var categoryId: Int = 0

        @JSONField(name = "orderProductId")
        var orderProductId: Int = 0

        @JSONField(name = "productId")
        var productId: Int = 0

        @JSONField(name = "productNum")
        var productNum: Int = 0

        @JSONField(name ="productPrice")
        var productPrice: Double = 0.0

        @JSONField(name = "productRmaStatus")
        var productRmaStatus: Int = 0

        @JSONField(name = "qcStatus")
        var qcStatus: Int = 0

        @JSONField(name = "refundPrice")
        var refundPrice: Double = 0.0

        @JSONField(name ="rmaReasonId")
        var rmaReasonId: Int = 0

        @JSONField(name = "rmaResult")
        var rmaResult: Int = 0

        @JSONField(name = "rmaType")
        var rmaType: Int = 0

        @JSONField(name = "websiteId")
        var websiteId: Int = 0

        @JSONField(name = "attachments")
        var attachments: List<String>? = emptyList()

        @JSONField(name = "customerContent")
        var customerContent: String = ""


        @JSONField(name = "firstPicture")
        var firstPicture: String = ""

        @JSONField(name = "productName")
        var productName: String = ""

        @JSONField(name ="rmaProductId")
        var rmaProductId: String = ""

        @JSONField(name = "rmaReason")
        var rmaReason: String = ""

        /**
         * The default is a non-null Sku(), so a missing sku key still yields an object with zero
         * ids and an empty property list.
         */
        @JSONField(name = "sku")
        var sku: Sku = Sku()

        @JSONField(name = "rmaOrderCid")
        var rmaOrderCid : String = ""

        class Sku : Serializable {

            @JSONField(name = "fastDelivery")
            var fastDelivery: Int = 0

            @JSONField(name = "isActivate")
            var isActivate: Int = 0

            @JSONField(name = "productId")
            var productId: Int = 0

            @JSONField(name = "skuPropertyArr")
            var skuPropertyArr: List<SkuPropertyArr>? = emptyList()

            /**
             * One configured property of the SKU. Here price is an Int, whereas productPrice and
             * refundPrice on RmaProduct are Doubles.
             */
            class SkuPropertyArr : Serializable {

                @JSONField(name = "configurationId")
                var configurationId: Int = 0

                @JSONField(name = "price")
                var price: Int = 0

                @JSONField(name = "propertyId")
                var propertyId: Int = 0

                @JSONField(name = "configurationName")
                var configurationName: String = ""

                @JSONField(name = "propertyName")
                var propertyName: String = ""

            }
        }
    }
}
