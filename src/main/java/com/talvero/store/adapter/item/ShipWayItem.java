/*
 * Binds one shipping-method bean to its row: the name, a delivery-time text built from the minimum
 * and maximum days, and either the free-shipping text or the formatted total.
 */
package com.talvero.store.adapter.item;

import android.content.Context;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.FreightCountBean;

import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

/**
 * One shipping method of the older checkout: name, delivery days and price (free when the total is
 * 0).
 */
@ContentView2(R.layout.ship_way_item_view)
public class ShipWayItem extends BaseItemAdapter {
    @BindView
    TextView mShipWayName;
    @BindView
    TextView mShipWayTime;
    @BindView
    TextView mShipWayPrice;

    @Override
    protected void onBind(Context context, Object object) {
        super.onBind(context, object);
        FreightCountBean freight = (FreightCountBean) object;
        mShipWayName.setText(freight.getName());
        // The two bounds are joined into one argument of the string resource, so 7 and 15 become
        // "7-15" inside that text.
        mShipWayTime.setText(context.getString(R.string.KEYNAME_1573611354c1, freight.getMin_postTime() + "-" + freight.getMax_postTime()));
        // Only a total of exactly 0 reads as free; any other amount is formatted in the current
        // currency without conversion.
        mShipWayPrice.setText(freight.getPriceTotal() == 0 ? context.getString(R.string.free_shipping)
                : MyApplication.getInstance().formatPrice(freight.getPriceTotal()));
    }
}
