/*
 * Shows the member's coupons in three tabs, each a CouponFragment that receives a couponStatus
 * argument of 1, 2 or 3 with the titles available, unused and expired. The fragments are collected
 * in order into a list, handed to a TabFragmentAdapter on the ViewPager, and the TabLayout is
 * bound to that pager so tab order follows list order.
 */
package com.talvero.store.activity.me;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.adapter.TabFragmentAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.fragment.CouponFragment;
import com.talvero.store.view.HeadView;

import java.util.ArrayList;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.activity_my_coupon_ne)
public class NewMyCouponActivity extends BaseActivity2 {
    @BindView
    HeadView mHeadView;
    @BindView
    TabLayout mTabLayout;
    @BindView
    ViewPager mViewPager;

    /**
     * Capacity 3 matches the three fragments added in initViews; their order here is the tab
     * order.
     */
    List<BaseFragment> fragments = new ArrayList<>(3);

    @Override
    protected void initViews() {

        mHeadView.setTitle(R.string.ORDER_COUPON_MY_COUPONS);
        mHeadView.getViewLine().setVisibility(View.GONE);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        mHeadView.setRightBackground(R.color.color_white);
       
        CouponFragment availableFragment = new CouponFragment();

        Bundle bundle1 = new Bundle();
        bundle1.putInt("couponStatus", 1);
        availableFragment.setArguments(bundle1);
        availableFragment.setTitle(getString(R.string.available_txt));
        fragments.add(availableFragment);

        CouponFragment unusedFragment = new CouponFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("couponStatus", 2);
        unusedFragment.setArguments(bundle2);
        unusedFragment.setTitle(getString(R.string.unused_txt));
        fragments.add(unusedFragment);


        CouponFragment expiredFragment = new CouponFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("couponStatus", 3);
        expiredFragment.setArguments(bundle3);
        expiredFragment.setTitle(getString(R.string.rma_order_status_expired));
        fragments.add(expiredFragment);


        mViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 3 keeps every fragment alive instead of recreating them
        // while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);

        // Fixed mode spreads the three tabs over the full width instead of scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mViewPager);
        // Moves the indicator onto the first tab to match the page selected above.
        mTabLayout.setScrollPosition(0, 0f, true);

    }



}
