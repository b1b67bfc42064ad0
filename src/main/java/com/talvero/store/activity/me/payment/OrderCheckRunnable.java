/*
 * Runs the delayed recheck after payment, calling checkOrderPayment with pay false for the
 * callback's activity and order.
 */
package com.talvero.store.activity.me.payment;

class OrderCheckRunnable implements Runnable {
    final PaymentResultCallback callback;

    OrderCheckRunnable(PaymentResultCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        callback.activity.checkOrderPayment(callback.orderId,false);
    }
}
