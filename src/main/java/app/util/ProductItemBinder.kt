/*
 * Fills a product row's existing data binding from a product bean and row options, loads the sale
 * badge image, sizes and colors parts of the row, and wires its clicks. bindItem is the only entry
 * point. The private handlers it attaches either flip the binding's hot flag or open the
 * similar-products screen. The hot state lives in the binding and is reset to false on every bind.
 */
package app.util

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductDetailBinding3
import com.talvero.store.activity.FindSimilarActivity
import com.talvero.store.base.AppConfig
import com.talvero.store.model.NewMainProductBean
import com.bumptech.glide.Glide

object ProductItemBinder {

    fun bindItem(
        itemView: View,
        bean: NewMainProductBean?,
        context: Context,
        imageSize: Int,
        fullWidth: Boolean,
        checkbox: Boolean,
        isProduct: Boolean,
        needDiscount: Boolean
    ): ProductDetailBinding3 {
        // The row view must already have been inflated with ProductDetailBinding3. Otherwise
        // getBinding returns null and the later !! calls throw.
        val binding: ProductDetailBinding3? = DataBindingUtil.getBinding(itemView)
        binding?.setProduct(bean)
        // Parameters feed binding variables with different names: fullWidth sets hasStock,
        // isProduct sets freeShipping and needDiscount sets new.
        binding?.setHasStock(fullWidth)
        binding?.setFreeShipping(isProduct)
        binding?.setNew(needDiscount)
        binding?.setHot(false)
        // The sale flag is true only when promotionSmallPic contains non-whitespace text.
        binding?.setSale(!bean?.promotionSmallPic.isNullOrBlank())

        Glide.with(context)
            .load(AppConfig.imageHost + bean?.promotionSmallPic)
            .into(binding?.iconSale!!)

        // -1 keeps the layout's own width
        if (imageSize != -1) {
            // The row's width is set to imageSize pixels and its height wraps content; any earlier
            // layout params on infoLayout are replaced.
            binding?.infoLayout?.let {
                binding?.infoLayout?.layoutParams = RecyclerView.LayoutParams(imageSize, RecyclerView.LayoutParams.WRAP_CONTENT)
            }
        }
        // Colors are read at indices 0, 1 and 2 of each array, so rgbComponents must return at
        // least three values for both backgroundColor and fontColor.
        if (binding?.getProduct()?.isTagShow == true) {
            //TAG颜色设置
            val backColorArr: IntArray = AppUtils.rgbComponents(binding.getProduct().backgroundColor)
            val fontColorArr: IntArray = AppUtils.rgbComponents(binding.getProduct().fontColor)
            binding?.tvBrand?.setBackgroundColor(Color.rgb(backColorArr[0],backColorArr[1],backColorArr[2]))
            binding?.tvBrand?.setTextColor(Color.rgb(fontColorArr[0],fontColorArr[1],fontColorArr[2]))
        }
        binding?.tvStock?.setOnClickListener {
            onSimilarClick(context, bean, it)
        }

        binding?.iconHot?.setOnClickListener {
            onSelectClick(binding, it)
        }

        binding?.priceLayout?.setOnClickListener {
            onUnselectClick(binding, it)
        }
        // Applies the variable changes immediately, not on the next frame, so a recycled row does
        // not briefly show the previous product.
        binding?.executePendingBindings()
        return binding!!
    }

    private fun onUnselectClick(binding: ProductDetailBinding3?, it: View?) {
        binding?.setHot(false)
    }

    private fun onSelectClick(binding: ProductDetailBinding3?, it: View?) {
        binding?.setHot(true)
    }

    private fun onSimilarClick(context: Context, bean: NewMainProductBean?, it: View) {
        FindSimilarActivity.start(context,bean?.productId.toString())
    }
}
