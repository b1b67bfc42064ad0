/*
 * Lets fastjson parse product list replies into BaseListResponse of NewMainProductBean.
 */
package com.talvero.store.activity

import com.alibaba.fastjson.TypeReference
import com.talvero.store.model.BaseListResponse
import com.talvero.store.model.NewMainProductBean

internal class ProductListTypeReference : TypeReference<BaseListResponse<NewMainProductBean>>()
