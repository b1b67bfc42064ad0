/*
 * Binds FeedBean items into a recycler list of image cards, sizing each card's image by an aspect
 * ratio and wiring its taps. bindItem picks one of three sizing paths: a square image in a card of
 * width itemWidth when a width was given, the ratio parsed from the bean's size string, or the
 * loaded bitmap's own dimensions through RecommendBitmapTarget when that string doesn't split into
 * two parts. selectedPosition and isCompat are read on every bind, so changes to them show only
 * after rows rebind; selectItem asks for that rebind itself, setCompatMode does not.
 */
package com.talvero.store.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.util.ImageBindings
import com.talvero.store.R
import com.talvero.store.activity.FeedDetailsActivity
import com.talvero.store.activity.LoginActivity
import com.talvero.store.base.AppConfig
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.MyApplication
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.model.FeedBean
import app.binding.AbstractFeedItemBinding

/**
 * An itemWidth of -1, the default, means no fixed width, so image ratios come from the data.
 */
open class FeedRecommendAdapter(
        context: Context,
        private val itemWidth: Int = -1) : SimpleRecyclerAdapter<FeedBean>(context) {

    private val mContext: Context = context
    /**
     * Position whose mLikeIcon was last tapped, or -1 for none; only this row binds isLiked as
     * true.
     */
    var selectedPosition: Int = -1
    private var isCompat: Boolean = false

    /**
     * Sets the value bound as isFollowed on every row; no refresh is requested here, so it shows
     * at the next bind.
     */
    fun setCompatMode(compat: Boolean) {
        this.isCompat = compat
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_item_feed_recommend
    }

    override fun bindItem(holder: BaseViewHolder?, position: Int) {
        val binding = DataBindingUtil.getBinding<AbstractFeedItemBinding>(holder?.itemView!!)
        val feedBean = items[position]
        binding?.feed = feedBean
        binding?.isFollowed = isCompat
        binding?.isLiked = selectedPosition == position
        // The same params object is changed in every branch and then assigned back to the view so
        // the new ratio is laid out.
        val params: ConstraintLayout.LayoutParams = binding?.mAvatar?.layoutParams as ConstraintLayout.LayoutParams

        if (itemWidth == -1) {
            // size is given as "width*height" and used as the aspect ratio
            val ratios = feedBean.size.split("*")
            // For example, "600*800" gives the ratio "600:800", while "600x800" or "" splits into
            // one part and takes the Glide path instead.
            if (ratios.size == 2) {
                try {
                    params.dimensionRatio = ratios[0] + ":" + ratios[1]
                } catch (e: Exception) {
                    params.dimensionRatio = "1:1"
                }
                binding?.mAvatar?.layoutParams = params
                ImageBindings.loadUrl(binding?.mAvatar!!, AppConfig.reviewImageMediumBase + feedBean.pictureUrl)
            } else {
                // no usable size: take the ratio from the loaded bitmap
                Glide.with(mContext).asBitmap().load(AppConfig.reviewImageMediumBase + feedBean.pictureUrl).into(RecommendBitmapTarget(params, binding))
            }
        } else {
            // Fixed-width mode sets the mActionBar width to itemWidth and forces the image to a
            // square.
            binding?.mActionBar?.layoutParams?.width = itemWidth
            params.dimensionRatio = "1:1"
            binding?.mAvatar?.layoutParams = params
            ImageBindings.loadUrl(binding?.mAvatar!!, AppConfig.reviewImageMediumBase + feedBean.pictureUrl)
        }
        // Listeners are set again on every bind so the captured position and bean match the row
        // now shown.
        binding?.mCommentIcon?.setOnClickListener(fun(view) = handleItemClick(position, view))
        binding?.mLikeIcon?.setOnClickListener(fun(view) = selectItem(position, view))
        binding?.root?.setOnClickListener(fun(view) = openDetails(feedBean, view))
        binding?.executePendingBindings()
    }


    /**
     * Hook for subclasses, reached only when a logged-in user taps a comment icon; the base class
     * does nothing.
     */
    open fun onItemClicked(position: Int) {
        //do nothing
    }

    /**
     * Logged-out users are sent to LoginActivity instead of reaching onItemClicked.
     */
    private fun handleItemClick(position: Int, view: View) {
        if (MyApplication.getInstance().isLoggedIn) {
            onItemClicked(position)
        } else {
            mContext.startActivity(Intent(mContext, LoginActivity::class.java))
        }
    }

    /**
     * Tapping the row that is already selected does nothing; otherwise the whole list rebinds, so
     * the old row loses its liked state and the new one gains it.
     */
    private fun selectItem(position: Int, view: View) {
        if (selectedPosition != position) {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    private fun openDetails(feedBean: FeedBean, view: View) {
        FeedDetailsActivity.start(mContext, feedBean)
    }

    /**
     * Glide target that takes the image ratio from the bitmap once it loads. It keeps the feed
     * that was bound when it was created; recycled rows rebind to other beans, so the identity
     * checks drop a result that arrives after the row has moved on.
     */
    class RecommendBitmapTarget(private val layoutParams: ConstraintLayout.LayoutParams, private val binding: AbstractFeedItemBinding?):SimpleTarget<Bitmap>() {
        private val boundFeed = binding?.feed

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            if (binding?.feed !== boundFeed) return
            // For example, a 1080 by 1350 bitmap sets the ratio "1080:1350".
            layoutParams.dimensionRatio = "${resource.width}:${resource.height}"
            binding?.mAvatar?.layoutParams = layoutParams
            binding?.mAvatar?.setImageBitmap(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            if (binding?.feed !== boundFeed) return
            // A failed load falls back to a square ratio and the default drawable.
            layoutParams.dimensionRatio = "1:1"
            binding?.mAvatar?.layoutParams = layoutParams
            binding?.mAvatar?.setImageResource(R.drawable.layer_img_default)
        }

    }

}
