/*
 * Fills the head section of a return record from an RMADetailBean. The constructors inflate the
 * layout and keep its text views. bind writes every field and works out which optional rows are
 * shown: the address row, the parcel row and the return-information button. The caller decides
 * whether any product was approved and passes that in. The button's click handling is left to
 * whatever listener is set through setClickListener.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.RMADetailBean;

import app.util.AppUtils;

/**
 * Head of a return (older return detail screen): number, order, submit date, state, the address
 * to send the parcel to and the parcel entered. The "return information" button (R.id.mReturnInfo)
 * shows only once a product was approved and no parcel has been entered; its clicks go to the
 * listener set with setClickListener.
 */
public class RMASummaryView extends LinearLayout {

    private final TextView rmaNo;
    private final TextView orderCid;
    private final TextView submitTime;
    private final TextView status;
    private final TextView address;
    private final TextView logistics;
    private final TextView returnInfo;

    public RMASummaryView(Context context) {
        // Delegates to the two-argument constructor with null attributes, so both code and XML
        // creation go through the same setup.
        this(context, null);
    }

    public RMASummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is attached to this view, which is why the children can be looked up on this
        // view right after.
        LayoutInflater.from(context).inflate(R.layout.view_rma_summary, this, true);
        rmaNo = findViewById(R.id.summary_rma_no);
        orderCid = findViewById(R.id.summary_order);
        submitTime = findViewById(R.id.summary_time);
        status = findViewById(R.id.summary_status);
        address = findViewById(R.id.summary_address);
        logistics = findViewById(R.id.summary_logistics);
        returnInfo = findViewById(R.id.mReturnInfo);
    }

    /**
     * Replaces any earlier listener; only the return-information button receives it.
     */
    public void setClickListener(OnClickListener listener) {
        returnInfo.setOnClickListener(listener);
    }

    /**
     * Every field is set again on each call, so binding a second record leaves no values from the
     * first one.
     */
    public void bind(boolean hasApprovedProduct, RMADetailBean detail) {
        rmaNo.setText(detail.getRmaNo());
        // The localized order-number label is placed directly in front of the order id, with no
        // separator added here.
        orderCid.setText(getContext().getString(R.string.ME_ORDER_ORDER_NUMBER) + detail.getOrderCid());
        submitTime.setText(AppUtils.formatDate(MyApplication.getInstance(), detail.getGmtCreateTimestamp(), 3));
        // 0 pending, 1 in progress, 2 returned, anything else processed (as the current detail screen shows it)
        int state = detail.getRmaStatus();
        status.setText(state == 0 ? R.string.rma_status_0 : state == 1 ? R.string.rma_status_1
                : state == 2 ? R.string.rma_status_2 : R.string.rma_status_3);
        address.setText(detail.getAddress());
        // An empty address hides the row instead of showing a blank line.
        address.setVisibility(TextUtils.isEmpty(detail.getAddress()) ? GONE : VISIBLE);
        // A parcel counts as entered once a logistics code exists. The row then reads the carrier
        // name, a space, and the code, for example "Carrier X 123".
        boolean parcelEntered = !TextUtils.isEmpty(detail.getLogisticsCode());
        logistics.setText(parcelEntered ? detail.getLogistics() + " " + detail.getLogisticsCode() : "");
        logistics.setVisibility(parcelEntered ? VISIBLE : GONE);
        // The button shows only when a product was approved and no parcel has been entered yet.
        // Approved with a parcel, or nothing approved, hides it.
        returnInfo.setVisibility(hasApprovedProduct && !parcelEntered ? VISIBLE : GONE);
    }
}
