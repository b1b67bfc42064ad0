// Stand-in for the shop backend (tests and the local start command): the one table of paths, filled by each domain handler.
package stubserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Routes {
    private final Map<String, Handler> table = new LinkedHashMap<>();

    public Routes() {
        AppHandler.register(this);       // start path: signing list, rates, countries, texts, version
        HomeHandler.register(this);      // adverts, tab icons, home floors, floor products, flash sale
        CatalogHandler.register(this);   // categories, product lists, search, keywords
        ProductHandler.register(this);   // product detail and recommendations
        CartHandler.register(this);      // cart
        CheckoutHandler.register(this);  // checkout, place order
        PaymentHandler.register(this);   // payments
        OrderHandler.register(this);     // orders, tracking, returns
        AccountHandler.register(this);   // register, login, profile, addresses
        WishlistHandler.register(this);  // wishlist
        PointsHandler.register(this);    // points, membership, coupons
        ReviewHandler.register(this);    // product reviews, the member's reviews
        CouponHandler.register(this);    // the member's coupons
        MessageHandler.register(this);   // inbox, push tokens, Me-tab counts
        FeedHandler.register(this);      // community feed
        SupportHandler.register(this);   // support, help, WhatsApp
        CampaignHandler.register(this);  // home campaign pop-ups: list and draws
        FeatureHandler.register(this);   // theme pages, their product groups, the older home's lists
    }

    /** Registers a path (no leading slash, e.g. "sp/shoppingCart/addGoods.htm"); a path can be registered once. */
    public Routes add(String path, Handler handler) {
        if (table.putIfAbsent(path, handler) != null) throw new IllegalStateException("path registered twice: " + path);
        return this;
    }

    public Handler find(String path) {
        return table.get(path);
    }

    public Set<String> paths() {
        return Collections.unmodifiableSet(table.keySet());
    }
}
