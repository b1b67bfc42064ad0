/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by any
 * registry), written from its callers: Google Pay is not available here unless a test has handed
 * it the token of a payment, through setPaymentTokenForTesting. Without one, isReadyToPay answers
 * false and loadPaymentData fails with ERROR_CODE_SERVICE_UNAVAILABLE; with one, Google Pay is
 * ready and the payment sheet hands over that token (whether it pays is the shop server's answer).
 */
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static volatile String testToken;

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /** The token the next payments hand over; null makes Google Pay not available. */
    public static void setPaymentTokenForTesting(String token) {
        testToken = token;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(testToken != null);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String token = testToken;
        if (token != null) {
            return Tasks.forResult(new PaymentData(new PaymentMethodToken(token)));
        }
        return Tasks.forException(new ApiException(new Status(WalletConstants.ERROR_CODE_SERVICE_UNAVAILABLE,
                "Google Pay is not available (environment " + environment + ")")));
    }
}
