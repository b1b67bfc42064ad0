/*
 * Stand-in for the com.alrerio.android analytics/attribution SDK (a vendor SDK whose classes this
 * copy keeps under their shrunk names; the package's DFLogLevel and ReferralReceiver are in the
 * app tree), written from its callers: a purchase event, made with its builder b (b: currency, e:
 * order id, d: client id, c: type, f: amount, a(): build).
 */
package com.alrerio.android;

public final class j_2 {

    private final String currency;
    private final String orderId;
    private final String cid;
    private final String type;
    private final double amount;

    private j_2(b builder) {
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

    public static final class b {
        private String currency;
        private String orderId;
        private String cid;
        private String type;
        private double amount;

        public b() {
        }

        /** The currency. */
        public b b(String currency) {
            this.currency = currency;
            return this;
        }

        /** The order id. */
        public b e(String orderId) {
            this.orderId = orderId;
            return this;
        }

        /** The client id. */
        public b d(String cid) {
            this.cid = cid;
            return this;
        }

        /** The event type, such as "purchase". */
        public b c(String type) {
            this.type = type;
            return this;
        }

        /** The amount. */
        public b f(double amount) {
            this.amount = amount;
            return this;
        }

        /** Builds the event. */
        public j_2 a() {
            return new j_2(this);
        }
    }
}
