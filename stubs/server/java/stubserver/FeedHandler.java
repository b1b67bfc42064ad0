// Stand-in for the shop backend (tests and the local start command): community feed, influencers, hashtags, lookbook (§2.N).
package stubserver;

public final class FeedHandler {
    private FeedHandler() {
    }

    public static void register(Routes r) {
        // the endpoints of this domain are added here, one r.add(path, FeedHandler::method) each
    }
}
