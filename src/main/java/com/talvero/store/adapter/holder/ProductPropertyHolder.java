/*
 * Binds one property row, building its value text by joining the option names in their order.
 */
package com.talvero.store.adapter.holder;

import android.content.Context;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean;
import com.talvero.store.model.ProductPropertysBean;

import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

/**
 * One row of the product description list: the property name and its values joined by "/",
 * e.g. "Material" and "Cotton/Linen".
 */
@ContentView2(R.layout.product_property_item_view)
public class ProductPropertyHolder extends BaseItemAdapter {
    @BindView
    TextView mPropertyName;
    @BindView
    TextView mPropertyValue;

    @Override
    protected void onBind(Context context, Object object) {
        super.onBind(context, object);
        ProductPropertysBean bean = (ProductPropertysBean) object;
        // propertyName and propertyOption are read as public fields of the bean.
        mPropertyName.setText(bean.propertyName);
        // A separator goes before every name but the first: one option gives just its name, and
        // three give "A/B/C".
        StringBuilder values = new StringBuilder();
        // A null option list leaves the value empty.
        if (bean.propertyOption != null) {
            for (ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option : bean.propertyOption) {
                if (values.length() > 0) {
                    values.append("/");
                }
                values.append(option.getConfigurationName());
            }
        }
        mPropertyValue.setText(values.toString());
    }
}
