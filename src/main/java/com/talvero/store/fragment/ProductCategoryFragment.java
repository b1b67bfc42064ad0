/*
 * Shows one category tab of the best-sellers screen. It reuses ProductListFragment's grid, its
 * loading rules and its parsing of "products". Only the request changes: after taking the parent's
 * parameters, it sets dataType to 2 and sortObject to "gmv:0" again, over the keys the parent
 * already set.
 */
package com.talvero.store.fragment;

import com.talvero.store.R;
import com.talvero.store.data.ApiParams;

import app.annotation.FragmentLayout;

/**
 * 热销分类页: one category tab of the best-sellers screen; a tab without preloaded products loads
 * its category's best sellers (dataType 2, by sales).
 */
@FragmentLayout(R.layout.fragment_product_grid)
public class ProductCategoryFragment extends ProductListFragment {

    @Override
    protected ApiParams requestParams() {
        // The parent's parameters require a non-null category, which the parent's loadData guard
        // ensures before it calls this method.
        ApiParams params = super.requestParams();
        params.put("dataType", 2);
        params.put("sortObject", "gmv:0");
        return params;
    }
}
