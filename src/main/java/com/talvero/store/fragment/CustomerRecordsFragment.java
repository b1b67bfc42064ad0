/*
 * Lists the member's support cases of the types given by caseTypes, split into open and closed
 * tabs, with paging on scroll, pull-to-refresh and swipe actions to edit or delete a case. The two
 * tab handlers and the refresh listener each reset pageNo to 1, clear the adapter and reload,
 * while the scroll listener advances pageNo and appends. loadData sends caseStatus as isOpen and
 * stores the server's totalCount, which the scroll listener compares with the loaded count to
 * decide whether more pages exist. isLoading is set before each list request and cleared in its
 * callback, which keeps scroll paging from sending duplicates.
 */
package com.talvero.store.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvero.store.R;
import com.talvero.store.activity.me.support.NewConsultDetailActivity;
import com.talvero.store.adapter.ConsultListAdapter;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.ConsultListBean;

import app.util.AppUtils;
import app.annotation.BindView;
import app.annotation.FragmentArg;
import app.annotation.FragmentLayout;
import app.annotation.OnClick;

import java.util.List;

@FragmentLayout(R.layout.fragment_customer_records)
public class CustomerRecordsFragment extends BaseFragment {

    @BindView
    RecyclerView mRecordList;
    @BindView
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView
    TextView mClose, mProcess;
    @FragmentArg
    String caseTypes;
    ConsultListAdapter recordAdapter;
    /**
     * caseStatus is 1 for the in-process tab and 2 for the closed tab; totalCount comes from the
     * last response and stays 0 until the first one arrives, so no scroll paging happens before
     * then.
     */
    int totalCount, caseStatus = 1;
    private int pageNo = 1;
    private final int pageSize = 20;
    private boolean isLoading;

    @OnClick
    void mClose() {
        // The selected tab gets white text on the dark background and the other tab the reverse;
        // mProcess does the same swap, mirrored.
        mClose.setTextColor(getResources().getColor(R.color.color_white));
        mClose.setBackgroundResource(R.color.c222222);
        mProcess.setTextColor(getResources().getColor(R.color.c222222));
        mProcess.setBackgroundResource(R.color.color_white);
        caseStatus = 2;
        // Switching tabs restarts from page 1 with an emptied list, so records of the two statuses
        // are never mixed.
        pageNo = 1;
        recordAdapter.getData().clear();
        // The backing list was cleared directly, so the adapter must be told before new data
        // arrives.
        recordAdapter.notifyDataSetChanged();
        loadData(0);
    }

    @OnClick
    void mProcess() {
        mProcess.setTextColor(getResources().getColor(R.color.color_white));
        mProcess.setBackgroundResource(R.color.c222222);
        mClose.setTextColor(getResources().getColor(R.color.c222222));
        mClose.setBackgroundResource(R.color.color_white);
        caseStatus = 1;
        pageNo = 1;
        recordAdapter.getData().clear();
        recordAdapter.notifyDataSetChanged();
        loadData(0);
    }

    @Override
    protected void initViews() {

        recordAdapter = new ConsultListAdapter(getContext(), null);
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row and the edit swipe action open the same detail screen with
                // identical extras: case id, type and the whole bean.
                ConsultListBean mConsultListBean = recordAdapter.getItem(position);
                Intent intent = new Intent(getContext(), NewConsultDetailActivity.class);
                intent.putExtra("caseId", mConsultListBean.getId());
                intent.putExtra("type", mConsultListBean.getType());
                intent.putExtra("bean", mConsultListBean);
                startActivity(intent);
            }
        });
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mSlideDelete:
                        // Deletion happens on the server first; the row leaves the list only once
                        // that call succeeds.
                        deleteRecord(position);
                        break;
                    case R.id.mSlideEdit:
                        ConsultListBean expressionImpProdListBean = recordAdapter.getItem(position);
                        Intent intent = new Intent(getContext(), NewConsultDetailActivity.class);
                        intent.putExtra("caseId", expressionImpProdListBean.getId());
                        intent.putExtra("type", expressionImpProdListBean.getType());
                        intent.putExtra("bean", expressionImpProdListBean);
                        startActivity(intent);
                        break;
                }
            }
        });
        mRecordList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecordList.setAdapter(recordAdapter);
        mRecordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //向下滚动且还有未加载的记录时，判断是否接近底部
                    if (recordAdapter.getData().size() < totalCount) {
                        int lastItemCount = recyclerView.getLayoutManager().getItemCount();
                        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        int visibleItemCount = lastItemCount - lastVisibleItem;
                        // Triggers when the last visible row is within two positions of the end,
                        // e.g. 20 rows with position 18 visible gives 20 - 18 = 2.
                        if (visibleItemCount <= 2 && !isLoading) {
                            //加载更多
                            pageNo++;
                            loadData(0);
                        }
                    }
                }
            }
        });
//        下拉刷新
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_black);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh passes mode 1, while the tab and paging paths pass 0.
                pageNo = 1;
                recordAdapter.getData().clear();
                recordAdapter.notifyDataSetChanged();
                loadData(1);
            }
        });

    }

    @Override
    protected void loadData(int mode) {
        // showLoadingDialog and isLoading are paired with dismissDialog and the reset in onResult,
        // which runs for success and failure alike.
        isLoading = true;
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("caseTypes", caseTypes);
        params.put("memberId", app.getMemberId());
        params.put("websiteId", 1);
        params.put("languageCode", app.settings().getLang());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("isOpen", caseStatus);

        ApiHelper.postWithContext(getContext(), "crm/case/caseList.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissDialog();
                isLoading = false;
                // Stops the pull-to-refresh spinner whichever path started this load.
                mSwipeRefreshLayout.setRefreshing(false);
                if (result.isSuccess()) {
                    JSONObject res = JSON.parseObject(result.getData().toString());
                    // getIntValue yields 0 when totalCount is absent, which stops further scroll
                    // paging.
                    totalCount = res.getIntValue("totalCount");
                    // Without a list in the response nothing is appended, but the adapter is still
                    // refreshed so an emptied list is redrawn.
                    if (AppUtils.hasValue(res, "list")) {
                        List<ConsultListBean> consultListBeans = JSON.parseArray(res.getString("list"), ConsultListBean.class);
                        recordAdapter.addData(consultListBeans);
                    } else {
                        recordAdapter.notifyDataSetChanged();
                    }
                } else {
                    recordAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void deleteRecord(int pos) {
        showLoadingDialog();
        ConsultListBean model = recordAdapter.getItem(pos);
        ApiParams params = new ApiParams();
        params.put("caseId", model.getId());
        params.put("memberId", app.getMemberId());
        params.put("websiteId", 1);
        params.put("languageCode", app.settings().getLang());
        // rmaId is sent empty from this screen.
        params.put("rmaId", "");
        ApiHelper.postWithContext(getContext(), "crm/case/deleteCase.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissDialog();
                if (result.isSuccess()) {
                    showToast(getString(R.string.SUCCESSED));
                    // pos is the position captured when the swipe action was tapped; remove takes
                    // that row out of the adapter.
                    recordAdapter.remove(pos);
                }
            }
        });
    }
}
