/*
 * Subclass that keeps the BaseListResponse<FeedAccountBean> type argument so fastjson can parse
 * account lists.
 */
package com.talvero.store.fragment

import com.alibaba.fastjson.TypeReference
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.FeedAccountBean

class FeedAccountListTypeReference internal constructor() : TypeReference<BaseListResponse<FeedAccountBean>>()
