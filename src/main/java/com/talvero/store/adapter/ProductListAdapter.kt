/*
 * Binds products through ProductItemBinder in a plain recycler list, using spanCount as the layout
 * argument. The stock icon and the current price each call their own overridable hook, and both
 * hooks do nothing by default. Tapping the row tracks the first cart entry in emasArr with the
 * same product id, then opens ProductDetailActivity with "ProductId". It also adds "tracksource"
 * when showSource is set.
 */
package com.talvero.store.adapter

import android.content.Context
import android.content.Intent
import cart.CartItem
import com.talvero.store.R
import com.talvero.store.activity.product.ProductDetailActivity
import com.talvero.store.base.BaseViewHolder
import com.talvero.store.base.SimpleRecyclerAdapter
import com.talvero.store.model.NewMainProductBean
import task.TaskRunner
import app.util.ProductItemBinder

open class ProductListAdapter(
    private val context: Context,
    private val spanCount: Int = -1,
    private val showPrice: Boolean = false,
    private val showSource: Boolean = false,
    private val showTag: Boolean = false,
    private val showBadge: Boolean = false,
    var emasArr: ArrayList<CartItem> = ArrayList()
) : SimpleRecyclerAdapter<NewMainProductBean>(context) {

    override fun getLayoutRes(): Int {
        return R.layout.layout_item_product
    }

    override fun bindItem(holder: BaseViewHolder?, position: Int) {
        // The returned binding is used without a null check here, unlike the safe calls used when
        // binding grid items.
        val binding = ProductItemBinder.bindItem(holder?.itemView!!, items[position], context, spanCount, showPrice, showSource,
            showTag, showBadge)
        binding.iconStock.setOnClickListener {
            onItemSelected(position)
        }
        // Tapping the price text goes to onSecondaryItemSelected instead of opening the detail
        // screen.
        binding.tvCurrentPrice.setOnClickListener {
            onSecondaryItemSelected(position)
        }
        binding.root?.setOnClickListener {
            val intent = Intent(context, ProductDetailActivity::class.java)
            // The item is read from items at tap time using the position captured at bind time.
            val item = items[position]
            // Stops at the first matching productId, so at most one track call is made per tap.
            if (emasArr.size > 0) {
                for (c in emasArr) {
                    if (c.productId == item.productId) {
                        TaskRunner.getTrackManager().track(c)
                        break
                    }
                }
            }
            intent.putExtra("ProductId", item?.productId)
            // Without showSource, the detail screen is opened with the product id alone.
            if (showSource) {
                intent.putExtra("tracksource", item?.source)
            }
            context.startActivity(intent)
        }
    }

    open fun onItemSelected(position: Int) {}

    open fun onSecondaryItemSelected(position: Int) {}
}
