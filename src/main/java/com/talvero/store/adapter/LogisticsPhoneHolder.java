/*
 * Shows one phone number from a list as a single line: the localized "Call:" label followed
 * directly by the number.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.LangStore;

import java.util.Map;

import holder.BaseItemAdapter;
import holder.ItemHolder;
import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.logistics_alertphone_holderlayout)
public class LogisticsPhoneHolder extends BaseItemAdapter<ItemHolder> {
    @BindView
    TextView phone;

    @Override
    protected void bindData(Context context, Object item, Map<Object, Object> adapterCache, int position, int posCount) {
        super.bindData(context, item, adapterCache, position, posCount);
        // The item must be a String; no space is added, so "Call:" and 123 read as "Call:123".
        String phoneNumber = (String) item;

        String callStr = LangStore.INSTANCE.lookup("KEYNAME_1717140522c1", "Call:");

        phone.setText(callStr + phoneNumber);
    }
}
