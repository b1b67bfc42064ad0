// Stand-in for the shop backend (tests and the local start command): product reviews — the list with its filters, helpful votes, writing a review (with its pictures and points), the member's reviews written and waiting.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ReviewHandler {
    private ReviewHandler() {
    }

    public static void register(Routes r) {
        r.add("products/productComment/listComment.htm", ReviewHandler::list);
        r.add("products/productComment/commentHelpFul.htm", ReviewHandler::helpful);
        r.add("products/productComment/createComment.htm", ReviewHandler::create);
        r.add("fs/file/uploadComment.htm", ReviewHandler::upload);
        r.add("member/comment/myReviews.htm", ReviewHandler::myReviews);
        r.add("member/comment/myWaitingReviews.htm", ReviewHandler::waiting);
        r.add("point/pointTask/getPointForComment.htm", ReviewHandler::pointsForComment);
    }

    /** The seed's review texts (productReviews) put into the store once, so votes and translations reach them like any other review. */
    static List<Store.Review> reviews(Store store) {
        synchronized (store.reviews) {
            if (store.next("reviewSeed") == 1) {
                for (JSONObject s : store.catalog.list("productReviews")) {
                    Store.Review r = new Store.Review();
                    r.id = s.getLongValue("id");
                    r.productId = s.getIntValue("productId");
                    r.memberName = s.getString("memberName");
                    r.memberEmail = s.getString("memberEmail");
                    r.score = s.getIntValue("score");
                    r.content = s.getString("content");
                    r.lang = s.getString("lang");
                    r.colorStr = s.getString("colorStr");
                    r.sizeStr = s.getString("sizeStr");
                    r.sizeFit = s.getIntValue("sizeFit");
                    for (Object p : s.getJSONArray("pictures")) r.pictures.add(String.valueOf(p));
                    r.helpful = s.getIntValue("helpful");
                    if (!s.getString("reply").isEmpty()) r.replies.add(s.getString("reply"));
                    r.created = store.catalog.startedAt - s.getLongValue("daysAgo") * 24 * 3600;
                    store.reviews.add(r);
                }
            }
            return store.reviews;
        }
    }

    /** The seed entry of a review (translations, country), or null for one written here. */
    static JSONObject seedOf(Catalog cat, long id) {
        for (JSONObject s : cat.list("productReviews")) if (s.getLongValue("id") == id) return s;
        return null;
    }

    /** A review as the screens read it (ProductReviewBean / ReviewsListBean), its text in the review's own language. */
    static JSONObject view(Request req, Store.Review r) {
        JSONObject seed = seedOf(req.catalog(), r.id);
        JSONObject v = new JSONObject(true);
        v.put("commentId", r.id);
        v.put("productId", r.productId);
        JSONObject p = req.catalog().products.get(r.productId);
        v.put("productName", p == null ? "" : Catalog.name(p, req.lang()));
        v.put("firstPicture", p == null ? "" : p.getJSONArray("pictures").getString(0));
        v.put("memberName", r.memberName);
        v.put("memberEmail", r.memberEmail);
        v.put("commentContent", r.content);
        v.put("content", r.content);
        v.put("commentContentLang", "");
        v.put("languageCode", r.lang);
        v.put("productScore", r.score);
        v.put("sizeStr", r.sizeStr);
        v.put("colorStr", r.colorStr);
        v.put("sizeFit", r.sizeFit);
        v.put("countryName", seed == null ? "" : seed.getString("country"));
        v.put("helpFulNum", r.helpful);
        v.put("notHelpFulNum", r.notHelpful);
        v.put("gmtCreateTimestamp", r.created);
        v.put("gmtCreate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(r.created * 1000)));
        v.put("commentPictureUrlArr", new JSONArray(new ArrayList<>(r.pictures)));
        v.put("reviewPictureUrls", new JSONArray(new ArrayList<>(r.pictures)));
        JSONArray replies = new JSONArray();
        for (String text : r.replies) {
            JSONObject o = new JSONObject(true);
            o.put("replyContent", text);
            replies.add(o);
        }
        v.put("commentReplyList", replies);
        v.put("isDisplayVideo", 0);
        v.put("websiteId", 1);
        return v;
    }

    /**
     * listResults{totalCount, commentWithPicture, sizeFitCnt[{sizeFit, cnt}], results[review]} of pc.productId's reviews,
     * newest first (pc.sortObject "helpful": most votes first), kept to those with pictures when pc.withPictureObject is
     * "picture" and to one score when pc.productScoreLimit is 1-5; totalCount and the counts are of the kept reviews.
     */
    static Object list(Request req) {
        int productId = (int) req.num("productId");
        if (!req.catalog().products.containsKey(productId)) throw Reply.refuse(1, "product not found: " + req.get("productId"));
        boolean pictures = "picture".equalsIgnoreCase(req.get("withPictureObject"));
        int score = req.num(0, "productScoreLimit");
        List<Store.Review> kept = new ArrayList<>();
        synchronized (req.store.reviews) {
            for (Store.Review r : reviews(req.store)) {
                if (r.productId != productId || r.isComment != 0) continue;
                if (pictures && r.pictures.isEmpty()) continue;
                if (score >= 1 && score <= 5 && r.score != score) continue;
                kept.add(r);
            }
        }
        Comparator<Store.Review> order = Comparator.comparingLong((Store.Review r) -> r.created).thenComparingLong(r -> r.id).reversed();
        if ("helpful".equalsIgnoreCase(req.get("sortObject"))) order = Comparator.comparingInt((Store.Review r) -> r.helpful).reversed().thenComparing(order);
        kept.sort(order);
        int withPicture = 0;
        int[] fit = new int[3];
        for (Store.Review r : kept) {
            if (!r.pictures.isEmpty()) withPicture++;
            if (r.sizeFit >= 0 && r.sizeFit < 3) fit[r.sizeFit]++;
        }
        JSONArray sizeFitCnt = new JSONArray();
        for (int i = 0; i < 3; i++) {
            JSONObject o = new JSONObject(true);
            o.put("sizeFit", i);
            o.put("cnt", fit[i]);
            sizeFitCnt.add(o);
        }
        JSONArray results = new JSONArray();
        for (Store.Review r : req.page(kept, 20)) results.add(view(req, r));
        JSONObject out = new JSONObject(true);
        out.put("totalCount", kept.size());
        out.put("commentWithPicture", withPicture);
        out.put("sizeFitCnt", sizeFitCnt);
        out.put("results", results);
        return Reply.ok("listResults", out);
    }

    /** One helpful vote for commentId (helpFul=1; isLike=0 takes a lookbook like back): listResults{helpFulNum}. */
    static Object helpful(Request req) {
        long id = req.num("commentId");
        Store.Review found = null;
        synchronized (req.store.reviews) {
            for (Store.Review r : reviews(req.store)) if (r.id == id) found = r;
            if (found == null) throw Reply.refuse(1, "review not found: " + req.get("commentId"));
            if ("0".equals(req.get("isLike"))) found.helpful = Math.max(0, found.helpful - 1);
            else found.helpful++;
        }
        JSONObject out = new JSONObject(true);
        out.put("commentId", id);
        out.put("helpFulNum", found.helpful);
        return Reply.ok("listResults", out, "helpFulNum", found.helpful);
    }

    /** The paths of pc.commentPictureUrlArr, sent as '["p1","p2",]' or "['p1','p2']". */
    static List<String> pictures(String raw) {
        List<String> out = new ArrayList<>();
        for (String s : raw.replaceAll("[\\[\\]\"']", "").split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    /**
     * Writes a review of pc.productId by pc.memberId (pc.isComment 0; 2 = a lookbook post of the older community). A product
     * review of an order line (pc.ordersProductId) must be the member's, and each line is reviewed once: the line is marked
     * reviewed and the member earns reviewPoints.text, or .withPicture with pictures. Returns commentId and the points.
     */
    static Object create(Request req) {
        int productId = (int) req.num("productId");
        int isComment = req.num(0, "isComment");
        if (isComment == 0 && !req.catalog().products.containsKey(productId)) throw Reply.refuse(1, "product not found: " + req.get("productId"));
        String content = req.get("commentContent");
        if (content.isEmpty()) throw Reply.refuse(2, "empty review");
        Store.Member m = req.member();
        long lineId = req.num("ordersProductId");
        Store.OrderLine line = null;
        if (lineId > 0) {
            for (Store.Order o : req.store.orders.values()) {
                for (Store.OrderLine l : o.lines) if (l.id == lineId && (m == null || o.memberId == m.id)) line = l;
            }
            if (line == null) throw Reply.refuse(3, "order line not found: " + lineId);
            if (line.isComment != 0) throw Reply.refuse(4, "already reviewed");
        }
        Store.Review r = new Store.Review();
        r.id = 20000 + req.store.next("review");
        r.productId = line != null ? line.productId : productId;
        r.orderLineId = lineId;
        r.memberId = m == null ? 0 : m.id;
        r.memberEmail = !req.get("memberEmail").isEmpty() ? req.get("memberEmail") : m == null ? "" : m.email;
        r.memberName = !req.get("memberName").isEmpty() ? req.get("memberName") : r.memberEmail.replaceAll("@.*", "");
        r.score = Math.max(1, Math.min(5, req.num(5, "productScore")));
        r.content = content;
        r.lang = req.lang();
        r.sizeStr = req.get("sizeStr");
        r.colorStr = req.get("colorStr");
        r.sizeFit = req.num(0, "sizeFit");
        r.pictures.addAll(pictures(req.get("commentPictureUrlArr")));
        r.isComment = isComment;
        synchronized (req.store.reviews) {
            reviews(req.store).add(r);
        }
        int points = 0;
        if (line != null) {
            line.isComment = 1;
            JSONObject rules = req.catalog().object("reviewPoints");
            points = r.pictures.isEmpty() ? rules.getIntValue("text") : rules.getIntValue("withPicture");
            PointsHandler.award(req.store, m, r.pictures.isEmpty() ? "comment" : "commentWithPicture", points);
        }
        return Reply.ok("commentId", r.id, "point", points, "flag", 0);
    }

    /** A review picture (multipart fileData): {"message":"[\"100001\"]","filePath":"review/<n>.<fileType>"}, or 100002 without a file. */
    static Object upload(Request req) {
        return Reply.uploaded(req, "review");
    }

    /** reviews[review] the member wrote (newest first), paged. */
    static Object myReviews(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        List<Store.Review> mine = new ArrayList<>();
        synchronized (req.store.reviews) {
            for (Store.Review r : reviews(req.store)) if (r.memberId == m.id && r.isComment == 0) mine.add(r);
        }
        mine.sort(Comparator.comparingLong((Store.Review r) -> r.id).reversed());
        JSONArray out = new JSONArray();
        for (Store.Review r : req.page(mine, 20)) out.add(view(req, r));
        return Reply.ok("reviews", out, "totalCount", mine.size());
    }

    /**
     * products[{ordersProductId, productId, productName, firstPicture, colorStr, sizeStr, point}] — the lines of the
     * member's completed orders not reviewed yet, newest order first; point is what a text review earns.
     */
    static Object waiting(Request req) {
        Store.Member m = req.member();
        if (m == null) throw Reply.refuse(1, "member not found: " + req.get("memberId"));
        Catalog cat = req.catalog();
        List<JSONObject> lines = new ArrayList<>();
        List<Store.Order> orders = new ArrayList<>(req.store.orders.values());
        orders.sort(Comparator.comparingLong((Store.Order o) -> o.id).reversed());
        for (Store.Order o : orders) {
            if (o.memberId != m.id || !"completeOrder".equals(o.frontState)) continue;
            for (Store.OrderLine l : o.lines) {
                if (l.isComment != 0) continue;
                JSONObject v = new JSONObject(true);
                v.put("ordersProductId", l.id);
                v.put("productId", l.productId);
                v.put("productName", l.productName);
                v.put("firstPicture", l.picture);
                JSONObject p = cat.products.get(l.productId);
                JSONObject sku = p == null ? null : ProductHandler.sku(req.store, p, l.skuId);
                String[] names = sku == null ? new String[0] : ProductHandler.skuName(cat, sku).split(" / ");
                v.put("colorStr", names.length > 0 ? names[0] : "");
                v.put("sizeStr", names.length > 1 ? names[1] : "");
                v.put("point", cat.object("reviewPoints").getIntValue("text"));
                v.put("ordersId", o.id);
                lines.add(v);
            }
        }
        return Reply.ok("products", new JSONArray(new ArrayList<>(req.page(lines, 20))), "totalCount", lines.size());
    }

    /** point: what a text review earns; withPicturePoint: with pictures; minLength: the shortest review text that earns them. */
    static Object pointsForComment(Request req) {
        JSONObject rules = req.catalog().object("reviewPoints");
        return Reply.ok("point", rules.getIntValue("text"), "withPicturePoint", rules.getIntValue("withPicture"), "minLength", rules.getIntValue("minLength"));
    }

    /** A review's text in language to: the seed's translation when there is one, else the text as written. */
    static String translation(Catalog cat, Store.Review r, String to) {
        JSONObject seed = seedOf(cat, r.id);
        JSONObject t = seed == null ? null : seed.getJSONObject("translations");
        String text = t == null || to.isEmpty() ? null : t.getString(to);
        return text == null || text.isEmpty() ? r.content : text;
    }
}
