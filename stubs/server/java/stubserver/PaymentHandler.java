// Stand-in for the shop backend (tests and the local start command): payments by method and their confirmations.
// Gateways are outside services: their pages are plain pages of this server and they answer unpaid; an order is paid
// only when a test's own call sets it so (Store.Order.ordersPay = 1, or the gateway/markPaid.htm path below).
package stubserver;

import com.alibaba.fastjson.JSONObject;

public final class PaymentHandler {
    private PaymentHandler() {
    }

    public static void register(Routes r) {
        // the endpoints of this domain are added here, one r.add(path, PaymentHandler::method) each
        r.add("sp/courier/updateOrderState.htm", PaymentHandler::changeMethod);
        r.add("payment/payPal/ordersCreate.htm", PaymentHandler::redirect);
        r.add("payment/payPal/ordersCapture.htm", PaymentHandler::paymentInfo);
        r.add("payment/payPal/doECPayment.htm", PaymentHandler::paymentInfo);
        r.add("payment/creditCard/doPaymentByOrderId.htm", PaymentHandler::paymentInfo);
        r.add("payment/creditCard/secondPayment.htm", PaymentHandler::paymentInfo);
        r.add("payment/ingenico/getPaymentResponse.htm", PaymentHandler::paymentInfo);
        r.add("payment/worldLine/createHostedCheckout.htm", PaymentHandler::redirect);
        r.add("payment/worldLine/getHostedCheckout.htm", PaymentHandler::paymentInfo);
        r.add("payment/applePay/doPayment.htm", PaymentHandler::result);
        r.add("payment/afterpay/getConfiguration.htm", PaymentHandler::afterpayConfiguration);
        r.add("payment/afterpay/createCheckout.htm", PaymentHandler::afterpayCheckout);
        r.add("payment/afterpay/capturePayment.htm", PaymentHandler::result);
        r.add("payment/bankTransfer/getKonbiniRedirectUrl.htm", PaymentHandler::redirect);
        r.add("payment/bankTransfer/getOpenBankingRedirectUrl.htm", PaymentHandler::redirect);
        r.add("payment/bankTransfer/callbackForOpenBanking.htm", PaymentHandler::openBankingCallback);
        r.add("payment/bankTransfer/getBankInfoByIngenico.htm", PaymentHandler::bankInfo);
        r.add("payment/poli/getReturnUrl.htm", PaymentHandler::redirect);
        r.add("payment/boleto/getReturnUrl.htm", PaymentHandler::redirect);
        r.add("payment/creditCard/doPaymentByIngenico.htm", PaymentHandler::cardPayment);
        r.add("payment/klarna/getOsmInfo.htm", PaymentHandler::klarnaStages);
        r.add("payment/klarna/createHppSessionInfo.htm", PaymentHandler::redirect);
        r.add("payment/klarna/updateOrderStatus.htm", PaymentHandler::klarnaReturn);
        r.add("order/order/sentPaymentMail.htm", PaymentHandler::changeEmail);
        r.add("gateway/markPaid.htm", PaymentHandler::markPaid);
    }

    /** The order named by id, or by the reference a gateway handed out for it (tok-N, hc-N, mac-N). */
    private static Store.Order order(Request req) {
        long id = req.num("orderId", "ordersId", "mid");
        if (id == 0) {
            String ref = req.str("hostedCheckoutId", "token", "returnMac", "RETURNMAC");
            int dash = ref.lastIndexOf('-');
            if (dash >= 0) id = Request.toLong(ref.substring(dash + 1), 0);
        }
        return OrderHandler.order(req, id);
    }

    /** The amount to pay for the order in its currency, as the checkout stored it. */
    private static double total(Store.Order o) {
        Double t = o.amounts.get("orderPricePay");
        return t == null ? 0 : t;
    }

    /** Change the payment method of an unpaid order. */
    static Object changeMethod(Request req) {
        Store.Order o = order(req);
        if (o.ordersPay == 1) throw Reply.refuse(2, "order already paid");
        if (o.frontState.equals("cancelled")) throw Reply.refuse(3, "order cancelled");
        String payClass = req.get("payClass");
        if (!payClass.isEmpty()) o.payClass = payClass;
        String cardType = req.get("cardType");
        o.cardType = cardType.isEmpty() ? o.payClass : cardType;
        String details = req.get("ordersPayDetails");
        if (!details.isEmpty()) o.ordersPayDetails = details;
        return Reply.ok("ordersId", o.id);
    }

    /** The gateway's page for this order on this server (an outside service's page, answered by the stand-in). */
    private static String gatewayUrl(Request req, String gateway, Store.Order o) {
        String host = req.headers.getOrDefault("host", "127.0.0.1");
        return "http://" + host + "/gateway/" + gateway + "?orderId=" + o.id;
    }

    /** Start of a web payment: the gateway page to open (every name the screens read it under). */
    static Object redirect(Request req) {
        Store.Order o = order(req);
        if (o.ordersPay == 1) throw Reply.refuse(2, "order already paid");
        String gateway = req.path.split("/")[1];
        String url = gatewayUrl(req, gateway, o);
        if (gateway.equals("bankTransfer")) o.payRemark = url;
        o.returnUrl = req.get("pendingURL");
        return Reply.ok("redirectUrl", url, "returnUrl", url, "reuturnUrl", url, "token", "tok-" + o.id,
                "hostedCheckoutId", "hc-" + o.id, "RETURNMAC", "mac-" + o.id);
    }

    /** A gateway's answer: paid only when the order is paid on the server. */
    static Object paymentInfo(Request req) {
        Store.Order o = order(req);
        JSONObject info = new JSONObject(true);
        info.put("paymentSuccess", o.ordersPay == 1);
        info.put("orderId", o.id);
        info.put("orderCode", o.cid);
        info.put("amt", total(o));
        info.put("currencyCode", o.currency);
        info.put("redirectUrl", "");
        if (o.ordersPay != 1) {
            info.put("errorMessage", "Payment not completed");
            info.put("errorType", 2);
        }
        return Reply.ok("paymentInfo", info);
    }

    static Object result(Request req) {
        Store.Order o = order(req);
        JSONObject result = new JSONObject(true);
        result.put("paymentSuccess", o.ordersPay == 1);
        result.put("payStatus", o.ordersPay == 1 ? 1 : 0);
        return Reply.ok("result", result);
    }

    static Object afterpayConfiguration(Request req) {
        String cur = req.str("currencyCode");
        if (!cur.isEmpty() && !cur.equals("USD") && !cur.equals("AUD") && !cur.equals("NZD")) {
            throw Reply.refuse(1, "Afterpay not offered");
        }
        return Reply.ok();
    }

    static Object afterpayCheckout(Request req) {
        Store.Order o = order(req);
        if (o.ordersPay == 1) throw Reply.refuse(2, "order already paid");
        JSONObject result = new JSONObject(true);
        result.put("redirectCheckoutUrl", gatewayUrl(req, "afterpay", o));
        result.put("token", "tok-" + o.id);
        return Reply.ok("result", result);
    }

    static Object openBankingCallback(Request req) {
        Store.Order o = order(req);
        o.payRemark = req.str("payResult");
        return Reply.ok();
    }

    static Object bankInfo(Request req) {
        Store.Order o = order(req);
        JSONObject bank = new JSONObject(true);
        bank.put("Beneficiary", "Shop Stand-in Ltd");
        bank.put("Bank", "Stand-in Bank");
        bank.put("IBAN", "GB00STND00000000000000");
        bank.put("Amount", total(o) + " " + o.currency);
        bank.put("PAYMENTREFERENCE", o.cid.isEmpty() ? String.valueOf(o.id) : o.cid);
        JSONObject info = new JSONObject(true);
        info.put("bankInfo", bank);
        return Reply.ok("info", info);
    }

    /** A test's own call standing for the gateway confirming the payment. */
    static Object markPaid(Request req) {
        Store.Order o = req.store.orders.get(req.num("orderId"));
        if (o == null) throw Reply.refuse(1, "order not found");
        o.ordersPay = 1;
        o.payTime = Store.now();
        if (o.frontState.equals("waitPay")) o.frontState = "payConfirm";
        return Reply.ok("orderId", o.id);
    }

    /**
     * A card payment: the card is checked as the gateway would (number of 15/16 digits, an expiry
     * not past, a security code of 3-4 digits except Maestro); then the gateway asks for 3-D Secure
     * on its own page (payStatus 2) unless the order is already paid on the server (payStatus 1).
     */
    static Object cardPayment(Request req) {
        Store.Order o = order(req);
        if (o.frontState.equals("cancelled")) throw Reply.refuse(3, "order cancelled");
        String cardNo = req.str("cardNo").replace(" ", "");
        String cvc = req.str("cvc");
        String type = req.str("cardType");
        if (!cardNo.matches("\\d{15,16}")) throw Reply.refuse(4, "invalid card number");
        if (!type.equalsIgnoreCase("Maestro") && !cvc.matches("\\d{3,4}")) throw Reply.refuse(5, "invalid security code");
        int month = (int) Request.toLong(req.str("expiryMonth"), 0);
        int year = (int) Request.toLong(req.str("expiryYear"), 0);
        java.time.YearMonth now = java.time.YearMonth.now();
        if (month < 1 || month > 12 || java.time.YearMonth.of(Math.max(year, 1), month).isBefore(now)) {
            throw Reply.refuse(6, "card expired");
        }
        JSONObject result = new JSONObject(true);
        if (o.ordersPay == 1) {
            result.put("payStatus", 1);
            result.put("redirectUrl", "");
            result.put("returnMac", "");
        } else {
            o.payClass = "xyk";
            o.cardType = type;
            result.put("payStatus", 2);
            result.put("redirectUrl", gatewayUrl(req, "ingenico", o));
            result.put("returnMac", "mac-" + o.id);
        }
        return Reply.ok("result", result);
    }

    /** Klarna's instalment plans for an amount: 3 interest-free parts and 30 days later. */
    static Object klarnaStages(Request req) {
        double amount = req.dbl(0, "purchaseAmount");
        if (amount <= 0) throw Reply.refuse(1, "no amount");
        com.alibaba.fastjson.JSONArray nodes = new com.alibaba.fastjson.JSONArray();
        JSONObject three = new JSONObject(true);
        three.put("type", "TEXT");
        three.put("value", String.format(java.util.Locale.ROOT, "3 interest-free payments of %.2f", Math.ceil(amount * 100 / 3) / 100));
        three.put("label", "pay_in_3");
        three.put("url", "");
        nodes.add(three);
        JSONObject later = new JSONObject(true);
        later.put("type", "TEXT");
        later.put("value", String.format(java.util.Locale.ROOT, "Pay %.2f in 30 days", amount));
        later.put("label", "pay_later");
        later.put("url", "");
        nodes.add(later);
        JSONObject content = new JSONObject(true);
        content.put("nodes", nodes);
        JSONObject result = new JSONObject(true);
        result.put("content", content);
        return Reply.ok("result", result);
    }

    /** Back from Klarna's page with its session id: recorded on the order, paid only as the server says. */
    static Object klarnaReturn(Request req) {
        Store.Order o = order(req);
        o.payClass = "klarna";
        o.payRemark = req.str("sid");
        JSONObject result = new JSONObject(true);
        result.put("paymentSuccess", o.ordersPay == 1);
        result.put("payStatus", o.ordersPay == 1 ? 1 : 0);
        return Reply.ok("result", result);
    }

    /** The e-mail an order's confirmation goes to (the consignee's e-mail of the order). */
    static Object changeEmail(Request req) {
        Store.Order o = order(req);
        String mail = req.str("emailTo").trim();
        if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw Reply.refuse(1, "invalid e-mail");
        if (o.shipTo == null) throw Reply.refuse(2, "order has no consignee");
        o.shipTo.email = mail;
        return Reply.ok("orderId", o.id, "email", mail);
    }
}
