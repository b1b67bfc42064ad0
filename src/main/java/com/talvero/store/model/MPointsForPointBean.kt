/*
 * Holds the member's current points and the points earned through invitations; both default to 0
 * when the response omits them.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

class MPointsForPointBean:BaseResponse()
{
    /**当前积分*/
    @JSONField(name = "point")
    var point:Int=0

    /**邀请积分*/
    @JSONField(name = "invitedPoint")
    var invitedPoint:Int=0

}
