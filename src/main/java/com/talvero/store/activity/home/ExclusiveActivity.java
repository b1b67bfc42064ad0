/*
 * Shows the products of one promotion type, grouped into category tabs, under a looping advert
 * banner. initViews sets up the header, pull-to-refresh, banner paging and an empty tab adapter,
 * then calls loadProducts. That method searches products with "pcs."-prefixed parameters, builds
 * one PromotionCategoryFragment per category after a leading "all" tab, and calls loadBanners to
 * fill the banner. The fragments and adverts lists are shared with their adapters and refilled in
 * place. Banner clicks are routed through onBannerClick to the advert handler and an event log.
 */
package com.talvero.store.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.adapter.TabFragmentAdapter;
import com.talvero.store.adapter.BannerAdapter;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.base.MyApplication;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.fragment.PromotionCategoryFragment;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.model.CategoryChild;
import com.talvero.store.model.ProductBean;
import app.util.AppUtils;
import com.talvero.store.util.EventTracker;
import com.talvero.store.util.loader.BannerClickListener;
import com.talvero.store.util.loader.ImageLoader;
import com.talvero.store.view.HeadView;

import java.util.ArrayList;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

/**
 * 描述:Exclusive promotionList
 */
@ContentView(R.layout.home_common_activity)
public class ExclusiveActivity extends BaseActivity2 implements BannerClickListener {

    @BindView
    AppBarLayout mAppBarLayout;
    @BindView
    TabLayout mTabLayout;
    @BindView
    ViewPager mViewPager;
    @BindView
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView
    HeadView mHeadView;

    BannerAdapter bannerAdapter;
    /**
     * Last selected banner page. The scroll listener treats 0 and bannerCount+1 as wrap-around
     * pages, so 1 is the first real advert.
     */
    private int currentBannerPosition = 1;
    /**
     * Count of real adverts from the last successful banner load, or zero until one succeeds.
     */
    private int bannerCount;

    List<AdvertBean> adverts = new ArrayList<>();
    /**
     * The list given to pagerAdapter. loadProducts clears and refills it instead of replacing it,
     * so the adapter keeps reading the same list.
     */
    List<BaseFragment> fragments = new ArrayList<>(3);
    TabFragmentAdapter pagerAdapter;
    @BindView
            ViewPager mImageBanner;

    /**
     * Loads the adverts for a single banner position. The id sent as positionIds is also the key
     * read from the reply's "adverts" object, so the two literals must stay equal. This method
     * both shows and dismisses the loading dialog, and loadProducts shows none of its own.
     */
    private void loadBanners() {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("positionIds", "2294");
        params.put("languageCode", MyApplication.getInstance().getLanguageInfo().getLang());
        params.put("webType", 3);
        params.put("websiteId", 1);
        params.put("crowd", "ALL");
        params.put("websiteIdLastView", 1);
        ApiClient.request(this, "advert/advert/queryAdvert.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess() && response.getData() != null) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    if (jsonObject.containsKey("adverts")) {
                        JSONObject jsonObject2 = JSON.parseObject(jsonObject.getString("adverts"));
                        // A null or empty adverts object returns early, keeping any earlier banner
                        // and the placeholder background.
                        if (jsonObject2 == null || jsonObject2.isEmpty()) {
                            return;
                        }
                        adverts.clear();
                        adverts.addAll(JSON.parseArray(jsonObject2.getString("2294"), AdvertBean.class));
                        bannerAdapter = new BannerAdapter(ExclusiveActivity.this, adverts, new ImageLoader());
                        bannerAdapter.setOnBannerClickListener(ExclusiveActivity.this);//设置 项目的点击事件
                        mImageBanner.setAdapter(bannerAdapter);
                        bannerCount=adverts.size();
                        // Page 1 is the first real advert. Starting there lets the user swipe back
                        // to wrap-around page 0 straight away.
                        mImageBanner.setCurrentItem(1, false);
                        // Reads the page back, so the scroll listener's comparisons start from the
                        // page that is actually shown.
                        currentBannerPosition = mImageBanner.getCurrentItem();
                        mImageBanner.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                }
            }
        });
    }

    @Override
    public void onBannerClick(int position) {
        // position is used directly as an index into adverts, so it must fall between 0 and
        // adverts.size() − 1.
        AdvertBean bean = adverts.get(position);
        AdvertClickHandler.handleAdvertClick(this, bean);
        EventTracker.trackEventWithParam("Banner", this, "bannerId", bean.getAdId());
    }

    @Override
    protected void initViews() {
         mImageBanner.setBackgroundResource(R.drawable.home_image);
        mHeadView.setTitle(R.string.str_tab_exclusive);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        mHeadView.setRightIcon(R.drawable.icon_product_detail_bag);
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                EventTracker.trackEvent("Shopping_Cart", ExclusiveActivity.this);
                startActivity(new Intent(ExclusiveActivity.this, NewShoppingBagActivity.class));
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.cff7c0c, R.color.c11a6ea, R.color.c13ae67);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProducts(0);
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is enabled only at offset 0, when the app bar is fully expanded. Any
                // negative offset means it is partly collapsed, and a pull then must not trigger a
                // reload.
                mSwipeRefreshLayout.setEnabled(verticalOffset >= 0);
            }
        });
        ViewGroup.LayoutParams layoutParams = mImageBanner.getLayoutParams();
        // Height is derived from the screen width. For example, a 720 px wide screen gives 720 ×
        // 0.853 × 0.375 ≈ 230.31, truncated to 230 px.
        layoutParams.height = (int) (AppUtils.getScreenWidth(this) * 0.853 * 0.375);
        // Keeps two banner pages on each side of the current one built, so the wrap-around jumps
        // land on pages that already exist.
        mImageBanner.setOffscreenPageLimit(2);
        mImageBanner.setPageMargin(AppUtils.dp2px(this, 10.0F));//设置banner之间的间隔距离
        mImageBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentBannerPosition=position;
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Makes the banner loop by jumping, without animation, from a wrap-around page to
                // its real twin. With 2 adverts the real pages are 1 and 2: idle on 0 jumps to 2,
                // and idle on 3 jumps to 1. The dragging case repeats the check for a swipe
                // started before the last one settled.
                switch (state){
                    case ViewPager.SCROLL_STATE_IDLE:
                        if(currentBannerPosition==0){
                            //由第一页翻到最后一页
                            mImageBanner.setCurrentItem(bannerCount,false);
                        }else if(currentBannerPosition==bannerCount+1){
                            //由最后一页翻到第一页
                                mImageBanner.setCurrentItem(1,false);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        if(currentBannerPosition==bannerCount+1){
                            mImageBanner.setCurrentItem(1,false);
                        }else if(currentBannerPosition==0){
                            mImageBanner.setCurrentItem(bannerCount,false);
                        }
                        break;
                }
            }
        });
        // The adapter starts over the empty fragments list. Tabs show only after loadProducts
        // fills the list and notifies the adapter.
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);

        mViewPager.setCurrentItem(0);
        mTabLayout.setSelectedTabIndicator(R.drawable.tab_indicator);
        mTabLayout.setTabIndicatorFullWidth(false);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setScrollPosition(0, 0, true);
        loadProducts(0);
    }


    /**
     * Searches the first page of up to 20 products for the "MOBILE EXCLUSIVE" promotion type,
     * sending every parameter with the "pcs." prefix. The member id is added only when logged in.
     */
    protected void loadProducts(int index) {
        ApiParams params = new ApiParams();
        params.put("pcs.requestSource", "category");
        params.put("pcs.promotionType", "MOBILE EXCLUSIVE");
        params.put("pcs.deviceType", 4);
        params.put("pcs.websiteId", 1);
        params.put("pcs.languageCode", MyApplication.getInstance().getLanguageInfo().getLang());
        params.put("pcs.priceUnit", MyApplication.getInstance().getCurrency().getCurrencyName());
        params.put("pcs.pageNo", 1);
        params.put("pcs.pageSize", 20);
        params.put("pcs.cookieId", AppUtils.getCookieId(this));
        if (app.isLogin()) {
            params.put("pcs.memberId", app.getMemberId());
        }
        ApiClient.request(this, "products/products/getProductsCategorySearch.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // Only the refresh spinner is stopped here. On failure the current tabs stay and
                // no message is shown.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccess() && response.getData() != null) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    // Categories and products sit one level deeper, inside the "listResults"
                    // object, so both levels are checked before parsing.
                    if (jsonObject != null && jsonObject.containsKey("listResults") && !TextUtils.isEmpty(jsonObject.getString("listResults"))) {
                        JSONObject listResults = JSON.parseObject(jsonObject.getString("listResults"));

                        if (listResults != null && listResults.containsKey("categoryList") && !TextUtils.isEmpty(listResults.getString("categoryList"))) {
                            List<CategoryChild> categoryTabList = new ArrayList<>();
                            categoryTabList.addAll(JSON.parseArray(listResults.getString("categoryList"), CategoryChild.class));
                            CategoryChild categoryTab = new CategoryChild();
                            categoryTab.setCategoryName(getString(R.string.all));
                            // A synthetic "all" tab goes first. Only this tab can receive the
                            // "results" products from this reply.
                            categoryTabList.add(0, categoryTab);
                            fragments.clear();
                            for (int i = 0; i < categoryTabList.size(); i++) {
                                CategoryChild categoryTabChild = categoryTabList.get(i);
                                PromotionCategoryFragment fragment = new PromotionCategoryFragment();
                                // The regex "\\\\" matches a single literal backslash, so a name
                                // such as Kid\'s becomes Kid's.
                                fragment.setTitle(categoryTabChild.getCategoryName().replaceAll("\\\\", ""));
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("category", categoryTabChild);
                                // Only tab 0 gets the "results" list under "data". If that list is
                                // empty, "data" is left out and the fragment receives only its
                                // category.
                                if (i == 0 && listResults.containsKey("results") && !TextUtils.isEmpty(listResults.getString("results"))) {
                                    ArrayList<ProductBean> ProductList = (ArrayList<ProductBean>) JSON.parseArray(listResults.getString("results"), ProductBean.class);
                                    if (ProductList != null && ProductList.size() > 0) {
                                        bundle.putParcelableArrayList("data", ProductList);
                                    }
                                }
                                fragment.setArguments(bundle);
                                fragments.add(fragment);
                            }
                            pagerAdapter.notifyDataSetChanged();
                            // The limit equals the tab count, so no tab fragment is destroyed
                            // while swiping. For example, 3 categories plus "all" gives 4.
                            mViewPager.setOffscreenPageLimit(fragments.size());
                        }
                    }
                }
            }
        });

        // Called after ApiClient.request returns rather than from the callback, so the banner
        // reloads whatever the product reply turns out to be.
        loadBanners();
    }
}
