/*
 * Lists size properties as title and value rows. Each value is shown as the value text, a space
 * and a unit; weight rows use kg or lb depending on isUnitCM, and other rows use the bean's own
 * unit.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.WhatsMySizeBean;

import java.util.List;

public class WhatsMySizeAdapter extends BaseAdapter {

    Context context;


    public WhatsMySizeAdapter(List<WhatsMySizeBean> items, Context context) {
        this.context = context;
        this.items = items;
    }

    /**
     * May be null, and getCount then returns 0, so no rows are drawn.
     */
    List<WhatsMySizeBean> items;

    @Override
    public WhatsMySizeBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {

        if (items == null)
            return 0;

        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SizeInfoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.whats_mysize_editinfo_cell, null);
            holder = new SizeInfoViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.valueView = (TextView) convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        } else {
            holder = (SizeInfoViewHolder) convertView.getTag();
        }
        String unit = "";
        WhatsMySizeBean bean = getItem(position);

        holder.titleView.setText(bean.getPropertyName());
        // A null value shows as an empty string, which keeps the word null out of the row.
        String value = bean.getValue() == null ? "" : bean.getValue();
        // A null or empty unit shows as an empty string.
        unit = bean.getUnit() == null || bean.getUnit().isEmpty() ? "" : bean.getUnit();

        // Weight rows ignore the bean's unit: a value of "60" shows as "60 kg" when isUnitCM is
        // true and as "60 lb" when it is false.
        if (bean.isWeight())
            unit = bean.isUnitCM() ? "kg" : "lb";

        // The space is always added, so an empty unit leaves a trailing space, as in "170 ".
        String formate = value + " " + unit;
        holder.valueView.setText(formate);

        return convertView;
    }

    class SizeInfoViewHolder {
        TextView titleView;
        TextView valueView;
    }
}
