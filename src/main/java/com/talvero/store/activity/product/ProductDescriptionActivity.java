/*
 * Shows a product's description page: an optional introduction text, then a list of property rows
 * built from the passed-in properties. A weight row and a product-code row are added to the end of
 * that list when those values exist. The screen gives up with a failure toast if no properties
 * were supplied. It closes with a slide-up exit animation.
 */
package com.talvero.store.activity.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.adapter.holder.ProductPropertyHolder;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.model.ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean;
import com.talvero.store.model.ProductPropertysBean;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollListView;

import java.util.ArrayList;

import listadapter.BaseListAdapter;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

@ContentView(R.layout.activity_product_description)
public class ProductDescriptionActivity extends BaseActivity2 {
    @BindView
    HeadView mHeadView;
    @BindView
    TextView mDescripIntroduce;
    @BindView
    NonScrollListView mDescripList;
    @Extra
    String productCode, introduce, productsWeight;
    @Extra
    ArrayList<ProductPropertysBean> productPropertys = new ArrayList<>();
    BaseAdapter adapter;

    @Override
    protected void initViews() {


        mHeadView.setTitle(getString(R.string.DESCRIPTION));
        mHeadView.setLeftIcon(R.drawable.close);
        mHeadView.getViewLine().setVisibility(View.GONE);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                ProductDescriptionActivity.this.onBackPressed();
            }
        });

        if (!TextUtils.isEmpty(introduce)) {
            mDescripIntroduce.setVisibility(View.VISIBLE);
            mDescripIntroduce.setText(introduce);
        } else {
            mDescripIntroduce.setVisibility(View.GONE);
        }
        // The weight and code rows are added only when real properties exist; with none, the page
        // is left at once.
        if (productPropertys != null && productPropertys.size() > 0) {
            //设置 weight
            if (!TextUtils.isEmpty(productsWeight)) {
                ProductPropertysBean temp_weight = new ProductPropertysBean();
                temp_weight.propertyName = getString(R.string.thing_Weight);
                temp_weight.propertyOption = new ArrayList<>();
                ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean bean = new ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean();
                // The weight is shown as given with "kg" appended, for example "0.5" becomes
                // "0.5kg".
                bean.setConfigurationName(productsWeight + "kg");
                temp_weight.propertyOption.add(bean);
                // The weight row is appended before the code row, so the code always ends up last
                // in the list.
                productPropertys.add(temp_weight);
            }

            if (!TextUtils.isEmpty(productCode)) {
                //设置ID
                ProductPropertysBean temp = new ProductPropertysBean();
                // The coupon-code label is reused as the row title with its colons removed.
                temp.propertyName = getString(R.string.coupon_code).replaceAll(":", "");
                temp.propertyOption = new ArrayList<>();
                ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean bean = new ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean();
                // A product code "#AB12" is shown as "AB12"; in these regex patterns both ':' and
                // '#' match themselves.
                bean.setConfigurationName(productCode.replaceAll("#", ""));
                temp.propertyOption.add(bean);
                productPropertys.add(temp);
            }

            // Each property becomes one row drawn by ProductPropertyHolder; the list view is a
            // non-scrolling one inside the page layout.
            adapter = new BaseListAdapter<>(productPropertys, ProductPropertyHolder.class);
            mDescripList.setAdapter(adapter);
        } else {
            showToast(R.string.FAILED);
            onBackPressed();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // The page slides up as it closes, while the screen beneath stays still.
        overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() is called after the default back handling so the custom exit animation is
        // applied here as well.
        finish();
    }
}
