/*
 * Runs the product search screen, which offers four ways to start a search. Popular keywords come
 * from a cached JSON string in preferences under "HotSearchCode", or from the server when that
 * cache is empty. Recent searches come from the session's stored search history, and browse
 * history is shown in a horizontal list. Typing fetches live suggestions. Most paths save the
 * keyword to search history and open FilterProductListActivity with the "searchContent" extra; a
 * popular keyword with status 1 and a URL opens WebViewActivity instead. initViews wires the
 * listeners and loads popular keywords once, and onResume re-reads both histories each time the
 * screen returns.
 */
package com.talvero.store.activity.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrerio.android.Analytics;
import com.talvero.store.R;
import com.talvero.store.activity.product.FilterProductListActivity;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.adapter.HistoryAdapter;
import com.talvero.store.adapter.RecentSearchAdapter;
import com.talvero.store.adapter.item.SuggestionItem;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.HistorySaveBean;
import com.talvero.store.model.HotKeyWordBen;
import app.util.AppUtils;
import com.talvero.store.util.MLog;
import com.talvero.store.util.EventTracker;
import tracking.SearchRecorder;
import com.talvero.store.view.ClearEditText;
import com.talvero.store.view.FlowLayout;
import com.talvero.store.view.NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listadapter.BaseListAdapter;
import app.annotation.ContentView;
import app.annotation.BindView;
import app.annotation.OnClick;

import org.simple.eventbus.EventBus;

@ContentView(R.layout.activity_search_ne)
public class NewSearchActivity extends BaseActivity2 {

    @BindView
    TextView mCancel;
    @BindView
    LinearLayout mHotSearchLay;
    @BindView
    LinearLayout mRecentSearchLay;
    @BindView
    FlowLayout mHotFlow;
    @BindView
    NonScrollListView mRecentSearchList;
    @BindView
    TextView mClearAll;
    @BindView
    ListView mSearchResultList;
    @BindView
    ClearEditText mSearchContent;
    @BindView
    RecyclerView mRecentlyList;
    @BindView
    LinearLayout mRecentLay;
    /**
     * Built once in initViews over the suggestions list, so fetchSuggestions refreshes results by
     * refilling that list and notifying this adapter rather than creating a new one.
     */
    private BaseAdapter searchAdapter;
    private HistoryAdapter historyAdapter;
    /**
     * The same list instance is handed to HistoryAdapter, so refreshRecentHistory must clear and
     * refill it in place for the adapter to see new entries.
     */
    private List<HistorySaveBean> recentHistory;//历史
    private RecentSearchAdapter recentSearchAdapter;//搜索历史
    private String[] recentSearchKeywords;
    /**
     * Backs searchAdapter, and the suggestion click handler indexes it by list position, so the
     * adapter rows and this list must stay the same size and order.
     */
    private final List<String> suggestions = new ArrayList<String>();
    /**
     * Each popular-keyword view stores its index into this list as its tag, so the list must not
     * be reordered while those views are shown.
     */
    private final List<HotKeyWordBen> hotKeywords = new ArrayList<HotKeyWordBen>();
    /**
     * The response callback reads this field rather than a local copy, so it holds the text of the
     * most recent request sent.
     */
    private String lastSearchText;
    /**
     * Passed to the suggestion list adapter; the "keyText" entry is overwritten after every
     * suggestion response.
     */
    Map extraParams = new HashMap();

    /**
     * Appends one styled TextView per popular keyword to the flow; any children the flow already
     * has are not removed here.
     */
    private void addHotKeywordViews(FlowLayout mHotFlow) {
        for (int i = 0; i < hotKeywords.size(); i++) {
            // Sizes are given in dp and converted to pixels: each keyword view is 27dp tall with
            // 5dp side margins.
            int height = AppUtils.dip2px(this, 27);
            ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    height);
            p.setMargins(AppUtils.dip2px(this, 5), 0, AppUtils.dip2px(this, 5), 0);
            TextView tv = new TextView(this);

            Drawable drawable = getResources().getDrawable(R.drawable.hot_search_icon);
            // setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
            // icon would have zero size; here it is 11dp by 14.5dp.
            drawable.setBounds(0, 0, AppUtils.dip2px(this, 11), AppUtils.dip2px(this, 14.5f));
            tv.setCompoundDrawables(drawable, null, null, null); //设置左图标
            tv.setCompoundDrawablePadding(AppUtils.dip2px(this, 4));
            tv.setPadding(AppUtils.dip2px(this, 5), 0, AppUtils.dip2px(this, 5), 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(getResources().getColor(R.color.c3E3E3E));
            tv.setText(hotKeywords.get(i).getKeyword());
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setLines(1);
            tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_bg_corner_shape));
            // The index is read back in onClick to find the matching HotKeyWordBen.
            tv.setTag(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (Integer) view.getTag();
                    HotKeyWordBen bean = hotKeywords.get(index);
                    EventTracker.trackEventWithParam("popular_keyword", NewSearchActivity.this, "keyword", hotKeywords.get(index).getKeyword());

                    // Status 1 with a non-empty URL opens the page in a web view; any other entry
                    // runs a normal keyword search.
                    if (bean.getStatus() == 1 && !TextUtils.isEmpty(bean.getUrl())) {
                        Intent intent = new Intent(NewSearchActivity.this, WebViewActivity.class);
                        intent.putExtra("title", bean.getKeyword());
                        intent.putExtra("home", true);
                        intent.putExtra("way", true);
                        // Appends the source flag with the right separator: "/sale?x=1" becomes
                        // "/sale?x=1&source=app", while "/sale" becomes "/sale?source=app".
                        intent.putExtra("content", bean.getUrl().contains("?") ? bean.getUrl() + "&source=app" : bean.getUrl() + "?source=app");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(NewSearchActivity.this, FilterProductListActivity.class);
                        intent.putExtra("searchContent", bean.getKeyword());
                        startActivity(intent);
                        // Only the keyword-search branch records search history; opening the web
                        // page does not.
                        userSession.addSearchHistory(bean.getKeyword());
                    }
                }
            });
            mHotFlow.addView(tv, p);
        }
    }

    /**
     * Checks the cache first: a non-empty cached string is parsed and shown without any network
     * call, and only an empty cache triggers the server request, whose result is then cached.
     */
    private void loadHotKeywords() {
        if (!TextUtils.isEmpty(userSession.getPreferences().getString("HotSearchCode"))) {
            hotKeywords.clear();
            List<HotKeyWordBen> hotSearchList2 = null;
            try {
                hotSearchList2 = JSON.parseArray(userSession.getPreferences().getString("HotSearchCode"), HotKeyWordBen.class);
            } catch (Exception e) {
                // Blanking the cache after a parse failure makes the next call fetch from the
                // server instead of failing on the same string.
                userSession.getPreferences().putString("HotSearchCode", "");
            }
            if (null != hotSearchList2 && hotSearchList2.size() > 0) {
                hotKeywords.addAll(JSON.parseArray(userSession.getPreferences().getString("HotSearchCode"), HotKeyWordBen.class));
                addHotKeywordViews(mHotFlow);
                mHotSearchLay.setVisibility(View.VISIBLE);
            } else {
                mHotSearchLay.setVisibility(View.GONE);
            }
        } else {
            ApiParams params = new ApiParams();
            params.put("websiteId", 1);
            params.put("deviceType", 4);
            params.put("returnNum", 12);
            params.put("languageCode", userSession.getLanguage().getLang());
            ApiClient.request(this, "products/keyword/hotKeywordsList.htm", params, new ApiCallback() {
                @Override
                public void onResponse(ApiResponse response) {
                    // On a failed or empty response the section is hidden and both the cache and
                    // the session's default keyword are cleared.
                    if (!response.isSuccess() || TextUtils.isEmpty(response.getData().toString())) {
                        mHotSearchLay.setVisibility(View.GONE);
                        userSession.getPreferences().putString("HotSearchCode", "");
                        userSession.setDefaultHotKeyword(null);
                    } else {
                        JSONObject hotTopic = JSON.parseObject(response.getData().toString());
                        if (hotTopic.containsKey("list") && !TextUtils.isEmpty(hotTopic.getString("list"))) {
                            List<HotKeyWordBen> hotSearchList = JSON.parseArray(hotTopic.getString("list"), HotKeyWordBen.class);
                            if (null != hotSearchList && hotSearchList.size() > 0) {
                                // The first keyword becomes the session default; initViews sets
                                // the input hint from it before this request, so the hint reflects
                                // what an earlier load stored.
                                userSession.setDefaultHotKeyword(hotSearchList.get(0).getKeyword());
                                hotKeywords.clear();
                                hotKeywords.addAll(hotSearchList);
                                addHotKeywordViews(mHotFlow);
                            }
                            mHotSearchLay.setVisibility(hotSearchList != null && hotSearchList.size() > 0 ? View.VISIBLE : View.GONE);
                            // The raw "list" string is cached even when it parsed to no entries,
                            // so the next call takes the cache branch and hides the section
                            // without a request.
                            userSession.getPreferences().putString("HotSearchCode", hotTopic.getString("list"));
                        } else {
                            mHotSearchLay.setVisibility(View.GONE);
                            userSession.getPreferences().putString("HotSearchCode", "");
                            userSession.setDefaultHotKeyword(null);
                        }
                    }
                    // Posted with the "SET_HOT_KEY_WORDS" tag after every server response, success
                    // or failure, but never on the cache path.
                    EventBus.getDefault().post(new Object(), "SET_HOT_KEY_WORDS");
                }
            });
        }
    }

    /**
     * Rebuilds the recent-search list from the stored history string, or hides that section and
     * the clear button when there is no history.
     */
    private void loadRecentSearches() {
        String recents = userSession.getSearchHistory();
        if (recents != null) {
            // saved search keywords are joined with "++"
            recentSearchKeywords = recents.split("\\+\\+");
            if (recentSearchKeywords.length > 0) {
                mClearAll.setVisibility(View.VISIBLE);
                mRecentSearchLay.setVisibility(View.VISIBLE);
                if(recentSearchAdapter == null) {
                    recentSearchAdapter = new RecentSearchAdapter(this);
                    mRecentSearchList.setAdapter(recentSearchAdapter);
                }
                // Old rows are cleared before refilling, so each resume does not append
                // duplicates.
                if (recentSearchAdapter != null && null != recentSearchAdapter.getDataList() && recentSearchAdapter.getDataList().size() > 0) {
                    recentSearchAdapter.clearData();
                }
                for (int i = 0; i < recentSearchKeywords.length; i++) {
                    recentSearchAdapter.addData(recentSearchKeywords[i]);
                }
                // Returning here skips the hide steps at the end.
                return;
            }
        }
        mRecentSearchLay.setVisibility(View.GONE);
        mClearAll.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        // With this key mode, typed keys that nothing else handles start a local search.
        this.setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
        // 设置默认搜索热词
        mSearchContent.setHint(userSession.getDefaultHotKeyword());

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap clears any typed text; a tap on an empty box leaves the screen.
                if (!TextUtils.isEmpty(mSearchContent.getText())) {
                    mSearchContent.setText("");
                } else {
                    NewSearchActivity.this.onBackPressed();
                }

            }
        });

        // Popular keywords load once per creation; onResume does not reload them.
        loadHotKeywords();

        mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = mSearchContent.getText().toString().trim();
                    // An empty box falls back to the hint, which is the default popular keyword.
                    // For example, with hint "boots" and nothing typed, pressing search looks up
                    // "boots".
                    if (TextUtils.isEmpty(searchText)) {
                        CharSequence hint = mSearchContent.getHint();
                        searchText = hint == null ? "" : hint.toString();
                    }
                    if (!TextUtils.isEmpty(searchText)) {
                        Analytics.logEvent("fb_mobile_search");
                        EventTracker.trackEventWithParam("Import_keyword", NewSearchActivity.this, "keyword", searchText);
                        hideSoftKeyboard();
                        userSession.addSearchHistory(searchText);
                        Intent intent = new Intent(NewSearchActivity.this, FilterProductListActivity.class);
                        intent.putExtra("searchContent", searchText);
                        startActivity(intent);
                        return true;
                    }
                }
                // Returning false leaves the editor action to the default handling when nothing
                // was searched.
                return false;
            }
        });
        // The edit text supplies the recognizer intent and request code; the spoken text comes
        // back through onActivityResult.
        mSearchContent.setVoiceInputListener(new ClearEditText.VoiceInputListener() {
            @Override
            public void onVoiceResult(Intent intent, int code) {
                startActivityForResult(intent, code);
                NewSearchActivity.this.overridePendingTransition(R.anim.quiet_fixedly, R.anim.quiet_fixedly);
            }
        });
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whitespace-only text hides the suggestion list. Any other change, including text
                // set from a voice result, sends a suggestion request.
                if (TextUtils.isEmpty(mSearchContent.getText().toString().trim())) {
                    mSearchResultList.setVisibility(View.GONE);
                } else {
                    mSearchResultList.setVisibility(View.VISIBLE);
                    fetchSuggestions(0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        extraParams.put("keyText", lastSearchText);
        searchAdapter = new BaseListAdapter<>(suggestions, SuggestionItem.class, extraParams);
        mSearchResultList.setAdapter(searchAdapter);
        mSearchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Safe to index suggestions directly because the adapter was built over that same
                // list.
                String searchContent = suggestions.get(position);
                Analytics.logEvent("fb_mobile_search");
                hideSoftKeyboard();
                userSession.addSearchHistory(searchContent);
                EventTracker.trackEventWithParam("Import_keyword", NewSearchActivity.this, "keyword", searchContent);
                Intent intent = new Intent(NewSearchActivity.this, FilterProductListActivity.class);
                intent.putExtra("searchContent", searchContent);
                startActivity(intent);
            }
        });
        mRecentSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String searchContent = recentSearchAdapter.getDataList().get(position);
                Analytics.logEvent("fb_mobile_search");
                hideSoftKeyboard();
                userSession.addSearchHistory(searchContent);
                EventTracker.trackEventWithParam("Import_keyword", NewSearchActivity.this, "keyword", searchContent);
                Intent intent = new Intent(NewSearchActivity.this, FilterProductListActivity.class);
                intent.putExtra("searchContent", searchContent);
                startActivity(intent);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden and the closing animation chosen right after super.finish, which
        // is when overridePendingTransition applies to the exit transition.
        hideSoftKeyboard();
        // 动画
        overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
    }

    @OnClick
    void mClearAll() {
        // Clears both the typed-search history and the browse history, and then reloads the browse
        // list, which is now empty.
        userSession.clearSearchHistory();
        userSession.getBrowseHistory().clear();
        EventTracker.trackEvent("Clear_history", this);
        refreshRecentHistory();
        // recentSearchAdapter still holds the rows from the last loadRecentSearches, so this check
        // tests what was on screen before clearing.
        if (null != recentSearchAdapter && recentSearchAdapter.getDataList().size() > 0) {
            mRecentSearchLay.setVisibility(View.GONE);
            mClearAll.setVisibility(View.GONE);
            mRecentLay.setVisibility(View.GONE);
            if (recentHistory != null) {
                recentHistory.clear();
            }
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 212 is handled. The first recognition result is put in the box
            // with the cursor at its end, and that text change then triggers a suggestion fetch.
            case 212:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() > 0) {
                        MLog.logInfoWithTag("语音输入", result.toString());
                        mSearchContent.setText(result.get(0));
                        mSearchContent.setSelection(result.get(0).length());
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both histories are re-read from the session on every resume, so searches made on the
        // screens opened from here show up on return.
        refreshRecentHistory();
        loadRecentSearches();
    }

    public void refreshRecentHistory() {
        // A null result is treated as an empty history.
        List<HistorySaveBean> loaded = userSession.getBrowseHistory().loadAll();
        if (recentHistory == null) {
            recentHistory = new ArrayList<HistorySaveBean>();
        }
        recentHistory.clear();
        if (loaded != null) {
            recentHistory.addAll(loaded);
        }
        if (null != recentHistory && recentHistory.size() > 0) {
            mRecentLay.setVisibility(View.VISIBLE);
            // The adapter and horizontal layout manager are set up only once; later calls just
            // notify the existing adapter.
            if (historyAdapter == null) {
                historyAdapter = new HistoryAdapter(this, recentHistory);
                LinearLayoutManager ms = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                mRecentlyList.setLayoutManager(ms);
                mRecentlyList.setAdapter(historyAdapter);
            }
            historyAdapter.notifyDataSetChanged();
        } else {
            mRecentLay.setVisibility(View.GONE);
        }
    }

    protected void fetchSuggestions(int timeout) {
        // The untrimmed text is sent, while onTextChanged only tested the trimmed text for
        // emptiness.
        lastSearchText = mSearchContent.getText().toString();
        try {
            ApiParams params = new ApiParams();
            params.put("returnNum", 20);
            params.put("languageCode", userSession.getLanguage().getLang());
            params.put("websiteId", "1");
            params.put("websiteIdLastView", "1");
            params.put("searchContent", lastSearchText);
            ApiClient.request(this, "products/keyword/getKeywordBySearchContent.htm", params, new ApiCallback() {
                @Override
                public void onResponse(ApiResponse response) {
                    // Cleared on every response, so a failed request leaves the suggestion list
                    // empty.
                    suggestions.clear();
                    if (response.isSuccess()) {
                        String result = response.getData().toString();
                        JSONObject topic = JSON.parseObject(result);
                        if (topic.containsKey("listResults")) {
                            JSONArray jsons = topic.getJSONArray("listResults");
                            if (jsons != null && jsons.size() > 0) {
                                // SearchRecorder receives "1" when suggestions were found and "0"
                                // when the list came back empty; nothing is recorded when the
                                // "listResults" key is missing.
                                SearchRecorder.record(NewSearchActivity.this, lastSearchText, "1");
                                for (int i = 0; i < jsons.size(); i++) {
                                    // Backslashes are stripped from each keyword after parsing, e.g.
                                    // Women\'s becomes Women's.
                                    suggestions.add(jsons.getString(i).replaceAll("\\\\", ""));
                                }
                            } else {
                                SearchRecorder.record(NewSearchActivity.this, lastSearchText, "0");
                            }
                        }
                    } else {
                        // On failure the response data is shown to the user as a short toast.
                        Toast.makeText(NewSearchActivity.this, response.getData().toString(), Toast.LENGTH_SHORT).show();
                    }
                    // Refreshes "keyText" so the adapter's items receive the text this request
                    // sent, then redraws the list.
                    extraParams.put("keyText", lastSearchText);
                    searchAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
