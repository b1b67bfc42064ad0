// Stand-in for the shop backend (tests and the local start command): the home campaign pop-ups, their list and their draws.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Campaigns ("rewardEvents" of the seed): type 1 turntable, 2 black box, 3 single reward. Each owner (member, else guest
 * cookie) draws once per campaign. An award is a product (type 1, awardValue = product id; priceType 1 = bought at the
 * campaign price through the SKU sheet), a coupon (type 2, members only), points (type 3, members only) or a web page
 * (type 4, redirectUrl).
 */
public final class CampaignHandler {
    private CampaignHandler() {
    }

    /** The award each owner drew, by owner key and then eventType; kept per server state. */
    private static final Map<Store, Map<String, Map<String, String>>> DRAWS = new WeakHashMap<>();

    public static void register(Routes r) {
        r.add("promotion/anniversary/eventList.htm", CampaignHandler::events);
        r.add("promotion/anniversary/toLuckyDrawForCommon.htm", CampaignHandler::draw);
    }

    /** "m<id>" for a member, "c<cookieId>" for a guest, null when the caller names neither. */
    static String ownerKey(Request req) {
        Store.Member m = req.member();
        if (m != null) return m.key();
        String cookie = req.cookieId();
        return cookie.isEmpty() ? null : "c" + cookie;
    }

    static Map<String, String> draws(Store store, String owner) {
        return DRAWS.computeIfAbsent(store, s -> new HashMap<>()).computeIfAbsent(owner, o -> new HashMap<>());
    }

    /** Running now, for the caller's language (no langs = all) and, when membersOnly, for members. */
    static boolean open(Request req, JSONObject event) {
        if (!HomeHandler.live(event.getLongValue("starttime"), event.getLongValue("endtime"))) return false;
        JSONArray langs = event.getJSONArray("langs");
        if (langs != null && !langs.isEmpty() && !langs.contains(req.lang())) return false;
        return !event.getBooleanValue("membersOnly") || req.member() != null;
    }

    /** A guest cannot receive coupons or points. */
    static boolean receivable(Request req, JSONObject award) {
        int type = award.getIntValue("type");
        return req.member() != null || (type != 2 && type != 3);
    }

    static String picture(Request req, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        String host = req.headers.getOrDefault("host", "");
        return "http://" + (host.isEmpty() ? "127.0.0.1" : host) + "/images/" + path;
    }

    /** MainActiveModelItem of a seed award. */
    static JSONObject item(Request req, JSONObject award) {
        JSONObject o = new JSONObject(true);
        o.put("pictureUrl", picture(req, award.getString("pictureUrl")));
        o.put("awardType", award.getString("awardType"));
        o.put("awardValue", award.getString("awardValue") == null ? "" : award.getString("awardValue"));
        o.put("redirectUrl", award.getString("redirectUrl") == null ? "" : award.getString("redirectUrl"));
        o.put("type", award.getIntValue("type"));
        o.put("priceType", award.getIntValue("priceType"));
        o.put("source", "campaign-" + award.getString("awardType"));
        return o;
    }

    static JSONObject event(Request req, String eventType) {
        for (JSONObject e : req.catalog().list("rewardEvents")) if (e.getString("eventType").equals(eventType)) return e;
        return null;
    }

    /**
     * list[MainActiveModel{type, eventType, eventAwards[]}] of the campaigns open to the caller that the caller has not
     * drawn yet, in seed order; the awards are those the caller can receive. A caller naming no one gets none.
     */
    static Object events(Request req) {
        JSONArray list = new JSONArray();
        String owner = ownerKey(req);
        if (owner == null) return Reply.ok("list", list);
        Map<String, String> drawn = draws(req.store, owner);
        for (JSONObject e : req.catalog().list("rewardEvents")) {
            if (!open(req, e) || drawn.containsKey(e.getString("eventType"))) continue;
            JSONArray awards = new JSONArray();
            for (JSONObject a : Catalog.objects(e.getJSONArray("awards"))) if (receivable(req, a)) awards.add(item(req, a));
            if (awards.isEmpty()) continue;
            JSONObject m = new JSONObject(true);
            m.put("type", e.getIntValue("type"));
            m.put("eventType", e.getString("eventType"));
            m.put("eventAwards", awards);
            list.add(m);
        }
        return Reply.ok("list", list);
    }

    /**
     * The caller's draw of campaign eventType: flag 0 with eventAward when drawn now; flag 1 when already drawn; flag 2
     * when the campaign is not open to the caller or the asked award (awardType, black box and single reward) is not
     * one the caller can receive. Without awardType the turntable picks among the receivable awards by their weights,
     * the same pick for the same caller. A coupon award is added to the member's coupons, points to the balance.
     */
    static Object draw(Request req) {
        String owner = ownerKey(req);
        if (owner == null) throw Reply.refuse(1, "memberId or cookieId required");
        JSONObject e = event(req, req.get("eventType"));
        if (e == null) throw Reply.refuse(1, "unknown campaign " + req.get("eventType"));
        if (!open(req, e)) return Reply.ok("flag", 2);
        Map<String, String> drawn = draws(req.store, owner);
        if (drawn.containsKey(e.getString("eventType"))) return Reply.ok("flag", 1);
        List<JSONObject> pool = new ArrayList<>();
        for (JSONObject a : Catalog.objects(e.getJSONArray("awards"))) if (receivable(req, a)) pool.add(a);
        JSONObject award = null;
        String asked = req.get("awardType");
        if (!asked.isEmpty()) {
            for (JSONObject a : pool) if (a.getString("awardType").equals(asked)) award = a;
        } else if (!pool.isEmpty()) {
            int total = 0;
            for (JSONObject a : pool) total += Math.max(1, a.getIntValue("weight"));
            int ticket = Math.floorMod((owner + "/" + e.getString("eventType")).hashCode(), total);
            for (JSONObject a : pool) {
                ticket -= Math.max(1, a.getIntValue("weight"));
                if (ticket < 0) {
                    award = a;
                    break;
                }
            }
        }
        if (award == null) return Reply.ok("flag", 2);
        drawn.put(e.getString("eventType"), award.getString("awardType"));
        grant(req, e, award);
        return Reply.ok("flag", 0, "eventAward", item(req, award));
    }

    /** Coupons and points reach the member at once; products are bought through the cart, pages opened by the app. */
    static void grant(Request req, JSONObject event, JSONObject award) {
        Store.Member m = req.member();
        if (m == null) return;
        if (award.getIntValue("type") == 2) {
            Store.Coupon c = new Store.Coupon();
            c.id = req.store.next("coupon");
            c.memberId = m.id;
            c.ruleId = award.getLongValue("ruleId");
            c.name = award.getString("couponName");
            c.libkey = (event.getString("eventType") + "-" + award.getString("awardType") + "-" + c.id).toUpperCase();
            c.discountWay = award.getIntValue("discountWay");
            c.discountData = award.getDoubleValue("discountData");
            c.minAmount = award.getDoubleValue("minAmount");
            c.end = c.start + Math.max(1, award.getIntValue("validDays")) * 24L * 3600;
            req.store.coupons.add(c);
        } else if (award.getIntValue("type") == 3) {
            PointsHandler.award(req.store, m, "campaign " + event.getString("eventType"), award.getIntValue("points"));
        }
    }
}
