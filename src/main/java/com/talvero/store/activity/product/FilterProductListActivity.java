/*
 * Shows a paged, two-column product grid for either a search text or a category, with a sort
 * popup, a right-side filter drawer, a related-category header and, for category cmsType 1, a
 * premium product strip. Every reload goes through loadProducts, whose type argument decides
 * whether a loading dialog shows and whether the drawer filters and header categories are fetched
 * again. It sends "pcs." keys for searches and cmsType 1 categories and "sop." keys otherwise.
 * Results reach handleListResponse, which replaces the grid on page 1 or appends to it, then
 * updates the title count and drawer state. pageNo, orderType, isLoadingMore and categoryBean are
 * shared by the scroll listener, the sort and category callbacks and the request code, and every
 * path except load-more sets pageNo back to 1 before it calls loadProducts.
 */
package com.talvero.store.activity.product;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talvero.store.R;
import com.talvero.store.activity.CartActivity;
import com.talvero.store.activity.SearchActivity;
import com.talvero.store.activity.home.AdvertClickHandler;
import com.talvero.store.adapter.PremiumProductAdapter;
import com.talvero.store.adapter.FilterProductAdapter;
import com.talvero.store.adapter.RelatedCategoryAdapter;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiParams;
import com.talvero.store.globalview.FilterProductTop;
import com.talvero.store.globalview.NewFilterProductDrawerView;
import com.talvero.store.globalview.ProductListTopDownView;
import com.talvero.store.model.FilterProductBean;
import com.talvero.store.model.ListFilterBean;
import com.talvero.store.model.NewCategoryBean;
import com.talvero.store.model.RelatedCategroyBean;
import com.talvero.store.net.exception.HttpException;

import network.RetrofitClient;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import popup.FilterPopupHelper;

import q.rorbin.badgeview.QBadgeView;

import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;
import app.annotation.OnClick;

import callback.ApiCallback;
import listener.FilterChangeListener;

@ContentView(R.layout.activity_filter_product_list)
public class FilterProductListActivity extends BaseActivity2 implements FilterChangeListener {

    /**
     * Sort index, normally 0 to 5. It comes from the "orderType" intent extra and is changed by
     * the sort popup. loadProducts maps it to a sort string, and any other value sends an empty
     * sort string.
     */
    private int orderType = 0;

    FilterProductTop filterTop;

    FilterProductAdapter productAdapter;
    List<FilterProductBean> products = new ArrayList<>();

    /**
     * 1-based page number. The scroll listener raises it before a type-1 load, and a failed type-1
     * load lowers it again so the same page is requested on the next attempt.
     */
    int pageNo = 1;
    int pageSize = 20;
    /**
     * Stops further scroll events from starting a second load-more while one is running. Only
     * type-1 callbacks clear it.
     */
    private boolean isLoadingMore = false;

    /**
     * Running total of vertical scroll deltas since the screen opened. animateFabTop compares it
     * with the screen height.
     */
    private int scrollOffset = 0;

    ProductListTopDownView topDownView;
    FilterPopupHelper popularHelper;

    @BindView
    AppBarLayout mAppBarLayout;
    @BindView
    RelativeLayout mBeHead;
    @BindView
    LinearLayout mPopularLay;
    @BindView
    TextView mPopularName;
    @BindView
    NewFilterProductDrawerView mFilterDrawerView;
    @BindView
    LinearLayout mFilterLay;
    @BindView
    ImageView mBag;
    @BindView
    TextView mTitleText;
    @BindView
    DrawerLayout mMainDrawerLay;
    @BindView
    RecyclerView mRecyclerView;
    @BindView
    SwipeRefreshLayout xRefreshView;
    @BindView
    FloatingActionButton btn_whatsapp;

    /**
     * May be null. When it is non-null, a cmsType of 1 sends the "pcs." request and other values
     * send the "sop." request, unless searchContent is set. A tap on a related category overwrites
     * it, or creates it if it is null.
     */
    @Extra
    NewCategoryBean categoryBean;
    /**
     * When non-empty, it takes priority over the category for the title and forces the "pcs."
     * search request.
     */
    @Extra
    String searchContent;

    private QBadgeView badgeView;

    @BindView
    FloatingActionButton fabTop;
    @BindView
    RecyclerView premiumList;

    /**
     * Text shown before the result count in the title. It stays null when there is neither search
     * text nor a category, and updateTitle then uses an empty string.
     */
    String categoryTitle = null;

    @Override
    protected void initViews() {
        this.orderType = getIntent().getIntExtra("orderType", 0);

        // Backslashes are removed only from the displayed title. The request still sends
        // searchContent unchanged as pcs.searchContent.
        if (!TextUtils.isEmpty(searchContent)) {
            //去掉反斜杠"\"
            categoryTitle = searchContent.replaceAll("\\\\", "");
        } else {
            if (categoryBean != null) {
                // Clearing the id for cmsType 2 means the "sop." request leaves out
                // sop.categoryId, because of its emptiness check, and uses only sop.urlSettings.
                if (categoryBean.getCmsType() == 2) {
                    categoryBean.setCmsTypeId("");
                }
                categoryTitle = categoryBean.getDisplayName();
            }
        }

        // A size of 0 shows the title without a parenthesised count until the first response
        // arrives.
        updateTitle(0);

        // Locked closed so an edge swipe cannot open the drawer. mFilterLay unlocks it when it
        // opens the drawer.
        mMainDrawerLay.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Clear and Reset reload page 1 through onFilterChanged, so the grid matches the new
        // selection. "View items" goes through onBackPressed, which closes the drawer while it is
        // open. The activity is also passed in as the drawer's FilterChangeListener.
        mFilterDrawerView.bindListeners(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.mClear:
                        mFilterDrawerView.clearSelections();
                        onFilterChanged();
                        break;
                    case R.id.mViewItems:
                        onBackPressed();
                        break;
                    case R.id.mPropertyBack:
                        mFilterDrawerView.hideDrawer();
                        break;
                    case R.id.mReset:
                        mFilterDrawerView.resetFilters();
                        mFilterDrawerView.hideDrawer();
                        onFilterChanged();
                        break;
                }
            }
        }, this);

        // The badge is tied to the bag icon, and onResume sets its count.
        this.badgeView = AppUtils.bindBadge(mBag, this);

        popularHelper = new FilterPopupHelper(this, mBeHead);

        // Sort popup content. A choice clears the current items at once, expands the app bar,
        // closes the popup, stores the new sort, shows its name and reloads page 1 as a type-0
        // load. That type also fetches the filter list again.
        topDownView = new ProductListTopDownView(this);
        topDownView.hideTopView();
        topDownView.setListTopDownCallBack((position, name) -> {
            productAdapter.getData().clear();
            productAdapter.notifyDataSetChanged();
            mAppBarLayout.setExpanded(true, true);
            popularHelper.dismiss();
            orderType = position;
            mPopularName.setText(name);
            pageNo = 1;
            loadProducts(0);
        });
        popularHelper.setContentView(topDownView);
        // GridLayoutManager extends LinearLayoutManager, which is why the scroll listener can cast
        // to LinearLayoutManager to find the last visible position.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        productAdapter = new FilterProductAdapter(this, products);
        productAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                FilterProductBean bean = ((FilterProductAdapter) adapter).getData().get(position);

                // Advert cells go to the advert handler. Every other cell opens the product detail
                // screen.
                if (bean.getIsAdvert() == 1) {
                    AdvertClickHandler.handleAdvertClick(FilterProductListActivity.this, bean.getAdvert());
                } else {

                    Intent intent = new Intent(FilterProductListActivity.this, ProductDetailActivity.class);
                    intent.putExtra("ProductId", bean.getProductId());
                    intent.putExtra("tracksource", bean.getSource());

                    String pictureUrl = bean.getPictureUrl();
                    // The list picture is the default. If the product has bound pictures and its
                    // bind type is 1, the first bound picture marked as chosen replaces it. If
                    // none is chosen, the default is kept.
                    if (bean.getBindPictureUrls().size() > 0 && bean.getBindPictureType() == 1) {
                        for (FilterProductBean.BindPictureUrlsBean url : bean.getBindPictureUrls()) {
                            if (url.isChose()) {
                                pictureUrl = url.getPictureUrl();
                                break;
                            }
                        }
                    }
                    intent.putExtra("bindImage", pictureUrl);

                    // The detail screen is asked to pick a colour when the product reports a
                    // picture change, or when the drawer's selection string contains the marker
                    // value checked below.
                    String lastCheckVal = mFilterDrawerView.getCheckValueString();
                    boolean isChooseOther = false;
                    if (!TextUtils.isEmpty(lastCheckVal)) {
                        isChooseOther = lastCheckVal.contains("999999");
                    }
                    if (bean.isHasPictureChange() || isChooseOther) {
                        intent.putExtra("chooseColor", true);
                    }

                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(productAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more fires near the end. itemCount includes the header view, so with 20
                // products it is 21, and a last visible position of 19 gives 19 + 2 >= 21. The
                // flag is set before the request so later scroll events in the same run are
                // ignored.
                if (dy > 0) {//down
                    int itemCount = recyclerView.getLayoutManager().getItemCount();
                    if (!isLoadingMore && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 2 >= itemCount) {
                        isLoadingMore = true;
                        pageNo++;
                        loadProducts(1);
                    }
                }
                // The top button appears once the total scroll passes 1.5 screen heights. For
                // example, with a 2000 px screen it shows beyond 3000 px and hides again below
                // that.
                scrollOffset += dy;
                animateFabTop(scrollOffset > 1.5 * (AppUtils.getScreenHeight(FilterProductListActivity.this)));
            }
        });

        filterTop = new FilterProductTop(this);
        // The related-category strip is a header of the product adapter, so it scrolls with the
        // grid and counts in the adapter's item count.
        productAdapter.addHeaderView(filterTop);
        filterTop.setOnItemClick(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped category stays selected, and the grid is rebound so the header
                // redraws. categoryBean then takes the tapped name and id, so later requests and
                // the premium strip use that category. searchContent is not cleared, so a search
                // screen keeps the "pcs." request with the category id added.
                List<RelatedCategroyBean> listData = ((RelatedCategoryAdapter) adapter).getData();
                for (RelatedCategroyBean bean1 : listData) {
                    bean1.setChose(false);
                }
                RelatedCategroyBean bean = listData.get(position);
                bean.setChose(true);
                productAdapter.notifyDataSetChanged();
                if (categoryBean == null) {
                    categoryBean = new NewCategoryBean();
                }
                categoryBean.setDisplayName(bean.getCategoryName());
                categoryBean.setCmsTypeId(String.valueOf(bean.getCategoryId()));
                categoryTitle = bean.getCategoryName();
                updateTitle(0);
                pageNo = 1;
                loadProducts(0);
                loadPremiumList();
            }
        });
        // The drawer takes four fifths of the screen width. For example, 1080 px gives 864 px.
        int filterWidth = AppUtils.getScreenWidth(this) * 4 / 5;
        mFilterDrawerView.getLayoutParams().width = filterWidth;//这里设置了Drawer的宽
        // Pull-to-refresh reloads page 1 as type 1. That shows no loading dialog and fetches
        // neither filters nor header categories, and both callbacks stop the spinner.
        xRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadProducts(1);
            }
        });
        // Marks the sort read from the intent as selected in the popup.
        topDownView.setSlect(orderType);

        // The floating chat button shows only when the configured URL is non-empty. The URL is
        // kept as the view tag, where openWhatsApp reads it.
        if (AppConfig.whatsAppUrl != null && AppConfig.whatsAppUrl.getUrl() != null && AppConfig.whatsAppUrl.getUrl().length() > 0) {
            btn_whatsapp.setVisibility(View.VISIBLE);
            btn_whatsapp.setTag(AppConfig.whatsAppUrl.getUrl());
            btn_whatsapp.setOnClickListener(view -> openWhatsApp(view));
        } else {
            btn_whatsapp.setVisibility(View.GONE);
        }

        //premium
        loadPremiumList();
        // Premium strip height for cmsType 1. itemHeight = (screenWidth − 35dp) / 2.5, and the
        // list height is itemHeight × 220 / 165 + 40dp. For example, 1080 px at 3× density gives
        // (1080 − 105) / 2.5 = 390, then 390 × 220 / 165 = 520, plus 120 gives 640 px.
        if (categoryBean != null && categoryBean.getCmsType() == 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) premiumList.getLayoutParams();
            int itemHeight = (int) ((AppUtils.getScreenWidth(this) - AppUtils.dpToPx(this, 35)) / 2.5);
            int listHeight = itemHeight * 220 / 165 + AppUtils.dpToPx(this, 40);
            layoutParams.height = listHeight;
            premiumList.setLayoutParams(layoutParams);
            premiumAdapter = new PremiumProductAdapter(this, premiumProducts);
            premiumList.setAdapter(premiumAdapter);
            // Premium taps open the detail screen with only the id and track source, without the
            // bound picture or colour flag that grid taps add.
            premiumAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    FilterProductBean bean = ((PremiumProductAdapter) adapter).getData().get(position);

                    Intent intent = new Intent(FilterProductListActivity.this, ProductDetailActivity.class);
                    intent.putExtra("ProductId", bean.getProductId());
                    intent.putExtra("tracksource", bean.getSource());

                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Created only in initViews for cmsType 1 categories, which is the same condition under which
     * loadPremiumList sends a request and uses it.
     */
    PremiumProductAdapter premiumAdapter;
    List<FilterProductBean> premiumProducts = new ArrayList<>();

    /**
     * Filter changes reload page 1 as type 2. That shows the loading dialog and, on the "sop."
     * path, fetches header categories again, but it keeps the drawer's current filter options.
     */
    @Override
    public void onFilterChanged() {
        this.pageNo = 1;

        loadProducts(2);
    }

    @OnClick
    void fabTop() {
        // After more than five pages, an instant jump is used instead of a smooth scroll through
        // every loaded row. The app bar is expanded in both cases.
        if (pageNo > 5) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        } else {
            mRecyclerView.smoothScrollToPosition(0);
        }
        mAppBarLayout.setExpanded(true, true);
    }

    /**
     * Hides the badge. onResume calls it when the cart count is not positive.
     */
    public void showBadge() {
        this.badgeView.hide(true);
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeView.setBadgeNumber(badgeCount);
    }

    @OnClick
    void mBack() {
        onBackPressed();
    }

    @OnClick
    void mBagLay() {
        startActivity(new Intent(this, CartActivity.class));
    }

    @OnClick
    void mFilterLay() {
        mMainDrawerLay.openDrawer(Gravity.RIGHT, true);
        mMainDrawerLay.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @OnClick
    void mPopularLay() {
        popularHelper.toggle();
    }

    @OnClick
    void mSearchBt() {
        startActivity(new Intent(this, SearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer and only leaves the screen when the drawer is
        // already closed.
        if (mMainDrawerLay.isDrawerOpen(Gravity.RIGHT)) {
            mMainDrawerLay.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge reflects cart changes made on other screens.
        if (MyApplication.getInstance().getCartCount() > 0) {
            setBadgeCount(MyApplication.getInstance().getCartCount());
        } else {
            showBadge();
        }
    }

    /**
     * Fetches the filter properties with the same parameters as the "pcs." product request. The
     * filter entry stays visible only when "definedPropertyResults" parses to a non-empty list.
     * Errors, a missing key or an empty list all hide it.
     */
    public void loadSearchFilters(ApiParams params) {
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getPropertySearch(params), new ApiCallback() {
            @Override
            protected void onError(HttpException e) {
                mFilterLay.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(JSONObject response) {
                if (response != null && response.containsKey("definedPropertyResults")) {
                    List<ListFilterBean> listFilterBeans = JSON.parseArray(response.getString("definedPropertyResults"), ListFilterBean.class);
                    if (listFilterBeans != null && listFilterBeans.size() > 0) {
                        mFilterLay.setVisibility(View.VISIBLE);
                        mFilterDrawerView.setData(listFilterBeans);
                    } else {
                        mFilterLay.setVisibility(View.GONE);
                    }
                } else {
                    mFilterLay.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests only for cmsType 1 categories, matching where the adapter is created. The list is
     * cleared before parsing, so a response without "results" empties and hides the strip.
     */
    protected void loadPremiumList() {
        if (categoryBean != null && categoryBean.getCmsType() == 1) {
            ApiParams params = new ApiParams();
            params.put("websiteId", 1);
            params.put("languageCode", MyApplication.getInstance().getLanguageInfo().getLang());
            params.put("categoryId", categoryBean.getCmsTypeId());
            params.put("dataType", 5);
            params.put("priceUnit", MyApplication.getInstance().getCurrencyInfo().getCurrencyName());
            subscribeWithLifecycle(RetrofitClient.getInstance().createService().getProductsForOriginal(params), new ApiCallback() {
                @Override
                protected void onError(HttpException e) {
                    premiumList.setVisibility(View.GONE);
                }

                @Override
                protected void onSuccess(JSONObject response) {
                    premiumProducts.clear();
                    if (response != null && response.containsKey("results")) {
                        List<FilterProductBean> pList = JSON.parseArray(response.getString("results"), FilterProductBean.class);
                        premiumProducts.addAll(pList);
                    }
                    if (premiumProducts != null && premiumProducts.size() > 0) {
                        premiumList.setVisibility(View.VISIBLE);
                    } else {
                        premiumList.setVisibility(View.GONE);
                    }

                    premiumAdapter.setNewData(premiumProducts);
                }
            });
        }
    }

    /**
     * Same handling as loadSearchFilters, but it calls the "sop." property endpoint with the
     * "sop." parameters.
     */
    public void loadCategoryFilters(ApiParams params) {
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getSopPropertySearch(params), new ApiCallback() {
            @Override
            protected void onError(HttpException e) {
                mFilterLay.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(JSONObject response) {
                if (response != null && response.containsKey("definedPropertyResults")) {
                    List<ListFilterBean> listFilterBeans = JSON.parseArray(response.getString("definedPropertyResults"), ListFilterBean.class);
                    if (listFilterBeans != null && listFilterBeans.size() > 0) {
                        mFilterLay.setVisibility(View.VISIBLE);
                        mFilterDrawerView.setData(listFilterBeans);
                    } else {
                        mFilterLay.setVisibility(View.GONE);
                    }
                } else {
                    mFilterLay.setVisibility(View.GONE);
                }
            }
        });
    }

    protected void loadProducts(int type) {
        //type=0,默认模式，type=1，加载更多，type=2筛选模式

        if (type == 0 || type == 2) {
            // Only default and filter loads show the dialog. Load-more and pull-to-refresh, which
            // both use type 1, rely on the list and spinner instead.
            showLoadingDialog();
        }

        // Search text, or a cmsType 1 category, selects the "pcs." request. Everything else uses
        // the "sop." request below.
        if ((categoryBean != null && categoryBean.getCmsType() == 1) || !TextUtils.isEmpty(searchContent)) {
            if (type == 0) { //只加载一次
                filterTop.searchCategories(categoryBean, searchContent);
            }
            ApiParams params = new ApiParams();
            params.put("pcs.websiteId", 1);
            params.put("pcs.languageCode", MyApplication.getInstance().getLanguageInfo().getLang());
            params.put("pcs.deviceType", 4);
            if (!TextUtils.isEmpty(searchContent)) {
                params.put("pcs.searchContent", searchContent);
            }
            if (categoryBean != null) {
                params.put("pcs.categoryId", categoryBean.getCmsTypeId());
            }

            String priceRange = mFilterDrawerView.getPriceRange();
            // The range "0:*" counts as no price filter, so the key is left out.
            if (!TextUtils.isEmpty(priceRange) && !priceRange.equals("0:*")) {
                params.put("pcs.priceRange", priceRange);
            }

            String orderStr = "";
            // A sort index outside 0 to 5 leaves orderStr empty, and it is still sent.
            switch (orderType) {
                case 0:
                    orderStr = "recommend:0";
                    break;
                case 1:
                    orderStr = "addedTime:0";
                    break;
                case 2:
                    orderStr = "sortPrice:1";
                    break;
                case 3:
                    orderStr = "sortPrice:2";
                    break;
                case 4:
                    orderStr = "review:0";
                    break;
                case 5:
                    orderStr = "isPromotion:0";
                    break;
            }
            params.put("pcs.sortObject", orderStr);

            // The last checked property id is always sent. The full selection is sent only when it
            // is non-empty.
            params.put("pcs.propertyId", mFilterDrawerView.getLastCheck());
            String propertyArray = mFilterDrawerView.getCheckValueString();
            if (!TextUtils.isEmpty(propertyArray)) {
                params.put("pcs.propertyArray", propertyArray);
            }
            params.put("pcs.pageSize", pageSize);
            params.put("pcs.pageNo", pageNo);
            params.put("pcs.showAdvert", 1);
            String requestSource = "default";
            // The request source is "category" when there is no search text and "default"
            // otherwise.
            if (TextUtils.isEmpty(searchContent)) requestSource = "category";
            params.put("pcs.requestSource", requestSource);
            params.put("pcs.priceUnit", MyApplication.getInstance().getCurrencyInfo().getCurrencyName());

            // The fast-delivery key is sent only when the drawer reports 0. Any other value leaves
            // the key out.
            if (mFilterDrawerView.getIsFastDelivery() == 0) {
                params.put("pcs.fastDelivery", mFilterDrawerView.getIsFastDelivery());
            }

            // Filters are fetched only on default loads, so paging and filter changes keep the
            // drawer's current options. The same params object is passed to both requests.
            if (type == 0) { //只加载一次
                loadSearchFilters(params);
            }
            subscribeWithLifecycle(RetrofitClient.getInstance().createService().getSearchProducts(params), new ApiCallback() {
                @Override
                protected void onError(HttpException e) {
                    // Errors close the dialog and the spinner. For type 1 they also free the
                    // load-more guard and step pageNo back, so the next scroll asks for the same
                    // page again.
                    dismissDialog();
                    xRefreshView.setRefreshing(false);
                    if (type == 1) {
                        isLoadingMore = false;
                        if (pageNo > 1) pageNo--;
                    }
                }

                @Override
                protected void onSuccess(JSONObject response) {
                    dismissDialog();
                    xRefreshView.setRefreshing(false);
                    if (type == 1) isLoadingMore = false;
                    // The list changes only when "listResults" holds a "results" key. Otherwise
                    // the grid keeps its current items.
                    if (response != null && response.containsKey("listResults")) {
                        JSONObject object = response.getJSONObject("listResults");
                        if (object != null && object.containsKey("results")) {
                            handleListResponse(object);
                        }
                    }
                }
            });
        } else {
            ApiParams params = new ApiParams();
            params.put("sop.websiteId", 1);
            params.put("sop.languageCode", MyApplication.getInstance().getLanguageInfo().getLang());
            params.put("sop.deviceType", 4);
            if (categoryBean != null) {
                if (!TextUtils.isEmpty(categoryBean.getCmsTypeId())) {
                    params.put("sop.categoryId", categoryBean.getCmsTypeId());
                }
                // urlSettings is the part of the category URL after the last slash, so "a/b/shoes"
                // gives "shoes". A URL without a slash is sent whole, because lastIndexOf returns
                // −1.
                params.put("sop.urlSettings", categoryBean.getUrl().substring(categoryBean.getUrl().lastIndexOf("/") + 1));
            }

            String priceRange = mFilterDrawerView.getPriceRange();
            if (!TextUtils.isEmpty(priceRange) && !priceRange.equals("0:*")) {
                params.put("sop.priceRange", priceRange);
            }

            String sortStr = "";
            // Indexes 0 to 4 map to the same digit, while index 5 maps to "6". Any other index
            // sends an empty string.
            switch (orderType) {//推荐0：添加时间1，价格 从低到高2，从高到底3
                case 0:
                    sortStr = "0";
                    break;
                case 1:
                    sortStr = "1";
                    break;
                case 2:
                    sortStr = "2";
                    break;
                case 3:
                    sortStr = "3";
                    break;
                case 4:
                    sortStr = "4";
                    break;
                case 5:
                    sortStr = "6";
                    break;
            }
            params.put("sop.sort", sortStr);

            params.put("sop.propertyId", mFilterDrawerView.getLastCheck());
            String propertyArray = mFilterDrawerView.getCheckValueString();
            if (!TextUtils.isEmpty(propertyArray)) {
                params.put("sop.propertyArray", propertyArray);
            }
            params.put("sop.pageSize", pageSize);
            params.put("sop.pageNo", pageNo);
            params.put("sop.priceUnit", MyApplication.getInstance().getCurrencyInfo().getCurrencyName());
            if (mFilterDrawerView.getIsFastDelivery() == 0) {
                params.put("sop.fastDelivery", mFilterDrawerView.getIsFastDelivery());
            }
            if (type == 0) { //只加载一次
                loadCategoryFilters(params);
            }
            // Header categories are refreshed on default and filter loads, but not on load-more or
            // refresh.
            if (type == 0 || type == 2) {
                filterTop.loadRelatedCategories(categoryBean, params);
            }

            subscribeWithLifecycle(RetrofitClient.getInstance().createService().getSopProductsSearch(params), new ApiCallback() {
                @Override
                protected void onError(HttpException e) {
                    dismissDialog();
                    xRefreshView.setRefreshing(false);
                    if (type == 1) {
                        isLoadingMore = false;
                        if (pageNo > 1) pageNo--;
                    }
                }

                @Override
                protected void onSuccess(JSONObject response) {
                    dismissDialog();
                    xRefreshView.setRefreshing(false);
                    if (type == 1) isLoadingMore = false;
                    if (response != null && response.containsKey("listResults")) {
                        JSONObject object = response.getJSONObject("listResults");
                        if (object != null && object.containsKey("results")) {
                            handleListResponse(object);
                        }
                    }
                }
            });
        }
    }

    private void handleListResponse(JSONObject object) {
        // fastjson's getIntValue returns 0 for a missing key. So with no fast-delivery or
        // promotion counts, those options are hidden below.
        int totalCount = object.getIntValue("totalCount");
        int fastDeliveryNum = object.getIntValue("haveFastDeliveryNum");
        int promotionNum = object.getIntValue("havePromotionNum");
        int priceRangePosition = object.getInteger("position");

        // Page 1 replaces the list, which covers refresh, sort, filter and category reloads. Later
        // pages append to the end.
        if (pageNo == 1) {
            productAdapter.setNewData(JSON.parseArray(object.getString("results"), FilterProductBean.class));
        } else {
            productAdapter.addData(JSON.parseArray(object.getString("results"), FilterProductBean.class));
        }
        updateTitle(totalCount);
        //动态显示促销、Fast Delivery
        topDownView.setHasSale(promotionNum > 0);
        // The drawer receives the total count, whether fast delivery exists and the server's
        // price-range position, so its summary matches this result set.
        mFilterDrawerView.setProductNum(totalCount);
        mFilterDrawerView.setFastDeliveryVisible(fastDeliveryNum > 0);
        mFilterDrawerView.setPriceRangePosition(priceRangePosition);
    }

    public void animateFabTop(boolean show) {
        // Returns early when the button is already in the requested state, so repeated scroll
        // events do not restart the fade.
        if (show && fabTop.getVisibility() == View.VISIBLE) return;
        if (!show && fabTop.getVisibility() != View.VISIBLE) return;
        com.nineoldandroids.animation.AnimatorSet animSet = new com.nineoldandroids.animation.AnimatorSet();
        animSet.setInterpolator(new AccelerateInterpolator());
        if (fabTop.getVisibility() == View.VISIBLE) {
            animSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(fabTop, "alpha", 1.0f, 0.0f));
        } else {
            // On show, visibility is set before fading from 0 to 1 so the fade can be seen. On
            // hide, the button stays VISIBLE during the fade and becomes GONE only when the
            // animation ends.
            fabTop.setVisibility(View.VISIBLE);
            animSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(fabTop, "alpha", 0.0f, 1.0f));
        }
        animSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                if (!show) {
                    fabTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
            }
        });
        // Both directions run for 500 ms with an accelerating curve.
        animSet.setDuration(500).start();
    }

    void updateTitle(int size) {
        String title = null;
        if (categoryTitle != null && !TextUtils.isEmpty(categoryTitle)) {
            title = categoryTitle;
        } else {
            title = "";
        }
        // The title becomes the title, a space, then "(n)" when size is positive. For "Shoes" and
        // 42 this gives "Shoes (42)", and with size 0 it gives "Shoes ".
        String fullTitle = title + " " + (size > 0 ? "(" + size + ")" : "");

        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(fullTitle);
            //ForegroundColorSpan
            ForegroundColorSpan go = new ForegroundColorSpan(Color.parseColor("#0c0c0c"));
            //ForegroundColorSpan
            ForegroundColorSpan done = new ForegroundColorSpan(Color.parseColor("#898989"));
            //AbsoluteSizeSpan
            AbsoluteSizeSpan bold = new AbsoluteSizeSpan(16, true);
            AbsoluteSizeSpan small = new AbsoluteSizeSpan(13, true);
            //StyleSpan
            StyleSpan bss = new StyleSpan(Typeface.BOLD);
            StyleSpan bsss = new StyleSpan(Typeface.NORMAL);

            // The whole text is dark at 16sp with the title part bold. From title.length() + 1 to
            // the end, the count is grey, normal and 13sp. For "Shoes (42)" that range is 6 to 10,
            // which covers "(42)". With size 0 the range is empty.
            builder.setSpan(go, 0, fullTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(bss, 0, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(bold, 0, fullTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(done, title.length() + 1, fullTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(bsss, title.length() + 1, fullTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(small, title.length() + 1, fullTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            mTitleText.setText(builder);
        } catch (Exception e) {
            // If building the spans throws, the screen falls back to plain bold text with the same
            // content.
            mTitleText.setTypeface(null, Typeface.BOLD);
            mTitleText.setText(fullTitle);
        }

    }

    /**
     * Opens the URL stored as the button's tag with ACTION_VIEW, leaving the choice of handling
     * app to the system.
     */
    private void openWhatsApp(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse(view.getTag().toString()));
        startActivity(sendIntent);
    }

}
