/*
 * Holds one product review parsed from JSON: the review text, ratings, size and colour labels,
 * pictures and replies. The three Boolean properties isClicked, showAll and
 * showingTranslateContent are bound to JSON keys as well. They default to false and, being var,
 * can be changed in place on the instance. The list properties are nullable, so a JSON null is
 * stored as null and readers must check for it. When the keys are absent, those lists stay empty.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class ProductReviewBean : Serializable {

    /**
     * commentId : 1
     * gmtCreateTimestamp : 1513483663000
     * helpFulNum : 0
     * isClicked : false
     * ordersProductId : 1
     * point : 1
     * productId : 1
     * content : 撒大声地所
     * colorStr : 颜色1
     * productName : productName123
     * productScore : 1
     * sizeFit : 1
     * sizeStr : 10CM
     * websiteId : 1
     * reviewPictureUrls : []
     * memberName : 呵呵
     * commentContent : 啊是的撒大
     * commentContentLang : EN
     * commentReplyList : [{"replyContent":"的啊大师"},{"replyContent":"的啊的啊实打实"}]
     * isClicked=true,
     * showAll=true,
     * showingTranslateContent=true
     */
    @JSONField(name = "commentId")
    var commentId: Int                                  = 0

    /**
     * Absent from the sample payload, so it is empty unless the server sends it.
     */
    @JSONField(name = "firstPicture")
    var firstPicture: String                            = ""

    /**
     * A Long, because the sample's 1513483663000 is larger than the Int maximum of 2147483647.
     */
    @JSONField(name = "gmtCreateTimestamp")
    var gmtCreateTimestamp: Long                       = 0L

    @JSONField(name = "helpFulNum")
    var helpFulNum: Int                                 = 0

    @JSONField(name = "isClicked")
    var isClicked: Boolean                              = false

    @JSONField(name = "showAll")
    var showAll: Boolean                              = false

    @JSONField(name = "showingTranslateContent")
    var showingTranslateContent: Boolean                              = false

    @JSONField(name = "ordersProductId")
    var ordersProductId: Int                            = 0

    /**
     * Both point and productScore are Int and both hold 1 in the sample.
     */
    @JSONField(name = "point")
    var point: Int                                      = 0

    @JSONField(name = "productId")
    var productId: Int                                  = 0

    @JSONField(name = "content")
    var content: String                                 = ""

    @JSONField(name = "colorStr")
    var colorStr: String                                = ""

    @JSONField(name = "productName")
    var productName: String                             = ""

    @JSONField(name = "productScore")
    var productScore: Int                               = 0

    /**
     * Same key name as the sizeFit in ProductReviewSizeFitCntBean.
     */
    @JSONField(name = "sizeFit")
    var sizeFit: Int                                    = 0

    @JSONField(name = "sizeStr")
    var sizeStr: String                                 = ""

    @JSONField(name = "websiteId")
    var websiteId: Int                                  = 0

    /**
     * Nullable: an explicit null in the payload replaces the empty default.
     */
    @JSONField(name = "reviewPictureUrls")
    var reviewPictureUrls: List<String>?                = emptyList()

    @JSONField(name = "memberName")
    var memberName: String                              = ""

    /**
     * The sample carries both content and commentContent with different text.
     */
    @JSONField(name = "commentContent")
    var commentContent: String                          = ""

    //多语言评论
    @JSONField(name = "commentContentLang")
    var commentContentLang: String                      = ""


    /**
     * Not in the sample, so it is empty unless sent; it sits alongside commentContentLang, which
     * the sample sets to EN.
     */
    @JSONField(name = "languageCode")
    var languageCode: String                            = ""


    /**
     * Absent from the sample; nullable like reviewPictureUrls.
     */
    @JSONField(name = "commentPictureUrlArr")
    var commentPictureUrlArr: List<String>?             = emptyList()

    /**
     * Each element holds only reply text; the sample shows two replies in order.
     */
    @JSONField(name = "commentReplyList")
    var commentReplyList: List<ProductReviewReply>?     = emptyList()


    class ProductReviewReply : Serializable {
        /**
         * replyContent : 的啊大师
         */
        @JSONField(name = "replyContent")
        var replyContent: String    = ""

    }
}
