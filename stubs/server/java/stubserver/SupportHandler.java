// Stand-in for the shop backend (tests and the local start command): customer support, help centre and the WhatsApp contact link.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SupportHandler {
    private SupportHandler() {
    }

    public static void register(Routes r) {
        r.add("app/common/whatsAppUrl.htm", SupportHandler::whatsAppUrl);
        r.add("member/help/problemInfo.htm", SupportHandler::problemInfo);
        r.add("member/help/helpCategory.htm", SupportHandler::helpCategories);
        r.add("member/help/problemList.htm", SupportHandler::problemList);
        r.add("sp/courier/getCustomerServicePhone.htm", SupportHandler::servicePhones);
        r.add("member/advisory/findConsultation.htm", SupportHandler::topics);
        r.add("fs/file/uploadAdvisory.htm", SupportHandler::uploadPicture);
        r.add("crm/case/addCase.htm", SupportHandler::addCase);
        r.add("crm/case/caseList.htm", SupportHandler::caseList);
        r.add("crm/case/caseDetail.htm", SupportHandler::caseDetail);
        r.add("crm/case/addCaseReply.htm", SupportHandler::addReply);
        r.add("crm/case/deleteCase.htm", SupportHandler::deleteCase);
        r.add("crm/case/updateComplainState.htm", SupportHandler::complain);
        r.add("crm/case/canFeedback.htm", SupportHandler::canFeedback);
        r.add("crm/case/canCaseFeedback.htm", SupportHandler::canCaseFeedback);
        r.add("crm/case/addCaseFeedback.htm", SupportHandler::addCaseFeedback);
        r.add("crm/case/feedback.htm", SupportHandler::feedback);
        r.add("crm/case/addSurvey.htm", SupportHandler::addSurvey);
        r.add("crm/case/surveyList.htm", SupportHandler::surveyList);
    }

    // ---- help centre ----

    /** The help articles of the caller's language (English when the language has none). */
    static List<JSONObject> articles(Request req) {
        List<JSONObject> all = new ArrayList<>(req.catalog().list("helpArticles"));
        all.addAll(req.catalog().list("helpArticlesP8"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : all) if (req.lang().equals(a.getString("lang"))) out.add(a);
        if (out.isEmpty()) for (JSONObject a : all) if ("en-uk".equals(a.getString("lang"))) out.add(a);
        return out;
    }

    /** The mobile site's page of a help question ("…/help/index-id-<id>-childcat-<categoryId>.html"): its title and answer. */
    static Reply.Page helpPage(Request req) {
        Matcher m = Pattern.compile("/help/index-id-(\\d+)").matcher(req.path);
        long id = m.find() ? Long.parseLong(m.group(1)) : 0;
        List<JSONObject> all = new ArrayList<>(req.catalog().list("helpArticles"));
        all.addAll(req.catalog().list("helpArticlesP8"));
        for (JSONObject a : all) if (a.getLongValue("id") == id) return Reply.page(a.getString("title"), a.getString("html"));
        return Reply.page("/" + req.path);
    }

    static JSONObject problemView(JSONObject a) {
        JSONObject p = new JSONObject(true);
        p.put("id", a.getLongValue("id"));
        p.put("title", a.getString("title"));
        p.put("categoryId", a.getIntValue("classId"));
        return p;
    }

    /**
     * categories[{id, pid, PCOriesName, PCOriesOrder, child[{… problems[{id, title, categoryId}]}]}]: the top groups
     * (pid 0, or the ones named in classIds) with their sub-categories and each one's articles; groups left without a
     * sub-category that has articles are dropped.
     */
    static Object helpCategories(Request req) {
        List<JSONObject> cats = req.catalog().list("helpCategories");
        List<JSONObject> arts = articles(req);
        List<String> only = req.csv("classIds");
        only.removeIf(x -> x.equals("0"));
        JSONArray out = new JSONArray();
        for (JSONObject top : sorted(cats, 0)) {
            if (!only.isEmpty() && !only.contains(top.getString("id"))) continue;
            JSONArray children = new JSONArray();
            for (JSONObject sub : sorted(cats, top.getIntValue("id"))) {
                JSONArray problems = new JSONArray();
                for (JSONObject a : arts) if (a.getIntValue("classId") == sub.getIntValue("id")) problems.add(problemView(a));
                if (problems.isEmpty()) continue;
                JSONObject c = categoryView(sub);
                c.put("problems", problems);
                c.put("child", new JSONArray());
                children.add(c);
            }
            if (children.isEmpty()) continue;
            JSONObject t = categoryView(top);
            t.put("child", children);
            t.put("problems", new JSONArray());
            out.add(t);
        }
        return Reply.ok("categories", out);
    }

    static List<JSONObject> sorted(List<JSONObject> cats, int pid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : cats) if (c.getIntValue("pid") == pid) out.add(c);
        out.sort(Comparator.comparingInt(c -> c.getIntValue("order")));
        return out;
    }

    static JSONObject categoryView(JSONObject c) {
        JSONObject v = new JSONObject(true);
        v.put("id", c.getIntValue("id"));
        v.put("pid", String.valueOf(c.getIntValue("pid")));
        v.put("PCOriesName", c.getString("name"));
        v.put("PCOriesOrder", String.valueOf(c.getIntValue("order")));
        return v;
    }

    /** problems[{id, title, categoryId}] of the categories in classIds (0 = all) whose title contains keyword, paged; totalCount. */
    static Object problemList(Request req) {
        List<String> only = req.csv("classIds");
        only.removeIf(x -> x.equals("0"));
        String keyword = req.get("keyword").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : articles(req)) {
            if (!only.isEmpty() && !only.contains(a.getString("classId"))) continue;
            if (!keyword.isEmpty() && !a.getString("title").toLowerCase(Locale.ROOT).contains(keyword)) continue;
            found.add(problemView(a));
        }
        return Reply.ok("problems", req.page(found, 20), "totalCount", found.size());
    }

    /** phoneList: the customer-service numbers of the caller's language, else the English ones. */
    static Object servicePhones(Request req) {
        JSONObject phones = req.catalog().object("servicePhones");
        JSONArray list = phones.containsKey(req.lang()) ? phones.getJSONArray(req.lang()) : phones.getJSONArray("en-uk");
        return Reply.ok("phoneList", list == null ? new JSONArray() : list);
    }

    /** consultations{results[{id, name}]}: the question topics of classKey (Consultation or Dispute; none given = all). */
    static Object topics(Request req) {
        String key = req.get("classKey");
        JSONArray out = new JSONArray();
        for (JSONObject t : req.catalog().list("consultTopics")) {
            if (!key.isEmpty() && !key.equalsIgnoreCase(t.getString("classKey"))) continue;
            JSONObject v = new JSONObject(true);
            v.put("id", t.getIntValue("id"));
            v.put("name", t.getString("name"));
            out.add(v);
        }
        JSONObject consultations = new JSONObject(true);
        consultations.put("results", out);
        consultations.put("totalCount", out.size());
        return Reply.ok("consultations", consultations);
    }

    /** A picture for a question or a reply (multipart fileData): message ["100001"] and its path; an empty file gets ["100002"]. */
    static Object uploadPicture(Request req) {
        return Reply.uploaded(req, "advisory");
    }

    // ---- cases ----

    static Store.Member caller(Request req, String... keys) {
        Store.Member m = req.store.members.get(req.num(keys));
        if (m == null) throw Reply.refuse(1, "please log in");
        return m;
    }

    /** The case caseId of the member (when a member is named), else refused. */
    static Store.SupportCase supportCase(Request req, long memberId) {
        Store.SupportCase c = req.store.cases.get(req.num("caseId", "cr.pid", "p.caseId"));
        if (c == null || (memberId > 0 && c.memberId != memberId)) throw Reply.refuse(1, "case not found");
        return c;
    }

    static String paths(String images) {
        StringBuilder b = new StringBuilder();
        for (String p : images.split("\\|")) if (!p.trim().isEmpty()) b.append(p.trim()).append('|');
        return b.toString();
    }

    /**
     * Opens a case of c.memberId: c.caseType (1 question, 2 about an order of the member's: c.ordersId), c.classId (a
     * topic), c.title, c.content, c.images ("path|path|"), contact c.memberName / c.memberEmail / c.memberPhone. The
     * service team's acknowledgement is its first reply.
     */
    static Object addCase(Request req) {
        Store store = req.store;
        Store.Member m = caller(req, "c.memberId", "memberId");
        int type = req.num(1, "c.caseType");
        long classId = req.num("c.classId");
        JSONObject topic = null;
        for (JSONObject t : store.catalog.list("consultTopics")) if (t.getLongValue("id") == classId) topic = t;
        if (topic == null) throw Reply.refuse(2, "please choose a topic");
        String content = req.get("c.content").trim();
        if (content.isEmpty()) throw Reply.refuse(3, "please describe your question");
        String email = req.str("c.memberEmail").trim();
        if (email.isEmpty()) email = m.email;
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw Reply.refuse(4, "please enter a valid e-mail address");
        long orderId = req.num("c.ordersId");
        if (type == 2 || orderId > 0) {
            Store.Order o = store.orders.get(orderId);
            if (o == null || o.memberId != m.id) throw Reply.refuse(5, "order not found");
            type = type == 1 ? 2 : type;
        }
        Store.SupportCase c = new Store.SupportCase();
        c.id = store.next("case");
        c.memberId = m.id;
        c.caseType = type;
        c.classId = classId;
        c.orderId = orderId;
        c.title = req.get("c.title").trim().isEmpty() ? topic.getString("name") : req.get("c.title").trim();
        c.content = content;
        c.images = paths(req.get("c.images"));
        c.memberName = req.str("c.memberName").trim().isEmpty() ? m.contact.replace("|", " ").trim() : req.str("c.memberName").trim();
        c.memberEmail = email;
        store.cases.put(c.id, c);
        Store.CaseReply ack = new Store.CaseReply();
        ack.id = store.next("caseReply");
        ack.replyType = 1;
        ack.content = "Thank you for contacting us about \"" + c.title + "\". Our team will answer within 24 hours.";
        c.replies.add(ack);
        return Reply.ok("caseId", c.id);
    }

    static String time(long epochSeconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date(epochSeconds * 1000));
    }

    /** ConsultListBean of a case: its last message decides state (1 answered by the service team, 0 waiting). */
    static JSONObject caseView(Request req, Store.SupportCase c) {
        JSONObject v = new JSONObject(true);
        v.put("id", c.id);
        v.put("caseId", c.id);
        v.put("type", c.caseType);
        v.put("title", c.title);
        v.put("title2", c.title);
        v.put("content", c.content);
        boolean answered = !c.replies.isEmpty() && c.replies.get(c.replies.size() - 1).replyType != 2;
        v.put("state", answered ? 1 : 0);
        v.put("isOpen", c.isOpen);
        v.put("isComplain", String.valueOf(c.isComplain));
        v.put("canDelete", c.isOpen == 1 ? 0 : 1);
        v.put("addTime", time(c.created));
        v.put("addTimeTimestamp", c.created * 1000);
        Store.Order o = req.store.orders.get(c.orderId);
        JSONArray products = new JSONArray();
        if (o != null) {
            v.put("orderId", o.id);
            v.put("orderCid", o.cid);
            v.put("orderAmount", OrderHandler.amount(o, "orderPricePay"));
            v.put("payAmount", OrderHandler.amount(o, "orderPricePay"));
            v.put("orderPay", o.ordersPay);
            v.put("currencyCode", o.currency);
            for (Store.OrderLine l : o.lines) {
                JSONObject p = new JSONObject(true);
                p.put("productId", l.productId);
                p.put("productName", l.productName);
                p.put("productNum", l.buyNum);
                p.put("productPrice", l.price);
                p.put("firstPicture", l.picture);
                p.put("orderProductId", String.valueOf(l.id));
                products.add(p);
            }
        }
        v.put("products", products);
        return v;
    }

    /** totalCount, list[ConsultListBean] of memberId's cases of caseTypes (csv), isOpen (1 open, 2 closed, absent = all), newest first, paged. */
    static Object caseList(Request req) {
        Store.Member m = caller(req, "memberId");
        List<String> types = req.csv("caseTypes");
        int open = req.num(0, "isOpen");
        List<Store.SupportCase> found = new ArrayList<>();
        for (Store.SupportCase c : req.store.cases.values()) {
            if (c.memberId != m.id) continue;
            if (!types.isEmpty() && !types.contains(String.valueOf(c.caseType))) continue;
            if (open > 0 && c.isOpen != open) continue;
            found.add(0, c);
        }
        JSONArray list = new JSONArray();
        for (Store.SupportCase c : req.page(found, 20)) list.add(caseView(req, c));
        return Reply.ok("totalCount", found.size(), "list", list);
    }

    /** The case at top level (CaseDetailBean) with its replies oldest first; the service team's replies count as read from now on. */
    static Object caseDetail(Request req) {
        Store.SupportCase c = supportCase(req, caller(req, "memberId").id);
        JSONObject out = Reply.ok();
        out.putAll(caseView(req, c));
        JSONObject topic = null;
        for (JSONObject t : req.catalog().list("consultTopics")) if (t.getLongValue("id") == c.classId) topic = t;
        out.put("consultationName", topic == null ? c.title : topic.getString("name"));
        out.put("attrchment", c.images);
        JSONArray replies = new JSONArray();
        for (Store.CaseReply r : c.replies) {
            JSONObject v = new JSONObject(true);
            v.put("id", r.id);
            v.put("pid", c.id);
            v.put("content", r.content);
            v.put("images", r.images);
            v.put("replyType", r.replyType);
            v.put("state", r.read ? 1 : 0);
            v.put("gmtCreate", time(r.created));
            v.put("addTimeTimestamp", r.created * 1000);
            replies.add(v);
            if (r.replyType != 2) r.read = true;
        }
        out.put("replys", replies);
        return out;
    }

    /** The member's reply cr.content (and/or pictures cr.images) to the open case cr.pid. */
    static Object addReply(Request req) {
        Store.Member m = caller(req, "cr.memberId", "memberId");
        Store.SupportCase c = supportCase(req, m.id);
        if (c.isOpen != 1) throw Reply.refuse(2, "this case is closed");
        String content = req.get("cr.content").trim();
        String images = paths(req.get("cr.images"));
        if (content.isEmpty() && images.isEmpty()) throw Reply.refuse(3, "please enter a message");
        Store.CaseReply r = new Store.CaseReply();
        r.id = req.store.next("caseReply");
        r.replyType = 2;
        r.content = content;
        r.images = images;
        c.replies.add(r);
        return Reply.ok("id", r.id);
    }

    /** Deletes the member's closed case caseId (open cases cannot be deleted). */
    static Object deleteCase(Request req) {
        Store.SupportCase c = supportCase(req, caller(req, "memberId").id);
        if (c.isOpen == 1) throw Reply.refuse(2, "an open case cannot be deleted");
        req.store.cases.remove(c.id);
        return Reply.ok();
    }

    /** Escalates the member's case caseId to a complaint (once). */
    static Object complain(Request req) {
        Store.SupportCase c = supportCase(req, caller(req, "memberId").id);
        if (c.isComplain == 1) throw Reply.refuse(2, "this case is already a complaint");
        c.isComplain = 1;
        JSONObject out = Reply.ok();
        out.put("code", "0");
        return out;
    }

    static boolean rateable(Store.SupportCase c) {
        return c.isOpen != 1 && c.quality == 0;
    }

    /** flag 1 when memberId has a closed case not rated yet. */
    static Object canFeedback(Request req) {
        long memberId = req.memberId();
        int flag = 0;
        for (Store.SupportCase c : req.store.cases.values()) if (c.memberId == memberId && rateable(c)) flag = 1;
        return Reply.ok("flag", flag);
    }

    /** flag 1 when the case caseId is closed and not rated yet (its rating page may open). */
    static Object canCaseFeedback(Request req) {
        Store.SupportCase c = req.store.cases.get(req.num("caseId"));
        return Reply.ok("flag", c != null && rateable(c) ? 1 : 0);
    }

    /** The member's rating p.quality (1-5) and comment p.content of their closed case p.caseId, once. */
    static Object addCaseFeedback(Request req) {
        Store.Member m = caller(req, "p.memberId", "memberId");
        Store.SupportCase c = supportCase(req, m.id);
        int quality = req.num(0, "p.quality");
        if (quality < 1 || quality > 5) throw Reply.refuse(2, "please choose a rating");
        if (c.isOpen == 1) throw Reply.refuse(3, "this case is still open");
        if (c.quality != 0) throw Reply.refuse(4, "this case has already been rated");
        c.quality = quality;
        c.feedback = req.get("p.content").trim();
        return Reply.ok();
    }

    /** Plain feedback about the app: content (required), nickName, email; guests may send it too. */
    static Object feedback(Request req) {
        String content = req.get("content").trim();
        if (content.isEmpty()) throw Reply.refuse(2, "please enter your feedback");
        Store.Feedback f = new Store.Feedback();
        f.id = req.store.next("feedback");
        f.memberId = req.memberId();
        f.nickName = req.get("nickName").trim();
        f.email = req.get("email").trim();
        f.content = content;
        req.store.feedbacks.add(f);
        return Reply.ok("id", f.id);
    }

    /**
     * App feedback with four star ratings (p.productSatisfaction, p.processingTime, p.shippingTime, p.productPrice, 0-5)
     * and p.content; some rating or text is required, and an e-mail (p.email, else the member's). A member's first
     * feedback earns the seed's surveyReward coupon: discountDataStr is its amount.
     */
    static Object addSurvey(Request req) {
        Store store = req.store;
        Store.Member m = store.members.get(req.num("p.memberId", "memberId"));
        Store.Survey s = new Store.Survey();
        s.productSatisfaction = req.num(0, "p.productSatisfaction");
        s.processingTime = req.num(0, "p.processingTime");
        s.shippingTime = req.num(0, "p.shippingTime");
        s.productPrice = req.num(0, "p.productPrice");
        for (int r : new int[]{s.productSatisfaction, s.processingTime, s.shippingTime, s.productPrice}) {
            if (r < 0 || r > 5) throw Reply.refuse(2, "ratings go from 1 to 5 stars");
        }
        s.content = req.get("p.content").trim();
        if (s.content.isEmpty() && s.productSatisfaction + s.processingTime + s.shippingTime + s.productPrice == 0) {
            throw Reply.refuse(3, "please rate us or write a few words");
        }
        s.email = req.get("p.email").trim();
        if (s.email.isEmpty() && m != null) s.email = m.email;
        if (s.email.isEmpty()) throw Reply.refuse(4, "please enter your e-mail address");
        boolean first = true;
        for (Store.Survey x : store.surveys) if (m != null && x.memberId == m.id) first = false;
        s.id = store.next("survey");
        s.memberId = m == null ? 0 : m.id;
        store.surveys.add(s);
        String reward = "";
        JSONObject rule = store.catalog.object("surveyReward");
        if (m != null && first && rule != null && !rule.isEmpty()) {
            Store.Coupon c = new Store.Coupon();
            c.id = store.next("coupon");
            c.memberId = m.id;
            c.ruleId = rule.getLongValue("ruleId");
            c.name = rule.getString("name");
            c.libkey = "THANKS" + m.id + "-" + c.id;
            c.discountWay = rule.getIntValue("discountWay");
            c.discountData = rule.getDoubleValue("discountData");
            c.minAmount = rule.getDoubleValue("minAmount");
            c.end = c.start + Math.max(1, rule.getIntValue("validDays")) * 24L * 3600;
            store.coupons.add(c);
            reward = c.discountWay == 2 ? Math.round(c.discountData) + "% OFF" : "US$" + Math.round(c.discountData) + " OFF";
        }
        return Reply.ok("discountDataStr", reward);
    }

    /** totalCount, list[{content, replyContent, addTime, replayTime, the four ratings}] of memberId's feedback, newest first, paged. */
    static Object surveyList(Request req) {
        Store.Member m = caller(req, "memberId");
        List<Store.Survey> mine = new ArrayList<>();
        for (Store.Survey s : req.store.surveys) if (s.memberId == m.id) mine.add(0, s);
        JSONArray list = new JSONArray();
        for (Store.Survey s : req.page(mine, 20)) {
            JSONObject v = new JSONObject(true);
            v.put("content", s.content);
            v.put("replyContent", s.replyContent);
            v.put("addTime", s.created * 1000);
            v.put("replayTime", s.replyTime * 1000);
            v.put("productSatisfaction", s.productSatisfaction);
            v.put("processingTime", s.processingTime);
            v.put("shippingTime", s.shippingTime);
            v.put("productPrice", s.productPrice);
            list.add(v);
        }
        return Reply.ok("totalCount", mine.size(), "list", list);
    }

    /**
     * problem{id, classId, title, PCOriesName (the page title the app shows), replyCoon (its HTML)}
     * of the help article id (agreements, policies: the ids each language names in the app); unknown ids are refused.
     */
    static Object problemInfo(Request req) {
        long id = req.num("id");
        for (com.alibaba.fastjson.JSONObject a : req.catalog().list("helpArticles")) {
            if (a.getLongValue("id") != id) continue;
            com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject(true);
            p.put("id", a.getLongValue("id"));
            p.put("classId", a.getIntValue("classId"));
            p.put("title", a.getString("title"));
            p.put("PCOriesName", a.getString("title"));
            p.put("replyCoon", a.getString("html"));
            return Reply.ok("problem", p);
        }
        throw Reply.refuse(1, "help article not found: " + req.get("id"));
    }

    /** url: the WhatsApp contact link of the caller's language, else the English one; "" hides the button. */
    static Object whatsAppUrl(Request req) {
        var links = req.catalog().object("whatsApp");
        String url = links.containsKey(req.lang()) ? links.getString(req.lang()) : links.getString("en-uk");
        return Reply.ok("url", url == null ? "" : url);
    }
}
