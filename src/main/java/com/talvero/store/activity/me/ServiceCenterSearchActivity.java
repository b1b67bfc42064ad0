/*
 * Paged search over help questions. The keyword, the page number and the class ids are kept in
 * fields, and every load goes through loadProblems, which asks for 20 questions per page. The
 * search button and a pull-down both start again at page 1, and load-more moves to the next page.
 * A page-1 response clears the adapter before appending, an empty page marks loading as complete,
 * and a failed request rolls the page number back. Pending requests are cancelled in onPause.
 */
package com.talvero.store.activity.me;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.talvero.store.R;
import com.talvero.store.adapter.QuestionSearchAdapter2;
import com.talvero.store.data.HttpHelper;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.ServiceCenterProblem;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.ui.RefreshHeaderView;

import java.util.ArrayList;
import java.util.List;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.service_center_search_layout)
public class ServiceCenterSearchActivity extends BaseActivity2 implements View.OnClickListener {
    @BindView(R.id.headView)
    private HeadView headView;
    @BindView(R.id.searchBtn)
    private TextView searchBtn;
    @BindView(R.id.clearSearchBtn)
    private ImageView clearSearchBtn;
    @BindView(R.id.searchContent)
    private EditText searchContent;
    @BindView(R.id.recyclerView)
    private RecyclerView recyclerView;
    @BindView(R.id.xrefreshview)
    private XRefreshView xRefreshView;

    private QuestionSearchAdapter2 adapter;

    LinearLayoutManager layoutManager;

    /**
     * One-based page to request. Load-more raises it before the request is sent, and a failed
     * request lowers it again.
     */
    private int pageNo = 1;
    /**
     * Changed only when the search button is pressed, so typing alone does not affect refresh or
     * load-more results.
     */
    private String keyword = "";
    /**
     * Defaults to "0" and is replaced by the "classIds" intent extra when the caller supplies one.
     */
    private String classIds = "0";

    @Override
    protected void initViews() {
        headView.setTitle(R.string.str_search_question);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(ServiceCenterSearchActivity.this);


        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.help_center_line));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        //设置适配器
        adapter = new QuestionSearchAdapter2(this, new ArrayList<ServiceCenterProblem>());

        RefreshHeaderView header = new RefreshHeaderView(this);
        // 设置下拉刷新的样式

        xRefreshView.setEmptyView(R.layout.empty_data_layout);
        xRefreshView.setCustomHeaderView(header);
        recyclerView.setAdapter(adapter);

        //是否自动加载更多
        xRefreshView.setAutoLoadMore(true);
        // Pull-to-refresh settings: the header stays for 1000 ms after a refresh, horizontal
        // movement is passed through, and pull-up loading is enabled.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);


        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        searchBtn.setOnClickListener(this);
        clearSearchBtn.setOnClickListener(this);

        headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Runs the reload from the main-thread message queue 1 ms later instead of
                // directly inside the listener callback.
                Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        pageNo = 1;
                        loadProblems(0);
                    }
                };
                handler.postDelayed(r, 1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        // Once a page has come back empty, further load-more gestures neither
                        // change pageNo nor send a request.
                        if (xRefreshView.hasLoadCompleted()) {
                            return;
                        }
                        pageNo++;
                        loadProblems(0);
                    }
                };
                handler.postDelayed(r, 1);
            }
        });
        //根据输入内容显示或隐藏清除按钮
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the field holds text.
                if (searchContent.getEditableText().toString().equals("")) {
                    clearSearchBtn.setVisibility(View.GONE);
                } else {
                    clearSearchBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (getIntent().getStringExtra("classIds") != null) {
            classIds = getIntent().getStringExtra("classIds");
        }
        // The first load uses an empty keyword, so it lists questions for classIds without text
        // filtering.
        loadProblems(0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        HttpHelper.getClient().cancelRequests(this, true);
    }

    protected void loadProblems(int loadType) {
        this.showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("websiteId", appSession.getWebsiteId());
        params.put("langCode", appSession.getConfig().getLang());
        params.put("classIds", classIds);
        params.put("keyword", keyword);
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);
        ApiClient.request(this, "member/help/problemList.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse result) {
                ServiceCenterSearchActivity.this.dismissDialog();
                if (result.isSuccess()) {
                    JSONObject data = JSON.parseObject(result.getData().toString());
                    if (data.containsKey("problems")) {
                        List<ServiceCenterProblem> beans = JSON.parseArray(data.getString("problems"), ServiceCenterProblem.class);
                        // On page 1 the old results are cleared before new ones are added, so a
                        // new search or refresh replaces the list instead of extending it.
                        if (pageNo == 1 && adapter != null) {
                            adapter.refreshList();
                        }
                        // Example: 45 matching questions come back as pages of 20, 20 and 5, each
                        // re-enabling load-more; the request for page 4 returns nothing and marks
                        // loading complete.
                        if (beans.size() > 0) {
                            adapter.addQuestions(beans);
                            xRefreshView.setLoadComplete(false);
                        } else {
                            xRefreshView.setLoadComplete(true);
                        }
                    }
                } else {
                    // Undoes the load-more increment so the next attempt asks for the same page
                    // again; page 1 is never lowered.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    showShortToast(result.getData().toString());
                }
                // Both indicators are stopped after every response, whichever gesture started the
                // request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchBtn:
                pageNo = 1;
                // The keyword is sent untrimmed.
                keyword = searchContent.getEditableText().toString();
                loadProblems(0);
                break;
            case R.id.clearSearchBtn:
                // Clearing the text hides the clear button through the watcher but does not reload
                // the results.
                searchContent.setText("");
                break;

        }
    }
}
