/*
 * Shows a new-arrivals screen: a wrap-around advert banner above a tab strip whose pages each list
 * products for one category. initViews wires the header, pull-to-refresh, banner paging and tabs,
 * then calls loadProducts, which sends the product request and, right after, calls loadAdverts.
 * The product response rebuilds the shared fragments list that tabAdapter displays. The advert
 * response fills adverts and bannerCount, which the banner page listener and onBannerClick read.
 * Pull-to-refresh repeats both requests.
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
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.fragment.ProductListFragment;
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

@ContentView(R.layout.home_common_activity)
public class NewArrivalActivity extends BaseActivity2 implements BannerClickListener {

    @BindView
    HeadView mHeadView;

    @BindView
    AppBarLayout mAppBarLayout;

    @BindView
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView
    TabLayout mTabLayout;

    @BindView
    ViewPager mViewPager;

    /**
     * The page listener treats indexes 0 and bannerCount + 1 as edge copies, so real adverts sit
     * on pages 1 to bannerCount.
     */
    @BindView
    ViewPager mImageBanner;

    TabFragmentAdapter tabAdapter;

    /**
     * Cleared and refilled by each advert response; onBannerClick indexes it with the position the
     * banner adapter reports.
     */
    List<AdvertBean> adverts = new ArrayList<>();

    BannerAdapter bannerAdapter;

    /**
     * Number of real adverts; 0 until the advert response arrives.
     */
    private int bannerCount;

    /**
     * Starts at 1 to match the setCurrentItem(1, false) done once adverts load.
     */
    private int currentBannerPosition = 1;

    @Override
    public void onBannerClick(int position) {
        AdvertBean advert = adverts.get(position);
        AdvertClickHandler.handleAdvertClick(this, advert);
        EventTracker.onEventWithValue("Banner", this, "bannerId", advert.getAdId());
    }

    @Override
    protected void initViews() {
        // Placeholder shown until adverts load; the advert response replaces it with a transparent
        // background.
        mImageBanner.setBackgroundResource(R.drawable.home_image);
        //初始化头部
        mHeadView.setTitle(R.string.head_NewArrivals);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // The right icon opens the shopping bag screen and logs the cart event first.
        mHeadView.setRightIcon(R.drawable.icon_product_detail_bag);
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                EventTracker.onEvent("Shopping_Cart", NewArrivalActivity.this);
                startActivity(new Intent(NewArrivalActivity.this,NewShoppingBagActivity.class));
            }
        });

        //初始化刷新注册
        mSwipeRefreshLayout.setColorSchemeResources(R.color.cff7c0c, R.color.c11a6ea, R.color.c13ae67);
        // Reloading products also reloads the adverts; the spinner is stopped in the product
        // response handler.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadProducts(0);
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // AppBarLayout reports 0 when fully expanded and negative offsets while
                // collapsing, so pull-to-refresh works only with the app bar fully open.
                mSwipeRefreshLayout.setEnabled(i >= 0);
            }
        });
        ViewGroup.LayoutParams params = mImageBanner.getLayoutParams();
        // Height is 0.853 × 0.375 of the screen width, e.g. 1080 px gives 1080 × 0.853 = 921.24, ×
        // 0.375 = 345.465, truncated to 345 px.
        params.height = (int) ((AppUtils.getScreenWidth(this) * 0.853) * (0.375));
        //设置广告图
        mImageBanner.setOffscreenPageLimit(2);
        // Margin
        mImageBanner.setPageMargin(AppUtils.dp2px(this, 10.0F));
        // When the pager lands on an edge copy, it is moved without animation to the matching real
        // page, so swiping appears to loop.
        mImageBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only recorded here; the jump happens in onPageScrollStateChanged, when scrolling
                // stops or starts, not mid-animation.
                currentBannerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Idle on page 0 jumps to the last real page. Otherwise there is no break, so
                    // control falls into the dragging case, which also handles idle on bannerCount
                    // + 1. With 3 adverts, idle on 4 goes to 1 and idle on 0 goes to 3.
                    case 0://idle
                        if (currentBannerPosition == 0) {
                            //偷偷的设置当前的图片
                            mImageBanner.setCurrentItem(bannerCount, false);
                            break;
                        }
                    // Running this when a drag starts lets a drag begun on an edge copy continue
                    // from the real page.
                    case 1: //dragging: jump from the edge copies to the real first or last page
                        if (currentBannerPosition == bannerCount + 1) {
                            mImageBanner.setCurrentItem(1, false);
                        } else if (currentBannerPosition == 0) {

                            mImageBanner.setCurrentItem(bannerCount, false);
                        }
                        break;
                    // Settling needs no jump; the idle state that follows handles it.
                    case 2://settling
                        break;
                }
            }
        });
        // fragments is still empty here; tabs appear once the product response fills the same list
        // and notifies the adapter.
        tabAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabAdapter);
        mViewPager.setCurrentItem(0);

        //设置TabLayout
        mTabLayout.setSelectedTabIndicator(R.drawable.tab_indicator);
        mTabLayout.setTabIndicatorFullWidth(false);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager builds the tabs from the adapter's page titles and rebuilds them when
        // the adapter reports a change.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setScrollPosition(0, 0, true);

        // This initial load also starts the advert request.
        loadProducts(0);
    }

    //获取主数据
    protected void loadProducts(int pageIndex) {
        showLoadingDialog();
        // Requests page 1 with 20 items sorted by addedTime:0, in the session's language and
        // currency; memberId is sent only when logged in, cookieId always.
        ApiParams params = new ApiParams();
        params.put("languageCode",userSession.getLanguage().getLang());
        params.put("dataType", 1);
        params.put("pageNo",1);
        params.put("pageSize",20);
        params.put("deviceType",4);
        params.put("sortObject","addedTime:"+ 0);
        params.put("priceUnit",userSession.getCurrency().getCurrencyName());
        if(userSession.isLogin()){
            params.put("memberId", userSession.getMemberId());
        }
        params.put("cookieId",AppUtils.getCookieId(this));
        ApiClient.request(this, "nb/product/getProductList.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // The spinner and loading dialog are stopped on every response, success or
                // failure.
                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                if (response.isSuccess() && response.getData() != null) {
                    final JSONObject object = JSON.parseObject(response.getData().toString());
                    // Tabs are rebuilt only when categoryList is present and non-empty; otherwise
                    // the existing tabs stay.
                    if (object.containsKey("categoryList") && !TextUtils.isEmpty(object.getString("categoryList"))) {
                        List<CategoryChild> categories = new ArrayList<>();
                        categories.addAll(JSON.parseArray(object.getString("categoryList"), CategoryChild.class));
                        // A category with only a name is inserted at index 0 as the all-new tab.
                        CategoryChild allNew = new CategoryChild();
                        allNew.setCategoryName(getString(R.string.thing_glist_SortNew));
                        categories.add(0, allNew);
                        // The list is cleared and refilled in place because tabAdapter holds this
                        // same instance.
                        fragments.clear();
                        for (int i = 0; i < categories.size(); i++) {
                            CategoryChild value = categories.get(i);
                            ProductListFragment fragment = new ProductListFragment();
                            // The regex \\ matches one backslash, so every backslash is removed,
                            // e.g. A\B becomes AB.
                            fragment.setTitle(value.getCategoryName().replaceAll("\\\\", ""));//前端分类名包含这个字符，要给后端的分类名去掉。
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("category",value);
                            // Only the first tab gets the already fetched products as "data"; a
                            // null or empty list is not passed, and other tabs get only their
                            // category.
                            if (i == 0 && object.containsKey("products") && !TextUtils.isEmpty(object.getString("products"))) {
                                ArrayList<ProductBean> oldList = (ArrayList<ProductBean>) JSON.parseArray(object.getString("products"), ProductBean.class);
                                if (oldList != null && oldList.size() > 0)
                                    bundle.putParcelableArrayList("data", oldList);
                            }
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        tabAdapter.notifyDataSetChanged();
                        // Offscreen limit equals the tab count, so every tab fragment is kept
                        // alive while switching.
                        mViewPager.setOffscreenPageLimit(fragments.size());
                    }
                } else {
                    showToast(R.string.FAILED);
                }
            }
        });

        // Called right after sending the product request, not from its callback, so both requests
        // run at once and each shows and dismisses the loading dialog.
        loadAdverts();
    }

    /**
     * The field initializer runs at construction, so the list is non-null when initViews passes it
     * to tabAdapter.
     */
    List<BaseFragment> fragments = new ArrayList<>(2);

    private void loadAdverts() {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        // The position id sent here is also the key read from the adverts object in the response.
        params.put("positionIds", "2286");
        params.put("languageCode", MyApplication.getInstance().getLanguage().getLang());
        params.put("webType", 3);
        params.put("websiteId", 1);
        params.put("crowd", "ALL");
        params.put("websiteIdLastView", 1);

        ApiClient.request(this, "advert/advert/" + "queryAdvert.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess() && response.getData() != null) {
                    JSONObject object = JSON.parseObject(response.getData().toString());
                    if (object.containsKey("adverts")) {
                        JSONObject item = JSON.parseObject(object.getString("adverts"));
                        // A missing or empty adverts object leaves the previous banner and
                        // placeholder unchanged.
                        if (item == null || item.isEmpty()) {
                            return;
                        }
                        adverts.clear();
                        adverts.addAll(JSON.parseArray(item.getString("2286"), AdvertBean.class)); //2286为新品广告ID
                        bannerAdapter = new BannerAdapter(NewArrivalActivity.this, adverts, new ImageLoader());
                        bannerAdapter.setOnBannerClickListener(NewArrivalActivity.this);
                        mImageBanner.setAdapter(bannerAdapter);
                        // Set together with the new adapter, because the page listener's jump
                        // targets depend on it.
                        bannerCount = adverts.size();
                        // Starts on page 1, the first real advert, so page 0 is left as the edge
                        // copy on its left.
                        mImageBanner.setCurrentItem(1, false);
                        mImageBanner.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                }
            }
        });
    }
}
