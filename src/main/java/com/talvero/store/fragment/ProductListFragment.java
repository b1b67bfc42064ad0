/*
 * Shows the products of one category tab in a two-column grid. initViews reads the "category" and
 * "data" arguments into fields and builds the list. loadData fetches products only when none were
 * preloaded and a real category is set. The request is built by the overridable hooks requestPath,
 * requestParams and parseProducts, which the best-sellers and promotion subclasses change. Results
 * are added through adapter.addData.
 */
package com.talvero.store.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.adapter.ProductAdapter;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.CategoryChild;
import com.talvero.store.model.ProductBean;
import com.talvero.store.util.decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.annotation.FragmentLayout;
import app.util.AppUtils;

/**
 * 新品分类页: the products of one category tab of the new-arrivals screen in a two-column grid.
 * The first tab arrives with its products ("data"); any other tab loads its category's newest
 * products (nb/product/getProductList.htm, dataType 1).
 */
@FragmentLayout(R.layout.fragment_product_grid)
public class ProductListFragment extends BaseFragment {

    RecyclerView mProductList;

    /**
     * This list is filled from the "data" argument before the adapter is built and is passed to
     * the adapter's constructor.
     */
    List<ProductBean> products = new ArrayList<>();
    ProductAdapter adapter;
    /**
     * Comes from the "category" argument. When it is null, or its id is 0, nothing is requested.
     */
    CategoryChild category;

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        if (args != null) {
            category = (CategoryChild) args.getSerializable("category");
            ArrayList<ProductBean> data = args.getParcelableArrayList("data");
            if (data != null) {
                products.addAll(data);
            }
        }
        // The adapter is built after the preloaded products are added, so a first tab shows them
        // without a network call.
        adapter = new ProductAdapter(getContext(), products, true);
        // FragmentInjector binds only the concrete class's own fields, so the list is looked up here
        mProductList = getView().findViewById(R.id.mProductList);
        mProductList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The grid spacing is 7.5 dp, converted to pixels for the current screen density.
        mProductList.addItemDecoration(new SpaceItemDecoration(AppUtils.dp2px(getContext(), 7.5f)));
        mProductList.setAdapter(adapter);
    }

    @Override
    protected void loadData(int page) {
        // the first tab came with its products
        if (!products.isEmpty() || category == null || category.getCategoryId() == 0) return;
        ApiHelper.postWithContext(getContext(), requestPath(), requestParams(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // A response that arrives after the fragment has left its activity is dropped, so
                // the adapter of a detached fragment is never touched.
                if (!result.isSuccess() || !isAdded()) return;
                List<ProductBean> list = parseProducts(JSON.parseObject(result.getData().toString()));
                // An empty or null parse result adds nothing, so the grid simply stays empty.
                if (list != null && !list.isEmpty()) {
                    adapter.addData(list);
                }
            }
        });
    }

    /**
     * The endpoint hook; PromotionCategoryFragment overrides it.
     */
    protected String requestPath() {
        return "nb/product/getProductList.htm";
    }

    protected ApiParams requestParams() {
        ApiParams params = new ApiParams();
        params.put("languageCode", app.getLanguage().getLang());
        params.put("dataType", 1);
        // The guard in loadData has already made sure the category is non-null and has an id other
        // than 0.
        params.put("categoryId", category.getCategoryId());
        params.put("pageNo", 1);
        params.put("pageSize", 20);
        params.put("deviceType", 4);
        params.put("sortObject", "addedTime:0");
        params.put("priceUnit", app.getCurrency().getCurrencyName());
        // The member id is sent only for a signed-in user; the cookie id is always sent.
        if (app.isLogin()) {
            params.put("memberId", app.getMemberId());
        }
        params.put("cookieId", AppUtils.getCookieId(getContext()));
        return params;
    }

    protected List<ProductBean> parseProducts(JSONObject json) {
        // Returns null when the data object or its "products" field is missing or empty; loadData
        // treats that as no products.
        if (json == null || TextUtils.isEmpty(json.getString("products"))) return null;
        return JSON.parseArray(json.getString("products"), ProductBean.class);
    }
}
