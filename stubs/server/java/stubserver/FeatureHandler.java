// Stand-in for the shop backend (tests and the local start command): theme (feature) pages, their product groups, and the older home's feature blocks and new-in / best-seller lists.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Feature pages ("features" of the seed): found by featureId, else by customUrl (the "eventd/&lt;id&gt;" part of a link);
 * their floors are home floors, and type 4 floors list the products of their groupId ("featureGroups").
 */
public final class FeatureHandler {
    private FeatureHandler() {
    }

    public static void register(Routes r) {
        r.add("promotion/feature/getFeature.htm", FeatureHandler::feature);
        r.add("promotion/feature/getFeatureProducts.htm", FeatureHandler::groupProducts);
        r.add("operation/feature/getFeature.htm", FeatureHandler::homeFeature);
        r.add("nb/product/getProductList.htm", FeatureHandler::productList);
    }

    static JSONObject find(Request req) {
        long featureId = req.num("featureId");
        String customUrl = req.get("customUrl");
        for (JSONObject f : req.catalog().list("features")) {
            if (featureId > 0 ? f.getLongValue("featureId") == featureId : f.getString("customUrl").equalsIgnoreCase(customUrl)) return f;
        }
        return null;
    }

    private static JSONObject localize(JSONObject floor, String lang) {
        JSONObject o = Catalog.copy(floor);
        o.put("name", Catalog.name(floor, lang));
        o.remove("names");
        JSONArray d = new JSONArray(), c = new JSONArray();
        for (JSONObject x : Catalog.objects(floor.getJSONArray("details"))) d.add(localize(x, lang));
        for (JSONObject x : Catalog.objects(floor.getJSONArray("children"))) c.add(localize(x, lang));
        o.put("details", d);
        o.put("children", c);
        return o;
    }

    /** feature{featureId, featureTitle, styleColor} and floorList[FloorBean] of the page; an unknown page is refused. */
    static Object feature(Request req) {
        JSONObject f = find(req);
        if (f == null) return Reply.fail(1, "unknown feature " + req.str("featureId", "customUrl"));
        if (!HomeHandler.live(f.getLongValue("starttime"), f.getLongValue("endtime"))) return Reply.fail(2, "feature ended");
        JSONObject feature = new JSONObject(true);
        feature.put("featureId", f.getIntValue("featureId"));
        feature.put("featureTitle", Catalog.name(new JSONObject(Map.of("name", f.getString("title"),
                "names", f.getJSONObject("titles") == null ? new JSONObject() : f.getJSONObject("titles"))), req.lang()));
        feature.put("styleColor", f.getString("styleColor"));
        feature.put("customUrl", f.getString("customUrl"));
        JSONArray floors = new JSONArray();
        for (JSONObject floor : Catalog.objects(f.getJSONArray("floors"))) floors.add(localize(floor, req.lang()));
        return Reply.ok("feature", feature, "floorList", floors);
    }

    static List<JSONObject> group(Request req, String groupId) {
        JSONArray ids = req.catalog().object("featureGroups").getJSONArray(groupId);
        List<JSONObject> out = new ArrayList<>();
        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                JSONObject p = req.catalog().products.get(ids.getIntValue(i));
                if (p != null) out.add(p);
            }
        }
        return out;
    }

    /** list[] of the products of groupId, paged; an unknown group is refused. */
    static Object groupProducts(Request req) {
        String groupId = req.get("groupId");
        if (req.catalog().object("featureGroups").getJSONArray(groupId) == null) return Reply.fail(1, "unknown product group " + groupId);
        return Reply.ok("list", ProductHandler.cards(req, req.page(group(req, groupId), 20)));
    }

    /**
     * The older home's feature blocks: the page named by customUrl (or featureId) with isHasResult 0 and
     * result{categories[{name, picture, pictureUrl, moreText, moreUrl, products[]}]}, one block per floor; isHasResult 1
     * when there is no such page.
     */
    static Object homeFeature(Request req) {
        JSONObject f = find(req);
        if (f == null) return Reply.ok("isHasResult", 1);
        JSONArray categories = new JSONArray();
        for (JSONObject floor : Catalog.objects(f.getJSONArray("floors"))) {
            JSONObject c = new JSONObject(true);
            c.put("name", Catalog.name(floor, req.lang()));
            c.put("picture", floor.getString("wapImgUrl") == null ? "" : floor.getString("wapImgUrl"));
            c.put("pictureUrl", floor.getString("wapImgUrl") == null ? "" : floor.getString("wapImgUrl"));
            c.put("moreText", req.catalog().text(req.lang(), "VIEW_MORE") == null ? "View more" : req.catalog().text(req.lang(), "VIEW_MORE"));
            c.put("moreUrl", floor.getString("url") == null ? "" : floor.getString("url"));
            JSONArray products = new JSONArray();
            String groupId = floor.getString("groupId");
            if (groupId != null) {
                for (JSONObject p : group(req, groupId)) {
                    JSONObject card = ProductHandler.card(req, p);
                    JSONObject o = new JSONObject(true);
                    o.put("productId", card.get("productId"));
                    o.put("productName", card.get("productName"));
                    o.put("firstPicUrl", card.get("firstPictureUrl"));
                    o.put("productsPrice", card.get("productPrice"));
                    o.put("promotionPrice", card.get("promotionPrice"));
                    products.add(o);
                }
            }
            c.put("products", products);
            categories.add(c);
        }
        JSONObject result = new JSONObject(true);
        result.put("categories", categories);
        return Reply.ok("isHasResult", 0, "result", result);
    }

    /**
     * The older home's lists: dataType 1 new in (newest first, added within 90 days), 2 best sellers (by sales); within
     * categoryId when given. products[ProductBean] of the page, and categoryList[{categoryId, categoryName}] of the top
     * categories the whole list reaches, in tree order.
     */
    static Object productList(Request req) {
        Catalog cat = req.catalog();
        int dataType = req.num(1, "dataType");
        int categoryId = (int) req.num("categoryId");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject p : categoryId > 0 ? CatalogHandler.inCategory(cat, categoryId) : new ArrayList<>(cat.products.values())) {
            if (dataType == 1 && p.getIntValue("addedDaysAgo") > 90) continue;
            all.add(p);
        }
        if (dataType == 1) all.sort(Comparator.comparingInt(p -> p.getIntValue("addedDaysAgo")));
        else all.sort(Comparator.comparingInt(p -> -p.getIntValue("sales")));
        Map<Integer, JSONObject> tops = new LinkedHashMap<>();
        for (JSONObject top : cat.list("categories")) {
            for (JSONObject p : all) {
                if (cat.subtree(top.getIntValue("id")).contains(p.getIntValue("categoryId"))) {
                    JSONObject c = new JSONObject(true);
                    c.put("categoryId", top.getIntValue("id"));
                    c.put("categoryName", Catalog.name(top, req.lang()));
                    tops.put(top.getIntValue("id"), c);
                    break;
                }
            }
        }
        JSONArray products = new JSONArray();
        for (JSONObject p : req.page(all, 20)) {
            JSONObject card = ProductHandler.card(req, p);
            JSONObject o = new JSONObject(true);
            o.put("productId", String.valueOf(card.get("productId")));
            o.put("productName", card.get("productName"));
            o.put("firstPicUrl", card.get("firstPictureUrl"));
            o.put("productsPrice", card.get("productPrice"));
            o.put("promotionPrice", card.get("promotionPrice"));
            o.put("cid", String.valueOf(p.getIntValue("categoryId")));
            o.put("websiteId", 1);
            o.put("source", dataType == 1 ? "new-in" : "best-sellers");
            products.add(o);
        }
        return Reply.ok("categoryList", new JSONArray(new ArrayList<>(tops.values())), "products", products);
    }
}
