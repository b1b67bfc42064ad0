/*
 * Shows a three-column grid of top-selling products for the category carried by the bean argument,
 * and appends a further page of 20 whenever the user scrolls down close to the end. initViews
 * wires the adapter, the tap-to-detail handler and the scroll trigger. loadData builds the request
 * from the current pageNo and appends the parsed list. The loading flag is shared by the scroll
 * listener and the request callbacks, so a new page request goes out only while no earlier one is
 * waiting for its success or error callback.
 */
package com.talvero.store.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvero.store.R;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.adapter.ShopBestProductAdapter;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.EpisodesBean;
import com.talvero.store.model.NewMainProductBean;
import com.talvero.store.net.exception.HttpException;

import callback.ApiCallback;
import network.RetrofitClient;
import app.annotation.BindView;
import app.annotation.FragmentArg;
import app.annotation.FragmentLayout;

import java.util.ArrayList;
import java.util.List;

@FragmentLayout(R.layout.fragment_shop_best_products)
public class BestProductsFragment extends BaseFragment {
    ShopBestProductAdapter productAdapter;
    @FragmentArg
    EpisodesBean bean;
    @BindView
    RecyclerView mBestProducts;
    /**
     * The adapter is built over this list, and the click handler reads items from it by position.
     */
    List<NewMainProductBean> products = new ArrayList<>();
    /**
     * Page number sent with each request; the scroll listener advances it before calling loadData,
     * so loadData always asks for whatever page is current.
     */
    int pageNo = 1;
    /**
     * True from the moment a request is sent until its success or error callback runs; onScrolled
     * fires many times per fling, and without this flag each call near the end would start another
     * request.
     */
    boolean loading;

    @Override
    protected void initViews() {
        loading = false;
        productAdapter = new ShopBestProductAdapter(getContext(), products);
        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // The product id goes out as a string extra, so the detail screen must read it
                // with getStringExtra.
                intent.putExtra("ProductId", String.valueOf(products.get(position).getProductId()));
                intent.putExtra("tracksource", products.get(position).getSource());
                startActivity(intent);
            }
        });
        mBestProducts.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        mBestProducts.setAdapter(productAdapter);
        mBestProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (positive dy) can trigger paging.
                if (dy <= 0) {
                    return;
                }
                // Load the next page when scrolling down near the end of the list
                int lastItemCount = recyclerView.getLayoutManager().getItemCount();
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int visibleItemCount = lastItemCount - lastVisibleItem;
                // Counts positions from the last visible item to the end: after two pages there
                // are 40 items, and with the last visible at position 34, 40 - 34 = 6, so page 3
                // is requested.
                if (visibleItemCount <= 6 && !loading) {
                    pageNo++;
                    loadData(1);
                }
            }
        });
    }

    @Override
    protected void loadData(int mode) {
        loading = true;
        ApiParams param = new ApiParams();
        // A category id of 0 is left out, so the request carries no category filter.
        if (bean.getCategoryId() != 0)
            param.put("categoryId", bean.getCategoryId());
        param.put("websiteId", 1);
        param.put("languageCode", app.settings().getLang());
        param.put("deviceType", 4);
        param.put("pageNo", pageNo);
        param.put("pageSize", 20);
        param.put("priceUnit", app.getCurrency().getCurrencyName());

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getTopSellingRecommendForCategory(param), new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject result) {
                loading = false;
                // A null result clears the flag but leaves the grid unchanged.
                if (result == null)
                    return;
                if (result.containsKey("list")) {
                    // New items are appended after existing ones; this fragment never clears the
                    // grid.
                    productAdapter.addData(JSON.parseArray(result.getString("list"), NewMainProductBean.class));
                }
            }

            @Override
            protected void onError(HttpException ex) {
                // Failure only releases the flag, so the next qualifying scroll sends another
                // request.
                loading = false;
            }
        });
    }
}
