package com.talvero.store.model

/**
 * Event message pairing a plain Int type with an untyped payload; MessageType names the events,
 * but type is not declared as that enum.
 */
data class EventMessageBean(var type: Int = 0, var param: Any? = null) {

    /**
     * Each constant carries its meaning only in the comment above it; param must be cast by
     * whoever reads it.
     */
    enum class MessageType {
        /**
         * 评论订单成功
         */
        ORDER_COMMENT_SUCCESS,

        /**
         * 添加地址成功
         */
        ADD_ADDRESS_SUCCESS,

        /**
         * RMA修改成功
         */
        RMA_EDIT_SUCCESS,

        /**
         * 登录成功
         */
        LOGIN_SUCCESS,

        /**
         * 修改用户信息成功
         */
        MODIFY_USER_INFO_SUCCESS,

        /**
         * 去首页
         */
        GO_HOME,
        /**
         * 推荐位入口
         */
        RECOMMEND_CALL
    }
}
