/*
 * Shows a category's ad headers and a bold top-selling label above a two-column grid of products,
 * fetched page by page from the product search call. initViews creates the adapter before
 * addHeaderViews, because the headers are added to it. Scrolling near the end raises pageNo and
 * requests the next page, and pull-to-refresh resets pageNo to 1 and empties the grid first. The
 * isLoading flag, set when a request starts and cleared on both success and failure, stops the
 * scroll listener from firing overlapping requests.
 */
package com.talvero.store.activity.episodes;

import android.content.Intent;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.adapter.NewMainProductAdapter;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.data.ApiParams;
import com.talvero.store.globalview.EpisodesFeatureHeader;
import com.talvero.store.model.NewCategoryBean;
import com.talvero.store.model.NewMainProductBean;
import com.talvero.store.net.exception.HttpException;

import callback.ApiCallback;
import network.RetrofitClient;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.annotation.BindView;
import app.annotation.FragmentArg;
import app.annotation.FragmentLayout;

@FragmentLayout(R.layout.fragment_episodes_featured)
public class EpisodesFeaturedFragment extends BaseFragment {

    @FragmentArg
    NewCategoryBean categoryBean;
    @BindView
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView
    RecyclerView mTopSellingList;

    List<NewMainProductBean> products = new ArrayList<>();
    NewMainProductAdapter productAdapter;
    private int pageNo = 1;
    private final int pageSize = 20;
    private boolean isLoading = false;

    /**
     * Adds one EpisodesFeatureHeader per ad position, in list order, and then the label, so the
     * label always sits just above the products.
     */
    private void addHeaderViews() {
        if (categoryBean.getAdPosition() != null && categoryBean.getAdPosition().size() > 0) {
            for (NewCategoryBean.CategroryAdBean ad : categoryBean.getAdPosition()) {
                EpisodesFeatureHeader headerView = new EpisodesFeatureHeader(getContext());
                headerView.loadAds(categoryBean, ad, this);
                productAdapter.addHeaderView(headerView);
            }
        }

        TextView topBanner = new TextView(context);
        topBanner.setIncludeFontPadding(false);
        topBanner.setText(R.string.left_top_selling);
        topBanner.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        topBanner.setTextColor(getResources().getColor(R.color.c181717));
        TextPaint tp = topBanner.getPaint();
        tp.setFakeBoldText(true);
        productAdapter.addHeaderView(topBanner);
        // The layout params are read only after addHeaderView, because the view has none until it
        // is placed in the header container.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topBanner.getLayoutParams();
        layoutParams.topMargin = AppUtils.dpToPx(context, 10);
        layoutParams.bottomMargin = AppUtils.dpToPx(context, 10);
    }

    @Override
    protected void initViews() {
        if (categoryBean == null) {
            showToast(getString(R.string.FAILED));
            return;
        }
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_black);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The grid is cleared before the request because onSuccess only appends, so
                // without this the first page would appear twice.
                pageNo = 1;
                productAdapter.getData().clear();
                productAdapter.notifyDataSetChanged();
                loadData(1);
            }
        });
        productAdapter = new NewMainProductAdapter(context, products);
        productAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("ProductId", ((NewMainProductBean) adapter.getData().get(position)).getProductId());
                intent.putExtra("tracksource", ((NewMainProductBean)adapter.getData().get(position)).getSource());
                context.startActivity(intent);
            }
        });
        // GridLayoutManager extends LinearLayoutManager, which is why the cast in the scroll
        // listener below works.
        mTopSellingList.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
        mTopSellingList.setAdapter(productAdapter);
        mTopSellingList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) can start a page load, so upward scrolling and
                // layout passes with dy 0 never do.
                if (dy > 0) {
                    // 向下滚动
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    // This loads the next page when the last visible row is within 2 of the layout
                    // manager's row count. For example, with 22 rows it fires once row 20 is
                    // visible.
                    if (!isLoading && lastVisibleItem + 2 >= totalItemCount) {
                        // pageNo is raised before the request goes out, so loadData sends the next
                        // page number.
                        pageNo++;
                        loadData(1);
                    }
                }
            }
        });
        addHeaderViews();
    }

    @Override
    protected void loadData(final int model) {
        // Only a model of 0 shows the blocking dialog; refresh and scroll pass 1 and rely on the
        // spinner or the list itself.
        isLoading = true;
        if (model == 0) {
            showLoadingDialog();
        }
        ApiParams apiParams = new ApiParams();
        // The search uses the category's cmsTypeId, not its id.
        apiParams.put("categoryId", categoryBean.getCmsTypeId());
        apiParams.put("websiteId", 1);
        apiParams.put("languageCode", app.getLanguage().getLang());
        apiParams.put("deviceType", 4);
        apiParams.put("pageNo", pageNo);
        apiParams.put("pageSize", pageSize);
        apiParams.put("priceUnit", app.getCurrency().getCurrencyName());

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getSopProductsSearch(apiParams), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {
                isLoading = false;
                dismissDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                showToast(e.getDisplayMessage());
            }

            @Override
            protected void onSuccess(JSONObject jsonData) {
                // isLoading is reset before the response is handled so the scroll listener can
                // request again; the failure path does the same.
                isLoading = false;
                dismissDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                if (jsonData != null && jsonData.containsKey("list")) {
                    List<NewMainProductBean> products = JSON.parseArray(jsonData.getString("list"),
                            NewMainProductBean.class);
                    // Each successful page is appended after the existing rows, and a response
                    // without a list key only shows a toast.
                    productAdapter.addData(products);
                } else {
                    showToast(getString(R.string.FAILED));
                }
            }
        });
    }
}
