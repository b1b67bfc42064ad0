/*
 * Binds one row of a base item adapter from either of two model types, chosen by the item's class.
 * Any item that is not a MenuBean is cast to ListFilterChildBean.
 */
package com.talvero.store.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.ListFilterChildBean;
import com.talvero.store.model.MenuBean;

import java.util.Map;

import app.annotation.BindView;
import app.annotation.ContentView2;
import holder.BaseItemAdapter;

/**
 * A row of the filter screen's right column: a sub-category (MenuBean) or a property value
 * (ListFilterChildBean) with its product count, ticked when chosen.
 */
@ContentView2(R.layout.filter_child_item_view)
public class FilterChildItemHolder extends BaseItemAdapter<Object> {
    @BindView
    TextView mValueName;
    @BindView
    TextView mProductNum;
    @BindView
    ImageView mChecked;

    @Override
    protected void bind(Context context, Object item, Map<Object, Object> extras, int position, int count) {
        boolean chosen;
        if (item instanceof MenuBean) {
            MenuBean menu = (MenuBean) item;
            mValueName.setText(menu.getCategoryName());
            // Sub-categories carry no count, so the count view is cleared for recycled rows.
            mProductNum.setText("");
            chosen = menu.isSelect();
        } else {
            ListFilterChildBean value = (ListFilterChildBean) item;
            mValueName.setText(value.getValue());
            // A value with 12 products, for example, shows "(12)" beside its name.
            mProductNum.setText("(" + value.getProductNum() + ")");
            chosen = value.getChecked();
        }
        mChecked.setVisibility(chosen ? View.VISIBLE : View.GONE);
    }
}
