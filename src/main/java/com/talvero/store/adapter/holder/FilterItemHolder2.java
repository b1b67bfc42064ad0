/*
 * Binds a left-column row from a category group or a property. It counts the chosen children for a
 * badge and styles the row by the item's own chosen flag.
 */
package com.talvero.store.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.ListFilterBean;
import com.talvero.store.model.MenuBean;

import app.annotation.BindView;
import app.annotation.ContentView2;
import holder.BaseItemAdapter;

/**
 * A row of the filter screen's left column: the category group (MenuBean) or a property
 * (ListFilterBean), white and bold while chosen, with the number of values ticked under it.
 */
@ContentView2(R.layout.filter_menu_item_view)
public class FilterItemHolder2 extends BaseItemAdapter<Object> {
    @BindView
    TextView mFilterName;
    @BindView
    TextView mChoseNumber;

    @Override
    protected void onBind(Context context, Object item) {
        boolean chosen;
        int ticked = 0;
        if (item instanceof MenuBean) {
            MenuBean menu = (MenuBean) item;
            mFilterName.setText(menu.getCategoryName());
            chosen = menu.isSelect();
            // Counts the chosen sub-categories; a group with five of them, two chosen, shows the
            // badge "2".
            for (MenuBean sub : menu.getChildrenList()) if (sub.isSelect()) ticked++;
        } else {
            ListFilterBean filter = (ListFilterBean) item;
            mFilterName.setText(filter.getPropertyName());
            chosen = filter.isCheck();
            // getList, like getChildrenList above, is looped over directly, so neither may be
            // null.
            for (com.talvero.store.model.ListFilterChildBean value : filter.getList()) if (value.getChecked()) ticked++;
        }
        mFilterName.getPaint().setFakeBoldText(chosen);
        ((View) mFilterName.getParent()).setBackgroundColor(chosen ? Color.WHITE : Color.parseColor("#F4F4F4"));
        // With nothing chosen the badge is hidden, though its text is still set.
        mChoseNumber.setVisibility(ticked > 0 ? View.VISIBLE : View.GONE);
        mChoseNumber.setText(String.valueOf(ticked));
    }
}
