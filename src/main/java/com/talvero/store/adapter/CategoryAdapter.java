/*
 * Serves one of two lists: once setItems has been called, items replaces list in every count,
 * lookup and row, and list is ignored. Both modes inflate item_lookbook_category and treat its
 * root as a TextView. Only items mode handles taps, checking exactly one entry and passing its
 * category id to the activity. In list mode the bold row follows isSelect, which the caller sets.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.activity.me.GatherSingleActivity;
import com.talvero.store.model.GatherSingleSelectBean;
import com.talvero.store.model.MainLookbookCategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搭配分类列表：the lookbook categories of the category popup; the selected one is shown bold.
 * Built with a GatherSingleActivity it lists that screen's categories (setItems) instead, and a
 * tapped row is checked and handed to GatherSingleActivity.onCategorySelected.
 */
public class CategoryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null, because setList turns null into an empty list.
     */
    private List<MainLookbookCategoryBean> list = new ArrayList<>();

    /**
     * Null when the adapter is built with a context only; taps then only move the check mark.
     */
    private GatherSingleActivity gatherActivity;
    /** Categories of the add-on items screen; null while the adapter lists lookbook categories. */
    private List<GatherSingleSelectBean> items;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public CategoryAdapter(Context context, GatherSingleActivity gatherActivity) {
        this(context);
        this.gatherActivity = gatherActivity;
    }

    public void setItems(List<GatherSingleSelectBean> items) {
        // Null becomes an empty list, so once set the adapter stays in items mode with zero rows
        // instead of going back to lookbook categories.
        this.items = items == null ? new ArrayList<GatherSingleSelectBean>() : items;
        notifyDataSetChanged();
    }

    public List<MainLookbookCategoryBean> getList() {
        return list;
    }

    public void setList(List<MainLookbookCategoryBean> list) {
        this.list = list == null ? new ArrayList<MainLookbookCategoryBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The choice of list is made on every call, so a switch takes effect on the next refresh.
        return items != null ? items.size() : list.size();
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when the list offers no view to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lookbook_category, parent, false);
        }
        if (items != null) {
            final GatherSingleSelectBean item = items.get(position);
            // The cast needs the layout's root to be a TextView.
            TextView name = (TextView) convertView;
            name.setText(item.getCategoryName());
            name.setTypeface(null, item.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares by identity, so only the tapped entry ends up checked: tapping the
                    // third of four leaves just that one true.
                    for (GatherSingleSelectBean other : items) {
                        other.setChecked(other == item);
                    }
                    // The rows are redrawn before the activity is told, so the new bold row shows
                    // whatever the callback does next.
                    notifyDataSetChanged();
                    if (gatherActivity != null) {
                        gatherActivity.onCategorySelected(item.getCategoryId());
                    }
                }
            });
            return convertView;
        }
        MainLookbookCategoryBean bean = list.get(position);
        TextView name = (TextView) convertView;
        name.setText(bean.getName());
        // Bold follows isSelect alone; this adapter never changes that flag.
        name.setTypeface(null, bean.isSelect() ? Typeface.BOLD : Typeface.NORMAL);
        return convertView;
    }
}
