// Stand-in for the shop backend (tests and the local start command): customer support, help centre and the WhatsApp contact link (§2.O).
package stubserver;

public final class SupportHandler {
    private SupportHandler() {
    }

    public static void register(Routes r) {
        r.add("app/common/whatsAppUrl.htm", SupportHandler::whatsAppUrl);
        r.add("member/help/problemInfo.htm", SupportHandler::problemInfo);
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
