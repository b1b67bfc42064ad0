package com.talvero.store.model

import com.google.gson.annotations.SerializedName

/**
 * Mapped only through @SerializedName names, and not Serializable, unlike the sibling beans.
 */
class InviteUserBean {
    @SerializedName(value = "memberId")
    var memberId = "" // 用户id

    @SerializedName(value = "email")
    var email = ""         // 可以使邮箱,也可能是昵称

    @SerializedName(value = "point")
    var point = 0          // 赠送的分数
}
