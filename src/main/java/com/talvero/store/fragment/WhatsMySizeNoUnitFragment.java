/*
 * Collects one plain number for a WhatsMySizeBean that has no unit choice, and shows a translated
 * description only for one property id. A text watcher trims any keystroke that pushes the number
 * above the upper bound of the bean's range string. The bean's value is written only when Continue
 * is pressed. markRestoring() and onViewStateRestored together empty the field when the flow
 * starts over.
 */
package com.talvero.store.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.base.LangStore;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.WhatsMySizeBean;
import com.talvero.store.net.exception.HttpException;

import app.annotation.BindView;
import app.annotation.FragmentLayout;
import app.annotation.OnClick;
import network.RetrofitClient;
import callback.ApiCallback;
import listener.ActionListener;

@FragmentLayout(R.layout.fragment_whats_mysize_nounit)
public class WhatsMySizeNoUnitFragment extends BaseFragment {

    WhatsMySizeBean sizeBean;

    @BindView
    TextView mContinue;
    @BindView
    TextView mDesc;
    @BindView
    AppCompatEditText textfield;

    ActionListener listener;
    int modelIdx;

    /**
     * Requests the given key for the current language from the lang service, merges the reply into
     * the shared LangStore, then reads the description key back into mDesc; on error the
     * description stays as it was.
     */
    private void loadDescription(String strLang) {
        ApiParams params = new ApiParams();
        params.put("languageCode", app.getSettings().getLang());
        params.put("deviceType", 4);
        params.put("keys", strLang);

        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getLang(params), new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject result) {
                dismissDialog();

                LangStore langStore = LangStore.INSTANCE;
                langStore.loadLanguage(result, strLang);

                String strDescription = (String) langStore.getTranslations().get("KEYNAME_1659408219c1");
                mDesc.setText(strDescription);
            }

            @Override
            protected void onError(HttpException error) {
                dismissDialog();
            }
        });
    }

    @Override
    protected void initViews() {
        if(getArguments() == null) return;

        sizeBean = (WhatsMySizeBean) getArguments().getSerializable("moduleBean");
        modelIdx = getArguments().getInt("modelIdx");

        // Only property id "192" gets a description; any other bean shows an empty one.
        if(sizeBean.getPropertyId().equals("192")) {
            loadDescription("KEYNAME_1659408219c1");
        } else {
            mDesc.setText("");
        }

        // Filled before the watcher is attached, so the stored value is not checked against the
        // range.
        if(sizeBean.getValue() != null){
            textfield.setText(sizeBean.getValue());
        }

        if (textWatcher != null) textfield.removeTextChangedListener(textWatcher);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (restoring)
                    return;

                String input = s.toString();

                // An empty field is left alone; nothing reaches the bean until Continue.
                if(input.isEmpty()) return;

                int actualValue = Integer.parseInt(input);

                // Only the upper bound is enforced: with range "10-60", typing 65 removes the 5,
                // and that deletion fires the watcher again on "6".
                if(sizeBean.getContent() != null) {
                    String[] arr = sizeBean.getContent().split("-");
                    if (arr.length == 2) {
                        int higherRange = Integer.parseInt(arr[1]);
                        if (actualValue > higherRange) {
                            if (input.length() >= 1)
                                s.delete(input.length() - 1, input.length());
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        textfield.addTextChangedListener(textWatcher);
    }

    @Override
    protected void loadData(int type) {

    }

    @OnClick
    void mContinue(){
        if(listener != null) {
            hideKeyboard();
            // An empty field stores null rather than an empty string.
            if(!textfield.getText().toString().isEmpty())
                sizeBean.setValue(textfield.getText().toString());
            else
                sizeBean.setValue(null);

            listener.onNext(modelIdx);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Set by markRestoring() and cleared in onViewStateRestored; while true, the watcher ignores
     * edits.
     */
    boolean restoring = false;
    TextWatcher textWatcher;

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if(textfield != null) {
            if(restoring) {
                restoring = false;
                textfield.setText(null);
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Has the next onViewStateRestored empty the field; the bean's value is left untouched.
     */
    public void markRestoring() {
        restoring = true;
    }
}
