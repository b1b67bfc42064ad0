/*
 * Adds no behaviour and passes the context and new-style product list straight to the parent
 * adapter.
 */
package com.talvero.store.adapter;

import android.content.Context;

import com.talvero.store.model.NewMainProductBean;

import java.util.List;

public class NewMainProductAdapter extends MainProductAdapter {

    public NewMainProductAdapter(Context context, List<NewMainProductBean> data) {
        super(context, data);
    }
}
