/*
 * Shows one row of a cancel-reason list. The fields marked @BindView are read after super.bind,
 * and the item is cast to CancelReasonResult. Its localized reason text fills desc, and state
 * shows a checked or unchecked mark.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.CancelReasonResult;

import java.util.Map;

import holder.BaseItemAdapter;
import holder.ItemHolder;
import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.cancel_order_reason_item_layout)
public class CancelReasonAdapter extends BaseItemAdapter<ItemHolder> {

    @BindView
    TextView desc;

    @BindView
    ImageView state;


    @Override
    protected void bind(Context context, Object item, Map<Object, Object> mContext, int position, int viewType) {
        super.bind(context, item, mContext, position, viewType);

        CancelReasonResult bean = (CancelReasonResult) item;

        desc.setText(bean.getReasonLang());

        // The mark is chosen from getSel on every bind, so a reused row always shows the current
        // bean's selection.
        state.setImageResource(bean.getSel() ? R.drawable.place_order_ship_check : R.drawable.place_order_ship_nocheck);
    }
}
