// Stand-in for the shop backend (tests and the local start command): inbox messages, unread counts, message types, push tokens and the Me-tab counts.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class MessageHandler {
    private MessageHandler() {
    }

    public static void register(Routes r) {
        r.add("app/pushMessage/updateToken.htm", MessageHandler::updateToken);
        r.add("app/pushMessage/clearMemberToken.htm", MessageHandler::clearToken);
        r.add("mc/insideMessage/getUnreadCount.htm", MessageHandler::unreadCount);
        r.add("mc/insideMessage/getUrgentMessageList.htm", MessageHandler::urgent);
        r.add("mc/insideMessage/getMessageList.htm", MessageHandler::list);
        r.add("mc/insideMessage/getMessageTypeList.htm", MessageHandler::types);
        r.add("mc/insideMessage/read.htm", MessageHandler::read);
        r.add("mc/insideMessage/readAll.htm", MessageHandler::readAll);
        r.add("mc/insideMessage/closeOrOpenMessageType.htm", MessageHandler::muteTypes);
        r.add("member/home/homeMsg.htm", MessageHandler::homeCounts);
    }

    /** Puts a message into a member's inbox. */
    static Store.Message send(Store store, long memberId, int typeId, String title, String content, int urgent, int targetTypeId, String targetBizParam) {
        Store.Message msg = new Store.Message();
        msg.id = store.next("message");
        msg.memberId = memberId;
        msg.messageTypeId = typeId;
        msg.title = title;
        msg.content = content;
        msg.urgent = urgent;
        msg.targetTypeId = targetTypeId;
        msg.targetBizParam = targetBizParam;
        for (JSONObject t : store.catalog.list("messageTypes")) if (t.getIntValue("messageTypeId") == typeId) msg.icon = t.getString("icon");
        store.messages.add(msg);
        return msg;
    }

    /** The seed's welcome messages, sent to a new member. */
    static void welcome(Store store, Store.Member m) {
        for (JSONObject w : store.catalog.list("welcomeMessages")) {
            send(store, m.id, w.getIntValue("messageTypeId"), w.getString("title"), w.getString("content"),
                    w.getIntValue("urgent"), w.getIntValue("targetTypeId"), w.getString("targetBizParam"));
        }
    }

    /** A member's messages of the types not muted, newest first. */
    static List<Store.Message> inbox(Store store, Store.Member m) {
        List<Store.Message> out = new ArrayList<>();
        if (m == null) return out;
        for (Store.Message msg : store.messages) if (msg.memberId == m.id && !m.mutedMessageTypes.contains(msg.messageTypeId)) out.add(msg);
        out.sort(Comparator.comparingLong((Store.Message x) -> -x.created).thenComparing(x -> -x.id));
        return out;
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /** MessageBean; title and content base64. */
    static JSONObject view(Store.Message msg) {
        JSONObject o = new JSONObject(true);
        o.put("id", msg.id);
        o.put("messageType", msg.messageTypeId);
        o.put("messageTypeId", msg.messageTypeId);
        o.put("messageTitle", b64(msg.title));
        o.put("messageContent", b64(msg.content));
        o.put("icon", msg.icon);
        o.put("pictureUrl", msg.pictureUrl);
        o.put("pictureSize", "");
        o.put("createTime", msg.created);
        o.put("readStatus", msg.read ? 1 : 0);
        o.put("urgent", msg.urgent);
        o.put("targetTypeId", msg.targetTypeId);
        o.put("targetBizParam", msg.targetBizParam);
        return o;
    }

    /** Stores the member's push token (mt.token, mt.fcmToken, mt.lang, mt.currency, mt.tokenType); unknown members are refused. */
    static Object updateToken(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        String token = req.str("token", "fcmToken");
        if (token.isEmpty()) throw Reply.refuse(2, "no push token");
        Store.PushToken t = new Store.PushToken();
        t.memberId = m.id;
        t.token = token;
        t.fcmToken = req.str("fcmToken", "token");
        t.lang = req.lang();
        t.currency = req.get("currency");
        t.tokenType = req.num(1, "tokenType");
        req.store.pushTokens.put(m.id, t);
        return Reply.ok();
    }

    static Object clearToken(Request req) {
        return Reply.ok("count", req.store.pushTokens.remove(req.memberId()) == null ? 0 : 1);
    }

    /** num: the member's unread messages (0 for a guest). */
    static Object unreadCount(Request req) {
        int n = 0;
        for (Store.Message msg : inbox(req.store, req.member())) if (!msg.read) n++;
        return Reply.ok("num", n);
    }

    /** list[MessageBean] of the member's unread urgent messages, newest first (none for a guest). */
    static Object urgent(Request req) {
        JSONArray list = new JSONArray();
        for (Store.Message msg : inbox(req.store, req.member())) if (!msg.read && msg.urgent == 1) list.add(view(msg));
        return Reply.ok("list", list);
    }

    /** list[MessageBean] of messageTypeId ("" = all), containing keyword, paged; totalCount. */
    static Object list(Request req) {
        long type = req.num("messageTypeId");
        String keyword = req.get("keyword").toLowerCase(Locale.ROOT);
        List<JSONObject> all = new ArrayList<>();
        for (Store.Message msg : inbox(req.store, req.member())) {
            if (type > 0 && msg.messageTypeId != type) continue;
            if (!keyword.isEmpty() && !(msg.title + " " + msg.content).toLowerCase(Locale.ROOT).contains(keyword)) continue;
            all.add(view(msg));
        }
        return Reply.ok("list", req.page(all, 20), "totalCount", all.size());
    }

    /** list[MessageTypeBean] with the member's unread count and muted flag per type. */
    static Object types(Request req) {
        Store.Member m = req.member();
        JSONArray list = new JSONArray();
        for (JSONObject t : req.catalog().list("messageTypes")) {
            int id = t.getIntValue("messageTypeId");
            int unread = 0;
            if (m != null) for (Store.Message msg : req.store.messages) if (msg.memberId == m.id && msg.messageTypeId == id && !msg.read) unread++;
            boolean muted = m != null && m.mutedMessageTypes.contains(id);
            JSONObject o = Catalog.copy(t);
            o.put("unreadNum", muted ? 0 : unread);
            o.put("closed", muted ? 1 : 0);
            o.put("opened", muted ? 0 : 1);
            list.add(o);
        }
        return Reply.ok("list", list);
    }

    /** Marks read the member's messages named in messageList ("<type>_<id>" csv; a bare id works too). */
    static Object read(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        int n = 0;
        for (String item : req.csv("messageList", "messageId", "id")) {
            long id = Request.toLong(item.contains("_") ? item.substring(item.lastIndexOf('_') + 1) : item, -1);
            for (Store.Message msg : req.store.messages) {
                if (msg.id == id && msg.memberId == m.id && !msg.read) {
                    msg.read = true;
                    n++;
                }
            }
        }
        return Reply.ok("count", n);
    }

    static Object readAll(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        int n = 0;
        for (Store.Message msg : req.store.messages) {
            if (msg.memberId == m.id && !msg.read) {
                msg.read = true;
                n++;
            }
        }
        return Reply.ok("count", n);
    }

    /** messageTypeIds: csv of the types the member switches off (the others are on); types that may not be muted are refused. */
    static Object muteTypes(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        List<Integer> ids = new ArrayList<>();
        for (String s : req.csv("messageTypeIds")) ids.add((int) Request.toLong(s, 0));
        for (JSONObject t : req.catalog().list("messageTypes")) {
            if (ids.contains(t.getIntValue("messageTypeId")) && t.getIntValue("closeable") != 1) {
                throw Reply.refuse(2, t.getString("typeName") + " messages cannot be switched off");
            }
        }
        m.mutedMessageTypes.clear();
        m.mutedMessageTypes.addAll(ids);
        return Reply.ok();
    }

    /**
     * The Me-tab counts: couponMsg (unused coupons), otherMsg (support cases with unread service replies, complaints,
     * order lines waiting for a review, returns in progress; *_isNew 1 when above 0), feedMsg (the member's likes,
     * favourites and follows).
     */
    static Object homeCounts(Request req) {
        Store.Member m = req.member();
        Store store = req.store;
        int coupons = 0, advisory = 0, complaints = 0, review = 0, rma = 0;
        int likes = 0, favorites = 0, influencers = 0, hashtags = 0;
        if (m != null) {
            for (Store.Coupon c : store.coupons) if (c.memberId == m.id && c.status == 1) coupons++;
            for (Store.SupportCase c : store.cases.values()) {
                if (c.memberId != m.id) continue;
                boolean unread = c.replies.stream().anyMatch(r -> r.replyType != 2 && !r.read);
                if (unread && c.isComplain == 1) complaints++;
                else if (unread) advisory++;
            }
            for (Store.Order o : store.orders.values()) {
                if (o.memberId == m.id && o.frontState.equals("completeOrder")) for (Store.OrderLine l : o.lines) if (l.isComment == 0) review++;
            }
            for (Store.Rma r : store.returns.values()) if (r.memberId == m.id && r.status != 3) rma++;
            String prefix = m.id + ":";
            likes = (int) store.feedLikes.stream().filter(s -> s.startsWith(prefix)).count();
            favorites = (int) store.feedFavorites.stream().filter(s -> s.startsWith(prefix)).count();
            influencers = (int) store.influencerFollows.stream().filter(s -> s.startsWith(prefix)).count();
            hashtags = (int) store.hashtagFollows.stream().filter(s -> s.startsWith(prefix)).count();
        }
        JSONObject other = new JSONObject(true);
        other.put("advisory", advisory);
        other.put("complaints", complaints);
        other.put("review", review);
        other.put("rma", rma);
        other.put("advisory_isNew", advisory > 0 ? 1 : 0);
        other.put("complaints_isNew", complaints > 0 ? 1 : 0);
        other.put("review_isNew", review > 0 ? 1 : 0);
        JSONObject feed = new JSONObject(true);
        feed.put("favoriteNum", favorites);
        feed.put("hashtagFollowNum", hashtags);
        feed.put("influencerFollowNum", influencers);
        feed.put("likeNum", likes);
        return Reply.ok("couponMsg", coupons, "otherMsg", other, "feedMsg", feed);
    }
}
