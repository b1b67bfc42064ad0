/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by any
 * registry), written from its callers: the result of the payment sheet, carried to the activity
 * in the result intent as its token (getFromIntent answers null for an intent without one).
 */
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    private final PaymentMethodToken paymentMethodToken;

    private static final String EXTRA_TOKEN = "com.google.android.gms.wallet.PaymentData.token";

    PaymentData(PaymentMethodToken paymentMethodToken) {
        this.paymentMethodToken = paymentMethodToken;
    }

    public static PaymentData getFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_TOKEN)) {
            return null;
        }
        return new PaymentData(new PaymentMethodToken(data.getStringExtra(EXTRA_TOKEN)));
    }

    void putIntoIntent(Intent data) {
        data.putExtra(EXTRA_TOKEN, paymentMethodToken.getToken());
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }
}
