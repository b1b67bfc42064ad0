/*
 * Runs a step-by-step size recommendation for one category. The size properties are fetched from
 * the server and turned into pager pages, one per property, followed by a result page at index
 * properties.size() and an edit page at properties.size() + 1. The page fragments call back
 * through the ActionListener methods, which validate the current answer, move between pages and
 * finally submit all property values to get a configuration id and name. onConfirm passes that
 * configuration on through EventBus2 and closes. Titles come from property names or from
 * translation keys fetched at start and held in LangStore.
 */
package com.talvero.store.activity;

import com.talvero.store.base.MyApplication;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.adapter.TabFragmentAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.base.LangStore;
import com.talvero.store.data.ApiParams;
import com.talvero.store.fragment.SizeCheckboxFragment;
import com.talvero.store.fragment.SizeInfoEditFragment;
import com.talvero.store.fragment.WhatsMySizeMultiUnitFragment;
import com.talvero.store.fragment.WhatsMySizeNoUnitFragment;
import com.talvero.store.fragment.WhatsMySizeResultFragment;
import com.talvero.store.model.EventMessageBean;
import com.talvero.store.model.WhatsMySizeBean;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NoScrollViewPager;

import app.util.AppUtils;
import callback.ApiCallback;
import network.RetrofitClient;
import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.Extra;
import listener.ActionListener;
import eventbus.EventBus2;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐尺码(whats_mysize)
 */
@ContentView(R.layout.whats_mysize)
public class WhatsMySizeActivity extends BaseActivity2 implements ActionListener {
    @BindView
    HeadView mHeadView;
    @BindView
    NoScrollViewPager mViewPager;
    /**
     * Read from the hasCus extra and passed only into the result page's arguments.
     */
    boolean hasCustom;
    /**
     * A null category makes both loadSizeConfig and submitSizes return without a request, so no
     * pages are built.
     */
    @Extra
    String categoryId = null;
    /**
     * Parsed from the isNew field of the size-module response and reset to 0 together with the
     * configuration.
     */
    public int isNew = 0; // is-new-configuration

    /**
     * Set from either server response and cleared by resetConfiguration; onConfirm forwards
     * whatever they hold, null included.
     */
    public String configurationId = null;
    public String configurationName = null;

    /**
     * Replaced by the list parsed from the size-module response. Each property's index doubles as
     * its page index, and its value, unit and range feed validation and submission.
     */
    public List<WhatsMySizeBean> properties = new ArrayList<>();
    /**
     * Pager pages in order; onReset and onConfigurationReady reach the page fragments through this
     * list.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void initViews() {
        // Fetches translations for the result-page and edit-page title keys alongside the size
        // config; when they arrive, the title is refreshed if one of those pages is already
        // showing.
        loadSizeKeys("KEYNAME_1659408045c1,KEYNAME_1659408118c1");
        categoryId = getIntent().getStringExtra("categoryId");
        hasCustom = getIntent().getBooleanExtra("hasCus", false);

        loadSizeConfig();

        // The close action leaves the whole flow, while back steps one page at a time.
        mHeadView.setRightIcon(R.drawable.close);
        mHeadView.setOnActionBtnListener(new HeadView.OnActionClickListener() {
            @Override
            public void onActionClick() {
                finish();
            }
        });
        mHeadView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                goToPreviousPage();
            }
        });
        // Without this translation the header keeps its current title until a property page sets
        // one.
        if (LangStore.INSTANCE.getTranslations().get("KEYNAME_1659405522c1") != null) {
            String title = (String) LangStore.INSTANCE.getTranslations().get("KEYNAME_1659405522c1");
            mHeadView.setTitle(title);
        }
    }

    /**
     * Unlike allRequiredValuesSet, this also demands a value for property 192; an empty list
     * yields true.
     */
    private boolean allValuesSet() {
        for (WhatsMySizeBean bean : properties) {
            if (bean.getValue() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * A property whose id is "192" may stay empty, and every other property needs a value; each
     * property must have a non-null id for this check.
     */
    private boolean allRequiredValuesSet() {
        for (WhatsMySizeBean bean : properties) {
            if (bean.getValue() == null && !bean.getPropertyId().equals("192")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Back from page 0 leaves the activity; otherwise it steps one page back and retitles. For
     * example, with 4 properties, back from the edit page (5) lands on the result page (4) with
     * its translated title, and back from page 2 shows the name of property 1.
     */
    private void goToPreviousPage() {
        hideSoftKeyboard();
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            onBackPressed();
        } else {
            currentItem--;
            currentItem = Math.max(0, currentItem);
            mViewPager.setCurrentItem(currentItem);
            if (currentItem < properties.size()) {
                WhatsMySizeBean bean = properties.get(currentItem);
                mHeadView.setTitle(bean.getPropertyName());
            } else {
                String title = (String) LangStore.INSTANCE.getTranslations().get("KEYNAME_1659408045c1");
                mHeadView.setTitle(title);
            }
        }
    }

    @Override
    public void onReset() {
        // With the values cleared, allValuesSet stays false until every page is answered again.
        for (int i = 0; i < properties.size(); i++) {
            properties.get(i).setValue(null);
        }

        // Multi-unit pages are told to reset and no-unit pages get markRestoring; checkbox, result
        // and edit pages get no call here.
        for (BaseFragment fragment : fragments) {
            if (fragment instanceof WhatsMySizeMultiUnitFragment) {
                ((WhatsMySizeMultiUnitFragment) fragment).reset();
            }
            if (fragment instanceof WhatsMySizeNoUnitFragment) {
                ((WhatsMySizeNoUnitFragment) fragment).markRestoring();
            }
        }
        resetConfiguration();

        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onConfirm() {
        // Either value may be null if no recommendation was obtained; the event is keyed by the
        // ordinal of RECOMMEND_CALL.
        Bundle bundle = new Bundle();
        bundle.putString("configurationId", this.configurationId);
        bundle.putString("configurationName", this.configurationName);

        EventMessageBean eventMessageBean = new EventMessageBean(EventMessageBean.MessageType.RECOMMEND_CALL.ordinal(), bundle);
        EventBus2.getDefault().post(eventMessageBean);

        finish();
    }

    @Override
    public void onEdit() {
        // Jumps to the edit page at properties.size() + 1 and hands it the current property list.
        // The adapter lookup uses the index just set, which must hold a SizeInfoEditFragment for
        // the cast to succeed.
        if (properties.size() > 0) {
            // 跳到 修改尺码界面
            mViewPager.setCurrentItem(properties.size() + 1);
            String title = (String) LangStore.INSTANCE.getTranslations().get("KEYNAME_1659408118c1");
            mHeadView.setTitle(title);

            TabFragmentAdapter adapter = (TabFragmentAdapter) mViewPager.getAdapter();
            SizeInfoEditFragment infoEditFragment = (SizeInfoEditFragment) adapter.getItem(mViewPager.getCurrentItem());
            infoEditFragment.setInfoBeans(properties);
        }
    }

    @Override
    public void onJump(int position) {
        //跳到其他项
        if (position < properties.size()) {
            // Property pages get their property name as the title; a jump to the result or edit
            // page leaves the title as it was.
            WhatsMySizeBean bean = properties.get(position);
            mHeadView.setTitle(bean.getPropertyName());
        }
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onNext(int index) {
        int finalIndex = index;
        WhatsMySizeBean bean = properties.get(finalIndex);
        // Only property 192 may advance without a value. For the others the prompt names the
        // property, with a select message for checkbox types and an input message otherwise.
        if (bean.getValue() == null && !bean.getPropertyId().equals("192")) {
            if (bean.getPropertyType().equals("checkbox")) {
                showShortToast(getString(R.string.Please_select) + " " + bean.getPropertyName());
            } else {
                showShortToast(String.format(getString(R.string.PLEASE_INPUT), bean.getPropertyName()));
            }
        } else {
            // content holds the allowed range as "min-max"; when the unit is in, the contentIn
            // range applies instead.
            String content = bean.getContent();
            if (bean.getUnit() != null && bean.getUnit().equals("in")) {
                content = bean.getContentIn();
            }
            // Check if value in acceptable range
            Boolean validated = false;
            // The answer passes only if content splits into exactly two bounds and the value lies
            // within them, ends included. With content 150-200, a value of 175 passes, while 210
            // fails and the prompt shows 150-200. Bounds and value must be integer strings, or
            // parseInt throws NumberFormatException. A missing or differently shaped range leaves
            // validated false.
            if (content != null) {
                String[] cxs = content.split("-");
                if (cxs.length == 2) {
                    int min = Integer.parseInt(cxs[0]);
                    int max = Integer.parseInt(cxs[1]);
                    int value = bean.getValue() != null ? Integer.parseInt(bean.getValue()) : 0;
                    if (value >= min && value <= max) {
                        validated = true;
                    }
                    // 特例: 192 允许为空
                    if (bean.getPropertyId().equals("192") && bean.getValue() == null) {
                        // A missing value was read as 0 above, so property 192 without a value
                        // passes here rather than through the range test.
                        validated = true;
                    }
                }
            }
            if (!validated) {
                showShortToast(String.format(getString(R.string.PLEASE_INPUT), content));
                return;
            }

            // Submitting as soon as every property has a value lets a user who returned to an
            // earlier page finish from there; otherwise the next page opens. For example, with 3
            // properties all answered, confirming page 0 submits at once.
            if (finalIndex == (properties.size() - 1) || allValuesSet()) {
                // 最后一项
                submitSizes();
            } else {
                // 切换到下一项
                finalIndex += 1;
                if (finalIndex < properties.size()) {
                    WhatsMySizeBean nextBean = properties.get(finalIndex);
                    mHeadView.setTitle(nextBean.getPropertyName());
                }
                mViewPager.setCurrentItem(finalIndex);
            }
        }
    }

    private void loadSizeKeys(String keys) {
        ApiParams params = new ApiParams();
        params.put("languageCode", MyApplication.getInstance().getLanguageConfig().getLang());
        params.put("deviceType", 4);
        params.put("keys", keys);
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getLang(params),
                new ApiCallback() {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        dismissDialog();
                        // The response is stored in LangStore together with the requested keys,
                        // and then the title is updated for the page currently shown.
                        LangStore.INSTANCE.loadLanguage(jsonObject, keys);
                        updateTitleForPage();
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        dismissDialog();
                    }
                });
    }

    private void submitSizes() {
        // Builds propertyId[::value][::unit] entries joined by @@. For example, property 101 with
        // value 170 and unit cm, followed by property 192 with neither, gives 101::170::cm@@192.
        String sizeInfos = "";
        for (int i = 0; i < properties.size(); i++) {
            WhatsMySizeBean bean = properties.get(i);
            String propertyId = bean.getPropertyId();
            if (bean.getValue() != null) {
                propertyId += "::" + bean.getValue();
            }
            if (bean.getUnit() != null) {
                propertyId += "::" + bean.getUnit();
            }
            if (i == properties.size() - 1) {
                sizeInfos += propertyId;
            } else {
                sizeInfos += propertyId + "@@";
            }
        }

        // An empty property list gives an empty string, and a missing category leaves nothing to
        // submit against.
        if (sizeInfos.isEmpty() || categoryId == null) {
            return;
        }

        // The old configuration is cleared first, so a failed or incomplete response leaves no
        // stale id for onConfirm.
        resetConfiguration();
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("cookieId", AppUtils.getCookieId(this));
        params.put("langCode", MyApplication.getInstance().getLanguageConfig().getLang());
        params.put("categoryId", categoryId);
        params.put("sizeInfos", sizeInfos);
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().recommendMemberSize(params),
                new ApiCallback() {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        dismissDialog();
                        if (jsonObject != null && jsonObject.containsKey("code")) {
                            // The code field must be an integer string, and only 0 stores the new
                            // configuration and shows the result page. A response without a code
                            // shows its msg, while a nonzero code changes nothing.
                            int responseCode = Integer.parseInt(jsonObject.getString("code"));
                            if (responseCode == 0) {
                                // 0 成功
                                if (jsonObject.containsKey("configurationId")) {
                                    configurationId = jsonObject.getString("configurationId");
                                }
                                if (jsonObject.containsKey("configurationName")) {
                                    configurationName = jsonObject.getString("configurationName");
                                }
                                onConfigurationReady();
                            }
                        } else {
                            if (jsonObject != null) {
                                showShortToast(jsonObject.getString("msg"));
                            }
                        }
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        dismissDialog();
                        showToast(R.string.FAILED);
                    }
                });
    }

    private void loadSizeConfig() {
        if (categoryId == null) {
            return;
        }

        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("cookieId", AppUtils.getCookieId(this));
        params.put("langCode", MyApplication.getInstance().getLanguageConfig().getLang());
        params.put("categoryId", categoryId);
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getSizeModule(params),
                new ApiCallback() {
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        dismissDialog();
                        // Each field is applied only when present, so missing keys keep their
                        // current values, including the empty properties list.
                        if (jsonObject != null && jsonObject.containsKey("isNew")) {
                            isNew = Integer.parseInt(jsonObject.getString("isNew"));
                        }
                        if (jsonObject != null && jsonObject.containsKey("configurationId")) {
                            configurationId = jsonObject.getString("configurationId");
                        }
                        if (jsonObject != null && jsonObject.containsKey("configurationName")) {
                            configurationName = jsonObject.getString("configurationName");
                        }
                        if (jsonObject != null && jsonObject.containsKey("properties")) {
                            properties = JSON.parseArray(jsonObject.getString("properties"), WhatsMySizeBean.class);
                        }
                        // Pages are built after the fields are set, so buildPages can choose
                        // between the first page and the result page from the loaded values.
                        buildPages();
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        dismissDialog();
                        showToast(R.string.FAILED);
                    }
                });
    }

    private void resetConfiguration() {
        this.configurationId = null;
        this.configurationName = null;
        this.isNew = 0;
    }

    private void onConfigurationReady() {
        // Titles the result page, passes the configuration name to each result fragment and moves
        // to the page right after the last property.
        String title = (String) LangStore.INSTANCE.getTranslations().get("KEYNAME_1659408045c1");
        mHeadView.setTitle(title);

        for (BaseFragment fragment : fragments) {
            if (fragment instanceof WhatsMySizeResultFragment) {
                ((WhatsMySizeResultFragment) fragment).setFitResult(configurationName);
            }
        }

        mViewPager.setCurrentItem(properties.size());
    }

    private void updateTitleForPage() {
        int currentItem = mViewPager.getCurrentItem();
        // Only the result and edit pages use translated titles; property pages show property names
        // and are left alone. Nothing happens before properties have loaded.
        if (properties.size() > 0) {
            if (currentItem == properties.size()) {
                String title = (String) LangStore.INSTANCE.getTranslations().get("KEYNAME_1659408045c1");
                mHeadView.setTitle(title);
            }
            if (currentItem == properties.size() + 1) {
                String title = (String) LangStore.INSTANCE.getTranslations().get("KEYNAME_1659408118c1");
                mHeadView.setTitle(title);
            }
        }
    }

    private void buildPages() {
        // An empty property list builds no pages and leaves the pager without an adapter.
        if (properties.size() <= 0) {
            return;
        }

        // Generate pages based on sizeInfoBeans
        for (int i = 0; i < properties.size(); i++) {
            // Each page gets its property index and bean as arguments and this activity as its
            // listener. Only checkbox and input types get a page, so page index equals property
            // index only when every property has one of these types.
            WhatsMySizeBean bean = properties.get(i);
            if (bean.getPropertyType().equalsIgnoreCase("checkbox")) {
                SizeCheckboxFragment checkfrag = new SizeCheckboxFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("modelIdx", i);
                bundle.putSerializable("moduleBean", bean);
                checkfrag.setArguments(bundle);
                checkfrag.setListener(this);
                fragments.add(checkfrag);
            } else if (bean.getPropertyType().equalsIgnoreCase("input")) {
                // An empty or missing unit selects the single-input page; any other unit selects
                // the multi-unit page.
                if (bean.getUnit() == null || bean.getUnit().isEmpty()) {
                    // this property has no unit - single-input-frag
                    WhatsMySizeNoUnitFragment frag = new WhatsMySizeNoUnitFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("modelIdx", i);
                    bundle.putSerializable("moduleBean", bean);
                    frag.setArguments(bundle);
                    frag.setListener(this);
                    fragments.add(frag);
                } else {
                    // this property has multi-unit - multi-input-frag
                    WhatsMySizeMultiUnitFragment frag = new WhatsMySizeMultiUnitFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("modelIdx", i);
                    bundle.putSerializable("moduleBean", bean);
                    frag.setArguments(bundle);
                    frag.setListener(this);
                    fragments.add(frag);
                }
            }
        }

        // create result-frag
        WhatsMySizeResultFragment resultFragment = new WhatsMySizeResultFragment();
        // The result and edit pages always follow the property pages, at properties.size() and
        // properties.size() + 1; onEdit, onConfigurationReady and goToPreviousPage rely on these
        // positions.
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("hasCus", hasCustom);
        resultFragment.setArguments(bundle1);
        resultFragment.setListener(this);
        fragments.add(resultFragment);

        // create edit-frag
        SizeInfoEditFragment editFragment = new SizeInfoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        editFragment.setArguments(bundle);
        editFragment.setListener(this);
        fragments.add(editFragment);

        // All pages go into one TabFragmentAdapter, and an offscreen limit of 1 keeps one
        // neighbouring page on each side alive.
        mViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setScanScroll(false);

        // Show the result page if all required values are set, else the first page
        if (allRequiredValuesSet()) {
            // When the loaded properties already carry every required value, the result page opens
            // at once. Otherwise the first property page opens with its name as the title; index 0
            // exists because the list was checked to be non-empty.
            onConfigurationReady();
        } else {
            mViewPager.setCurrentItem(0);
            WhatsMySizeBean bean = properties.get(0);
            mHeadView.setTitle(bean.getPropertyName());
        }
    }
}
