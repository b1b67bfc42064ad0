/*
 * Shows the address card of the new-order screen: an empty prompt when the address is null and a
 * filled card otherwise. Two setData overloads fill the same text views, one from a billing
 * address bean and one from a shipping address bean, so the card can show either kind. Taps on
 * either state go to one listener.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.BillingAddressBean;
import com.talvero.store.model.ShippingAddressBean;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.BindView;

@app.annotation.ContentView2(R.layout.new_order_shipping_address_layout)
public class NewOrderShippingAddress extends FrameViewGroup {

    @BindView
    RelativeLayout mHasAddressLay;

    @BindView
    LinearLayout mNoAddressLay;

    @BindView
    TextView mName, mAddressDetail, mAddress, mPostCode, mCounty, mPhoneNumber;

    public NewOrderShippingAddress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setData(BillingAddressBean bean) {
        if (bean == null) {
            mNoAddressLay.setVisibility(VISIBLE);
            mHasAddressLay.setVisibility(GONE);
        } else {
            mNoAddressLay.setVisibility(GONE);
            mHasAddressLay.setVisibility(VISIBLE);
            mName.setText(bean.getBill_nameStr());
            // Appends getBill_jp_name after the name with each "|" turned into a space, so "A|B"
            // adds "A B"; a null value adds nothing.
            mName.append(bean.getBill_jp_name() == null ? "" : bean.getBill_jp_name().replace("|", " "));
            mAddressDetail.setText(bean.getBill_addressStr());
            // Joins city and province with a trailing comma, e.g. "Lyon,Rhone,"; a null part
            // prints as "null" through string concatenation.
            mAddress.setText(bean.getBill_city() + "," + bean.getBill_province() + ",");
            mCounty.setText(bean.getCountry_name());
            mPostCode.setText(bean.getPostal_code());
            mPhoneNumber.setText(bean.getPhone_number());
        }
    }

    public void setData(ShippingAddressBean bean) {
        if (bean == null) {
            mNoAddressLay.setVisibility(VISIBLE);
            mHasAddressLay.setVisibility(GONE);
        } else {
            mNoAddressLay.setVisibility(GONE);
            mHasAddressLay.setVisibility(VISIBLE);
            mName.setText(bean.getConsigneeNameStr());
            // Same rule as the billing overload: each "|" becomes a space, and null adds nothing.
            mName.append(bean.getConsigneeNameJa() == null ? "" : bean.getConsigneeNameJa().replace("|", " "));
            mAddressDetail.setText(bean.getConsigneeAddrStr());
            // Uses getMemberUrbanAreas where the billing overload uses the province, with the same
            // trailing comma.
            mAddress.setText(bean.getConsigneeCity() + "," + bean.getMemberUrbanAreas() + ",");
            mCounty.setText(bean.getCountryName());
            mPostCode.setText(bean.getConsigneePostalcode());
            mPhoneNumber.setText(bean.getConsigneePhone());
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A null listener leaves any earlier listeners in place, and the root view itself never
        // gets one.
        if (l != null) {
            mNoAddressLay.setOnClickListener(l);
            mHasAddressLay.setOnClickListener(l);
        }
    }
}
