// Stand-in for the shop backend (tests and the local start command): the seed catalogue read from the data file seed.json, indexed for lookups.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Catalog {
    public static final String DEFAULT_PATH = "stubs/server/seed.json";

    public final JSONObject seed;
    /** Server start (epoch s); flash-sale windows are relative to it. */
    public final long startedAt = Store.now();
    public final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    /** Every category of the tree by id; each carries "parentId" (0 for a top category) and "level" (1…). */
    public final Map<Integer, JSONObject> categories = new LinkedHashMap<>();
    public final Map<Integer, JSONObject> properties = new LinkedHashMap<>();
    /** Property options by configuration id; each carries "propertyId". */
    public final Map<Integer, JSONObject> options = new HashMap<>();

    /** Loads the file named by the system property stubserver.seed, else stubs/server/seed.json (relative to the working directory). */
    public static Catalog load() {
        Path path = Paths.get(System.getProperty("stubserver.seed", DEFAULT_PATH));
        try {
            return new Catalog(JSON.parseObject(new String(Files.readAllBytes(path), StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new UncheckedIOException("seed catalogue not readable: " + path.toAbsolutePath(), e);
        }
    }

    public Catalog(JSONObject seed) {
        this.seed = seed;
        for (JSONObject p : list("products")) products.put(p.getIntValue("id"), p);
        for (JSONObject c : list("categories")) index(c, 0, 1);
        for (JSONObject prop : list("properties")) {
            properties.put(prop.getIntValue("propertyId"), prop);
            for (JSONObject o : objects(prop.getJSONArray("options"))) {
                o.put("propertyId", prop.getIntValue("propertyId"));
                options.put(o.getIntValue("id"), o);
            }
        }
    }

    private void index(JSONObject c, int parentId, int level) {
        c.put("parentId", parentId);
        c.put("level", level);
        categories.put(c.getIntValue("id"), c);
        for (JSONObject child : objects(c.getJSONArray("children"))) index(child, c.getIntValue("id"), level + 1);
    }

    /** The seed array under key as objects (empty when absent). */
    public List<JSONObject> list(String key) {
        return objects(seed.getJSONArray(key));
    }

    public JSONObject object(String key) {
        JSONObject o = seed.getJSONObject(key);
        return o == null ? new JSONObject() : o;
    }

    public static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    /** A deep copy, for answers that change seed objects. */
    public static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString(), Feature.OrderedField);
    }

    /** o's "names"[lang] when present, else o's "name". */
    public static String name(JSONObject o, String lang) {
        JSONObject names = o.getJSONObject("names");
        String n = names == null ? null : names.getString(lang);
        return n != null && !n.isEmpty() ? n : o.getString("name") == null ? "" : o.getString("name");
    }

    /** The category and all its descendants; empty for an unknown id. */
    public Set<Integer> subtree(int categoryId) {
        Set<Integer> out = new LinkedHashSet<>();
        JSONObject c = categories.get(categoryId);
        if (c != null) collect(c, out);
        return out;
    }

    private void collect(JSONObject c, Set<Integer> out) {
        out.add(c.getIntValue("id"));
        for (JSONObject child : objects(c.getJSONArray("children"))) collect(child, out);
    }

    /** Categories from the top down to categoryId (empty for an unknown id). */
    public List<JSONObject> path(int categoryId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c = categories.get(categoryId); c != null; c = categories.get(c.getIntValue("parentId"))) out.add(0, c);
        return out;
    }

    /** The currency record for code, else USD. */
    public JSONObject currency(String code) {
        JSONObject usd = null;
        for (JSONObject c : list("currencies")) {
            if (c.getString("code").equalsIgnoreCase(code)) return c;
            if (c.getString("code").equals("USD")) usd = c;
        }
        return usd != null ? usd : new JSONObject(Map.of("code", "USD", "symbol", "US$", "rate", 1, "decimals", 2));
    }

    /** A USD amount in currency cur, rounded to the currency's decimals. */
    public double money(double usd, String cur) {
        JSONObject c = currency(cur);
        return round(usd * c.getDoubleValue("rate"), c.getIntValue("decimals"));
    }

    /** An amount already in currency cur, formatted with its symbol ("€18.39", "¥3019"). */
    public String show(double amount, String cur) {
        JSONObject c = currency(cur);
        int d = c.getIntValue("decimals");
        return c.getString("symbol") + String.format(Locale.ROOT, "%." + d + "f", round(amount, d));
    }

    /** A USD amount converted to cur and formatted. */
    public String showUsd(double usd, String cur) {
        return show(money(usd, cur), cur);
    }

    public static double round(double v, int decimals) {
        double f = Math.pow(10, decimals);
        return Math.round(v * f) / f;
    }

    public JSONObject country(long id) {
        for (JSONObject c : list("countries")) if (c.getLongValue("id") == id) return c;
        return null;
    }

    public JSONObject countryByCode(String iso2) {
        for (JSONObject c : list("countries")) if (c.getString("code").equalsIgnoreCase(iso2)) return c;
        return null;
    }

    /** A text of the language, else the English one, else null. */
    public String text(String lang, String key) {
        JSONObject texts = object("texts");
        JSONObject l = texts.getJSONObject(lang);
        if (l != null && l.getString(key) != null) return l.getString(key);
        JSONObject en = texts.getJSONObject("en-uk");
        return en == null ? null : en.getString(key);
    }
}
