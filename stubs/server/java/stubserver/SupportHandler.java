// Stand-in for the shop backend (tests and the local start command): customer support, help centre and the WhatsApp contact link (§2.O).
package stubserver;

public final class SupportHandler {
    private SupportHandler() {
    }

    public static void register(Routes r) {
        r.add("app/common/whatsAppUrl.htm", SupportHandler::whatsAppUrl);
    }

    /** url: the WhatsApp contact link of the caller's language, else the English one; "" hides the button. */
    static Object whatsAppUrl(Request req) {
        var links = req.catalog().object("whatsApp");
        String url = links.containsKey(req.lang()) ? links.getString(req.lang()) : links.getString("en-uk");
        return Reply.ok("url", url == null ? "" : url);
    }
}
