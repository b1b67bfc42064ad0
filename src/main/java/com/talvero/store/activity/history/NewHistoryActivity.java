/*
 * Shows the saved browsing history as a sticky-header list with an empty-state view, and lets the
 * user delete single entries or clear them all. initViews fills the local histories list from the
 * application's history manager and picks whether the list or the empty view is visible.
 * deleteItem and the clear dialog change both the manager and that local list, then refresh the
 * adapter.
 */
package com.talvero.store.activity.history;

import android.view.View;
import android.widget.RelativeLayout;

import com.talvero.store.R;
import com.talvero.store.adapter.HistoryAdapter2;
import com.talvero.store.adapter.callback.HistoryItemListener;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.model.HistorySaveBean;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.ActionDialog;
import com.talvero.store.view.dialog.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 描述：historylist  newversion
 */
@ContentView(R.layout.activity_history_ne)
public class NewHistoryActivity extends BaseActivity2 implements HistoryItemListener {
    /**
     * The same list instance is handed to the adapter in initViews, and every change to it below
     * is followed by notifyDataSetChanged so the list view redraws.
     */
    private final List<HistorySaveBean> histories=new ArrayList<>();
    @BindView
    HeadView mHeadView;
    @BindView
    StickyListHeadersListView mHistoryList;
     @BindView
     RelativeLayout noHistory;

     HistoryAdapter2 adapter;
     private ActionDialog clearDialog;

    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.str_RecentView);
        mHeadView.setRightText(R.string.CLEAR);
        // The adapter is built over the still-empty list and attached first. The entries are added
        // afterwards, so the branch that has data must call notifyDataSetChanged.
        adapter=new HistoryAdapter2(histories, this);
        adapter.setItemListener(this);
        mHistoryList.setAdapter(adapter);
        this.histories.addAll(app.getHistoryManager().getHistories());
        app.onHistoryShown();
        if(histories != null && histories.size()>0){
             mHistoryList.setVisibility(View.VISIBLE);
             noHistory.setVisibility(View.GONE);
             adapter.notifyDataSetChanged();
        }else{
            mHistoryList.setVisibility(View.GONE);
            noHistory.setVisibility(View.VISIBLE);
        }
        /**
         * 清空
         */
        clearDialog = new ActionDialog(this);
        clearDialog.setMessage(getResources().getString(R.string.Clear_history));
        clearDialog.setCancelText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
        clearDialog.setOkText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_OK));
        // OK wipes the stored history and the local copy, shows the empty view, and then falls
        // into the dismiss below. Cancel only closes the dialog.
        clearDialog.setOnButtonClickListener(new DialogClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_ok:
                        app.getHistoryManager().clearHistories();
                        histories.clear();
                        adapter.notifyDataSetChanged();
                        noHistory.setVisibility(View.VISIBLE);
                        // falls through: OK also closes the dialog
                    case R.id.btn_cancle:
                        clearDialog.dismiss();
                        break;
                }
            }
        });
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                if (clearDialog != null) {
                    clearDialog.show();
                }
            }
        });




    }

    @Override
    public void deleteItem(int position) {

        // The bean must be read before the removal by position, because the manager removes by its
        // productID. Swapping these lines would delete a different entry or go out of range.
        HistorySaveBean productId = histories.get(position);
        app.getHistoryManager().removeHistory(productId.productID);
        histories.remove(position);
        adapter.notifyDataSetChanged();
        // The empty-state view is shown once the last row is deleted. For example, deleting
        // position 0 from a one-item list leaves size 0.
        if(histories.size() <= 0){
            noHistory.setVisibility(View.VISIBLE);
        }

    }
}
