/*
 * Carries the full generic type BaseListResponse<MessageBean> so fastjson can parse a message page
 * into it.
 */
package com.talvero.store.activity

import com.alibaba.fastjson.TypeReference
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.MessageBean

class MessageBeanListTypeReference : TypeReference<BaseListResponse<MessageBean>>()
