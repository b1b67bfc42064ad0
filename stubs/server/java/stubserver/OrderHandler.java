// Stand-in for the shop backend (tests and the local start command): orders, cancel, tracking, invoices and returns (§2.G, §2.H).
package stubserver;

public final class OrderHandler {
    private OrderHandler() {
    }

    public static void register(Routes r) {
        // the endpoints of this domain are added here, one r.add(path, OrderHandler::method) each
    }
}
