// Stand-in for the shop backend (tests and the local start command): the member's coupons, unused, used and expired.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class CouponHandler {
    private CouponHandler() {
    }

    public static void register(Routes r) {
        r.add("member/coupon/getCoupons.htm", CouponHandler::coupons);
        r.add("member/coupon/couponCenterList.htm", CouponHandler::centerList);
    }

    /** 1 unused, 2 used, 3 expired: an unused coupon past its end counts as expired. */
    static int status(Store.Coupon c) {
        if (c.status == 1 && c.end > 0 && c.end <= Store.now()) return 3;
        return c.status;
    }

    static String date(long epochSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(epochSeconds * 1000));
    }

    /** A coupon as CouponBean: amounts in priceUnit, validity as text and timestamps. */
    static JSONObject view(Request req, Store.Coupon c) {
        Catalog cat = req.catalog();
        String cur = req.currency();
        JSONObject o = new JSONObject(true);
        o.put("id", c.id);
        o.put("name", c.name);
        o.put("libkey", c.libkey);
        o.put("couponType", c.discountWay);
        o.put("discountWay", String.valueOf(c.discountWay));
        o.put("currencyCode", cur);
        o.put("currency_code", cur);
        String discount = c.discountWay == 1 ? cat.showUsd(c.discountData, cur) : c.discountWay == 2 ? (int) c.discountData + "%" : "";
        o.put("DiscountData", c.discountWay == 1 ? String.valueOf(cat.money(c.discountData, cur)) : String.valueOf((int) c.discountData));
        o.put("discountDesc", c.discountWay == 3 ? "Free shipping" : discount + " off");
        o.put("priceDis", discount);
        o.put("RangeLumpSum", c.minAmount > 0 ? String.valueOf(cat.money(c.minAmount, cur)) : "0");
        o.put("rangeDay", Math.max(0, (int) ((c.end - Store.now()) / (24 * 3600))));
        o.put("rangeTime", date(c.end));
        o.put("rangeTimeTimestamp", c.end);
        o.put("useTime", c.usedAt > 0 ? date(c.usedAt) : "");
        o.put("useTimeTimestamp", c.usedAt);
        o.put("status", status(c));
        o.put("num", 1);
        o.put("onlyApp", 0);
        o.put("isAccpect", true);
        return o;
    }

    /**
     * The member's coupons of couponStatus (1 unused, 2 used, 3 expired), newest first, paged by pageNo/pageSize (pageNo2,
     * pageNo3… for statuses 2 and 3): status 1 answers coupons[] at the top level, 2 couponHasUse{coupons[]}, 3
     * couponOutTime{coupons[]}. A guest (memberId -1 or none) has none.
     */
    static Object coupons(Request req) {
        int wanted = req.num(1, "couponStatus");
        Store.Member m = req.member();
        List<Store.Coupon> kept = new ArrayList<>();
        if (m != null) {
            synchronized (req.store.coupons) {
                for (Store.Coupon c : req.store.coupons) if (c.memberId == m.id && status(c) == wanted) kept.add(c);
            }
        }
        kept.sort(Comparator.comparingLong((Store.Coupon c) -> c.id).reversed());
        String suffix = wanted > 1 ? String.valueOf(wanted) : "";
        int size = Math.max(1, req.num(20, "pageSize" + suffix));
        int page = Math.max(1, req.num(1, "pageNo" + suffix));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(kept.size(), page * size); i++) list.add(view(req, kept.get(i)));
        JSONObject box = new JSONObject(true);
        box.put("coupons", list);
        box.put("totalCount", kept.size());
        return switch (wanted) {
            case 2 -> Reply.ok("couponHasUse", box);
            case 3 -> Reply.ok("couponOutTime", box);
            default -> Reply.ok("coupons", list, "totalCount", kept.size());
        };
    }

    /**
     * The coupon center (seed couponCenter): list[] of the coupons of categoryId (all when empty; a coupon without
     * categories counts for every category), paged by pageNo/pageSize, and categoryList[] of the top-level categories
     * the coupons name. got counts the seed's claims plus the coupons members hold of that rule; want is 1 while the
     * member holds fewer than maxNum of it.
     */
    static Object centerList(Request req) {
        Catalog cat = req.catalog();
        String lang = req.lang();
        String categoryId = req.str("categoryId");
        Store.Member m = req.member();
        List<JSONObject> kept = new ArrayList<>();
        java.util.Set<Integer> named = new java.util.LinkedHashSet<>();
        for (JSONObject c : cat.list("couponCenter")) {
            JSONArray ids = c.getJSONArray("categoryIds");
            for (int k = 0; ids != null && k < ids.size(); k++) named.add(ids.getIntValue(k));
            if (categoryId.isEmpty() || ids == null || ids.isEmpty() || ids.stream().anyMatch(x -> String.valueOf(x).equals(categoryId))) kept.add(c);
        }
        JSONArray categories = new JSONArray();
        for (JSONObject top : cat.list("categories")) {
            if (!named.contains(top.getIntValue("id"))) continue;
            JSONObject o = new JSONObject(true);
            o.put("categoryId", String.valueOf(top.getIntValue("id")));
            o.put("categoryName", top.getString("name"));
            o.put("categoryAliasName", Catalog.name(top, lang));
            categories.add(o);
        }
        int size = Math.max(1, req.num(20, "pageSize"));
        int page = Math.max(1, req.num(1, "pageNo"));
        String cur = req.currency();
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(kept.size(), page * size); i++) {
            JSONObject c = kept.get(i);
            long rule = c.getLongValue("couponId");
            int held = 0, all = 0;
            synchronized (req.store.coupons) {
                for (Store.Coupon k : req.store.coupons) {
                    if (k.ruleId != rule) continue;
                    all++;
                    if (m != null && k.memberId == m.id) held++;
                }
            }
            int way = c.getIntValue("discountWay");
            double data = c.getDoubleValue("discountData");
            JSONObject o = new JSONObject(true);
            o.put("couponId", String.valueOf(rule));
            o.put("name", c.getString("name"));
            o.put("discountWay", way);
            o.put("discountData", way == 1 ? String.valueOf(cat.money(data, cur)) : String.valueOf((int) data));
            o.put("currencyCode", cur);
            o.put("details", c.getString("details"));
            o.put("categoryIds", String.valueOf(c.getJSONArray("categoryIds")));
            o.put("startTime", date(Store.now()));
            o.put("endTime", date(Store.now() + c.getLongValue("days") * 24 * 3600));
            o.put("maxNum", c.getIntValue("maxNum"));
            o.put("got", String.valueOf(c.getIntValue("got") + all));
            o.put("want", held < c.getIntValue("maxNum") ? "1" : "0");
            o.put("state", 0);
            list.add(o);
        }
        return Reply.ok("list", list, "categoryList", categories);
    }
}
