/*
 * Renders one row of a filter list: a property name and, when something is chosen, the chosen
 * values plus a delete icon. Tapping the icon reports the row's position to the listener held by
 * the base class, so the owner can reset that property.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.ListFilterBean;

import java.util.Map;

import app.annotation.BindView;
import app.annotation.ContentView2;
import holder.BaseItemAdapter;
import listener.PropertyResetListener;

@ContentView2(R.layout.filter_left_item_view)
public class FilterItemHolder extends BaseItemAdapter<PropertyResetListener> {

    @BindView
    TextView mPropertyName;

    @BindView
    TextView mChoseValue;

    @BindView
    ImageView mItemDelete;

    @Override
    protected void bind(Context context, Object data, Map pageMeta, int position, int adapterId) {
        super.bind(context, data, pageMeta, position, adapterId);
        ListFilterBean listFilterBean = (ListFilterBean) data;
        mPropertyName.setText(listFilterBean.getPropertyName());
        String newStr = listFilterBean.appendChildSelectName();
        // An empty joined selection hides the value and the delete icon. It also drops the click
        // handler, so a recycled row cannot report a stale reset.
        if (TextUtils.isEmpty(newStr)){
            mChoseValue.setVisibility(View.GONE);
            mItemDelete.setVisibility(View.GONE);
            mItemDelete.setOnClickListener(null);
        }else {
            mChoseValue.setVisibility(View.VISIBLE);
            mChoseValue.setText(newStr);
            mItemDelete.setVisibility(View.VISIBLE);
            // The position is stored in the tag and read back on click, so the callback gets the
            // position from the most recent bind.
            mItemDelete.setTag(position);
            mItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is null-checked and cast because the base class holds it;
                    // without a listener the tap does nothing.
                    if (FilterItemHolder.this.listener != null) {
                        ((PropertyResetListener) FilterItemHolder.this.listener).onPropertyReset((Integer) v.getTag());
                    }
                }
            });
        }
    }
}
