/*
 * Confirming a selection in the custom-options dialog passes the chosen options to the owning
 * ProductSkuDialog and rewrites its footer label.
 */
package com.talvero.store.dialog

import android.content.Context
import com.talvero.store.R
import com.talvero.store.base.MyApplication
import com.talvero.store.model.ProductDetailsBean
import dialog.SkuCustomDialog

class CustomOptionSelectListener(
    private val dialog: ProductSkuDialog,
    context: Context
) : SkuCustomDialog(context) {
    override fun confirmSelection(selectList: ArrayList<ProductDetailsBean.CustomPropertyArr>) {
        super.confirmSelection(selectList)
        dialog.setCustomProperties(selectList)
        dialog.footerBinding.setHasCustomOptions(selectList.size > 0)
        // The label is reset on every confirm so that an earlier price suffix is dropped.
        dialog.footerBinding.customOptionsText.setText(context.getString(R.string.CUSTOM_OPTIONS))
        // With two options priced 2.5 and 1.0, the total is 3.5 and "(+" plus the formatted 3.5
        // plus ")" is appended.
        if (selectList.size > 0) {
            var total = 0.0
            for (option in selectList) {
                total += option.price
            }

            dialog.footerBinding.customOptionsText.append("(+${MyApplication.getInstance().formatConvertedPrice(total)})")
        }

    }
}
