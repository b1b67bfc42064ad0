/*
 * Shows hashtag chips in a header and footer list, painting one chip as selected and routing each
 * tap by whether it hits that chip. The owner sets selectedPosition and contentType from outside;
 * both are read at bind time or inside the click closure, so they only reach chips bound or tapped
 * after the change.
 */
package com.talvero.store.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.databinding.DataBindingUtil
import com.talvero.store.R
import com.talvero.store.activity.FollowingDetailsActivity
import com.talvero.store.activity.ViewPagerActivity
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.fragment.HashTagFragment
import com.talvero.store.model.FeedHashTagBean
import app.binding.TitleBinding

class HashTagAdapter(
        context: Context,
        private val items:List<FeedHashTagBean>? = emptyList(),
        private val tagBackgroundColor: Int = Color.parseColor("#f4f4f4"),
        private val tagTextColor:Int = Color.parseColor("#686868")
) : HeaderFooterAdapter<FeedHashTagBean>(R.layout.layout_item_text, items) {
    private val mContext: Context = context
    /**
     * The value -1 leaves every chip in the unselected colors.
     */
    private var selectedPosition = -1
    /**
     * Sent as the "contentType" extra when the selected chip is tapped; it defaults to the
     * DISCOVER ordinal.
     */
    private var contentType: Int = HashTagFragment.ContentType.DISCOVER.ordinal

    override fun convertItem(holder: CommonViewHolder?, bean: FeedHashTagBean?, position: Int) {
        val binding = DataBindingUtil.getBinding<TitleBinding>(holder?.itemView!!)
        binding?.title = bean?.tagName

        // The selected chip is black with white text; the others use the constructor colors, by
        // default a light grey background with darker grey text.
        if (selectedPosition == position) {
            binding?.titleText?.setBackgroundColor(Color.BLACK)
            binding?.titleText?.setTextColor(Color.WHITE)
        } else {
            binding?.titleText?.setBackgroundColor(tagBackgroundColor)
            binding?.titleText?.setTextColor(tagTextColor)
        }

        binding?.root?.setOnClickListener(fun(view){
            // selectedPosition is read when the tap happens, not when the chip was bound.
            if(selectedPosition == position){
                val intent = Intent(mContext, ViewPagerActivity::class.java)
                // Lets the activity start even when mContext is not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(ViewPagerActivity.TypeKey, ViewPagerActivity.PageType.FOLLOW.ordinal)
                intent.putExtra("contentType", contentType)
                intent.putExtra("selectTab", 2)
                mContext.startActivity(intent)
            }else{
                // Any chip other than the selected one opens that tag's details; bean is assumed
                // non-null here.
                FollowingDetailsActivity.Launcher.launchWithHashTag(mContext, bean!!)
            }
        })
        binding?.executePendingBindings()
    }

    fun setContentType(contentType:Int) {
        this.contentType = contentType
    }

    /**
     * No refresh is requested here, so the caller must trigger one for the chip colors to change.
     */
    fun setSelectedPosition(selectedPosition:Int) {
        this.selectedPosition = selectedPosition
    }
}
