/*
 * Describes one points task. uniqueKey identifies it through TaskKey, state tracks whether its
 * reward can be claimed, and finishTimes against times gives progress on repeatable tasks.
 */
package com.talvero.store.model

import com.alibaba.fastjson.annotation.JSONField
import java.io.Serializable

class MPointsTaskBean:Serializable
{
    @JSONField(name = "repeated")
    var repeated:Int=0/**1公共 2抽奖因子类型3首次抽奖*/

    // Counts completions so far; for example, finishTimes 2 with times 5 leaves 3 repeats before
    // the limit.
    @JSONField(name = "finishTimes")
    var finishTimes:Int=0

    @JSONField(name = "times")
    var times:Int=0/**重复完成任务次数上限*/

    @JSONField(name = "state")
    var state:Int=0/**状态 0不可领取 1可领取 2已领取*/

    @JSONField(name = "iconUrl")
    var iconUrl:String=""

    @JSONField(name = "taskDesc")
    var taskDesc:String=""

    @JSONField(name = "taskName")
    var taskName:String=""

    // The Kotlin name objectX maps to the JSON key object.
    @JSONField(name = "object")
    var objectX:String=""

    @JSONField(name = "uniqueKey")
    var uniqueKey:String=""

    // Each constant's key equals its own name, which is the string expected in uniqueKey; the
    // TASK_WINNING_ entries are the ones tied to earning lottery chances.
    enum class TaskKey(var key:String)
    {
        TASK_UPDATE_INFO("TASK_UPDATE_INFO"),//1.完善个人信息
        TASK_VERIFY_MAIL("TASK_VERIFY_MAIL"),//2.验证邮箱
        TASK_COMMENT_WITHOUT_PICTURE("TASK_COMMENT_WITHOUT_PICTURE"),//3.发表无图的评论
        TASK_COMMENT_WITH_PICTURE("TASK_COMMENT_WITH_PICTURE"),//4.发表有图的评论
        TASK_ADD_TO_WISH_LIST("TASK_ADD_TO_WISH_LIST"),//5.加入心愿单
        TASK_SHARE_PRODUCT("TASK_SHARE_PRODUCT"),//6.分享商品1次
        TASK_BUY_PRODUCT("TASK_BUY_PRODUCT"),//7.购买产品
        TASK_WINNING_INVITATION("TASK_WINNING_INVITATION"),//8.邀请好友获得抽奖机会
        TASK_WINNING_ADD_TO_WISH_LIST("TASK_WINNING_ADD_TO_WISH_LIST"),//9.加入心愿单获得抽奖机会
        TASK_WINNING_SHARE_PRODUCT("TASK_WINNING_SHARE_PRODUCT")//10.分享商品获得抽奖机会
    }

    /**0.任务显示状态 1不需要打开网页2需要打开其他网页*/
    enum class TaskType(var type:Int)
    {
        Normal(1),//不需要打开网页
        Lottery(2)//需要打开其他网页
    }
}
