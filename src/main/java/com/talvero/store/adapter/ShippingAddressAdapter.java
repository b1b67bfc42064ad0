/*
 * Shows shipping addresses in a list view, building each row in code as three stacked text views
 * rather than from a layout. setData swaps the whole list and refreshes, and getView reads the
 * current list by position.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.model.ShippingAddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shipping addresses to pick one from: name, street line and phone per row; the default address
 * is marked.
 */
public class ShippingAddressAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null: it starts empty and setData replaces null with an empty list, so getCount can
     * always call size.
     */
    private List<ShippingAddressBean> data = new ArrayList<>();

    public ShippingAddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list itself; changes made through it show only after the adapter is
     * notified.
     */
    public List getData() {
        return data;
    }

    public void setData(List<ShippingAddressBean> data) {
        this.data = data != null ? data : new ArrayList<ShippingAddressBean>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id doesn't follow an address when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 12 dp in pixels: at density 2.0 this gives 24 px at the sides and 12 px above and below.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // convertView is not reused; each call builds a new row.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        ShippingAddressBean address = data.get(position);
        TextView nameView = new TextView(context);
        // Only a defaultAddress value of 2 gets the check mark after the name.
        nameView.setText(address.getDefaultAddress() == 2
                ? address.getConsigneeNameWetherJp() + " ✓" : address.getConsigneeNameWetherJp());
        TextView addressView = new TextView(context);
        addressView.setText(address.getConsigneeAddrStr() + ", " + address.getConsigneeCity() + ", "
                + address.getMemberUrbanAreas() + ", " + address.getConsigneePostalcode() + ", " + address.getCountryName());
        TextView phoneView = new TextView(context);
        phoneView.setText(address.getConsigneePhone());
        row.addView(nameView);
        row.addView(addressView);
        row.addView(phoneView);
        return row;
    }
}
