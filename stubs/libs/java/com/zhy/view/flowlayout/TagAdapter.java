/*
 * Stand-in for FlowLayout (com.zhy:flowlayout-lib, served only by the closed JCenter), written
 * from its callers: the adapter of a TagFlowLayout: one view per item from getView, and the
 * positions that start selected.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Marks these positions selected (all others not). */
    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        mCheckedPosList.clear();
        mCheckedPosList.addAll(set);
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    /** Rebuilds the tags from the data. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.onChanged();
        }
    }

    /** Called when the tag at this position becomes selected. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at this position stops being selected. */
    public void unSelected(int position, View view) {
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
