/*
 * Binds one option row of a SKU group. It sets the label with any price difference and widens
 * tailor-made options. For groups of skuType 1 it shows a picture, a colour swatch or a
 * colour-chart image, and it sets the enabled and checked state. The product, colour codes and
 * context come from the owning ProductSkuDialog, and the selected index comes from skusArr.skuID.
 */
package com.talvero.store.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.talvero.store.R
import com.talvero.store.base.AppConfig
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.base.MyApplication
import com.talvero.store.model.ProductDetailsBean
import app.binding.ToggleBinding
import app.util.ImageBindings
import app.util.TextFormatter

class SkuChildAdapter(
    private val dialog: ProductSkuDialog,
    private val skusArr: ProductDetailsBean.SalesProperty.SkusArr?,
    private val hostContext: Context,
    list: List<ProductDetailsBean.SalesProperty.SkusArr.SkuPropertyArr>
) : HeaderFooterAdapter<ProductDetailsBean.SalesProperty.SkusArr.SkuPropertyArr>(R.layout.layout_item_product_sku_child, list) {
    override fun convertItem(
        holder: CommonViewHolder?,
        t: ProductDetailsBean.SalesProperty.SkusArr.SkuPropertyArr?,
        position: Int
    ) {
        // holder is force-unwrapped, so a null holder throws before anything is bound.
        val b: ToggleBinding? = DataBindingUtil.bind(holder?.itemView!!)
        // Rows are recycled, so every bind first hides both icons and shows the text before
        // deciding what to display.
        b?.leftIcon?.visibility = View.GONE
        b?.rightIcon?.visibility = View.GONE
        b?.textView?.visibility = View.VISIBLE

        b?.setLabel(t?.option?.configurationName)

        // "custom" and "9392" both mark the tailor-made option
        if (t?.option?.configurationValue.equals("custom", true) ||
            t?.option?.configurationValue.equals("9392", true)
        ) {
            // -1 is MATCH_PARENT, so the row spans the full width. The label becomes the
            // Tailor_Made string, " (+", the formatted product customPrice and ")". A null product
            // throws.
            b?.container?.layoutParams?.width = -1
            b?.setLabel(dialog.context.getString(R.string.Tailor_Made) + " (+" + MyApplication.getInstance().formatConvertedPrice(
                dialog.mainBinding.getProduct()!!.customPrice) + ")")
            b?.rightIcon?.visibility = View.VISIBLE
        } else {
            val lp = b?.container?.layoutParams
            // -2 is WRAP_CONTENT. A positive salePriceValue appends " (+price)" and a negative one
            // appends " (-|price|)", so -3.0 shows the formatted 3.0. Zero keeps the bare name.
            lp?.width = -2

            t?.option?.let {
                if (it.salePriceValue > 0) {
                    b?.setLabel(t?.option?.configurationName + " (+" + MyApplication.getInstance().formatConvertedPrice(it.salePriceValue) + ")")
                } else if (it.salePriceValue < 0) {
                    b?.setLabel(t?.option?.configurationName + " (-" + MyApplication.getInstance().formatConvertedPrice(Math.abs(it.salePriceValue)) + ")")
                }
            }
        }

        if (null != skusArr && skusArr.skuType == 1) {
            val leftLp = b?.leftIcon?.layoutParams
            // count is the number of options in this group with no picture URL.
            val count =  skusArr.skuPropertyArr?.filter { it.option.firstUrl.isNullOrBlank() }?.count() ?: 0
            // every option has its own picture: show it instead of the text
            if (count == 0) {
                t?.option?.firstUrl?.let {
                    if (!it.isBlank()) {
                        // Picture mode replaces the text with a 50x70 dp image loaded from
                        // largeImageBase plus the option's URL.
                        leftLp?.width = TextFormatter.dpToPx(hostContext, 50f)
                        leftLp?.height = TextFormatter.dpToPx(hostContext, 70f)
                        b?.leftIcon?.visibility = View.VISIBLE
                        b?.textView?.visibility = View.GONE
                        ImageBindings.loadUrl(
                            b?.leftIcon!!,
                            AppConfig.largeImageBase + it
                        )
                    }
                }
            } else {
                // When any option lacks a picture, each row gets a 30 dp square. It shows the
                // dialog's hex colour code for this configurationId if there is one, otherwise a
                // colour-chart image built from pictureNo, otherwise no icon.
                val codeRaw = dialog.getColorCode(t?.option?.configurationId.toString())
                val size = TextFormatter.dpToPx(hostContext, 30f)
                leftLp?.width = size
                leftLp?.height = size
                b?.leftIcon?.visibility = View.VISIBLE
                if (codeRaw.isEmpty()) {
                    if (t?.option?.pictureNo.isNullOrBlank()) {
                        b?.leftIcon?.visibility = View.GONE
                    } else {
                        ImageBindings.loadUrl(
                            b?.leftIcon!!,
                            "https://static.store.example/upload/userimages/colorchart/B/B" + t?.option?.pictureNo.toString() + ".jpg"
                        )
                    }
                } else {
                    // parseColor throws on a malformed code such as "zz0000", and the catch hides
                    // the icon instead of failing the bind.
                    try {
                        Glide.with(hostContext)
                            .load(ColorDrawable(Color.parseColor("#$codeRaw")))
                            .into(b?.leftIcon!!)
                    } catch (e: Exception) {
                        b?.leftIcon?.visibility = View.GONE
                    }
                }
            }
        }

        // The enabled state is passed through directly, including null.
        b?.setIsEnabled(t?.enabled)

        // A row is checked only when its position equals skusArr.skuID.
        b?.setIsChecked(null != skusArr && position == skusArr.skuID)

        // Applies the bindings at once so a recycled row does not briefly show the previous item's
        // state.
        b?.executePendingBindings()
    }

}
