package com.talvero.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvero.store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史 adapter (older search screen): one row per past keyword, newest first as added.
 */
public class RecentSearchAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> dataList = new ArrayList<>();

    public RecentSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, not a copy, and changes made through it show only after the adapter
     * is notified.
     */
    public List<String> getDataList() {
        return dataList;
    }

    public void addData(String keyword) {
        // Appends at the end with no duplicate check, so the same keyword added twice gives two
        // rows.
        dataList.add(keyword);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public String getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is rebound by looking up the text view again each time, because no
            // holder is kept.
            convertView = LayoutInflater.from(context).inflate(R.layout.recent_search_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.mRecentKeyword)).setText(getItem(position));
        return convertView;
    }
}
