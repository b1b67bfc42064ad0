/*
 * Hosts the return screens as two tabs in a ViewPager, each a RmaListFragment built with a
 * different boolean flag. The first tab is titled for applying for a return and the second for the
 * return record. The TabLayout is tied to the pager. A hint dialog is kept ready for whenever
 * POP_RMA_EXPIRED_HINT is posted on the bus, and its OK button opens ServiceCenterActivity. The
 * activity is on the bus from initViews until onDestroy.
 */
package com.talvero.store.activity.me.rma;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talvero.store.R;
import com.talvero.store.adapter.TabFragmentAdapter;
import com.talvero.store.activity.me.ServiceCenterActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.fragment.RmaListFragment;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.ActionDialog;
import com.talvero.store.view.dialog.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.activity_my_rma_ne)
public class NewMyRMAListActivity extends BaseActivity2 {

    @BindView
    TabLayout mTabLayout;

    @BindView
    ViewPager mViewPager;

    @BindView
    HeadView mHeadView;

    /**
     * Filled in tab order before the adapter is built: index 0 is the apply tab and index 1 is the
     * record tab.
     */
    List<BaseFragment> tabFragments = new ArrayList<>();
    private ActionDialog statusHintDialog;

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        mHeadView.setTitle(R.string.RMA);
        mHeadView.getViewLine().setVisibility(View.GONE);
        BaseFragment rmaApply = RmaListFragment.Companion.newInstance(false);
        rmaApply.setTitle(getString(R.string.APPLY_YOUR_RMA));
        tabFragments.add(rmaApply);

        BaseFragment rmaRecord = RmaListFragment.Companion.newInstance(true);
        rmaRecord.setTitle(getString(R.string.CHECK_RMA_ECORD));
        tabFragments.add(rmaRecord);

        mViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), tabFragments));
        mViewPager.setCurrentItem(0);

        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });


        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Linked after the pager has its adapter. Scroll position 0 matches the page selected
        // above.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setScrollPosition(0, 0, true);

        statusHintDialog = new ActionDialog(this);
        statusHintDialog.setMessage(getString(R.string.rma_order_status_hint));
        statusHintDialog.setCancelText(getString(R.string.disenable_push));
        statusHintDialog.setOkText(getString(R.string.enable_push));
        statusHintDialog
                .setOnDialogClickListener(new DialogClickListener() {
                    @Override
                    public void onDialogClick(View view) {
                        switch (view.getId()) {
                            // Cancel closes the hint; OK starts the service center screen.
                            case R.id.btn_cancle:
                                statusHintDialog.dismiss();
                                break;
                            case R.id.btn_ok:
                                startActivity(new Intent(NewMyRMAListActivity.this, ServiceCenterActivity.class));
                                break;
                        }
                    }
                });
    }

    /**
     * Shows the hint only if it is not already open, so repeated posts of the tag leave a single
     * dialog on screen.
     */
    @Subscriber(tag = "POP_RMA_EXPIRED_HINT")
    void ShowExpiredHint(Object obj) {
        if (statusHintDialog != null && !statusHintDialog.isShowing()) {
            statusHintDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
