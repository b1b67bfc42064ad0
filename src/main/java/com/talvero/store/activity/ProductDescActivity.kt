/*
 * Shows a product's description text and a list of property rows, each showing a name and its
 * option values joined by slashes. initViews reads the description, a serialized property list, a
 * weight and a product code from the launching intent. A non-blank weight or code is appended
 * after the passed properties as an extra row with a single option. PropertyAdapter binds every
 * row through the item layout's two text views.
 */
package com.talvero.store.activity

import android.graphics.Color
import androidx.databinding.DataBindingUtil
import app.binding.AbstractTwoTextBinding
import app.binding.RecyclerTitleTextBinding
import com.talvero.store.R
import com.talvero.store.base.BaseActivity2
import com.talvero.store.base.CommonViewHolder
import com.talvero.store.base.HeaderFooterAdapter
import com.talvero.store.model.ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean
import com.talvero.store.model.ProductPropertysBean
import com.talvero.store.view.MTitleBar
import app.util.TextFormatter
import decoration.DividerItemDecoration

class ProductDescActivity : BaseActivity2() {
    lateinit var layoutBinding: RecyclerTitleTextBinding
    private var adapter: HeaderFooterAdapter<ProductPropertysBean>? = null

    override fun initViews() {
        layoutBinding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_product_desc
        )
        layoutBinding.titleBar.setCenterText(R.string.DESCRIPTION)
        layoutBinding.titleBar.setLeftImageClick(object : MTitleBar.LeftClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })
        val text = intent?.getStringExtra("introduce")
        if (text != null) {
            layoutBinding.setText(text)
        }
        val properties = ArrayList<ProductPropertysBean>()
        val serProperty = intent.getSerializableExtra("productPropertys")
        if (serProperty != null) {
            // The cast is unchecked, so callers must put an ArrayList of ProductPropertysBean
            // under this key.
            properties.addAll(serProperty as ArrayList<ProductPropertysBean>)
        }
        val productsWeight = intent.getStringExtra("productsWeight")
        if (!productsWeight.isNullOrBlank()) {
            val weightProperty = ProductPropertysBean()
            weightProperty.propertyName= getString(R.string.thing_Weight)
            weightProperty.propertyOption = ArrayList()
            val weightValue = ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean()
            // A weight extra of "2.5" is shown as "2.5kg".
            weightValue.setConfigurationName("${productsWeight}kg")
            weightProperty.propertyOption.add(weightValue)
            properties.add(weightProperty)
        }
        val productCode = intent.getStringExtra("productCode")
        if (!productCode.isNullOrBlank()) {
            val codeProperty = ProductPropertysBean()
            // The label reuses the coupon_code string with every colon removed.
            codeProperty.propertyName= getString(R.string.coupon_code).replace(":","")
            codeProperty.propertyOption = ArrayList()
            val codeValue = ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean()
            // Every '#' is stripped, so "#A12#" is shown as "A12".
            val subCode=productCode.replace("#","")
            codeValue.setConfigurationName(subCode)
            codeProperty.propertyOption.add(codeValue)
            properties.add(codeProperty)
        }
        // Row order is the passed properties, then weight, then code.
        adapter = PropertyAdapter(properties)
        layoutBinding.recyclerView.adapter = adapter
        layoutBinding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                1,
                TextFormatter.dpToPx(this, 1f),
                Color.parseColor("#dddddd")
            )
        )
    }

    /**
     * A nested rather than inner class, so it keeps no reference to the activity.
     */
    class PropertyAdapter(properties: ArrayList<ProductPropertysBean>) :
        HeaderFooterAdapter<ProductPropertysBean>(
            R.layout.layout_item_product_desc,
            properties
        ) {
        override fun convertItem(holder: CommonViewHolder?, bean: ProductPropertysBean?, position: Int) {
            val viewDataBinding = DataBindingUtil.bind<AbstractTwoTextBinding>(
                holder?.itemView!!
            )
            viewDataBinding?.mFirstText?.setText(bean?.propertyName)
            val valueBuilder = StringBuilder()
            // Options "Red" and "Blue" build "/Red/Blue", and removing the first slash gives
            // "Red/Blue"; an empty option list leaves an empty value.
            bean?.propertyOption?.forEach {
                valueBuilder.append("/").append(it.getConfigurationName())
            }
            // drop the leading separator
            viewDataBinding?.mSecondText?.text = valueBuilder.toString().replaceFirst("/", "")
            // Applies the new texts at once, so a recycled row does not show the values of its
            // previous item.
            viewDataBinding?.executePendingBindings()
        }
    }
}
