/*
 * After the base submit handling runs, stores the submitted JSON as the owning dialog's custom
 * arguments. It then has the dialog update its custom-section visibility from the same object.
 */
package com.talvero.store.dialog

import android.content.Context
import com.alibaba.fastjson.JSONObject
import dialog.ProductSkuTailorMadeDialog

class ProductInfoCallback(
    private val dialog: ProductSkuDialog,
    context: Context
) : ProductSkuTailorMadeDialog(context) {
    override fun onSubmit(arg: JSONObject) {
        super.onSubmit(arg)
        dialog.setCustomArgs(arg)
        dialog.updateCustomVisibility(arg)
    }
}
