/*
 * Presents the coupon row of the new-order screen as two alternating panels: a chooser panel,
 * shown by showCouponChooser, and a panel with the applied discount, which either
 * setCouponDiscount overload switches to. The CouponBean is only held for callers through its
 * getter and setter and does not change what is shown. setCanUseNum builds the count line on its
 * own. setOnClickListener sends taps on both panels and the close icon to one listener, so the
 * caller tells them apart by the clicked view.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.CouponBean;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.BindView;

@app.annotation.ContentView2(R.layout.new_order_select_coupon_lay)
public class NewOrderSelectCoupon extends FrameViewGroup {

    @BindView
    RelativeLayout mChoseCouponLay, mShowCouponLay;

    @BindView
    TextView mCouponDiscount, mCanUseNum;

    @BindView
    ImageView mCloseCoupon;
    /**
     * Held only for callers; nothing in this view reads it.
     */
    CouponBean couponBean;

    public NewOrderSelectCoupon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public CouponBean getCouponBean() {
        return couponBean;
    }

    public void showCouponChooser() {
        mChoseCouponLay.setVisibility(VISIBLE);
        mShowCouponLay.setVisibility(GONE);

    }

    /**
     * Builds the text as num[0] + value + num[1], so num needs at least two entries; e.g. {"Use ",
     * " coupons"} with 3 gives "Use 3 coupons", with only "3" yellow and bold.
     */
    public void setCanUseNum(String[] num, int value) {
        mCanUseNum.setText(num[0]);
        SpannableString string = new SpannableString(value + "");
        // Both spans cover just the digits of value, from 0 to their length.
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCanUseNum.append(string);
        mCanUseNum.append(num[1]);
    }

    public void setCouponBean(CouponBean couponBean) {
        this.couponBean = couponBean;
    }

    public void setCouponDiscount(int id) {
        mChoseCouponLay.setVisibility(GONE);
        mShowCouponLay.setVisibility(VISIBLE);
        mCouponDiscount.setText(getResources().getString(id));
    }

    public void setCouponDiscount(String discount) {
        mChoseCouponLay.setVisibility(GONE);
        mShowCouponLay.setVisibility(VISIBLE);
        mCouponDiscount.setText(discount);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A null listener leaves any earlier listeners in place instead of clearing them, and the
        // root view itself never gets one.
        if (l != null) {
            mChoseCouponLay.setOnClickListener(l);
            mShowCouponLay.setOnClickListener(l);
            mCloseCoupon.setOnClickListener(l);
        }
    }
}
