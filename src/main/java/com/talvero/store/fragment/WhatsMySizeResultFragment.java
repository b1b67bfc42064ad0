/*
 * Shows the result of the size finder with translated labels: a best-fit size, a tailor-made
 * option, or a no-match message. Text comes from the shared LangStore. initViews renders once with
 * the translations already held, then fetches the six keys and renders again when they arrive.
 * setFitResult can come before or after the views are bound, and updateResultViews shows it in
 * either case. Continue and Edit pass on to the listener's onConfirm and onEdit.
 */
package com.talvero.store.fragment;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.base.LangStore;
import com.talvero.store.data.ApiParams;
import com.talvero.store.net.exception.HttpException;

import app.annotation.BindView;
import app.annotation.FragmentLayout;
import app.annotation.OnClick;
import network.RetrofitClient;
import callback.ApiCallback;
import listener.ActionListener;

@FragmentLayout(R.layout.fragment_whats_mysize_result)
public class WhatsMySizeResultFragment extends BaseFragment {

    @BindView
    TextView mContinue;
    @BindView
    TextView mResult;
    @BindView
    TextView mDesc;
    @BindView
    TextView mEdit;

    /**
     * When both are set, fitResult takes precedence over hasCustom.
     */
    String fitResult;
    boolean hasCustom;
    ActionListener listener;

    /**
     * On success the fetched keys are merged into LangStore and the views render again; on error
     * the earlier render with fallback text stays.
     */
    private void loadStrings(String strLang) {
        ApiParams params = new ApiParams();
        params.put("languageCode", app.getSettings().getLang());
        params.put("deviceType", 4);
        params.put("keys", strLang);

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getLang(params), new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject result) {
                dismissDialog();

                LangStore.INSTANCE.loadLanguage(result, strLang);

                updateResultViews();
            }

            @Override
            protected void onError(HttpException error) {
                dismissDialog();
            }
        });
    }

    private void updateResultViews() {
        LangStore langStore = LangStore.INSTANCE;

        String strEdit = (String) langStore.getTranslations().get("KEYNAME_1659408108c1");
        mEdit.setText(strEdit);

        // Checked in order: a fit result, then a tailor-made option, then no match. A missing
        // translation falls back to English text for the headline and to an empty description.
        if(fitResult != null) {

            String result = (langStore.getTranslations().get("KEYNAME_1659408054c1") != null) ? (String) langStore.getTranslations().get("KEYNAME_1659408054c1") : "Your best fit";
            mResult.setText(result + ": " + fitResult);

            String description = (langStore.getTranslations().get("KEYNAME_1659408097c1") != null) ? (String) langStore.getTranslations().get("KEYNAME_1659408097c1") : "";
            mDesc.setText(description);

        } else if(hasCustom){
            String result = (langStore.getTranslations().get("KEYNAME_1659408054c1") != null) ? (String) langStore.getTranslations().get("KEYNAME_1659408054c1") : "Your best fit";
            mResult.setText(result + ": " + getString(R.string.Tailor_Made));

            String description = (langStore.getTranslations().get("KEYNAME_1659600700c1") != null) ? (String) langStore.getTranslations().get("KEYNAME_1659600700c1") : "";
            mDesc.setText(description);
        } else {
            String result = (langStore.getTranslations().get("KEYNAME_1659408179c1") != null) ? (String) langStore.getTranslations().get("KEYNAME_1659408179c1") : "No matching size";
            mResult.setText(result);

            String description = (langStore.getTranslations().get("KEYNAME_1659408188c1") != null) ? (String) langStore.getTranslations().get("KEYNAME_1659408188c1") : "";
            mDesc.setText(description);
        }
    }

    @Override
    protected void initViews() {
        // hasCus is read from the arguments before the first render, which runs before any
        // translations arrive.
        hasCustom = getArguments().getBoolean("hasCus");

        updateResultViews();

        loadStrings("KEYNAME_1659408108c1,KEYNAME_1659408054c1,KEYNAME_1659408097c1,KEYNAME_1659408179c1,KEYNAME_1659408188c1,KEYNAME_1659600700c1");
    }

    @Override
    protected void loadData(int type) {

    }

    @OnClick
    void mContinue(){
        if(listener != null) {
            listener.onConfirm();
        }
    }

    @OnClick
    void mEdit(){
        if(listener != null) {
            listener.onEdit();
        }
    }

    public void setFitResult(String result){
        fitResult = result;
        // Before initViews binds the views, this only stores the value, and the first render in
        // initViews then shows it.
        if((mResult != null) && (mDesc != null) && (mEdit != null))
            updateResultViews();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
}
