/*
 * Shows a two-column, paged grid of products from a category search, titled with the name extra
 * and filtered by coupenCategoryId when that is non-zero. initViews wires the header,
 * pull-to-refresh and an end-of-list scroll listener, then requests page 1. Every request goes
 * through loadProducts, which takes the page to fetch from the shared pageNo field; its argument
 * only decides whether a loading dialog is shown. The loading and hasMore flags gate loadNextPage,
 * so scrolling starts at most one further page at a time and stops after an empty page until a
 * pull-to-refresh resets them.
 */
package com.talvero.store.activity.home;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.MyApplication;
import com.talvero.store.adapter.ProductAdapter;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.ProductBean;
import app.util.AppUtils;
import com.talvero.store.util.decoration.SpaceItemDecoration;
import com.talvero.store.view.HeadView;
import com.talvero.store.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

@ContentView(R.layout.activity_new_user_coupon_product_list)
public class NewUserCouponProductListActivity extends BaseActivity2 {


    @BindView
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView
    RecyclerView mProductList;
    @Extra
    String name;
    /**
     * Sent as pcs.categoryId; a value of 0 leaves the category filter out of the request.
     */
    @Extra
    int coupenCategoryId;
    @BindView
    HeadView mHeadView;

    ProductAdapter adapter;
    List<ProductBean> products = new ArrayList<>();
    GridLayoutManager layoutManager;

    /**
     * 1-based page sent as pcs.pageNo; it is advanced before a next-page request and stepped back
     * if that request fails, so the same page is asked for again.
     */
    private int pageNo = 1;
    /**
     * True from the start of loadProducts until its response arrives; only loadNextPage checks it.
     */
    private boolean loading;
    /**
     * Cleared when a successful response adds no products; only pull-to-refresh sets it back to
     * true.
     */
    private boolean hasMore = true;

    private void loadNextPage() {
        if (loading || !hasMore) {
            return;
        }
        // The page is advanced before the request because loadProducts reads pageNo; e.g. from 2
        // it asks for page 3, and a failure rolls it back to 2.
        pageNo = pageNo + 1;
        loadProducts(1);
    }

    @Override
    protected void initViews() {

        mHeadView.setTitle(name);

        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.cff7c0c, R.color.c11a6ea,
                R.color.c13ae67);
        // 下拉刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both fields lets paging resume after it stopped on an empty page;
                // argument 0 skips the dialog since the swipe spinner is already showing.
                pageNo = 1;
                hasMore = true;
                loadProducts(0);
            }
        });

        adapter = new ProductAdapter(this, products, true);
        layoutManager = new GridLayoutManager(this, 2);

        int space = AppUtils.dp2px(this, 7.5f);
        mProductList.addItemDecoration(new SpaceItemDecoration(space));
        mProductList.setLayoutManager(layoutManager);
        mProductList.setAdapter(adapter);

        // 上滑监听
        mProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked. With 20 items and last visible position 19,
                // 19 + 1 >= 20 holds, so the next page is requested.
                if (dy > 0) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem + 1 >= totalItemCount) {
                        loadNextPage();
                    }
                }
            }
        });

        loadProducts(1);

    }

    /**
     * The argument is only compared with 1 to show the loading dialog; the page fetched always
     * comes from pageNo.
     */
    protected void loadProducts(int page) {
        if (page == 1) {
            showLoadingDialog();
        }
        loading = true;


        ApiParams apiParams = new ApiParams();
        apiParams.put("pcs.requestSource", "category");
        apiParams.put("pcs.deviceType", 4);
        apiParams.put("pcs.websiteId", 1);
        apiParams.put("pcs.languageCode", MyApplication.getInstance().getLanguage().getLang());
        apiParams.put("pcs.priceUnit", MyApplication.getInstance().getCurrency().getCurrencyName());
        apiParams.put("pcs.pageNo", pageNo);
        apiParams.put("pcs.pageSize", 20);
        apiParams.put("pcs.sortObject", "gmv:0");
        apiParams.put("pcs.cookieId", AppUtils.getCookieId(this));
        // The member id is added only for a logged-in user; the cookie id is sent either way.
        if (MyApplication.getInstance().isLogin())
            apiParams.put("pcs.memberId", MyApplication.getInstance().getMemberId());

        if (coupenCategoryId != 0) {
            apiParams.put("pcs.categoryId", coupenCategoryId);
        }

        ApiClient.request(this, "products/products/getProductsCategorySearch.htm", apiParams, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                // Dialog, spinner and loading flag are cleared first, on success and failure
                // alike, so the next scroll or refresh is not blocked.
                dismissDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                loading = false;
                // The data is nested two levels deep: data, then the "listResults" JSON string,
                // then the "results" array. Page 1 replaces the list. If any level is missing or
                // empty, nothing is added, paging stops until a refresh, and no toast is shown.
                if (response.isSuccess() && response.getData() != null) {
                    // pageNo is 1 both on the first load and after a refresh, so the old list is
                    // emptied before the new page is added.
                    if (pageNo == 1) {
                        products.clear();
                        adapter.notifyDataSetChanged();
                    }
                    boolean added = false;


                    JSONObject resultsJson = JSON.parseObject(response.getData().toString());
                    if (resultsJson != null) {
                        if (resultsJson.containsKey("listResults") && !TextUtils.isEmpty(resultsJson.getString
                                ("listResults"))) {
                            JSONObject listResultsJson = JSON.parseObject(resultsJson.getString("listResults"));
                            if (listResultsJson != null) {
                                if (listResultsJson.containsKey("results") && !TextUtils.isEmpty(listResultsJson
                                        .getString("results"))) {
                                    List<ProductBean> productBeans = JSON.parseArray(listResultsJson.getString("results"), ProductBean.class);
                                    if (productBeans != null && productBeans.size() > 0) {
                                        adapter.addData(productBeans);
                                        added = true;
                                    }
                                }
                            }
                        }
                    }
                    if (!added) {
                        hasMore = false;
                    }

                } else {
                    // Failure keeps hasMore as it was, so a later scroll retries; page 1 is never
                    // stepped below 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    showToast(R.string.FAILED);
                }
            }
        });

    }
}
