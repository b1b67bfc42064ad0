/*
 * Shows the payment section of the new-order screen: rows for credit card, PayPal and other
 * methods, plus a single row for one chosen other method. setPayType fills the rows from the given
 * list and records in creditAvailable and paypalAvailable which methods exist. showDefaultPayment,
 * showPaypalPayment, showAnotherPayment and setOnlyBtBLay then switch rows and check marks, and
 * the first two read those flags. showPaypalOnly sets a mode that narrows the section to PayPal.
 * Row taps go to the listener given to setOnClickListener, and item taps in the icon lists are
 * passed on as taps on their rows.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvero.store.R;
import com.talvero.store.adapter.item.PaymentIconItem;
import com.talvero.store.model.PayMentBen;
import app.util.AppUtils;
import com.talvero.store.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import listadapter.BaseListAdapter;
import app.annotation.BindView;

@app.annotation.ContentView2(R.layout.new_order_select_payment_layout)
public class NewOrderSelectPayment extends FrameViewGroup {

    /**
     * mUseAnotherLay holds the list of all other methods, while mOnlyAnotherLay shows the single
     * one chosen.
     */
    @BindView
    RelativeLayout mUseCreditLay, mUsePaypalLay, mUseAnotherLay, mOnlyAnotherLay;

    @BindView
    ImageView mPayPalImage, mAnotherCheckImage, mCreditCheck, mPaypalCheck, mAnotherCheck, mOnlyAnotherCheck;

    @BindView
    HorizontalListView mCreditCardList, mUseAnotherList;

    @BindView
    TextView mAnotherChange, mAnotherCheckDetail, mCreditName;


    /**
     * Copy of the list last given to setPayType, refilled on each call.
     */
    List<PayMentBen> payTypes = new ArrayList<>();

    /**
     * 是否仅可以使用paypal付款
     */
    boolean paypalOnly = false;
    /**
     * Set true by setPayType when a matching entry is found and never set back to false here.
     */
    boolean creditAvailable, paypalAvailable;

    public NewOrderSelectPayment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Marks credit card and hides the single other row; in PayPal-only mode the credit and other
     * rows stay as showPaypalOnly left them.
     */
    public void showDefaultPayment() {
        setPayCheck(0);
        mAnotherChange.setVisibility(GONE);
        mOnlyAnotherLay.setVisibility(GONE);

        if (!paypalOnly) {
            mUseCreditLay.setVisibility(creditAvailable ? VISIBLE : GONE);
            mUseAnotherLay.setVisibility(VISIBLE);
        }

        mUsePaypalLay.setVisibility(paypalAvailable ? VISIBLE : GONE);
    }

    public void showAnotherPayment(String icon, String detail) {
        mOnlyAnotherLay.setVisibility(VISIBLE);
        mAnotherChange.setVisibility(VISIBLE);
        mUseCreditLay.setVisibility(GONE);
        mUsePaypalLay.setVisibility(GONE);
        mUseAnotherLay.setVisibility(GONE);
        // The placeholder shows until the icon from the given address has loaded.
        Glide.with(this).load(icon).placeholder(R.drawable.home_switch_load).into(mAnotherCheckImage);
        mAnotherCheckDetail.setText(detail);
        mAnotherCheckDetail.setVisibility(VISIBLE);
        // Marks the single other row and clears the credit and PayPal marks.
        setPayCheck(2);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // An item tap in the card icon list reaches the listener as a tap on mUseCreditLay.
        mCreditCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mUseCreditLay.performClick();
            }
        });
        mUseAnotherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mUseAnotherLay.performClick();
            }
        });
        // The item redirects above are installed even when l is null.
        if (l != null) {
            mUseCreditLay.setOnClickListener(l);
            mUsePaypalLay.setOnClickListener(l);
            mUseAnotherLay.setOnClickListener(l);
            mAnotherChange.setOnClickListener(l);
        }
    }

    /**
     * Same as showAnotherPayment but with the detail line hidden instead of filled.
     */
    public void setOnlyBtBLay(String icon) {
        mOnlyAnotherLay.setVisibility(VISIBLE);
        mAnotherChange.setVisibility(VISIBLE);
        mUseCreditLay.setVisibility(GONE);
        mUsePaypalLay.setVisibility(GONE);
        mUseAnotherLay.setVisibility(GONE);
        Glide.with(this).load(icon).placeholder(R.drawable.home_switch_load).into(mAnotherCheckImage);

        mAnotherCheckDetail.setVisibility(GONE);
        setPayCheck(2);
    }

    /**
     * 设置支付类型选中
     *
     * @param type 0 信用卡 1 paypal 2 其他支付方式
     */
    void setPayCheck(int type) {
        switch (type) {
            case 0:
                mCreditCheck.setImageResource(R.drawable.check_select_icon);
                mPaypalCheck.setImageResource(R.drawable.photo_not_selete);
                break;
            case 1:
                mCreditCheck.setImageResource(R.drawable.photo_not_selete);
                mPaypalCheck.setImageResource(R.drawable.check_select_icon);
                break;
            case 2:
                mCreditCheck.setImageResource(R.drawable.photo_not_selete);
                mPaypalCheck.setImageResource(R.drawable.photo_not_selete);
                mOnlyAnotherCheck.setImageResource(R.drawable.check_select_icon);
                // Returns early so the single other mark set just above is not cleared below.
                return;
            default:
                return;
        }

        // Reached only for 0 and 1; clears the single other row's mark.
        mOnlyAnotherCheck.setImageResource(R.drawable.photo_not_selete);
    }

    /**
     * paypalOnly is read here, so showPaypalOnly has to be called first when needed. In that mode
     * only the first "paypal" entry is used, and only paypalAvailable is recorded.
     */
    public void setPayType(List<PayMentBen> bens) {
        payTypes.clear();
        payTypes.addAll(bens);
        if (payTypes == null) return;
        if (paypalOnly) {
            for (PayMentBen ben : payTypes) {
                // The class is compared ignoring case, so "PayPal" matches too; only the first
                // match is used because of the break.
                if (ben.getPayClass().equalsIgnoreCase("paypal")) {
                    paypalAvailable = true;
                    mUseCreditLay.setVisibility(GONE);
                    mUseAnotherLay.setVisibility(GONE);
                    mOnlyAnotherLay.setVisibility(GONE);
                    mUsePaypalLay.setVisibility(VISIBLE);
                    mPaypalCheck.setVisibility(VISIBLE);
                    Glide.with(this).load(ben.getPaymentIcon()).placeholder(R.drawable.home_switch_load).into(mPayPalImage);
                    break;
                }
            }
            return;
        }

        // Entries that match neither "paypal" nor "xyk" are gathered here for the other-method
        // icon list.
        List<PayMentBen> anotherPayTypes = new ArrayList<>();

        for (PayMentBen ben : payTypes) {
            if (ben.getPayClass().equalsIgnoreCase("paypal")) {
                paypalAvailable = true;
                // Rows are shown only while the single other row is hidden, so a choice already
                // shown by showAnotherPayment or setOnlyBtBLay is kept.
                if (mOnlyAnotherLay.getVisibility() == GONE) {
                    mUsePaypalLay.setVisibility(VISIBLE);
                }
                Glide.with(this).load(ben.getPaymentIcon()).placeholder(R.drawable.home_switch_load).into(mPayPalImage);
            } else if (ben.getPayClass().equalsIgnoreCase("xyk")) {
                creditAvailable = true;
                if (mOnlyAnotherLay.getVisibility() == GONE) {
                    mUseCreditLay.setVisibility(VISIBLE);
                }
                mCreditName.setText(getContext().getString(R.string.str_use) + ben.getPaymentName());
                mCreditCardList.setAdapter(new BaseListAdapter(ben.getCards(), PaymentIconItem.class));

                // Width is 32 dp per card plus 10 dp between cards, then turned into pixels: 3
                // cards give 3*32 + 10*2 = 116 dp.
                int x = AppUtils.dp2px(getContext(), ben.getCards().size() * 32 + 10 * (ben.getCards().size() - 1));
                // The width is applied only when it is narrower than the screen; otherwise the
                // layout's own width stays.
                if (x < AppUtils.getScreenWidth(getContext())) {
                    mCreditCardList.getLayoutParams().width = x;
                }

            } else {
                anotherPayTypes.add(ben);
                if (mOnlyAnotherLay.getVisibility() == GONE) {
                    mUseAnotherLay.setVisibility(VISIBLE);
                }
            }
        }

        // With no other methods in the list, the other list keeps its earlier adapter.
        if (anotherPayTypes.size() > 0) {
            mUseAnotherList.setAdapter(new BaseListAdapter(anotherPayTypes, PaymentIconItem.class));
        }
    }
    /**
     * 仅使用paypal
     */
    public void showPaypalOnly() {
        // Leaves mOnlyAnotherLay as it is; setPayType in this mode hides it.
        paypalOnly = true;
        mUseCreditLay.setVisibility(GONE);
        mUseAnotherLay.setVisibility(GONE);
        mUsePaypalLay.setVisibility(VISIBLE);
        mPaypalCheck.setVisibility(VISIBLE);
    }

    /**
     * Same as showDefaultPayment, except that PayPal gets the check mark.
     */
    public void showPaypalPayment() {
        setPayCheck(1);
        mAnotherChange.setVisibility(GONE);
        mOnlyAnotherLay.setVisibility(GONE);

        if (!paypalOnly) {
            mUseCreditLay.setVisibility(creditAvailable ? VISIBLE : GONE);
            mUseAnotherLay.setVisibility(VISIBLE);
        }
        mUsePaypalLay.setVisibility(paypalAvailable ? VISIBLE : GONE);
    }
}
