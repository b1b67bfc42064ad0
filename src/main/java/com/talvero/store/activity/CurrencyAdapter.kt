/*
 * Binds each row of the currency list: the label shows the currency name followed by its sign, and
 * the check image is shown only for the row that the owning ModifyCurrencyActivity reports,
 * through isSameAsCurrent, as the current choice.
 */
package com.talvero.store.activity

import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.ImageTextBinding
import com.talvero.store.R
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.model.CurrencyBean

class CurrencyAdapter(items: ArrayList<CurrencyBean>, val activity: ModifyCurrencyActivity) : HeaderFooterAdapter<CurrencyBean>(R.layout.layout_item_select_language, items){

    override fun convertItem(holder: CommonViewHolder?, currency: CurrencyBean?, position: Int) {

        val binding = DataBindingUtil.bind<ImageTextBinding>(holder?.rootView!!)

        binding?.text?.text = "${currency?.currencyName} ${currency?.currencySign}"
        binding?.image?.visibility = if(activity.isSameAsCurrent(currency)) View.VISIBLE else View.GONE
        binding?.executePendingBindings()
    }

}
