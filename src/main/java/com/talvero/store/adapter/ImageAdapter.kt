package com.talvero.store.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import com.talvero.store.R
import com.talvero.store.activity.RMADetailsActivity
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import app.binding.PictureBaseBinding

class ImageAdapter<T>(
        context: Context,
        list: List<T>?,
        private val itemWidth: Int,
        private val itemHeight: Int,
        private val itemLeftMargin: Int,
        private val itemTopMargin: Int,
        private val itemRightMargin: Int,
        private val itemBottomMargin: Int) : HeaderFooterAdapter<T>(R.layout.layout_item_image, list) {

    private val mContext: Context = context

    override fun convertItem(holder: CommonViewHolder?, item: T, position: Int) {
        val binding = DataBindingUtil.getBinding<PictureBaseBinding>(holder?.itemView!!)
        val params = binding?.imageView?.layoutParams as RecyclerView.LayoutParams

        params.width = itemWidth
        params.height = itemHeight
        params.leftMargin = itemLeftMargin
        params.topMargin = itemTopMargin
        // The last item drops its right margin; with three items, only position 2 gets 0.
        params.rightMargin = if (position == items.size - 1) 0 else itemRightMargin
        params.bottomMargin = itemBottomMargin

        // T has no bound, so any item type works as long as its toString() gives the address or
        // path.
        val url = item.toString()
        // RMA pictures may be stored as relative paths
        if (mContext is RMADetailsActivity && !url.startsWith("https://")) {
            binding?.setPicture("https://static.shop.example/upload/rma/u/$url")
        } else {
            binding?.setPicture(url)
        }

        binding?.executePendingBindings()
    }
}
