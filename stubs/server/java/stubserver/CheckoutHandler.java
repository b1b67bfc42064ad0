// Stand-in for the shop backend (tests and the local start command): checkout: preorder cart, coupons at checkout, place order.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CheckoutHandler {
    private CheckoutHandler() {
    }

    public static void register(Routes r) {
        r.add("sp/shoppingCart/queryCartInfoForPreorder.htm", CheckoutHandler::preorder);
        r.add("sp/shoppingCart/couponIfUse.htm", CheckoutHandler::checkCoupon);
        r.add("sp/order/getPayType.htm", CheckoutHandler::payTypes);
        r.add("sp/courier/saveOrder.htm", CheckoutHandler::saveOrder);
        r.add("sp/courier/getLatestOrder.htm", CheckoutHandler::latestOrder);
        r.add("sp/shoppingCart/getCartInfo.htm", CheckoutHandler::legacyCart);
    }

    // ---- coupons: the member's own (Store.coupons) and the seed's public codes ("couponCodes") ----

    /** A coupon as checkout sees it: the member's coupon record, or one made from a public code. */
    static final class Offer {
        Store.Coupon coupon;
        /** A public seed code (usable once per member), not a member coupon. */
        boolean publicCode;
    }

    static Offer find(Store store, Store.Member m, String libkey) {
        if (libkey == null || libkey.isEmpty()) return null;
        if (m != null) {
            for (Store.Coupon c : store.coupons) {
                if (c.memberId == m.id && c.libkey.equalsIgnoreCase(libkey)) {
                    Offer o = new Offer();
                    o.coupon = c;
                    return o;
                }
            }
        }
        for (JSONObject s : store.catalog.list("couponCodes")) {
            if (!s.getString("libkey").equalsIgnoreCase(libkey)) continue;
            Store.Coupon c = new Store.Coupon();
            c.memberId = m == null ? 0 : m.id;
            c.libkey = s.getString("libkey");
            c.name = s.getString("name");
            c.discountWay = s.getIntValue("discountWay");
            c.discountData = s.getDoubleValue("discountData");
            c.minAmount = s.getDoubleValue("minAmount");
            int days = s.getIntValue("days");
            c.start = store.catalog.startedAt - 24 * 3600;
            c.end = days == 0 ? 0 : store.catalog.startedAt + days * 24L * 3600;
            Offer o = new Offer();
            o.coupon = c;
            o.publicCode = true;
            return o;
        }
        return null;
    }

    private static boolean usedBefore(Store store, Store.Member m, Offer o) {
        if (!o.publicCode) return o.coupon.status == 2;
        if (m == null) return false;
        for (Store.Order order : store.orders.values()) {
            if (order.memberId != m.id || order.frontState.equals("cancelled")) continue;
            for (Store.Coupon c : order.couponsUsed) if (c.libkey.equalsIgnoreCase(o.coupon.libkey)) return true;
        }
        return false;
    }

    /**
     * 0 usable; 1 no such coupon, 2 expired, 3 used already, 5 the bag is below the coupon's minimum, 15 free shipping
     * with a shipping method it does not cover (only standard shipping is free).
     */
    static int status(Store store, Store.Member m, Offer o, double goodsUsd, String expressType) {
        if (o == null) return 1;
        Store.Coupon c = o.coupon;
        if (c.status == 3 || (c.end > 0 && Store.now() > c.end)) return 2;
        if (usedBefore(store, m, o)) return 3;
        if (goodsUsd < c.minAmount) return 5;
        if (c.discountWay == 3 && expressType != null && !expressType.isEmpty() && !coveredByFreeShipping(store.catalog, expressType)) return 15;
        return 0;
    }

    static boolean coveredByFreeShipping(Catalog cat, String expressType) {
        for (JSONObject s : cat.list("shippingMethods")) {
            if (s.getString("expressType").equalsIgnoreCase(expressType)) return s.getBooleanValue("freeShipping");
        }
        return false;
    }

    /** libkeys joined to the offers in use: one amount/percent coupon (the last one named wins) and one free-shipping coupon. */
    static List<Offer> resolve(Store store, Store.Member m, List<String> libkeys, double goodsUsd, String expressType) {
        Offer goods = null, freight = null;
        for (String k : libkeys) {
            Offer o = find(store, m, k);
            if (o == null || status(store, m, o, goodsUsd, expressType) != 0) continue;
            if (o.coupon.discountWay == 3) freight = o;
            else goods = o;
        }
        List<Offer> out = new ArrayList<>();
        if (goods != null) out.add(goods);
        if (freight != null) out.add(freight);
        return out;
    }

    private static String describe(Catalog cat, Store.Coupon c, String cur) {
        switch (c.discountWay) {
            case 2:
                return (int) c.discountData + "% off";
            case 3:
                return "Free shipping";
            default:
                return cat.showUsd(c.discountData, cur) + " off";
        }
    }

    /** PlaceOrderCouponBean of a coupon, with the checkout status (0 usable). */
    static JSONObject couponView(Catalog cat, Offer o, int status, String cur) {
        Store.Coupon c = o.coupon;
        JSONObject v = new JSONObject(true);
        v.put("id", c.id);
        v.put("name", c.name);
        v.put("discountDesc", describe(cat, c, cur));
        v.put("libkey", c.libkey);
        v.put("status", status);
        v.put("rangeDay", 0);
        v.put("rangeTime", c.end > 0 ? c.end : -1);
        v.put("disWay2use", c.discountWay);
        JSONObject d = new JSONObject(true);
        d.put("priceStart", cat.money(c.minAmount, cur));
        d.put("priceStartStr", cat.showUsd(c.minAmount, cur));
        d.put("priceEnd", c.minAmount > 0 ? cat.money(c.minAmount, cur) : -1);
        d.put("priceEndStr", c.minAmount > 0 ? cat.showUsd(c.minAmount, cur) : "");
        d.put("discountWay", c.discountWay);
        d.put("discountData", c.discountWay == 1 ? (int) Math.round(cat.money(c.discountData, cur)) : (int) c.discountData);
        d.put("discountDataStr", c.discountWay == 1 ? cat.showUsd(c.discountData, cur) : (int) c.discountData + "%");
        v.put("detail", d);
        return v;
    }

    // ---- the quote: the bag priced for an address, a shipping method, coupons, points, insurance and tariff ----

    static final class Quote {
        final List<Store.CartLine> lines = new ArrayList<>();
        final JSONArray products = new JSONArray();
        final JSONArray transports = new JSONArray();
        String expressType = "";
        List<Offer> coupons = new ArrayList<>();
        double goodsUsd;
        double total, productSave, couponTotal, pointTotal, freight, insurance, tariff, pay;
        int usablePoints, usedPoints, toPoint;
        boolean allFast = true;
        JSONObject country;
    }

    /**
     * Prices the owner's valid lines (invalid ones stay in the bag, out of the order) for country countryId with
     * shipping method expressType (else the last one chosen, else the recommended one), the coupons libkeys, and the
     * insurance, tariff and points flags.
     */
    static Quote quote(Request req, Store.Owner o, long countryId, String expressType, List<String> libkeys,
                       boolean insurance, boolean tariff, boolean usePoints) {
        Catalog cat = req.catalog();
        String cur = req.currency();
        Store.Member m = o instanceof Store.Member ? (Store.Member) o : null;
        int decimals = cat.currency(cur).getIntValue("decimals");
        JSONObject rules = cat.object("checkout");
        Quote q = new Quote();
        q.country = cat.country(countryId);
        for (Store.CartLine l : o.cart) {
            JSONObject view = CartHandler.lineView(req, o, l);
            if (!view.getBooleanValue("valid")) continue;
            view.remove("valid");
            q.lines.add(l);
            q.products.add(view);
            q.total += view.getDoubleValue("sourcePrice") * l.buyNum;
            q.productSave += view.getDoubleValue("savePrice");
            if (l.giftId == 0) q.goodsUsd += ProductHandler.price(cat, cat.products.get(l.productId)) * l.buyNum;
            if (!cat.products.get(l.productId).getBooleanValue("fast")) q.allFast = false;
        }
        q.total = Catalog.round(q.total, decimals);
        q.productSave = Catalog.round(q.productSave, decimals);
        double goodsPay = q.total - q.productSave;
        boolean shippable = q.country != null && q.country.getIntValue("status") == 1;
        List<JSONObject> methods = shippable ? cat.list("shippingMethods") : new ArrayList<>();
        String chosen = "";
        for (JSONObject s : methods) if (s.getString("expressType").equalsIgnoreCase(expressType)) chosen = s.getString("expressType");
        if (chosen.isEmpty()) for (JSONObject s : methods) if (s.getBooleanValue("recommend")) chosen = s.getString("expressType");
        if (chosen.isEmpty() && !methods.isEmpty()) chosen = methods.get(0).getString("expressType");
        q.expressType = chosen;
        q.coupons = resolve(req.store, m, libkeys, q.goodsUsd, chosen);
        boolean freeCoupon = false;
        for (Offer of : q.coupons) {
            Store.Coupon c = of.coupon;
            if (c.discountWay == 1) q.couponTotal += Math.min(goodsPay, cat.money(c.discountData, cur));
            else if (c.discountWay == 2) q.couponTotal += goodsPay * c.discountData / 100;
            else if (c.discountWay == 3) freeCoupon = true;
        }
        q.couponTotal = Catalog.round(q.couponTotal, decimals);
        double freeOver = cat.object("freeShipping").getDoubleValue("minAmount");
        int stockingMin = q.allFast ? 1 : 3, stockingMax = q.allFast ? 2 : 7;
        for (JSONObject s : methods) {
            double full = cat.money(s.getDoubleValue("price"), cur);
            boolean free = s.getBooleanValue("freeShipping") && (freeCoupon || (freeOver > 0 && q.goodsUsd >= freeOver));
            double price = free ? 0 : full;
            JSONObject t = new JSONObject(true);
            t.put("expressType", s.getString("expressType"));
            t.put("name", s.getString("name"));
            t.put("shortName", s.getString("shortName"));
            t.put("checked", s.getString("expressType").equals(chosen));
            t.put("recommend", s.getBooleanValue("recommend"));
            t.put("priceTotal", price);
            t.put("priceTotalStr", cat.show(price, cur));
            t.put("priceAll", full);
            t.put("priceAllStr", cat.show(full, cur));
            t.put("freightCouponSub", s.getBooleanValue("freeShipping") ? (int) Math.ceil(full) : 0);
            t.put("freightNoCouponSub", 0);
            t.put("freightOtherSub", 0);
            t.put("minPostTime", s.getIntValue("minPostTime"));
            t.put("maxPostTime", s.getIntValue("maxPostTime"));
            t.put("minPostTimeTotal", s.getIntValue("minPostTime") + stockingMin);
            t.put("maxPostTimeTotal", s.getIntValue("maxPostTime") + stockingMax);
            q.transports.add(t);
            if (s.getString("expressType").equals(chosen)) q.freight = price;
        }
        double afterCoupons = Math.max(0, goodsPay - q.couponTotal);
        q.insurance = Catalog.round(Math.max(cat.money(rules.getDoubleValue("insuranceMin"), cur), afterCoupons * rules.getDoubleValue("insuranceRate")), decimals);
        JSONObject tariffRates = rules.getJSONObject("tariffRates");
        double tariffRate = q.country == null || tariffRates == null ? 0 : tariffRates.getDoubleValue(q.country.getString("code"));
        q.tariff = Catalog.round(afterCoupons * tariffRate, decimals);
        int perUsd = Math.max(1, cat.object("pointRules").getIntValue("pointsPerUsd"));
        if (m != null && m.points > 0) {
            double rate = cat.currency(cur).getDoubleValue("rate");
            double maxUsd = afterCoupons / (rate <= 0 ? 1 : rate) * rules.getDoubleValue("pointMaxShare");
            q.usablePoints = (int) Math.min(m.points, Math.floor(maxUsd * perUsd));
        }
        if (usePoints && q.usablePoints > 0) {
            q.usedPoints = q.usablePoints;
            q.pointTotal = cat.money((double) q.usedPoints / perUsd, cur);
        }
        q.pay = Catalog.round(afterCoupons - q.pointTotal + q.freight + (insurance ? q.insurance : 0) + (tariff ? q.tariff : 0), decimals);
        q.toPoint = (int) Math.floor(q.goodsUsd);
        return q;
    }

    private static List<String> libkeys(Request req) {
        List<String> keys = new ArrayList<>(req.csv("couponHasUsed"));
        String code = req.get("coupon");
        if (!code.isEmpty()) {
            Offer added = find(req.store, req.member(), code);
            if (req.get("useNoConpou").equals("1") && added != null) {
                // the new coupon replaces the used ones it cannot be combined with
                keys.removeIf(k -> {
                    Offer o = find(req.store, req.member(), k);
                    return o == null || (o.coupon.discountWay == 3) == (added.coupon.discountWay == 3);
                });
            }
            keys.add(code);
        }
        return keys;
    }

    /** shoppingCart: the bag as an order for p.countryId (OrderShopBagBean); the selection is kept for saveOrder. */
    static Object preorder(Request req) {
        Store.Owner o = CartHandler.owner(req, false);
        if (o == null || o.cart.isEmpty()) throw Reply.refuse(1, "your bag is empty");
        Catalog cat = req.catalog();
        String cur = req.currency();
        JSONObject saved = req.store.checkouts.get(o.key());
        String express = req.get("expressType");
        if (express.isEmpty() && saved != null) express = saved.getString("expressType");
        boolean insurance = req.get("isIncurance").equals("1"), tariff = req.get("isTariff").equals("1"), points = req.get("isPoint").equals("1");
        Quote q = quote(req, o, req.num("countryId"), express, libkeys(req), insurance, tariff, points);
        if (q.lines.isEmpty()) throw Reply.refuse(1, "nothing in your bag can be ordered");
        JSONObject state = new JSONObject(true);
        state.put("countryId", req.num("countryId"));
        state.put("postcode", req.get("postcode"));
        state.put("expressType", q.expressType);
        List<String> applied = new ArrayList<>();
        for (Offer of : q.coupons) applied.add(of.coupon.libkey);
        state.put("coupons", applied);
        state.put("isIncurance", insurance ? 1 : 0);
        state.put("isTariff", tariff ? 1 : 0);
        state.put("isPoint", points ? 1 : 0);
        state.put("currency", cur);
        req.store.checkouts.put(o.key(), state);

        Store.Member m = o instanceof Store.Member ? (Store.Member) o : null;
        JSONObject sc = new JSONObject(true);
        sc.put("products", q.products);
        sc.put("transports", q.transports);
        JSONArray used = new JSONArray();
        for (Offer of : q.coupons) used.add(couponView(cat, of, 0, cur));
        sc.put("usedCoupons", used);
        JSONArray mine = new JSONArray();
        if (m != null) {
            for (Store.Coupon c : req.store.coupons) {
                if (c.memberId != m.id || c.status != 1) continue;
                Offer of = new Offer();
                of.coupon = c;
                int st = status(req.store, m, of, q.goodsUsd, "");
                if (st == 2) continue;
                mine.add(couponView(cat, of, st, cur));
            }
        }
        sc.put("memberCoupons", mine);
        double save = q.productSave + q.couponTotal + q.pointTotal;
        sc.put("cartPriceTotal", q.total);
        sc.put("cartPriceTotalStr", cat.show(q.total, cur));
        sc.put("cartPriceSaveTotal", save);
        sc.put("cartPriceSaveTotalStr", cat.show(save, cur));
        sc.put("cartPriceCouponTotal", q.couponTotal);
        sc.put("cartPriceCouponTotalStr", cat.show(q.couponTotal, cur));
        sc.put("cartPriceNotAutoCouponTotal", q.couponTotal);
        sc.put("cartPriceNotAutoCouponTotalStr", cat.show(q.couponTotal, cur));
        sc.put("cartPriceMemberTotal", 0);
        sc.put("cartPriceMemberTotalStr", cat.show(0, cur));
        sc.put("cartPriceDropshipTotal", 0);
        sc.put("cartPriceDropshipTotalStr", cat.show(0, cur));
        sc.put("cartPricePointTotal", q.pointTotal);
        sc.put("cartPricePointTotalStr", cat.show(q.pointTotal, cur));
        sc.put("freightPrice", q.freight);
        sc.put("freightPriceStr", cat.show(q.freight, cur));
        sc.put("insurancePrice", q.insurance);
        sc.put("insurancePriceStr", cat.show(q.insurance, cur));
        sc.put("tariffPrice", q.tariff);
        sc.put("tariffPriceStr", cat.show(q.tariff, cur));
        sc.put("cartPricePay", q.pay);
        sc.put("cartPricePayStr", cat.show(q.pay, cur));
        sc.put("isIncurance", 0);
        sc.put("isTariff", 0);
        sc.put("isOversize", 0);
        sc.put("isParcels", 0);
        sc.put("isForbidden", 0);
        sc.put("isLimit", 0);
        sc.put("isWedding", 0);
        sc.put("isShoes", 0);
        sc.put("paymentType", 0);
        sc.put("limitAmount", q.pay);
        sc.put("minStockingTime", q.allFast ? 1 : 3);
        sc.put("maxStockingTime", q.allFast ? 2 : 7);
        sc.put("fastDelivery", 1);
        boolean taxId = q.country != null && cat.object("checkout").getJSONArray("taxIdCountries") != null
                && cat.object("checkout").getJSONArray("taxIdCountries").contains(q.country.getString("code"));
        sc.put("taxFlag", taxId ? 1 : 0);
        sc.put("taxRequireFlag", taxId ? 1 : 0);
        sc.put("eventDateFlag", 0);
        sc.put("logisticsFlag", 0);
        int perUsd = Math.max(1, cat.object("pointRules").getIntValue("pointsPerUsd"));
        JSONObject point = new JSONObject(true);
        point.put("usedPoint", q.usablePoints);
        point.put("balance", m == null ? 0 : m.points);
        point.put("deductionPrice", cat.money((double) q.usablePoints / perUsd, cur));
        point.put("deductionPriceStr", cat.showUsd((double) q.usablePoints / perUsd, cur));
        point.put("toPoint", q.toPoint);
        point.put("canUse", q.usablePoints > 0 ? 1 : 0);
        point.put("point", m == null ? 0 : m.points);
        sc.put("point", point);
        return Reply.ok("shoppingCart", sc);
    }

    /**
     * flag: whether coupon can be added to the coupons already applied (couponHasUsed): 0 yes, 1–5 and 15 as in
     * {@link #status}, 17 when it cannot be combined with an applied amount or percent coupon (the client then asks
     * and replaces it).
     */
    static Object checkCoupon(Request req) {
        Store.Member m = req.member();
        Store.Owner o = CartHandler.owner(req, false);
        double goodsUsd = CartHandler.goodsUsd(req, o);
        JSONObject saved = o == null ? null : req.store.checkouts.get(o.key());
        String express = saved == null ? "" : saved.getString("expressType");
        Offer of = find(req.store, m, req.get("coupon"));
        int flag = status(req.store, m, of, goodsUsd, express);
        if (flag == 0) {
            for (String k : req.csv("couponHasUsed")) {
                Offer used = find(req.store, m, k);
                if (used == null || used.coupon.libkey.equalsIgnoreCase(of.coupon.libkey)) continue;
                if (used.coupon.discountWay != 3 && of.coupon.discountWay != 3) flag = 17;
            }
        }
        return Reply.ok("flag", flag);
    }

    /** payments[PayMentBen] offered for the country consigneeStateId, the currency and orderAmount (in currencyCode). */
    static Object payTypes(Request req) {
        return Reply.ok("payments", payments(req, req.num("consigneeStateId", "countryId"), req.dbl(0, "orderAmount")));
    }

    static JSONArray payments(Request req, long countryId, double amount) {
        Catalog cat = req.catalog();
        JSONObject country = cat.country(countryId);
        String code = country == null ? "" : country.getString("code");
        double rate = cat.currency(req.currency()).getDoubleValue("rate");
        double usd = amount / (rate <= 0 ? 1 : rate);
        JSONArray out = new JSONArray();
        for (JSONObject p : cat.list("paymentMethods")) {
            JSONArray countries = p.getJSONArray("countries");
            if (countries != null && !countries.contains(code)) continue;
            if (p.getDoubleValue("maxAmount") > 0 && usd > p.getDoubleValue("maxAmount")) continue;
            JSONObject v = new JSONObject(true);
            v.put("payClass", p.getString("payClass"));
            v.put("paymentCode", p.getString("paymentCode"));
            v.put("paymentName", p.getString("paymentName"));
            v.put("paymentIcon", p.getString("paymentIcon"));
            v.put("introduction", p.getString("introduction"));
            v.put("cardType", "");
            v.put("afterpayDes", "");
            v.put("afterpayLink", "");
            JSONArray cards = new JSONArray();
            if (p.getJSONArray("cards") != null) {
                for (Object name : p.getJSONArray("cards")) {
                    JSONObject c = new JSONObject(true);
                    c.put("bankName", name);
                    c.put("bankIcon", "payment/" + name.toString().toLowerCase().replace(' ', '-') + ".png");
                    c.put("paymentCode", p.getString("paymentCode"));
                    c.put("introduction", "");
                    cards.add(c);
                }
            }
            v.put("cards", cards);
            v.put("bankTransfer", new JSONArray());
            v.put("klarnaInfos", new JSONArray());
            out.add(v);
        }
        return out;
    }

    /**
     * Creates the order from the member's bag: its valid lines with the selection of the last preorder (coupons)
     * and p.expressType, p.addressId (the member's address), p.isIncurance / p.isTariff / p.isPoint, p.payClass (one
     * offered for the address), p.remarks, p.taxID, p.eventDate. The ordered lines leave the bag, their stock is
     * taken, coupons are used and points spent: orderId, ordersCid.
     */
    static Object saveOrder(Request req) {
        Store store = req.store;
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "please sign in to place an order");
        Store.Address address = store.addresses.get(req.num("addressId"));
        if (address == null || address.memberId != m.id) throw Reply.refuse(2, "please choose a shipping address");
        JSONObject saved = store.checkouts.get(m.key());
        List<String> coupons = new ArrayList<>();
        if (saved != null && saved.getJSONArray("coupons") != null) coupons.addAll(saved.getJSONArray("coupons").toJavaList(String.class));
        Quote q = quote(req, m, address.countryId, req.get("expressType"), coupons,
                req.get("isIncurance").equals("1"), req.get("isTariff").equals("1"), req.get("isPoint").equals("1"));
        if (q.lines.isEmpty()) throw Reply.refuse(3, "your bag is empty");
        if (q.transports.isEmpty()) throw Reply.refuse(4, "we cannot ship to this address");
        if (!req.get("expressType").isEmpty() && !req.get("expressType").equalsIgnoreCase(q.expressType)) {
            throw Reply.refuse(4, "this shipping method is not available");
        }
        String payClass = req.get("payClass");
        boolean offered = false;
        for (JSONObject p : Catalog.objects(payments(req, address.countryId, q.pay))) {
            if (p.getString("payClass").equalsIgnoreCase(payClass)) offered = true;
        }
        if (!offered) throw Reply.refuse(5, "please choose a payment method");
        Map<Long, Integer> units = new LinkedHashMap<>();
        for (Store.CartLine l : q.lines) units.merge(l.skuId, l.buyNum, Integer::sum);
        for (Store.CartLine l : q.lines) {
            JSONObject sku = ProductHandler.sku(store, store.catalog.products.get(l.productId), l.skuId);
            if (sku == null || sku.getIntValue("stock") < units.get(l.skuId)) {
                throw Reply.refuse(6, Catalog.name(store.catalog.products.get(l.productId), req.lang()) + ": not enough stock");
            }
        }
        Catalog cat = req.catalog();
        String cur = req.currency();
        Store.Order order = new Store.Order();
        order.id = store.next("order");
        order.cid = "TV" + order.id;
        order.memberId = m.id;
        order.currency = cur;
        order.lang = req.lang();
        order.payClass = payClass;
        order.expressType = q.expressType;
        order.remarks = req.get("remarks");
        order.eventDate = req.get("eventDate");
        order.taxId = req.get("taxID");
        order.shipTo = copy(address);
        order.payDeadline = Math.max(1, cat.object("checkout").getIntValue("payDeadlineHours")) * 3600L;
        for (int i = 0; i < q.lines.size(); i++) {
            Store.CartLine l = q.lines.get(i);
            JSONObject view = q.products.getJSONObject(i);
            Store.OrderLine ol = new Store.OrderLine();
            ol.id = store.next("orderLine");
            ol.productId = l.productId;
            ol.skuId = l.skuId;
            ol.productName = view.getString("productName");
            ol.picture = view.getString("firstPictureUrl");
            ol.price = view.getDoubleValue("productPrice");
            ol.sourcePrice = view.getDoubleValue("sourcePrice");
            ol.buyNum = l.buyNum;
            ol.customArgs = l.customArgs;
            ol.customPropertyIds = l.customPropertyIds;
            order.lines.add(ol);
        }
        order.amounts.put("orderPriceTotal", q.total);
        order.amounts.put("orderPriceSaveTotal", q.productSave);
        order.amounts.put("orderPriceCouponTotal", q.couponTotal);
        order.amounts.put("orderPricePointTotal", q.pointTotal);
        order.amounts.put("logisticsCosts", q.freight);
        order.amounts.put("insurancePrice", req.get("isIncurance").equals("1") ? q.insurance : 0);
        order.amounts.put("tariffPrice", req.get("isTariff").equals("1") ? q.tariff : 0);
        order.amounts.put("dicountOfVIP", 0d);
        order.amounts.put("dicountOfDropship", 0d);
        order.amounts.put("orderPricePay", q.pay);
        order.amounts.put("amount", q.pay);
        order.usedPoint = q.usedPoints;
        order.toPoint = q.toPoint;
        for (Offer of : q.coupons) {
            if (!of.publicCode) {
                of.coupon.status = 2;
                of.coupon.usedAt = Store.now();
            }
            order.couponsUsed.add(of.coupon);
        }
        if (q.usedPoints > 0) PointsHandler.award(store, m, "order", -q.usedPoints);
        for (Map.Entry<Long, Integer> e : units.entrySet()) store.stockTaken.merge(e.getKey(), e.getValue(), Integer::sum);
        m.cart.removeAll(q.lines);
        store.checkouts.remove(m.key());
        store.orders.put(order.id, order);
        return Reply.ok("orderId", order.id, "ordersCid", order.cid, "orderPricePay", q.pay, "orderPricePayStr", cat.show(q.pay, cur));
    }

    /**
     * The bag in the older checkout's shape (sp/shoppingCart/getCartInfo.htm): shoppingCart{websiteCarts[{products}],
     * freightCountList, totals, couponUse when p.coupon names a coupon} and giftInfo{giftList} with string-typed gift
     * fields, for countryId (else the member's default address country, else the first country).
     */
    static Object legacyCart(Request req) {
        Store.Owner o = CartHandler.owner(req, false);
        Catalog cat = req.catalog();
        String cur = req.currency();
        Store.Member m = req.member();
        long countryId = req.num("countryId");
        if (countryId == 0 && m != null) {
            for (Store.Address a : req.store.addresses.values()) if (a.memberId == m.id && (countryId == 0 || a.defaultAddress == 2)) countryId = a.countryId;
        }
        if (countryId == 0) countryId = cat.list("countries").get(0).getLongValue("id");
        List<String> keys = new ArrayList<>();
        if (!req.get("coupon").isEmpty()) keys.add(req.get("coupon"));
        Quote q = o == null ? new Quote() : quote(req, o, countryId, req.get("expressType"), keys, false, false, false);
        JSONArray products = new JSONArray();
        int units = 0;
        for (int i = 0; i < q.lines.size(); i++) {
            Store.CartLine l = q.lines.get(i);
            JSONObject v = q.products.getJSONObject(i);
            JSONObject p = new JSONObject(true);
            p.put("cartId", String.valueOf(l.cartId));
            p.put("productId", l.productId);
            p.put("productName", v.getString("productName"));
            p.put("firstPictureUrl", v.getString("firstPictureUrl"));
            p.put("buyNum", l.buyNum);
            p.put("newBuynum", l.buyNum);
            p.put("productsPrice", v.getDoubleValue("productPrice"));
            p.put("payPrice", v.getDoubleValue("productPrice"));
            p.put("sourcePrice", v.getDoubleValue("sourcePrice"));
            p.put("productPriceTotal", v.getDoubleValue("productPriceTotal"));
            p.put("limitNum", v.getIntValue("stock"));
            p.put("StockNum", v.getIntValue("stock"));
            p.put("isGift", l.giftId == 0 ? 0 : 1);
            p.put("giftId", String.valueOf(l.giftId));
            p.put("commentSkuString", v.getJSONObject("sku") == null ? "" : v.getJSONObject("sku").getString("skuCode"));
            products.add(p);
            units += l.buyNum;
        }
        JSONObject site = new JSONObject(true);
        site.put("websiteId", 1);
        site.put("websiteName", "Talvero");
        site.put("domainName", "");
        site.put("products", products);
        JSONArray sites = new JSONArray();
        sites.add(site);
        JSONArray freights = new JSONArray();
        for (JSONObject t : Catalog.objects(q.transports)) {
            JSONObject f = new JSONObject(true);
            f.put("expressType", t.getString("expressType"));
            f.put("name", t.getString("name"));
            f.put("priceAll", t.getDoubleValue("priceAll"));
            f.put("priceTotal", t.getDoubleValue("priceTotal"));
            f.put("min_postTime", t.getIntValue("minPostTimeTotal"));
            f.put("max_postTime", t.getIntValue("maxPostTimeTotal"));
            f.put("freightCouponSub", t.getIntValue("freightCouponSub"));
            f.put("freightOtherSub", 0);
            freights.add(f);
        }
        JSONObject sc = new JSONObject(true);
        sc.put("websiteCarts", sites);
        sc.put("freightCountList", freights);
        sc.put("autoUsedCoupons", new JSONArray());
        if (!keys.isEmpty()) {
            Offer of = find(req.store, m, keys.get(0));
            JSONObject use = new JSONObject(true);
            use.put("libkey", keys.get(0));
            use.put("status", status(req.store, m, of, q.goodsUsd, q.expressType));
            use.put("name", of == null ? "" : of.coupon.name);
            sc.put("couponUse", use);
        }
        double save = q.productSave + q.couponTotal;
        sc.put("cartPriceTotal", q.total);
        sc.put("cartPriceSaveTotal", save);
        sc.put("cartPricePay", q.pay);
        sc.put("cartPriceMemberTotal", 0);
        sc.put("insurancePrice", q.insurance);
        sc.put("tariffPrice", q.tariff);
        sc.put("productNum", units);
        sc.put("priceUnit", cur);
        sc.put("langCode", req.lang());
        sc.put("minStockingTime", q.allFast ? 1 : 3);
        sc.put("maxStockingTime", q.allFast ? 2 : 7);
        sc.put("fastDelivery", 1);
        JSONArray gifts = new JSONArray();
        for (JSONObject g : Catalog.objects(CartHandler.giftGroups(req, o))) {
            JSONObject lg = new JSONObject(true);
            lg.put("giftId", String.valueOf(g.getIntValue("giftId")));
            lg.put("giftName", g.getString("giftName"));
            lg.put("rangeLumpSum", String.valueOf(g.getIntValue("rangeLumpSum")));
            JSONArray items = new JSONArray();
            for (JSONObject it : Catalog.objects(g.getJSONArray("giftProductList"))) {
                JSONObject li = new JSONObject(true);
                li.put("productId", String.valueOf(it.getIntValue("productId")));
                li.put("productName", it.getString("productName"));
                li.put("firstPictureUrl", it.getString("firstPictureUrl"));
                li.put("giftPrice", it.getDoubleValue("giftPriceRate"));
                li.put("giftPriceRate", it.getDoubleValue("giftPriceRate"));
                li.put("productPrice", it.getDoubleValue("productPriceRate"));
                li.put("productPriceRate", it.getDoubleValue("productPriceRate"));
                li.put("discount", String.valueOf(it.getIntValue("discount")));
                li.put("limitNum", "1");
                li.put("status", String.valueOf(it.getIntValue("status")));
                li.put("giftId", lg.getString("giftId"));
                items.add(li);
            }
            lg.put("giftProductList", items);
            gifts.add(lg);
        }
        JSONObject giftInfo = new JSONObject(true);
        giftInfo.put("cartTotalPrice", q.pay);
        giftInfo.put("giftList", gifts);
        return Reply.ok("shoppingCart", sc, "giftInfo", giftInfo);
    }

    private static Store.Address copy(Store.Address a) {
        Store.Address c = new Store.Address();
        c.id = a.id;
        c.memberId = a.memberId;
        c.name = a.name;
        c.nameJa = a.nameJa;
        c.gender = a.gender;
        c.countryId = a.countryId;
        c.state = a.state;
        c.city = a.city;
        c.street = a.street;
        c.postcode = a.postcode;
        c.phone = a.phone;
        c.email = a.email;
        c.defaultAddress = a.defaultAddress;
        return c;
    }

    /** Seconds left to pay an order (0 once the deadline has passed). */
    static long remaining(Store.Order o) {
        return Math.max(0, o.addTime + o.payDeadline - Store.now());
    }

    /** orderInfo{order, productList, remainingTime} of the member's newest order still waiting for payment; absent when none. */
    static Object latestOrder(Request req) {
        Store.Member m = req.member();
        Store.Order latest = null;
        if (m != null) {
            for (Store.Order o : req.store.orders.values()) {
                if (o.memberId != m.id || o.ordersPay != 0 || !o.frontState.equals("waitPay") || remaining(o) == 0) continue;
                if (latest == null || o.addTime >= latest.addTime) latest = o;
            }
        }
        if (latest == null) return Reply.ok();
        Catalog cat = req.catalog();
        JSONObject order = new JSONObject(true);
        order.put("ordersId", latest.id);
        order.put("ordersCid", latest.cid);
        order.put("memberId", latest.memberId);
        order.put("frontState", latest.frontState);
        order.put("ordersPay", latest.ordersPay);
        order.put("payClass", latest.payClass);
        order.put("currencyCode", latest.currency);
        order.put("addTime", latest.addTime);
        double pay = latest.amounts.getOrDefault("orderPricePay", 0d);
        order.put("amount", pay);
        order.put("amountStr", cat.show(pay, latest.currency));
        order.put("orderPricePay", pay);
        order.put("orderPricePayStr", cat.show(pay, latest.currency));
        int units = 0;
        JSONArray products = new JSONArray();
        for (Store.OrderLine l : latest.lines) {
            units += l.buyNum;
            JSONObject p = new JSONObject(true);
            p.put("id", l.id);
            p.put("productId", l.productId);
            p.put("productName", l.productName);
            p.put("productsPicture", l.picture);
            p.put("productsPrice", l.price);
            p.put("productsPriceStr", cat.show(l.price, latest.currency));
            p.put("payPrice", l.price);
            p.put("sourcePrice", l.sourcePrice);
            p.put("buyNum", l.buyNum);
            products.add(p);
        }
        order.put("productNum", units);
        JSONObject info = new JSONObject(true);
        info.put("order", order);
        info.put("productList", products);
        info.put("remainingTime", remaining(latest));
        return Reply.ok("orderInfo", info);
    }
}
