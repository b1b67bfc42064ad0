// Stand-in for the shop backend (tests and the local start command): the cart of a member or of a guest cookie, badge count, add/change/remove, guest cart merged on login.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CartHandler {
    private CartHandler() {
    }

    public static void register(Routes r) {
        r.add("sp/shoppingCart/getMiniCartInfo.htm", CartHandler::miniCart);
        r.add("sp/shoppingCart/queryCartInfo.htm", CartHandler::cart);
        r.add("sp/shoppingCart/addGoods.htm", CartHandler::add);
        r.add("sp/shoppingCart/batchAddGoods.htm", CartHandler::batchAdd);
        r.add("sp/shoppingCart/modifyGoods.htm", CartHandler::modify);
        r.add("sp/shoppingCart/removeGoods.htm", CartHandler::remove);
        r.add("sp/shoppingCart/toWishlist.htm", CartHandler::toWishlist);
        r.add("sp/shoppingCart/mergeShoppingCart.htm", CartHandler::merge);
        r.add("products/productRecommend/topSellingRecommendForCart.htm", CartHandler::recommendTabs);
        r.add("products/productRecommend/alsoBoughtForCart.htm", CartHandler::alsoBought);
        r.add("sp/addOnItem/searchProduct.htm", CartHandler::addOnItems);
    }

    /** The member named by memberId, else the guest of cookieId / cookie (created when create is set); null when neither. */
    static Store.Owner owner(Request req, boolean create) {
        Store.Member m = req.member();
        if (m != null) return m;
        String cookie = req.cookieId();
        if (cookie.isEmpty()) return null;
        Store.Guest g = req.store.guests.get(cookie);
        if (g == null && create) {
            g = new Store.Guest(cookie);
            req.store.guests.put(cookie, g);
        }
        return g;
    }

    static Store.Owner requireOwner(Request req) {
        Store.Owner o = owner(req, true);
        if (o == null) throw Reply.refuse(1, "no member id and no cookie id");
        return o;
    }

    /** Units in the cart (the badge). */
    static int count(Store.Owner o) {
        int n = 0;
        if (o != null) for (Store.CartLine l : o.cart) n += l.buyNum;
        return n;
    }

    private static boolean sameItem(Store.CartLine a, Store.CartLine b) {
        return a.productId == b.productId && a.skuId == b.skuId && a.giftId == b.giftId
                && Objects.equals(a.customArgs, b.customArgs) && Objects.equals(a.customPropertyIds, b.customPropertyIds);
    }

    /** Units of a SKU in the cart, without one line. */
    private static int unitsOf(Store.Owner o, long skuId, Store.CartLine except) {
        int n = 0;
        for (Store.CartLine l : o.cart) if (l.skuId == skuId && l != except) n += l.buyNum;
        return n;
    }

    private static void checkStock(Store store, Store.Owner o, JSONObject p, JSONObject sku, int units, Store.CartLine except) {
        int left = sku.getIntValue("stock");
        if (left <= 0) throw Reply.refuse(3, Catalog.name(p, "en-uk") + " (" + ProductHandler.skuName(store.catalog, sku) + ") is sold out");
        if (unitsOf(o, sku.getLongValue("skuId"), except) + units > left) throw Reply.refuse(3, "only " + left + " left in stock");
    }

    /** Adds units of a product SKU to the owner's cart (joining an equal line); refuses unknown products, a missing SKU choice and too little stock. */
    static Store.CartLine addLine(Store store, Store.Owner o, int productId, long skuId, String selection, int qty,
                                  String customArgs, String customIds, int giftId) {
        JSONObject p = store.catalog.products.get(productId);
        if (p == null) throw Reply.refuse(1, "product not found: " + productId);
        if (qty < 1) throw Reply.refuse(2, "quantity must be at least 1");
        JSONObject sku = ProductHandler.chooseSku(store, p, skuId, selection);
        if (sku == null) throw Reply.refuse(2, "please choose colour and size");
        ProductHandler.checkCustom(store.catalog, p, sku, customArgs, customIds);
        checkStock(store, o, p, sku, qty, null);
        Store.CartLine line = new Store.CartLine();
        line.productId = productId;
        line.skuId = sku.getLongValue("skuId");
        line.customArgs = customArgs == null ? "" : customArgs;
        line.customPropertyIds = customIds == null ? "" : customIds;
        line.giftId = giftId;
        for (Store.CartLine l : o.cart) {
            if (sameItem(l, line)) {
                l.buyNum += qty;
                return l;
            }
        }
        line.cartId = store.next("cart");
        line.buyNum = qty;
        o.cart.add(line);
        return line;
    }

    /** Moves a guest's cart and wishlist into the member: equal lines are joined (up to the stock), the guest is left empty. */
    static void mergeGuest(Store store, Store.Member m, String cookieId) {
        mergeGuestCart(store, m, cookieId);
        mergeGuestWishlist(store, m, cookieId);
    }

    /** Moves a guest's cart into the member: equal lines are joined (up to the stock), the guest's cart is left empty. */
    static void mergeGuestCart(Store store, Store.Member m, String cookieId) {
        Store.Guest g = cookieId == null || cookieId.isEmpty() ? null : store.guests.get(cookieId);
        if (g == null) return;
        for (Store.CartLine gl : g.cart) {
            Store.CartLine same = null;
            for (Store.CartLine ml : m.cart) if (sameItem(ml, gl)) same = ml;
            JSONObject p = store.catalog.products.get(gl.productId);
            JSONObject sku = p == null ? null : ProductHandler.sku(store, p, gl.skuId);
            int cap = sku == null ? Integer.MAX_VALUE : Math.max(sku.getIntValue("stock"), 1);
            if (same != null) {
                same.buyNum = Math.min(same.buyNum + gl.buyNum, Math.max(cap, same.buyNum));
            } else {
                m.cart.add(gl);
            }
        }
        g.cart.clear();
    }

    /** Moves a guest's wishlist into the member (oldest first, keeping when each product was added). */
    static void mergeGuestWishlist(Store store, Store.Member m, String cookieId) {
        Store.Guest g = cookieId == null || cookieId.isEmpty() ? null : store.guests.get(cookieId);
        if (g == null) return;
        for (Integer id : g.wishlist) {
            if (m.wishlist.add(id)) m.wishlistAdded.put(id, g.wishlistAdded.getOrDefault(id, Store.now()));
        }
        g.wishlist.clear();
        g.wishlistAdded.clear();
    }

    // ---- endpoints ----

    /** productNum: the units in the caller's cart. */
    static Object miniCart(Request req) {
        return Reply.ok("productNum", count(owner(req, false)));
    }

    /** Adds productId × buyNum of the chosen SKU (skuId, inventoryPropertyArr, propertyVos or skuArray): cartId, cartIds, productNum. */
    static Object add(Request req) {
        Store.Owner o = requireOwner(req);
        Store.CartLine line = addLine(req.store, o, (int) req.num("productId"), req.num("skuId", "skuID"),
                req.str("inventoryPropertyArr", "propertyVos", "skuArray"), req.num(1, "buyNum", "num"),
                req.get("customArgs"), req.str("customPropertyIds", "custIds"), (int) req.num("giftId"));
        return Reply.ok("cartId", line.cartId, "cartIds", List.of(line.cartId), "productNum", count(o));
    }

    private static List<Store.CartLine> snapshot(List<Store.CartLine> lines) {
        List<Store.CartLine> out = new ArrayList<>();
        for (Store.CartLine l : lines) {
            Store.CartLine c = new Store.CartLine();
            c.cartId = l.cartId;
            c.productId = l.productId;
            c.skuId = l.skuId;
            c.buyNum = l.buyNum;
            c.customArgs = l.customArgs;
            c.customPropertyIds = l.customPropertyIds;
            c.giftId = l.giftId;
            c.added = l.added;
            out.add(c);
        }
        return out;
    }

    /** Adds every item of p.productsJson ([{productId, buyNum, propertyVos, unit, argument2Vos, custIds, giftId}]), all or none: cartIds. */
    static Object batchAdd(Request req) {
        Store.Owner o = requireOwner(req);
        JSONArray items = JSON.parseArray(req.get("productsJson"));
        if (items == null || items.isEmpty()) throw Reply.refuse(2, "no products to add");
        List<Store.CartLine> before = snapshot(o.cart);
        List<Long> ids = new ArrayList<>();
        try {
            for (JSONObject it : Catalog.objects(items)) {
                String customArgs = "";
                if (it.getJSONArray("argument2Vos") != null && !it.getJSONArray("argument2Vos").isEmpty()) {
                    JSONObject args = new JSONObject(true);
                    args.put("unit", it.getString("unit"));
                    args.put("customArgsArr", it.getJSONArray("argument2Vos"));
                    customArgs = args.toJSONString();
                }
                JSONArray custIds = it.getJSONArray("custIds");
                String customIds = custIds == null ? "" : String.join(",", custIds.toJavaList(String.class));
                JSONArray vos = it.getJSONArray("propertyVos");
                Store.CartLine line = addLine(req.store, o, it.getIntValue("productId"), it.getLongValue("skuId"),
                        vos == null ? "" : vos.toJSONString(), it.containsKey("buyNum") ? it.getIntValue("buyNum") : 1,
                        customArgs, customIds, it.getIntValue("giftId"));
                ids.add(line.cartId);
            }
        } catch (Reply.Refused e) {
            o.cart.clear();
            o.cart.addAll(before);
            throw e;
        }
        return Reply.ok("cartIds", ids, "productNum", count(o));
    }

    private static Store.CartLine line(Store.Owner o, long cartId) {
        if (o != null) for (Store.CartLine l : o.cart) if (l.cartId == cartId) return l;
        throw Reply.refuse(1, "cart line not found: " + cartId);
    }

    /** Changes a line (cartId): buyNum, the SKU (inventoryPropertyArr), customArgs, customPropertyIds; refuses beyond the stock. */
    static Object modify(Request req) {
        Store.Owner o = owner(req, false);
        Store.CartLine l = line(o, req.num("cartId"));
        JSONObject p = req.catalog().products.get(l.productId);
        if (p == null) throw Reply.refuse(1, "product no longer sold");
        int qty = req.get("buyNum").isEmpty() ? l.buyNum : req.num(0, "buyNum");
        if (qty < 1) throw Reply.refuse(2, "quantity must be at least 1");
        JSONObject sku = ProductHandler.sku(req.store, p, l.skuId);
        String selection = req.str("inventoryPropertyArr", "propertyVos", "skuArray");
        if (!selection.isEmpty()) {
            sku = ProductHandler.chooseSku(req.store, p, 0, selection);
            if (sku == null) throw Reply.refuse(2, "please choose colour and size");
        }
        if (sku == null) throw Reply.refuse(1, "product option no longer sold");
        ProductHandler.checkCustom(req.catalog(), p, sku, req.params.containsKey("customArgs") ? req.get("customArgs") : l.customArgs,
                req.params.containsKey("customPropertyIds") ? req.get("customPropertyIds") : l.customPropertyIds);
        checkStock(req.store, o, p, sku, qty, l);
        l.skuId = sku.getLongValue("skuId");
        l.buyNum = qty;
        if (req.params.containsKey("customArgs")) l.customArgs = req.get("customArgs");
        if (req.params.containsKey("customPropertyIds")) l.customPropertyIds = req.get("customPropertyIds");
        for (Store.CartLine other : new ArrayList<>(o.cart)) {
            if (other != l && sameItem(other, l)) {
                other.buyNum += l.buyNum;
                o.cart.remove(l);
                break;
            }
        }
        return Reply.ok("productNum", count(o));
    }

    /** Removes the lines of the csv cartIds from the caller's cart. */
    static Object remove(Request req) {
        Store.Owner o = owner(req, false);
        List<String> ids = req.csv("cartIds", "cartId");
        if (ids.isEmpty()) throw Reply.refuse(2, "no cart lines given");
        int removed = 0;
        if (o != null) for (String id : ids) removed += o.cart.removeIf(l -> String.valueOf(l.cartId).equals(id)) ? 1 : 0;
        if (removed == 0) throw Reply.refuse(1, "cart lines not found: " + String.join(",", ids));
        return Reply.ok("productNum", count(o));
    }

    /** Moves the lines of the csv cartIds into the caller's wishlist. */
    static Object toWishlist(Request req) {
        Store.Owner o = owner(req, false);
        List<String> ids = req.csv("cartIds", "cartId");
        if (o == null || ids.isEmpty()) throw Reply.refuse(1, "cart lines not found");
        for (Store.CartLine l : new ArrayList<>(o.cart)) {
            if (!ids.contains(String.valueOf(l.cartId))) continue;
            if (o.wishlist.add(l.productId)) o.wishlistAdded.put(l.productId, Store.now());
            o.cart.remove(l);
        }
        return Reply.ok("productNum", count(o));
    }

    /** Moves the guest cookieId's cart into the member memberId (the wishlist follows through mergerWishlist). */
    static Object merge(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "unknown member " + req.get("memberId"));
        mergeGuestCart(req.store, m, req.get("cookieId"));
        return Reply.ok("productNum", count(m));
    }

    /** shoppingCart{…} of the caller (p.autoMerge=1 with a member first takes in the guest cookie's cart), giftInfo. */
    static Object cart(Request req) {
        Store.Member m = req.member();
        if (m != null && req.get("autoMerge").equals("1")) mergeGuest(req.store, m, req.get("cookieId"));
        Store.Owner o = owner(req, false);
        Catalog cat = req.catalog();
        String cur = req.currency();
        JSONArray valid = new JSONArray(), invalid = new JSONArray();
        double total = 0, save = 0, payUsd = 0;
        if (o != null) for (Store.CartLine l : o.cart) {
            JSONObject view = lineView(req, o, l);
            if (view.getBooleanValue("valid")) {
                valid.add(view);
                total += view.getDoubleValue("sourcePrice") * l.buyNum;
                save += view.getDoubleValue("savePrice");
                payUsd += unitUsd(req, o, l) * l.buyNum;
            } else {
                invalid.add(view);
            }
            view.remove("valid");
        }
        int decimals = cat.currency(cur).getIntValue("decimals");
        total = Catalog.round(total, decimals);
        save = Catalog.round(save, decimals);
        double pay = Catalog.round(total - save, decimals);
        JSONObject sc = new JSONObject(true);
        sc.put("cartPriceTotal", total);
        sc.put("cartPriceTotalStr", cat.show(total, cur));
        sc.put("cartPriceSaveTotal", save);
        sc.put("cartPriceSaveTotalStr", cat.show(save, cur));
        sc.put("cartPricePay", pay);
        sc.put("cartPricePayStr", cat.show(pay, cur));
        JSONObject orderSort = new JSONObject(true);
        orderSort.put("subjects", new JSONArray());
        orderSort.put("productSorts", new JSONArray());
        orderSort.put("products", new JSONArray());
        JSONObject sort = new JSONObject(true);
        // an empty bag has no order-level group: the app reads a present orderSort as a bag with products
        if (!valid.isEmpty()) sort.put("orderSort", orderSort);
        sort.put("productSorts", new JSONArray());
        sort.put("products", valid);
        sc.put("shoppingCartSort", sort);
        sc.put("invalidProducts", invalid);
        double minUsd = cat.object("freeShipping").getDoubleValue("minAmount");
        JSONArray free = new JSONArray();
        if (minUsd > 0) {
            JSONObject s = new JSONObject(true);
            s.put("id", 1);
            s.put("name", "Free shipping over " + cat.showUsd(minUsd, cur));
            s.put("type", 3);
            s.put("way", 3);
            s.put("desc", "Free shipping over " + cat.showUsd(minUsd, cur));
            s.put("ifUse", payUsd >= minUsd ? 1 : 0);
            s.put("price2use", cat.money(Math.max(0, minUsd - payUsd), cur));
            s.put("price2useStr", cat.showUsd(Math.max(0, minUsd - payUsd), cur));
            s.put("num2use", 0);
            s.put("discount", 0);
            s.put("against", 0);
            s.put("details", new JSONArray());
            free.add(s);
        }
        sc.put("freeShippingSubjects", free);
        int balance = m == null ? 0 : m.points;
        int perUsd = Math.max(1, cat.object("pointRules").getIntValue("pointsPerUsd"));
        JSONObject point = new JSONObject(true);
        point.put("usedPoint", 0);
        point.put("balance", balance);
        point.put("deductionPrice", cat.money((double) balance / perUsd, cur));
        point.put("deductionPriceStr", cat.showUsd((double) balance / perUsd, cur));
        point.put("toPoint", (int) Math.floor(payUsd));
        point.put("canUse", m != null && balance > 0 ? 1 : 0);
        point.put("point", balance);
        sc.put("point", point);
        sc.put("isParcels", 0);
        sc.put("isOversize", 0);
        sc.put("isForbidden", 0);
        sc.put("isLimit", 0);
        JSONObject gift = new JSONObject(true);
        gift.put("cartTotalPrice", pay);
        gift.put("giftList", giftGroups(req, o));
        return Reply.ok("shoppingCart", sc, "giftInfo", gift);
    }

    // ---- gifts (seed "gifts": a gift product at a gift price once the bag reaches rangeLumpSum) ----

    /** The gift offer a line was added under (giftId + productId), or null. */
    static JSONObject giftItem(Catalog cat, Store.CartLine l) {
        if (l.giftId == 0) return null;
        for (JSONObject g : cat.list("gifts")) {
            if (g.getIntValue("giftId") != l.giftId) continue;
            for (JSONObject it : Catalog.objects(g.getJSONArray("products"))) {
                if (it.getIntValue("productId") == l.productId) {
                    JSONObject out = Catalog.copy(it);
                    out.put("rangeLumpSum", g.getDoubleValue("rangeLumpSum"));
                    return out;
                }
            }
        }
        return null;
    }

    /** USD value of the owner's valid lines that are not gifts. */
    static double goodsUsd(Request req, Store.Owner o) {
        Catalog cat = req.catalog();
        double usd = 0;
        if (o != null) for (Store.CartLine l : o.cart) {
            if (l.giftId != 0 || !sellable(req.store, l)) continue;
            usd += ProductHandler.price(cat, cat.products.get(l.productId)) * l.buyNum;
        }
        return usd;
    }

    static boolean giftReached(Request req, Store.Owner o, JSONObject giftItem) {
        return goodsUsd(req, o) >= giftItem.getDoubleValue("rangeLumpSum");
    }

    /** Product and SKU still sold and in stock. */
    static boolean sellable(Store store, Store.CartLine l) {
        JSONObject p = store.catalog.products.get(l.productId);
        JSONObject sku = p == null ? null : ProductHandler.sku(store, p, l.skuId);
        return sku != null && sku.getIntValue("stock") > 0;
    }

    /** The USD unit price of a line: the gift price for a gift whose threshold is reached, else the product's price now. */
    static double unitUsd(Request req, Store.Owner o, Store.CartLine l) {
        Catalog cat = req.catalog();
        JSONObject gi = giftItem(cat, l);
        if (gi != null && giftReached(req, o, gi)) return gi.getDoubleValue("giftPrice");
        JSONObject p = cat.products.get(l.productId);
        return ProductHandler.price(cat, p) + ProductHandler.surcharge(p, l.customArgs, l.customPropertyIds);
    }

    /** giftList[{giftId, giftName, usable, rangeLumpSum, giftProductList[…, status 1 = can be added now]}]. */
    static JSONArray giftGroups(Request req, Store.Owner o) {
        Catalog cat = req.catalog();
        String cur = req.currency();
        double goods = goodsUsd(req, o);
        JSONArray out = new JSONArray();
        for (JSONObject g : cat.list("gifts")) {
            boolean usable = goods >= g.getDoubleValue("rangeLumpSum");
            JSONObject gv = new JSONObject(true);
            gv.put("giftId", g.getIntValue("giftId"));
            gv.put("giftName", g.getString("giftName"));
            gv.put("usable", usable);
            gv.put("linkUrl", "");
            gv.put("rangeLumpSum", (int) Math.round(cat.money(g.getDoubleValue("rangeLumpSum"), cur)));
            JSONArray items = new JSONArray();
            for (JSONObject it : Catalog.objects(g.getJSONArray("products"))) {
                JSONObject p = cat.products.get(it.getIntValue("productId"));
                if (p == null) continue;
                boolean taken = false;
                if (o != null) for (Store.CartLine l : o.cart) if (l.giftId == g.getIntValue("giftId") && l.productId == p.getIntValue("id")) taken = true;
                double list = ProductHandler.price(cat, p), giftPrice = it.getDoubleValue("giftPrice");
                JSONObject iv = new JSONObject(true);
                iv.put("productId", p.getIntValue("id"));
                iv.put("productName", Catalog.name(p, req.lang()));
                iv.put("productName_en", Catalog.name(p, "en-uk"));
                iv.put("firstPictureUrl", ProductHandler.firstPicture(p));
                iv.put("limitNum", 1);
                iv.put("discount", ProductHandler.discount(list, giftPrice));
                iv.put("giftPriceRate", cat.money(giftPrice, cur));
                iv.put("giftPriceRateStr", cat.showUsd(giftPrice, cur));
                iv.put("productPriceRate", cat.money(list, cur));
                iv.put("productPriceRateStr", cat.showUsd(list, cur));
                iv.put("status", usable && !taken && ProductHandler.stockLeft(req.store, p) > 0 ? 1 : 0);
                iv.put("giftId", g.getIntValue("giftId"));
                items.add(iv);
            }
            gv.put("giftProductList", items);
            out.add(gv);
        }
        return out;
    }

    // ---- recommendations under the cart and add-on items ----

    /** categoryList[{categoryId, categoryName}]: the top categories, the tabs of recommendations under an empty bag. */
    static Object recommendTabs(Request req) {
        Catalog cat = req.catalog();
        JSONArray list = new JSONArray();
        for (JSONObject c : cat.list("categories")) {
            JSONObject e = new JSONObject(true);
            e.put("categoryId", c.getIntValue("id"));
            e.put("categoryName", Catalog.name(c, req.lang()));
            e.put("categoryName_en", c.getString("name"));
            e.put("categoryCode", c.getString("code"));
            e.put("categoryLogUrl", c.getString("picUrl"));
            e.put("productsNumAll", CatalogHandler.inCategory(cat, c.getIntValue("id")).size());
            list.add(e);
        }
        return Reply.ok("categoryList", list);
    }

    /** list: best sellers of the categories of productIds (the bag's products), those products left out, paged. */
    static Object alsoBought(Request req) {
        Catalog cat = req.catalog();
        java.util.Set<Integer> inBag = new java.util.HashSet<>();
        java.util.Set<Integer> tops = new java.util.LinkedHashSet<>();
        for (String id : req.csv("productIds")) {
            JSONObject p = cat.products.get((int) Request.toLong(id, 0));
            if (p == null) continue;
            inBag.add(p.getIntValue("id"));
            List<JSONObject> path = cat.path(p.getIntValue("categoryId"));
            if (!path.isEmpty()) tops.add(path.get(0).getIntValue("id"));
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : cat.products.values()) {
            if (inBag.contains(p.getIntValue("id")) || ProductHandler.stockLeft(req.store, p) == 0) continue;
            List<JSONObject> path = cat.path(p.getIntValue("categoryId"));
            if (tops.isEmpty() || (!path.isEmpty() && tops.contains(path.get(0).getIntValue("id")))) out.add(p);
        }
        out.sort(java.util.Comparator.comparingInt(p -> -p.getIntValue("sales")));
        return Reply.ok("list", ProductHandler.cards(req, req.page(out, 20)));
    }

    /** Price ranges (in priceUnit) that the add-on list is cut into. */
    private static final double[][] RANGES_USD = {{0, 20}, {20, 40}, {40, 60}, {60, -1}};

    /**
     * Products to add to reach a promotion (p.discountId: the free-shipping subject or a gift offer): the products
     * not in the bag and in stock (p.fastDelivery=1: fast ones only), cut into priceRanges (p.priceRange "min:max",
     * max "*" = open), result.list paged, and the promotion's subject with what is still missing.
     */
    static Object addOnItems(Request req) {
        Catalog cat = req.catalog();
        String cur = req.currency();
        Store.Owner o = owner(req, false);
        java.util.Set<Integer> inBag = new java.util.HashSet<>();
        if (o != null) for (Store.CartLine l : o.cart) inBag.add(l.productId);
        List<JSONObject> candidates = new ArrayList<>();
        for (JSONObject p : cat.products.values()) {
            if (inBag.contains(p.getIntValue("id")) || ProductHandler.stockLeft(req.store, p) == 0) continue;
            if (req.get("fastDelivery").equals("1") && !p.getBooleanValue("fast")) continue;
            candidates.add(p);
        }
        candidates.sort(java.util.Comparator.comparingDouble(p -> ProductHandler.price(cat, p)));
        JSONArray ranges = new JSONArray();
        for (double[] r : RANGES_USD) {
            double lo = cat.money(r[0], cur), hi = r[1] < 0 ? -1 : cat.money(r[1], cur);
            String id = fmt(lo) + ":" + (hi < 0 ? "*" : fmt(hi));
            int n = 0;
            for (JSONObject p : candidates) if (inRange(cat.money(ProductHandler.price(cat, p), cur), lo, hi)) n++;
            JSONObject e = new JSONObject(true);
            e.put("valueId", id);
            e.put("valueStr", hi < 0 ? cat.show(lo, cur) + "+" : cat.show(lo, cur) + " - " + cat.show(hi, cur));
            e.put("value", id);
            e.put("productNum", n);
            ranges.add(e);
        }
        String range = req.get("priceRange");
        List<JSONObject> chosen = new ArrayList<>();
        if (range.contains(":")) {
            String[] b = range.split(":", 2);
            double lo = 0;
            try {
                lo = Double.parseDouble(b[0]);
            } catch (NumberFormatException ignored) {
            }
            double hi = -1;
            try {
                hi = b[1].equals("*") ? -1 : Double.parseDouble(b[1]);
            } catch (NumberFormatException ignored) {
            }
            for (JSONObject p : candidates) if (inRange(cat.money(ProductHandler.price(cat, p), cur), lo, hi)) chosen.add(p);
        } else {
            chosen.addAll(candidates);
        }
        JSONObject priceRanges = new JSONObject(true);
        priceRanges.put("list", ranges);
        JSONObject result = new JSONObject(true);
        result.put("list", ProductHandler.cards(req, req.page(chosen, 20)));
        result.put("total", chosen.size());
        return Reply.ok("priceRanges", priceRanges, "result", result, "total", chosen.size(),
                "subject", subject(req, o, (int) req.num("discountId")));
    }

    /** The promotion named by discountId as the add-on screen reads it: {type, ifUse, way, price2use, num2use, details}. */
    private static JSONObject subject(Request req, Store.Owner o, int discountId) {
        Catalog cat = req.catalog();
        String cur = req.currency();
        double goods = goodsUsd(req, o), need = cat.object("freeShipping").getDoubleValue("minAmount");
        String desc = "Free shipping over " + cat.showUsd(need, cur);
        for (JSONObject g : cat.list("gifts")) {
            if (g.getIntValue("giftId") == discountId) {
                need = g.getDoubleValue("rangeLumpSum");
                desc = g.getString("giftName");
            }
        }
        JSONObject s = new JSONObject(true);
        s.put("id", discountId);
        s.put("type", 3);
        s.put("way", 3);
        s.put("ifUse", goods >= need ? 1 : 0);
        s.put("price2use", cat.money(Math.max(0, need - goods), cur));
        s.put("price2useStr", cat.showUsd(Math.max(0, need - goods), cur));
        s.put("num2use", 0);
        JSONObject d = new JSONObject(true);
        d.put("discountData", 0);
        d.put("discountDesc", desc);
        d.put("checked", goods >= need);
        JSONArray details = new JSONArray();
        details.add(d);
        s.put("details", details);
        return s;
    }

    private static boolean inRange(double v, double lo, double hi) {
        return v > lo && (hi < 0 || v <= hi);
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** A cart line as ShopBagProduct, prices in priceUnit; "valid" false for a product or SKU no longer sold or sold out. */
    static JSONObject lineView(Request req, Store.Owner o, Store.CartLine l) {
        Catalog cat = req.catalog();
        String cur = req.currency();
        JSONObject p = cat.products.get(l.productId);
        JSONObject sku = p == null ? null : ProductHandler.sku(req.store, p, l.skuId);
        int stock = sku == null ? 0 : sku.getIntValue("stock");
        JSONObject v = new JSONObject(true);
        v.put("valid", p != null && sku != null && stock > 0);
        v.put("cartId", l.cartId);
        v.put("productId", l.productId);
        v.put("buyNum", l.buyNum);
        v.put("limitNum", stock);
        v.put("stock", stock);
        if (p == null) {
            v.put("productName", "");
            return v;
        }
        JSONObject offer = ProductHandler.offer(cat, p);
        double extra = ProductHandler.surcharge(p, l.customArgs, l.customPropertyIds);
        double source = cat.money(p.getDoubleValue("price") + extra, cur);
        double unit = cat.money(ProductHandler.price(cat, p) + extra, cur);
        JSONObject giftItem = giftItem(cat, l);
        if (giftItem != null && giftReached(req, o, giftItem)) unit = cat.money(giftItem.getDoubleValue("giftPrice"), cur);
        int decimals = cat.currency(cur).getIntValue("decimals");
        v.put("productName", Catalog.name(p, req.lang()));
        v.put("firstPictureUrl", sku != null && sku.getIntValue("color") > 0 ? ProductHandler.colorPicture(p, sku.getIntValue("color")) : ProductHandler.firstPicture(p));
        v.put("productPrice", unit);
        v.put("productPriceStr", cat.show(unit, cur));
        v.put("productPriceTotal", Catalog.round(unit * l.buyNum, decimals));
        v.put("productPriceTotalStr", cat.show(unit * l.buyNum, cur));
        v.put("sourcePrice", source);
        v.put("sourcePriceStr", cat.show(source, cur));
        v.put("savePrice", Catalog.round((source - unit) * l.buyNum, decimals));
        v.put("savePriceStr", cat.show((source - unit) * l.buyNum, cur));
        v.put("promotionName", offer == null ? "" : offer.getString("name"));
        v.put("websiteId", 1);
        v.put("skuId", l.skuId);
        v.put("giftId", l.giftId);
        v.put("type", 0);
        v.put("tied", 0);
        v.put("isNew", p.getIntValue("isNew"));
        v.put("isOversize", 0);
        v.put("isForbidden", 0);
        v.put("isFavorited", o.wishlist.contains(l.productId) ? 1 : 0);
        v.put("subjects", new JSONArray());
        if (sku != null) {
            JSONObject s = new JSONObject(true);
            s.put("skuId", l.skuId);
            s.put("skuCode", p.getString("code") + "-" + ProductHandler.skuName(cat, sku).replace(" / ", "-"));
            s.put("productId", l.productId);
            s.put("stockQuantity", stock);
            s.put("occupyStockQuantity", 0);
            s.put("sellQuantity", 0);
            s.put("skuType", sku.getIntValue("color") > 0 ? 1 : 0);
            s.put("isActivate", 1);
            s.put("fastDelivery", p.getBooleanValue("fast") ? 0 : 1);
            JSONArray props = new JSONArray();
            for (String k : new String[]{"color", "size"}) {
                JSONObject opt = cat.options.get(sku.getIntValue(k));
                if (opt == null) continue;
                JSONObject prop = cat.properties.get(opt.getIntValue("propertyId"));
                JSONObject sp = new JSONObject(true);
                sp.put("propertyId", opt.getIntValue("propertyId"));
                sp.put("propertyName", prop.getString("propertyName"));
                sp.put("configurationId", opt.getIntValue("id"));
                sp.put("configurationName", opt.getString("name"));
                sp.put("configurationValue", opt.getString("name"));
                sp.put("bindPicture", k.equals("color") ? ProductHandler.colorPicture(p, opt.getIntValue("id")) : "");
                sp.put("colorProperty", prop.getIntValue("colorProperty"));
                sp.put("price", 0);
                sp.put("stock", stock);
                props.add(sp);
            }
            s.put("skuPropertyArr", props);
            v.put("sku", s);
        }
        JSONObject customProperties = new JSONObject(true);
        JSONArray chosen = new JSONArray();
        double optionsUsd = 0;
        for (JSONObject c : ProductHandler.customOptions(p, l.customPropertyIds)) {
            JSONObject cp = new JSONObject(true);
            cp.put("customCategoryId", c.getJSONObject("customCategory").getIntValue("customCategoryId"));
            cp.put("customIdentId", c.getIntValue("customIdentId"));
            cp.put("customName", c.getString("customName"));
            cp.put("categoryName", c.getJSONObject("customCategory").getString("categoryName"));
            cp.put("price", cat.money(c.getDoubleValue("price"), cur));
            chosen.add(cp);
            optionsUsd += c.getDoubleValue("price");
        }
        customProperties.put("priceTotal", cat.money(optionsUsd, cur));
        customProperties.put("customPropertyArr", chosen);
        v.put("customProperties", customProperties);
        if (!l.customArgs.isEmpty()) {
            try {
                v.put("customArgs", JSON.parseObject(l.customArgs));
            } catch (RuntimeException e) {
                v.put("customArgs", new JSONObject());
            }
        }
        return v;
    }
}
