/*
 * Carries the message counters returned in a BaseResponse subclass, whose sample also shows code
 * and detailMessage. couponMsg is a single top-level count, while otherMsg and feedMsg are nested
 * objects. Both nested objects start as empty instances, so callers can read their counters
 * without null checks when a key is absent.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class MineMsgCountBean : BaseResponse() {


    /**
     * code = 0
     * couponMsg = 2
     * detailMessage = 查询成功
     * feedMsg = {"favoriteNum":9,"hashtagFollowNum":1,"influencerFollowNum":11,"likeNum":8}
     * otherMsg = {"MegaComment":2,"advisory":0,"complaints":0,"review":0,"rma":0}
     */

    @JSONField(name = "couponMsg")
    var couponMsg: Int  = 0

    @JSONField(name = "otherMsg")
    var otherMsg: OtherMsg      = OtherMsg()

    @JSONField(name = "feedMsg")
    var feedMsg: FeedMsg    = FeedMsg()


    class FeedMsg : Serializable {
        /**
         * favoriteNum : 9
         * hashtagFollowNum : 1
         * influencerFollowNum : 11
         * likeNum : 8
         */

        @JSONField(name = "favoriteNum")
        var favoriteNum: Int            = 0

        @JSONField(name = "hashtagFollowNum")
        var hashtagFollowNum: Int       = 0

        @JSONField(name = "influencerFollowNum")
        var influencerFollowNum: Int    = 0

        @JSONField(name = "likeNum")
        var likeNum: Int                = 0

    }

    /**
     * The sample's MegaComment key has no property here, so its value is not kept on this object.
     */
    class OtherMsg : Serializable {
        /**
         * MegaComment : 2
         * advisory : 0
         * complaints : 0
         * review : 0
         * rma : 0
         */

        @JSONField(name = "advisory")
        var advisory: Int = 0

        @JSONField(name = "complaints")
        var complaints: Int = 0

        @JSONField(name = "review")
        var review: Int     = 0

        @JSONField(name = "rma")
        var rma: Int        = 0

        //新消息状态（增量显示小红点）
        @JSONField(name = "advisory_isNew")
        var advisoryIsNew: Int   = 0

        @JSONField(name = "complaints_isNew")
        var complaintsIsNew: Int    = 0
        @JSONField(name = "review_isNew")
        var reviewIsNew: Int      = 0

    }
}
