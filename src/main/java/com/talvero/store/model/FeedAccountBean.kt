/*
 * Feed author profile: id, nickname, intro, source, follower and like counts, and follow state
 * held as an Int.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class FeedAccountBean : Serializable {

    @JSONField(name = "id")
    var id: Int = 0

    @JSONField(name = "nickname")
    var nickname: String = ""

    /**
     * The getter replaces each backslash-apostrophe pair with a bare apostrophe, so stored text \'
     * reads back as '; the field itself keeps the backslash.
     */
    @JSONField(name = "introduce")
    var introduce: String = ""
        get() = field.replace("\\\'", "\'")

    @JSONField(name = "via")
    var via: String = ""

    /**
     * 粉丝数
     */
    @JSONField(name = "followNum")
    var followNum: Int = 0

    /**
     * 点赞数
     */
    @JSONField(name = "likeNum")
    var likeNum: Int = 0

    /**
     * 是否关注
     */
    @JSONField(name = "follow")
    var follow: Int = 0
}
