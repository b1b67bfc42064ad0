/*
 * Builds a bottom popup that shows one of two sections in the same window: a list of
 * payment-method rows, or an order's price breakdown. The rows are rebuilt from the stored
 * payments whenever the list or the useAnother filter changes. showPayments and setData each set
 * the title and switch which section is visible, so whichever of them ran last decides what the
 * popup shows. Tapping a row passes that method's name, introduction and pay class to the
 * registered listener, and the close button dismisses the popup.
 */
package com.talvero.store.view.toast;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.OrderBean;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.PayMentBen;

import java.util.ArrayList;
import java.util.List;

import app.util.CurrencyUtils;

/**
 * Bottom popup of the older checkout and pay-result screens. It lists the payment methods to
 * choose from (all of them, or only the methods other than card and PayPal), or shows the price
 * breakdown of an order.
 */
public class PaymentPopup extends PopupWindow {

    private final Activity activity;
    private final TextView titleText;
    private final LinearLayout paymentList;
    private final LinearLayout priceLay;
    private final TextView subtotalText;
    private final TextView shippingText;
    private final TextView insuranceText;
    private final TextView discountText;
    private final TextView totalText;
    private final Button closeButton;

    /**
     * Holds the caller's entries in the popup's own list, so setUseAnother can rebuild the rows
     * with a new filter without the list being passed again.
     */
    private final List<PayMentBen> payments = new ArrayList<>();
    /**
     * Read by showPayments; the default false shows every method.
     */
    private boolean useAnother;
    private PaymentSelectListener listener;

    public PaymentPopup(Activity activity) {
        // The final true makes the popup focusable, so it takes key and touch input while it is
        // shown.
        super(LayoutInflater.from(activity).inflate(R.layout.payment_popup_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View root = getContentView();
        titleText = root.findViewById(R.id.mPopupTitle);
        paymentList = root.findViewById(R.id.mPopupPaymentList);
        priceLay = root.findViewById(R.id.mPopupPriceLay);
        subtotalText = root.findViewById(R.id.mPopupSubtotal);
        shippingText = root.findViewById(R.id.mPopupShipping);
        insuranceText = root.findViewById(R.id.mPopupInsurance);
        discountText = root.findViewById(R.id.mPopupDiscount);
        totalText = root.findViewById(R.id.mPopupTotal);
        closeButton = root.findViewById(R.id.mPopupButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Giving the window a background together with outside-touchable lets a touch outside the
        // popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mystyle);
    }

    public void setOnPaymentSelectListener(PaymentSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The methods to offer. type 1 is the checkout list; the rows are rebuilt on every call.
     */
    public void setPayments(List<PayMentBen> list, int type) {
        // Clearing first means a null list leaves no rows, rather than keeping the previous
        // methods.
        payments.clear();
        if (list != null) {
            payments.addAll(list);
        }
        showPayments();
    }

    /**
     * true lists only the methods other than card ("xyk") and PayPal, false lists them all.
     */
    public void setUseAnother(boolean useAnother) {
        this.useAnother = useAnother;
        showPayments();
    }

    private void showPayments() {
        titleText.setText(R.string.select_payment_method);
        paymentList.setVisibility(View.VISIBLE);
        priceLay.setVisibility(View.GONE);
        // Old rows are removed before new ones are added, so repeated calls never stack duplicate
        // rows.
        paymentList.removeAllViews();
        for (final PayMentBen payment : payments) {
            // Pay classes are compared ignoring case, so "XYK" or "PayPal" are skipped as well.
            if (useAnother && ("xyk".equalsIgnoreCase(payment.getPayClass()) || "paypal".equalsIgnoreCase(payment.getPayClass()))) {
                continue;
            }
            // Inflating with the list as parent but without attaching gives the row the list's
            // layout params; the row is added explicitly at the end of the loop.
            View row = LayoutInflater.from(activity).inflate(R.layout.payment_popup_item_view, paymentList, false);
            ((TextView) row.findViewById(R.id.mPopupPaymentName)).setText(payment.getPaymentName());
            ((TextView) row.findViewById(R.id.mPopupPaymentInfo)).setText(payment.getIntroduction());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener set after the rows
                    // were built still receives the selection.
                    if (listener != null) {
                        listener.onPaymentSelected(payment.getPaymentName(), payment.getIntroduction(), payment.getPayClass());
                    }
                }
            });
            paymentList.addView(row);
        }
    }

    /**
     * Shows the price breakdown of an order instead of the payment list; total is the amount the
     * caller worked out.
     */
    public void setData(OrderInfoBean orderInfo, double total) {
        titleText.setText(R.string.ORDER_TITLE);
        paymentList.setVisibility(View.GONE);
        priceLay.setVisibility(View.VISIBLE);
        // orderInfo and its order must not be null. The four breakdown lines use the order's
        // preformatted strings, while the total is the caller's number formatted here in the
        // order's own currency.
        OrderBean order = orderInfo.getOrder();
        subtotalText.setText(order.getOrderPriceTotalStr());
        shippingText.setText(order.getLogisticsCostsStr());
        insuranceText.setText(order.getInsurancePriceStr());
        discountText.setText(order.getOrderPriceCouponTotalStr());
        totalText.setText(MyApplication.getInstance().formatPriceFor(CurrencyUtils.getCurrencyByCode(order.getCurrencyCode()), total));
    }

    /**
     * Changes only the close button's visibility; the content shown stays as it is.
     */
    public void setShowButton(boolean show) {
        closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public interface PaymentSelectListener {
        void onPaymentSelected(String des, String info, String payClass);
    }
}
