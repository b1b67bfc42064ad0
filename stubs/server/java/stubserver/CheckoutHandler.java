// Stand-in for the shop backend (tests and the local start command): checkout: preorder cart, coupons at checkout, place order (§2.E).
package stubserver;

public final class CheckoutHandler {
    private CheckoutHandler() {
    }

    public static void register(Routes r) {
        // the endpoints of this domain are added here, one r.add(path, CheckoutHandler::method) each
    }
}
