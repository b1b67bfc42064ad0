/*
 * Extends BaseResponse with two integer point amounts, each defaulting to 0 when absent.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

class MPointsForCommentBean : BaseResponse() {

    @JSONField(name = "point")
    var point: Int = 0 // 基本评论赠送积分
    @JSONField(name = "withPicturePoint")
    var withPicturePoint: Int = 0  // 带图评论赠送积分
}
