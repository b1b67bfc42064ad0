/*
 * Keeps the full generic type of a hot-keyword list response, so fastjson can parse its elements.
 */
package com.talvero.store.activity

import com.alibaba.fastjson.TypeReference
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.HotKeywordsBean

class HotKeywordsResponseType: TypeReference<BaseListResponse<HotKeywordsBean>>() {
}
