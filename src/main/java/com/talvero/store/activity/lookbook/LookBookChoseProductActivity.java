/*
 * Lets the user pick related products for a lookbook post from three tabs: orders, wishlist and
 * cart, all built on OrderListFragment. The running selection lives in the static list data.
 * EventBus posts tagged NEW_LOOK_BOOK_ADD and NEW_LOOK_BOOK_DELETE append to it or remove from it,
 * and the "n/10" counter is refreshed after each change. Done returns the list under "data" with
 * RESULT_OK. The screen registers with EventBus in initView and unregisters in onDestroy.
 */
package com.talvero.store.activity.lookbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.adapter.TabFragmentAdapter;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.fragment.OrderListFragment;
import com.talvero.store.model.LookbookOrderBean;
import com.talvero.store.view.HeadView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.activity_look_book_chose_product)
public class LookBookChoseProductActivity extends BaseActivity {

	@Extra
	public static List<LookbookOrderBean> data = new ArrayList<>();

	@BindView
	TextView mCount;
	@BindView
	HeadView mHeadView;

	@BindView
	TabLayout mTabLayout;

	@BindView
	ViewPager mViewPager;

	/**
	 * Tab order follows insertion order: orders, wishlist, cart.
	 */
	List<BaseFragment> fragments = new ArrayList<>(3);

	@Override
	protected void initView() {
		EventBus.getDefault().register(this);
		mHeadView.setTitle(getString(R.string.str_my_account));
		mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
			@Override
			public void onBackClick() {
				onBackPressed();
			}
		});
		mHeadView.getViewLine().setVisibility(View.GONE);

		OrderListFragment ordersFragment = new OrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", 0);// 0 orders 1 wishlist 2 cart
		ordersFragment.setArguments(bundle);
		ordersFragment.setTabTitle(getString(R.string.str_orders));
		fragments.add(ordersFragment);

		OrderListFragment wishlistFragment = new OrderListFragment();
		bundle = new Bundle();
		bundle.putInt("type", 1);
		wishlistFragment.setArguments(bundle);
		wishlistFragment.setTabTitle(getString(R.string.HOME_TAB_WISHLIST));
		fragments.add(wishlistFragment);

		OrderListFragment cartFragment = new OrderListFragment();
		bundle = new Bundle();
		bundle.putInt("type", 2);
		cartFragment.setArguments(bundle);
		cartFragment.setTabTitle(getString(R.string.maintab_cart));
		fragments.add(cartFragment);

		mViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));
		mViewPager.setCurrentItem(0);

		// A limit of 3 covers all three pages, so no tab fragment is torn down while the user
		// switches tabs.
		mViewPager.setOffscreenPageLimit(3);
		// Give the TabLayout the ViewPager
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);

		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.setScrollPosition(0, 0, true); // 0表示选中第一页，0表示第一页所占比重为0

		updateCountText();
	}


    @Override
    protected void initListeners() {
    }
	private void updateCountText() {
		mCount.setText(data.size() + "/10");
	}

	@Subscriber(tag = "NEW_LOOK_BOOK_DELETE")
	void remove(Object obj) {
		LookbookOrderBean item = (LookbookOrderBean) obj;

		for (LookbookOrderBean orderBean : data) {
			if (orderBean.getProductId().equals(item.getProductId()) && orderBean.getType()==item.getType()) {
				data.remove(orderBean);
				break;
			}
		}
		updateCountText();
	}

	@Subscriber(tag = "NEW_LOOK_BOOK_ADD")
	void add(Object obj) {

		LookbookOrderBean item = (LookbookOrderBean) obj;
		data.add(item);
		updateCountText();
	}

	@OnClick
	void mDone() {
		Intent intent = new Intent();
		intent.putExtra("data", (Serializable) data);
		setResult(RESULT_OK, intent);

		finish();

	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops further add/delete events from reaching this
		// destroyed screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
