/*
 * Bottom sheet for choosing coupons at checkout. A horizontal list shows the chosen coupons, a
 * vertical list shows the available ones, and a text field takes a coupon code. The dialog keeps
 * no selection of its own: each tap is only reported to the CouponSelectListener, and the lists
 * change only when setCoupons is called again. setCoupons marks the available coupons whose libkey
 * matches a chosen one and keeps in the top list only the chosen coupons absent from the available
 * list.
 */
package com.talvero.store.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvero.store.R;
import com.talvero.store.base.BaseEmptyAdapter;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.orderModel.PlaceOrderCouponBean;

import app.util.ActivityHelper;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlaceOrderCouponDialog extends Dialog {
    private Context context;

    private RecyclerView selectedList;
    private ImageView closeButton;
    private AppCompatEditText codeInput;
    private TextView applyButton;

    private SelectedCouponAdapter selectedAdapter;
    private RecyclerView couponList;
    private CouponAdapter couponAdapter;
    /**
     * Receives select, unselect and code events. It may be null, in which case taps do nothing.
     */
    private CouponSelectListener listener;

    public PlaceOrderCouponDialog(Context context) {
        super(context, R.style.BottomViewTheme_Defalut);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_place_order_coupon, null);
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed at two thirds of the screen height, truncated: a 2400 px screen gives 1608 px.
        lp.height = (int) (AppUtils.getScreenHeight(context) * 0.67);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(view);

        closeButton = (ImageView) view.findViewById(R.id.mClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        codeInput = view.findViewById(R.id.mInputCode);
        applyButton = view.findViewById(R.id.mApply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is ignored; the raw, untrimmed text goes to the listener, so
                // a field holding only spaces is still sent.
                if (!TextUtils.isEmpty(codeInput.getText().toString())) {
                    if (listener != null) {
                        listener.onCodeSubmitted(codeInput.getText().toString());
                    }
                }
            }
        });

        selectedList = (RecyclerView) view.findViewById(R.id.mChoseList);
        selectedList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Both adapters start with null data and no empty view; rows arrive only through
        // setCoupons.
        selectedAdapter = new SelectedCouponAdapter(context, null);
        selectedAdapter.setEmptyViewEnabled(false);
        selectedList.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a coupon in the chosen list always asks to unselect that coupon.
                PlaceOrderCouponBean bean = (PlaceOrderCouponBean) selectedAdapter.getItem(position);
                if (listener != null) {
                    listener.onCouponUnselected(bean);
                }
            }
        });


        couponList = (RecyclerView) view.findViewById(R.id.mCouponList);
        couponList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        couponAdapter = new CouponAdapter(context, null);
        couponAdapter.setEmptyViewEnabled(false);
        couponList.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlaceOrderCouponBean bean = (PlaceOrderCouponBean) couponAdapter.getItem(position);
                // A selected coupon toggles off on tap. An unselected one is offered for selection
                // only when its status is 0 or 10, so taps on coupons with other statuses, drawn
                // at half opacity, are ignored.
                if (bean.isSelect()) {
                    if (listener != null) {
                        listener.onCouponUnselected(bean);
                    }
                } else {
                    if (listener != null && (bean.getStatus() == 0 || bean.getStatus() == 10)) {
                        listener.onCouponSelected(bean);
                    }
                }
            }
        });

    }

    @Override
    public void dismiss() {
        // The keyboard for the code field is hidden after the dialog itself has been dismissed.
        super.dismiss();

        ActivityHelper.hideSoftInput(codeInput);
    }

    public void setListener(CouponSelectListener listener) {
        this.listener = listener;
    }

    /**
     * coupons must not be null: its items are changed in place through setSelect, and the list
     * itself goes to couponAdapter. Matching between the lists is by libkey equality.
     */
    public void setCoupons(List<PlaceOrderCouponBean> coupons, List<PlaceOrderCouponBean> choseCoupons) {
        List<PlaceOrderCouponBean> choseList = new ArrayList<>();

        // With no chosen coupons the top list stays empty and nothing is marked. Flags are only
        // ever set to true here, so earlier select flags on coupons stay as they were.
        if (choseCoupons != null && choseCoupons.size() > 0) {
            choseList.addAll(choseCoupons);

            for (PlaceOrderCouponBean chose : choseCoupons) {
                for (PlaceOrderCouponBean coupon : coupons) {
                    if (coupon.getLibkey().equals(chose.getLibkey())) {
                        coupon.setSelect(true);
                    }
                }
            }


            // only chosen coupons that are not in the coupon list stay in the top list
            Iterator<PlaceOrderCouponBean> iterator = choseList.iterator();
            // Example: with chosen A and B and available A and C, A is marked in the lower list
            // and only B stays in the top list.
            while (iterator.hasNext()) {
                PlaceOrderCouponBean coupon = iterator.next();
                for (PlaceOrderCouponBean bean : coupons) {
                    if (bean.getLibkey().equals(coupon.getLibkey())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }


        // The available list is shown as passed, including the flags just set. The top list gets
        // the filtered copy, so the caller's choseCoupons list is not altered.
        couponAdapter.setNewData(coupons);
        selectedAdapter.setNewData(choseList);

    }

    /**
     * Implemented by the caller to act on taps. onCouponUnselected can come from either list.
     */
    public interface CouponSelectListener {
        void onCouponSelected(PlaceOrderCouponBean bean);

        void onCouponUnselected(PlaceOrderCouponBean bean);

        void onCodeSubmitted(String code);
    }

    /**
     * Shows a chosen coupon as its libkey text only.
     */
    public class SelectedCouponAdapter extends BaseEmptyAdapter<PlaceOrderCouponBean, BaseViewHolder> {

        private Context context;

        public SelectedCouponAdapter(Context context, List<PlaceOrderCouponBean> data) {
            super(R.layout.place_order_chose_coupon_item_view, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, PlaceOrderCouponBean item) {
            TextView codeText = helper.getView(R.id.mCouponCode);
            codeText.setText(item.getLibkey());
        }
    }

    public class CouponAdapter extends BaseEmptyAdapter<PlaceOrderCouponBean, BaseViewHolder> {

        private Context context;

        public CouponAdapter(Context context, List<PlaceOrderCouponBean> data) {
            super(R.layout.place_order_coupon_item_view, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, PlaceOrderCouponBean item) {
            RelativeLayout itemLayout = helper.getView(R.id.mItemLay);
            TextView saveText = helper.getView(R.id.mSaveText);
            TextView couponCondition = helper.getView(R.id.mCondition);
            TextView couponName = helper.getView(R.id.mCouponName);
            TextView timeText = helper.getView(R.id.mExpTime);
            ImageView choseImage = helper.getView(R.id.mChoseImage);


            // A selected row gets the checked background and check mark at full opacity.
            // Unselected rows use the plain color, at full opacity for status 0 or 10 and half for
            // any other status, which matches the taps the click handler accepts.
            if (item.isSelect()) {
                itemLayout.setBackgroundResource(R.drawable.place_order_coupon_check_bg);
                choseImage.setVisibility(View.VISIBLE);
                itemLayout.setAlpha(1.0f);
            } else {
                itemLayout.setBackgroundResource(R.color.cF8F7F7);
                choseImage.setVisibility(View.GONE);
                if (item.getStatus() == 0 || item.getStatus() == 10) {
                    itemLayout.setAlpha(1.0f);
                } else {
                    itemLayout.setAlpha(0.5f);
                }
            }

            // discountWay 3 shows free shipping, 2 a percentage and 1 a formatted amount. There is
            // no default branch, so other values leave saveText as it was last set on the reused
            // view.
            switch (item.getDetail().getDiscountWay()) {
                case 3:
                    saveText.setText(context.getString(R.string.FREE_SHIP));
                    break;
                case 2:
                    // Colons are stripped from the Save string, so a "Save:" label with discount
                    // 20 becomes "Save 20%".
                    saveText.setText(context.getString(R.string.Save).replaceAll(":", "") + " " + item.getDetail().getDiscountData() + "%");
                    break;
                case 1:
                    saveText.setText(context.getString(R.string.Save).replaceAll(":", "") + " " + item.getDetail().getDiscountDataStr());
                    break;
            }

            // A priceEnd of -1 shows the unlimited-amount text. Otherwise the start price sits
            // next to the range label, first for the ja-jp language and last for all others.
            if (item.getDetail().getPriceEnd() == -1) {
                couponCondition.setText(context.getString(R.string.coupon_unlimited_Money));
            } else {
                if (!MyApplication.getInstance().getLanguage2().getLang().equals("ja-jp")) {
                    couponCondition.setText(context.getString(R.string.coupon_rangeLumpSum) + " " + item.getDetail().getPriceStartStr());
                } else {
                    couponCondition.setText(item.getDetail().getPriceStartStr() + " " + context.getString(R.string.coupon_rangeLumpSum));
                }
            }
            couponName.setText(item.getName());
            // A positive rangeDay shows a day count. Otherwise the range label is followed by the
            // formatted rangeTime, or by the unlimited text when rangeTime is -1.
            if (item.getRangeDay() > 0) {
                timeText.setText(item.getRangeDay() + context.getString(R.string.product_parpared_time_days));
            } else {
                timeText.setText(R.string.coupon_rangetime);
                if (item.getRangeTime() != -1) {
                    timeText.append(AppUtils.formatTime(MyApplication.getInstance(), item.getRangeTime(), 0));
                } else {
                    timeText.append(context.getString(R.string.coupon_unlimited));
                }

            }

        }
    }

}
