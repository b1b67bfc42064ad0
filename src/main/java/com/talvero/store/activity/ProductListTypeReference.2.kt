/*
 * Carries the generic type so fastjson can parse paged product responses.
 */
package com.talvero.store.activity

import com.alibaba.fastjson.TypeReference
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.NewMainProductBean

internal class ProductListTypeReference: TypeReference<BaseListResponse<NewMainProductBean>>() {
}
