// Stand-in for the shop backend (tests and the local start command): points balance and ledger, membership levels, coupons and the new-member coupons (§2.K, §2.L).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class PointsHandler {
    private PointsHandler() {
    }

    public static void register(Routes r) {
        r.add("point/pointTask/getPointForRegister.htm", PointsHandler::registerBonus);
        r.add("point/pointTask/pointInfo.htm", PointsHandler::pointInfo);
        r.add("sp/member/getMemberPrivilegeInfo.htm", PointsHandler::memberLevel);
        r.add("member/member/getNewUserCouponsInfo.htm", PointsHandler::newUserCoupons);
    }

    /** Gives a new member the seed's welcome coupons (newUserCoupons), each valid for its days. */
    static void grantNewUserCoupons(Store store, Store.Member m) {
        for (JSONObject rule : store.catalog.list("newUserCoupons")) {
            Store.Coupon c = new Store.Coupon();
            c.id = store.next("coupon");
            c.memberId = m.id;
            c.ruleId = rule.getLongValue("ruleId");
            c.name = rule.getString("name");
            c.libkey = "NEW" + m.id + "-" + c.ruleId;
            c.discountWay = rule.getIntValue("discountWay");
            c.discountData = rule.getDoubleValue("discountData");
            c.minAmount = rule.getDoubleValue("minAmount");
            c.end = c.start + rule.getLongValue("days") * 24 * 3600;
            store.coupons.add(c);
        }
    }

    /**
     * The welcome coupons a new member gets: priceTotalStr, their amounts off added up in priceUnit (absent when there
     * are none), and list[{couponName, couponDesc, rangeLumpSum, currency_code}].
     */
    static Object newUserCoupons(Request req) {
        Catalog cat = req.catalog();
        List<JSONObject> rules = cat.list("newUserCoupons");
        double total = 0;
        JSONArray list = new JSONArray();
        for (JSONObject rule : rules) {
            if (rule.getIntValue("discountWay") == 1) total += rule.getDoubleValue("discountData");
            JSONObject o = new JSONObject(true);
            o.put("couponId", rule.getLongValue("ruleId"));
            o.put("couponName", rule.getString("name"));
            o.put("couponDesc", rule.getDoubleValue("minAmount") > 0 ? "Orders over " + cat.showUsd(rule.getDoubleValue("minAmount"), req.currency()) : "No minimum");
            o.put("rangeLumpSum", rule.getIntValue("discountWay") == 1 ? cat.showUsd(rule.getDoubleValue("discountData"), req.currency()) : "");
            o.put("currency_code", req.currency());
            list.add(o);
        }
        if (rules.isEmpty()) return Reply.ok("list", list);
        return Reply.ok("priceTotalStr", cat.showUsd(total, req.currency()), "list", list, "products", list);
    }

    /** The member's level: the highest seed level whose minScore the level score reaches. */
    static JSONObject levelOf(Catalog cat, int score) {
        JSONObject found = null;
        for (JSONObject l : cat.list("memberLevels")) if (score >= l.getIntValue("minScore")) found = l;
        return found;
    }

    /**
     * levelInfo{levelName, iconUrl, minScore, maxScore (where the next level starts), score, rate (% of the way
     * through the level), nextLevelName, nextRate (same %, 0 at the top level), needScore (points to the next level)}
     * and privilegeList[{name, image, content, description}] of the member's level.
     */
    static Object memberLevel(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        Catalog cat = req.catalog();
        JSONObject level = levelOf(cat, m.levelScore);
        if (level == null) return Reply.ok("privilegeList", new JSONArray());
        m.level = level.getIntValue("level");
        JSONObject next = null;
        for (JSONObject l : cat.list("memberLevels")) if (next == null && l.getIntValue("minScore") > m.levelScore) next = l;
        int min = level.getIntValue("minScore"), max = next == null ? m.levelScore : next.getIntValue("minScore");
        int rate = next == null ? 100 : (int) ((m.levelScore - min) * 100L / Math.max(1, max - min));
        JSONObject info = new JSONObject(true);
        info.put("memberId", m.id);
        info.put("levelName", level.getString("name"));
        info.put("iconUrl", level.getString("icon"));
        info.put("minScore", min);
        info.put("maxScore", max);
        info.put("score", m.levelScore);
        info.put("rate", rate);
        info.put("nextLevelName", next == null ? "" : next.getString("name"));
        info.put("nextRate", next == null ? 0 : rate);
        info.put("needScore", next == null ? 0 : max - m.levelScore);
        JSONArray privileges = new JSONArray();
        for (JSONObject p : cat.list("levelPrivileges")) {
            if (p.getIntValue("minLevel") > m.level) continue;
            JSONObject o = new JSONObject(true);
            o.put("name", p.getString("name"));
            o.put("image", p.getString("image"));
            o.put("objects", "");
            o.put("content", p.getString("content"));
            o.put("description", p.getString("description"));
            privileges.add(o);
        }
        return Reply.ok("levelInfo", info, "privilegeList", privileges);
    }

    /** Credits (or with a negative amount debits) a member's points and writes the ledger record. */
    static Store.PointRecord award(Store store, Store.Member m, String businessType, int points) {
        if (m == null || points == 0) return null;
        if (m.points + points < 0) throw Reply.refuse(2, "not enough points");
        m.points += points;
        if (points > 0) m.levelScore += points;
        Store.PointRecord r = new Store.PointRecord();
        r.id = store.next("point");
        r.memberId = m.id;
        r.businessType = businessType;
        r.point = points;
        r.expire = points > 0 ? r.created + 365L * 24 * 3600 : 0;
        store.pointRecords.add(r);
        return r;
    }

    /** point: the points a new member gets; invitedPoint: the points for inviting a friend who registers. */
    static Object registerBonus(Request req) {
        JSONObject rules = req.catalog().object("pointRules");
        return Reply.ok("point", rules.getIntValue("register"), "invitedPoint", rules.getIntValue("invited"));
    }

    /** pointInfo{point (balance), price / priceStr (its money value in priceUnit), day, toExpirePoint (expiring within 30 days)}. */
    static Object pointInfo(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        Catalog cat = req.catalog();
        double usd = (double) m.points / Math.max(1, cat.object("pointRules").getIntValue("pointsPerUsd"));
        long soon = Store.now() + 30L * 24 * 3600;
        int expiring = 0;
        for (Store.PointRecord r : req.store.pointRecords) if (r.memberId == m.id && r.point > 0 && r.expire > 0 && r.expire <= soon) expiring += r.point;
        JSONObject info = new JSONObject(true);
        info.put("point", m.points);
        info.put("price", cat.money(usd, req.currency()));
        info.put("priceStr", cat.showUsd(usd, req.currency()));
        info.put("day", 30);
        info.put("toExpirePoint", Math.min(expiring, m.points));
        return Reply.ok("pointInfo", info);
    }
}
