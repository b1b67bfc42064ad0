/*
 * A hashtag with name, intro, source, view and follower counts and follow state, accepting its id
 * under either id or hashtagId.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class FeedHashTagBean : Serializable {

    /**
     * The getter turns each backslash-apostrophe into a bare apostrophe; introduce does the same.
     */
    @JSONField(name = "tagName")
    var tagName: String = ""
        get() = field.replace("\\\'", "\'")

    @JSONField(name = "viewNum")
    var viewNum: Int = 0

    /**
     * Falls back to hashtagId when id is 0; e.g. id 0 with hashtagId 42 reads 42, while id 7 reads
     * 7.
     */
    @JSONField(name = "id")
    var id: Int = 0
        get() = if (field == 0) hashtagId else field

    @JSONField(name = "followNum")
    var followNum: Int = 0

    @JSONField(name = "follow")
    var follow: Int = 0

    @JSONField(name = "hashtagId")
    var hashtagId: Int = 0

    @JSONField(name = "introduce")
    var introduce: String = ""
        get() = field.replace("\\\'", "\'")

    @JSONField(name = "via")
    var via: String = ""
}
