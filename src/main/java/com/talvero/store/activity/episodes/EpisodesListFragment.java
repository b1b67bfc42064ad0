/*
 * Shows a category's ad banners, a search box and a three-column grid of subcategories fetched
 * from the category set call; tapping a cell opens a product list filtered to that subcategory.
 * allEpisodes holds the full response, and filteredEpisodes is the list the adapter displays.
 * Every search, clear or reload empties and refills filteredEpisodes and then notifies the
 * adapter. The owning activity drives inputHidden through setInputHidden and scrollInputOut, so
 * the search box is scrolled out of view once per keyboard opening until the flag is reset.
 */
package com.talvero.store.activity.episodes;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.talvero.store.R;
import com.talvero.store.activity.product.FilterProductListActivity;
import com.talvero.store.adapter.EpisodesAdapter;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.data.ApiParams;
import com.talvero.store.globalview.EpisodesAdView;
import com.talvero.store.model.EpisodesBean;
import com.talvero.store.model.NewCategoryBean;
import com.talvero.store.net.exception.HttpException;

import callback.ApiCallback;
import network.RetrofitClient;
import app.util.ActivityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.annotation.BindView;
import app.annotation.FragmentArg;
import app.annotation.FragmentLayout;
import app.annotation.OnClick;

@FragmentLayout(R.layout.fragment_episodes_list)
public class EpisodesListFragment extends BaseFragment {

    @FragmentArg
    NewCategoryBean categoryBean;
    @BindView
    LinearLayout mBannerLay;
    @BindView
    ConsecutiveScrollerLayout mScrollLay;
    @BindView
    RelativeLayout mInputLay;
    @BindView
    EditText mInputWord;
    @BindView
    ImageView mClear;
    @BindView
    SwipeRefreshLayout mListRefreshLayout;
    @BindView
    RecyclerView mEpisodesList;

    private boolean inputHidden;
    List<EpisodesBean> allEpisodes = new ArrayList<>();
    List<EpisodesBean> filteredEpisodes = new ArrayList<>();
    EpisodesAdapter episodesAdapter;

    /**
     * Keeps the entries whose name contains the typed text, ignoring case, so "rom" matches
     * "Romance" by comparing "ROM" with "ROMANCE". Empty text matches every entry. A type of 0,
     * used for the keyboard search action, also closes the keyboard; typing passes 1 and leaves it
     * open.
     */
    private void filterEpisodes(int type) {
        String text = mInputWord.getText().toString();
        filteredEpisodes.clear();
        for (EpisodesBean episodesBean : allEpisodes) {
            if (episodesBean.getCategoryName().toUpperCase().contains(text.toUpperCase())) {
                filteredEpisodes.add(episodesBean);
            }
        }
        episodesAdapter.notifyDataSetChanged();
        if (type == 0) {
            ActivityHelper.hideSoftInput(mInputWord);
        }
    }

    private void addBanners() {
        // The banner container is only made visible when there is at least one ad position, and
        // each ad view fills the width.
        if (categoryBean.getAdPosition() != null && categoryBean.getAdPosition().size() > 0) {
            mBannerLay.setVisibility(View.VISIBLE);
            for (NewCategoryBean.CategroryAdBean ad : categoryBean.getAdPosition()) {
                EpisodesAdView adView = new EpisodesAdView(context);
                adView.loadAds(categoryBean, ad, this);
                mBannerLay.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    protected void initViews() {
        if (categoryBean == null) {
            showToast(getString(R.string.FAILED));
            return;
        }
        addBanners();
        mListRefreshLayout.setColorSchemeResources(R.color.color_black);
        mListRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only refetches; onSuccess replaces both lists, so the entries are not
                // duplicated.
                loadData(1);
            }
        });

        mInputWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    filterEpisodes(0);
                }
                // Returning false leaves the keyboard's own handling of the action in place.
                return false;
            }
        });
        mInputWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores the full list without running the filter and hides the clear
                // icon.
                if (TextUtils.isEmpty(mInputWord.getText().toString())) {
                    mClear.setVisibility(View.INVISIBLE);
                    filteredEpisodes.clear();
                    filteredEpisodes.addAll(allEpisodes);
                    episodesAdapter.notifyDataSetChanged();
                } else {
                    mClear.setVisibility(View.VISIBLE);
                    filterEpisodes(1);
                }
            }
        });

        // The adapter shares filteredEpisodes, so a click position indexes that list directly.
        episodesAdapter = new EpisodesAdapter(context, filteredEpisodes);
        episodesAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                EpisodesBean category = filteredEpisodes.get(position);
                //点击跳转页面
                Intent intent = new Intent(getContext(), FilterProductListActivity.class);
                // The product list screen is opened with a category object built from the tapped
                // subcategory's id and name.
                NewCategoryBean newCategoryBean = new NewCategoryBean();
                newCategoryBean.setCmsType(1);
                newCategoryBean.setCmsTypeId(String.valueOf(category.getCategoryId()));
                newCategoryBean.setDisplayName(category.getCategoryName());
                intent.putExtra("categoryBean", newCategoryBean);
                getContext().startActivity(intent);
            }
        });
        // The grid has three columns.
        mEpisodesList.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        mEpisodesList.setAdapter(episodesAdapter);
    }

    @Override
    protected void loadData(int model) {
        ApiParams apiParams = new ApiParams();
        apiParams.put("categoryId", categoryBean.getCmsTypeId());
        apiParams.put("languageCode", app.getLanguage().getLang());
        apiParams.put("deviceType", 4);

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getProductCategorySet(apiParams), new ApiCallback() {
            @Override
            protected void onFailure(HttpException e) {
                mListRefreshLayout.setRefreshing(false);
                showToast(e.getDisplayMessage());
            }

            @Override
            protected void onSuccess(JSONObject jsonData) {
                mListRefreshLayout.setRefreshing(false);
                if (jsonData != null && jsonData.containsKey("productCategory")) {
                    JSONObject lvOneCategory = jsonData.getJSONObject("productCategory");
                    if (lvOneCategory != null) {
                        if (lvOneCategory.containsKey("childrenList")) {
                            List<EpisodesBean> episodesBeans = JSON.parseArray(lvOneCategory.getString("childrenList"),
                                    EpisodesBean.class);
                            // Both lists are replaced rather than extended, so repeated refreshes
                            // do not pile up entries.
                            allEpisodes.clear();
                            allEpisodes.addAll(episodesBeans);
                            filteredEpisodes.clear();
                            filteredEpisodes.addAll(episodesBeans);

                            episodesAdapter.notifyDataSetChanged();
                            // The shuffle runs after both lists have copied the elements, so it
                            // only changes which names go into the hint, not the order of the
                            // grid.
                            Collections.shuffle(episodesBeans);
                            // The hint shows two random category names
                            if (episodesBeans.size() > 1) {
                                // With fewer than two subcategories the hint is left unchanged.
                                mInputWord.setHint(episodesBeans.get(0).getCategoryName() + "  |  " + episodesBeans.get(1).getCategoryName());
                            }
                        }
                    }
                } else {
                    showToast(getString(R.string.FAILED));
                }
            }
        });
    }

    @OnClick
    void mClear() {
        // Clearing the text triggers afterTextChanged, which restores the full list and hides this
        // icon.
        mInputWord.setText("");
    }

    public void scrollInputOut() {
        // Scrolls to the input row only while it is not already marked hidden, so repeated
        // keyboard events do not scroll again until setInputHidden(false) resets the flag.
        if (!inputHidden) {
            mScrollLay.scrollToChild(mInputLay);
            inputHidden = true;
        }
    }

    public void setInputHidden(boolean inputHidden) {
        this.inputHidden = inputHidden;
    }
}
