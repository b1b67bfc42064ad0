// Stand-in for the shop backend (tests and the local start command): orders, cancel, tracking, invoices and returns.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class OrderHandler {
    private OrderHandler() {
    }

    public static void register(Routes r) {
        // the endpoints of this domain are added here, one r.add(path, OrderHandler::method) each
        r.add("member/order/getOrdersCountByMemberId.htm", OrderHandler::counts);
        r.add("member/order/getOrdersByMemberId.htm", OrderHandler::list);
        r.add("sp/courier/getOrderInfoByOrderId.htm", OrderHandler::detail);
        r.add("member/order/cancelResonList.htm", OrderHandler::cancelReasons);
        r.add("member/order/cancelOrders.htm", OrderHandler::cancel);
        r.add("member/order/revertOrdersCancel.htm", OrderHandler::revertCancel);
        r.add("member/order/confirmReceipt.htm", OrderHandler::confirmReceipt);
        r.add("sp/shoppingCart/addOrderProductsToCart.htm", OrderHandler::buyAgain);
        r.add("sp/courier/getOrderInsurance.htm", OrderHandler::insurance);
        r.add("order/order/getOrderInvoiceUrl.htm", OrderHandler::invoice);
        r.add("sp/courier/updateOrderConsigneeAddress.htm", OrderHandler::changeAddress);
        r.add("sp/courier/updateOrderBillingAddress.htm", OrderHandler::changeBilling);
        r.add("sp/courier/getTraceInfoForOrder.htm", OrderHandler::orderTrace);
        r.add("sp/courier/getOrdersByMail.htm", OrderHandler::findOrders);
        // returns
        r.add("member/rma/orderForRMA.htm", OrderHandler::returnableOrders);
        r.add("member/rma/myRMA.htm", OrderHandler::returns);
        r.add("member/rma/rmaInfo.htm", OrderHandler::returnDetail);
        r.add("member/rma/allRmaReason.htm", OrderHandler::returnReasons);
        r.add("member/rma/addRMA.htm", OrderHandler::addReturn);
        r.add("member/rma/editRmaProduct.htm", OrderHandler::editReturnProduct);
        r.add("member/rma/editRMA.htm", OrderHandler::editReturnLogistics);
        r.add("sp/courier/getTraceListForRma.htm", OrderHandler::returnTrace);
        r.add("fs/file/uploadRMA.htm", OrderHandler::uploadReturnPicture);
    }

    /**
     * countMap of memberId's orders by state (the Me tab's order badges): waitPayCount (unpaid), waitShipCount (paid,
     * not shipped), waitReceiptCount (shipped), waitReviewCount (completed with a line not yet reviewed).
     */
    static Object counts(Request req) {
        long memberId = req.memberId();
        int pay = 0, ship = 0, receipt = 0, review = 0;
        for (Store.Order o : req.store.orders.values()) {
            if (memberId <= 0 || o.memberId != memberId) continue;
            switch (o.frontState) {
                case "waitPay" -> pay++;
                case "payConfirm", "waitDelivery" -> ship++;
                case "deliveryConfirm" -> receipt++;
                case "completeOrder" -> {
                    if (unreviewed(o)) review++;
                }
                default -> {
                }
            }
        }
        JSONObject map = new JSONObject(true);
        map.put("waitPayCount", pay);
        map.put("waitShipCount", ship);
        map.put("waitReceiptCount", receipt);
        map.put("waitReviewCount", review);
        return Reply.ok("countMap", map);
    }

    // ---- state changes other code (payments, the warehouse) makes; tests call them too ----

    /** Marks an unpaid order paid (payConfirm), as a payment confirmation does. */
    public static void markPaid(Store.Order o) {
        if (!o.frontState.equals("waitPay")) return;
        o.ordersPay = 1;
        o.payTime = Store.now();
        o.frontState = "payConfirm";
    }

    /** The warehouse starts preparing a paid order (waitDelivery: quality inspection, packing). */
    public static void startProcessing(Store.Order o) {
        if (o.frontState.equals("payConfirm")) o.frontState = "waitDelivery";
    }

    /**
     * The warehouse ships a paid order: state deliveryConfirm, ship time, one waybill with carrier (a seed carrier
     * code, or the one serving the shipping country when blank) and tracking number.
     */
    public static void ship(Store store, Store.Order o, String carrierCode, String trackingNumber) {
        if (!o.frontState.equals("payConfirm") && !o.frontState.equals("waitDelivery")) {
            throw new IllegalStateException("order " + o.id + " cannot be shipped in state " + o.frontState);
        }
        JSONObject carrier = carrier(store.catalog, o, carrierCode);
        o.frontState = "deliveryConfirm";
        o.shipTime = Store.now();
        JSONObject t = new JSONObject(true);
        t.put("trackingNumber", trackingNumber);
        t.put("thirdPartyCode", carrier == null ? carrierCode : carrier.getString("code"));
        t.put("shippingTime", o.shipTime);
        t.put("transitNumber", "");
        t.put("trackingUrl", carrier == null ? "" : carrier.getString("trackingUrl") + trackingNumber);
        t.put("transitUrl", "");
        o.trackingInfos.add(t);
    }

    /** The warehouse has looked at a return: every open line approved (rmaResult 2) or refused (1); status 3. */
    public static void review(Store store, Store.Rma rma, boolean approve) {
        for (Store.RmaLine l : rma.lines) l.rmaResult = approve ? 2 : 1;
        rma.status = 3;
        rma.reviewedAt = Store.now();
        if (approve) rma.address = store.catalog.object("returns").getString("address");
    }

    // ---- orders ----

    static boolean unreviewed(Store.Order o) {
        for (Store.OrderLine l : o.lines) if (l.isComment == 0) return true;
        return false;
    }

    /** The order, which must belong to memberId when one is sent. */
    static Store.Order order(Request req, long orderId) {
        Store.Order o = req.store.orders.get(orderId);
        long memberId = req.memberId();
        if (o == null || (memberId > 0 && o.memberId != memberId)) throw Reply.refuse(1, "order not found");
        return o;
    }

    static Store.Member owner(Store store, Store.Order o) {
        return store.members.get(o.memberId);
    }

    static String fmtTime(long epochSeconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(epochSeconds * 1000));
    }

    static double amount(Store.Order o, String key) {
        return o.amounts.getOrDefault(key, 0d);
    }

    static JSONObject carrier(Catalog cat, Store.Order o, String code) {
        List<JSONObject> carriers = cat.list("carriers");
        for (JSONObject c : carriers) if (c.getString("code").equalsIgnoreCase(code)) return c;
        JSONObject country = o.shipTo == null ? null : cat.country(o.shipTo.countryId);
        String iso = country == null ? "" : country.getString("code");
        for (JSONObject c : carriers) {
            JSONArray cs = c.getJSONArray("countries");
            if (cs != null && cs.contains(iso)) return c;
        }
        return carriers.isEmpty() ? null : carriers.get(0);
    }

    /** One order line as ProductListBean. */
    static JSONObject lineView(Request req, Store.Order o, Store.OrderLine l) {
        Catalog cat = req.catalog();
        JSONObject v = new JSONObject(true);
        v.put("id", l.id);
        v.put("productId", l.productId);
        v.put("productName", l.productName);
        v.put("productsPicture", l.picture);
        v.put("productsPrice", l.price);
        v.put("productsPriceStr", cat.show(l.price, o.currency));
        v.put("payPrice", l.price);
        v.put("sourcePrice", l.sourcePrice);
        v.put("totalPrice", Catalog.round(l.price * l.buyNum, cat.currency(o.currency).getIntValue("decimals")));
        v.put("buyNum", l.buyNum);
        v.put("productState", productState(o));
        v.put("productsActivator", 1);
        v.put("isComment", l.isComment);
        JSONObject p = cat.products.get(l.productId);
        JSONObject sku = p == null ? null : ProductHandler.sku(req.store, p, l.skuId);
        if (sku != null) v.put("sku", skuView(cat, p, sku, l.skuId));
        if (!l.customArgs.isEmpty()) {
            try {
                v.put("customArgs", JSON.parseObject(l.customArgs));
            } catch (RuntimeException e) {
                // not JSON: left out
            }
        }
        JSONArray states = new JSONArray();
        for (JSONObject s : productStates(o)) states.add(s);
        v.put("productStates", states);
        return v;
    }

    /** 0 waiting, 1 in quality inspection (paid, not shipped), 2 shipped. */
    static int productState(Store.Order o) {
        return switch (o.frontState) {
            case "payConfirm", "waitDelivery" -> 1;
            case "deliveryConfirm", "completeOrder" -> 2;
            default -> 0;
        };
    }

    /**
     * The line's history (OrderProductStateBean), newest first: state codes 1 being prepared (paid), 21 in quality
     * inspection, 22 inspection passed, 24 shipped.
     */
    static List<JSONObject> productStates(Store.Order o) {
        List<JSONObject> out = new ArrayList<>();
        if (o.payTime > 0) out.add(0, state(o.payTime, 1));
        if (o.payTime > 0 && !o.frontState.equals("payConfirm")) out.add(0, state(o.payTime, 21));
        if (o.shipTime > 0) {
            out.add(0, state(o.shipTime, 22));
            out.add(0, state(o.shipTime, 24));
        }
        return out;
    }

    private static JSONObject state(long time, int productState) {
        JSONObject s = new JSONObject(true);
        s.put("stateTime", time);
        s.put("source", 1);
        s.put("productState", productState);
        return s;
    }

    static JSONObject skuView(Catalog cat, JSONObject p, JSONObject sku, long skuId) {
        JSONObject s = new JSONObject(true);
        s.put("skuId", skuId);
        s.put("productId", p.getIntValue("id"));
        s.put("isActivate", 1);
        s.put("fastDelivery", p.getBooleanValue("fast") ? 0 : 1);
        JSONArray props = new JSONArray();
        for (String k : new String[]{"color", "size"}) {
            JSONObject opt = cat.options.get(sku.getIntValue(k));
            if (opt == null) continue;
            JSONObject prop = cat.properties.get(opt.getIntValue("propertyId"));
            JSONObject sp = new JSONObject(true);
            sp.put("propertyId", opt.getIntValue("propertyId"));
            sp.put("propertyName", prop.getString("propertyName"));
            sp.put("configurationId", opt.getIntValue("id"));
            sp.put("configurationName", opt.getString("name"));
            sp.put("colorProperty", prop.getIntValue("colorProperty"));
            sp.put("price", 0);
            props.add(sp);
        }
        s.put("skuPropertyArr", props);
        return s;
    }

    /** The order as OrderInfoBean: order{…}, productList[], discountList[], insuranceFlag, cancelMap, remainingTime. */
    static JSONObject infoView(Request req, Store.Order o) {
        Catalog cat = req.catalog();
        String cur = o.currency;
        JSONObject v = new JSONObject(true);
        v.put("ordersId", o.id);
        v.put("ordersCid", o.cid);
        v.put("memberId", o.memberId);
        v.put("websiteId", 1);
        v.put("frontState", o.frontState);
        v.put("ordersEstate", o.frontState.equals("cancelled") ? "1" : "0");
        v.put("ordersPay", o.ordersPay);
        v.put("payClass", o.payClass);
        v.put("cardType", o.cardType);
        if (!o.payRemark.isEmpty()) v.put("payRemark", o.payRemark);
        v.put("ordersPayDetails", o.ordersPayDetails);
        v.put("pamentToken", "");
        v.put("addTime", o.addTime);
        v.put("currencyCode", cur);
        v.put("lang", o.lang);
        double logistics = amount(o, "logisticsCosts"), insurance = amount(o, "insurancePrice"), tariff = amount(o, "tariffPrice");
        double pay = amount(o, "orderPricePay");
        // "amount" is what the goods cost after discounts: the list adds insurance, shipping and tariff to it
        double goods = Catalog.round(pay - logistics - insurance - tariff, cat.currency(cur).getIntValue("decimals"));
        v.put("amount", goods);
        v.put("amountStr", cat.show(goods, cur));
        v.put("limitAmount", pay);
        for (String k : new String[]{"orderPriceTotal", "orderPricePay", "orderPriceCouponTotal", "orderPricePointTotal",
                "orderPriceSaveTotal", "dicountOfVIP", "dicountOfDropship", "logisticsCosts", "insurancePrice", "tariffPrice"}) {
            v.put(k, amount(o, k));
            v.put(k + "Str", cat.show(amount(o, k), cur));
        }
        JSONObject method = null;
        for (JSONObject m : cat.list("shippingMethods")) if (m.getString("expressType").equalsIgnoreCase(o.expressType)) method = m;
        v.put("logisticsName", method == null ? o.expressType : method.getString("name"));
        v.put("logistics", o.expressType);
        v.put("minExpressTime", method == null ? 0 : method.getIntValue("minPostTime"));
        v.put("expressTime", method == null ? 0 : method.getIntValue("maxPostTime"));
        v.put("minViewStock", 1);
        v.put("viewStock", 3);
        v.put("isShowEstimateShipTime", o.shipTime > 0 ? 0 : 1);
        v.put("estimateShipTime", fmtTime(o.addTime + 3 * 24 * 3600L).substring(0, 10));
        v.put("shippingTime", o.shipTime);
        v.put("orderArriveTime", o.shipTime > 0 && method != null ? o.shipTime + method.getLongValue("maxPostTime") * 24 * 3600 : 0);
        v.put("paymentType", 0);
        v.put("remarks", o.remarks);
        v.put("eventDate", o.eventDate);
        v.put("toPoint", o.toPoint);
        v.put("usedPoint", o.usedPoint);
        int units = 0;
        for (Store.OrderLine l : o.lines) units += l.buyNum;
        v.put("productNum", units);
        v.put("productState", productState(o));
        int inReturn = 0;
        boolean anyReturn = false;
        for (Store.Rma r : req.store.returns.values()) {
            if (r.orderId != o.id) continue;
            anyReturn = true;
            for (Store.RmaLine l : r.lines) inReturn += l.productNum;
        }
        v.put("rmaStatus", anyReturn ? 1 : 0);
        v.put("rmaProductNum", inReturn);
        Store.Address a = o.shipTo;
        JSONObject country = a == null ? null : cat.country(a.countryId);
        v.put("stateId", a == null ? 0 : a.countryId);
        JSONObject bill = billing(req, o);
        v.put("ordersBillingStateId", bill == null ? 0 : bill.getLongValue("state_id"));
        v.put("countryCode", country == null ? "" : country.getString("code"));
        v.put("countryName", country == null ? "" : Catalog.name(country, req.lang()));
        v.put("consigneeName", a == null ? "" : a.name);
        v.put("consigneeNameJa", a == null ? "" : a.nameJa);
        v.put("consigneeAddr", a == null ? "" : a.street);
        v.put("consigneeCity", a == null ? "" : a.city);
        v.put("consigneeUrbanAreas", a == null ? "" : a.state);
        v.put("consigneePostalcode", a == null ? "" : a.postcode);
        String phone = a == null ? "" : a.phone;
        // with the country's dialling code, as the billing phone is sent: "+1 6195550142"
        if (!phone.isEmpty() && !phone.contains("+") && country != null) phone = "+" + country.getString("phone") + " " + phone;
        v.put("consigneePhone", phone);
        v.put("consigneeEmail", a == null ? "" : a.email);
        JSONArray tracking = new JSONArray();
        tracking.addAll(o.trackingInfos);
        v.put("trackingInfos", tracking);

        JSONObject info = new JSONObject(true);
        info.put("order", v);
        JSONArray products = new JSONArray();
        for (Store.OrderLine l : o.lines) products.add(lineView(req, o, l));
        info.put("productList", products);
        JSONArray discounts = new JSONArray();
        for (Store.Coupon c : o.couponsUsed) {
            JSONObject d = new JSONObject(true);
            d.put("id", c.id);
            d.put("discountId", c.ruleId);
            d.put("discountName", c.name);
            d.put("discount_Amount", "");
            d.put("couponType", c.discountWay);
            d.put("libkey", c.libkey);
            d.put("orderId", o.id);
            discounts.add(d);
        }
        info.put("discountList", discounts);
        // insurance and tariff can still be bought for a paid order not yet shipped that has neither
        boolean paidNotShipped = o.frontState.equals("payConfirm") || o.frontState.equals("waitDelivery");
        info.put("insuranceFlag", paidNotShipped && (insurance <= 0 || (tariff <= 0 && tariffRate(cat, o) > 0)) ? 1 : 0);
        long caseId = 0;
        for (Store.SupportCase c : req.store.cases.values()) if (c.orderId == o.id) caseId = c.id;
        info.put("caseId", caseId);
        Store.Member m = owner(req.store, o);
        info.put("mail", a != null && !a.email.isEmpty() ? a.email : m == null ? "" : m.email);
        JSONArray payDetail = new JSONArray();
        if (!o.ordersPayDetails.isEmpty()) {
            for (String part : o.ordersPayDetails.split("\\|")) {
                int i = part.indexOf(':');
                if (i <= 0) continue;
                JSONObject kv = new JSONObject(true);
                kv.put(part.substring(0, i), part.substring(i + 1));
                payDetail.add(kv);
            }
        }
        info.put("orderPayDetail", payDetail);
        JSONObject cancelMap = new JSONObject(true);
        if (o.frontState.equals("cancelled")) {
            cancelMap.put("cancelState", "1");
            cancelMap.put("canRevoke", canRevoke(o) ? "1" : "0");
            cancelMap.put("cancelTime", String.valueOf(o.cancelTime));
            cancelMap.put("reasonId", String.valueOf(o.cancelReasonId));
        }
        info.put("cancelMap", cancelMap);
        info.put("isHide", true);
        info.put("remainingTime", o.frontState.equals("waitPay") ? CheckoutHandler.remaining(o) : 0);
        return info;
    }

    static double tariffRate(Catalog cat, Store.Order o) {
        JSONObject rates = cat.object("checkout").getJSONObject("tariffRates");
        JSONObject country = o.shipTo == null ? null : cat.country(o.shipTo.countryId);
        return rates == null || country == null ? 0 : rates.getDoubleValue(country.getString("code"));
    }

    /**
     * orderInfo[] of memberId's orders, newest first, pageNo/pageSize, with pageInfo{totalCount}. type: waitPay (with
     * lastMonth=1 only those of the last 30 days), waitDelivery (paid, not shipped), deliveryConfirm (shipped),
     * completeOrder; searchContent matches the order number or a product name. Each line carries its review flag
     * isComment (the client sends isComment=1 to ask for it, as the detail does).
     */
    static Object list(Request req) {
        long memberId = req.memberId();
        String type = req.get("type");
        String search = req.get("searchContent").toLowerCase(Locale.ROOT);
        boolean lastMonth = req.get("lastMonth").equals("1");
        List<Store.Order> all = new ArrayList<>();
        for (Store.Order o : req.store.orders.values()) {
            if (memberId <= 0 || o.memberId != memberId) continue;
            if (!type.isEmpty()) {
                boolean in = switch (type) {
                    case "waitPay" -> o.frontState.equals("waitPay") && (!lastMonth || Store.now() - o.addTime <= 30L * 24 * 3600);
                    case "waitDelivery" -> o.frontState.equals("payConfirm") || o.frontState.equals("waitDelivery");
                    case "deliveryConfirm" -> o.frontState.equals("deliveryConfirm");
                    case "completeOrder" -> o.frontState.equals("completeOrder");
                    default -> o.frontState.equals(type);
                };
                if (!in) continue;
            }
            if (!search.isEmpty() && !matches(o, search)) continue;
            all.add(0, o);
        }
        all.sort((x, y) -> Long.compare(y.addTime, x.addTime) != 0 ? Long.compare(y.addTime, x.addTime) : Long.compare(y.id, x.id));
        JSONArray out = new JSONArray();
        for (Store.Order o : req.page(all, 20)) out.add(infoView(req, o));
        JSONObject pageInfo = new JSONObject(true);
        pageInfo.put("totalCount", all.size());
        pageInfo.put("pageNo", req.pageNo());
        pageInfo.put("pageSize", req.pageSize(20));
        return Reply.ok("orderInfo", out, "pageInfo", pageInfo);
    }

    static boolean matches(Store.Order o, String search) {
        if (o.cid.toLowerCase(Locale.ROOT).contains(search)) return true;
        for (Store.OrderLine l : o.lines) if (l.productName.toLowerCase(Locale.ROOT).contains(search)) return true;
        return false;
    }

    /** orderInfo of cr.ordersId (which must be cr.memberId's when a member is sent). */
    static Object detail(Request req) {
        Store.Order o = order(req, req.num("ordersId", "orderId"));
        return Reply.ok("orderInfo", infoView(req, o));
    }

    /** reasonList[{reasonId, reasonLang}] in languageCode. */
    static Object cancelReasons(Request req) {
        JSONArray out = new JSONArray();
        for (JSONObject r : req.catalog().list("cancelReasons")) {
            JSONObject v = new JSONObject(true);
            v.put("reasonId", r.getIntValue("reasonId"));
            v.put("reasonLang", Catalog.name(r, req.lang()));
            out.add(v);
        }
        return Reply.ok("reasonList", out);
    }

    /**
     * Cancels ordersId with reasonId (one of the cancel reasons) for memberId: possible until the order is shipped.
     * The stock goes back, unused-coupon status and spent points are given back. flag 1 cancelled, 0 not possible in
     * this state.
     */
    static Object cancel(Request req) {
        Store store = req.store;
        Store.Order o = order(req, req.num("ordersId"));
        int reasonId = req.num(0, "reasonId");
        boolean known = false;
        for (JSONObject r : store.catalog.list("cancelReasons")) if (r.getIntValue("reasonId") == reasonId) known = true;
        if (!known) throw Reply.refuse(2, "please choose a reason");
        if (!o.frontState.equals("waitPay") && !o.frontState.equals("payConfirm") && !o.frontState.equals("waitDelivery")) {
            return Reply.ok("flag", 0);
        }
        o.stateBeforeCancel = o.frontState;
        o.frontState = "cancelled";
        o.cancelTime = Store.now();
        o.cancelReasonId = reasonId;
        o.remarks = req.get("description").isEmpty() ? o.remarks : req.get("description");
        for (Store.OrderLine l : o.lines) {
            store.stockTaken.merge(l.skuId, -l.buyNum, Integer::sum);
            if (store.stockTaken.getOrDefault(l.skuId, 0) <= 0) store.stockTaken.remove(l.skuId);
        }
        for (Store.Coupon c : o.couponsUsed) {
            if (c.status == 2 && c.memberId == o.memberId) {
                c.status = 1;
                c.usedAt = 0;
            }
        }
        Store.Member m = owner(store, o);
        if (m != null && o.usedPoint > 0) PointsHandler.award(store, m, "orderCancel", o.usedPoint);
        return Reply.ok("flag", 1);
    }

    /** A cancellation can be taken back within a day while the stock is still there. */
    static boolean canRevoke(Store.Order o) {
        return o.frontState.equals("cancelled") && Store.now() - o.cancelTime <= 24 * 3600;
    }

    /**
     * Takes back the cancellation of ordersId: the order returns to its state before (flag "1" when it was unpaid, "2"
     * when paid), the stock, coupons and points are taken again; flag "0" when that is no longer possible.
     */
    static Object revertCancel(Request req) {
        Store store = req.store;
        Store.Order o = order(req, req.num("ordersId"));
        if (!canRevoke(o)) return Reply.ok("flag", "0");
        for (Store.OrderLine l : o.lines) {
            JSONObject sku = ProductHandler.sku(store, store.catalog.products.get(l.productId), l.skuId);
            if (sku == null || sku.getIntValue("stock") < l.buyNum) return Reply.ok("flag", "0");
        }
        for (Store.OrderLine l : o.lines) store.stockTaken.merge(l.skuId, l.buyNum, Integer::sum);
        for (Store.Coupon c : o.couponsUsed) {
            if (c.status == 1 && c.memberId == o.memberId) {
                c.status = 2;
                c.usedAt = Store.now();
            }
        }
        Store.Member m = owner(store, o);
        if (m != null && o.usedPoint > 0) PointsHandler.award(store, m, "order", -o.usedPoint);
        o.frontState = o.stateBeforeCancel.isEmpty() ? "waitPay" : o.stateBeforeCancel;
        o.cancelTime = 0;
        return Reply.ok("flag", o.ordersPay == 1 ? "2" : "1");
    }

    /** The customer has received shipped order ordersId: completeOrder, and the order's points are earned. count 1, else 0. */
    static Object confirmReceipt(Request req) {
        Store.Order o = req.store.orders.get(req.num("ordersId"));
        if (o == null || !o.frontState.equals("deliveryConfirm")) return Reply.ok("count", 0);
        o.frontState = "completeOrder";
        o.receiptTime = Store.now();
        Store.Member m = owner(req.store, o);
        if (m != null && o.toPoint > 0) PointsHandler.award(req.store, m, "order", o.toPoint);
        return Reply.ok("count", 1);
    }

    /**
     * Buy again: the lines of orderId go into the bag of memberId (or of the guest cookieId) with their SKU and custom
     * options; lines whose SKU is sold out are left out. flag 1 when at least one line went in, else 0.
     */
    static Object buyAgain(Request req) {
        Store store = req.store;
        Store.Order o = store.orders.get(req.num("orderId"));
        if (o == null) throw Reply.refuse(1, "order not found");
        Store.Member m = req.member();
        if (m != null && o.memberId != m.id) throw Reply.refuse(1, "order not found");
        Store.Owner owner = CartHandler.owner(req, true);
        if (owner == null) throw Reply.refuse(2, "no member and no guest");
        int added = 0;
        for (Store.OrderLine l : o.lines) {
            try {
                CartHandler.addLine(store, owner, l.productId, l.skuId, "", l.buyNum, l.customArgs, l.customPropertyIds, 0);
                added++;
            } catch (Reply.Refused e) {
                // sold out or off sale: this line stays out
            }
        }
        return Reply.ok("flag", added > 0 ? 1 : 0, "count", added);
    }

    /**
     * Insurance and tariff that can still be bought for a paid, not shipped orderId (0 when already bought or not
     * due), in the order's currency: info{insurance, insuranceStr, tariff, tariffStr}.
     */
    static Object insurance(Request req) {
        Store.Order o = order(req, req.num("orderId"));
        Catalog cat = req.catalog();
        String cur = o.currency;
        JSONObject rules = cat.object("checkout");
        int decimals = cat.currency(cur).getIntValue("decimals");
        double goods = 0;
        for (Store.OrderLine l : o.lines) goods += l.price * l.buyNum;
        goods -= amount(o, "orderPriceCouponTotal");
        boolean open = o.frontState.equals("payConfirm") || o.frontState.equals("waitDelivery");
        double ins = open && amount(o, "insurancePrice") <= 0
                ? Catalog.round(Math.max(cat.money(rules.getDoubleValue("insuranceMin"), cur), goods * rules.getDoubleValue("insuranceRate")), decimals) : 0;
        double tar = open && amount(o, "tariffPrice") <= 0 ? Catalog.round(goods * tariffRate(cat, o), decimals) : 0;
        JSONObject info = new JSONObject(true);
        info.put("insurance", ins);
        info.put("insuranceStr", cat.show(ins, cur));
        info.put("tariff", tar);
        info.put("tariffStr", cat.show(tar, cur));
        return Reply.ok("info", info);
    }

    /** url (relative to the upload host) of the invoice of paid orderId. */
    static Object invoice(Request req) {
        Store.Order o = order(req, req.num("orderId"));
        if (o.ordersPay != 1) throw Reply.refuse(2, "an invoice is issued once the order is paid");
        return Reply.ok("url", "invoice/" + o.lang + "/" + o.cid + ".pdf");
    }

    /**
     * New shipping address of order.ordersId (its order.ordersCid must match) while it is not shipped: order.consigneeName
     * "first|last", order.consigneeNameJa, order.consigneePostalcode, order.consigneeAddr, order.consigneeCity,
     * order.consigneeUrbanAreas, order.stateId (the country id), order.consigneePhone.
     */
    static Object changeAddress(Request req) {
        Store.Order o = order(req, req.num("order.ordersId", "ordersId"));
        String cid = req.get("order.ordersCid");
        if (!cid.isEmpty() && !cid.equals(o.cid)) throw Reply.refuse(1, "order not found");
        if (!o.frontState.equals("waitPay") && !o.frontState.equals("payConfirm") && !o.frontState.equals("waitDelivery")) {
            throw Reply.refuse(3, "the order has been shipped; its address cannot be changed");
        }
        String name = req.get("order.consigneeName");
        String street = req.get("order.consigneeAddr");
        long countryId = req.num("order.stateId");
        if (name.replace("|", "").trim().isEmpty() || street.isEmpty()) throw Reply.refuse(4, "please fill in the name and the street");
        if (req.catalog().country(countryId) == null) throw Reply.refuse(5, "please choose a country");
        if (o.shipTo != null && o.shipTo.countryId != countryId) throw Reply.refuse(6, "the country of an order cannot be changed");
        Store.Address a = o.shipTo == null ? new Store.Address() : o.shipTo;
        a.name = name;
        a.nameJa = req.get("order.consigneeNameJa");
        a.postcode = req.get("order.consigneePostalcode");
        a.street = street;
        a.city = req.get("order.consigneeCity");
        a.state = req.get("order.consigneeUrbanAreas");
        a.countryId = countryId;
        a.phone = req.get("order.consigneePhone");
        o.shipTo = a;
        return Reply.ok("ordersId", o.id);
    }

    /** An address as BillingAddressBean. */
    static JSONObject billingView(Request req, long id, Store.Address a) {
        JSONObject c = req.catalog().country(a.countryId);
        JSONObject b = new JSONObject(true);
        b.put("id", id);
        b.put("bill_name", a.name);
        b.put("bill_jp_name", a.nameJa);
        b.put("bill_address", a.street);
        b.put("bill_city", a.city);
        b.put("bill_province", a.state);
        b.put("postal_code", a.postcode);
        b.put("phone_number", a.phone);
        b.put("state_id", a.countryId);
        b.put("country_name", c == null ? "" : Catalog.name(c, req.lang()));
        b.put("country_phone", c == null ? "" : c.getString("phone"));
        return b;
    }

    /** The order's billing address: the one the member gave for it, else its shipping address. */
    static JSONObject billing(Request req, Store.Order o) {
        return o.billing != null || o.shipTo == null ? o.billing : billingView(req, o.id, o.shipTo);
    }

    /** The billing address the member gives for order.ordersId (a card payment's); flag "ok". */
    static Object changeBilling(Request req) {
        Store.Order o = order(req, req.num("order.ordersId", "ordersId"));
        Store.Address a = new Store.Address();
        a.countryId = req.num("order.ordersBillingStateId");
        if (req.catalog().country(a.countryId) == null) throw Reply.refuse(5, "please choose a country");
        a.name = req.get("order.billingName");
        a.nameJa = req.get("order.billingNameJa");
        a.street = req.get("order.billingAddr");
        a.city = req.get("order.billingCtiy");
        a.state = req.get("order.billingUrbanAreas");
        a.postcode = req.get("order.billingPostalcode");
        a.phone = req.get("order.billingPhone");
        o.billing = billingView(req, o.id, a);
        return Reply.ok("flag", "ok");
    }

    // ---- tracking ----

    static JSONObject trace(String state, long time, int order) {
        JSONObject t = new JSONObject(true);
        t.put("state", state);
        t.put("timeStr", time > 0 ? fmtTime(time) : "");
        t.put("order", order);
        return t;
    }

    static JSONObject contact(JSONObject carrier) {
        JSONObject c = new JSONObject(true);
        c.put("website", carrier == null ? "" : carrier.getString("website"));
        JSONArray phones = new JSONArray();
        if (carrier != null && carrier.getJSONArray("phones") != null) phones.addAll(carrier.getJSONArray("phones"));
        c.put("phones", phones);
        c.put("deliveryName", carrier == null ? "" : carrier.getString("name"));
        c.put("phone", phones.isEmpty() ? "" : phones.getString(0));
        return c;
    }

    /**
     * TrackModelResult of orderId: the steps reached (payConfirm, waitDelivery, inspect, deliveryConfirm, Delivered)
     * with index the last one, the carrier's events, its contacts and the waybills.
     */
    static Object orderTrace(Request req) {
        Store.Order o = order(req, req.num("orderId"));
        JSONArray horizontal = new JSONArray(), vertical = new JSONArray(), events = new JSONArray();
        int index = 0;
        if (o.payTime > 0) {
            horizontal.add(trace("payConfirm", o.payTime, ++index));
            vertical.add(trace("payConfirm", o.payTime, index));
            if (!o.frontState.equals("payConfirm") || o.shipTime > 0) {
                horizontal.add(trace("waitDelivery", o.payTime, ++index));
                vertical.add(trace("waitDelivery", o.payTime, index));
                vertical.add(trace("inspect", o.payTime, index));
            }
        }
        JSONObject carrier = null;
        if (o.shipTime > 0) {
            JSONObject waybill = o.trackingInfos.isEmpty() ? null : o.trackingInfos.get(0);
            carrier = carrier(req.catalog(), o, waybill == null ? "" : waybill.getString("thirdPartyCode"));
            horizontal.add(trace("deliveryConfirm", o.shipTime, ++index));
            vertical.add(trace("deliveryConfirm", o.shipTime, index));
            String name = carrier == null ? "" : carrier.getString("name");
            events.add(event(index, "Parcel handed to " + name, o.shipTime));
            if (o.receiptTime > 0 || o.frontState.equals("completeOrder")) {
                long at = o.receiptTime > 0 ? o.receiptTime : o.shipTime;
                horizontal.add(trace("Delivered", at, ++index));
                events.add(event(index, "Delivered", at));
            }
        }
        JSONObject result = Reply.ok();
        result.put("horizontalTraceList", horizontal);
        result.put("verticalTraceList", vertical);
        result.put("trackingList", events);
        result.put("contactInfo", contact(carrier));
        JSONObject order = new JSONObject(true);
        JSONArray waybills = new JSONArray();
        waybills.addAll(o.trackingInfos);
        order.put("trackingInfos", waybills);
        result.put("order", order);
        result.put("index", index);
        return result;
    }

    static JSONObject event(int order, String desc, long time) {
        JSONObject e = new JSONObject(true);
        e.put("order", order);
        e.put("desc", desc);
        e.put("timeStr", fmtTime(time));
        return e;
    }

    /**
     * Guest lookup: the order numbered orderCid, or the orders placed for mail (the account's or the shipping e-mail)
     * once verifyCode is the code mailed to it; totalCount and list[OrderInfoBean], pageNo/pageSize.
     */
    static Object findOrders(Request req) {
        String cid = req.get("orderCid").trim();
        String mail = req.get("mail").trim().toLowerCase(Locale.ROOT);
        List<Store.Order> found = new ArrayList<>();
        if (!cid.isEmpty()) {
            for (Store.Order o : req.store.orders.values()) if (o.cid.equalsIgnoreCase(cid)) found.add(o);
        } else if (!mail.isEmpty()) {
            String code = req.store.emailCodes.get(mail);
            if (code == null || !code.equals(req.get("verifyCode").trim())) throw Reply.refuse(2, "the verification code is not right");
            for (Store.Order o : req.store.orders.values()) {
                Store.Member m = owner(req.store, o);
                boolean mine = (m != null && m.email.equalsIgnoreCase(mail)) || (o.shipTo != null && o.shipTo.email.equalsIgnoreCase(mail));
                if (mine) found.add(0, o);
            }
        } else {
            throw Reply.refuse(1, "please enter an order number or an e-mail address");
        }
        JSONArray out = new JSONArray();
        for (Store.Order o : req.page(found, 40)) out.add(infoView(req, o));
        return Reply.ok("totalCount", found.size(), "list", out);
    }

    // ---- returns (RMA) ----

    static int returnDays(Catalog cat) {
        int d = cat.object("returns").getIntValue("days");
        return d > 0 ? d : 30;
    }

    /** Units of orderLine already in a return. */
    static int inReturn(Store store, Store.OrderLine l) {
        int n = 0;
        for (Store.Rma r : store.returns.values()) for (Store.RmaLine rl : r.lines) if (rl.orderLineId == l.id) n += rl.productNum;
        return n;
    }

    static boolean returnOutOfTime(Catalog cat, Store.Order o) {
        long from = o.shipTime > 0 ? o.shipTime : o.addTime;
        return Store.now() - from > returnDays(cat) * 24L * 3600;
    }

    /** An order line as RmaProduct (orders eligible for return). */
    static JSONObject returnableView(Request req, Store.Order o, Store.OrderLine l) {
        Catalog cat = req.catalog();
        JSONObject p = cat.products.get(l.productId);
        JSONObject v = new JSONObject(true);
        int left = l.buyNum - inReturn(req.store, l);
        v.put("orderProductId", l.id);
        v.put("productId", l.productId);
        v.put("productName", l.productName);
        v.put("firstPicture", l.picture);
        v.put("productNum", Math.max(0, left));
        v.put("productPrice", l.price);
        v.put("refundPrice", 0);
        v.put("categoryId", p == null ? 0 : p.getIntValue("categoryId"));
        v.put("websiteId", 1);
        // 1 can be returned, 2 already in a return
        v.put("productRmaStatus", left > 0 ? 1 : 2);
        v.put("rmaType", 0);
        v.put("rmaReasonId", 0);
        v.put("rmaReason", "");
        v.put("customerContent", "");
        v.put("attachments", new JSONArray());
        v.put("rmaOrderCid", o.cid);
        JSONObject sku = p == null ? null : ProductHandler.sku(req.store, p, l.skuId);
        if (sku != null) v.put("sku", skuView(cat, p, sku, l.skuId));
        return v;
    }

    /** Shipped and completed orders of memberId (newest first) with their lines: orders[RMADetailsBean]. */
    static Object returnableOrders(Request req) {
        long memberId = req.memberId();
        List<Store.Order> all = new ArrayList<>();
        for (Store.Order o : req.store.orders.values()) {
            if (memberId <= 0 || o.memberId != memberId) continue;
            if (!o.frontState.equals("deliveryConfirm") && !o.frontState.equals("completeOrder")) continue;
            all.add(0, o);
        }
        JSONArray out = new JSONArray();
        for (Store.Order o : req.page(all, 20)) {
            JSONObject v = new JSONObject(true);
            v.put("orderId", o.id);
            v.put("orderCid", o.cid);
            v.put("orderStatus", o.frontState);
            v.put("orderAmount", amount(o, "orderPricePay"));
            v.put("currencyCode", o.currency);
            v.put("isOutTime", returnOutOfTime(req.catalog(), o) ? 1 : 0);
            Store.Rma open = openReturn(req.store, o);
            v.put("rmaId", open == null ? 0 : open.id);
            v.put("websiteId", 1);
            JSONArray products = new JSONArray();
            for (Store.OrderLine l : o.lines) products.add(returnableView(req, o, l));
            v.put("products", products);
            out.add(v);
        }
        return Reply.ok("orders", out);
    }

    /** The return of order o not yet looked at by the warehouse, to which new lines are added. */
    static Store.Rma openReturn(Store store, Store.Order o) {
        for (Store.Rma r : store.returns.values()) if (r.orderId == o.id && r.status == 0) return r;
        return null;
    }

    static Store.RmaLine returnLine(Store.Rma r, long lineId) {
        for (Store.RmaLine l : r.lines) if (l.id == lineId) return l;
        return null;
    }

    static JSONArray paths(String csv) {
        JSONArray a = new JSONArray();
        if (csv != null) for (String s : csv.split("\\|")) if (!s.trim().isEmpty()) a.add(s.trim());
        return a;
    }

    /** The full reason path "parent-->child" of reasonId, in lang; "" for an unknown id. */
    static String reasonPath(Catalog cat, long reasonId, String lang) {
        for (JSONObject r : cat.list("rmaReasons")) {
            String p = reasonPath(r, reasonId, lang, "");
            if (p != null) return p;
        }
        return "";
    }

    private static String reasonPath(JSONObject r, long reasonId, String lang, String prefix) {
        String here = prefix.isEmpty() ? Catalog.name(r, lang) : prefix + "-->" + Catalog.name(r, lang);
        if (r.getLongValue("reasonId") == reasonId) return here;
        for (JSONObject c : Catalog.objects(r.getJSONArray("children"))) {
            String p = reasonPath(c, reasonId, lang, here);
            if (p != null) return p;
        }
        return null;
    }

    /** A return line as RmaProduct. */
    static JSONObject returnLineView(Request req, Store.Rma r, Store.Order o, Store.RmaLine rl) {
        Catalog cat = req.catalog();
        Store.OrderLine l = null;
        if (o != null) for (Store.OrderLine ol : o.lines) if (ol.id == rl.orderLineId) l = ol;
        JSONObject p = cat.products.get(rl.productId);
        JSONObject v = new JSONObject(true);
        v.put("rmaProductId", String.valueOf(rl.id));
        v.put("orderProductId", rl.orderLineId);
        v.put("productId", rl.productId);
        v.put("productName", l == null ? "" : l.productName);
        v.put("firstPicture", l == null ? "" : l.picture);
        v.put("productNum", rl.productNum);
        double price = l == null ? 0 : l.price;
        v.put("productPrice", price);
        v.put("refundPrice", rl.rmaResult == 2 ? Catalog.round(price * rl.productNum, cat.currency(o == null ? "USD" : o.currency).getIntValue("decimals")) : 0);
        v.put("categoryId", p == null ? 0 : p.getIntValue("categoryId"));
        v.put("websiteId", 1);
        v.put("rmaReasonId", rl.reasonId);
        v.put("rmaReason", rl.reason);
        v.put("rmaType", rl.rmaType);
        v.put("rmaResult", rl.rmaResult);
        v.put("productRmaStatus", r.status == 0 ? 1 : 2);
        v.put("qcStatus", r.logisticsCode.isEmpty() ? 0 : 1);
        v.put("customerContent", rl.customerContent);
        v.put("attachments", paths(rl.attachments));
        v.put("rmaOrderCid", r.rmaNo);
        JSONObject sku = p == null || l == null ? null : ProductHandler.sku(req.store, p, l.skuId);
        if (sku != null) v.put("sku", skuView(cat, p, sku, l.skuId));
        return v;
    }

    static JSONObject returnView(Request req, Store.Rma r) {
        Store.Order o = req.store.orders.get(r.orderId);
        JSONObject v = new JSONObject(true);
        v.put("rmaId", r.id);
        v.put("rmaNo", r.rmaNo);
        v.put("orderId", r.orderId);
        v.put("orderCid", o == null ? "" : o.cid);
        v.put("orderStatus", o == null ? "" : o.frontState);
        v.put("orderAmount", o == null ? 0 : amount(o, "orderPricePay"));
        v.put("currencyCode", o == null ? "USD" : o.currency);
        v.put("caseId", r.caseId);
        v.put("rmaStatus", r.status);
        v.put("isOutTime", o != null && returnOutOfTime(req.catalog(), o) ? 1 : 0);
        v.put("submittedGmt", r.reviewedAt > 0 ? r.reviewedAt : r.created);
        v.put("gmtCreateTimestamp", r.created);
        v.put("websiteId", 1);
        v.put("address", r.address);
        v.put("logistics", r.logistics);
        v.put("logisticsCode", r.logisticsCode);
        v.put("pictureUrls", paths(r.pictureUrls));
        // the newest unread answer of the service team in the return's case
        Store.SupportCase c = req.store.cases.get(r.caseId);
        String newest = "";
        if (c != null) for (Store.CaseReply reply : c.replies) if (reply.replyType == 1 && !reply.read) newest = reply.content;
        v.put("newContent", newest);
        JSONArray lines = new JSONArray();
        for (Store.RmaLine rl : r.lines) lines.add(returnLineView(req, r, o, rl));
        v.put("rmaProducts", lines);
        v.put("products", lines);
        return v;
    }

    /** rmas[RMADetailsBean] of memberId, newest first, pageNo/pageSize. */
    static Object returns(Request req) {
        long memberId = req.memberId();
        List<Store.Rma> all = new ArrayList<>();
        for (Store.Rma r : req.store.returns.values()) if (memberId > 0 && r.memberId == memberId) all.add(0, r);
        JSONArray out = new JSONArray();
        for (Store.Rma r : req.page(all, 20)) out.add(returnView(req, r));
        return Reply.ok("rmas", out);
    }

    static Store.Rma rma(Request req, long rmaId) {
        Store.Rma r = req.store.returns.get(rmaId);
        long memberId = req.memberId();
        if (r == null || (memberId > 0 && r.memberId != memberId)) throw Reply.refuse(1, "return not found");
        return r;
    }

    /** The return rmaId at top level (RMADetailsBean). */
    static Object returnDetail(Request req) {
        JSONObject v = returnView(req, rma(req, req.num("rmaId", "id")));
        JSONObject out = Reply.ok();
        out.putAll(v);
        return out;
    }

    /** rmaReasons: the reason tree (3 levels) for products of categoryId (a reason with "categories" only for those top categories). */
    static Object returnReasons(Request req) {
        Catalog cat = req.catalog();
        int categoryId = req.num(0, "categoryId");
        List<JSONObject> path = cat.path(categoryId);
        int top = path.isEmpty() ? 0 : path.get(0).getIntValue("id");
        JSONArray out = new JSONArray();
        for (JSONObject r : cat.list("rmaReasons")) {
            JSONArray only = r.getJSONArray("categories");
            if (only != null && !only.contains(top)) continue;
            out.add(reasonView(r, 0, 1, req.lang()));
        }
        return Reply.ok("rmaReasons", out);
    }

    static JSONObject reasonView(JSONObject r, int pid, int level, String lang) {
        JSONObject v = new JSONObject(true);
        v.put("reasonId", r.getIntValue("reasonId"));
        v.put("reasonName", Catalog.name(r, lang));
        v.put("levelId", level);
        v.put("pid", pid);
        v.put("isAttachment", r.getIntValue("isAttachment"));
        JSONArray children = new JSONArray();
        for (JSONObject c : Catalog.objects(r.getJSONArray("children"))) children.add(reasonView(c, r.getIntValue("reasonId"), level + 1, lang));
        v.put("childReason", children);
        return v;
    }

    static JSONObject reason(Catalog cat, long reasonId) {
        List<JSONObject> todo = new ArrayList<>(cat.list("rmaReasons"));
        while (!todo.isEmpty()) {
            JSONObject r = todo.remove(0);
            if (r.getLongValue("reasonId") == reasonId) return r;
            todo.addAll(Catalog.objects(r.getJSONArray("children")));
        }
        return null;
    }

    /** Checks a return line's reason (a leaf with pictures when it asks for them), solution 1–4 and quantity. */
    static void checkLine(Catalog cat, long reasonId, int rmaType, int qty, int max, String attachment, String content) {
        JSONObject reason = reason(cat, reasonId);
        if (reason == null) throw Reply.refuse(2, "please choose a reason");
        if (reason.getJSONArray("children") != null && !reason.getJSONArray("children").isEmpty()) throw Reply.refuse(2, "please choose a more precise reason");
        if (rmaType < 1 || rmaType > 4) throw Reply.refuse(3, "please choose the solution you expect");
        if (qty < 1 || qty > max) throw Reply.refuse(4, "the quantity must be between 1 and " + max);
        if (content.trim().isEmpty()) throw Reply.refuse(5, "please describe the problem");
        if (reason.getIntValue("isAttachment") == 1 && paths(attachment).isEmpty()) throw Reply.refuse(6, "please add pictures of the problem");
    }

    /**
     * Applies for the return of p.productNum units of order line p.orderProductId of r.orderId (r.memberId's, shipped,
     * within the return period) with p.rmaReasonId, p.rmaType (1–4), p.customerContent and p.attachment ("path|path").
     * The line joins the order's return not yet looked at, or a new one (with its support case).
     */
    static Object addReturn(Request req) {
        Store store = req.store;
        Store.Order o = store.orders.get(req.num("r.orderId", "orderId"));
        long memberId = req.num("r.memberId", "memberId");
        if (o == null || memberId <= 0 || o.memberId != memberId) throw Reply.refuse(1, "order not found");
        if (!o.frontState.equals("deliveryConfirm") && !o.frontState.equals("completeOrder")) throw Reply.refuse(7, "this order cannot be returned yet");
        if (returnOutOfTime(store.catalog, o)) throw Reply.refuse(8, "the return period of this order is over");
        long lineId = req.num("p.orderProductId");
        Store.OrderLine line = null;
        for (Store.OrderLine l : o.lines) if (l.id == lineId) line = l;
        if (line == null) throw Reply.refuse(1, "product not in this order");
        int qty = req.num(0, "p.productNum");
        String attachment = req.get("p.attachment");
        checkLine(store.catalog, req.num("p.rmaReasonId"), req.num(0, "p.rmaType"), qty, line.buyNum - inReturn(store, line), attachment, req.get("p.customerContent"));
        Store.Rma r = openReturn(store, o);
        if (r == null) {
            r = new Store.Rma();
            r.id = store.next("rma");
            r.rmaNo = "RMA" + o.cid.replaceAll("\\D", "") + "-" + r.id;
            r.memberId = memberId;
            r.orderId = o.id;
            Store.SupportCase c = new Store.SupportCase();
            c.id = store.next("case");
            c.memberId = memberId;
            c.caseType = 3;
            c.orderId = o.id;
            c.title = r.rmaNo;
            c.content = req.get("p.customerContent");
            c.images = attachment;
            Store.Member m = store.members.get(memberId);
            c.memberEmail = m == null ? "" : m.email;
            c.memberName = m == null ? "" : m.contact.replace("|", " ").trim();
            store.cases.put(c.id, c);
            r.caseId = c.id;
            store.returns.put(r.id, r);
        }
        Store.RmaLine rl = new Store.RmaLine();
        rl.id = store.next("rmaLine");
        rl.orderLineId = line.id;
        rl.productId = line.productId;
        rl.productNum = qty;
        rl.reasonId = req.num("p.rmaReasonId");
        rl.reason = reasonPath(store.catalog, rl.reasonId, req.lang());
        rl.rmaType = req.num(0, "p.rmaType");
        rl.customerContent = req.get("p.customerContent");
        rl.attachments = attachment;
        rl.status = 1;
        r.lines.add(rl);
        return Reply.ok("rmaId", r.id, "rmaNo", r.rmaNo);
    }

    /**
     * type 1 changes return line p.id of return p.rmaId (p.productNum, p.rmaReasonId, p.rmaType, p.customerContent,
     * p.attachment) while the warehouse has not looked at it; type 2 takes the line out of the return (a return left
     * without lines is dropped).
     */
    static Object editReturnProduct(Request req) {
        Store store = req.store;
        Store.Rma r = store.returns.get(req.num("p.rmaId", "rmaId"));
        if (r == null || (req.memberId() > 0 && r.memberId != req.memberId())) throw Reply.refuse(1, "return not found");
        String orderId = req.get("p.orderId");
        if (!orderId.isEmpty() && Request.toLong(orderId, -1) != r.orderId) throw Reply.refuse(1, "return not found");
        Store.RmaLine rl = returnLine(r, req.num("p.id"));
        if (rl == null) throw Reply.refuse(1, "product not in this return");
        if (r.status != 0) throw Reply.refuse(9, "this return is being processed and can no longer be changed");
        int type = req.num(0, "type");
        if (type == 2) {
            r.lines.remove(rl);
            if (r.lines.isEmpty()) store.returns.remove(r.id);
            return Reply.ok();
        }
        if (type != 1) throw Reply.refuse(10, "unknown change");
        Store.Order o = store.orders.get(r.orderId);
        Store.OrderLine line = null;
        if (o != null) for (Store.OrderLine l : o.lines) if (l.id == rl.orderLineId) line = l;
        int max = line == null ? rl.productNum : line.buyNum - inReturn(store, line) + rl.productNum;
        String attachment = req.get("p.attachment");
        checkLine(store.catalog, req.num("p.rmaReasonId"), req.num(0, "p.rmaType"), req.num(0, "p.productNum"), max, attachment, req.get("p.customerContent"));
        rl.productNum = req.num(0, "p.productNum");
        rl.reasonId = req.num("p.rmaReasonId");
        rl.reason = reasonPath(store.catalog, rl.reasonId, req.lang());
        rl.rmaType = req.num(0, "p.rmaType");
        rl.customerContent = req.get("p.customerContent");
        rl.attachments = attachment;
        return Reply.ok();
    }

    /**
     * The parcel sent back for approved return r.id (of order r.orderId): r.logistics (carrier), r.logisticsCode
     * (tracking number), r.pictureUrls ("path|path", the receipt); type 2 adds, 3 changes them.
     */
    static Object editReturnLogistics(Request req) {
        Store.Rma r = req.store.returns.get(req.num("r.id"));
        if (r == null || (req.memberId() > 0 && r.memberId != req.memberId())) throw Reply.refuse(1, "return not found");
        String orderId = req.get("r.orderId");
        if (!orderId.isEmpty() && Request.toLong(orderId, -1) != r.orderId) throw Reply.refuse(1, "return not found");
        boolean approved = false;
        for (Store.RmaLine l : r.lines) if (l.rmaResult == 2) approved = true;
        if (r.status != 3 || !approved) throw Reply.refuse(9, "the return has not been approved yet");
        int type = req.num(0, "type");
        if (type == 2 && !r.logisticsCode.isEmpty()) throw Reply.refuse(10, "the parcel has already been entered");
        if (type != 2 && type != 3) throw Reply.refuse(10, "unknown change");
        String carrier = req.get("r.logistics"), code = req.get("r.logisticsCode");
        if (carrier.isEmpty() || code.isEmpty()) throw Reply.refuse(11, "please enter the carrier and the tracking number");
        r.logistics = carrier;
        r.logisticsCode = code;
        r.pictureUrls = req.get("r.pictureUrls");
        return Reply.ok();
    }

    /** TrackModelResult of return rmaId: submitted, approved, parcel sent, with the parcel's carrier. */
    static Object returnTrace(Request req) {
        Store.Rma r = rma(req, req.num("rmaId"));
        JSONArray horizontal = new JSONArray(), events = new JSONArray();
        int index = 0;
        events.add(event(++index, "Return " + r.rmaNo + " submitted", r.created));
        if (r.reviewedAt > 0) events.add(event(++index, "Return looked at by our team", r.reviewedAt));
        JSONObject carrier = null;
        JSONArray waybills = new JSONArray();
        if (!r.logisticsCode.isEmpty()) {
            for (JSONObject c : req.catalog().list("carriers")) {
                if (c.getString("code").equalsIgnoreCase(r.logistics) || c.getString("name").equalsIgnoreCase(r.logistics)) carrier = c;
            }
            horizontal.add(trace("deliveryConfirm", r.reviewedAt, ++index));
            events.add(event(index, "Parcel sent back with " + r.logistics, Store.now()));
            JSONObject w = new JSONObject(true);
            w.put("trackingNumber", r.logisticsCode);
            w.put("thirdPartyCode", r.logistics);
            w.put("shippingTime", r.reviewedAt);
            w.put("transitNumber", "");
            w.put("trackingUrl", carrier == null ? "" : carrier.getString("trackingUrl") + r.logisticsCode);
            w.put("transitUrl", "");
            waybills.add(w);
        }
        JSONObject result = Reply.ok();
        result.put("horizontalTraceList", horizontal);
        result.put("verticalTraceList", new JSONArray());
        result.put("trackingList", events);
        JSONObject contact = contact(carrier);
        if (carrier == null) contact.put("deliveryName", r.logistics);
        result.put("contactInfo", contact);
        JSONObject order = new JSONObject(true);
        order.put("trackingInfos", waybills);
        result.put("order", order);
        result.put("index", index);
        return result;
    }

    /** A picture for a return (multipart field fileData): message ["100001"] and its filePath, sent without the envelope. */
    static Object uploadReturnPicture(Request req) {
        return Reply.uploaded(req, "rma");
    }
}
