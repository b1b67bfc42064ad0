/*
 * Carries a page of suggestion entries as fastjson reads it. totalCount is read from its own key
 * rather than computed from the list.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class SuggestListResult : Serializable {


    @JSONField(name = "totalCount")
    var totalCount: Int = 0

    /**
     * Nullable: a JSON null leaves list null, so list?.size can be null or can differ from
     * totalCount.
     */
    @JSONField(name = "list")
    var list: List<SuggestlistModel>? = emptyList()


    class SuggestlistModel : Serializable {

        // addTime and replayTime are Longs, while the other numeric fields are Ints.
        @JSONField(name = "addTime")
        var addTime: Long = 0



        @JSONField(name = "processingTime")
        var processingTime: Int = 0

        @JSONField(name ="productPrice")
        var productPrice: Int = 0

        @JSONField(name = "productSatisfaction")
        var productSatisfaction: Int = 0

        @JSONField(name = "replayTime")
        var replayTime: Long = 0

        @JSONField(name = "shippingTime")
        var shippingTime: Int = 0


        @JSONField(name = "content")
        var content: String = ""



        @JSONField(name = "replyContent")
        var replyContent: String = ""

    }
}
