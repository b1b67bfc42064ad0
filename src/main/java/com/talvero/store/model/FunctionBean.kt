/*
 * Describes one menu entry: a label, an icon resource id, an optional Intent, a login flag and a
 * child list of the same type, so entries nest into a tree.
 */
package com.talvero.store.model

import android.content.Intent
import java.io.Serializable
import java.util.ArrayList

data class FunctionBean(
        var name: String = "",// 名称
        var resId: Int = 0,// 左边图标
        var intent: Intent? = Intent(),// 跳转意图对象
        var needLogin: Boolean = false,// 是否需要登录
        var child: ArrayList<FunctionBean> = ArrayList(),// 子功能
        var logEvent: String = "",// log事件名
        var rightText: String = "",
        var unReadNum: String = "",// TextView新消息提示
        var iconText: String = ""
) : Serializable
