// Stand-in for the shop backend (tests and the local start command): builders for the answers (envelope, refusal, raw JSON, HTML page).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class Reply {
    private Reply() {
    }

    /** A JSON body sent without the envelope (upload answers, the IP-lookup stand-in). */
    public record Raw(Object json) {
    }

    /** An HTML page. */
    public record Page(String html) {
    }

    /** Thrown by handler code to refuse a request; the server answers {@link #fail}(code, msg). */
    public static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static Refused refuse(int code, String msg) {
        return new Refused(code, msg);
    }

    /** {"code":0,"msg":""} plus the given key/value pairs at top level. */
    public static JSONObject ok(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("msg", "");
        for (int i = 0; i + 1 < keyValues.length; i += 2) o.put((String) keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** A refused request: non-zero code and a message (the client shows msg). */
    public static JSONObject fail(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        return o;
    }

    /**
     * A picture uploaded as multipart fileData, kept under folder: message ["100001"] and its filePath, sent without
     * the envelope; an empty file gets ["100002"].
     */
    static Raw uploaded(Request req, String folder) {
        byte[] data = req.files.get("fileData");
        JSONObject out = new JSONObject(true);
        if (data == null || data.length == 0) {
            out.put("message", "[\"100002\"]");
            out.put("filePath", "");
            return new Raw(out);
        }
        String type = req.get("fileType").isEmpty() ? "jpg" : req.get("fileType").replaceAll("[^A-Za-z0-9]", "");
        out.put("message", "[\"100001\"]");
        out.put("filePath", folder + "/" + req.store.next("upload") + "." + type);
        return new Raw(out);
    }

    public static Page page(String path) {
        return page(path, "<p>Page of the shop stand-in server.</p>");
    }

    /** An HTML page headed by title, with body (HTML) under it. */
    public static Page page(String title, String body) {
        String t = escape(title);
        return new Page("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head>"
                + "<body><h1>" + t + "</h1>" + body + "</body></html>");
    }

    /** Wraps a handler's result into the envelope: code and msg always present, payload keys at top level. */
    @SuppressWarnings("unchecked")
    static Object envelope(Object out) {
        if (out instanceof Raw || out instanceof Page) return out;
        JSONObject o = ok();
        if (out instanceof Map) {
            o.putAll((Map<String, Object>) out);
            if (o.get("code") == null) o.put("code", 0);
            if (o.get("msg") == null) o.put("msg", "");
        } else if (out != null) {
            o.put("list", out);
        }
        return o;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
