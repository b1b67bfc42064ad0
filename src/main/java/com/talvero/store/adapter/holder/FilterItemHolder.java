/*
 * Binds one drawer row from either a category or a property and wires its remove button to the
 * OnFilterRemovedListener held as the base class's callback. The type set here (1 for a category,
 * 0 otherwise) travels with the row position, so the listener knows which list to edit.
 */
package com.talvero.store.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.adapter.callback.OnFilterRemovedListener;
import com.talvero.store.model.FilterProductCategory;
import com.talvero.store.model.ListFilterBean;

import java.util.Map;

import app.annotation.BindView;
import app.annotation.ContentView2;
import holder.BaseItemAdapter;

/**
 * A row of the older filter drawer's left panel: a property (ListFilterBean) or a category
 * (FilterProductCategory) with what is chosen under it, and a button that removes the choice.
 */
@ContentView2(R.layout.filter_property_item_view)
public class FilterItemHolder extends BaseItemAdapter<OnFilterRemovedListener> {
    @BindView
    TextView mPropertyName;
    @BindView
    TextView mChoseValue;
    @BindView
    ImageView mItemDelete;

    @Override
    protected void bind(Context context, Object item, Map<Object, Object> extras, final int position, int count) {
        final int type;
        String chosen;
        if (item instanceof FilterProductCategory) {
            FilterProductCategory category = (FilterProductCategory) item;
            type = 1;
            // String.replace removes every literal backslash; a null category name shows as empty.
            mPropertyName.setText(category.getCategoryName() == null ? "" : category.getCategoryName().replace("\\", ""));
            chosen = category.getCheckName();
        } else {
            ListFilterBean property = (ListFilterBean) item;
            type = 0;
            mPropertyName.setText(property.getPropertyName());
            // The property's chosen value names come already joined from its bean.
            chosen = property.appendChildSelectName();
        }
        // A null or empty choice hides both the chosen text and the remove button.
        boolean hasChoice = !TextUtils.isEmpty(chosen);
        mChoseValue.setVisibility(hasChoice ? View.VISIBLE : View.GONE);
        mChoseValue.setText(hasChoice ? chosen.replace("\\", "") : "");
        mItemDelete.setVisibility(hasChoice ? View.VISIBLE : View.GONE);
        // With no choice the listener is cleared, so a recycled row cannot report the removal of
        // an old choice.
        mItemDelete.setOnClickListener(!hasChoice ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFilterRemoved(type, position);
                }
            }
        });
    }
}
