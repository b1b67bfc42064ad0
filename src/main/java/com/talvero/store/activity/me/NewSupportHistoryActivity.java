/*
 * Shows the member's support cases in a paged, pull-to-refresh list with a type filter and per-row
 * deletion. initViews wires up the list, the refresh view and the filter popup, then starts the
 * first load. Refresh, load-more and filter choices all change the shared pageNo, caseTypes and
 * load-complete flag, then call loadCases, whose callback either clears the adapter or appends to
 * it. The adapter calls back into deleteCase, which removes a row only after the server confirms.
 */
package com.talvero.store.activity.me;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.talvero.store.R;
import com.talvero.store.adapter.CaseListAdapter;
import com.talvero.store.adapter.callback.CaseDeleteListener;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.globalview.ProductListTopDownView;
import com.talvero.store.model.ConsultListBean;
import app.util.AppUtils;
import popup.FilterPopupHelper;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.ui.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.activity_support_history_ne)
public class NewSupportHistoryActivity extends BaseActivity2 implements CaseDeleteListener {
    FilterPopupHelper behindLayoutHelper;

    ProductListTopDownView typeFilterView;

    @BindView
    RelativeLayout mBehindLay;
    @BindView
    HeadView mHeadView;

    @BindView
    RecyclerView mHistoryList;
    @BindView
    XRefreshView mXRefreshView;

    private CaseListAdapter adapter;
    /**
     * Raw list of ConsultListBean rows. It is handed to the adapter in initViews and indexed by
     * adapter position in deleteCase.
     */
    List dataList = new ArrayList();

    /**
     * 1-based page sent to the server. It is incremented before a load-more request and
     * decremented again if that request fails; refresh and filter changes reset it to 1.
     */
    private int pageNo = 1;

    /**
     * Comma-separated case type filter sent as caseTypes. The default "1,2" is the same value
     * filter item 0 sets, so the first load matches the unfiltered choice.
     */
    private String caseTypes = "1,2";

    @Override
    public void deleteCase(int position) {
        showLoadingDialog();
        // The bean is read before the request, and the same position from the adapter callback is
        // reused in the response to remove the row.
        final ConsultListBean dataBean = (ConsultListBean) dataList.get(position);

        ApiParams params = new ApiParams();
        params.put("caseId", dataBean.getId());
        params.put("memberId", appSettings.getMemberId());
        params.put("websiteId", 1);
        params.put("languageCode", appSettings.getLanguage().getLang());
        params.put("rmaId", "");

        // The row leaves the list only on a successful response. On failure the dialog is closed
        // and the list stays as it was, with no message.
        ApiClient.request(this, "crm/case/deleteCase.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    showToast(R.string.SUCCESSED);
                    dataList.remove(position);
                    adapter.notifyItemDeleted(position);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        mHeadView.setTitle(getString(R.string.leave_message_history));
        mHeadView.setRightIcon(R.drawable.support_classfiy);
        mHeadView.setRightIconPadding(12);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.help_center_line));
        mHistoryList.addItemDecoration(decoration);

        mHistoryList.setLayoutManager(layoutManager);
        adapter = new CaseListAdapter(this, dataList);
        adapter.setCaseDeleteListener(this);//设置删除case对象的回调
        RefreshHeaderView header = new RefreshHeaderView(this);
        mXRefreshView.setCustomHeaderView(header);
        mHistoryList.setAdapter(adapter);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setPullLoadEnable(true);

        XRefreshViewFooter footer = new XRefreshViewFooter(this);
        adapter.setCustomLoadMoreView(footer);//设置加载更多的footer

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Once loadCases has marked the list complete, further load-more events are
                // ignored, so pageNo is never advanced past the last page.
                if (mXRefreshView.hasLoadCompleted()) {
                    //如果已经加载完毕
                    return;
                }
                pageNo++;
                // Mode 1 skips the loading dialog that mode 0 shows.
                loadCases(1);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Refresh starts over from page 1 and clears the complete flag, so load-more works
                // again after an earlier end. The old rows are replaced when page 1 arrives.
                pageNo = 1;
                mXRefreshView.setLoadComplete(false);
                loadCases(1);
            }
        });

        behindLayoutHelper = new FilterPopupHelper(this, mBehindLay);

        typeFilterView = new ProductListTopDownView(this);
        typeFilterView.useCaseFilterItems();

        typeFilterView.setListTopDownCallBack(new ProductListTopDownView.ItemSelectListener() {
            @Override
            public void onItemSelected(int which, String type) {
                // Item 0 requests both types, item 1 only type 2 and item 2 only type 1. Each
                // resets paging so the new filter starts on a fresh list. Any other index keeps
                // the current filter and page but still reloads.
                switch (which) {
                    case 0:
                        pageNo = 1;
                        mXRefreshView.setLoadComplete(false);
                        caseTypes = "1,2";
                        break;
                    case 1:
                        pageNo = 1;
                        mXRefreshView.setLoadComplete(false);
                        caseTypes = "2";
                        break;
                    case 2:
                        pageNo = 1;
                        mXRefreshView.setLoadComplete(false);
                        caseTypes = "1";
                        break;
                }
                loadCases(0);
                // Toggles the same helper the head view's action button toggles, so the popup's
                // state flips after each choice.
                behindLayoutHelper.toggle();
            }
        });


        behindLayoutHelper.setContentView(typeFilterView);

        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                behindLayoutHelper.toggle();
            }
        });


        // Initial load with the loading dialog, using page 1 and the default types.
        loadCases(0);
    }

    /**
     * Fetches one page of 20 cases for the current pageNo and caseTypes. Mode 0 shows a blocking
     * loading dialog; mode 1, used by load-more and pull refresh, does not.
     */
    protected void loadCases(int mode) {
        if (mode == 0) {
            showLoadingDialog();
        }
        ApiParams params = new ApiParams();
        params.put("caseTypes", caseTypes);
        params.put("memberId", appSettings.getMemberId());
        params.put("websiteId", 1);
        params.put("languageCode", appSettings.getLanguage().getLang());
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);


        ApiClient.request(this, "crm/case/caseList.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                // Both the footer and the header are stopped on every response, success or not, so
                // a failed request does not leave a loading indicator running.
                mXRefreshView.stopLoadMore(true);
                mXRefreshView.stopRefresh();
                if (response.isSuccess()) {
                    JSONObject result = JSON.parseObject(response.getData().toString());
                    int totalCount = result.getIntValue("totalCount");
                    if (AppUtils.hasValue(result, "list")) {
                        List<ConsultListBean> list = JSON.parseArray(result.getString("list"), ConsultListBean.class);
                        if (list != null && list.size() > 0) {
                            // Page 1 replaces the current rows; later pages append to them.
                            if (pageNo == 1) {
                                if (adapter != null) {
                                    adapter.clear();
                                }
                            }
                            adapter.addAll(list);
                        } else {
                            // For an empty list on page 1, the old rows are cleared so a filter
                            // with no cases shows an empty screen. On any page an empty list means
                            // no more pages are expected.
                            if (pageNo == 1 && adapter != null) {
                                adapter.clear();
                            }
                            mXRefreshView.setLoadComplete(true);
                        }
                    } else {
                        if (pageNo == 1) {
                            if (adapter != null) {
                                adapter.clear();
                            }
                        }
                        mXRefreshView.setLoadComplete(true);
                    }
                    // End check by count: with totalCount 45 and pages of 20, the sizes after
                    // pages 1, 2 and 3 are 20, 40 and 45. Only the third reaches 45 and marks
                    // loading complete.
                    if (adapter.getData().size() >= totalCount) {
                        mXRefreshView.setLoadComplete(true);
                    }
                } else if (pageNo > 1) {
                    pageNo--;
                }
            }
        });
    }
}
