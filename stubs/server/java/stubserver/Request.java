// Stand-in for the shop backend (tests and the local start command): one request, its merged flat parameters and files, and the state.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Request {
    public final String method;
    /** Path without the leading slash, e.g. "advert/advert/queryAdvert.htm". */
    public final String path;
    /** Query, url-encoded form, multipart text fields and JSON body merged; keys kept literally ("p.memberId"). */
    public final Map<String, String> params;
    /** Multipart file parts by field name (the field is also in params with the file name). */
    public final Map<String, byte[]> files;
    public final Map<String, String> headers;
    /** Address the request came from. */
    public final String ip;
    public final Store store;

    public Request(String method, String path, Map<String, String> params, Map<String, byte[]> files,
                   Map<String, String> headers, String ip, Store store) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.files = files;
        this.headers = headers;
        this.ip = ip;
        this.store = store;
    }

    public Catalog catalog() {
        return store.catalog;
    }

    /**
     * The value of key, or else of the first parameter whose key ends with "." + key (so "memberId" also finds
     * "p.memberId", "mc.memberId"…); blank, "null" and "undefined" count as absent. Never null.
     */
    public String get(String key) {
        String v = clean(params.get(key));
        if (!v.isEmpty()) return v;
        String suffix = "." + key;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().endsWith(suffix)) {
                v = clean(e.getValue());
                if (!v.isEmpty()) return v;
            }
        }
        return "";
    }

    /** The first present value among keys (each looked up as in {@link #get}), or "". */
    public String str(String... keys) {
        for (String k : keys) {
            String v = get(k);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    /** The first present value among keys as a long; 0 when absent or not a number. */
    public long num(String... keys) {
        return toLong(str(keys), 0);
    }

    public int num(int def, String... keys) {
        return (int) toLong(str(keys), def);
    }

    public double dbl(double def, String... keys) {
        try {
            String v = str(keys);
            return v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Values of a csv parameter, trimmed, blanks dropped. */
    public List<String> csv(String... keys) {
        String v = str(keys);
        if (v.isEmpty()) return Collections.emptyList();
        List<String> out = new ArrayList<>();
        for (String s : v.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    public String lang() {
        String l = str("languageCode", "langCode", "lang");
        return l.isEmpty() ? "en-uk" : l;
    }

    public String currency() {
        String c = str("priceUnit", "currencyCode", "currency");
        return c.isEmpty() ? "USD" : c.toUpperCase();
    }

    public long memberId() {
        return num("memberId");
    }

    /** The member named by memberId (any prefix), or null for a guest or an unknown id. */
    public Store.Member member() {
        long id = memberId();
        return id > 0 ? store.members.get(id) : null;
    }

    /** The guest cookie id: "cookieId" (any prefix), else "cookie" (wishlist calls). */
    public String cookieId() {
        return str("cookieId", "cookie");
    }

    public int pageNo() {
        return Math.max(1, num(1, "pageNo"));
    }

    public int pageSize(int def) {
        int n = num(def, "pageSize");
        return n > 0 ? n : def;
    }

    /** The page of all named by pageNo (1-based) and pageSize (any prefix). */
    public <T> List<T> page(List<T> all, int defaultSize) {
        int size = pageSize(defaultSize);
        int from = (pageNo() - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static long toLong(String v, long def) {
        if (v == null || v.isEmpty()) return def;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    private static String clean(String v) {
        if (v == null) return "";
        String t = v.trim();
        return t.equals("null") || t.equals("undefined") ? "" : t;
    }
}
