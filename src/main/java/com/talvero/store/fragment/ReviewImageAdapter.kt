/*
 * Binds review picture URLs into fixed-size image cells for one review row of
 * ProductReviewFragment, using that fragment for its context. Each cell is one third of the screen
 * width minus 84dp, 1.324 times as tall as it is wide, and spaced 12dp from the next except for
 * the last. The image path is AppConfig.reviewUploadBase followed by the item string.
 */
package com.talvero.store.fragment

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.talvero.store.R
import com.talvero.store.base.AppConfig
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import app.binding.PictureBaseBinding
import app.util.AppUtils
import app.util.TextFormatter

internal class ReviewImageAdapter(fragmentMy: ProductReviewFragment, list: List<String>?) :
	HeaderFooterAdapter<String>(R.layout.layout_item_image, list) {

	private val fragment: ProductReviewFragment = fragmentMy

	override fun convertItem(holder: CommonViewHolder, s: String, position: Int) {
		val context = fragment.context
		val binding = DataBindingUtil.getBinding<PictureBaseBinding>(holder.itemView)
		// The cast works only when the image view's layout params are RecyclerView.LayoutParams.
		val imgLayoutParams = binding?.imageView?.layoutParams as RecyclerView.LayoutParams
		// For example, a 1080px screen at density 3 gives (1080 - 252) / 3 = 276px wide and 365px
		// tall.
		imgLayoutParams.width = (AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 84f)) / 3
		imgLayoutParams.height = ((imgLayoutParams.width * 1.324).toInt())
		imgLayoutParams.rightMargin =
			if (holder.adapterPosition == items.size - 1) 0 else TextFormatter.dpToPx(context!!, 12F)
		binding?.setPicture(AppConfig.reviewUploadBase + s)
		binding?.executePendingBindings()
	}
}
