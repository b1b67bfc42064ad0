/*
 * Stand-in for the com.alrerio.android analytics/attribution SDK (a vendor SDK whose classes this
 * copy names by use (real names unknown); the package's DFLogLevel and ReferralReceiver are in the
 * app tree), written from its callers: a purchase event, made with its Builder.
 */
package com.alrerio.android;

public final class PurchaseEvent {

    private final String currency;
    private final String orderId;
    private final String cid;
    private final String type;
    private final double amount;

    private PurchaseEvent(Builder builder) {
        currency = builder.currency;
        orderId = builder.orderId;
        cid = builder.cid;
        type = builder.type;
        amount = builder.amount;
    }

    @Override
    public String toString() {
        return type + " " + orderId + " " + amount + " " + currency + " cid=" + cid;
    }

    public static final class Builder {
        private String currency;
        private String orderId;
        private String cid;
        private String type;
        private double amount;

        public Builder() {
        }

        /** The currency. */
        public Builder currency(String currency) {
            this.currency = currency;
            return this;
        }

        /** The order id. */
        public Builder orderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        /** The client id. */
        public Builder clientId(String cid) {
            this.cid = cid;
            return this;
        }

        /** The event type, such as "purchase". */
        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /** The amount. */
        public Builder amount(double amount) {
            this.amount = amount;
            return this;
        }

        /** Builds the event. */
        public PurchaseEvent build() {
            return new PurchaseEvent(this);
        }
    }
}
