// Stand-in for the shop backend (tests and the local start command): points balance and ledger, membership levels, coupons (§2.K, §2.L).
package stubserver;

import com.alibaba.fastjson.JSONObject;

public final class PointsHandler {
    private PointsHandler() {
    }

    public static void register(Routes r) {
        r.add("point/pointTask/getPointForRegister.htm", PointsHandler::registerBonus);
        r.add("point/pointTask/pointInfo.htm", PointsHandler::pointInfo);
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
