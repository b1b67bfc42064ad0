/*
 * A drop-down list of sort choices loaded from string resources, which can be swapped for order or
 * support-case filter choices. The selected position is kept in a map under "isSelect" that the
 * row holder receives through the adapter. A row click or setSlect updates that position,
 * refreshes the list and reports the position and title to the ItemSelectListener.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.talvero.store.R;
import com.talvero.store.adapter.newholder.ProductListTopHolder;
import com.talvero.store.view.NonScrollListView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;

import listadapter.BaseListAdapter;

import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.view_product_list_top_down)
public class ProductListTopDownView extends FrameViewGroup {
    /**
     * Changeable copy of the choices actually shown; lists from Arrays.asList have a fixed size,
     * so adds and removes happen here.
     */
    private final List displayItems=new ArrayList();
    @BindView
    View mTop;
    @BindView
    NonScrollListView mDataList;

    /**
     * Holds the selected position under the key "isSelect" and is shared with the row holder
     * through the adapter.
     */
    private final Map selectionState=new HashMap();
    /**
     * Full resource array most recently loaded; setHasSale takes its last entry from here.
     */
    private List sortItems;
    BaseAdapter adapter;
    public ProductListTopDownView(Context context) {
        super(context, null);
        initSortItems();
    }

    private void initSortItems() {
        selectionState.put("isSelect",0);

        sortItems = Arrays.asList(getResources().getStringArray(R.array.SortSelect));
        displayItems.clear();
        displayItems.addAll(sortItems);
        // The last sort choice is held back and only shown through setHasSale.
        displayItems.remove(displayItems.size() -1);

        adapter = new BaseListAdapter<>(displayItems,ProductListTopHolder.class,selectionState);
        mDataList.setAdapter(adapter);
        mDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectionState.put("isSelect",position);
                adapter.notifyDataSetChanged();
                if(listener!=null) {
                    listener.onItemSelected(position,(String)displayItems.get(position));
                }
            }
        });
    }

    public void hideTopView() {
        mTop.setVisibility(GONE);
    }

    public void useOrderFilterItems() {
        sortItems = Arrays.asList(getResources().getStringArray(R.array.myOrderFilter));
        displayItems.clear();
        displayItems.addAll(sortItems);
        adapter.notifyDataSetChanged();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTop.getLayoutParams();
        params.topMargin = 0;
    }

    /**
     * Shows the case filter of the support history instead: all, about an order, general
     * questions.
     */
    public void useCaseFilterItems() {
        sortItems = Arrays.asList(getResources().getStringArray(R.array.supportCaseFilter));
        displayItems.clear();
        displayItems.addAll(sortItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * With sale on, the last entry of sortItems is added when fewer than six items are shown; with
     * sale off, a sixth item at index 5 is removed. When the sort array holds six entries, five
     * show by default and this toggles the sixth.
     */
    public void setHasSale(boolean visibility) {
        if (visibility) {
            if (displayItems.size() < 6) {
                displayItems.add(sortItems.get(sortItems.size() - 1));
                adapter.notifyDataSetChanged();
            }
        }else if(displayItems.size() ==6){
            displayItems.remove(5);
            adapter.notifyDataSetChanged();
        }
    }
    ItemSelectListener listener;

    public void setListTopDownCallBack(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setSlect(int position) {
        // Positions outside the shown list are ignored; a valid one behaves like a click,
        // including the listener call.
        if(position<displayItems.size() && position>=0) {
            selectionState.put("isSelect", position);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onItemSelected(position, (String) displayItems.get(position));
            }
        }
    }

    public interface ItemSelectListener{
        void onItemSelected(int position,String title);
    }

    public ProductListTopDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopMagin(int margin) {
        // The margin is given in dp and converted to pixels; mTop must already have LinearLayout
        // params for the cast below.
        int paddingLeftSize = AppUtils.dpToPx(getContext(), margin);
        ((LinearLayout.LayoutParams)mTop.getLayoutParams()).topMargin= paddingLeftSize;
    }
}
