/*
 * Compares two items by skuCode, with nulls sorting first. Each item is cast to SkusArr, so any
 * other element type throws ClassCastException.
 */
package com.talvero.store.dialog

import com.talvero.store.model.ProductDetailsBean

class SkuCodeComparatorAlt<T> : Comparator<T> {
    override fun compare(s: T, t: T): Int {
        return compareValues(
            (s as ProductDetailsBean.SalesProperty.SkusArr).skuCode,
            (t as ProductDetailsBean.SalesProperty.SkusArr).skuCode
        )
    }
}
