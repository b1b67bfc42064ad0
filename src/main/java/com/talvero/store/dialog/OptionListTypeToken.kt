/*
 * Captures the generic list-of-Option type so fastjson can deserialize such lists.
 */
package com.talvero.store.dialog

import com.alibaba.fastjson.TypeReference
import com.talvero.store.model.ProductDetailsBean

class OptionListTypeToken : TypeReference<ArrayList<ProductDetailsBean.SalesProperty.SkusArr.SkuPropertyArr.Option>>()
