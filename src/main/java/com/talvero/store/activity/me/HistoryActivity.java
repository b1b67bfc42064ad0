/*
 * Shows the user's recently viewed products in a two-column grid and lets them open a product,
 * find similar ones, add one to the cart, expand or collapse a row's extra actions, or delete a
 * row. initViews copies the history list from the app's history store into historyBeans, which the
 * adapter was built with, so list positions from click callbacks index straight into historyBeans.
 * Deleting goes through a confirm dialog: the child-click handler stores the row position as the
 * dialog's data, and the dialog's OK handler reads it back to remove the entry from the store,
 * save the store and remove the row from the adapter.
 */
package com.talvero.store.activity.me;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvero.store.R;
import com.talvero.store.activity.FindSimilarActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.adapter.WishHistoryAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.dialog.ProductSkuDialog;
import com.talvero.store.model.HistorySaveBean;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.dialog.ButtonClickListener;
import com.talvero.store.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import app.annotation.BindView;
import app.annotation.ContentView;
import com.chad.library.adapter.base.BaseQuickAdapter;

@ContentView(R.layout.activity_history_ne)
public class HistoryActivity extends BaseActivity2 {
    @BindView
    HeadView mHeadView;
    @BindView
    RecyclerView mHistoryList;
    WishHistoryAdapter adapter;
    private MessageDialog confirmDialog;
    /**
     * Filled once in initViews; click callbacks and the delete handler use adapter positions as
     * indexes into it.
     */
    private List<HistorySaveBean> historyBeans=new ArrayList<>();

    @Override
    protected void initViews() {
        mHeadView.setTitle(R.string.str_RecentView);
        adapter = new WishHistoryAdapter(this, historyBeans);
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty,null));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The detail screen gets the id as a String under "ProductId", while the
                // find-similar screen below gets the raw value under "productId"; extra keys are
                // case-sensitive, so each target reads its own key.
                HistorySaveBean bean = historyBeans.get(i);
                Intent intent = new Intent(HistoryActivity.this, ProductDetailActivity.class);
                intent.putExtra("ProductId", String.valueOf(bean.getProductID()));
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                HistorySaveBean historySaveBean = historyBeans.get(i);
                switch (view.getId()) {
                    case R.id.mFind:
                        Intent intent = new Intent(HistoryActivity.this, FindSimilarActivity.class);
                        intent.putExtra("productId", historySaveBean.getProductID());
                        startActivity(intent);
                        break;
                    case R.id.mDelete:
                        // confirmDialog is assigned later in initViews, but this handler only runs
                        // on a click after initViews has returned, so it is already set by then.
                        confirmDialog.setData(i);
                        confirmDialog.show();
                        break;
                    case R.id.mActionMore:
                        // The flag lives on the bean itself, and the whole list is refreshed so
                        // the row redraws in its expanded or collapsed state.
                        historySaveBean.setShowMore(true);
                        baseQuickAdapter.notifyDataSetChanged();
                        break;
                    case R.id.mActionLay:
                        historySaveBean.setShowMore(false);
                        baseQuickAdapter.notifyDataSetChanged();
                        break;
                    case R.id.mAddCart:
                        // Created on the first add-to-cart tap and reused for later taps.
                        if (skuDialog == null) {
                            skuDialog = new ProductSkuDialog(HistoryActivity.this) {
                            };

                        }
                        skuDialog.showForProduct(historySaveBean.getProductID() + "", null, null, null, null, null);
                        break;
                }
            }


        });
        mHistoryList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        mHistoryList.setAdapter(adapter);
        // Adds the stored history to the list the adapter holds, then refreshes it; the empty view
        // set above shows when this adds nothing.
        historyBeans.addAll(app.getHistoryStore().getHistoryList());
        app.onHistoryLoaded();
        adapter.notifyDataSetChanged();
        confirmDialog = new MessageDialog(this);
        confirmDialog.setContent(getResources().getString(R.string.del_product));
        confirmDialog.setCancelText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_CANCEL));
        confirmDialog.setOkText(getResources().getString(R.string.PRODUCT_BOTTOM_BUTTON_OK));
        confirmDialog.setButtonClickListener(new ButtonClickListener() {
            @Override
            public void onButtonClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancle:
                        confirmDialog.dismiss();
                        break;
                    case R.id.btn_ok:
                        // The header action below shows the dialog with null data, so in that case
                        // this check fails and OK only dismisses the dialog.
                        if (confirmDialog.getData() instanceof Integer) {
                            // The product id is read through historyBeans before adapter.remove,
                            // so the store entry removed matches the row being deleted; the store
                            // is saved before the row leaves the grid.
                            app.getHistoryStore().removeHistory(historyBeans.get((Integer) confirmDialog.getData()).getProductID());
                            app.getHistoryStore().saveHistory();
                            adapter.remove((Integer) confirmDialog.getData());
                        }
                        confirmDialog.dismiss();
                        break;
                }
            }
        });
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        mHeadView.setOnActionBtnListener(new HeadView.OnActionClickListener() {
            @Override
            public void onActionClick() {
                if (confirmDialog != null) {
                    // Clears any row position left from an earlier delete tap.
                    confirmDialog.setData(null);
                    confirmDialog.show();
                }

            }
        });
    }

    ProductSkuDialog skuDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
