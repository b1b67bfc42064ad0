// Stand-in for the shop backend (tests and the local start command): the member's coupons, unused, used and expired (§2.L, part P10).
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
}
