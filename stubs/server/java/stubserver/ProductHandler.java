// Stand-in for the shop backend (tests and the local start command): product detail, SKUs and stock, offers, product cards and recommendations.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ProductHandler {
    private ProductHandler() {
    }

    public static void register(Routes r) {
        r.add("products/products/productDetails.htm", ProductHandler::details);
        r.add("products/products/getProductsByIds.htm", ProductHandler::byIds);
        r.add("products/productRecommend/topsellingRecommend.htm", ProductHandler::topSelling);
        r.add("products/promotion/queryPromotions.htm", ProductHandler::promotions);
        r.add("pantone/pantoneColor/getPantoneColorByPid.json", ProductHandler::colorPanel);
        r.add("products/productTemplate/customParameters.htm", ProductHandler::tailorTemplate);
        r.add("products/productTemplate/customParametersWithSize.htm", ProductHandler::tailorTemplate);
        r.add("admin/cache/getCustomInfo.htm", ProductHandler::customInfo);
        r.add("admin/cache/putCustomInfo.htm", ProductHandler::putCustomInfo);
        r.add("products/products/arriveEmail.htm", ProductHandler::arrivalNotice);
        r.add("sp/transPort/getProducsTransportPrice.htm", ProductHandler::freight);
    }

    // ---- endpoints ----

    /** productDetails{…} of productId, with SKUs and stock left; an unknown id is refused. */
    static Object details(Request req) {
        JSONObject p = req.catalog().products.get((int) req.num("productId"));
        if (p == null) return Reply.fail(1, "product not found: " + req.get("productId"));
        return Reply.ok("productDetails", detail(req, p));
    }

    /** The products of the csv productIds in the order asked, unknown ids skipped: products[] and list[]. */
    static Object byIds(Request req) {
        List<JSONObject> found = new ArrayList<>();
        for (String id : req.csv("productIds")) {
            JSONObject p = req.catalog().products.get((int) Request.toLong(id, 0));
            if (p != null && !found.contains(p)) found.add(p);
        }
        JSONArray cards = cards(req, found);
        return Reply.ok("products", cards, "list", cards);
    }

    /** Best sellers related to productId (same group first), without it and the csv noProducts. */
    static Object topSelling(Request req) {
        Catalog cat = req.catalog();
        JSONObject self = cat.products.get((int) req.num("productId"));
        Set<String> skip = new HashSet<>(req.csv("noProducts"));
        if (self != null) skip.add(self.getString("id"));
        List<JSONObject> path = self == null ? List.of() : cat.path(self.getIntValue("categoryId"));
        Set<Integer> group = path.size() > 1 ? cat.subtree(path.get(1).getIntValue("id")) : Set.of();
        Set<Integer> top = path.isEmpty() ? Set.of() : cat.subtree(path.get(0).getIntValue("id"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : cat.products.values()) if (!skip.contains(p.getString("id"))) list.add(p);
        list.sort(Comparator.<JSONObject>comparingInt(p -> group.contains(p.getIntValue("categoryId")) ? 0 : top.contains(p.getIntValue("categoryId")) ? 1 : 2)
                .thenComparing(p -> -p.getIntValue("sales")));
        int n = req.num(20, "returnNum");
        return Reply.ok("topsellingRecommend", cards(req, list.subList(0, Math.min(n, list.size()))));
    }

    /** The free-shipping threshold against the caller's cart, and the member's unused coupons. */
    static Object promotions(Request req) {
        Catalog cat = req.catalog();
        String cur = req.currency();
        double minUsd = cat.object("freeShipping").getDoubleValue("minAmount");
        double cartUsd = 0;
        Store.Owner owner = CartHandler.owner(req, false);
        if (owner != null) for (Store.CartLine l : owner.cart) {
            JSONObject p = cat.products.get(l.productId);
            if (p != null) cartUsd += price(cat, p) * l.buyNum;
        }
        JSONObject free = new JSONObject(true);
        free.put("ifUse", cartUsd >= minUsd ? 1 : 0);
        free.put("type", 2);
        free.put("priceMin", cat.money(minUsd, cur));
        free.put("priceMinStr", cat.showUsd(minUsd, cur));
        free.put("discount", 0);
        free.put("amountToUse", cat.money(Math.max(0, minUsd - cartUsd), cur));
        free.put("superposition", 0);
        free.put("cartIds", new JSONArray());
        JSONArray coupons = new JSONArray();
        Store.Member m = req.member();
        if (m != null) for (Store.Coupon c : req.store.coupons) {
            if (c.memberId != m.id || c.status != 1) continue;
            JSONObject o = new JSONObject(true);
            o.put("discountDesc", c.name);
            o.put("promotionKey", c.libkey);
            coupons.add(o);
        }
        return Reply.ok("noCouponFreightFree", free, "coupons", coupons);
    }

    /** body[ColorPanelBean]: the colour codes of the product's colour options (pId). */
    static Object colorPanel(Request req) {
        JSONObject p = req.catalog().products.get((int) req.num("pId", "productId"));
        if (p == null) return Reply.fail(1, "product not found: " + req.str("pId", "productId"));
        JSONArray info = new JSONArray();
        for (Integer colorId : ints(p.getJSONArray("colors"))) {
            JSONObject opt = req.catalog().options.get(colorId);
            if (opt == null) continue;
            JSONObject o = new JSONObject(true);
            o.put("attributeOptionName", opt.getString("name"));
            o.put("colorCode", opt.getString("colorCode") == null ? "" : opt.getString("colorCode").replace("#", ""));
            o.put("configurationId", String.valueOf(colorId));
            o.put("pantoneCode", "");
            o.put("pictureNo", String.valueOf(colorId));
            o.put("propertyName", req.catalog().properties.get(1).getString("propertyName"));
            info.add(o);
        }
        JSONObject panel = new JSONObject(true);
        panel.put("attributeId", 1);
        panel.put("dbSort", 1);
        panel.put("moduleCategoryId", p.getIntValue("categoryId"));
        panel.put("propertyId", 1);
        panel.put("propertyInfo", info);
        JSONArray body = new JSONArray();
        if (!info.isEmpty()) body.add(panel);
        return Reply.ok("body", body);
    }

    /** productCustomTemplate{…}: the made-to-measure parameters of productId; refused for a product without one. */
    static Object tailorTemplate(Request req) {
        JSONObject p = req.catalog().products.get((int) req.num("productId"));
        if (p == null) return Reply.fail(1, "product not found: " + req.get("productId"));
        JSONObject t = p.getJSONObject("tailorTemplate");
        if (t == null) return Reply.fail(1, "this product is not made to measure");
        return Reply.ok("productCustomTemplate", t);
    }

    /** info{unit, custIds[], argument2Vos[]}: the caller's last measurements and custom options (empty when none). */
    static Object customInfo(Request req) {
        Store.Owner o = CartHandler.owner(req, false);
        JSONObject info = o == null ? null : req.store.customInfo.get(o.key());
        if (info == null) {
            info = new JSONObject(true);
            info.put("unit", "cm");
            info.put("custIds", new JSONArray());
            info.put("argument2Vos", new JSONArray());
        }
        return Reply.ok("info", info);
    }

    /** Keeps the caller's measurements (argument2Vos: JSON [{customKey, argsValue}], unit) and custom options (csv custIds). */
    static Object putCustomInfo(Request req) {
        Store.Owner o = CartHandler.requireOwner(req);
        JSONArray args = new JSONArray();
        String raw = req.get("argument2Vos");
        if (!raw.isEmpty()) {
            for (Object a : JSON.parseArray(raw)) args.add(a instanceof JSONObject ? ((JSONObject) a).toJSONString() : String.valueOf(a));
        }
        JSONArray ids = new JSONArray();
        for (String id : req.csv("custIds")) ids.add((int) Request.toLong(id, 0));
        JSONObject info = new JSONObject(true);
        info.put("unit", req.get("unit").isEmpty() ? "cm" : req.get("unit"));
        info.put("custIds", ids);
        info.put("argument2Vos", args);
        req.store.customInfo.put(o.key(), info);
        return Reply.ok();
    }

    /** Asks for an e-mail when productId is back in stock: flag 1 when noted, 0 when that e-mail had asked already. */
    static Object arrivalNotice(Request req) {
        JSONObject p = req.catalog().products.get((int) req.num("productId"));
        if (p == null) return Reply.fail(1, "product not found: " + req.get("productId"));
        String email = req.get("email").trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.fail(2, "please enter a valid e-mail address");
        boolean added = req.store.arrivalNotices.computeIfAbsent(email, k -> new java.util.LinkedHashSet<>()).add(p.getIntValue("id"));
        return Reply.ok("flag", added ? "1" : "0");
    }

    /** freight[]: each shipping method for num × productId, free above the free-shipping amount where the method allows it. */
    static Object freight(Request req) {
        Catalog cat = req.catalog();
        JSONObject p = cat.products.get((int) req.num("productId"));
        if (p == null) return Reply.fail(1, "product not found: " + req.get("productId"));
        String cur = req.currency();
        double goodsUsd = price(cat, p) * Math.max(1, req.num(1, "num"));
        double minUsd = cat.object("freeShipping").getDoubleValue("minAmount");
        JSONArray out = new JSONArray();
        int order = 0;
        for (JSONObject m : cat.list("shippingMethods")) {
            double usd = m.getBooleanValue("freeShipping") && goodsUsd >= minUsd ? 0 : m.getDoubleValue("price");
            JSONObject f = new JSONObject(true);
            f.put("name", m.getString("name"));
            f.put("expressType", m.getString("expressType"));
            f.put("expressRule", m.getBooleanValue("freeShipping") ? "Free over " + cat.showUsd(minUsd, cur) : "");
            f.put("postTime", m.getIntValue("minPostTime") + "-" + m.getIntValue("maxPostTime"));
            f.put("min_postTime", m.getIntValue("minPostTime"));
            f.put("max_postTime", m.getIntValue("maxPostTime"));
            f.put("priceAll", cat.money(usd, cur));
            f.put("priceTotal", cat.money(usd, cur));
            f.put("freightOtherSub", 0);
            f.put("freightCouponSub", 0);
            f.put("order", ++order);
            out.add(f);
        }
        return Reply.ok("freight", out);
    }

    // ---- made to measure and custom options (the add-to-cart sheet) ----

    /** The product's custom options whose customIdentId is in the csv ids. */
    static List<JSONObject> customOptions(JSONObject p, String ids) {
        List<JSONObject> out = new ArrayList<>();
        if (ids == null || ids.isBlank()) return out;
        Set<String> wanted = new HashSet<>();
        for (String id : ids.split(",")) if (!id.isBlank()) wanted.add(id.trim());
        for (JSONObject o : Catalog.objects(p.getJSONArray("customOptions"))) {
            if (wanted.contains(o.getString("customIdentId"))) out.add(o);
        }
        return out;
    }

    /** The measurements of customArgs ({unit, customArgsArr[{customKey, argsValue}]}) as customKey → value. */
    static Map<String, String> measurements(String customArgs) {
        Map<String, String> out = new LinkedHashMap<>();
        if (customArgs == null || customArgs.isBlank()) return out;
        JSONObject o = JSON.parseObject(customArgs);
        for (JSONObject a : Catalog.objects(o == null ? null : o.getJSONArray("customArgsArr"))) {
            out.put(a.getString("customKey"), a.getString("argsValue") == null ? "" : a.getString("argsValue"));
        }
        return out;
    }

    /** Extra price in USD of a line's measurements (customPrice) and custom options. */
    static double surcharge(JSONObject p, String customArgs, String customIds) {
        double extra = measurements(customArgs).isEmpty() ? 0 : p.getDoubleValue("customPrice");
        for (JSONObject o : customOptions(p, customIds)) extra += o.getDoubleValue("price");
        return extra;
    }

    /**
     * Refuses a line whose made-to-measure SKU (size value "custom") comes without measurements, whose measurements
     * miss a required parameter or fall out of the template's range (cm, or inch converted), or whose custom options
     * are unknown or exclude each other.
     */
    static void checkCustom(Catalog cat, JSONObject p, JSONObject sku, String customArgs, String customIds) {
        Map<String, String> args = measurements(customArgs);
        JSONObject size = cat.options.get(sku.getIntValue("size"));
        boolean madeToMeasure = size != null && "custom".equalsIgnoreCase(size.getString("value"));
        if (madeToMeasure && args.isEmpty()) throw Reply.refuse(2, "please enter your measurements");
        if (!args.isEmpty()) {
            JSONObject t = p.getJSONObject("tailorTemplate");
            if (t == null) throw Reply.refuse(2, "this product is not made to measure");
            JSONObject o = JSON.parseObject(customArgs);
            boolean inch = "inch".equalsIgnoreCase(o.getString("unit"));
            for (JSONObject param : Catalog.objects(t.getJSONArray("customParametersArr"))) {
                String v = args.get(param.getString("parameterKey"));
                String name = param.getString("parameterName");
                if (v == null || v.isBlank()) {
                    if (param.getIntValue("isRequire") == 0) throw Reply.refuse(2, "please enter " + name);
                    continue;
                }
                if (param.getIntValue("parameterUnit") != 1) continue;
                double cm;
                try {
                    cm = Double.parseDouble(v) * (inch ? 2.54 : 1);
                } catch (NumberFormatException e) {
                    throw Reply.refuse(2, name + " must be a number");
                }
                if (cm < param.getDoubleValue("minValue") - 0.01 || cm > param.getDoubleValue("maxValue") + 0.01) {
                    throw Reply.refuse(2, name + " must be between " + param.getString("minValue") + " and " + param.getString("maxValue") + " cm");
                }
            }
        }
        List<JSONObject> chosen = customOptions(p, customIds);
        int asked = 0;
        if (customIds != null) for (String id : customIds.split(",")) if (!id.isBlank()) asked++;
        if (chosen.size() != asked) throw Reply.refuse(2, "unknown custom option");
        for (JSONObject a : chosen) {
            for (JSONObject b : chosen) {
                if (a != b && Arrays.asList(a.getString("customMutexIds").split(",")).contains(b.getString("customIdentId"))) {
                    throw Reply.refuse(2, a.getString("customName") + " cannot go with " + b.getString("customName"));
                }
            }
        }
    }

    // ---- shared catalogue logic (other handlers use these) ----

    /** Start of a flash sale (epoch s), from its offset to the server start. */
    static long saleStart(Catalog cat, JSONObject sale) {
        return cat.startedAt + sale.getLongValue("startOffsetHours") * 3600;
    }

    static long saleEnd(Catalog cat, JSONObject sale) {
        return cat.startedAt + sale.getLongValue("endOffsetHours") * 3600;
    }

    /** The offer on a product now: a running flash sale, else its seed promotion; null when sold at list price. */
    static JSONObject offer(Catalog cat, JSONObject p) {
        long now = Store.now();
        for (JSONObject sale : cat.list("flashSales")) {
            if (now < saleStart(cat, sale) || now >= saleEnd(cat, sale)) continue;
            for (JSONObject item : Catalog.objects(sale.getJSONArray("products"))) {
                if (item.getIntValue("productId") != p.getIntValue("id")) continue;
                JSONObject o = new JSONObject(true);
                o.put("price", item.getDoubleValue("price"));
                o.put("name", sale.getString("promotionName"));
                o.put("eventId", sale.getIntValue("eventId"));
                o.put("type", "flashsale");
                o.put("startTime", saleStart(cat, sale));
                o.put("endTime", saleEnd(cat, sale));
                return o;
            }
        }
        if (p.getDoubleValue("promotionPrice") > 0) {
            JSONObject o = new JSONObject(true);
            o.put("price", p.getDoubleValue("promotionPrice"));
            o.put("name", p.getString("promotionName") == null ? "" : p.getString("promotionName"));
            o.put("eventId", 0);
            o.put("type", "promotion");
            o.put("startTime", 0);
            o.put("endTime", 0);
            return o;
        }
        return null;
    }

    /** The price paid now, in USD. */
    static double price(Catalog cat, JSONObject p) {
        JSONObject o = offer(cat, p);
        return o != null ? o.getDoubleValue("price") : p.getDoubleValue("price");
    }

    static int discount(double list, double paid) {
        return list <= 0 || paid >= list ? 0 : (int) Math.round((1 - paid / list) * 100);
    }

    /** The SKUs of a product (colour × size): skuId, color, size (configuration ids, 0 when the product has none), stock (left). */
    static List<JSONObject> skus(Store store, JSONObject p) {
        List<Integer> colors = ints(p.getJSONArray("colors")), sizes = ints(p.getJSONArray("sizes"));
        JSONArray stock = p.getJSONArray("stock");
        List<JSONObject> out = new ArrayList<>();
        for (int ci = 0; ci < Math.max(1, colors.size()); ci++) {
            for (int si = 0; si < Math.max(1, sizes.size()); si++) {
                long skuId = p.getLongValue("id") * 100 + ci * 10L + si;
                int seedStock = 0;
                if (stock != null && ci < stock.size()) {
                    JSONArray row = stock.getJSONArray(ci);
                    if (row != null && si < row.size()) seedStock = row.getIntValue(si);
                }
                JSONObject s = new JSONObject(true);
                s.put("skuId", skuId);
                s.put("color", colors.isEmpty() ? 0 : colors.get(ci));
                s.put("size", sizes.isEmpty() ? 0 : sizes.get(si));
                s.put("stock", Math.max(0, seedStock - store.stockTaken.getOrDefault(skuId, 0)));
                out.add(s);
            }
        }
        return out;
    }

    static JSONObject sku(Store store, JSONObject p, long skuId) {
        for (JSONObject s : skus(store, p)) if (s.getLongValue("skuId") == skuId) return s;
        return null;
    }

    static int stockLeft(Store store, JSONObject p) {
        int n = 0;
        for (JSONObject s : skus(store, p)) n += s.getIntValue("stock");
        return n;
    }

    /**
     * The SKU a selection names: skuId, else option ids from inventoryPropertyArr / propertyVos (JSON [{propertyId,
     * configurationId}]) or skuArray ("Color==101,Size==203" or a JSON array of such strings); a product with a single
     * SKU needs no selection. Null when the selection is missing or matches no SKU.
     */
    static JSONObject chooseSku(Store store, JSONObject p, long skuId, String selection) {
        List<JSONObject> all = skus(store, p);
        if (skuId > 0) return sku(store, p, skuId);
        Map<Integer, Integer> chosen = selection(store.catalog, selection);
        if (chosen.isEmpty()) return all.size() == 1 ? all.get(0) : null;
        for (JSONObject s : all) {
            boolean colorOk = s.getIntValue("color") == 0 || s.getIntValue("color") == chosen.getOrDefault(1, -1);
            boolean sizeOk = s.getIntValue("size") == 0 || s.getIntValue("size") == chosen.getOrDefault(2, -1);
            if (colorOk && sizeOk) return s;
        }
        return null;
    }

    /** propertyId → configurationId from the selection formats of {@link #chooseSku}. */
    static Map<Integer, Integer> selection(Catalog cat, String raw) {
        Map<Integer, Integer> out = new LinkedHashMap<>();
        if (raw == null || raw.isBlank()) return out;
        List<String> pieces = new ArrayList<>();
        String t = raw.trim();
        if (t.startsWith("[")) {
            for (Object o : JSON.parseArray(t)) {
                if (o instanceof JSONObject j) {
                    int conf = j.getIntValue("configurationId");
                    JSONObject opt = cat.options.get(conf);
                    out.put(j.getIntValue("propertyId") > 0 ? j.getIntValue("propertyId") : opt == null ? 0 : opt.getIntValue("propertyId"), conf);
                } else if (o != null) {
                    pieces.add(o.toString());
                }
            }
        } else {
            for (String s : t.split("[,@]")) pieces.add(s);
        }
        for (String piece : pieces) {
            String[] kv = piece.split("==");
            int conf = (int) Request.toLong(kv[kv.length - 1].trim(), 0);
            JSONObject opt = cat.options.get(conf);
            if (opt != null) out.put(opt.getIntValue("propertyId"), conf);
        }
        return out;
    }

    /** The option names of a SKU, e.g. "Navy / M". */
    static String skuName(Catalog cat, JSONObject sku) {
        List<String> parts = new ArrayList<>();
        for (String k : new String[]{"color", "size"}) {
            JSONObject o = cat.options.get(sku.getIntValue(k));
            if (o != null) parts.add(o.getString("name"));
        }
        return String.join(" / ", parts);
    }

    /** Review counts by star ("5" → n): seed ratings plus the reviews written here. */
    static JSONObject ratings(Store store, JSONObject p) {
        JSONObject out = new JSONObject(true);
        for (int s = 5; s >= 1; s--) out.put(String.valueOf(s), 0);
        JSONObject seed = p.getJSONObject("ratings");
        if (seed != null) for (String k : seed.keySet()) out.put(k, out.getIntValue(k) + seed.getIntValue(k));
        for (Store.Review r : store.reviews) {
            if (r.productId == p.getIntValue("id") && r.isComment == 0) out.put(String.valueOf(r.score), out.getIntValue(String.valueOf(r.score)) + 1);
        }
        return out;
    }

    static int reviewCount(Store store, JSONObject p) {
        int n = 0;
        for (Object v : ratings(store, p).values()) n += ((Number) v).intValue();
        return n;
    }

    static double score(Store store, JSONObject p) {
        JSONObject r = ratings(store, p);
        int n = 0, sum = 0;
        for (String k : r.keySet()) {
            n += r.getIntValue(k);
            sum += r.getIntValue(k) * Integer.parseInt(k);
        }
        return n == 0 ? 0 : Catalog.round((double) sum / n, 1);
    }

    static String firstPicture(JSONObject p) {
        JSONArray pictures = p.getJSONArray("pictures");
        return pictures == null || pictures.isEmpty() ? "" : pictures.getString(0);
    }

    static String colorPicture(JSONObject p, int colorId) {
        return "product/" + p.getIntValue("id") + "-c" + colorId + ".jpg";
    }

    /** A product in lists: the keys of NewMainProductBean and FilterProductBean, prices raw (USD) and formatted in priceUnit. */
    static JSONObject card(Request req, JSONObject p) {
        Catalog cat = req.catalog();
        String cur = req.currency();
        JSONObject offer = offer(cat, p);
        double list = p.getDoubleValue("price"), market = p.getDoubleValue("marketPrice");
        double paid = offer == null ? list : offer.getDoubleValue("price");
        boolean soldOut = stockLeft(req.store, p) == 0;
        JSONArray pictures = p.getJSONArray("pictures") == null ? new JSONArray() : p.getJSONArray("pictures");
        String first = firstPicture(p);
        JSONObject o = new JSONObject(true);
        o.put("productId", p.getIntValue("id"));
        o.put("productName", Catalog.name(p, req.lang()));
        o.put("productCode", p.getString("code"));
        o.put("productPrice", list);
        o.put("productPriceStr", cat.showUsd(list, cur));
        o.put("productPriceRate", cat.money(list, cur));
        o.put("promotionPrice", offer == null ? 0 : paid);
        o.put("promotionPriceStr", offer == null ? "" : cat.showUsd(paid, cur));
        o.put("promotionsPrice", offer == null ? 0 : paid);
        o.put("promotionsPriceStr", offer == null ? "" : cat.showUsd(paid, cur));
        o.put("promotionsPriceRate", offer == null ? 0 : cat.money(paid, cur));
        o.put("promotionDiscount", String.valueOf(discount(list, paid)));
        o.put("marketPrice", market);
        o.put("marketPriceStr", cat.showUsd(market, cur));
        o.put("marketPriceRate", cat.money(market, cur));
        o.put("promotionName", offer == null ? "" : offer.getString("name"));
        o.put("promotionSmallPic", "");
        o.put("fontColor", offer == null ? "" : "#FFFFFF");
        o.put("backgroundColor", offer == null ? "" : "#E4393C");
        o.put("firstPictureUrl", first);
        o.put("pictureUrl", first);
        o.put("imgs", pictures);
        o.put("bindPictureType", 0);
        JSONArray bind = new JSONArray();
        for (Integer colorId : ints(p.getJSONArray("colors"))) {
            JSONObject opt = cat.options.get(colorId);
            JSONObject b = new JSONObject(true);
            b.put("pictureUrl", colorPicture(p, colorId));
            b.put("pictureNo", String.valueOf(colorId));
            b.put("property", opt == null ? "" : opt.getString("name"));
            b.put("colorConfigurationName", opt == null ? "" : opt.getString("name"));
            bind.add(b);
        }
        o.put("bindPictureUrls", bind);
        o.put("fastDelivery", p.getBooleanValue("fast") ? 0 : 1);
        o.put("isNew", p.getIntValue("isNew"));
        o.put("isSoldOut", soldOut ? 1 : 0);
        o.put("stockOut", soldOut ? 1 : 0);
        o.put("state", 1);
        o.put("websiteId", 1);
        o.put("source", "");
        o.put("isAdvert", 0);
        o.put("review", reviewCount(req.store, p));
        o.put("stars", score(req.store, p));
        return o;
    }

    static JSONArray cards(Request req, List<JSONObject> products) {
        JSONArray a = new JSONArray();
        for (JSONObject p : products) a.add(card(req, p));
        return a;
    }

    /** Category as the client's breadcrumb and category beans name it. */
    static JSONObject categoryBean(JSONObject c, String lang) {
        JSONObject o = new JSONObject(true);
        o.put("categoryId", c.getIntValue("id"));
        o.put("categoryName", Catalog.name(c, lang));
        o.put("categoryName_en", c.getString("name"));
        o.put("categoryAliasName", Catalog.name(c, lang));
        o.put("categoryCode", c.getString("code"));
        o.put("categoryNavigationName", Catalog.name(c, lang));
        o.put("categoryLogUrl", c.getString("picUrl"));
        o.put("seoTitle", c.getString("name"));
        o.put("seoMeta", "");
        return o;
    }

    /** Top category with nextCategory chained down to categoryId. */
    static JSONObject breadcrumb(Catalog cat, int categoryId, String lang) {
        JSONObject head = null, tail = null;
        for (JSONObject c : cat.path(categoryId)) {
            JSONObject b = categoryBean(c, lang);
            if (head == null) head = b;
            else tail.put("nextCategory", b);
            tail = b;
        }
        return head == null ? new JSONObject() : head;
    }

    /** The category with parentProductCategory chained up to the top. */
    static JSONObject categoryWithParents(Catalog cat, int categoryId, String lang) {
        JSONObject head = null, tail = null;
        List<JSONObject> path = cat.path(categoryId);
        for (int i = path.size() - 1; i >= 0; i--) {
            JSONObject b = categoryBean(path.get(i), lang);
            if (head == null) head = b;
            else tail.put("parentProductCategory", b);
            tail = b;
        }
        return head == null ? new JSONObject() : head;
    }

    private static JSONObject option(Catalog cat, JSONObject p, int confId, int order) {
        JSONObject opt = cat.options.get(confId);
        JSONObject o = new JSONObject(true);
        o.put("configurationId", String.valueOf(confId));
        o.put("configurationName", opt == null ? "" : opt.getString("name"));
        o.put("configurationValue", opt == null ? "" : opt.getString("value") != null ? opt.getString("value") : opt.getString("name"));
        o.put("configurationOrder", String.valueOf(order));
        boolean color = opt != null && opt.getIntValue("propertyId") == 1;
        o.put("pictureNo", color ? String.valueOf(confId) : "");
        o.put("firstUrl", color ? colorPicture(p, confId) : "");
        o.put("colorCode", opt == null || opt.getString("colorCode") == null ? "" : opt.getString("colorCode"));
        o.put("propertyComment", "");
        o.put("salePriceValue", 0);
        return o;
    }

    private static JSONObject skuProperty(Catalog cat, JSONObject p, int propertyId, List<Integer> ids, int chosen) {
        JSONObject prop = cat.properties.get(propertyId);
        JSONObject o = new JSONObject(true);
        o.put("propertyId", String.valueOf(propertyId));
        o.put("propertyKey", prop.getString("propertyKey"));
        o.put("propertyName", prop.getString("propertyName"));
        o.put("propertyEnName", prop.getString("propertyName"));
        o.put("colorProperty", prop.getIntValue("colorProperty"));
        JSONArray opts = new JSONArray();
        for (int i = 0; i < ids.size(); i++) opts.add(option(cat, p, ids.get(i), i + 1));
        o.put("propertyOptions", opts);
        if (chosen > 0) o.put("option", option(cat, p, chosen, ids.indexOf(chosen) + 1));
        return o;
    }

    /** The productDetails object of the product page. */
    static JSONObject detail(Request req, JSONObject p) {
        Catalog cat = req.catalog();
        String lang = req.lang();
        int id = p.getIntValue("id");
        List<Integer> colors = ints(p.getJSONArray("colors")), sizes = ints(p.getJSONArray("sizes"));
        JSONObject d = new JSONObject(true);
        d.put("productId", id);
        d.put("productName", Catalog.name(p, lang));
        d.put("productName_en", p.getString("name"));
        d.put("productCode", p.getString("code"));
        d.put("productPrice", p.getDoubleValue("price"));
        d.put("marketPrice", p.getDoubleValue("marketPrice"));
        d.put("customPrice", p.getDoubleValue("customPrice"));
        JSONArray promotion = new JSONArray();
        JSONObject offer = offer(cat, p);
        if (offer != null) {
            JSONObject pr = new JSONObject(true);
            pr.put("promotionName", offer.getString("name"));
            pr.put("promotionPrice", offer.getDoubleValue("price"));
            pr.put("discountPrice", Catalog.round(p.getDoubleValue("price") - offer.getDoubleValue("price"), 2));
            pr.put("promotionDiscount", discount(p.getDoubleValue("price"), offer.getDoubleValue("price")));
            pr.put("promotionType", offer.getString("type"));
            pr.put("eventType", offer.getString("type").equals("flashsale") ? 1 : 0);
            pr.put("eventId", offer.getIntValue("eventId"));
            pr.put("startTime", offer.getLongValue("startTime"));
            pr.put("endTime", offer.getLongValue("endTime"));
            pr.put("promotionEndTime", offer.getLongValue("endTime"));
            pr.put("count_down", offer.getLongValue("endTime") > 0 ? String.valueOf(offer.getLongValue("endTime") - Store.now()) : "");
            pr.put("fontColor", "#FFFFFF");
            pr.put("backgroundColor", "#E4393C");
            pr.put("superposition", 0);
            promotion.add(pr);
        }
        d.put("promotion", promotion);
        List<JSONObject> skus = skus(req.store, p);
        int left = 0;
        for (JSONObject s : skus) left += s.getIntValue("stock");
        d.put("canSale", left > 0);
        Store.Owner owner = CartHandler.owner(req, false);
        d.put("wishListFlag", owner != null && owner.wishlist.contains(id) ? 1 : 0);
        d.put("productPicturesArr", p.getJSONArray("pictures") == null ? new JSONArray() : p.getJSONArray("pictures"));
        JSONObject propertyPictures = new JSONObject(true);
        for (Integer c : colors) {
            JSONObject opt = cat.options.get(c);
            if (opt != null) propertyPictures.put(opt.getString("name"), colorPicture(p, c) + "," + firstPicture(p));
        }
        d.put("productPropertyPictures", propertyPictures.toJSONString());
        d.put("videoImage", new JSONArray());
        JSONArray skusArr = new JSONArray();
        int maxStock = 0;
        for (JSONObject s : skus) {
            JSONObject o = new JSONObject(true);
            o.put("skuID", s.getLongValue("skuId"));
            o.put("skuCode", p.getString("code") + "-" + skuName(cat, s).replace(" / ", "-"));
            o.put("skuType", colors.isEmpty() ? 0 : 1);
            o.put("skuEnName", skuName(cat, s));
            o.put("stockQuantity", s.getIntValue("stock"));
            o.put("occupyStockQuantity", 0);
            o.put("fastDelivery", p.getBooleanValue("fast") ? 0 : 1);
            JSONArray props = new JSONArray();
            if (!colors.isEmpty()) props.add(skuProperty(cat, p, 1, colors, s.getIntValue("color")));
            if (!sizes.isEmpty()) props.add(skuProperty(cat, p, 2, sizes, s.getIntValue("size")));
            o.put("skuPropertyArr", props);
            skusArr.add(o);
            maxStock = Math.max(maxStock, s.getIntValue("stock"));
        }
        JSONArray allProps = new JSONArray();
        if (!colors.isEmpty()) allProps.add(skuProperty(cat, p, 1, colors, 0));
        if (!sizes.isEmpty()) allProps.add(skuProperty(cat, p, 2, sizes, 0));
        JSONObject sales = new JSONObject(true);
        sales.put("maxStock", maxStock);
        sales.put("isLinkage", 0);
        sales.put("customStock", 0);
        sales.put("skusArr", skusArr);
        sales.put("skuPropertyArr", allProps);
        d.put("salesProperty", sales);
        JSONArray propertys = new JSONArray();
        JSONObject details = p.getJSONObject("details");
        int n = 0;
        if (details != null) for (String k : details.keySet()) {
            JSONObject pr = new JSONObject(true);
            pr.put("propertyId", ++n);
            pr.put("propertyName", k);
            pr.put("propertyType", "text");
            JSONObject opt = new JSONObject(true);
            opt.put("configurationName", details.getString(k));
            opt.put("configurationContent", details.getString(k));
            opt.put("configurationContentIn", details.getString(k));
            pr.put("propertyOption", List.of(opt));
            propertys.add(pr);
        }
        d.put("productPropertys", propertys);
        StringBuilder chart = new StringBuilder("<table><tr><th>Size</th></tr>");
        for (Integer s : sizes) chart.append("<tr><td>").append(cat.options.get(s).getString("name")).append("</td></tr>");
        chart.append("</table>");
        JSONObject module = new JSONObject(true);
        module.put("moduleClassKey", "size_tab02");
        module.put("moduleName", "Size chart");
        module.put("frontName", "Size chart");
        module.put("frontEnName", "Size chart");
        module.put("moduleContent", chart.toString());
        module.put("modulePosition", "1");
        module.put("moduleCategoryId", p.getIntValue("categoryId"));
        module.put("dbSort", 1);
        JSONObject template = new JSONObject(true);
        template.put("templateId", 1);
        template.put("templateName", "Size chart");
        template.put("templateModule", List.of(module));
        d.put("productModules", List.of(template));
        d.put("customPropertyArr", p.getJSONArray("customOptions") == null ? new JSONArray() : p.getJSONArray("customOptions"));
        d.put("productCategory", categoryWithParents(cat, p.getIntValue("categoryId"), lang));
        d.put("categoryBreadcrumbNavigation", breadcrumb(cat, p.getIntValue("categoryId"), lang));
        d.put("comments", ratings(req.store, p).toJSONString());
        d.put("productScore", (int) Math.round(score(req.store, p)));
        int withPicture = 0;
        for (Store.Review r : req.store.reviews) if (r.productId == id && r.isComment == 0 && !r.pictures.isEmpty()) withPicture++;
        d.put("commentWithPicture", withPicture);
        d.put("isNew", p.getIntValue("isNew"));
        d.put("isInfluencer", 0);
        d.put("point", (int) Math.floor(price(cat, p)));
        d.put("tied", 0);
        d.put("minStockingTime", p.getBooleanValue("fast") ? 1 : 3);
        d.put("maxStockingTime", p.getBooleanValue("fast") ? 2 : 7);
        d.put("preparationPeriod", 0);
        d.put("customWithSize", p.getIntValue("customWithSize"));
        d.put("productsWeight", "0.3");
        d.put("productsActivator", 1);
        d.put("introduce", p.getString("introduce"));
        d.put("productsIntroduction", p.getString("introduce"));
        return d;
    }

    static List<Integer> ints(JSONArray a) {
        List<Integer> out = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getIntValue(i));
        return out;
    }
}
