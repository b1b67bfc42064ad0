package com.talvero.store.model

import ia.c_2

/**
 * Mapped only through c_2 names, and not Serializable, unlike the sibling beans.
 */
class InviteUserBean {
    @c_2(value = "memberId")
    var memberId = "" // 用户id

    @c_2(value = "email")
    var email = ""         // 可以使邮箱,也可能是昵称

    @c_2(value = "point")
    var point = 0          // 赠送的分数
}
