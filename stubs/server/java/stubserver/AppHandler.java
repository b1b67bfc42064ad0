// Stand-in for the shop backend (tests and the local start command): start-path reference data: signing list, exchange rates, countries and states, language texts, app version, IP country.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class AppHandler {
    private AppHandler() {
    }

    public static void register(Routes r) {
        r.add("admin/encryptRequest/list.htm", AppHandler::encryptList);
        r.add("products/other/findAllExchangeRate.htm", AppHandler::exchangeRates);
        r.add("sp/courier/getAllCounties.htm", AppHandler::allCountries);
        r.add("sp/courier/getCounties.htm", AppHandler::countries);
        r.add("sp/courier/getStateById.htm", AppHandler::states);
        r.add("app/common/getLang.htm", AppHandler::texts);
        r.add("app/pushMessage/lastRelease.htm", AppHandler::lastRelease);
        r.add("json", AppHandler::ipCountry);
        r.add("ip", req -> new Reply.Page(req.ip)); // stand-in for the caller's-address service: the address as plain text
    }

    /** The paths whose requests must be signed, as a JSON-array string; "[]" = nothing to sign. */
    static Object encryptList(Request req) {
        JSONArray paths = req.catalog().seed.getJSONArray("encrypt");
        return Reply.ok("list", JSON.toJSONString(paths == null ? new JSONArray() : paths));
    }

    /** exchangeRateArr[{currency, exRate}] with USD (the catalogue's base) at 1. */
    static Object exchangeRates(Request req) {
        JSONArray rates = new JSONArray();
        for (JSONObject c : req.catalog().list("currencies")) {
            JSONObject r = new JSONObject(true);
            r.put("currency", c.getString("code"));
            r.put("exRate", c.getDoubleValue("rate"));
            r.put("symbol", c.getString("symbol"));
            rates.add(r);
        }
        return Reply.ok("exchangeRateArr", rates);
    }

    /** Four maps keyed by country id (names, dial codes, flags) and ISO2 → id. */
    static Object allCountries(Request req) {
        JSONObject names = new JSONObject(true), phones = new JSONObject(true), banners = new JSONObject(true), flags = new JSONObject(true);
        for (JSONObject c : req.catalog().list("countries")) {
            String id = c.getString("id");
            names.put(id, Catalog.name(c, req.lang()));
            phones.put(id, c.getString("phone"));
            banners.put(id, c.getString("banner"));
            flags.put(c.getString("code").toLowerCase(), c.getIntValue("id"));
        }
        return Reply.ok("counties", names, "countriesPhone", phones, "banner", banners, "countriesFlag", flags);
    }

    /** list[{id, code, name, shortName, phone, banner, status}]; status=1 keeps only countries shipped to. */
    static Object countries(Request req) {
        boolean shippingOnly = req.get("status").equals("1");
        JSONArray list = new JSONArray();
        for (JSONObject c : req.catalog().list("countries")) {
            if (shippingOnly && c.getIntValue("status") != 1) continue;
            JSONObject o = new JSONObject(true);
            o.put("id", c.getIntValue("id"));
            o.put("code", c.getString("code"));
            o.put("name", Catalog.name(c, req.lang()));
            o.put("shortName", c.getString("shortName"));
            o.put("phone", c.getString("phone"));
            o.put("banner", c.getString("banner"));
            o.put("status", c.getIntValue("status"));
            list.add(o);
        }
        return Reply.ok("list", list);
    }

    /** states[{id, areaName}] of the country cr.countryId; an empty list lets the client take free text. */
    static Object states(Request req) {
        JSONObject c = req.catalog().country(req.num("countryId", "id"));
        if (c == null) return Reply.fail(1, "unknown country " + req.str("countryId", "id"));
        JSONArray states = c.getJSONArray("states");
        return Reply.ok("states", states == null ? new JSONArray() : states);
    }

    /** lang{key: text} for the csv keys (all keys when none are asked), English where the language lacks one; unknown keys are left out. */
    static Object texts(Request req) {
        String lang = req.lang();
        JSONObject out = new JSONObject(true);
        if (req.csv("keys").isEmpty()) {
            JSONObject all = req.catalog().object("texts");
            JSONObject en = all.getJSONObject("en-uk");
            if (en != null) out.putAll(en);
            JSONObject own = all.getJSONObject(lang);
            if (own != null) out.putAll(own);
        } else {
            for (String key : req.csv("keys")) {
                String t = req.catalog().text(lang, key);
                if (t != null) out.put(key, t);
            }
        }
        return Reply.ok("lang", out);
    }

    /** info of the latest release for the device type (4 = Android), in both the current and the legacy shape. */
    static Object lastRelease(Request req) {
        String device = req.num(4, "deviceType") == 4 ? "android" : "device" + req.get("deviceType");
        JSONObject rel = req.catalog().object("release").getJSONObject(device);
        if (rel == null) return Reply.ok();
        JSONObject descs = rel.getJSONObject("desc");
        String desc = descs == null ? "" : descs.getString(req.lang()) != null ? descs.getString(req.lang()) : descs.getString("en-uk");
        String code = rel.getString("versionCode");
        JSONObject info = new JSONObject(true);
        info.put("versionCode", rel.getIntValue("versionCode"));
        info.put("versionName", rel.getString("versionName"));
        info.put("desc", desc == null ? "" : desc);
        info.put("forceUpdate", rel.getIntValue("forceUpdate"));
        info.put("version", rel.getString("versionName"));
        info.put("update", code.length() == 8 ? code.substring(0, 4) + "-" + code.substring(4, 6) + "-" + code.substring(6) : code);
        info.put("url", rel.getString("url"));
        info.put("isUpdate", rel.getIntValue("forceUpdate"));
        return Reply.ok("info", info);
    }

    /**
     * Stand-in for the IP geolocation service (GET /json, the shape of ip-api.com): the country of the caller's
     * address by the seed's prefix table; the query parameter ip or the header X-Forwarded-For name another address.
     */
    static Object ipCountry(Request req) {
        String ip = req.str("ip");
        if (ip.isEmpty()) ip = req.headers.getOrDefault("x-forwarded-for", "").split(",")[0].trim();
        if (ip.isEmpty()) ip = req.ip;
        Catalog cat = req.catalog();
        String code = cat.seed.getString("defaultCountry");
        int best = -1;
        for (Map.Entry<String, Object> e : cat.object("ipCountries").entrySet()) {
            if (ip.startsWith(e.getKey()) && e.getKey().length() > best) {
                best = e.getKey().length();
                code = String.valueOf(e.getValue());
            }
        }
        JSONObject c = cat.countryByCode(code);
        JSONObject o = new JSONObject(true);
        // ip-api.com answers a failure with a message field and no country fields, but here a
        // failed lookup still carries countryCode and an empty country. A success here also lacks
        // ip-api's other fields, such as region, city or timezone.
        o.put("status", c == null ? "fail" : "success");
        o.put("country", c == null ? "" : c.getString("name"));
        o.put("countryCode", code);
        o.put("query", ip);
        return new Reply.Raw(o);
    }
}
