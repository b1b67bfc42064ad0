/*
 * Subclass that keeps BaseListResponse<FeedHashTagBean> as its type argument, letting fastjson
 * parse hashtag lists.
 */
package com.talvero.store.fragment

import com.alibaba.fastjson.TypeReference
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.FeedHashTagBean

class FeedHashTagListTypeReference internal constructor() : TypeReference<BaseListResponse<FeedHashTagBean>>()
