/*
 * Shows the outcome of a card payment from the "issuccessed" and "orderId" extras and offers next
 * steps. initViews picks the success or failure layout and stores a tag on the first button, and
 * mButtonFirst later switches on that tag. On success it can report the purchase to several
 * analytics trackers and asks the server whether a feedback dialog should appear. On failure the
 * first button loads the order again and shows its price breakdown in a popup. Both buttons show
 * the feedback dialog instead of navigating while feedbackFlag is 1.
 */
package com.talvero.store.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrerio.android.PurchaseEvent;
import com.alrerio.android.Tracker;
import com.talvero.store.R;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.DiscountBean;
import com.talvero.store.model.OrderInfoBean;
import com.talvero.store.model.ProductListBean;
import com.talvero.store.util.MLog;
import com.talvero.store.view.toast.FeedbackDialog;
import com.talvero.store.view.toast.PaymentPopup;

import java.math.BigDecimal;
import java.util.List;

import analytics.PurchaseTracker;
import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.BindView;

import ru.tachos.admitadstatisticsdk.AdmitadEvent;
import ru.tachos.admitadstatisticsdk.AdmitadOrder;
import ru.tachos.admitadstatisticsdk.AdmitadTracker;
import ru.tachos.admitadstatisticsdk.TrackerListener;

/**
 * Description: 支付结果
 */
@ContentView(R.layout.activity_pay_result_ne)
public class NewPayResultActivity extends BaseActivity2 {


    @BindView
    TextView mPayResultText;
    @BindView
    TextView mPayResultDetail;
    @BindView
    Button mButtonFirst;
    @BindView
    Button mButtonSecond;
    @BindView
    LinearLayout mTopLay;
    @BindView
    ImageView mPayResultImage;
    /**
     * Created only in the failure branch of initViews; only tag 1 reaches showOrderPricePopup, and
     * that tag is set in the same branch.
     */
    PaymentPopup pricePopup;
    private FeedbackDialog feedbackDialog;
    /**
     * Starts at -1, is overwritten by the server's "flag" in checkFeedback, and becomes 0 once the
     * feedback dialog is dismissed, so the dialog blocks the buttons only until it is closed.
     */
    private int feedbackFlag = -1;

    /**
     * Adds every discount amount except entries whose libkey is "NoConponFreeShipping"; discount
     * amounts arrive as strings and are parsed with Double.valueOf. A null list gives 0.
     */
    private double getDiscountTotal(OrderInfoBean orderInfoBean) {
        double totalDiscount = 0;
        List<DiscountBean> discountList = orderInfoBean.getDiscountList();
        if (discountList != null) {
            for (int i = 0; i < discountList.size(); i++) {
                DiscountBean discountBean = discountList.get(i);
                if (!discountBean.getLibkey().equals("NoConponFreeShipping")) {
                    totalDiscount = totalDiscount + Double.valueOf(discountBean.getDiscount_Amount());
                }
            }
        }
        return totalDiscount;
    }

    /**
     * Returns -1 when the starting intent carried no "orderId" extra.
     */
    private int getOrderId() {
        return getIntent().getIntExtra("orderId", -1);
    }

    // 获取订单信息
    private void trackPurchase() {
        showLoadingDialog();

        ApiParams params = new ApiParams();
        params.put("cr.ordersId", getOrderId());
        params.put("cr.lang", appSession.getLanguageConfig().getLang());

        // The response only feeds analytics; nothing on screen changes, and a failed response or a
        // missing "orderInfo" key ends the callback silently.
        ApiClient.post(this, "sp/courier/getOrderInfoByOrderId.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getBody().toString());

                    if (!jsonObject.containsKey("orderInfo")) {
                        return;
                    }

                    OrderInfoBean orderInfoBean = JSON.parseObject(jsonObject.getJSONObject("orderInfo").toJSONString(), OrderInfoBean.class);

                    if (orderInfoBean != null) {
                        // This total is product amount plus insurance plus logistics costs, unlike
                        // getOrderTotal, which rebuilds the total from the product lines minus
                        // discounts.
                        double rawAmount = orderInfoBean.getOrder().getAmount() + orderInfoBean.getOrder().getInsurancePrice() + orderInfoBean.getOrder().getLogisticsCosts();

                        // Rounds half-up to two places before every tracker gets it, e.g. 20.0 +
                        // 1.5 + 3.337 = 24.837 becomes 24.84.
                        BigDecimal bigDecimal = new BigDecimal(rawAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
                        double order_total = bigDecimal.doubleValue();

                        Bundle bundle = new Bundle();
                        bundle.putDouble("value", order_total);
                        bundle.putString("currency", orderInfoBean.getOrder().getCurrencyCode());
                        bundle.putString("transaction_id", String.valueOf(orderInfoBean.getOrder().getOrdersId()));
                        bundle.putString("payType", orderInfoBean.getOrder().getPayClass());
                        logEvent2("ecommerce_purchase", bundle);

                        // The order id is the key and the rounded total is passed as text; the
                        // result only reaches the log through the listener.
                        AdmitadOrder.Builder admitadBuilder = new AdmitadOrder.Builder(String.valueOf(orderInfoBean.getOrder().getOrdersId()), String.valueOf(bigDecimal.doubleValue()));
                        admitadBuilder.setCurrencyCode(orderInfoBean.getOrder().getCurrencyCode()); // 必填 货币代码
                        AdmitadOrder.UserInfo userData = new AdmitadOrder.UserInfo();
                        userData.putExtra("UserName", appSession.getUserName());
                        userData.putExtra("UserId", appSession.getMemberId());

                        admitadBuilder.setUserInfo(userData);
                        AdmitadOrder admitadOrder = admitadBuilder.build();

                        AdmitadTracker.getInstance().logOrder(admitadOrder, MyApplication.getInstance().getChannel(), new TrackerListener() {
                            @Override
                            public void onFailure(int code, String msg) {
                                MLog.logErrorWithTag("Admitad发送订单", "失败" + msg);
                            }

                            @Override
                            public void onSuccess(AdmitadEvent event) {
                                MLog.logErrorWithTag("Admitad发送支付", "成功");
                            }
                        });


                        // The third argument is the number of product lines in the order, not the
                        // sum of their quantities.
                        PurchaseTracker.trackPurchase(NewPayResultActivity.this, bigDecimal, String.valueOf(orderInfoBean.getProductList().size()), String.valueOf(orderInfoBean.getOrder().getOrdersId()), orderInfoBean.getOrder().getCurrencyCode());


                        PurchaseEvent.Builder builder = new PurchaseEvent.Builder();
                        builder.currency(orderInfoBean.getOrder().getCurrencyCode());
                        builder.orderId(String.valueOf(orderInfoBean.getOrder().getOrdersId()));
                        builder.clientId(orderInfoBean.getOrder().getOrdersCid());
                        builder.type("purchase");
                        builder.amount(bigDecimal.doubleValue());
                        Tracker.trackPurchase(builder.build());
                    }

                }
            }
        });


    }

    /**
     * Multiplies unit price by bought quantity for each line, e.g. 9.99 × 2 + 5.00 × 1 = 24.98; a
     * null list gives 0.
     */
    private double getProductsTotal(OrderInfoBean orderInfoBean) {
        double totalProducts = 0;
        List<ProductListBean> productList = orderInfoBean.getProductList();
        if (productList != null) {
            for (int i = 0; i < productList.size(); i++) {
                ProductListBean productBean = productList.get(i);
                double price = productBean.getProductsPrice();
                double quantity = productBean.getBuyNum();
                totalProducts += price * quantity;
            }

        }
        return totalProducts;
    }


    /**
     * Example: products 19.98, discounts 5.00, insurance 1.00, logistics 3.00 give 18.98, passed
     * unrounded to the popup.
     */
    private double getOrderTotal(OrderInfoBean orderInfoBean) {
        double order_total = getProductsTotal(orderInfoBean) - getDiscountTotal(orderInfoBean) + orderInfoBean.getOrder().getInsurancePrice() + orderInfoBean.getOrder().getLogisticsCosts();

        return order_total;
    }


    /**
     * 订单支付是否成功，true为成功
     */
    private Boolean isPaymentSuccessful() {
        // Missing extra counts as a failed payment.
        return getIntent().getBooleanExtra("issuccessed", false);
    }

    /**
     * 定单支付失败从价格明细中查看价格
     */
    private void showOrderPricePopup() {
        showLoadingDialog();

        ApiParams param = new ApiParams();
        param.put("cr.ordersId", getOrderId());
        param.put("cr.lang", appSession.getLanguageConfig().getLang());

        // The same order request as trackPurchase, but its result fills the popup; on failure the
        // response body is shown as a toast.
        ApiClient.post(this, "sp/courier/getOrderInfoByOrderId.htm", param, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {

                dismissDialog();

                if (response.isSuccess()) {
                    JSONObject jsonObject = JSONObject.parseObject(response.getBody().toString());

                    if (!jsonObject.containsKey("orderInfo")) {
                        return;
                    }

                    OrderInfoBean orderInfoBean = JSON.parseObject(jsonObject.getJSONObject("orderInfo").toJSONString(), OrderInfoBean.class);

                    if (orderInfoBean != null) {
                        double order_total = getOrderTotal(orderInfoBean);

                        pricePopup.setData(orderInfoBean, order_total);
                        // Hides the popup's action button so it only shows the breakdown, anchored
                        // at the bottom of mTopLay.
                        pricePopup.setShowButton(false);
                        pricePopup.showAtLocation(mTopLay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }

                } else {
                    showShortToast(response.getBody().toString());
                }
            }
        });
    }

    @Override
    protected void initViews() {

        // Built for both outcomes, but checkFeedback, which can set feedbackFlag to 1, runs only
        // on success.
        feedbackDialog = new FeedbackDialog(this);
        feedbackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                feedbackFlag = 0;
            }
        });

        // 支付成功
        if (isPaymentSuccessful()) {
            mPayResultImage.setImageResource(R.drawable.pay_successful);
            mPayResultText.setText(R.string.SUCCESSED);
            mPayResultDetail.setText(R.string.ORDER_PAYMENT_COMPLETE_CARD_SUCCESSED);
            mButtonFirst.setText(R.string.ME_MENU_MY_ORDER);
            // Tag 0 makes mButtonFirst open the order detail; the failure branch uses tag 1 for
            // the price popup.
            mButtonFirst.setTag(0);

            // 如果没登录，需要统计
            if (!appSession.isLoggedIn()) {
                trackPurchase();
            }

            // 判断登录用户是否可能否显示“评论按钮”
            checkFeedback(0);
        }
        // 支付失败
        else {
            pricePopup = new PaymentPopup(this);
            mPayResultImage.setImageResource(R.drawable.pay_failure);
            mPayResultText.setText(R.string.ORDER_PAYMENT_CARD_PAYMENT_FAILED);
            mPayResultDetail.setText(R.string.ORDER_PAYMENT_COMPLETE_CARD_FAILED);
            mButtonFirst.setText(R.string.ORDER_PAYMENT_BUTTON_CONTINUE_CHECKOUT);
            mButtonFirst.setTag(1);
        }
    }

    // 判断登录用户是否可能否显示“评论按钮”
    protected void checkFeedback(final int feedbackType) {
        showLoadingDialog();

        ApiParams params = new ApiParams();
        params.put("memberId", appSession.getMemberId());

        // The flag is set only when the call succeeds, the body is non-empty and it has a "flag"
        // key; otherwise it stays -1 and both buttons navigate normally.
        ApiClient.post(this, "crm/case/canFeedback.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();

                if (response.isSuccess()) {
                    String bodyStr = response.getBody().toString();

                    if (!TextUtils.isEmpty(bodyStr)) {
                        JSONObject jsonObject = JSON.parseObject(bodyStr);

                        if (jsonObject.containsKey("flag")) {
                            feedbackFlag = jsonObject.getInteger("flag");
                        }
                    }
                }
            }
        });
    }

    @OnClick
    void mButtonFirst() {
        // Reads back the tag set in initViews; a button without a tag would fail on this cast.
        int type = (int) mButtonFirst.getTag();
        switch (type) {
            case 0:
                if (feedbackFlag == 1) {
                    feedbackDialog.show();
                    return;
                }

                // CLEAR_TOP with SINGLE_TOP reuses an existing order detail screen on the back
                // stack and drops the screens above it; this screen then finishes.
                Intent intent = new Intent(this, NewOrderDetailInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("orderId", getOrderId());
                // Passes the same order id this screen received, plus a fixed tag value of 5.
                intent.putExtra("tag", 5);
                startActivity(intent);
                finish();
                break;
            case 1:
                showOrderPricePopup();
                break;
        }
    }

    @OnClick
    void mButtonSecond() {
        if (feedbackFlag == 1) {
            feedbackDialog.show();
            return;
        }

        // Returns to an existing main screen and clears the stack above it, so the checkout
        // screens are not left behind.
        Intent intent = new Intent(this, NewMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the user can only leave through the two buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
