/*
 * Shows the member's saved size entries as a list and lets the member clear them for one category.
 * Row taps and a successful clear are reported to the ActionListener (onJump with the row index,
 * then onReset), so the host decides what to show next. The host pushes rows in through
 * setInfoBeans, which replaces the list contents in place. On start the fragment also fetches the
 * translated label for the clear button through the shared LangStore.
 */
package com.talvero.store.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.adapter.WhatsMySizeAdapter;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.base.LangStore;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.WhatsMySizeBean;
import com.talvero.store.net.exception.HttpException;

import app.util.AppUtils;
import callback.ApiCallback;
import network.RetrofitClient;
import app.annotation.BindView;
import app.annotation.FragmentLayout;
import app.annotation.OnClick;
import listener.ActionListener;

import java.util.ArrayList;
import java.util.List;

@FragmentLayout(R.layout.whats_mysize_editinfo)
public class SizeInfoEditFragment extends BaseFragment {

    @BindView
    ListView mInfos;

    @BindView
    TextView clearData;

    WhatsMySizeAdapter adapter;
    /**
     * The adapter holds this same list, so setInfoBeans refills it rather than swapping the
     * reference.
     */
    List<WhatsMySizeBean> infoBeans = new ArrayList<>(20);

    ActionListener listener;
    /**
     * Set from the categoryId argument; while it is null, clearData returns without a request.
     */
    String categoryId = null;

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        // Without arguments the adapter is never created, so setInfoBeans needs initViews to have
        // run with arguments first.
        if (getArguments() == null)
            return;

        categoryId = getArguments().getString("categoryId");
        adapter = new WhatsMySizeAdapter(infoBeans, getContext());
        mInfos.setAdapter(adapter);

        mInfos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null)
                    listener.onJump(i);
            }
        });
        // Requests the label for the clear button by its key.
        fetchKeyNames("KEYNAME_1659600591c1");
    }

    @Override
    protected void loadData(int mode) {

    }

    /**
     * Replaces the rows in place and redraws the list; beans must not be null.
     */
    public void setInfoBeans(List<WhatsMySizeBean> beans) {
        infoBeans.clear();
        infoBeans.addAll(beans);
        adapter.notifyDataSetChanged();
    }

    @OnClick
    void clearData() {
        if (categoryId == null)
            return;
        showLoadingDialog();
        ApiParams params = new ApiParams();
        // The cookie id is sent alongside the member id.
        params.put("memberId", app.getMemberId());
        params.put("cookieId", AppUtils.getCookieId(getContext()));
        params.put("langCode", app.settings().getLang());
        params.put("categoryId", categoryId);

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().deleteMemberSize(params), new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject result) {
                dismissDialog();
                if (result == null)
                    return;

                // onReset is called only when the response carries a code key; a null result or
                // one without it ends silently after the dialog closes.
                if (result.containsKey("code")) {
                    Integer.parseInt(result.getString("code"));
                    if (listener != null) {
                        listener.onReset();
                    }
                }
            }

            @Override
            protected void onError(HttpException ex) {
                dismissDialog();
                // Failures show a generic toast and leave the list untouched.
                showToast(getString(R.string.FAILED));
            }
        });
    }

    private void fetchKeyNames(final String keys) {
        ApiParams params = new ApiParams();
        params.put("languageCode", app.settings().getLang());
        params.put("deviceType", 4);
        params.put("keys", keys);

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getLang(params), new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject result) {
                dismissDialog();
                LangStore store = LangStore.INSTANCE;

                // The response and requested keys go to the shared LangStore, and the button text
                // is then read back from its translations by the same key.
                store.loadLanguage(result, keys);
                clearData.setText((CharSequence) store.getTranslations().get("KEYNAME_1659600591c1"));

            }

            @Override
            protected void onError(HttpException ex) {
                dismissDialog();
            }
        });
    }
}
