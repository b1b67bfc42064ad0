/*
 * A bottom bar for the shopping bag that holds a select-all checkbox, a total-price label and
 * action buttons (select all, move to wishlist, delete, PayPal, checkout). The host calls setClick
 * once to route every button, and the checkbox, to one click listener. setEditShow switches the
 * bar between edit and normal height and slides the checkbox row. setAllSelect updates the
 * checkbox from code without echoing back into that listener.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.BindView;
import app.annotation.ContentView2;

import com.talvero.store.R;
import app.util.AppUtils;

import animation.ViewAnimator;
import animation.ViewOffsets;

@ContentView2(R.layout.view_shopping_bag_bottom)
public class ShoppingBagBottomView extends FrameViewGroup implements CompoundButton.OnCheckedChangeListener {
    @BindView
    CheckBox mCheckAll;
    @BindView
    LinearLayout mCheckLay;
    @BindView
    TextView mTotalNumPrice;
    @BindView
    LinearLayout mSelectAll;
    @BindView
    LinearLayout mMoveWish;
    @BindView
    LinearLayout mDelete;
    @BindView
    LinearLayout mPayPalCheck;
    @BindView
    Button mCheckOut;
    @BindView
    RelativeLayout mEditLay;

    /**
     * Reads the live checkbox state, so it reflects both user taps and setAllSelect calls.
     */
    public boolean getmCheckAll() {
        return mCheckAll.isChecked();
    }

    public ShoppingBagBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Relays a user toggle of mCheckAll as a click on mSelectAll, so the listener given to
     * setClick handles it. The new state is carried in mSelectAll's tag.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mSelectAll.setTag(isChecked);
        mSelectAll.performClick();
    }

    /**
     * Detaching the listener first keeps a change made in code from reaching onCheckedChanged.
     * Otherwise it would fire performClick and echo back into the host's click handling. The
     * listener is always reattached, so this assumes setClick was already called.
     */
    public void setAllSelect(boolean b) {
        mCheckAll.setOnCheckedChangeListener(null);
        mCheckAll.setChecked(b);
        mCheckAll.setOnCheckedChangeListener(this);
    }

    /**
     * One listener serves all five buttons and must tell them apart by the clicked view. The
     * checkbox is only wired here, so toggles do nothing before this call.
     */
    public void setClick(OnClickListener onClickListener) {
        mSelectAll.setOnClickListener(onClickListener);
        mMoveWish.setOnClickListener(onClickListener);
        mDelete.setOnClickListener(onClickListener);
        mPayPalCheck.setOnClickListener(onClickListener);
        mCheckOut.setOnClickListener(onClickListener);
        mCheckAll.setOnCheckedChangeListener(this);
    }


    /**
     * Edit mode shrinks the bar to 48dp and slides mCheckLay down by its own height. Normal mode
     * restores 88dp and slides it back to 0. Any running animation is cancelled first so a new
     * 200ms animation does not compete with one still in flight.
     */
    public void setEditShow(boolean isShow) {
        if (isShow) {
            float y = ViewOffsets.getTranslationY(mCheckLay);
            int offsetHeight = mCheckLay.getHeight();
            if (y != -offsetHeight) {
                ViewAnimator.animate(mCheckLay).cancel();
                ViewAnimator.animate(mCheckLay).translationY(offsetHeight).setDuration(200).start();
            }
            getLayoutParams().height = AppUtils.dp2px(getContext(), 48);
        } else {
            getLayoutParams().height = AppUtils.dp2px(getContext(), 88);
            if (ViewOffsets.getTranslationY(mCheckLay) != 0) {
                ViewAnimator.animate(mCheckLay).cancel();
                ViewAnimator.animate(mCheckLay).translationY(0f).setDuration(200).start();
            }
        }
    }

    /**
     * Null or empty text is ignored, so the label keeps whatever it showed before.
     */
    public void setTotalShow(String totalShow) {
        if (!TextUtils.isEmpty(totalShow)) {
            outputTotalPrice(totalShow);
        }
    }

    /**
     * Colours yellow and bolds everything after the last colon. For "Total: $12.00" that is "
     * $12.00". With no colon, lastIndexOf gives -1, the start becomes 0, and the whole string is
     * styled.
     */
    private void outputTotalPrice(String totalShow) {
        SpannableString spannableString = new SpannableString(totalShow);
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_yellow)), totalShow.lastIndexOf(":") + 1, totalShow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), totalShow.lastIndexOf(":") + 1, totalShow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTotalNumPrice.setText(spannableString);

    }
}
