// Stand-in for the shop backend (tests and the local start command): points balance and ledger, points tasks, points coupons, the lucky draw, membership levels, invitations and the new-member coupons.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PointsHandler {
    private PointsHandler() {
    }

    public static void register(Routes r) {
        r.add("point/pointTask/getPointForRegister.htm", PointsHandler::registerBonus);
        r.add("point/pointTask/pointInfo.htm", PointsHandler::pointInfo);
        r.add("sp/member/getMemberPrivilegeInfo.htm", PointsHandler::memberLevel);
        r.add("member/member/getNewUserCouponsInfo.htm", PointsHandler::newUserCoupons);
        r.add("point/pointTask/allPonitList.htm", PointsHandler::records);
        r.add("point/pointTask/expiredPonitList.htm", PointsHandler::expiredRecords);
        r.add("point/pointTask/getMyPointTaskList.htm", PointsHandler::tasks);
        r.add("point/pointExchange/couponList.htm", PointsHandler::exchangeList);
        r.add("point/pointExchange/exchange.htm", PointsHandler::exchange);
        r.add("point/pointLottery/getChanceTimes.htm", PointsHandler::chances);
        r.add("point/pointLottery/toLuckyDraw.htm", PointsHandler::draw);
        r.add("point/pointLottery/winningPointTaskList.htm", PointsHandler::lotteryTasks);
        r.add("point/pointLottery/invitedList.htm", PointsHandler::invitedList);
        r.add("sp/member/getMemberPrivilegeList.htm", PointsHandler::levels);
        r.add("member/member/isCanUseInviteCode.htm", PointsHandler::canUseInviteCode);
        r.add("member/member/toUseInviteCodeForReward.htm", PointsHandler::useInviteCode);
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
     * are none), list[{name, couponName, couponDesc, rangeLumpSum, currency_code, rangeTime (the end date of one given
     * now)}], and products[]: each coupon with the products it applies to (any product: the num best sellers).
     */
    static Object newUserCoupons(Request req) {
        Catalog cat = req.catalog();
        List<JSONObject> rules = cat.list("newUserCoupons");
        List<JSONObject> bestSellers = new ArrayList<>(cat.products.values());
        bestSellers.sort(Comparator.comparingInt(p -> -p.getIntValue("sales")));
        JSONArray cards = ProductHandler.cards(req, bestSellers.subList(0, Math.min(req.num(4, "num"), bestSellers.size())));
        double total = 0;
        JSONArray list = new JSONArray(), products = new JSONArray();
        for (JSONObject rule : rules) {
            if (rule.getIntValue("discountWay") == 1) total += rule.getDoubleValue("discountData");
            JSONObject o = new JSONObject(true);
            o.put("couponId", rule.getLongValue("ruleId"));
            o.put("couponName", rule.getString("name"));
            o.put("couponDesc", rule.getDoubleValue("minAmount") > 0 ? "Orders over " + cat.showUsd(rule.getDoubleValue("minAmount"), req.currency()) : "No minimum");
            o.put("rangeLumpSum", rule.getIntValue("discountWay") == 1 ? cat.showUsd(rule.getDoubleValue("discountData"), req.currency()) : "");
            o.put("currency_code", req.currency());
            JSONObject withProducts = Catalog.copy(o);
            withProducts.put("couponCategoryId", 0);
            withProducts.put("list", cards);
            products.add(withProducts);
            o.put("name", rule.getString("name"));
            o.put("rangeTime", CouponHandler.date(Store.now() + rule.getLongValue("days") * 24 * 3600));
            list.add(o);
        }
        if (rules.isEmpty()) return Reply.ok("list", list);
        return Reply.ok("priceTotalStr", cat.showUsd(total, req.currency()), "list", list, "products", products);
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

    // ---- ledger, tasks, points exchange, lucky draw, levels, invitations

    /** The number the app shows a ledger record's kind under (MPointsRecordBean.businessType, the texts of ImageBindings.setStatusText). */
    static int businessCode(String type) {
        return switch (type.replaceAll(" .*", "")) {
            case "register" -> 1;
            case "signIn" -> 2;
            case "order" -> 3;
            case "comment" -> 4;
            case "commentWithPicture" -> 5;
            case "share" -> 6;
            case "invited" -> 7;
            case "exchange" -> 8;
            case "lottery", "lotteryPrize" -> 9;
            case "orderCancel" -> 10;
            case "return" -> 11;
            case "expired" -> 12;
            case "profile" -> 13;
            case "verifyEmail" -> 14;
            case "subscribe" -> 15;
            case "campaign" -> 16;
            default -> 17;
        };
    }

    static JSONObject recordView(Store.PointRecord r) {
        JSONObject o = new JSONObject(true);
        o.put("id", r.id);
        o.put("memberId", r.memberId);
        o.put("businessType", businessCode(r.businessType));
        o.put("point", r.point);
        o.put("expireTime", r.expire);
        o.put("createTime", r.created);
        o.put("deviceType", 4);
        o.put("websiteId", 1);
        o.put("iconUrl", "point/" + r.businessType.replaceAll(" .*", "") + ".png");
        return o;
    }

    /** The member's ledger records that moved points (draw records of 0 points left out), newest first. */
    static List<Store.PointRecord> ledger(Store store, Store.Member m) {
        List<Store.PointRecord> out = new ArrayList<>();
        synchronized (store.pointRecords) {
            for (Store.PointRecord r : store.pointRecords) if (r.memberId == m.id && r.point != 0) out.add(r);
        }
        out.sort(Comparator.comparingLong((Store.PointRecord r) -> r.created).thenComparingLong(r -> r.id).reversed());
        return out;
    }

    /** result{list[record]}: the member's points earned and spent, newest first, paged. */
    static Object records(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        JSONArray list = new JSONArray();
        for (Store.PointRecord r : req.page(ledger(req.store, m), 20)) list.add(recordView(r));
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        return Reply.ok("result", result);
    }

    /** result{list[record]}: the earned records whose expiry has passed, newest first, paged. */
    static Object expiredRecords(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        long now = Store.now();
        List<Store.PointRecord> expired = new ArrayList<>();
        for (Store.PointRecord r : ledger(req.store, m)) if (r.point > 0 && r.expire > 0 && r.expire <= now) expired.add(r);
        JSONArray list = new JSONArray();
        for (Store.PointRecord r : req.page(expired, 20)) list.add(recordView(r));
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        return Reply.ok("result", result);
    }

    /** How many ledger records of a kind the member has (each a time a task was done). */
    static int done(Store store, Store.Member m, String businessType) {
        int n = 0;
        synchronized (store.pointRecords) {
            for (Store.PointRecord r : store.pointRecords) if (r.memberId == m.id && r.businessType.equals(businessType)) n++;
        }
        return n;
    }

    /** The members who joined with m's invitation code. */
    static List<Store.Member> invitees(Store store, Store.Member m) {
        List<Store.Member> out = new ArrayList<>();
        for (Store.Member o : store.members.values()) if (o.invitedBy == m.id) out.add(o);
        return out;
    }

    /**
     * A seed task (pointTasks) for m: finishTimes = times done (ledger records of its businessType; invitations counted
     * from the members invited; the wishlist from its items), state 1 while it can still be done (times 0 = no limit),
     * 2 once done times times; object = the points it gives.
     */
    static JSONObject taskView(Store store, Store.Member m, JSONObject t) {
        String type = t.getString("businessType");
        int finished = switch (type) {
            case "invited" -> invitees(store, m).size();
            case "wishlist" -> m.wishlist.size();
            case "verifyEmail" -> m.emailVerified || done(store, m, type) > 0 ? 1 : 0;
            case "profile" -> !m.contact.isEmpty() && !m.birthday.isEmpty() ? 1 : 0;
            default -> done(store, m, type);
        };
        int times = t.getIntValue("times");
        if (times > 0) finished = Math.min(finished, times);
        JSONObject o = new JSONObject(true);
        o.put("uniqueKey", t.getString("uniqueKey"));
        o.put("taskName", t.getString("taskName"));
        o.put("taskDesc", t.getString("taskDesc"));
        o.put("iconUrl", t.getString("iconUrl"));
        o.put("times", times);
        o.put("finishTimes", finished);
        o.put("repeated", t.getIntValue("repeated"));
        o.put("state", times > 0 && finished >= times ? 2 : 1);
        o.put("object", String.valueOf(t.getIntValue("point")));
        return o;
    }

    /** list[task]: the points tasks (repeated 1) with how far the member got. */
    static Object tasks(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        JSONArray list = new JSONArray();
        for (JSONObject t : req.catalog().list("pointTasks")) if (t.getIntValue("repeated") == 1) list.add(taskView(req.store, m, t));
        return Reply.ok("list", list);
    }

    /** list[task]: the lucky-draw tasks (repeated 2); the invitation task's object is the points an invitation gives. */
    static Object lotteryTasks(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        JSONArray list = new JSONArray();
        for (JSONObject t : req.catalog().list("pointTasks")) {
            if (t.getIntValue("repeated") != 2) continue;
            JSONObject o = taskView(req.store, m, t);
            if ("invited".equals(t.getString("businessType"))) o.put("object", String.valueOf(req.catalog().object("pointRules").getIntValue("invited")));
            list.add(o);
        }
        return Reply.ok("list", list);
    }

    /** A seed points coupon (exchangeCoupons) as MPointsCouponBean; got 1 when m already holds one from it. */
    static JSONObject exchangeView(Request req, Store.Member m, JSONObject c) {
        Catalog cat = req.catalog();
        boolean got = false;
        synchronized (req.store.coupons) {
            for (Store.Coupon k : req.store.coupons) if (m != null && k.memberId == m.id && k.ruleId == c.getLongValue("couponId")) got = true;
        }
        JSONObject o = new JSONObject(true);
        o.put("couponId", c.getLongValue("couponId"));
        o.put("name", c.getString("name"));
        o.put("point", c.getIntValue("point"));
        o.put("got", got ? 1 : 0);
        o.put("details", c.getString("details"));
        o.put("type", c.getIntValue("discountWay"));
        o.put("discountWay", c.getIntValue("discountWay"));
        o.put("discountData", c.getDoubleValue("discountData"));
        o.put("discountDataStr", c.getIntValue("discountWay") == 1 ? cat.showUsd(c.getDoubleValue("discountData"), req.currency()) : c.getIntValue("discountWay") == 2 ? c.getIntValue("discountData") + "%" : "");
        o.put("rangeLumpSumStr", c.getDoubleValue("minAmount") > 0 ? cat.showUsd(c.getDoubleValue("minAmount"), req.currency()) : "");
        o.put("currencyCode", req.currency());
        o.put("libkey", "");
        o.put("startTime", Store.now());
        o.put("endTime", Store.now() + c.getLongValue("days") * 24 * 3600);
        o.put("effective", c.getIntValue("days"));
        o.put("expired", 0);
        o.put("websiteId", 1);
        o.put("categoryName", "");
        o.put("categoryList", new JSONArray());
        return o;
    }

    /** list[points coupon] the member can buy with points. */
    static Object exchangeList(Request req) {
        Store.Member m = req.member();
        JSONArray list = new JSONArray();
        for (JSONObject c : req.catalog().list("exchangeCoupons")) list.add(exchangeView(req, m, c));
        return Reply.ok("list", list);
    }

    /** Gives m a coupon made from a seed points coupon (exchangeCoupons entry). */
    static Store.Coupon grant(Store store, Store.Member m, JSONObject c, String prefix) {
        Store.Coupon k = new Store.Coupon();
        k.id = store.next("coupon");
        k.memberId = m.id;
        k.ruleId = c.getLongValue("couponId");
        k.name = c.getString("name");
        k.libkey = prefix + m.id + "-" + k.id;
        k.discountWay = c.getIntValue("discountWay");
        k.discountData = c.getDoubleValue("discountData");
        k.minAmount = c.getDoubleValue("minAmount");
        k.end = k.start + c.getLongValue("days") * 24 * 3600;
        synchronized (store.coupons) {
            store.coupons.add(k);
        }
        return k;
    }

    /** Buys couponId with points: flag 0 done (points taken, coupon given), 1 not enough points, 2 already exchanged (or unknown coupon). */
    static Object exchange(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        JSONObject c = null;
        for (JSONObject e : req.catalog().list("exchangeCoupons")) if (e.getLongValue("couponId") == req.num("couponId")) c = e;
        synchronized (m) {
            if (c == null || exchangeView(req, m, c).getIntValue("got") == 1) return Reply.ok("flag", 2);
            if (m.points < c.getIntValue("point")) return Reply.ok("flag", 1);
            award(req.store, m, "exchange", -c.getIntValue("point"));
            Store.Coupon k = grant(req.store, m, c, "PTS");
            return Reply.ok("flag", 0, "libkey", k.libkey, "point", m.points);
        }
    }

    static final String[] CHANCES = {"DEFAULT", "INVITATION", "ADD_TO_WISH_LIST", "SHARE_PRODUCT"};

    /** Draws m has made with a kind of chance ("lottery <TYPE>" records), today only for the daily free draw. */
    static int drawsUsed(Store store, Store.Member m, String type) {
        long dayStart = Store.now() / (24 * 3600) * 24 * 3600;
        int n = 0;
        synchronized (store.pointRecords) {
            for (Store.PointRecord r : store.pointRecords) {
                if (r.memberId != m.id || !r.businessType.equals("lottery " + type)) continue;
                if (!type.equals("DEFAULT") || r.created >= dayStart) n++;
            }
        }
        return n;
    }

    /** The draws left by kind of chance: the daily free ones, one per lucky-draw task done (capped by its times), and those points can buy. */
    static JSONObject balances(Store store, Store.Member m) {
        JSONObject lottery = store.catalog.object("lottery");
        JSONObject out = new JSONObject(true);
        out.put("DEFAULT", Math.max(0, lottery.getIntValue("freeDaily") - drawsUsed(store, m, "DEFAULT")));
        for (JSONObject t : store.catalog.list("pointTasks")) {
            String chance = t.getString("chance");
            if (chance == null) continue;
            int earned = taskView(store, m, t).getIntValue("finishTimes");
            out.put(chance, Math.max(0, earned - drawsUsed(store, m, chance)));
        }
        out.put("POINT_EXCHANGE", m.points / Math.max(1, lottery.getIntValue("cost")));
        return out;
    }

    /** point: the points one draw costs; list[{type, balance}] the draws left of each kind. */
    static Object chances(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        JSONArray list = new JSONArray();
        for (java.util.Map.Entry<String, Object> e : balances(req.store, m).entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("type", e.getKey());
            o.put("balance", e.getValue());
            list.add(o);
        }
        return Reply.ok("point", req.catalog().object("lottery").getIntValue("cost"), "list", list);
    }

    /**
     * One draw: with isUsePoint=1 it costs lottery.cost points, else it takes a free chance (daily, then the tasks'); none
     * left → flag 1. The prize is the next of lottery.prizes in turn (awardType 1 points, 2 a coupon, 3 nothing); flag 3.
     */
    static Object draw(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        JSONObject lottery = req.catalog().object("lottery");
        synchronized (m) {
            String used = null;
            if ("1".equals(req.get("isUsePoint"))) {
                if (m.points < lottery.getIntValue("cost")) return Reply.ok("flag", 1);
                used = "POINT_EXCHANGE";
                award(req.store, m, "lottery", -lottery.getIntValue("cost"));
            } else {
                JSONObject left = balances(req.store, m);
                for (String c : CHANCES) if (used == null && left.getIntValue(c) > 0) used = c;
                if (used == null) return Reply.ok("flag", 1);
            }
            Store.PointRecord mark = new Store.PointRecord();
            mark.id = req.store.next("point");
            mark.memberId = m.id;
            mark.businessType = "lottery " + used;
            synchronized (req.store.pointRecords) {
                req.store.pointRecords.add(mark);
            }
            List<JSONObject> prizes = Catalog.objects(lottery.getJSONArray("prizes"));
            JSONObject prize = prizes.get((int) ((req.store.next("lotteryDraw") - 1) % prizes.size()));
            int type = prize.getIntValue("awardType");
            JSONObject out = Reply.ok("flag", 3, "awardType", type, "point", 0);
            if (type == 1) {
                award(req.store, m, "lotteryPrize", prize.getIntValue("point"));
                out.put("point", prize.getIntValue("point"));
            } else if (type == 2) {
                for (JSONObject c : req.catalog().list("exchangeCoupons")) {
                    if (c.getLongValue("couponId") != prize.getLongValue("couponId")) continue;
                    Store.Coupon k = grant(req.store, m, c, "WIN");
                    JSONObject info = exchangeView(req, m, c);
                    info.put("libkey", k.libkey);
                    out.put("couponInfo", info);
                }
            }
            return out;
        }
    }

    /** list[{memberId, email, point}]: the friends who joined with the member's code and the points each brought. */
    static Object invitedList(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        int points = req.catalog().object("pointRules").getIntValue("invited");
        List<Store.Member> friends = invitees(req.store, m);
        friends.sort(Comparator.comparingLong((Store.Member o) -> o.id).reversed());
        JSONArray list = new JSONArray();
        for (Store.Member f : req.page(friends, 20)) {
            JSONObject o = new JSONObject(true);
            o.put("memberId", String.valueOf(f.id));
            o.put("email", f.email.replaceAll("(?<=.).(?=[^@]*@)", "*"));
            o.put("point", points);
            list.add(o);
        }
        return Reply.ok("list", list);
    }

    /** list[{levelInfo{levelName, iconUrl, minScore, maxScore}, privilegeList[…]}]: every level with the privileges it carries. */
    static Object levels(Request req) {
        List<JSONObject> all = req.catalog().list("memberLevels");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject l = all.get(i);
            JSONObject info = new JSONObject(true);
            info.put("levelName", l.getString("name"));
            info.put("iconUrl", l.getString("icon"));
            info.put("minScore", l.getIntValue("minScore"));
            info.put("maxScore", i + 1 < all.size() ? all.get(i + 1).getIntValue("minScore") : l.getIntValue("minScore"));
            JSONArray privileges = new JSONArray();
            for (JSONObject p : req.catalog().list("levelPrivileges")) {
                if (p.getIntValue("minLevel") > l.getIntValue("level")) continue;
                JSONObject o = new JSONObject(true);
                o.put("name", p.getString("name"));
                o.put("image", p.getString("image"));
                o.put("objects", "");
                o.put("content", p.getString("content"));
                o.put("description", p.getString("description"));
                privileges.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("levelInfo", info);
            o.put("privilegeList", privileges);
            list.add(o);
        }
        return Reply.ok("list", list);
    }

    /** flag 0 while the member has not joined through a friend's code yet, 1 after. */
    static Object canUseInviteCode(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        return Reply.ok("flag", m.invitedBy == 0 ? 0 : 1);
    }

    /**
     * Enters a friend's code: flag 0 accepted (the friend earns pointRules.invited points and a lucky-draw chance), 1 the
     * member already used one, 2 no such code (or the member's own).
     */
    static Object useInviteCode(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        String code = req.get("inviteCode");
        synchronized (m) {
            if (m.invitedBy != 0) return Reply.ok("flag", 1);
            Store.Member friend = null;
            for (Store.Member o : req.store.members.values()) if (!code.isEmpty() && o.inviteCode.equalsIgnoreCase(code)) friend = o;
            if (friend == null || friend.id == m.id) return Reply.ok("flag", 2);
            m.invitedBy = friend.id;
            award(req.store, friend, "invited", req.catalog().object("pointRules").getIntValue("invited"));
            return Reply.ok("flag", 0);
        }
    }
}
