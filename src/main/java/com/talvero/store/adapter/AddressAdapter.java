/*
 * Backs a StickyListHeadersListView from one mixed list, where each item's class decides both its
 * row text and its header group. getHeaderId groups by class, so the caller must keep all shipping
 * items before all billing items for each header to appear once. Every getView rebuilds the row in
 * code. Edit and delete taps pass the item itself to the listener the screen has set.
 */
package com.talvero.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.adapter.callback.AddressActionListener;
import com.talvero.store.model.BillingAddressBean;
import com.talvero.store.model.ShippingAddressBean;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Address book rows: shipping addresses first, then billing addresses, each kind under its own
 * sticky header. In edit mode every row shows an edit and a delete action; billing addresses
 * cannot be deleted from here.
 */
public class AddressAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Raw list of ShippingAddressBean and BillingAddressBean; anything that is not shipping is
     * cast to billing.
     */
    private final List datas;
    private final Context context;
    /**
     * Read only in getView; setEditMode does not refresh the list, so rows change only when the
     * caller notifies or the list redraws.
     */
    private boolean editMode = false;
    /**
     * May be null, and action taps are then ignored.
     */
    private AddressActionListener listener;

    public AddressAdapter(List datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setOnAddressActionListener(AddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are added or removed.
        return position;
    }

    /**
     * Turns dp into px with the screen density and truncates: 8 dp at density 2.75 gives 22.
     */
    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused; every call builds a fresh row and its children.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(12), dp(8), dp(12), dp(8));
        TextView nameView = new TextView(context);
        TextView addressView = new TextView(context);
        TextView phoneView = new TextView(context);
        // Final so the click listeners below report this exact object.
        final Object item = datas.get(position);
        if (item instanceof ShippingAddressBean) {
            ShippingAddressBean address = (ShippingAddressBean) item;
            nameView.setText(address.getConsigneeNameWetherJp());
            // Joined with commas in a fixed order; Java string concatenation writes any null part
            // as the text null.
            addressView.setText(address.getConsigneeAddrStr() + ", " + address.getConsigneeCity() + ", "
                    + address.getMemberUrbanAreas() + ", " + address.getConsigneePostalcode() + ", " + address.getCountryName());
            phoneView.setText(address.getConsigneePhone());
        } else {
            // Every non-shipping item is cast here, so an object of any other type throws
            // ClassCastException.
            BillingAddressBean address = (BillingAddressBean) item;
            nameView.setText(address.getBillNameWetherJp());
            addressView.setText(address.getBill_addressStr() + ", " + address.getBill_city() + ", "
                    + address.getBill_province() + ", " + address.getPostal_code() + ", " + address.getCountry_name());
            phoneView.setText(address.getPhone_number());
        }
        row.addView(nameView);
        row.addView(addressView);
        row.addView(phoneView);
        if (editMode) {
            LinearLayout actions = new LinearLayout(context);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            TextView editView = new TextView(context);
            editView.setText(R.string.SHOPPING_BUTTON_EDIT);
            editView.setPadding(0, dp(6), dp(24), dp(6));
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Action code 0 means edit and 1 means delete; the listener receives the
                        // item, not the position.
                        listener.onAddressAction(0, item);
                    }
                }
            });
            actions.addView(editView);
            // Only shipping rows get a delete action.
            if (item instanceof ShippingAddressBean) {
                TextView deleteView = new TextView(context);
                deleteView.setText(R.string.Delete);
                deleteView.setPadding(0, dp(6), dp(24), dp(6));
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddressAction(1, item);
                        }
                    }
                });
                actions.addView(deleteView);
            }
            row.addView(actions);
        }
        return row;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A TextView from convertView is reused; anything else is replaced by a new one.
        TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        header.setPadding(dp(12), dp(6), dp(12), dp(6));
        header.setBackgroundColor(0xFFF5F5F5);
        // The title depends only on getHeaderId, which checks the item's class.
        header.setText(getHeaderId(position) == 0 ? R.string.ADDRESS_SHIPPING_ADDRESS : R.string.ADDRESS_BILlING_ADDRESS);
        return header;
    }

    /**
     * 0 for shipping rows, 1 for billing rows.
     */
    @Override
    public long getHeaderId(int position) {
        // Depends only on the item's class, so every shipping row shares header 0 and every
        // billing row shares header 1.
        return datas.get(position) instanceof ShippingAddressBean ? 0 : 1;
    }
}
