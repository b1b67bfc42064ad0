/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by any
 * registry), written from its callers: asks whether Google Pay can pay with these payment methods.
 */
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public final class IsReadyToPayRequest {

    private final List<Integer> allowedPaymentMethods;

    private IsReadyToPayRequest(List<Integer> allowedPaymentMethods) {
        this.allowedPaymentMethods = allowedPaymentMethods;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Integer> methods = new ArrayList<>();

        public Builder addAllowedPaymentMethod(int method) {
            methods.add(method);
            return this;
        }

        public IsReadyToPayRequest build() {
            return new IsReadyToPayRequest(methods);
        }
    }
}
