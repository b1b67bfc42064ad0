/*
 * Keeps the item list behind a ListView adapter; subclasses only supply getView, and the list is
 * swapped through setItems or setData, which notify the view.
 */
package com.talvero.store.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items; subclasses write getView with the inherited context and
 * inflater.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 before any setItems call.
     */
    private List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    public void setItems(List<T> items) {
        // The given list is kept by reference; null turns into a fresh empty list.
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        setItems(data);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range throw, as List.get does.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }
}
