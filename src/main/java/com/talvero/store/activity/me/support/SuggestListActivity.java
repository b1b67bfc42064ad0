/*
 * Lists the member's complaint and suggestion entries, fetched page by page through listSurveys
 * and tied to the activity lifecycle by subscribeWithLifecycle. The suggestions list is created
 * here and handed to the adapter, so results are written into it in place and the adapter is then
 * notified. The pageNo and totalCount fields are shared between the refresh listener and the
 * result callbacks: refresh resets the page and the load-complete flag, load-more raises the page,
 * and an error lowers it again. Loading stops once the list holds at least totalCount items.
 */
package com.talvero.store.activity.me.support;

import android.text.TextUtils;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.talvero.store.R;
import com.talvero.store.adapter.SuggestListAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.SuggestListResult;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.ui.CustomGifHeader;

import java.util.ArrayList;
import java.util.List;

import callback.ApiCallback;
import network.RetrofitClient;
import app.annotation.BindView;
import app.annotation.ContentView;

/**
 * 投诉建议列表
 */
@ContentView(R.layout.activity_suggest_list)
public class SuggestListActivity extends BaseActivity2 {

    @BindView
    HeadView headView;
    @BindView
    RecyclerView mSuggestList;
    @BindView
    XRefreshView mXRefreshView;

    SuggestListAdapter adapter;
    int pageNo = 1;
    int totalCount = 0;
    /**
     * The adapter receives this same instance, so it is cleared and appended in place, never
     * replaced; the starting capacity equals the page size of 20.
     */
    List<SuggestListResult.SuggestlistModel> suggestions = new ArrayList<>(20);

    @Override
    protected void initViews() {

        // The title comes from the translation store only when the key has a non-empty value;
        // otherwise the layout's title stays.
        if (!TextUtils.isEmpty(LangStore.INSTANCE.getTranslations().get("KEYNAME_1701235044c1"))) {
            headView.setTitle(LangStore.INSTANCE.getTranslations().get("KEYNAME_1701235044c1"));
        }

        headView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        adapter = new SuggestListAdapter(suggestions, SuggestListActivity.this);
        adapter.setHasStableIds(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.order_divider));
        mSuggestList.addItemDecoration(divider);
        mSuggestList.setLayoutManager(layoutManager);
        mSuggestList.setAdapter(adapter);

        //自定义加载物
        CustomGifHeader customGifHeader = new CustomGifHeader(this);
        mXRefreshView.setCustomHeaderView(customGifHeader);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setPreLoadCount(2);
        mXRefreshView.setMoveForHorizontal(true);
        //能否上拉加载
        mXRefreshView.setPullLoadEnable(true);
        //添加自定义尾部Footer布局
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Clearing the complete flag lets load-more run again after a refresh that follows
                // an end-of-list state.
                pageNo = 1;
                //重置尾部视图
                mXRefreshView.setLoadComplete(false);
                loadSuggestions(1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // Once the list has reached totalCount, load-more events are ignored and pageNo
                // does not move.
                if (mXRefreshView.hasLoadCompleted()) {
                    return;
                }
                pageNo++;
                loadSuggestions(1);
            }
        });
        loadSuggestions(0);
    }

    protected void loadSuggestions(final int type) {
        showLoadingDialog();
        //api接口
        ApiParams params = new ApiParams();
        params.put("memberId", app.getMemberId());
        // The website id is the literal 1 here, not app.getWebsiteId().
        params.put("websiteId", 1);
        params.put("languageCode", app.getLanguage().getLang());
        params.put("pageNo", pageNo);
        // Matches the capacity of the suggestions list.
        params.put("pageSize", 20);
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().listSurveys(params), new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject data) {
                dismissDialog();
                mXRefreshView.stopLoadMore(true);
                mXRefreshView.stopRefresh();
                // A reply with no "list" key, or an empty "list" string, shows the FAILED toast. A
                // "[]" list is not empty as a string, so it passes and simply adds nothing.
                if (data != null && data.containsKey("list") && !TextUtils.isEmpty(data.getString("list"))) {
                    List<SuggestListResult.SuggestlistModel> mSuggestList =
                            JSON.parseArray(data.getString("list"), SuggestListResult.SuggestlistModel.class);
                    if (mSuggestList != null && mSuggestList.size() > 0) {
                        // Page 1 replaces the contents and redraws everything; later pages only
                        // report the inserted range. Example: 20 items held and page 2 returns 15,
                        // so notifyItemRangeInserted(20, 15).
                        if (pageNo == 1) {
                            suggestions.clear();
                            suggestions.addAll(mSuggestList);
                            adapter.notifyDataSetChanged();
                        } else {
                            int start = suggestions.size();
                            suggestions.addAll(mSuggestList);
                            adapter.notifyItemRangeInserted(start, mSuggestList.size());
                        }
                    }

                    // If a reply has no totalCount, the value from an earlier reply, or 0, is
                    // kept.
                    if (data.containsKey("totalCount")) {
                        totalCount = data.getIntValue("totalCount");
                    }
                    // Example: totalCount 35, with page 1 giving 20 and page 2 giving 15, makes 35
                    // items and marks loading complete. With totalCount 0, any reply marks it
                    // complete.
                    if (suggestions.size() >= totalCount) {
                        mXRefreshView.setLoadComplete(true);
                    }

                } else {
                    showToast(R.string.FAILED);
                }
            }

            @Override
            protected void onError(HttpException e) {
                dismissDialog();
                // Moving pageNo back lets the next load-more ask for the same page again; page 1
                // is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
                mXRefreshView.stopLoadMore(true);
                mXRefreshView.stopRefresh();
                showToast(R.string.FAILED);
            }
        });
    }
}
