// Stand-in for the shop backend (tests and the local start command): the wishlist of a member or of a guest cookie, merged into the member on login.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WishlistHandler {
    private WishlistHandler() {
    }

    public static void register(Routes r) {
        r.add("sp/wishlist/userWishlist.htm", WishlistHandler::list);
        r.add("sp/wishlist/addWishlist.htm", WishlistHandler::add);
        r.add("sp/wishlist/removeWishlist.htm", WishlistHandler::remove);
        r.add("sp/wishlist/mergerWishlist.htm", WishlistHandler::merge);
    }

    /** wishlist[product cards] newest first (sort "old" = oldest first), paged, and totalCount. */
    static Object list(Request req) {
        Store.Owner o = CartHandler.owner(req, false);
        List<JSONObject> products = new ArrayList<>();
        if (o != null) for (Integer id : o.wishlist) {
            JSONObject p = req.catalog().products.get(id);
            if (p != null) products.add(p);
        }
        if (!req.get("sort").equals("old")) Collections.reverse(products);
        return Reply.ok("wishlist", ProductHandler.cards(req, req.page(products, 20)), "totalCount", products.size());
    }

    /** Adds productId; an unknown product is refused. */
    static Object add(Request req) {
        Store.Owner o = CartHandler.requireOwner(req);
        int id = (int) req.num("productId");
        if (!req.catalog().products.containsKey(id)) throw Reply.refuse(1, "product not found: " + req.get("productId"));
        if (o.wishlist.add(id)) o.wishlistAdded.put(id, Store.now());
        return Reply.ok("wishListFlag", 1, "totalCount", o.wishlist.size());
    }

    /** Removes productId; one not in the wishlist is refused. */
    static Object remove(Request req) {
        Store.Owner o = CartHandler.owner(req, false);
        Integer id = (int) req.num("productId");
        if (o == null || !o.wishlist.remove(id)) throw Reply.refuse(1, "product not in the wishlist: " + req.get("productId"));
        o.wishlistAdded.remove(id);
        return Reply.ok("wishListFlag", 0, "totalCount", o.wishlist.size());
    }

    /** Moves the guest (cookie)'s wishlist into the member (sent by the app after a login). */
    static Object merge(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "unknown member " + req.get("memberId"));
        CartHandler.mergeGuestWishlist(req.store, m, req.str("cookie", "cookieId"));
        return Reply.ok("totalCount", m.wishlist.size());
    }
}
