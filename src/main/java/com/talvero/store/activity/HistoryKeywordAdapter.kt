/*
 * Binds each saved search string into the shared keyword-chip layout and hides the chip's icon, so
 * history entries show as plain text.
 */
package com.talvero.store.activity

import android.view.View
import androidx.databinding.DataBindingUtil
import com.talvero.store.R
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import app.binding.TextItemBinding4

class HistoryKeywordAdapter : HeaderFooterAdapter<String>(R.layout.layout_item_search_hot_keywords, null) {
    override fun convertItem(holder: CommonViewHolder?, bean: String?, position: Int) {
        // getBinding looks up the binding already attached to the row view; if it returns null,
        // the safe calls below do nothing.
        val binding = DataBindingUtil.getBinding<TextItemBinding4>(holder?.rootView!!)
        binding?.setText(bean)
        binding?.icon?.visibility = View.GONE
        binding?.executePendingBindings()
    }
}
