/*
 * Orders items by skuCode ascending, with nulls first. Both items are cast to SkusArr, so any
 * other element type throws.
 */
package com.talvero.store.dialog

import com.talvero.store.model.ProductDetailsBean

class SkuCodeComparator<T> : Comparator<T> {
    override fun compare(s: T, t: T): Int {
        return compareValues(
            (s as ProductDetailsBean.SalesProperty.SkusArr).skuCode,
            (t as ProductDetailsBean.SalesProperty.SkusArr).skuCode
        )
    }
}
