/*
 * Holds four per-state order counts read from one JSON object. Each is an Int that defaults to 0
 * when its key is missing; the sample gives 1, 0, 0 and 18.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class OrderQuantityBean : Serializable {


    /**
     * waitPayCount : 1
     * waitReceiptCount : 0
     * waitReviewCount : 0
     * waitShipCount : 18

     */

    //待付款
    @JSONField(name = "waitPayCount")
    var waitPayCount: Int        = 0

    //待收货
    @JSONField(name = "waitReceiptCount")
    var waitReceiptCount: Int   = 0

    //待评论
    @JSONField(name = "waitReviewCount")
    var waitReviewCount: Int    = 0

    //待发货
    @JSONField(name = "waitShipCount")
    var waitShipCount: Int       = 0

}
