/*
 * Shows a two-column product grid that pages in from one of three server endpoints, chosen by the
 * "action" intent extra: category or search (0), selection list (1), or promotion feature (2).
 * initViews reads the intent, wires the sort popup, the right-hand filter drawer and the
 * pull-to-refresh view, then starts the first load. Each refresh, sort change, filter or reset
 * sets pageNo back to 1, clears the shared products list through the adapter and calls a loader.
 * Each loader's callback appends results to products and marks loading complete on a short page,
 * when the total is reached (category only) or at page 50. It then calls updateEmptyState, which
 * switches between the grid and the empty view. Filter and sort choices are kept in fields that
 * loadCategoryProducts reads when it builds its request.
 */
package com.talvero.store.activity.product;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talvero.store.R;
import com.talvero.store.activity.home.NewShoppingBagActivity;
import com.talvero.store.activity.search.NewSearchActivity;
import com.talvero.store.adapter.ProductAdapter;
import com.talvero.store.adapter.callback.OnItemClickListener;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.base.WebsiteID;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.globalview.FilterProductDrawerView;
import com.talvero.store.globalview.ResultsHeaderView;
import com.talvero.store.globalview.ProductListTopDownView;
import com.talvero.store.listener.FilterOptionListener;
import com.talvero.store.model.FeatureInfoBean;
import com.talvero.store.model.Featureproducts;
import com.talvero.store.model.FilterProductCategory;
import com.talvero.store.model.ListFilterBean;
import com.talvero.store.model.ProductBean;
import app.util.AppUtils;
import com.talvero.store.util.EventTracker;
import popup.FilterPopupHelper;
import com.talvero.store.view.ui.RefreshHeaderView;

import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

import q.rorbin.badgeview.Badge;

import org.simple.eventbus.EventBus;

/**
 * 商品筛选列表
 * 支持分类、sop选品和促销专题商品
 */
@ContentView(R.layout.activity_filter_product_list_ne)
public class NewFilterProductListActivity extends BaseActivity2 implements OnItemClickListener,
        FilterOptionListener {

    @BindView
    FloatingActionButton fabTop;
    @BindView
    AppBarLayout mAppBarLayout;
    @BindView
    ImageView mBack;
    @BindView
    ImageView mBag;
    @BindView
    RelativeLayout mBagLay;
    @BindView
    RelativeLayout mBeHead;
    @BindView
    LinearLayout mFilterBtn;
    @BindView
    FilterProductDrawerView mFilterDrawerView;
    @BindView
    ImageView mFilterImage;
    @BindView
    DrawerLayout mMainDrawerLay;
    @BindView
    TextView mNoResults;
    @BindView
    RelativeLayout mPopularLay;
    @BindView
    TextView mPopularName;
    @BindView
    RecyclerView mRecyclerView;
    @BindView
    LinearLayout mSearchBtnLay;
    @BindView
    TextView mSearchText;
    @BindView
    RelativeLayout noProduct;
    @BindView
    XRefreshView xRefreshView;
    /**
     * Backing list shared with productAdapter, which adds and clears items through its insert and
     * clear calls. onItemClick indexes it directly by position. The initial capacity matches the
     * page size of 20.
     */
    List<ProductBean> products = new ArrayList<>(20);

    ProductListTopDownView sortMenuView;
    ResultsHeaderView resultsHeader;
    ProductAdapter productAdapter;
    FilterPopupHelper sortPopup;
    /**
     * Index picked in the sort menu, 0 to 5. loadCategoryProducts turns it into a sort string, and
     * any other value sends an empty sort.
     */
    private int sortType = 0;
    /**
     * One-based page number. onLoadMore raises it before a request, and a failed response lowers
     * it again so the next load more asks for the same page.
     */
    private int pageNo = 1;
    /**
     * When true, the next loader shows the loading dialog. Its callback dismisses the dialog and
     * clears the flag, so only the first request of the screen shows it.
     */
    private boolean firstLoad = false;
    /**
     * Running sum of vertical scroll deltas, compared against three screen heights to decide
     * whether the back-to-top button shows.
     */
    private int scrollY = 0;
    private String categoryId;
    private String searchContent;
    private int actionType;
    /**
     * Selected property ids from the drawer, sent as pcs.propertyArray. An empty string means no
     * property filter.
     */
    private String propertyArray = "";
    private String title = "";
    private boolean fastDelivery = false;
    /**
     * Price bounds as strings. Either may be empty, meaning that side has no bound in the
     * pcs.priceRange parameter.
     */
    private String priceMin = "";
    private String priceMax = "";
    private ArrayList<ListFilterBean> filterList = new ArrayList<>();
    private List<FilterProductCategory> categories = new ArrayList<>();
    private Badge cartBadge;

    @Override
    protected void initViews() {
        // Starts locked closed so the drawer can't be swiped open. mFilterBtn unlocks it when it
        // opens the drawer.
        mMainDrawerLay.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mMainDrawerLay.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerOpened(View drawerView) {
                EventTracker.logEvent("Filter", NewFilterProductListActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                hideSoftKeyboard();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
        });
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mSearchText.setHint(userSession.getSearchHint());
        // The badge sits on the bag icon. onResume sets or hides it from the session's cart count.
        cartBadge = AppUtils.bindBadge(mBag, this);
        sortPopup = new FilterPopupHelper(this, mBeHead);
        sortMenuView = new ProductListTopDownView(this);
        sortMenuView.setListTopDownCallBack(new ProductListTopDownView.ItemSelectListener() {
            @Override
            public void onItemSelected(int position, String typeName) {
                // Puts back the "closed" arrow on the sort label. mPopularName shows arrow_d while
                // the popup is open.
                Drawable drawable = getResources().getDrawable(R.drawable.arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mPopularName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                // Old results are cleared first so the newly sorted page replaces them rather than
                // being appended.
                productAdapter.clear(products);
                mAppBarLayout.setExpanded(true, true);
                sortPopup.toggle();
                sortType = position;
                mPopularName.setText(typeName);
                // Analytics label for the chosen index, in the same order as the request strings.
                // For example, position 2 logs Price_high_to_low and requests sortPrice:0.
                String param = "";
                switch (sortType) {
                    case 0:
                        param = "Popular";
                        break;
                    case 1:
                        param = "New_In";
                        break;
                    case 2:
                        param = "Price_high_to_low";
                        break;
                    case 3:
                        param = "Price_low_to_high";
                        break;
                    case 4:
                        param = "Most_Reviews";
                        break;
                    case 5:
                        param = "Sale";
                        break;
                }
                EventTracker.logEventWithParam("Sort_by", NewFilterProductListActivity.this, "sortType", param);
                pageNo = 1;
                // Re-enables load more, which a previous short page or the page-50 cap may have
                // switched off.
                xRefreshView.setLoadComplete(false);
                // Handler() binds to the main looper here, so the category request starts 300 ms
                // later on the UI thread. Sorting always reloads through the category endpoint.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadCategoryProducts(0);
                    }
                }, 300);
            }
        });
        sortPopup.setContentView(sortMenuView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        productAdapter = new ProductAdapter(products, this);
        productAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(productAdapter);
        resultsHeader = new ResultsHeaderView(this);
        // Result-count header placed above the products. updateEmptyState hides it when the list
        // is empty.
        productAdapter.setHeaderView(resultsHeader, mRecyclerView);
        RefreshHeaderView refreshHeaderView = new RefreshHeaderView(this);
        xRefreshView.setCustomHeaderView(refreshHeaderView);
        // Load more is triggered automatically as the list nears its end, rather than needing a
        // pull-up.
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPreLoadCount(2);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        productAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        // Keeps a running scroll total. For example, on a 1920 px tall screen the button fades in
        // once scrollY passes 5760 and fades out when it drops back below.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                int temp = scrollY > AppUtils.getScreenHeight(NewFilterProductListActivity.this) * 3 ? 1 : 0;
                animateFabTop(temp == 1);
            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                pageNo = 1;
                xRefreshView.setLoadComplete(false);
                productAdapter.clear(products);
                if (actionType == 0) {
                    loadCategoryProducts(0);
                } else if (actionType == 1) {
                    loadSopProducts(0);
                } else if (actionType == 2) {
                    loadPromotionProducts(0);
                }
            }


            @Override
            public void onLoadMore(boolean moveYForPullUp) {
                super.onLoadMore(moveYForPullUp);
                if (xRefreshView.hasLoadCompleted())
                    return;
                pageNo++;
                if (actionType == 0) {
                    loadCategoryProducts(1);
                } else if (actionType == 1) {
                    loadSopProducts(1);
                }
            }

            @Override
            public void onHeaderMove(double moveYForPullUp, int bottomOffset) {
                super.onHeaderMove(moveYForPullUp, bottomOffset);
                // Expands the app bar whenever the refresh header is pulled.
                mAppBarLayout.setExpanded(true, true);
            }

        });

        // Set just before the first request so that request shows the loading dialog.
        firstLoad = true;
        // The website id from the intent (default 1) goes into the session, and every loader reads
        // it back for its websiteId parameter.
        userSession.setWebsiteId(getIntent().getIntExtra("isFromHaiwai", 1));
        // The "id" extra is a category id in mode 0, the selection's urlSettings in mode 1, and
        // the featureId in mode 2.
        categoryId = getIntent().getStringExtra("id");
        searchContent = getIntent().getStringExtra("content");
        actionType = getIntent().getIntExtra("action", 0);
        title = getIntent().getStringExtra("title");

        mFilterDrawerView.setCategoryId(categoryId);
        mFilterDrawerView.setOptionListener(this);

        // Only category mode shows the sort row. The drawer is told it came from a category only
        // when an id was passed.
        if (actionType == 0) {
            mPopularLay.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(categoryId)) {
                mFilterDrawerView.setFromCategory(true);
            }
            loadCategoryProducts(0);
        } else if (actionType == 1) {
            loadSopProducts(0);
            mPopularLay.setVisibility(View.GONE);
        } else if (actionType == 2) {
            loadPromotionProducts(0);
            mPopularLay.setVisibility(View.GONE);
        }

        // The drawer takes four fifths of the screen width; for example, a 1080 px wide screen
        // gives 864 px.
        int width = AppUtils.getScreenWidth(this) * 4 / 5;
        mFilterDrawerView.getLayoutParams().width = width;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the original intent extras under the same keys, not the current fields, so drawer
        // changes to category or title are not kept here.
        String categoryId = getIntent().getStringExtra("id");
        String searchContent = getIntent().getStringExtra("content");
        int actionType = getIntent().getIntExtra("action", 0);
        String title = getIntent().getStringExtra("title");
        outState.putString("id", categoryId);
        outState.putString("content", searchContent);
        outState.putInt("action", actionType);
        outState.putString("title", title);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 重置筛选条件并重新加载
     */
    @Override
    public void onReset() {
        // Puts category, search text and title back to their intent values, clears property, price
        // and fast-delivery filters, and reloads page 1 from the category endpoint. The sort
        // choice is kept.
        categoryId = getIntent().getStringExtra("id");
        searchContent = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        mFilterDrawerView.setCategoryId(categoryId);
        mFilterImage.setImageResource(R.drawable.filter_normal);
        propertyArray = "";
        priceMin = "";
        priceMax = "";
        fastDelivery = false;
        pageNo = 1;
        mAppBarLayout.setExpanded(true, true);
        xRefreshView.setLoadComplete(false);
        productAdapter.clear(products);
        loadCategoryProducts(0);
    }


    /**
     * 加载分类
     */
    protected void loadCategoryProducts(final int type) {
        // The dialog appears only for the request made while firstLoad is set. The callback clears
        // the flag.
        if (firstLoad) {
            showLoadingDialog();
            firstLoad = true;
        }
        ApiParams ap = new ApiParams();
        ap.put("pcs.languageCode", userSession.getLanguage().getLang());
        ap.put("pcs.categoryId", categoryId);
        // Decided by the intent's original id, not the current categoryId. A search refined to a
        // category in the drawer still sends "default".
        ap.put("pcs.requestSource", TextUtils.isEmpty(getIntent().getStringExtra("id")) ? "default" : "category");
        ap.put("pcs.pageNo", pageNo);
        ap.put("pcs.currentUrl", "");
        ap.put("pcs.pageSize", 20);
        ap.put("pcs.isFacet", 1);
        ap.put("pcs.returnTopSellingNum", 0);
        ap.put("pcs.priceUnit", userSession.getCurrency().getCurrencyName());
        ap.put("pcs.websiteId", userSession.getWebsiteId());
        // On the Talvero site, results from HaiWaiTalvero are requested as well.
        if (userSession.getWebsiteId() == WebsiteID.Talvero.getValue()) {
            ap.put("pcs.websiteIds", WebsiteID.Talvero.getValue() + "," + WebsiteID.HaiWaiTalvero.getValue());
        }
        ap.put("pcs.deviceType", 4);
        ap.put("pcs.websiteIdLastView", "1");
        ap.put("pcs.propertyArray", propertyArray);
        ap.put("pcs.searchContent", searchContent);
        if (fastDelivery) {
            ap.put("pcs.fastDelivery", fastDelivery ? 0 : 1);
        }
        // Sent as "min:max" with "B" in place of an empty side. For example, priceMin "10" and
        // priceMax "" gives "10:B".
        if (!TextUtils.isEmpty(priceMin) || !TextUtils.isEmpty(priceMax)) {
            ap.put("pcs.priceRange", (TextUtils.isEmpty(priceMin) ? "B" : priceMin) + ":" + (TextUtils.isEmpty(priceMax) ? "B" : priceMax));
        }
        // Sort strings are "field:flag". The two price options differ only in the flag: 2 gives
        // sortPrice:0 and 3 gives sortPrice:1.
        String sort = "";
        switch (sortType) {
            case 0:
                sort = "recommend:0";
                break;
            case 1:
                sort = "addedTime:0";
                break;
            case 2:
                sort = "sortPrice:0";
                break;
            case 3:
                sort = "sortPrice:1";
                break;
            case 4:
                sort = "review:0";
                break;
            case 5:
                sort = "isPromotion:0";
                break;
        }
        ap.put("pcs.sortObject", sort);
        ApiClient.post(this, "products/products/getProductsCategorySearch.htm", ap, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                mFilterDrawerView.swapPriceIfReversed();
                // Both refresh and load-more indicators stop whatever the outcome, before the
                // response is inspected.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore(true);
                if (firstLoad) {
                    dismissDialog();
                    firstLoad = false;
                }
                // A failure rolls back a page advance so the same page is requested again. The
                // error data is shown as a toast.
                if (!response.isSuccess()) {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    showShortToast(response.getData().toString());
                } else {
                    JSONObject json = JSON.parseObject(response.getData().toString());
                    // Title comes from the breadcrumb only in category mode, and only when the
                    // intent supplied no title.
                    if (json.containsKey("categoryBreadcrumbNavigation") && actionType == 0 && TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                        title = json.getJSONObject("categoryBreadcrumbNavigation").getString("categoryAliasName");
                    }
                    if (json.containsKey("listResults")) {
                        JSONObject jsonObject = json.getJSONObject("listResults");
                        // The Sale sort option is enabled only when the response reports at least
                        // one promotional product.
                        sortMenuView.setHasSale(jsonObject.containsKey("havePromotionNum") && jsonObject.getIntValue("havePromotionNum") > 0);
                        if (jsonObject.containsKey("totalCount") && jsonObject.getLong("totalCount") > 0) {
                            long resultNum = jsonObject.getLongValue("totalCount");
                            // A spelling suggestion is shown only for a plain search: mode 0 with
                            // no category. The header then quotes the suggested text in bold
                            // instead of the title.
                            if (jsonObject.containsKey("suggestionContent") && !TextUtils.isEmpty(jsonObject.getString("suggestionContent")) && actionType == 0 && TextUtils.isEmpty(categoryId)) {
                                resultsHeader.setSuggestion(searchContent, jsonObject.getString("suggestionContent"));
                                // Header text is HTML: the count, a string resource, then the
                                // quoted text in a bold dark font tag.
                                resultsHeader.setData(resultNum + getResources().getText(R.string.X_RESULTS_FOR_X).toString() + "<font color=\"#333333\"><b>'" + jsonObject.getString("suggestionContent") + "'</b></font>");
                            } else {
                                resultsHeader.setData(resultNum + getResources().getText(R.string.X_RESULTS_FOR_X).toString() + "<font color=\"#333333\"><b>'" + title + "'</b></font>");
                            }
                            // The drawer shows the same total count as the header.
                            mFilterDrawerView.setmResultNum(resultNum);
                            List<ProductBean> temp = JSON.parseArray(jsonObject.getString("results"), ProductBean.class);
                            if (temp != null && temp.size() > 0) {
                                // A page shorter than 20 ends paging. The size check below also
                                // ends it when the list holds the whole total. For example, with
                                // totalCount 40, two full pages fill products to 40 and no third
                                // request is made.
                                if (temp.size() < 20) {
                                    xRefreshView.setLoadComplete(true);
                                }
                                for (ProductBean item : temp) {
                                    productAdapter.insert(products, item, productAdapter.getItemCount() - 1);
                                }
                                if (products.size() >= resultNum) {
                                    xRefreshView.setLoadComplete(true);
                                }
                            }
                        } else {
                            // A missing or zero total sets the drawer count to 0. In category mode
                            // the empty-state text names the current title.
                            mFilterDrawerView.setmResultNum(0);
                            if (actionType == 0) {
                                mNoResults.setText(Html.fromHtml(getString(R.string.SEARCH_NO_RESULTS, title)));
                            }
                        }
                    }
                    // Drawer filters are rebuilt only when the sort row is visible, which in
                    // initViews is category mode.
                    if (mPopularLay.getVisibility() == View.VISIBLE) {
                        filterList.clear();
                        propertyArray = "";
                        if (json.containsKey("definedPropertyResults")) {
                            filterList = (ArrayList<ListFilterBean>) JSON.parseArray(json.getString("definedPropertyResults"), ListFilterBean.class);
                            Iterator<ListFilterBean> it = filterList.iterator();
                            while (it.hasNext()) {
                                ListFilterBean obj = it.next();
                                // Entries with property id "priceRange" are removed before the
                                // list reaches the drawer.
                                if (obj.getPropertyId().equals("priceRange")) {
                                    it.remove();
                                }
                            }
                        }
                        mFilterDrawerView.setFilterData(filterList);
                        categories.clear();
                        // Only the first equalityProductCategory entry is used. If its categoryId
                        // is empty, its children become the category list; otherwise the entry
                        // itself is the single category.
                        if (json.containsKey("equalityProductCategory") && json.getJSONArray("equalityProductCategory") != null && !json.getJSONArray("equalityProductCategory").isEmpty()) {
                            JSONObject temp = json.getJSONArray("equalityProductCategory").getJSONObject(0);
                            if (temp.containsKey("categoryId") && temp.containsKey("childrenList")) {
                                if (TextUtils.isEmpty(temp.getString("categoryId"))) {
                                    categories = JSON.parseArray(temp.getString("childrenList"), FilterProductCategory.class);
                                } else {
                                    FilterProductCategory obj = JSON.parseObject(temp.toJSONString(), FilterProductCategory.class);
                                    if (obj != null) categories.add(obj);
                                }
                            }
                        }

                        // An empty result leaves the drawer's previous category data in place.
                        if (!categories.isEmpty()) {
                            mFilterDrawerView.setCategoryData(categories);
                        }
                    }
                    // Paging stops at page 50, which is at most 1000 products at 20 per page.
                    if (pageNo >= 50) {
                        xRefreshView.setLoadComplete(true);
                    }
                    // A fresh first page scrolls the grid back to the top.
                    if (pageNo == 1) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                }
                // Runs after both success and failure, so the empty view reflects whatever
                // products now holds.
                updateEmptyState();
            }
        });
    }

    /**
     * 加载选品营销
     */
    private void loadSopProducts(final int type) {
        // The selection endpoint takes the intent id as urlSettings and its sort from the
        // "sortParam" extra. It uses GET, and the sort menu's sortType does not apply here.
        if (firstLoad) {
            showLoadingDialog();
            firstLoad = true;
        }
        ApiParams ap = new ApiParams();
        ap.put("sop.languageCode", userSession.getLanguage().getLang());
        ap.put("sop.urlSettings", categoryId);
        ap.put("sop.pageNo", pageNo);
        ap.put("sop.pageSize", 20);
        ap.put("sop.returnTopSellingNum", 0);
        ap.put("sop.priceUnit", userSession.getCurrency().getCurrencyName());
        ap.put("sop.websiteId", userSession.getWebsiteId());
        ap.put("sop.showType", "");
        ap.put("sop.sort", getIntent().getStringExtra("sortParam"));
        ApiClient.get(this, "products/sop/getProductsFromSop.json", ap, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                if (firstLoad) {
                    dismissDialog();
                    firstLoad = false;
                }
                xRefreshView.stopLoadMore(true);
                xRefreshView.stopRefresh();
                if (!response.isSuccess()) {
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    showShortToast(response.getData().toString());
                } else {
                    JSONObject json = JSON.parseObject(response.getData().toString());
                    // Results are nested under body.listProductResults. Unlike the category
                    // loader, completion comes only from a short page or the page-50 cap.
                    if (json.getJSONObject("body").containsKey("listProductResults")) {
                        JSONObject result = JSON.parseObject(json.getJSONObject("body").getString("listProductResults"));
                        if (result.containsKey("totalCount")) {
                            resultsHeader.setData(result.getLongValue("totalCount") + getResources().getText(R.string.X_RESULTS_FOR_X).toString() + "<font color=\"#333333\"><b>'" + title + "'</b></font>");
                        }
                        if (result.containsKey("results")) {
                            List<ProductBean> temp = JSON.parseArray(result.getJSONArray("results").toJSONString(), ProductBean.class);
                            if (temp != null && temp.size() > 0) {
                                if (temp.size() < 20) {
                                    xRefreshView.setLoadComplete(true);
                                }
                                for (ProductBean item : temp) {
                                    productAdapter.insert(products, item, productAdapter.getItemCount());
                                }
                            }
                        }
                    }
                    if (pageNo >= 50) {
                        xRefreshView.setLoadComplete(true);
                    }
                }
                updateEmptyState();
            }
        });
    }

    /**
     * 加载促销专题商品
     */
    private void loadPromotionProducts(final int type) {
        // Promotion products come from a single request without a page number. Only
        // pull-to-refresh reloads them.
        if (firstLoad) {
            showLoadingDialog();
            firstLoad = true;
        }
        ApiParams ap = new ApiParams();
        ap.put("languageCode", userSession.getLanguage().getLang());
        ap.put("featureId", categoryId);
        ap.put("websiteId", userSession.getWebsiteId());
        ap.put("deviceType", 4);
        ApiClient.get(this, "products/promotion/findPromotionProducts.htm", ap, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                // Only the refresh indicator is stopped, since this mode never starts a load more.
                xRefreshView.stopRefresh();
                if (firstLoad) {
                    dismissDialog();
                    firstLoad = false;
                }
                if (response.isSuccess()) {
                    JSONObject json = JSON.parseObject(response.getData().toString());
                    if (json.containsKey("featureInfo")) {
                        FeatureInfoBean temp = JSON.parseObject(json.getString("featureInfo"), FeatureInfoBean.class);
                        // Products are built only when the feature has a name and at least one
                        // product.
                        if (temp != null && !TextUtils.isEmpty(temp.FeatureName) && temp.products != null && temp.products.size() > 0) {
                            List<ProductBean> data = new ArrayList<>();
                            for (Featureproducts item : temp.products) {
                                // Discount in whole percent, rounded. For example, price 50 and
                                // promotion price 35 gives (15 / 50) * 100 = 30.
                                int discount = (int) Math.round((item.productsPrice - item.promotionPrice) / item.productsPrice * 100);
                                ProductBean obj = new ProductBean();
                                obj.setProductCid(item.cid);
                                obj.setProductId(String.valueOf(item.productId));
                                obj.setPictureUrl(item.firstPicUrl);
                                obj.setProductPrice(item.productsPrice);
                                obj.setPromotionsPrice(item.promotionPrice);
                                // A 100 percent discount, from a promotion price of 0, is stored
                                // as 0.
                                if (discount == 100) {
                                    obj.setPromotionDiscount(0);
                                } else {
                                    obj.setPromotionDiscount(discount);
                                }
                                data.add(obj);
                            }
                            if (data.size() > 0) {
                                for (ProductBean item : data) {
                                    productAdapter.insert(products, item, productAdapter.getItemCount());
                                }
                            }
                        }
                    }
                } else {
                    showShortToast(response.getData().toString());
                }
                updateEmptyState();
            }
        });
    }


    /**
     * Decided only by whether products holds any item. It hides the refreshable grid and header
     * together when the list is empty.
     */
    private void updateEmptyState() {
        if (products.size() > 0) {
            resultsHeader.setVisibile(View.VISIBLE);
            noProduct.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
        } else {
            resultsHeader.setVisibile(View.GONE);
            noProduct.setVisibility(View.VISIBLE);
            xRefreshView.setVisibility(View.GONE);
        }
    }

    public void hideCartBadge() {
        cartBadge.hide(true);
    }

    public void showCartBadge(int sum) {
        cartBadge.setBadgeNumber(sum);
    }

    @Override
    public void onItemClick(int type, int pos) {
        // pos indexes products directly, so it must be a product index and not an adapter position
        // that counts the header.
        ProductBean bean = products.get(pos);
        if (type == 1) { //JUMP DETAIL
            // The app-wide website id is switched to the product's before the detail screen
            // starts.
            MyApplication.getInstance().setWebsiteId(bean.getWebsiteId());
            Intent i = new Intent(this, ProductDetailActivity.class);
            i.putExtra("ProductId", bean.getProductId());
            i.putExtra("tracksource", bean.getSource());
            EventTracker.logEventWithParam("Funnel_Product", this, "productId", bean.getProductId());
            startActivity(i);
        }
    }

    @app.annotation.OnClick
    void fabTop() {
        // After more than five pages the grid jumps straight to the top instead of
        // smooth-scrolling through every row.
        if (pageNo > 5) {
            mRecyclerView.getLayoutManager().scrollToPosition(0);
        } else {
            mRecyclerView.smoothScrollToPosition(0);
        }
        mAppBarLayout.setExpanded(true, true);
    }

    @app.annotation.OnClick
    void mBack() {
        finish();
    }

    @app.annotation.OnClick
    void mBagLay() {
        EventTracker.logEvent("Shopping_Cart", this);
        startActivity(new Intent(this, NewShoppingBagActivity.class));
    }

    @app.annotation.OnClick
    void mFilterBtn() {
        // Opens the drawer and unlocks it so it can then be swiped closed. An open sort popup is
        // closed at the same time.
        mMainDrawerLay.openDrawer(Gravity.RIGHT, true);
        mMainDrawerLay.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (sortPopup.isShowing()) {
            sortPopup.toggle();
        }
    }

    @app.annotation.OnClick
    void mPopularName() {
        // arrow_d is set when the popup is about to open, arrow when it is about to close, before
        // the toggle flips it.
        Drawable drawable;
        if (sortPopup.isShowing()) {
            drawable = getResources().getDrawable(R.drawable.arrow);
        } else {
            drawable = getResources().getDrawable(R.drawable.arrow_d);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mPopularName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        sortPopup.toggle();
    }

    @app.annotation.OnClick
    void mSearchBtnLay() {
        // The search screen starts with FLAG_ACTIVITY_CLEAR_TOP and a slide-up transition.
        startActivity(new Intent(this, NewSearchActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscriber registered in initViews, then lets the adapter
        // release its resources.
        EventBus.getDefault().unregister(this);
        if (productAdapter != null) {
            productAdapter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the screen only when the drawer is
        // closed.
        if (mMainDrawerLay.isDrawerOpen(Gravity.RIGHT)) {
            mMainDrawerLay.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed each time the screen resumes, for example on return from the bag,
        // so it tracks the session's cart count.
        if (userSession.getCartCount() > 0) {
            showCartBadge(userSession.getCartCount());
        } else {
            hideCartBadge();
        }
    }


    /**
     * 应用筛选条件
     *
     * @param categoryId
     * @param selectedPropertyId
     * @param priceRangeFrom
     * @param priceRangeTo
     * @param isPrimelyDelivery
     * @param title
     */
    @Override
    public void onFilter(String categoryId, String selectedPropertyId, String priceRangeFrom, String priceRangeTo, boolean isPrimelyDelivery, String title) {
        // An empty title falls back to the intent's title. A category id of "0" clears the
        // category. The filter icon shows the checked form when any property is selected.
        this.title = TextUtils.isEmpty(title) ? getIntent().getStringExtra("title") : title;
        this.categoryId = categoryId.equals("0") ? "" : categoryId;
        this.propertyArray = selectedPropertyId;
        mFilterImage.setImageResource(TextUtils.isEmpty(selectedPropertyId) ? R.drawable.filter_normal : R.drawable.filter_has_check);
        // When both bounds are given they must parse as int (otherwise Integer.valueOf throws
        // NumberFormatException) and are stored in order. For example, "200" and "50" become min
        // "50" and max "200".
        if (!TextUtils.isEmpty(priceRangeFrom) && !TextUtils.isEmpty(priceRangeTo)) {
            int from = Integer.valueOf(priceRangeFrom);
            int to = Integer.valueOf(priceRangeTo);

            this.priceMin = String.valueOf(Math.min(from, to));
            this.priceMax = String.valueOf(Math.max(from, to));
        } else {
            this.priceMin = priceRangeFrom;
            this.priceMax = priceRangeTo;
        }
        fastDelivery = isPrimelyDelivery;
        if (isPrimelyDelivery) {
            EventTracker.logEvent("24hour_ship", this);
        }
        pageNo = 1;
        mAppBarLayout.setExpanded(true, true);
        xRefreshView.setLoadComplete(false);
        productAdapter.clear(products);
        // Only category mode reloads, 200 ms later on the main thread. Other modes just clear the
        // list and change state.
        if (actionType == 0)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadCategoryProducts(0);
                }
            }, 200);
    }

    @Override
    public void onApply(String priceRangeFrom, String priceRangeTo) {
        // Reloads only when the new strings differ from the stored ones. The drawer is closed in
        // every case.
        if (!(this.priceMin.equals(priceRangeFrom) && this.priceMax.equals(priceRangeTo))) {
            // Same ordering as in onFilter. For example, "200" and "50" are stored as "50" and
            // "200", so sending "200" and "50" again still counts as a change.
            if (!TextUtils.isEmpty(priceRangeFrom) && !TextUtils.isEmpty(priceRangeTo)) {
                int from = Integer.valueOf(priceRangeFrom);
                int to = Integer.valueOf(priceRangeTo);

                this.priceMin = String.valueOf(Math.min(from, to));
                this.priceMax = String.valueOf(Math.max(from, to));
            } else {
                this.priceMin = priceRangeFrom;
                this.priceMax = priceRangeTo;
            }
            pageNo = 1;
            xRefreshView.setLoadComplete(false);
            productAdapter.clear(products);
            mAppBarLayout.setExpanded(true, true);
            loadCategoryProducts(0);
        }
        mMainDrawerLay.closeDrawer(Gravity.RIGHT);
    }

    /**
     * Returns early when the button is already in the requested state. While a fade-out runs, the
     * button is still VISIBLE, so a show request at that moment returns early.
     */
    public void animateFabTop(boolean show) {
        if (show && fabTop.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!show && fabTop.getVisibility() != View.VISIBLE) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateInterpolator());
        // Fades out from full alpha if visible. Otherwise it makes the button visible first and
        // fades it in from zero.
        if (fabTop.getVisibility() == View.VISIBLE) {
            animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(fabTop, "alpha", 1.0F, 0.0F));
        } else {
            fabTop.setVisibility(View.VISIBLE);
            animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(fabTop, "alpha", 0.0F, 1.0F));
        }
        animatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // Set to GONE only when the fade-out ends, so the visibility checks above read
                // VISIBLE throughout the animation.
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

            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

            }
        });
        // Both fades last 500 ms with an accelerating interpolator.
        animatorSet.setDuration(500);
        animatorSet.start();
    }


}
