/*
 * Pairs a sizeFit value with its count cnt, both Int defaulting to 0. Unlike its neighbours, this
 * class does not implement Serializable.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

class ProductReviewSizeFitCntBean {


    /**
     * cnt : 1
     * sizeFit : 1
     */
    //各个合体次数
    @JSONField(name = "cnt")
    var cnt: Int        = 0


    //评价 五个等级
    @JSONField(name = "sizeFit")
    var sizeFit: Int    = 0


}
