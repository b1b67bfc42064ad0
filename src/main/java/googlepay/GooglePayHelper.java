/*
 * Checks, through a Google Pay PaymentsClient, whether card payment is available.
 */
package googlepay;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.WalletConstants;

/**
 * Asks Google Pay whether it can pay with a card.
 */
public final class GooglePayHelper {

    private GooglePayHelper() {
    }

    public static Task<Boolean> isReadyToPay(PaymentsClient paymentsClient) {
        // Both plain and tokenized cards are allowed. The answer comes later through the returned
        // Task, so callers attach a listener to it.
        IsReadyToPayRequest request = IsReadyToPayRequest.newBuilder()
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
                .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
                .build();
        return paymentsClient.isReadyToPay(request);
    }
}
