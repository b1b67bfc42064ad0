/*
 * After the base submit handling runs, hands the submitted JSON to the owning ProductSkuDialog as
 * its custom arguments.
 */
package com.talvero.store.dialog

import android.content.Context
import com.alibaba.fastjson.JSONObject
import dialog.ProductSkuTailorMadeDialog

class ProductBaseCallback(
    private val dialog: ProductSkuDialog,
    context: Context
) : ProductSkuTailorMadeDialog(context) {
    override fun onSubmit(arg: JSONObject) {
        super.onSubmit(arg)
        dialog.setCustomArgs(arg)
    }
}
