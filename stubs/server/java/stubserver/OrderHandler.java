// Stand-in for the shop backend (tests and the local start command): orders, cancel, tracking, invoices and returns (§2.G, §2.H).
package stubserver;

import com.alibaba.fastjson.JSONObject;

public final class OrderHandler {
    private OrderHandler() {
    }

    public static void register(Routes r) {
        // the endpoints of this domain are added here, one r.add(path, OrderHandler::method) each
        r.add("member/order/getOrdersCountByMemberId.htm", OrderHandler::counts);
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
                    for (Store.OrderLine l : o.lines) {
                        if (l.isComment == 0) {
                            review++;
                            break;
                        }
                    }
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
}
