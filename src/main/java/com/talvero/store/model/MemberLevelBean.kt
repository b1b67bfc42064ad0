/*
 * Holds a membership level response: levelInfo describes the current level, its score bounds and
 * the next level, and privilegeList lists the perks with name, image and text fields.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class MemberLevelBean : BaseResponse() {
    @JSONField(name = "levelInfo")
    var levelInfo: LevelInfo = LevelInfo()

    /**
     * Nullable despite its empty default, so callers must handle null.
     */
    @JSONField(name = "privilegeList")
    var privilegeList: MutableList<Privilege>? = mutableListOf()

    class LevelInfo : Serializable {
        @JSONField(name = "memberId")
        var memberId: Int = 0

        @JSONField(name = "levelName")
        var levelName: String = ""

        @JSONField(name = "iconUrl")
        var iconUrl: String = ""

        // minScore and maxScore bound the current level's score range and score is the member's
        // value within it; needScore, rate and nextRate arrive from the response and are not
        // derived from these bounds here.
        @JSONField(name = "minScore")
        var minScore: Int = 0

        @JSONField(name = "maxScore")
        var maxScore: Int = 0

        @JSONField(name = "score")
        var score: Int = 0

        @JSONField(name = "rate")
        var rate: Int = 0

        @JSONField(name = "nextLevelName")
        var nextLevelName: String = ""

        @JSONField(name = "nextRate")
        var nextRate: Int = 0

        @JSONField(name = "needScore")
        var needScore: Int = 0
    }

    class Privilege : Serializable {
        @JSONField(name = "name")
        var name: String = ""

        @JSONField(name = "image")
        var image: String = ""

        @JSONField(name = "objects")
        var objects: String = ""

        @JSONField(name = "content")
        var content: String = ""

        @JSONField(name = "description")
        var description: String = ""
    }
}
