/*
 * Shows a paged, searchable list of help-center problems fetched from member/help/problemList.htm.
 * initViews wires the list, pull-to-refresh and load-more, then runs a first search with an empty
 * keyword and the classIds extra from the intent, or "0" without one. The fields pageNo, keyword
 * and classIds make up every request: the search button resets pageNo to 1 and takes the typed
 * keyword, refresh resets pageNo, and load-more raises it. The result callback resets the adapter
 * on page 1, appends each non-empty page and marks loading complete when a page comes back empty.
 */
package com.talvero.store.activity.me.support;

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
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.ServiceCenterProblem;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.ui.CustomGifHeader;

import java.util.ArrayList;
import java.util.List;

import app.annotation.BindView;
import app.annotation.ContentView;

/**
 * 客服中心 — 搜索
 */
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

    LinearLayoutManager layoutManager;
    private QuestionSearchAdapter2 adapter;
    /**
     * One-based page sent with each request; refresh and search set it to 1 and load-more adds one
     * before searching.
     */
    private int pageNo = 1;

    private final int pageSize = 20;
    /**
     * Changes only when the search button is pressed, so refresh and load-more keep using the last
     * submitted keyword even after the field is edited.
     */
    private String keyword = "";
    /**
     * Sent as a string; it stays "0" unless the starting intent carries a "classIds" extra, which
     * is read once during initViews.
     */
    private String classIds = "0";

    @Override
    protected void initViews() {
        headView.setTitle(R.string.str_search_question);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.help_center_line));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuestionSearchAdapter2(this, new ArrayList<>());
        //XRefreshView 自定义头部
        CustomGifHeader header = new CustomGifHeader(this);
        //显示空数据视图
        xRefreshView.setEmptyView(R.layout.empty_data_layout);
        xRefreshView.setCustomHeaderView(header);
        recyclerView.setAdapter(adapter);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));

        searchBtn.setOnClickListener(this);
        clearSearchBtn.setOnClickListener(this);
        headView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        //下啦刷新、加载更多监听
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The Handler built here uses the current thread's looper, and the 1 ms delay runs
                // the reset and search on a later pass of that loop, after this listener returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        searchProblems(0);
                    }
                }, 1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After an empty page has set load complete, further load-more events
                        // return here, so pageNo does not move past the last page.
                        if (xRefreshView.hasLoadCompleted()) {
                            return;
                        }
                        pageNo++;
                        searchProblems(0);
                    }
                }, 1);
            }
        });
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field holds text; the field is read
                // directly rather than through the s argument.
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
        // First search at setup: keyword "" and pageNo 1, with classIds from the intent or "0".
        searchProblems(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearSearchBtn:
                // Emptying the field hides the clear button through the text watcher, but keyword
                // keeps its value and no new search is run.
                searchContent.setText("");
                break;
            case R.id.searchBtn:
                // Restarting at page 1 makes the result callback call refreshList before the new
                // results are added.
                pageNo = 1;
                keyword = searchContent.getEditableText().toString();
                searchProblems(0);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    /**
     * 搜索问题
     */
    protected void searchProblems(final int type) {

        // Every request value comes from fields; the type argument is not read. The loading dialog
        // stays until the callback calls dismissDialog.
        showLoadingDialog();

        ApiParams params = new ApiParams();
        params.put("websiteId", app.getWebsiteId());
        params.put("langCode", app.getLanguage().getLang());
        params.put("classIds", classIds);
        params.put("keyword", keyword);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);

        ApiHelper.postWithContext(this, "member/help/problemList.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                dismissDialog();
                if (result.isSuccess()) {

                    // The payload is turned into a string and parsed again as a JSON object; a
                    // reply without "problems" leaves the list as it is, but the indicators below
                    // are still stopped.
                    JSONObject dataObject = JSON.parseObject(result.getData().toString());

                    if (dataObject.containsKey("problems")) {

                        List<ServiceCenterProblem> problems = JSON.parseArray(
                                dataObject.getString("problems"), ServiceCenterProblem.class);

                        // Example: after loading pages 1 to 3, pressing search sets pageNo to 1,
                        // so refreshList runs before the new first page is added.
                        if (pageNo == 1 && adapter != null) {
                            adapter.refreshList();
                        }

                        // A non-empty page clears the complete flag so load-more keeps working;
                        // for example, page 4 returning [] after three full pages marks loading
                        // complete.
                        if (problems.size() > 0) {
                            adapter.addQuestions(problems);
                            xRefreshView.setLoadComplete(false);
                        } else {
                            xRefreshView.setLoadComplete(true);
                        }
                    }
                } else {
                    // On failure the payload's text is shown as the toast message.
                    showShortToast(result.getData().toString());
                }
                // Both indicators are stopped on every reply, so whichever one started this
                // request, refresh or load-more, ends.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore(true);
            }
        });
    }
}
