/*
 * Shows country names as plain TextViews in a list view, one row per AllCountiesBean in the held
 * list. setItems swaps the whole list and redraws. getItems returns that same list, so a caller
 * can read the bean under a clicked row.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvero.store.model.AllCountiesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain list of country names, replaced as a whole by setItems (the full list or a search
 * result).
 */
public class CountryListAdapter extends BaseAdapter {

    private final Context context;
    private List<AllCountiesBean> items = new ArrayList<>();

    public CountryListAdapter(Context context) {
        this.context = context;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List<AllCountiesBean> items) {
        // A null list becomes an empty one, so getCount and getView never read a null list.
        this.items = items != null ? items : new ArrayList<AllCountiesBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused TextView is refilled; any other or missing view is replaced by a new TextView.
        TextView nameView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The padding is 12dp truncated to whole pixels (density 1.5 gives 18px) and is set again
        // on every bind.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        nameView.setPadding(padding, padding, padding, padding);
        nameView.setText(items.get(position).getName());
        return nameView;
    }
}
