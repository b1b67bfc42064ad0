/*
 * Binds product cards in a header/footer grid. ProductItemBinder fills each card according to
 * layoutMode and the show flags. The shipping icon goes to the onItemClick hook. Tapping the card
 * first reports a matching cart entry from emasArr through the track manager, then opens the
 * product detail screen.
 */
package com.talvero.store.adapter

import android.content.Context
import android.content.Intent
import cart.CartItem
import com.talvero.store.R
import com.talvero.store.activity.product.ProductDetailActivity
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.model.NewMainProductBean
import task.TaskRunner
import app.util.ProductItemBinder

open class ProductGridAdapter(
    private val context: Context,
    list: List<NewMainProductBean>? = emptyList(),
    private val layoutMode: Int = -1,
    private val showPrice: Boolean = false,
    private val showSource: Boolean = false,
    private val showTag: Boolean = false,
    private val showBadge: Boolean = false,
    var emasArr: ArrayList<CartItem> = ArrayList()
) : HeaderFooterAdapter<NewMainProductBean>(R.layout.layout_item_product, list) {

    override fun convertItem(holder: CommonViewHolder?, bean: NewMainProductBean?, position: Int) {
        val binding = ProductItemBinder.bindItem(holder?.itemView!!, bean, context, layoutMode, showPrice, showSource, showTag, showBadge)
        // onItemClick does nothing unless a subclass overrides it.
        binding?.iconShipping?.setOnClickListener {
            onItemClick(position)
        }
        binding?.root?.setOnClickListener {
            val intent = Intent(context, ProductDetailActivity::class.java)
            // Only the first CartItem whose productId matches is tracked; the break means a
            // duplicate entry is never reported twice. An empty list skips tracking.
            if (emasArr.size > 0) {
                for (c in emasArr) {
                    if (c.productId == bean?.productId) {
                        TaskRunner.getTrackManager().track(c)
                        break
                    }
                }
            }
            intent.putExtra("ProductId", bean?.productId)
            // "tracksource" is sent only when showSource is true, so the detail screen gets no
            // source otherwise.
            if (showSource) {
                intent.putExtra("tracksource", bean?.source)
            }
            context.startActivity(intent)
        }
    }

    open fun onItemClick(position: Int) {}
}
