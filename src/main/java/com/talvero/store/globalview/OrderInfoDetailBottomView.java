/*
 * Fills the lower part of an order detail screen from an OrderInfoBean: consignee and address,
 * shipping, handling and total day ranges, a payment method label, the latest estimated ship date,
 * an optional event date and optional remarks. setData does all the work in one pass and sets both
 * the shown and hidden state of each optional row, so a later call with another order leaves no
 * row from the previous one.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.OrderBean;
import com.talvero.store.model.OrderInfoBean;

import app.util.AppUtils;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;

import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.order_info_detail_bottom_view)
public class OrderInfoDetailBottomView extends FrameViewGroup {
    @BindView
    TextView mShippingName;
    @BindView
    TextView mShippingAddressDetail;
    @BindView
    TextView mShippingInfo;
    @BindView
    TextView mShippingTime;
    @BindView
    TextView mHandlingTime;
    @BindView
    TextView mTotalTime;
    @BindView
    TextView mPayment;
    @BindView
    TextView mPayTime;
    @BindView
    LinearLayout shippingDateLay;

    @BindView
    TextView tv_event_time;
    @BindView
    TextView tv_event_time_text;
    @BindView
    LinearLayout layout_event_time;

    @BindView
    LinearLayout remarkLay;
    @BindView
    TextView remarkTip;
    @BindView
    TextView remarkTxt;

    public OrderInfoDetailBottomView(Context context) {
        super(context);
    }

    public OrderInfoDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(OrderInfoBean data) {
        OrderBean order = data.getOrder();
        String name = order.getConsigneeNameWetherJp() + ", " + order.getConsigneePhone();
        mShippingName.setText(name);
        String addr = order.getConsigneeAddrStr();
        // Each address part is added after ", " only when it is not null; an empty string would
        // still add the separator.
        if (order.getConsigneeCity() != null) {
            addr = addr + ", " + order.getConsigneeCity();
        }
        if (order.getConsigneeUrbanAreas() != null) {
            addr = addr + ", " + order.getConsigneeUrbanAreas();
        }
        if (order.getConsigneePostalcode() != null) {
            addr = addr + ", " + order.getConsigneePostalcode();
        }
        if (order.getCountryName() != null) {
            addr = addr + ", " + order.getCountryName();
        }
        mShippingAddressDetail.setText(addr);
        mShippingInfo.setText(data.getOrder().getLogistics());

        String days = getResources().getString(R.string.product_parpared_time_days);
        String shippingTime = order.getMinExpressTime() + "-" + order.getExpressTime() + " " + days;
        mShippingTime.setText(shippingTime);
        // A single handling figure is shown when the minimum is 0 or equals the maximum; otherwise
        // a "min-max" range is shown.
        if (order.getMinViewStock() == 0 || order.getMinViewStock() == order.getViewStock()) {
            String handlingTime = order.getViewStock() + " " + days;
            mHandlingTime.setText(handlingTime);
        } else {
            String handlingTime = order.getMinViewStock() + "-" + order.getViewStock() + " " + days;
            mHandlingTime.setText(handlingTime);
        }
        // The total adds the lower and upper bounds separately: shipping of 3-7 days and handling
        // of 2-5 days give "5-12".
        int min = order.getMinExpressTime() + order.getMinViewStock();
        int max = order.getExpressTime() + order.getViewStock();
        mTotalTime.setText(min + "-" + max + " " + days);

        // xlmk-西联 paypal-Paypal,xyk-信用卡,xykfq-巴西分期，yhhk-银行汇款
        String payClass = data.getOrder().getPayClass();
        // Codes are compared ignoring case; "yck" is split further by card type, any unknown code
        // is shown as received, and "openbanking" shares the label used for "yhhk".
        if (payClass.equalsIgnoreCase("xlmk")) {
            mPayment.setText(getResources().getString(R.string.ORDER_PAYMENT_3_WESTERN_UNION));
        } else if (payClass.equalsIgnoreCase("paypal")) {
            mPayment.setText(getResources().getString(R.string.ORDER_PAYMENT_2_PAYPAL));
        } else if (payClass.equalsIgnoreCase("xyk")) {
            mPayment.setText(getResources().getString(R.string.ORDER_PAYMENT_1_CARD));
        } else if (payClass.equalsIgnoreCase("yhhk")) {
            mPayment.setText(getResources().getString(R.string.ORDER_PAYMENT_4_B_2_B));
        } else if (payClass.equalsIgnoreCase("yck")) {
            //poli和boleto通道
            if (data.getOrder().getCardType().equalsIgnoreCase("poli")) {
                mPayment.setText(getResources().getString(R.string.Pay_Poli_Name));
            } else if (data.getOrder().getCardType().equalsIgnoreCase("boleto")) {
                mPayment.setText(getResources().getString(R.string.boleto_pay_str));
            } else if (data.getOrder().getCardType().equalsIgnoreCase("KONBINI")) {
                mPayment.setText("Konbini");
            } else {
                mPayment.setText("yck");
            }
        } else if (payClass.equalsIgnoreCase("xykfq")) {
            mPayment.setText(getResources().getString(R.string.Pay_Brazil_Name));
        } else if (payClass.equalsIgnoreCase("boleto")) {
            mPayment.setText(getResources().getString(R.string.boleto_pay_str));
        } else if (payClass.equalsIgnoreCase("androidpay") || payClass.equalsIgnoreCase("android")) {
            mPayment.setText(getResources().getString(R.string.android_pay_str));
        } else if (payClass.equalsIgnoreCase("klarna")) {
            mPayment.setText("Klarna");
        } else if (payClass.equalsIgnoreCase("afterpay")) {
            mPayment.setText("Afterpay");
        } else if (payClass.equalsIgnoreCase("google")) {
            mPayment.setText("Google Pay");
        } else if (payClass.equalsIgnoreCase("openbanking")) {
            mPayment.setText(getResources().getString(R.string.ORDER_PAYMENT_4_B_2_B));
        } else {
            mPayment.setText(payClass);
        }


        // The estimate is split on "-": the second part is used when it exists and is neither
        // empty nor "0", otherwise the first; "100-200" gives 200 and "100-0" gives 100. Text that
        // is not a number makes Long.valueOf throw.
        String estTimeStr = order.getEstimateShipTime();
        String[] estTimeStrs = estTimeStr.split("-");
        long ts;
        if (estTimeStrs.length > 1 && !TextUtils.isEmpty(estTimeStrs[1]) && !estTimeStrs[1].equals("0")) {
            ts = Long.valueOf(estTimeStrs[1]);
        } else {
            ts = Long.valueOf(estTimeStrs[0]);
        }
        // For Japanese the date comes before the "at latest" text; for other languages it comes
        // after.
        if (MyApplication.getInstance().getLanguage2().getShortName().equals("ja")) {
            mPayTime.setText(AppUtils.formatDate(MyApplication.getInstance(), ts, 2) + " " + getContext().getString(R.string.AT_LATEST));
        } else {
            mPayTime.setText(getContext().getString(R.string.AT_LATEST) + " " + AppUtils.formatDate(MyApplication.getInstance(), ts, 2));
        }

        // The estimated ship date row appears only when the order has no shipping time yet (0 or
        // less) and its show flag is 1.
        if (data.getOrder().getShippingTime() > 0) {
            shippingDateLay.setVisibility(GONE);
        } else if (data.getOrder().getIsShowEstimateShipTime() == 1) {
            shippingDateLay.setVisibility(VISIBLE);
        } else {
            shippingDateLay.setVisibility(GONE);
        }

        tv_event_time_text.setText(getResources().getString(R.string.KEYNAME_1638859084c1) + ":");
        // The event row is hidden when the date is null or empty.
        if (order.getEventDate() != null && order.getEventDate().length() > 0) {
            layout_event_time.setVisibility(VISIBLE);
            tv_event_time.setText(order.getEventDate());
        } else {
            layout_event_time.setVisibility(GONE);
        }

        if (order.getRemarks() != null && !order.getRemarks().isEmpty()) {
            remarkLay.setVisibility(VISIBLE);
            // The label is looked up under "member_Remarks", with "Remarks" as the fallback text.
            remarkTip.setText(LangStore.INSTANCE.lookup("member_Remarks", "Remarks"));
            remarkTxt.setText(order.getRemarks());
        } else
            remarkLay.setVisibility(GONE);
    }
}
