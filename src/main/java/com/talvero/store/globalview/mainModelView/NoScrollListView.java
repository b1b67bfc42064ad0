/*
 * Shows a floor as a header, a row of tabs and a two-column product grid with a "view more"
 * control, and fetches each tab's products page by page. setData builds the header plus one tab
 * and one TabProducts cache per detail, then selects the first tab. Selecting a tab copies its
 * cache into the shared products list that the grid adapter draws from, or fetches the first page
 * if the cache is empty. The view-more click fetches the selected tab's next page. Each response
 * is stored in the tab that requested it and updates the grid only while that tab is selected,
 * after which the view's height is recomputed from the row count.
 */
package com.talvero.store.globalview.mainModelView;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.adapter.item.ProductGridItem;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.MainFloorDetailBean;
import com.talvero.store.model.NewMainProductBean;
import com.talvero.store.net.exception.HttpException;
import network.RetrofitClient;
import callback.ApiCallback;
import app.util.AppUtils;
import com.talvero.store.view.NonScrollGridView;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import listadapter.BaseListAdapter;
import app.annotation.ContentView2;
import app.annotation.BindView;

/**
 *
 * 楼层 Tab 模块
 *
 */
@ContentView2(R.layout.model_no_scrolllist)
public class NoScrollListView extends FrameViewGroup {

    @BindView
    TabLayout mBottomTabLayout;
    @BindView
    LinearLayout mMainLay;
    @BindView
    NonScrollGridView mNoScrollGridView;
    @BindView
    LinearLayout mViewMore;

    /**
     * Items shown in the grid. A tab switch replaces them, and each new page for the selected tab
     * appends to them.
     */
    private final List<NewMainProductBean> products = new ArrayList<>();
    /**
     * One entry per tab, added in the same loop as the tabs, so a tab's position indexes its cache
     * here.
     */
    private final List<TabProducts> tabs = new ArrayList<>();

    BaseAdapter adapter;
    /**
     * Null until setData selects the first tab. getProductData and the view-more click both
     * dereference it.
     */
    private TabProducts currentTab;

    public NoScrollListView(Context context) {
        this(context, null);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // setupTabs uses the bound views, so they must be non-null once the super constructor
        // returns.
        setupTabs();
    }

    private void getProductData() {
        // Captured so the callback can tell whether the user switched tabs while the request was
        // in flight.
        final TabProducts requestTab = currentTab;
        ApiParams params = new ApiParams();
        params.put("objectId", currentTab.floorDetail.getObjectId());
        params.put("websiteId", 1);
        params.put("languageCode", MyApplication.getInstance().getCurrentLanguage().getLang());
        params.put("pageNo", currentTab.pageNo);
        params.put("pageSize", currentTab.pageSize);
        params.put("deviceType", "4");
        params.put("priceUnit", MyApplication.getInstance().getCurrentCurrency().getCurrencyName());

        ((BaseActivity2) getContext()).subscribeWithLifecycle(RetrofitClient.getInstance().createService().getFloorProducts(params),
                new ApiCallback() {
                    @Override
                    protected void onFailure(HttpException exception) {
                        // A failure hides view more only if the requesting tab is still the one
                        // shown.
                        if (requestTab == currentTab) {
                            mViewMore.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onSuccess(JSONObject jo) {
                        if(jo!=null && jo.containsKey("products") && !TextUtils.isEmpty(jo.getString("products"))){
                            List<NewMainProductBean> pdList = JSON.parseArray(jo.getString("products"), NewMainProductBean.class);
                            if (pdList != null && pdList.size()>0) {
                                // New items go into the requesting tab's cache, and into the
                                // displayed list only while that tab is still selected.
                                requestTab.getProducts().addAll(pdList);
                                int totalCount = jo.getIntValue("totalCount");
                                // Only the first non-empty page sets totalCount, so later pages
                                // cannot change it.
                                if (requestTab.getTotalCount() == 0) {
                                    requestTab.setTotalCount(totalCount);
                                }
                                if (requestTab != currentTab) {
                                    return;
                                }
                                products.addAll(pdList);
                                // View more stays while the cache is short of totalCount. With
                                // totalCount 14 and page size 6, caches of 6 and 12 keep it
                                // visible, and 14 hides it.
                                if (currentTab.getProducts().size() >= currentTab.getTotalCount()) {
                                    mViewMore.setVisibility(View.GONE);
                                } else {
                                    mViewMore.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                                updateListHeight();
                            } else if (requestTab == currentTab) {
                                mViewMore.setVisibility(View.GONE);
                            }
                        } else if (requestTab == currentTab) {
                            mViewMore.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setupTabs() {
        mBottomTabLayout.setTabMode(TabLayout.MODE_AUTO);
        mBottomTabLayout.setTabIndicatorFullWidth(false);
        mBottomTabLayout.setSelectedTabIndicatorHeight(AppUtils.dp2px(getContext(), 1));
        mBottomTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tabs.get(tab.getPosition());
                // An empty cache means the tab has no loaded products. The grid is cleared and
                // view more stays shown while a page is requested.
                if (currentTab.getProducts().isEmpty()) {
                    products.clear();
                    adapter.notifyDataSetChanged();
                    mViewMore.setVisibility(View.VISIBLE);
                    getProductData();
                } else {
                    // A filled cache is shown without a request, and view more follows whether the
                    // cached count has reached totalCount.
                    products.clear();
                    products.addAll(currentTab.getProducts());
                    adapter.notifyDataSetChanged();
                    updateListHeight();
                    if (currentTab.getProducts().size() >= currentTab.getTotalCount()) {
                        mViewMore.setVisibility(View.GONE);
                    } else {
                        mViewMore.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter is created here, before setData can select a tab, so it is non-null when
        // onTabSelected first runs.
        adapter = new BaseListAdapter<NewMainProductBean>(products, ProductGridItem.class);
        mNoScrollGridView.setAdapter((BaseListAdapter)adapter);

        mNoScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("ProductId", products.get(position).getProductId());
                intent.putExtra("tracksource", products.get(position).getSource());
                getContext().startActivity(intent);
            }
        });

        mViewMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page number is kept on the tab, so each tab keeps its own paging position
                // across switches.
                currentTab.pageNo++;
                getProductData();
            }
        });
    }

    private void updateListHeight() {
        // 两列网格, 按行数计算总高度
        int itemWidth = (AppUtils.getScreenWidth(getContext()) - AppUtils.dp2px(getContext(), 45)) / 2;
        // Given the layout height below, on a 1080 px screen where 1 dp is 3 px: itemWidth = (1080
        // - 135) / 2 = 472, and itemHeight = (int)(472 * 1.336) + 60 = 630 + 60 = 690.
        int itemHeight = (int)(itemWidth*1.336) + AppUtils.dp2px(getContext(), 20);

        int height=0;

        // An odd count rounds up to an extra row. For the 5 items of that example, lines is 3 and
        // height is 690*3 + 60*2 = 2190. Callers run this only after products holds at least one
        // item, so lines is at least 1.
        if (products.size()%2==0) {
            int lines = products.size()/2;
            height = itemHeight*lines + AppUtils.dp2px(getContext(), 20)*(lines-1);
        } else {
            int lines = products.size()/2 + 1;
            height = itemHeight*lines + AppUtils.dp2px(getContext(), 20)*(lines-1);
        }

        // A fixed 125 dp is added, which gives 2190 + 375 = 2565 px in the example. The value is
        // written into the existing layout params, so the view must already have them.
        getLayoutParams().height = height + AppUtils.dp2px(getContext(), 105+20);
    }

    public void setData(MainFloorDetailBean bean) {

        // Header 标题
        View view = FloorHeaderFactory.createHeaderView(getContext(), bean, 0);
        // The header may be null. When present, it is inserted at index 0 so it sits above
        // mMainLay's other children.
        if (view!=null) {
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setPadding(0, AppUtils.dp2px(getContext(), 15),0,0);
            mMainLay.addView(view, 0, ll);
        }

        for (MainFloorDetailBean detail: bean.getDetails()) {
            // The regex removes every literal backslash from the name. The tab is added unselected
            // because its tabs entry is added only afterwards, and a selection here would index
            // tabs too early.
            mBottomTabLayout.addTab(mBottomTabLayout.newTab().setText(detail.getDisplayName().replaceAll("\\\\","")), false);
            tabs.add(new TabProducts(detail, 1));
        }
        if (bean.getDetails().size()>0) {
            // Selecting explicitly fires onTabSelected, which loads the first tab. With no
            // details, no tab is selected and currentTab stays null.
            mBottomTabLayout.getTabAt(0).select();
        }
    }

    /**
     * Per-tab cache holding the tab's floor detail, its accumulated products, the page to request
     * next, a page size of 6 and the server's totalCount, which is 0 until a non-empty page
     * arrives.
     */
    public class TabProducts {

        private MainFloorDetailBean floorDetail; // 楼层数据
        private List<NewMainProductBean> products = new ArrayList<>();
        private int pageNo = 1;
        private int pageSize = 6;
        private int totalCount = 0; // 总数

        /**
         * setData always passes 1, so each tab starts on its first page.
         */
        public TabProducts(MainFloorDetailBean floorDetail, int pageNo) {
            this.floorDetail = floorDetail;
            this.pageNo = pageNo;
        }

        public List<NewMainProductBean> getProducts() {
            return products;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
