// Stand-in for the shop backend (tests and the local start command): the one table of paths, filled by each domain handler.
package stubserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class Routes {
    private final Map<String, Handler> table = new LinkedHashMap<>();

    public Routes() {
        AppHandler.register(this);       // start path: signing list, rates, countries, texts, version (§2.P, §2.Q, §2.R)
        HomeHandler.register(this);      // adverts, tab icons, home floors, floor products, flash sale (§2.A)
        CatalogHandler.register(this);   // categories, product lists, search, keywords (§2.B)
        ProductHandler.register(this);   // product detail and recommendations (§2.C)
        CartHandler.register(this);      // cart (§2.D)
        CheckoutHandler.register(this);  // checkout, place order (§2.E)
        PaymentHandler.register(this);   // payments (§2.F)
        OrderHandler.register(this);     // orders, tracking, returns (§2.G, §2.H)
        AccountHandler.register(this);   // register, login, profile, addresses (§2.I)
        WishlistHandler.register(this);  // wishlist (§2.J)
        PointsHandler.register(this);    // points, membership, coupons (§2.K, §2.L)
        ReviewHandler.register(this);    // product reviews, the member's reviews (§2.C, part P10)
        CouponHandler.register(this);    // the member's coupons (§2.L, part P10)
        MessageHandler.register(this);   // inbox, push tokens, Me-tab counts (§2.M)
        FeedHandler.register(this);      // community feed (§2.N)
        SupportHandler.register(this);   // support, help, WhatsApp (§2.O)
        CampaignHandler.register(this);  // home campaign pop-ups: list and draws (part P1)
        FeatureHandler.register(this);   // theme pages, their product groups, the older home's lists (part P1)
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
