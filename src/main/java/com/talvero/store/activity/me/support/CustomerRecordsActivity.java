/*
 * Shows the user's support cases in two tabs, each a CustomerRecordsFragment given a
 * comma-separated "caseTypes" argument that picks which cases it lists. initViews sets up the
 * header, builds both fragments in tab order, then hands them to a TabFragmentAdapter whose pages
 * the TabLayout mirrors.
 */
package com.talvero.store.activity.me.support;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.adapter.TabFragmentAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.fragment.CustomerRecordsFragment;
import com.talvero.store.view.HeadView;

import java.util.ArrayList;
import java.util.List;

import app.annotation.BindView;
import app.annotation.ContentView;

@ContentView(R.layout.activity_customer_records)
public class CustomerRecordsActivity extends BaseActivity2 {

    @BindView
    HeadView mHeadView;

    @BindView
    TabLayout mTabLayout;
    @BindView
    ViewPager mViewPager;

    /**
     * Pages in tab order: index 0 is the order tab and index 1 is the consultation tab.
     */
    List<BaseFragment> pageFragments = new ArrayList<>(3);

    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.KEYNAME_1610087068c1);
        mHeadView.getViewLine().setVisibility(View.GONE);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        CustomerRecordsFragment orderFragment = new CustomerRecordsFragment();
        Bundle orderBundle = new Bundle();
        // Order cases are types 2 and 4. NewAskQuestionActivity submits an order question as
        // caseType 2, so new order cases appear in this tab.
        orderBundle.putString("caseTypes", "2,4");
        orderFragment.setArguments(orderBundle);
        orderFragment.setTitle(getString(R.string.str_OrderQuestion));
        pageFragments.add(orderFragment);

        CustomerRecordsFragment consultFragment = new CustomerRecordsFragment();
        Bundle consultBundle = new Bundle();
        consultBundle.putString("caseTypes", "1");
        consultFragment.setArguments(consultBundle);
        consultFragment.setTitle(getString(R.string.str_OtherConsultation));
        pageFragments.add(consultFragment);

        // 初始化viewpager
        TabFragmentAdapter viewPagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), pageFragments);
        mViewPager.setAdapter(viewPagerAdapter);
        // There are only two pages, so a limit of 3 keeps both fragments alive and switching tabs
        // does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(0);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tabs are built from the adapter's pages, so this call must come after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setScrollPosition(0, 0, true);
    }
}
