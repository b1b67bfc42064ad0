/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by any
 * registry), written from its callers: the result of the payment sheet. No payment sheet runs
 * here, so an intent never carries one and getFromIntent answers null.
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    private final PaymentMethodToken paymentMethodToken;

    private PaymentData(PaymentMethodToken paymentMethodToken) {
        this.paymentMethodToken = paymentMethodToken;
    }

    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }
}
