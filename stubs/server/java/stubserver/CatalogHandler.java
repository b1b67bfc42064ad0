// Stand-in for the shop backend (tests and the local start command): category tree, product lists with filters, paging and sort, keyword search and hot keywords.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CatalogHandler {
    private CatalogHandler() {
    }

    public static void register(Routes r) {
        r.add("products/keyword/hotKeywordsList.htm", CatalogHandler::hotKeywords);
        r.add("products/keyword/getKeywordBySearchContent.htm", CatalogHandler::completions);
        r.add("cms/category/getCategoryByPid.htm", CatalogHandler::categoryTree);
        r.add("products/products/getProductsCategorySearch.htm", CatalogHandler::search);
        r.add("products/products/getProductsSearch.htm", CatalogHandler::search);
        r.add("products/products/getPropertySearch.htm", CatalogHandler::filters);
        r.add("products/productCategory/getProductCategoryForSearch.htm", CatalogHandler::searchCategories);
        r.add("products/productCategory/getProductCategorySet.htm", CatalogHandler::categorySet);
        r.add("products/productRecommend/topSellingRecommendForCategory.htm", CatalogHandler::bestInCategory);
        r.add("products/sop/getProductsSearch.htm", CatalogHandler::sopSearch);
        r.add("products/sop/getPropertySearch.htm", CatalogHandler::sopFilters);
        r.add("products/sop/getProductCategoryForSearch.htm", CatalogHandler::sopCategories);
        r.add("nb/product/getProductsForOriginal.htm", CatalogHandler::premium);
        r.add("sp/memberSize/sizeModule.htm", CatalogHandler::sizeModule);
        r.add("sp/memberSize/recommend.htm", CatalogHandler::recommendSize);
        r.add("sp/memberSize/delete.htm", CatalogHandler::deleteSize);
    }

    /** The products in a category and its descendants. */
    static List<JSONObject> inCategory(Catalog cat, int categoryId) {
        Set<Integer> ids = cat.subtree(categoryId);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : cat.products.values()) if (ids.contains(p.getIntValue("categoryId"))) out.add(p);
        return out;
    }

    /** The search text, decoded as a form value (an advert passes its keyword url-encoded: "summer+dress"). */
    static String searchText(Request req) {
        String search = req.str("searchContent", "keyword");
        try {
            return URLDecoder.decode(search, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return search;
        }
    }

    /** Lower-case text a search matches against: names, keywords, code and the category path. */
    private static String haystack(Catalog cat, JSONObject p, String lang) {
        StringBuilder b = new StringBuilder(p.getString("name")).append(' ').append(Catalog.name(p, lang)).append(' ')
                .append(p.getString("code")).append(' ').append(p.getString("keywords") == null ? "" : p.getString("keywords"));
        for (JSONObject c : cat.path(p.getIntValue("categoryId"))) b.append(' ').append(c.getString("name")).append(' ').append(Catalog.name(c, lang));
        return b.toString().toLowerCase(Locale.ROOT);
    }

    /** Whether every word of the search text is found (a trailing "s" of a word may be left off). */
    static boolean matches(Catalog cat, JSONObject p, String search, String lang) {
        if (search.isBlank()) return true;
        String hay = haystack(cat, p, lang);
        for (String w : search.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
            if (w.isEmpty()) continue;
            if (!hay.contains(w) && !(w.length() > 3 && w.endsWith("s") && hay.contains(w.substring(0, w.length() - 1)))) return false;
        }
        return true;
    }

    /** "propId,valueId@propId,valueId" → propertyId → option ids (an option matches when the product has any of them). */
    static Map<Integer, Set<Integer>> propertyFilter(String raw) {
        Map<Integer, Set<Integer>> out = new LinkedHashMap<>();
        if (raw.isBlank()) return out;
        for (String pair : raw.split("@")) {
            String[] kv = pair.split(",");
            if (kv.length < 2) continue;
            out.computeIfAbsent((int) Request.toLong(kv[0].trim(), 0), k -> new LinkedHashSet<>()).add((int) Request.toLong(kv[1].trim(), 0));
        }
        return out;
    }

    private static boolean hasOptions(JSONObject p, Map<Integer, Set<Integer>> filter) {
        for (Map.Entry<Integer, Set<Integer>> e : filter.entrySet()) {
            List<Integer> own = ProductHandler.ints(p.getJSONArray(e.getKey() == 1 ? "colors" : "sizes"));
            if (e.getValue().stream().noneMatch(own::contains)) return false;
        }
        return true;
    }

    /**
     * The products matching the list parameters (pcs.* or plain): searchContent, categoryId, priceRange "min:max" (in
     * priceUnit, max "*" = open), propertyArray, fastDelivery=0 (fast only); withProperties=false ignores propertyArray.
     */
    static List<JSONObject> query(Request req, boolean withProperties) {
        Catalog cat = req.catalog();
        String search = searchText(req);
        int categoryId = (int) req.num("categoryId");
        Set<Integer> within = categoryId > 0 ? cat.subtree(categoryId) : null;
        double min = 0, max = Double.MAX_VALUE;
        String range = req.get("priceRange");
        if (range.contains(":")) {
            String[] mm = range.split(":", -1);
            min = number(mm[0], 0);
            max = number(mm[1], Double.MAX_VALUE);
        }
        Map<Integer, Set<Integer>> props = withProperties ? propertyFilter(req.get("propertyArray")) : Map.of();
        boolean fastOnly = req.get("fastDelivery").equals("0");
        String cur = req.currency();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : cat.products.values()) {
            if (within != null && !within.contains(p.getIntValue("categoryId"))) continue;
            if (!matches(cat, p, search, req.lang())) continue;
            double price = cat.money(ProductHandler.price(cat, p), cur);
            if (price < min || price > max) continue;
            if (!hasOptions(p, props)) continue;
            if (fastOnly && !p.getBooleanValue("fast")) continue;
            out.add(p);
        }
        return out;
    }

    private static double number(String v, double def) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Orders products by sortObject: recommend:0 | addedTime:0 | sortPrice:1 (asc) | sortPrice:2 (desc) | review:0 | isPromotion:0. */
    static void sort(Request req, List<JSONObject> list) {
        Catalog cat = req.catalog();
        String sort = req.str("sortObject", "sort");
        Comparator<JSONObject> bySales = Comparator.comparingInt(p -> -p.getIntValue("sales"));
        Comparator<JSONObject> c;
        if (sort.startsWith("addedTime") || sort.equals("1")) c = Comparator.comparingInt(p -> p.getIntValue("addedDaysAgo"));
        else if (sort.equals("sortPrice:1") || sort.equals("2")) c = Comparator.comparingDouble(p -> ProductHandler.price(cat, p));
        else if (sort.equals("sortPrice:2") || sort.equals("3")) c = Comparator.comparingDouble(p -> -ProductHandler.price(cat, p));
        else if (sort.startsWith("review") || sort.equals("4")) c = Comparator.comparingInt(p -> -ProductHandler.reviewCount(req.store, p));
        else if (sort.startsWith("isPromotion") || sort.equals("6")) c = Comparator.comparingInt(p -> ProductHandler.offer(cat, p) != null ? 0 : 1);
        else c = Comparator.comparingDouble(p -> -(p.getIntValue("sales") * (1 + ProductHandler.score(req.store, p))));
        list.sort(c.thenComparing(bySales));
    }

    /** listResults{results[FilterProductBean], totalCount, haveFastDeliveryNum, havePromotionNum, position, categoryList}, categoryBreadcrumbNavigation. */
    static Object search(Request req) {
        Catalog cat = req.catalog();
        List<JSONObject> all = query(req, true);
        sort(req, all);
        int fast = 0, promo = 0;
        Map<Integer, Integer> perGroup = new LinkedHashMap<>();
        int categoryId = (int) req.num("categoryId");
        int childLevel = categoryId > 0 && cat.categories.containsKey(categoryId) ? cat.categories.get(categoryId).getIntValue("level") + 1 : 1;
        for (JSONObject p : all) {
            if (p.getBooleanValue("fast")) fast++;
            if (ProductHandler.offer(cat, p) != null) promo++;
            List<JSONObject> path = cat.path(p.getIntValue("categoryId"));
            if (path.size() >= childLevel) perGroup.merge(path.get(childLevel - 1).getIntValue("id"), 1, Integer::sum);
        }
        JSONArray categoryList = new JSONArray();
        for (Map.Entry<Integer, Integer> e : perGroup.entrySet()) {
            JSONObject c = ProductHandler.categoryBean(cat.categories.get(e.getKey()), req.lang());
            c.put("productsNumAll", e.getValue());
            categoryList.add(c);
        }
        List<JSONObject> page = req.page(all, 20);
        JSONObject results = new JSONObject(true);
        JSONArray cards = ProductHandler.cards(req, page);
        results.put("results", cards);
        results.put("totalCount", all.size());
        results.put("haveFastDeliveryNum", fast);
        results.put("havePromotionNum", promo);
        results.put("position", 0);
        results.put("categoryList", categoryList);
        String search = searchText(req);
        if (all.isEmpty() && !search.isEmpty()) {
            for (JSONObject k : req.catalog().list("hotKeywords")) {
                if (k.getString("lang") == null && shareWord(search, k.getString("keyword"))) {
                    results.put("suggestionContent", k.getString("keyword"));
                    break;
                }
            }
        }
        JSONObject out = Reply.ok("listResults", results, "list", cards, "listProductResults", Map.of("results", cards, "totalCount", all.size()));
        if (categoryId > 0) out.put("categoryBreadcrumbNavigation", ProductHandler.breadcrumb(cat, categoryId, req.lang()));
        return out;
    }

    private static boolean shareWord(String a, String b) {
        for (String w : a.toLowerCase(Locale.ROOT).split("\\s+")) if (w.length() > 2 && b.toLowerCase(Locale.ROOT).contains(w)) return true;
        return false;
    }

    /** definedPropertyResults[{propertyId, propertyName, list[{valueId, value, colorCode, colorImg, productNum}]}] over the matching products. */
    static Object filters(Request req) {
        return Reply.ok("definedPropertyResults", propertyResults(req, query(req, false)));
    }

    /**
     * The colour and size values the products carry (with counts), then "priceRange": bands of 25 in the caller's
     * currency up to the dearest product, the last one open ("100:"), whose lower end the client takes as the
     * slider's maximum.
     */
    private static JSONArray propertyResults(Request req, List<JSONObject> products) {
        Catalog cat = req.catalog();
        JSONArray out = new JSONArray();
        for (JSONObject prop : cat.properties.values()) {
            int propId = prop.getIntValue("propertyId");
            JSONArray values = new JSONArray();
            for (JSONObject opt : Catalog.objects(prop.getJSONArray("options"))) {
                int n = 0;
                for (JSONObject p : products) if (ProductHandler.ints(p.getJSONArray(propId == 1 ? "colors" : "sizes")).contains(opt.getIntValue("id"))) n++;
                if (n == 0) continue;
                JSONObject v = new JSONObject(true);
                v.put("valueId", opt.getIntValue("id"));
                v.put("value", opt.getString("name"));
                v.put("colorCode", opt.getString("colorCode") == null ? "" : opt.getString("colorCode"));
                v.put("colorImg", "");
                v.put("productNum", n);
                values.add(v);
            }
            if (values.isEmpty()) continue;
            JSONObject f = new JSONObject(true);
            f.put("propertyId", propId);
            f.put("propertyName", prop.getString("propertyName"));
            f.put("list", values);
            out.add(f);
        }
        double dearest = 0;
        for (JSONObject p : products) dearest = Math.max(dearest, cat.money(ProductHandler.price(cat, p), req.currency()));
        if (dearest > 0) {
            JSONArray bands = new JSONArray();
            int top = (int) Math.ceil(dearest);
            for (int from = 0; from < top; from += 25) {
                JSONObject v = new JSONObject(true);
                int to = from + 25;
                v.put("valueId", to >= top ? from + ":" : from + ":" + to);
                v.put("value", to >= top ? from + "+" : from + "-" + to);
                int n = 0;
                for (JSONObject p : products) {
                    double price = cat.money(ProductHandler.price(cat, p), req.currency());
                    if (price >= from && (to >= top || price < to)) n++;
                }
                v.put("productNum", n);
                bands.add(v);
            }
            JSONObject last = bands.getJSONObject(bands.size() - 1);
            last.put("valueId", top + ":");
            JSONObject f = new JSONObject(true);
            f.put("propertyId", "priceRange");
            f.put("propertyName", "Price");
            f.put("list", bands);
            out.add(f);
        }
        return out;
    }

    /** NewCategoryBean of a category; depth = how many levels of children to include. */
    static JSONObject categoryNode(Catalog cat, JSONObject c, String lang, int depth) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.getIntValue("id"));
        o.put("displayName", Catalog.name(c, lang));
        o.put("localName", Catalog.name(c, lang));
        // 1 marks a heading tile (spans the grid row, not tappable); 0 a normal entry.
        o.put("title", c.getIntValue("title"));
        o.put("seoName", c.getString("code") == null ? "" : c.getString("code"));
        // Product categories are cmsType 1 lists of themselves; CMS entries (categoryPages) name their own target.
        o.put("cmsType", c.containsKey("cmsType") ? c.getIntValue("cmsType") : 1);
        o.put("cmsTypeId", c.containsKey("cmsTypeId") ? c.getString("cmsTypeId") : String.valueOf(c.getIntValue("id")));
        o.put("picUrl", c.getString("picUrl"));
        o.put("url", c.getString("url") != null ? c.getString("url") : "/c/" + c.getString("code") + "-" + c.getIntValue("id"));
        o.put("displayStyle", 0);
        o.put("bold", 0);
        JSONArray ad = new JSONArray();
        if (c.getIntValue("adPositionId") > 0) {
            JSONObject a = new JSONObject(true);
            a.put("adPositionId", c.getIntValue("adPositionId"));
            a.put("height", 200);
            a.put("position", 1);
            a.put("width", 750);
            ad.add(a);
        }
        o.put("adPosition", ad);
        JSONArray children = new JSONArray();
        if (depth > 0) for (JSONObject child : Catalog.objects(c.getJSONArray("children"))) children.add(categoryNode(cat, child, lang, depth - 1));
        o.put("childrenList", children);
        return o;
    }

    /**
     * categories: level 1 (parentId -1) → a root whose childrenList are the top categories (the tabs); level 2 →
     * the category parentId with its groups, each with its tiles. An unknown parent is refused.
     */
    static Object categoryTree(Request req) {
        Catalog cat = req.catalog();
        long parentId = Request.toLong(req.get("parentId"), -1);
        if (parentId <= 0) {
            JSONObject root = new JSONObject(true);
            root.put("id", 0);
            root.put("displayName", "");
            JSONArray tops = new JSONArray();
            for (JSONObject c : cat.list("categories")) tops.add(categoryNode(cat, c, req.lang(), 0));
            root.put("childrenList", tops);
            return Reply.ok("categories", root);
        }
        JSONObject c = cat.categories.get((int) parentId);
        if (c == null) return Reply.fail(1, "unknown category " + parentId);
        JSONObject node = categoryNode(cat, c, req.lang(), 2);
        // The CMS groups of this top category (seed "categoryPages") follow its product categories in the left column.
        for (JSONObject page : cat.list("categoryPages")) {
            if (page.getIntValue("parentId") == parentId) node.getJSONArray("childrenList").add(categoryNode(cat, page, req.lang(), 1));
        }
        return Reply.ok("categories", node);
    }

    /** The CMS entry (seed "categoryPages", any depth) whose url ends with "/" + urlSettings, or null. */
    static JSONObject pageByUrl(Catalog cat, String urlSettings) {
        if (urlSettings.isEmpty()) return null;
        List<JSONObject> todo = new ArrayList<>(cat.list("categoryPages"));
        while (!todo.isEmpty()) {
            JSONObject page = todo.remove(0);
            String url = page.getString("url");
            if (url != null && (url.equals(urlSettings) || url.endsWith("/" + urlSettings))) return page;
            todo.addAll(Catalog.objects(page.getJSONArray("children")));
        }
        return null;
    }

    /**
     * The products of a CMS/SOP list (sop.* parameters): the category sop.categoryId (with its descendants), or
     * the list named by sop.urlSettings — a promotion page's productIds, or a category whose url ("/c/code-id")
     * it ends. An unknown list is refused. Price range, properties and fast delivery narrow it as for a search.
     */
    static List<JSONObject> sopQuery(Request req, boolean withProperties) {
        Catalog cat = req.catalog();
        int categoryId = (int) req.num("categoryId");
        Set<Integer> ids = null;
        if (categoryId <= 0) {
            String urlSettings = req.get("urlSettings");
            JSONObject page = pageByUrl(cat, urlSettings);
            if (page != null && page.getJSONArray("productIds") != null) {
                ids = new LinkedHashSet<>(ProductHandler.ints(page.getJSONArray("productIds")));
            } else {
                for (JSONObject c : cat.categories.values()) {
                    if (urlSettings.equals(c.getString("code") + "-" + c.getIntValue("id")) || urlSettings.equals(c.getString("code"))) categoryId = c.getIntValue("id");
                }
                if (categoryId <= 0) throw Reply.refuse(1, "unknown list " + urlSettings);
            }
        }
        List<JSONObject> base = ids != null ? new ArrayList<>() : inCategory(cat, categoryId);
        if (ids != null) for (Integer id : ids) if (cat.products.containsKey(id)) base.add(cat.products.get(id));
        List<JSONObject> narrowed = query(req, withProperties);
        base.removeIf(p -> !narrowed.contains(p));
        return base;
    }

    /** The page of a CMS/SOP list: listResults{results, totalCount, haveFastDeliveryNum, havePromotionNum, position} and list. */
    static Object sopSearch(Request req) {
        Catalog cat = req.catalog();
        List<JSONObject> all = sopQuery(req, true);
        sort(req, all);
        int fast = 0, promo = 0;
        for (JSONObject p : all) {
            if (p.getBooleanValue("fast")) fast++;
            if (ProductHandler.offer(cat, p) != null) promo++;
        }
        JSONArray cards = ProductHandler.cards(req, req.page(all, 20));
        JSONObject results = new JSONObject(true);
        results.put("results", cards);
        results.put("totalCount", all.size());
        results.put("haveFastDeliveryNum", fast);
        results.put("havePromotionNum", promo);
        results.put("position", 0);
        return Reply.ok("listResults", results, "list", cards);
    }

    /** definedPropertyResults of a CMS/SOP list (the values its products carry, with counts). */
    static Object sopFilters(Request req) {
        return Reply.ok("definedPropertyResults", propertyResults(req, sopQuery(req, false)));
    }

    /** relatedProductCategory[]: the categories one level under the list's category (or holding a promotion's products) that have matching products; categoryBreadcrumbNavigation. */
    static Object sopCategories(Request req) {
        Catalog cat = req.catalog();
        List<JSONObject> products = sopQuery(req, true);
        int categoryId = (int) req.num("categoryId");
        JSONArray related;
        if (categoryId > 0 && cat.categories.containsKey(categoryId)) {
            related = childBeans(cat, cat.categories.get(categoryId), products, req.lang());
        } else {
            related = new JSONArray();
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (JSONObject p : products) counts.merge(p.getIntValue("categoryId"), 1, Integer::sum);
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                JSONObject b = ProductHandler.categoryBean(cat.categories.get(e.getKey()), req.lang());
                b.put("productsNumAll", e.getValue());
                b.put("displayStyle", 0);
                related.add(b);
            }
        }
        JSONObject out = Reply.ok("relatedProductCategory", related);
        if (categoryId > 0) out.put("categoryBreadcrumbNavigation", ProductHandler.breadcrumb(cat, categoryId, req.lang()));
        return out;
    }

    /** results[]: the premium picks of categoryId — its six dearest products (list price in the caller's currency). */
    static Object premium(Request req) {
        Catalog cat = req.catalog();
        int categoryId = (int) req.num("categoryId");
        if (!cat.categories.containsKey(categoryId)) return Reply.ok("results", new JSONArray());
        List<JSONObject> list = inCategory(cat, categoryId);
        list.sort(Comparator.comparingDouble(p -> -p.getDoubleValue("price")));
        return Reply.ok("results", ProductHandler.cards(req, list.subList(0, Math.min(6, list.size()))));
    }

    private static JSONArray childBeans(Catalog cat, JSONObject parent, List<JSONObject> products, String lang) {
        JSONArray out = new JSONArray();
        List<JSONObject> children = parent == null ? cat.list("categories") : Catalog.objects(parent.getJSONArray("children"));
        for (JSONObject child : children) {
            Set<Integer> ids = cat.subtree(child.getIntValue("id"));
            int n = 0;
            for (JSONObject p : products) if (ids.contains(p.getIntValue("categoryId"))) n++;
            if (n == 0) continue;
            JSONObject b = ProductHandler.categoryBean(child, lang);
            b.put("productsNumAll", n);
            b.put("displayStyle", 0);
            out.add(b);
        }
        return out;
    }

    /** categoryBreadcrumbNavigation of categoryId and productCategory{childrenList} of its sub-categories that have matching products. */
    static Object searchCategories(Request req) {
        Catalog cat = req.catalog();
        int categoryId = (int) req.num("categoryId");
        JSONObject parent = cat.categories.get(categoryId);
        JSONObject productCategory = new JSONObject(true);
        productCategory.put("childrenList", childBeans(cat, parent, query(req, true), req.lang()));
        return Reply.ok("categoryBreadcrumbNavigation", ProductHandler.breadcrumb(cat, categoryId, req.lang()), "productCategory", productCategory);
    }

    /** productCategory{childrenList} of categoryId (the top categories when 0). */
    static Object categorySet(Request req) {
        Catalog cat = req.catalog();
        JSONObject parent = cat.categories.get((int) req.num("categoryId"));
        JSONObject productCategory = new JSONObject(true);
        productCategory.put("childrenList", childBeans(cat, parent, new ArrayList<>(cat.products.values()), req.lang()));
        return Reply.ok("productCategory", productCategory);
    }

    /** Best sellers of categoryId (all when 0), paged. */
    static Object bestInCategory(Request req) {
        Catalog cat = req.catalog();
        int categoryId = (int) req.num("categoryId");
        List<JSONObject> list = categoryId > 0 ? inCategory(cat, categoryId) : new ArrayList<>(cat.products.values());
        list.sort(Comparator.comparingInt(p -> -p.getIntValue("sales")));
        return Reply.ok("list", ProductHandler.cards(req, req.page(list, 20)));
    }

    /**
     * isNew, properties[WhatsMySizeBean]: the measurements the size finder asks for categoryId (none outside the seed's
     * categories), with the values and the configurationId/configurationName the caller's last recommendation kept.
     */
    static Object sizeModule(Request req) {
        JSONObject finder = req.catalog().object("sizeFinder");
        List<JSONObject> path = req.catalog().path((int) req.num("categoryId"));
        boolean asks = !path.isEmpty() && finder.getJSONArray("categories").contains(path.get(0).getIntValue("id"));
        if (!asks) return Reply.ok("isNew", 1, "properties", new JSONArray());
        JSONObject kept = req.store.memberSizes.get(sizeKey(req));
        JSONArray properties = new JSONArray();
        for (JSONObject p : Catalog.objects(finder.getJSONArray("properties"))) {
            JSONObject property = (JSONObject) p.clone();
            JSONArray answer = kept == null ? null : kept.getJSONObject("values").getJSONArray(p.getString("propertyId"));
            if (answer != null) {
                property.put("value", answer.getString(0));
                if (answer.getString(1) != null) property.put("unit", answer.getString(1));
            }
            properties.add(property);
        }
        JSONObject out = Reply.ok("isNew", 1, "properties", properties);
        if (kept != null && kept.containsKey("configurationId")) {
            out.put("configurationId", kept.getString("configurationId"));
            out.put("configurationName", kept.getString("configurationName"));
        }
        return out;
    }

    /** The key of the caller's size finder answers for categoryId; null when the caller names neither member nor guest. */
    private static String sizeKey(Request req) {
        String owner = CampaignHandler.ownerKey(req);
        return owner == null ? null : owner + ":" + req.get("categoryId");
    }

    /**
     * configurationId, configurationName: the smallest size of the seed's chart that every measurement of sizeInfos
     * ("propertyId::value::unit@@…", inches converted to cm) fits; neither when none fits. The answers and the size are
     * kept for the caller and the category.
     */
    static Object recommendSize(Request req) {
        Map<String, Double> cm = new LinkedHashMap<>();
        JSONObject values = new JSONObject(true);
        for (String info : req.get("sizeInfos").split("@@")) {
            String[] parts = info.split("::");
            if (parts.length > 1) {
                cm.put(parts[0], number(parts[1], 0) * (parts.length > 2 && parts[2].equals("in") ? 2.54 : 1));
                values.put(parts[0], new JSONArray(Arrays.asList(parts[1], parts.length > 2 ? parts[2] : null)));
            }
        }
        JSONObject out = Reply.ok();
        for (JSONObject size : Catalog.objects(req.catalog().object("sizeFinder").getJSONArray("sizes"))) {
            JSONObject max = size.getJSONObject("max");
            if (cm.entrySet().stream().allMatch(e -> !max.containsKey(e.getKey()) || e.getValue() <= max.getDoubleValue(e.getKey()))) {
                int id = size.getIntValue("configurationId");
                out = Reply.ok("configurationId", String.valueOf(id), "configurationName", req.catalog().options.get(id).getString("name"));
                break;
            }
        }
        String key = sizeKey(req);
        if (key != null) {
            JSONObject kept = new JSONObject(true);
            kept.put("values", values);
            if (out.containsKey("configurationId")) {
                kept.put("configurationId", out.get("configurationId"));
                kept.put("configurationName", out.get("configurationName"));
            }
            req.store.memberSizes.put(key, kept);
        }
        return out;
    }

    /** Drops the caller's size finder answers for categoryId. */
    static Object deleteSize(Request req) {
        String key = sizeKey(req);
        if (key != null) req.store.memberSizes.remove(key);
        return Reply.ok();
    }

    /** list[HotKeywordsBean] of the caller's language (keywords without one are for all), by weight, returnNum at most. */
    static Object hotKeywords(Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject k : req.catalog().list("hotKeywords")) {
            if (k.getString("lang") == null || k.getString("lang").equalsIgnoreCase(req.lang())) list.add(k);
        }
        list.sort(Comparator.comparingInt(k -> -k.getIntValue("weight")));
        int n = req.num(12, "returnNum");
        JSONArray out = new JSONArray();
        for (JSONObject k : list.subList(0, Math.min(n, list.size()))) {
            JSONObject o = Catalog.copy(k);
            o.remove("lang");
            out.add(o);
        }
        return Reply.ok("list", out);
    }

    /** listResults[string]: keywords, product names and category names containing searchContent. */
    static Object completions(Request req) {
        String q = req.get("searchContent").toLowerCase(Locale.ROOT);
        Set<String> out = new LinkedHashSet<>();
        if (!q.isEmpty()) {
            Catalog cat = req.catalog();
            for (JSONObject k : cat.list("hotKeywords")) if (k.getString("keyword").toLowerCase(Locale.ROOT).contains(q)) out.add(k.getString("keyword"));
            for (JSONObject c : cat.categories.values()) if (Catalog.name(c, req.lang()).toLowerCase(Locale.ROOT).contains(q)) out.add(Catalog.name(c, req.lang()));
            for (JSONObject p : cat.products.values()) if (Catalog.name(p, req.lang()).toLowerCase(Locale.ROOT).contains(q)) out.add(Catalog.name(p, req.lang()));
        }
        List<String> list = new ArrayList<>(out);
        return Reply.ok("listResults", list.subList(0, Math.min(req.num(20, "returnNum"), list.size())));
    }
}
