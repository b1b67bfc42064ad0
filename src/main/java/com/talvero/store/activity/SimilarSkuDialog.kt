/*
 * A ProductSkuDialog bound to FindSimilarActivity with no added behavior.
 */
package com.talvero.store.activity

import com.talvero.store.dialog.ProductSkuDialog

class SimilarSkuDialog(activity: FindSimilarActivity) : ProductSkuDialog(activity) {

}
