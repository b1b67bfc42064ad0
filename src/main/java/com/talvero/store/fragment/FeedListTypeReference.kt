/*
 * Subclass keeping BaseListResponse<FeedBean> as its type argument, so fastjson parses feed list
 * responses.
 */
package com.talvero.store.fragment

import com.alibaba.fastjson.TypeReference
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.FeedBean

class FeedListTypeReference internal constructor() :
    TypeReference<BaseListResponse<FeedBean>>()
