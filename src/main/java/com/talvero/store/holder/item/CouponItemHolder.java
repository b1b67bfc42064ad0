/*
 * Binds a coupon record to four text views of an item layout. The condition and time lines are
 * built from string resources plus the coupon's values, and every line is dimmed together
 * according to the status.
 */
package com.talvero.store.holder.item;

import android.content.Context;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.CouponBean;

import holder.BaseItemAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

/**
 * One coupon of the coupon list: name, saving, minimum amount and expiry. Coupons that cannot be
 * used (status other than 0) are dimmed.
 */
@ContentView2(R.layout.coupon_item_view)
public class CouponItemHolder extends BaseItemAdapter {
    @BindView
    TextView mCouponName;
    @BindView
    TextView mCouponDiscount;
    @BindView
    TextView mCouponCondition;
    @BindView
    TextView mCouponTime;

    @Override
    protected void onBind(Context context, Object object) {
        super.onBind(context, object);
        // The cast assumes the list hands this holder only CouponBean objects; any other type
        // throws ClassCastException.
        CouponBean coupon = (CouponBean) object;
        mCouponName.setText(coupon.getName());
        mCouponDiscount.setText(coupon.getDiscountDesc());
        mCouponCondition.setText(context.getString(R.string.coupon_rangeLumpSum) + " " + coupon.getRangeLumpSum());
        // Unlike the condition line, no space is put between the label and the value here.
        mCouponTime.setText(context.getString(R.string.coupon_rangetime) + coupon.getRangeTime());
        float alpha = coupon.getStatus() == 0 ? 1f : 0.5f;
        mCouponName.setAlpha(alpha);
        mCouponDiscount.setAlpha(alpha);
        mCouponCondition.setAlpha(alpha);
        mCouponTime.setAlpha(alpha);
    }
}
