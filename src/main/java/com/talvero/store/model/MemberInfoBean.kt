/*
 * Carries member profile fields, mapping capitalised JSON keys such as MemberSex onto lower-camel
 * properties.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class MemberInfoBean : Serializable {
    @JSONField(name = "inviteCode")
    var inviteCode: String = ""

    @JSONField(name = "MemberSex")
    var memberSex: String = ""//0：男；1：女

    /**
     * Defaults to -1, so an absent field stays distinct from 1, which marks an unactivated
     * account.
     */
    @JSONField(name = "MemberUserState")
    var memberUserState: Int = -1//是否激活 1未激活

    @JSONField(name = "MemberBirthday")
    var memberBirthday: String = ""

    @JSONField(name = "MemberContact")
    var memberContact: String = ""

    @JSONField(name = "MemberContactJa")
    var memberContactJa: String = ""

    @JSONField(name = "MemberEmail")
    var memberEmail: String = ""
}
