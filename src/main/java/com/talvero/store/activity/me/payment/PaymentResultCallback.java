/*
 * Handles the card payment response for one order and chooses between a delayed recheck, an error
 * toast and the failure result. Every path ends with the pay button enabled again.
 */
package com.talvero.store.activity.me.payment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.PaymentInfo;

class PaymentResultCallback implements ApiCallback {

     final int orderId;

    final NewCreditDebitCardActivity activity ;

    PaymentResultCallback(NewCreditDebitCardActivity activity, int orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onResponse(ApiResponse apiResponse) {
        activity.dismissDialog();
        // A failed request does not prove the payment failed, so the order status is checked
        // instead.
        if (apiResponse.isSuccess()) {
            JSONObject jsonObject = JSON.parseObject(apiResponse.getData().toString());
            if (jsonObject.containsKey("paymentInfo")) {
                PaymentInfo paymentInfo = JSON.parseObject(jsonObject.getJSONObject("paymentInfo").toJSONString(), PaymentInfo.class);
                if (paymentInfo.paymentSuccess)
                    // Re-check the order status after a short delay
                    activity.mainHandler.postDelayed(new OrderCheckRunnable(this), 3000);
                else {
                    // On a declined payment, any server message is shown for 4000 ms. Error type 1
                    // also opens the failure result; other types leave the user on the form to
                    // retry.
                    if (!TextUtils.isEmpty(paymentInfo.getErrorMessage())) {
                        activity.showToastWithDuration(paymentInfo.getErrorMessage(), 4000);
                    }
                    if (paymentInfo.getErrorType() == 1) {
                        activity.openPayResult(false,orderId);
                    } else if (paymentInfo.getErrorType() == 2) {
                        if (activity.selectedCard != null) {
                            if (!TextUtils.isEmpty(activity.selectedCard.getBankName())) {
                            }
                        }
                    }
                }
            } else {
                // A successful response without paymentInfo counts as a failure.
                activity.openPayResult(false,orderId);
            }
        } else {
            activity.checkOrderPayment(orderId, false);

        }
        activity.mPay.setEnabled(true);
    }
}
