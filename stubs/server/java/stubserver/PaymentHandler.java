// Stand-in for the shop backend (tests and the local start command): payments by method and their confirmations (§2.F).
package stubserver;

public final class PaymentHandler {
    private PaymentHandler() {
    }

    public static void register(Routes r) {
        // the endpoints of this domain are added here, one r.add(path, PaymentHandler::method) each
    }
}
