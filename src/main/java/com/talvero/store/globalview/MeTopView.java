/*
 * Drives the header of the member page: a name area sized from the screen width, a membership tier
 * label and icon, and badges on the order-status and coupon icons. initLayout creates one badge
 * per icon and stores it as that icon's tag; setOrderNum and updateLoginState read the tags back
 * and cast them to BadgeCounter, so the constructor must have run before either is called.
 * updateLoginState hides all five badges and toggles the sign-in button, name and membership rows
 * from the app's login state, while setLevel and setName fill in the member's details.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.CountMapBean;
import app.util.AppUtils;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.ContentView2;
import app.annotation.BindView;
import widget.badge.view.BadgeCounter;

@ContentView2(R.layout.me_top_layout)
public class MeTopView extends FrameViewGroup {

    @BindView
    ImageView mMemberImage;
    @BindView
    RelativeLayout mNameLay;
    @BindView
    Button mSignRegister;
    @BindView
    TextView mName;
    @BindView
    LinearLayout mMembershipLay;
    @BindView
    TextView mMemberName;
    @BindView
    ImageView mPaymentImage;
    @BindView
    ImageView mProcessImage;
    @BindView
    ImageView mTransitImage;
    @BindView
    ImageView mReviewImage;
    @BindView
    ImageView mCouponImage;

    public MeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Sets the name area's height to 40% of the screen width, for example 432 pixels on a
     * 1080-pixel screen, and hides the name until setName is called.
     */
    private void initLayout(){
        ViewGroup.LayoutParams layoutParams = mNameLay.getLayoutParams();
        layoutParams.height = (int) (AppUtils.getScreenWidth(getContext()) * 0.4);
        mName.setVisibility(View.INVISIBLE);
        mPaymentImage.setTag(AppUtils.createBadgeTag(mPaymentImage, getContext()));
        mProcessImage.setTag(AppUtils.createBadgeTag(mProcessImage, getContext()));
        mTransitImage.setTag(AppUtils.createBadgeTag(mTransitImage, getContext()));
        mReviewImage.setTag(AppUtils.createBadgeTag(mReviewImage, getContext()));
        mCouponImage.setTag(AppUtils.createBadgeTag(mCouponImage, getContext()));
    }

    /**
     * Returns the tier name currently displayed, which is whatever setLevel last wrote, not a
     * number.
     */
    public String getLevel(){
        return mMemberName.getText().toString();
    }

    public ImageView getmCouponImage(){
        return mCouponImage;
    }

    public void resetBadges(){
    }

    /**
     * Levels 0 to 4 pick the tier text and icon in rising order; any other value shows the
     * membership row but leaves the text and icon unchanged.
     */
    public void setLevel(int level){
        mMembershipLay.setVisibility(VISIBLE);
        Resources resources;
        switch (level){
            case 0:
                mMemberName.setText(getResources().getString(R.string.mebers_regular_txt));
                resources = getResources();
                mMemberImage.setImageDrawable(resources.getDrawable(R.drawable.mebers_regular_icon));
                break;
            case 1:
                mMemberName.setText(getResources().getString(R.string.mebers_silver_txt));
                resources = getResources();
                mMemberImage.setImageDrawable(resources.getDrawable(R.drawable.mebers_silver_icon));
                break;
            case 2:
                mMemberName.setText(getResources().getString(R.string.mebers_gold_txt));
                resources = getResources();
                mMemberImage.setImageDrawable(resources.getDrawable(R.drawable.mebers_gold_icon));
                break;
            case 3:
                mMemberName.setText(getResources().getString(R.string.mebers_platinum_txt));
                resources = getResources();
                mMemberImage.setImageDrawable(resources.getDrawable(R.drawable.mebers_platinum_icon));
                break;
            case 4:
                mMemberName.setText(getResources().getString(R.string.mebers_diamond_txt));
                resources = getResources();
                mMemberImage.setImageDrawable(resources.getDrawable(R.drawable.mebers_diamond_icon));
                break;
        }
    }

    public void setName(String userName){
        mName.setVisibility(VISIBLE);
        mName.setText(userName);
    }

    /**
     * Shows each order-status count on its badge, or hides the badge when the count is 0; the
     * coupon badge is not touched here.
     */
    public void setOrderNum(CountMapBean order){
        BadgeCounter paymentBadge = (BadgeCounter) mPaymentImage.getTag();
        BadgeCounter processBadge = (BadgeCounter) mProcessImage.getTag();
        BadgeCounter transitBadge = (BadgeCounter) mTransitImage.getTag();
        BadgeCounter reviewBadge = (BadgeCounter) mReviewImage.getTag();
        int payment = order.getWaitPayCount();
        if (payment != 0) {
            paymentBadge.setCount(payment);
        } else {
            paymentBadge.hide(false);
        }
        int process = order.getWaitShipCount();
        if (process != 0) {
            processBadge.setCount(process);
        } else {
            processBadge.hide(false);
        }
        int transit = order.getWaitReceiptCount();
        if (transit != 0) {
            transitBadge.setCount(transit);
        } else {
            transitBadge.hide(false);
        }
        int review = order.getWaitReviewCount();
        if (review != 0) {
            reviewBadge.setCount(review);
        } else {
            reviewBadge.hide(false);
        }
    }

    /**
     * Hides all five badges first, so counts must be set again through setOrderNum after a login
     * change.
     */
    public void updateLoginState(){
        BadgeCounter paymentBadge = (BadgeCounter) mPaymentImage.getTag();
        BadgeCounter processBadge = (BadgeCounter) mProcessImage.getTag();
        BadgeCounter transitBadge = (BadgeCounter) mTransitImage.getTag();
        BadgeCounter reviewBadge = (BadgeCounter) mReviewImage.getTag();
        BadgeCounter couponBadge = (BadgeCounter) mCouponImage.getTag();
        paymentBadge.hide(false);
        processBadge.hide(false);
        transitBadge.hide(false);
        reviewBadge.hide(false);
        couponBadge.hide(false);
        if (MyApplication.getInstance().isLogin()) {
            mMembershipLay.setVisibility(VISIBLE);
            mSignRegister.setVisibility(View.GONE);
            mName.setVisibility(VISIBLE);
        } else {
            mSignRegister.setVisibility(VISIBLE);
            mMembershipLay.setVisibility(View.GONE);
            mName.setVisibility(View.GONE);
        }
    }
}
