/*
 * Keeps the generic response type at runtime so fastjson parses typed product lists.
 */
package com.talvero.store.fragment

import com.alibaba.fastjson.TypeReference
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.NewMainProductBean

internal class ProductIdsTypeReference : TypeReference<BaseListResponse<NewMainProductBean>>()
