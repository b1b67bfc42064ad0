// Stand-in for the shop backend (tests and the local start command): the cart of a member or of a guest cookie, badge count, add/change/remove, guest cart merged on login (§2.D).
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

    /** Moves the guest cookieId's cart and wishlist into the member memberId. */
    static Object merge(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "unknown member " + req.get("memberId"));
        mergeGuest(req.store, m, req.get("cookieId"));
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
                payUsd += ProductHandler.price(cat, cat.products.get(l.productId)) * l.buyNum;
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
        sort.put("orderSort", orderSort);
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
        gift.put("giftList", new JSONArray());
        return Reply.ok("shoppingCart", sc, "giftInfo", gift);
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
        double source = cat.money(p.getDoubleValue("price"), cur);
        double unit = cat.money(ProductHandler.price(cat, p), cur);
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
        customProperties.put("priceTotal", 0);
        customProperties.put("customPropertyArr", new JSONArray());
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
