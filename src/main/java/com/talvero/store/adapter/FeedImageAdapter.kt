/*
 * Binds each image path to a feed image item, forming the URL by prefixing the path with
 * AppConfig.reviewImageMediumBase. The roundedCorners constructor flag is passed unchanged to
 * every item's setShowBadge. executePendingBindings applies the values during this bind call.
 */
package com.talvero.store.adapter

import android.content.Context
import androidx.databinding.DataBindingUtil
import com.talvero.store.R
import com.talvero.store.base.AppConfig
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import app.binding.ImageItemBindingBase

class FeedImageAdapter(
    private val context: Context,
    val imageUrls: List<String>? = emptyList(),
    private val roundedCorners: Boolean = false
) : HeaderFooterAdapter<String>(R.layout.layout_item_feed_image, imageUrls) {

    override fun convertItem(holder: CommonViewHolder?, s: String?, position: Int) {
        val binder = DataBindingUtil.getBinding<ImageItemBindingBase>(holder?.itemView!!)
        binder?.setImageUrl(AppConfig.reviewImageMediumBase + s)
        binder?.setShowBadge(roundedCorners)
        binder?.executePendingBindings()
    }
}
