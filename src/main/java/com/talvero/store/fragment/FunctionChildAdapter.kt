/*
 * Binds each shortcut entry of a menu group to the function item layout by binding the row view,
 * handing it the entry and flushing the binding at once so recycled rows show current values.
 */
package com.talvero.store.fragment

import androidx.databinding.DataBindingUtil
import com.talvero.store.R
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.model.FunctionBean
import app.binding.FunctionItemBinding

class FunctionChildAdapter(data: ArrayList<FunctionBean>?) : HeaderFooterAdapter<FunctionBean>(R.layout.layout_item_function, data) {
    override fun convertItem(holder: CommonViewHolder?, item: FunctionBean?, position: Int) {
        val binding = DataBindingUtil.bind<FunctionItemBinding>(holder?.itemView!!)
        binding?.setFunction(item)
        binding?.executePendingBindings()
    }
}
