/*
 * Shows flash sale sessions as a horizontal strip above a pager that holds one FlashSaleFragment
 * per session, keeping the strip highlight and the pager page in step. loadFlashSales fetches the
 * sessions, rebuilds activeBeans and fragments in matching order and picks the first selection.
 * Strip clicks and page swipes both set selectedIndex and call updateSelection, which applies it
 * to both views. The header also shows a shopping bag count, reloaded on resume and whenever an
 * event tagged REFRESH_BUG_NUM is posted; the event bus registration made in initView is removed
 * in onDestroy.
 */
package com.talvero.store.activity.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.home.NewShoppingBagActivity;
import com.talvero.store.adapter.item.FlashSaleItemView;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.fragment.FlashSaleFragment;
import com.talvero.store.model.FlashSaleActiveBean;
import com.talvero.store.util.Analytics;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import listadapter.BaseListAdapter;
import app.annotation.ContentView;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.activity_flash_sale)
public class FlashSaleActivity extends BaseActivity2 {


    @BindView
    HeadView mHeadView;
    @BindView
    HorizontalListView mFlashHorList;

    BaseAdapter activeAdapter;

    /**
     * Backing list shared with activeAdapter; it is changed in place and the adapter is notified
     * after each change.
     */
    List<FlashSaleActiveBean> activeBeans = new ArrayList<FlashSaleActiveBean>();
    /**
     * Holds one fragment per entry of activeBeans, at the same index.
     */
    List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    @BindView
    ViewPager mFlashPager;
    TabPagerAdapter pagerAdapter;
    /**
     * A value of -1 means nothing is chosen yet; only while it is -1 does a load pick the first
     * session with status 3.
     */
    int selectedIndex = -1;
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mHeadView.setTitle(R.string.FLASH_SALE);
        mHeadView.showActionButton();

        mHeadView.getViewLine().setVisibility(View.GONE);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                Analytics.logEvent("Shopping_Cart", FlashSaleActivity.this);
                startActivity(new Intent(FlashSaleActivity.this, NewShoppingBagActivity.class));
            }
        });

        // The adapter wraps activeBeans itself, so clearing and refilling that list changes what
        // the strip shows.
        activeAdapter  = new BaseListAdapter<FlashSaleActiveBean>(activeBeans,FlashSaleItemView.class);
        mFlashHorList.setAdapter(activeAdapter);
        mFlashHorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedIndex = i;
                updateSelection();
            }
        });

        pagerAdapter  = new TabPagerAdapter(getSupportFragmentManager(),fragments);
        mFlashPager.setAdapter(pagerAdapter);
        mFlashPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectedIndex = i;
                updateSelection();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The first load runs as soon as the views are wired.
        loadFlashSales(0);

    }

    /**
     * Marks only the bean at selectedIndex as selected, redraws the strip and moves both strip and
     * pager to that index. For example, with four sessions and selectedIndex 2, beans 0, 1 and 3
     * are cleared and bean 2 is set. A page change from setCurrentItem fires onPageSelected, which
     * calls back here with the same index, so the pager does not move again.
     */
    private void updateSelection()
    {

        for(int i =0;i<activeBeans.size();i++)
        {
            FlashSaleActiveBean bean = activeBeans.get(i);
            bean.setSlected(i==selectedIndex);
        }
        activeAdapter.notifyDataSetChanged();
        mFlashHorList.setSelection(selectedIndex);
        mFlashPager.setCurrentItem(selectedIndex,true);
    }

    protected void loadFlashSales(int classId) {
        showLoading();
        ApiParams params = new ApiParams();
        params.put("websiteId", userSession.getWebsiteId());
        params.put("languageCode", userSession.getLanguage().getLang());
        params.put("deviceType", "4");
        params.put("returnNum", "4");
        ApiClient.get(this, "flashsale/product/findFlashSaleList.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    JSONObject wholeObject = JSON.parseObject(response.getData().toString());
                    if (wholeObject.containsKey("list")) {
                        List<FlashSaleActiveBean> items = JSON.parseArray(wholeObject.getString("list"), FlashSaleActiveBean.class);
                        if (items != null && items.size() > 0) {

                            // A limit equal to the session count keeps every session's fragment
                            // alive instead of recreating it on swipe.
                            mFlashPager.setOffscreenPageLimit(items.size());

                            activeBeans.clear();
                            activeBeans.addAll(items);
                            activeAdapter.notifyDataSetChanged();

                            // Fragments are rebuilt in the same order as activeBeans so that page
                            // i shows session i.
                            fragments.clear();
                            for(int i=0;i<activeBeans.size();i++)
                            {
                                FlashSaleActiveBean bean = activeBeans.get(i);
                                Bundle bundle = new Bundle();
                                // Each fragment receives its session bean under the "activeBean"
                                // argument key.
                                bundle.putSerializable("activeBean",bean);
                                Fragment fragment = new FlashSaleFragment();
                                fragment.setArguments(bundle);
                                ((List) fragments).add(fragment);
                                // For example, with statuses 2, 3, 3 and no prior choice, index 1
                                // is selected; a later reload keeps whatever index is already
                                // chosen.
                                if(bean.getStatus()==3 && selectedIndex==-1)
                                {
                                    selectedIndex = i;
                                }
                            }
                            pagerAdapter.j();
                            updateSelection();
                        }
                    }
                }
                // Runs on failure too, so the loading indicator never stays up after a response.
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refreshes the bag count each time the screen returns to the foreground, since another screen
     * may have changed it.
     */
    @Override
    protected void onResume(){
        super.onResume();
        loadBagNum(new ApiCallback(){
            @Override
            public void onResult(ApiResponse apiResponse){
                mHeadView.setBagNum(userSession.getBagNum());
            }
        });
    }
    /**
     * Runs whenever an event with this tag is posted while the activity is registered, and reloads
     * the bag count for the header.
     */
    @Subscriber(tag = "REFRESH_BUG_NUM")
    void refreshShoppNum(Object object) {
        loadBagNum(new ApiCallback() {
            @Override
            public void onResult(ApiResponse shoppApiResponse) {
                mHeadView.setBagNum(userSession.getBagNum());
            }
        });
    }
}
