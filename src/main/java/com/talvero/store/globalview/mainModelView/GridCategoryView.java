/*
 * Shows a floor's category entries in a grid of CategoryItem cells, and passes a tapped entry's
 * bean to FloorHeaderFactory.handleFloorClick. The adapter is built over the categories list, and
 * setData refreshes the grid by refilling that list in place and notifying the adapter.
 */
package com.talvero.store.globalview.mainModelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.talvero.store.R;
import com.talvero.store.adapter.item.CategoryItem;
import com.talvero.store.model.MainFloorDetailBean;
import com.talvero.store.view.NonScrollGridView;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import listadapter.BaseListAdapter;
import app.annotation.ContentView2;
import app.annotation.BindView;

/**
 *
 * 楼层 分类模块
 *
 */
@ContentView2(R.layout.model_grid_category)
public class GridCategoryView extends FrameViewGroup {

    @BindView
    NonScrollGridView mCategoryList;

    List<MainFloorDetailBean> categories = new ArrayList<>();
    BaseAdapter adapter;

    public GridCategoryView(Context context) {
        this(context, null);
    }

    public GridCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setupAdapter dereferences mCategoryList, so the bound grid must already be non-null once
        // the super constructor returns.
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new BaseListAdapter<MainFloorDetailBean>(categories, CategoryItem.class);
        mCategoryList.setAdapter((BaseListAdapter)adapter);

        mCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes categories directly, so the grid's rows line up with
                // that list.
                FloorHeaderFactory.handleFloorClick(getContext(), categories.get(position));
            }
        });
    }

    public void setData(List<MainFloorDetailBean> dataList) {
        // The list is emptied before addAll, so a null dataList throws after the grid data is
        // already gone.
        categories.clear();
        categories.addAll(dataList);
        adapter.notifyDataSetChanged();
    }
}
