/*
 * Lists add-on products for a discount id passed in the intent, filtered by price-range tabs, an
 * optional category and a fast-delivery checkbox, and shows in a banner how close the order is to
 * the discount. initViews reads the intent extras, wires the listeners and calls loadPriceRanges,
 * whose response builds the tabs. Selecting a tab sets priceRange and calls searchProducts, which
 * fills the grid and the banner. pageNo, noMoreData and loading are shared by every filter
 * listener and the scroll listener. A filter change resets to page 1, scrolling to the end
 * requests the next page, and an empty page stops further paging.
 */
package com.talvero.store.activity.me;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.adapter.CategoryAdapter;
import com.talvero.store.adapter.ProductAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.GatherSingleSelectBean;
import com.talvero.store.model.GatherSubjectDetailBean;
import com.talvero.store.model.ProductBean;
import com.talvero.store.model.priceRangesBean;
import app.util.AppUtils;
import com.talvero.store.util.MLog;
import com.talvero.store.util.EventTracker;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollListView;

import java.util.Iterator;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

/**
 * 聚单页
 */
@ContentView(R.layout.gather_single_layout)
public class GatherSingleActivity extends BaseActivity2 {

    @BindView(R.id.headView)
    private HeadView headView;
    @BindView(R.id.couponTextDesc)
    private TextView couponTextDesc;
    @BindView(R.id.couponTextName)
    private TextView couponTextName;
    @BindView(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Created in initViews before any request is sent. searchProducts clears it on page 1 and
     * appends to it on later pages.
     */
    private ProductAdapter productAdapter;

    @BindView(R.id.tabs)
    private TabLayout tabLayout;
    /**
     * Price ranges from loadPriceRanges, with zero-product entries removed. Its index order
     * matches the tab positions, which onTabSelected relies on.
     */
    List<priceRangesBean> priceRanges;

    /**
     * Server id of the selected price range. It stays empty until a tab is selected, and
     * searchProducts adds no products while it is empty.
     */
    private String priceRange = "";
    /**
     * The page requested next. It is set to 1 in initViews and by each filter change, raised by
     * loadNextPage, and lowered again when a page comes back empty.
     */
    private int pageNo = 0; // 当前页

    @BindView(R.id.allCategoryLayout)
    private LinearLayout allCategoryLayout;

    @BindView(R.id.categoryList)
    private NonScrollListView categoryList;
    private CategoryAdapter categoryAdapter;
    /**
     * Category list from the latest response that carried one; it is kept across later responses
     * that lack the field.
     */
    List<GatherSingleSelectBean> categories;
    private String categoryId = "";
    /**
     * Sent as p.fastDelivery: "0" while the checkbox is ticked and "1" otherwise, which is also
     * the starting value.
     */
    private String fastDelivery = "1";
    private String websiteId = "";
    /**
     * Position of the last tab selected with products, or -1 before any; used to restore the
     * selection.
     */
    private int selectedTabIndex = -1;

    //是不是满免
    private boolean noCouponFreightFree = true;

    @BindView(R.id.checkBox)
    private CheckBox checkBox;

    @BindView(R.id.image_type)
    private ImageView image_type;

    @BindView(R.id.upImage)
    private ImageView upImage;
    /**
     * Set only from responses whose total is above zero, so a zero total keeps the earlier value.
     */
    private int totalCount = 0; //总条数
    /**
     * Set when a page adds no products. It stops the scroll listener from requesting more until a
     * filter change clears it.
     */
    private boolean noMoreData;
    /**
     * True from the start of searchProducts until its response arrives, so scrolling cannot fire a
     * second request while one is pending.
     */
    private boolean loading;

    private GridLayoutManager gridLayoutManager;

    /**
     * Increments pageNo before the request, e.g. after page 2 is shown it asks for page 3.
     * searchProducts steps the number back if that page turns out empty.
     */
    private void loadNextPage(RecyclerView view) {
        pageNo++;
        MLog.logInfoWithTag("xgwersdfxv","=======3=====");
        searchProducts(0, priceRange);
    }

    /**
     * Posts the search with the current filters and page, then updates the banner from subject,
     * refreshes the category header and appends products. The priceRange parameter shadows the
     * field, and each caller passes the field itself.
     */
    private void searchProducts(final int type, final String priceRange) {
        showLoadingDialog();
        loading = true;
        ApiParams params = new ApiParams();
        params.put("p.cookieId", AppUtils.getCookieId(this));
        params.put("p.memberId", appSession.getMemberId());
        params.put("p.coupon", "");
        params.put("p.isNoCouponFreightFree", noCouponFreightFree);
        // A missing id extra is sent as an empty string rather than null.
        params.put("p.discountId", getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id"));
        params.put("p.relateIds", "");
        params.put("p.categoryId", categoryId);
        params.put("p.priceRange", priceRange);
        params.put("p.fastDelivery", fastDelivery);
        params.put("p.priceUnit", appSession.getCurrency().getCurrencyName());
        params.put("p.pageNo", pageNo);
        params.put("p.pageSize", 20);
        params.put("p.websiteId", websiteId);
        params.put("p.countryCode", appSession.getCountryCode());
        params.put("p.languageCode", appSession.getLanguage().getLang());
        params.put("deviceType", 4);

        ApiClient.postWithProgress(this, "sp/addOnItem/searchProduct.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {

                dismissDialog();
                // Cleared before the success check, so a failed response also lets scroll paging
                // resume.
                loading = false;
                if (response.isSuccess()) {
                    JSONObject obj = JSON.parseObject(response.getData().toString());
                    if (obj.getIntValue("total") > 0) {
                        totalCount = obj.getIntValue("total");
                    }
                    JSONObject subject = JSON.parseObject(obj.getString("subject"));
                    List<GatherSubjectDetailBean> details = JSON.parseArray(subject.getString("details"), GatherSubjectDetailBean.class);
                    // ifUse true means the discount already applies. The first checked detail sets
                    // the banner: way 1 or 4 shows discountData as a formatted amount, and any
                    // other way shows it as a percentage, so discountData "15" reads as
                    // formatAmount(15.0) or as 15%. With no details, the banner shows the
                    // free-shipping texts.
                    if (subject.getBoolean("ifUse")) {
                        if (details != null) {
                            for (int i = 0; i < details.size(); i++) {
                                if (details.get(i).isChecked()) {
                                    if (subject.getIntValue("way") == 1 || subject.getIntValue("way") == 4) {
                                        EventTracker.trackEvent("Associate", GatherSingleActivity.this, "associateType", "Full_reduction");
                                        couponTextDesc.setText(getResources().getString(R.string.save_string) + " "
                                                + appSession.formatAmount(Double.parseDouble(details.get(i).getDiscountData())));
                                    } else {
                                        EventTracker.trackEvent("Associate", GatherSingleActivity.this, "associateType", "Full_discount");
                                        couponTextDesc.setText(getResources().getString(R.string.save_string) + " "
                                                + details.get(i).getDiscountData() + "%");
                                    }
                                    couponTextName.setText(details.get(i).getDiscountDesc());
                                    break;
                                }
                            }
                        } else {
                            couponTextDesc.setText(getResources().getString(R.string.free_shipping));
                            couponTextName.setText(getResources().getString(R.string.already_get_discount));
                        }
                    } else {
                        // ifUse false means the threshold is not yet met. The first checked detail
                        // shows the remaining price2use as a formatted price when it is above
                        // zero, or else the remaining num2use count. Without details, the name
                        // line shows price2use through the same less_than_meets_free string.
                        if (details != null) {
                            for (int i = 0; i < details.size(); i++) {
                                if (details.get(i).isChecked()) {
                                    if (subject.getDouble("price2use") > 0) {
                                        couponTextName.setText(details.get(i).getDiscountDesc());
                                        couponTextDesc.setText(getString(R.string.less_than_meets_free,
                                                appSession.formatPrice(subject.getDouble("price2use"))));

                                    } else {
                                        couponTextName.setText(details.get(i).getDiscountDesc());
                                        if (subject.getDouble("num2use") > 0) {
                                            couponTextDesc.setText(getString(R.string.less_than_meets_free, subject.getString("num2use") + ""));
                                        }
                                    }
                                    break;
                                }
                            }

                        } else {
                            couponTextDesc.setText(getResources().getString(R.string.free_shipping));
                            couponTextName.setText(getResources().getString(R.string.less_than_meets_free,
                                    appSession.formatPrice(Double.parseDouble(subject.getString("price2use")))));
                        }

                    }

                    List<ProductBean> products = null;
                    if (obj.getString("result") != null) {
                        JSONObject productResult = JSON.parseObject(obj.getString("result"));
                        products = JSON.parseArray(productResult.getString("list"), ProductBean.class);
                    }
                    // Page 1 means the first load or a new filter, so earlier products are cleared
                    // before the new page is appended.
                    if (pageNo == 1) {
                        if (productAdapter != null) {
                            Log.e("sdfsdf", "===========");
                            productAdapter.clear();
                        }
                    }
                    if (obj.getString("categoryList") != null) {
                        JSONObject categoryResult = JSON.parseObject(obj.getString("categoryList"));
                        categories = JSON.parseArray(categoryResult.getString("list"), GatherSingleSelectBean.class);
                    }

                    // The category header shows only for a page-1 response that has categories.
                    // Any other response, including every later page, hides it.
                    if (pageNo == 1 && categories != null && categories.size() > 0) {
                        allCategoryLayout.setVisibility(View.VISIBLE);
                        categoryAdapter.setItems(categories);
                    } else {
                        allCategoryLayout.setVisibility(View.GONE);
                    }


                    // A page is appended only when it has products and a price range is chosen.
                    // Otherwise pageNo steps back, e.g. an empty page 3 leaves pageNo at 2, and
                    // noMoreData stops scroll loading until a filter change.
                    if (products != null && products.size() > 0 && !priceRange.equals("")) {
                        Log.e("sdxcgdsgf", "============" + products.size() + "===========" + priceRange);

                            productAdapter.addItems(products);
                    } else {
                        --pageNo;
                        noMoreData = true;
                    }
                }
            }
        });
    }

    /**
     * Sends the same search as searchProducts, but for page 1 with no price range. It uses only
     * priceRanges and subject.type from the reply, setting the banner icon and building the tabs
     * once.
     */
    private void loadPriceRanges() {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("p.cookieId", AppUtils.getCookieId(this));
        params.put("p.memberId", appSession.getMemberId());
        params.put("p.coupon", "");
        params.put("p.isNoCouponFreightFree", noCouponFreightFree);
        params.put("p.discountId", getIntent().getStringExtra("id") == null ? "" : getIntent().getStringExtra("id"));
        params.put("p.relateIds", "");
        params.put("p.categoryId", categoryId);
        params.put("p.priceRange", "");
        params.put("p.fastDelivery", fastDelivery);
        params.put("p.priceUnit", appSession.getCurrency().getCurrencyName());
        params.put("p.pageNo",1);
        params.put("p.pageSize", 20);
        params.put("p.websiteId", websiteId);
        params.put("p.countryCode", appSession.getCountryCode());
        params.put("p.languageCode", appSession.getLanguage().getLang());
        params.put("deviceType", 4);

        ApiClient.postWithProgress(this, "sp/addOnItem/searchProduct.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject obj = JSON.parseObject(response.getData().toString());
                    if (obj.getString("priceRanges") != null) {
                        JSONObject priceResult = JSON.parseObject(obj.getString("priceRanges"));
                        priceRanges = JSON.parseArray(priceResult.getString("list"), priceRangesBean.class);
                    }
                    JSONObject subject = JSON.parseObject(obj.getString("subject"));
                    if (subject != null && subject.containsKey("type")) {
                        // Subject type 3 or 4 selects the item_free drawable; any other type, or a
                        // missing subject or type, uses the order_sale drawable.
                        if (subject.getIntValue("type") == 3 || subject.getIntValue("type") == 4) {
                            image_type.setImageResource(R.drawable.shopping_cart_item_free);
                        } else {
                            image_type.setImageResource(R.drawable.shopping_cart_order_sale);
                        }
                    } else {
                        image_type.setImageResource(R.drawable.shopping_cart_order_sale);
                    }
                    if (priceRanges != null && priceRanges.size() > 0) {
                        // Tabs are built only while the TabLayout is empty, so a repeated call
                        // keeps the existing tabs.
                        if (tabLayout.getTabCount() <= 0) {
                            Iterator<priceRangesBean> iterator = priceRanges.iterator();
                            while (iterator.hasNext()) {
                                priceRangesBean p = iterator.next();
                                // Ranges with no products are dropped before the tabs are built.
                                // Tab positions therefore stay equal to the indices of the
                                // remaining list.
                                if(p.getProductNum()<=0){
                                    iterator.remove();
                                }
                            }

                            buildPriceTabs(priceRanges);
                        }
                    }
                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * Clears the tabs, then adds one per range in list order. A checked range is added as
     * selected, which goes through TabLayout's selection and so reaches the onTabSelected listener
     * registered in initViews. selectedTabIndex ends on the last checked index.
     */
    private void buildPriceTabs(List<priceRangesBean> priceRanges) {
        tabLayout.removeAllTabs();
        for (int i = 0; i < priceRanges.size(); i++) {
            if (priceRanges.get(i).isChecked()) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(priceRanges.get(i).getValue());
                tabLayout.addTab(tab, true);
                selectedTabIndex = i;
            } else {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(priceRanges.get(i).getValue());
                tabLayout.addTab(tab, false);
            }
        }
    }

    /**
     * Toggles the category list open or closed on each call, then reloads from page 1 with the
     * given category id, keeping the current price range and delivery setting.
     */
    public void onCategorySelected(String cateId) {
        if (categoryList.getVisibility() == View.VISIBLE) {
            categoryList.setVisibility(View.GONE);
            upImage.setImageResource(R.drawable.chevron_right);
        } else {
            categoryList.setVisibility(View.VISIBLE);
            upImage.setImageResource(R.drawable.chevron_default_down);
        }
        categoryId = cateId;
        pageNo = 1;
        noMoreData = false;
        MLog.logInfoWithTag("xgwersdfxv","=======0=====");
        searchProducts(0, priceRange);
    }

    @Override
    protected void initViews() {
        // Read before any request is built, since both request methods send websiteId.
        websiteId = getIntent().getStringExtra("websiteId");
        headView.setTitle(getString(R.string.ADD_ON_ITEMS));
        headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });


        gridLayoutManager = new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(gridLayoutManager);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    EventTracker.trackEvent("24hour_ship", GatherSingleActivity.this);
                }
                // Either change of the checkbox restarts from page 1 with the current range and
                // category.
                fastDelivery = isChecked ? "0" : "1";
                pageNo = 1;
                noMoreData = false;
                MLog.logInfoWithTag("xgwersdfxv","=======4=====");
                searchProducts(0, priceRange);
            }
        });

        // Only shows or hides the category list and swaps the chevron; unlike onCategorySelected,
        // it sends no request.
        allCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryList.getVisibility() == View.VISIBLE) {
                    categoryList.setVisibility(View.GONE);
                    upImage.setImageResource(R.drawable.chevron_right);

                } else {
                    categoryList.setVisibility(View.VISIBLE);
                    upImage.setImageResource(R.drawable.chevron_default_down);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page when the last adapter item becomes visible. For example,
                // with 20 items loaded and position 19 on screen, 19 + 1 >= 20 triggers the next
                // page. noMoreData and loading block repeats after the end or while a page is
                // pending.
                if (totalCount >= 0 && !noMoreData && !loading) {
                    int visibleItemCount = gridLayoutManager.getItemCount();
                    int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItem + 1 >= visibleItemCount) {
                        loadNextPage(recyclerView);
                    }
                }
            }
        });


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A range with products becomes the new filter and restarts at page 1. Otherwise
                // the previously selected tab, if there is one, is selected again, so the shown
                // tab matches priceRange.
                if (priceRanges.get(tab.getPosition()).getProductNum() > 0) {
                    priceRange = priceRanges.get(tab.getPosition()).getValueId();
                    pageNo = 1;
                    noMoreData = false;
                    MLog.logInfoWithTag("xgwersdfxv","=======2=====");
                    searchProducts(0, priceRange);
                    selectedTabIndex = tab.getPosition();
                } else {
                    if (tabLayout.getChildCount() >= selectedTabIndex && selectedTabIndex >= 0) {
                        tabLayout.getTabAt(selectedTabIndex).select();
                    }
                }
            }
        });

        // Read before loadPriceRanges at the end of initViews, so the first request carries the
        // intent's value; it defaults to true.
        noCouponFreightFree = getIntent().getBooleanExtra("isNoCouponFreightFree", true);
        // Page 1 is set here so that the first searchProducts response clears the list and fills
        // it from the start.
        pageNo = 1;
        productAdapter = new ProductAdapter(this);
        recyclerView.setAdapter(productAdapter);
        categoryAdapter = new CategoryAdapter(this, this);
        categoryList.setAdapter(categoryAdapter);
        MLog.logInfoWithTag("xgwersdfxv","=======11=====");
        loadPriceRanges();
    }
}
