/*
 * Keeps the full generic type so fastjson can parse hashtag list responses.
 */
package com.talvero.store.fragment

import com.alibaba.fastjson.TypeReference
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.FeedHashTagBean

class HashTagListType: TypeReference<BaseListResponse<FeedHashTagBean>>() {
}
