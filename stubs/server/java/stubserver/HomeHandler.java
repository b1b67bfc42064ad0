// Stand-in for the shop backend (tests and the local start command): adverts, campaign tab icons, home tabs and floors, floor products, recommendations, flash sales.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HomeHandler {
    private HomeHandler() {
    }

    public static void register(Routes r) {
        r.add("advert/advert/queryAdvert.htm", HomeHandler::adverts);
        r.add("promotion/anniversary/getprictures.htm", HomeHandler::tabIcons);
        r.add("promotion/anniversary/getEntrancePictures.htm", HomeHandler::entrances);
        r.add("cms/category/getTopHomeFloorsForWap.htm", HomeHandler::homeTabs);
        r.add("cms/category/getHomeFloorDetails.htm", HomeHandler::homeFloors);
        r.add("products/productRecommend/getFloorProducts.htm", HomeHandler::floorProducts);
        r.add("products/productRecommend/homeRecommendForApp.htm", HomeHandler::recommend);
        r.add("flashsale/product/findFlashSaleForHome.htm", HomeHandler::flashSaleForHome);
        r.add("flashsale/product/findFlashSaleList.htm", HomeHandler::flashSaleList);
        r.add("flashsale/product/flashsaleProductList.htm", HomeHandler::flashSaleProducts);
    }

    static boolean live(long start, long end) {
        long now = Store.now();
        return (start == 0 || start <= now) && (end == 0 || now <= end);
    }

    /**
     * adverts{"<positionId>": [AdvertBean…]} for each of the csv positionIds: available now, of the caller's language
     * (adverts without one are for all), of the asked categoryId (adverts without one are general), by sort.
     */
    static Object adverts(Request req) {
        String lang = req.lang();
        long categoryId = req.num("categoryId");
        JSONObject out = new JSONObject(true);
        for (String pos : req.csv("positionIds", "positionId")) {
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject a : req.catalog().list("adverts")) {
                if (!a.getString("postionId").equals(pos)) continue;
                if (!live(a.getLongValue("starttime"), a.getLongValue("endtime"))) continue;
                if (a.containsKey("available") && a.getIntValue("available") != 1) continue;
                if (a.getString("lang") != null && !a.getString("lang").equalsIgnoreCase(lang)) continue;
                if (a.getLongValue("categoryId") != 0 && a.getLongValue("categoryId") != categoryId) continue;
                hits.add(a);
            }
            hits.sort(Comparator.comparingInt(a -> a.getIntValue("sort")));
            JSONArray list = new JSONArray();
            for (JSONObject a : hits) {
                JSONObject o = Catalog.copy(a);
                o.remove("lang");
                o.remove("categoryId");
                o.put("available", 1);
                o.putIfAbsent("arrangeType", 0);
                o.putIfAbsent("isDirect", 0);
                o.putIfAbsent("sortType", 0);
                o.putIfAbsent("sortParam", "");
                o.putIfAbsent("code", "AD" + a.getIntValue("adId"));
                o.putIfAbsent("way", "");
                list.add(o);
            }
            out.put(pos, list);
        }
        return Reply.ok("adverts", out);
    }

    /** list[{pictureUrl, color, order, checked}] of the campaigns running now for the caller's language (the client needs 10 to use them). */
    static Object tabIcons(Request req) {
        JSONArray list = new JSONArray();
        for (JSONObject c : req.catalog().list("campaigns")) {
            if (!live(c.getLongValue("starttime"), c.getLongValue("endtime"))) continue;
            JSONArray langs = c.getJSONArray("langs");
            if (langs != null && !langs.isEmpty() && !langs.contains(req.lang())) continue;
            list.addAll(c.getJSONArray("icons"));
        }
        return Reply.ok("list", list);
    }

    static Object entrances(Request req) {
        List<JSONObject> list = req.catalog().list("entrances");
        list.sort(Comparator.comparingInt(e -> e.getIntValue("order")));
        return Reply.ok("list", list);
    }

    private static JSONObject localize(JSONObject floor, String lang) {
        JSONObject o = Catalog.copy(floor);
        o.put("name", Catalog.name(floor, lang));
        o.remove("names");
        List<JSONObject> details = Catalog.objects(floor.getJSONArray("details")), children = Catalog.objects(floor.getJSONArray("children"));
        JSONArray d = new JSONArray(), c = new JSONArray();
        for (JSONObject x : details) d.add(localize(x, lang));
        for (JSONObject x : children) c.add(localize(x, lang));
        o.put("details", d);
        o.put("children", c);
        return o;
    }

    /** list[FloorBean] of the home tabs (their floors are left to getHomeFloorDetails). */
    static Object homeTabs(Request req) {
        JSONArray list = new JSONArray();
        for (JSONObject tab : req.catalog().list("floorTabs")) {
            JSONObject o = localize(tab, req.lang());
            o.remove("floors");
            list.add(o);
        }
        return Reply.ok("list", list);
    }

    /** list[FloorBean] of one tab, found by floorId, else by categoryId; an unknown tab is refused. */
    static Object homeFloors(Request req) {
        long floorId = req.num("floorId");
        String categoryId = req.get("categoryId");
        JSONObject tab = null;
        for (JSONObject t : req.catalog().list("floorTabs")) {
            if (floorId > 0 ? t.getLongValue("floorId") == floorId : t.getString("categoryId").equals(categoryId)) {
                tab = t;
                break;
            }
        }
        if (tab == null) return Reply.fail(1, "unknown home floor " + (floorId > 0 ? floorId : categoryId));
        JSONArray list = new JSONArray();
        for (JSONObject f : Catalog.objects(tab.getJSONArray("floors"))) list.add(localize(f, req.lang()));
        return Reply.ok("list", list);
    }

    /** The products of a floor group (detailId, else objectId), else of categoryId, paged: list[] and products[]. */
    static Object floorProducts(Request req) {
        Catalog cat = req.catalog();
        JSONObject groups = cat.object("floorProducts");
        JSONArray ids = groups.getJSONArray(req.get("detailId"));
        if (ids == null) ids = groups.getJSONArray(req.get("objectId"));
        List<JSONObject> products = new ArrayList<>();
        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                JSONObject p = cat.products.get(ids.getIntValue(i));
                if (p != null) products.add(p);
            }
        } else if (req.num("categoryId") > 0) {
            products = CatalogHandler.inCategory(cat, (int) req.num("categoryId"));
            products.sort(Comparator.comparingInt(p -> -p.getIntValue("sales")));
        }
        JSONArray cards = ProductHandler.cards(req, req.page(products, 20));
        return Reply.ok("list", cards, "products", cards);
    }

    /**
     * Recommendations in categoryId (all when 0), sold-out products left out, best sellers first. filterType=1 ("guess
     * you like") puts first the products of the groups the caller has in cart or wishlist, without those in the cart.
     */
    static Object recommend(Request req) {
        Catalog cat = req.catalog();
        int categoryId = (int) req.num("categoryId");
        List<JSONObject> pool = categoryId > 0 ? CatalogHandler.inCategory(cat, categoryId) : new ArrayList<>(cat.products.values());
        Set<Integer> inCart = new HashSet<>(), liked = new HashSet<>();
        Store.Owner owner = CartHandler.owner(req, false);
        boolean guess = req.get("filterType").equals("1");
        if (guess && owner != null) {
            List<Integer> seen = new ArrayList<>(owner.wishlist);
            for (Store.CartLine l : owner.cart) {
                inCart.add(l.productId);
                seen.add(l.productId);
            }
            for (Integer id : seen) {
                JSONObject p = cat.products.get(id);
                List<JSONObject> path = p == null ? List.of() : cat.path(p.getIntValue("categoryId"));
                if (path.size() > 1) liked.addAll(cat.subtree(path.get(1).getIntValue("id")));
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject p : pool) if (ProductHandler.stockLeft(req.store, p) > 0 && !inCart.contains(p.getIntValue("id"))) list.add(p);
        list.sort(Comparator.<JSONObject>comparingInt(p -> liked.contains(p.getIntValue("categoryId")) ? 0 : 1).thenComparing(p -> -p.getIntValue("sales")));
        return Reply.ok("list", ProductHandler.cards(req, req.page(list, 20)));
    }

    /** Flash sales not yet over, the running ones first, then by start. */
    static List<JSONObject> openSales(Catalog cat) {
        long now = Store.now();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : cat.list("flashSales")) if (ProductHandler.saleEnd(cat, s) > now) out.add(s);
        out.sort(Comparator.comparingLong(s -> ProductHandler.saleStart(cat, s)));
        return out;
    }

    /** FlashSaleBean of a sale: status 1 not started, 3 running. */
    static JSONObject saleBean(Catalog cat, JSONObject s) {
        long start = ProductHandler.saleStart(cat, s), end = ProductHandler.saleEnd(cat, s);
        JSONObject o = new JSONObject(true);
        o.put("eventId", s.getIntValue("eventId"));
        o.put("promotionName", s.getString("promotionName"));
        o.put("status", Store.now() < start ? 1 : 3);
        o.put("discountType", s.getIntValue("discountType"));
        o.put("startTime", start);
        o.put("endTime", end);
        o.put("lashPhonepic", s.getString("pictureUrl"));
        return o;
    }

    private static List<JSONObject> saleCards(Request req, JSONObject sale, int categoryId) {
        Catalog cat = req.catalog();
        Set<Integer> within = categoryId > 0 ? cat.subtree(categoryId) : null;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : Catalog.objects(sale.getJSONArray("products"))) {
            JSONObject p = cat.products.get(item.getIntValue("productId"));
            if (p == null || (within != null && !within.contains(p.getIntValue("categoryId")))) continue;
            JSONObject c = ProductHandler.card(req, p);
            double price = item.getDoubleValue("price");
            int stock = item.getIntValue("stock"), sold = item.getIntValue("sold");
            c.put("promotionPrice", price);
            c.put("promotionPriceStr", cat.showUsd(price, req.currency()));
            c.put("promotionsPrice", price);
            c.put("promotionsPriceStr", cat.showUsd(price, req.currency()));
            c.put("promotionsPriceRate", cat.money(price, req.currency()));
            c.put("promotionDiscount", String.valueOf(ProductHandler.discount(p.getDoubleValue("price"), price)));
            c.put("promotionName", sale.getString("promotionName"));
            c.put("promotionStock", stock);
            c.put("soldNum", sold);
            c.put("remainStock", Math.max(0, stock - sold));
            c.put("rate", stock == 0 ? 100 : sold * 100 / stock);
            c.put("activator", 1);
            if (stock - sold <= 0) c.put("isSoldOut", 1);
            out.add(c);
        }
        return out;
    }

    /** flashSale{…} of the running sale (else the next one) and its first products; no key when none is open. */
    static Object flashSaleForHome(Request req) {
        List<JSONObject> open = openSales(req.catalog());
        if (open.isEmpty()) return Reply.ok();
        JSONObject sale = open.get(0);
        return Reply.ok("flashSale", saleBean(req.catalog(), sale), "products", req.page(saleCards(req, sale, 0), 10));
    }

    /** list[FlashSaleBean] of the open sales (returnNum at most) and currentEventId. */
    static Object flashSaleList(Request req) {
        List<JSONObject> open = openSales(req.catalog());
        int n = req.num(open.size(), "returnNum");
        JSONArray list = new JSONArray();
        for (JSONObject s : open.subList(0, Math.min(n, open.size()))) list.add(saleBean(req.catalog(), s));
        Object current = list.isEmpty() ? 0 : list.getJSONObject(0).getIntValue("status") == 3 ? list.getJSONObject(0).getIntValue("eventId") : 0;
        return Reply.ok("currentEventId", current, "list", list);
    }

    /** The products of flash sale eventId (within categoryId when given), sort "price:asc|desc" or the sale's order, paged: list[] and products[]. */
    static Object flashSaleProducts(Request req) {
        JSONObject sale = null;
        for (JSONObject s : req.catalog().list("flashSales")) if (s.getLongValue("eventId") == req.num("eventId")) sale = s;
        if (sale == null) return Reply.fail(1, "unknown flash sale " + req.get("eventId"));
        List<JSONObject> cards = saleCards(req, sale, (int) req.num("categoryId"));
        String sort = req.get("sort");
        if (sort.startsWith("price")) {
            cards.sort(Comparator.comparingDouble(c -> c.getDoubleValue("promotionPrice")));
            if (sort.endsWith("desc")) java.util.Collections.reverse(cards);
        }
        List<JSONObject> page = req.page(cards, 20);
        return Reply.ok("list", page, "products", page);
    }
}
