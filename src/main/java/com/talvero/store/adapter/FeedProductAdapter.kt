/*
 * Binds NewMainProductBean items to feed product cards in a header/footer list. It sizes each card
 * from the item count and the screen width. Tapping a card opens the product detail screen.
 */
package com.talvero.store.adapter

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.talvero.store.R
import com.talvero.store.activity.product.ProductDetailActivity
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.model.NewMainProductBean
import app.binding.ProductItemBinding
import app.util.AppUtils

class FeedProductAdapter(
    private val context: Context, private val products: List<NewMainProductBean>?)
    : HeaderFooterAdapter<NewMainProductBean>(R.layout.layout_item_feed_product, products) {

    override fun convertItem(customViewHolder: CommonViewHolder?, bean: NewMainProductBean?, position: Int) {
        val binder = DataBindingUtil.getBinding<ProductItemBinding>(customViewHolder?.itemView!!)
        binder?.product = bean
        val layoutParams = binder?.container?.layoutParams as RecyclerView.LayoutParams
        // A single card fills the row. With more items, each card gets two thirds of the screen
        // width, with integer division done first: a 1080px screen gives 2 * 360 = 720, and a
        // 1000px screen gives 2 * 333 = 666.
        if (items.size == 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            layoutParams.width = 2 * (AppUtils.screenWidth(context) / 3)
        }
        // Passes the product id under "ProductId", the key ProductDetailActivity is opened with
        // here.
        binder?.root?.setOnClickListener {
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra("ProductId", bean?.productId)
            context.startActivity(intent)
        }
        binder?.executePendingBindings()
    }
}
