/*
 * Gives fastjson the generic type for parsing similar-product list responses.
 */
package com.talvero.store.activity

import com.alibaba.fastjson.TypeReference
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.NewMainProductBean

internal class SimilarProductListTypeRef : TypeReference<BaseListResponse<NewMainProductBean>>() {}
