/*
 * Carries the full generic type BaseListResponse<MessageTypeBean> so fastjson can parse the
 * message-type list into it.
 */
package com.talvero.store.activity

import com.alibaba.fastjson.TypeReference
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.MessageTypeBean

class MessageTypeListTypeReference : TypeReference<BaseListResponse<MessageTypeBean>>()
