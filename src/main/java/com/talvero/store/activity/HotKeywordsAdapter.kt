/*
 * Fills the keyword-chip layout with the keyword text of each hot keyword and leaves the icon as
 * the layout sets it.
 */
package com.talvero.store.activity

import androidx.databinding.DataBindingUtil
import com.talvero.store.R
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.model.HotKeywordsBean
import app.binding.TextItemBinding4

class HotKeywordsAdapter: HeaderFooterAdapter<HotKeywordsBean>(R.layout.layout_item_search_hot_keywords, null) {
    override fun convertItem(holder: CommonViewHolder?, bean: HotKeywordsBean?, position: Int) {
        val binding = DataBindingUtil.getBinding<TextItemBinding4>(holder?.rootView!!)
        binding?.setText(bean?.keyword)
        // executePendingBindings applies the new text right away, so a recycled row does not show
        // the previous keyword until the next frame.
        binding?.executePendingBindings()
    }
}
