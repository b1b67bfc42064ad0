/*
 * Holds a parsed Payload with a session id and action code; findSessionId hands out the id only
 * when the action code reports success, otherwise null.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class DDCResult : Serializable {

    @JSONField(name = "Payload")
    var Payload: DDCResultPayload? = null

    class DDCResultPayload : Serializable {
        @JSONField(name = "SessionId")
        var SessionId: String = ""

        @JSONField(name = "ActionCode")
        var ActionCode: String = ""
    }

    /**
     * SessionId
     */
    fun findSessionId(): String? {
        // A missing Payload gives null at once.
        val payload = Payload ?: return null
        // Needs ActionCode equal to SUCCESS in any letter case and a non-blank SessionId; e.g.
        // "success" with "abc" yields "abc", while "FAILURE" or a blank id yields null.
        return if (payload.ActionCode.isNotBlank() && "SUCCESS".equals(payload.ActionCode, ignoreCase = true) && payload.SessionId.isNotBlank()) {
            payload.SessionId
        } else {
            null
        }
    }
}
