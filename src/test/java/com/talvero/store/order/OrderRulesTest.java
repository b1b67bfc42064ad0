/*
 * Checks the order and return rules directly against the stub server, with no screens. Orders are
 * placed and moved along with OrderTestSupport and OrderHandler, and each request goes through
 * post. A test reads the JSON result and the Store objects to confirm that a refused request
 * leaves the order or return unchanged. The rules covered are: cancel and address change after
 * shipping, confirming receipt, other members' orders, how many units a return may hold, and
 * return parcel details before approval.
 */
package com.talvero.store.order;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.OrderHandler;
import stubserver.Store;

/** The rules the order and return screens rest on, as the backend stand-in keeps them. */
@RunWith(AppTestRunner.class)
public class OrderRulesTest {

    @Test
    public void aShippedOrderCanNoLongerBeCancelledNorItsAddressChanged() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        // The order is shipped with an empty carrier name, because these rules depend only on the
        // shipped state.
        OrderHandler.ship(store(), o, "", "TRK" + o.id);
        String id = String.valueOf(o.id);

        JSONObject cancel = post("member/order/cancelOrders.htm", "ordersId", id, "memberId", String.valueOf(m.id), "reasonId", "1");
        // A flag of 0 means the cancel was refused, and the unchanged frontState below confirms
        // the order was not cancelled.
        assertEquals(0, cancel.getIntValue("flag"));
        JSONObject address = post("sp/courier/updateOrderConsigneeAddress.htm", "order.ordersId", id, "order.ordersCid", o.cid,
                "order.consigneeName", "Ann|Lee", "order.consigneeAddr", "9 Elm Street", "order.stateId", "1");
        assertNotEquals(0, address.getIntValue("code"));
        assertEquals("deliveryConfirm", o.frontState);
        assertEquals("1 Main Street", o.shipTo.street);
    }

    @Test
    public void receiptCanOnlyBeConfirmedOnceTheOrderIsShipped() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        // Confirming receipt counts 0 before shipping and 1 after, and a second confirmation
        // counts 0 again.
        assertEquals(0, post("member/order/confirmReceipt.htm", "ordersId", String.valueOf(o.id)).getIntValue("count"));
        OrderHandler.ship(store(), o, "", "TRK" + o.id);
        assertEquals(1, post("member/order/confirmReceipt.htm", "ordersId", String.valueOf(o.id)).getIntValue("count"));
        assertEquals("completeOrder", o.frontState);
        assertEquals(0, post("member/order/confirmReceipt.htm", "ordersId", String.valueOf(o.id)).getIntValue("count"));
    }

    @Test
    public void anotherMembersOrderIsNotShown() {
        Store.Member owner = signedInMember();
        Store.Order o = placeOrder(owner, "paypal", 1);
        // A second signed-in member asks for the owner's order, and that member's order list is
        // empty.
        Store.Member other = signedInMember();
        JSONObject r = post("sp/courier/getOrderInfoByOrderId.htm", "cr.ordersId", String.valueOf(o.id), "cr.memberId", String.valueOf(other.id));
        assertNotEquals(0, r.getIntValue("code"));
        JSONObject list = post("member/order/getOrdersByMemberId.htm", "memberId", String.valueOf(other.id), "pageNo", "1", "pageSize", "20");
        assertEquals(0, list.getJSONObject("pageInfo").getIntValue("totalCount"));
    }

    @Test
    public void aReturnIsLimitedToTheUnitsDeliveredAndNeedsPicturesForAQualityProblem() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 2);
        String member = String.valueOf(m.id), order = String.valueOf(o.id), line = String.valueOf(o.lines.get(0).id);
        // A return asked for before the order is shipped is refused.
        JSONObject notYet = post("member/rma/addRMA.htm", "r.memberId", member, "r.orderId", order, "p.orderProductId", line,
                "p.rmaReasonId", "11", "p.rmaType", "2", "p.productNum", "1", "p.customerContent", "Too small");
        assertNotEquals("not shipped yet", 0, notYet.getIntValue("code"));
        OrderHandler.markPaid(o);
        OrderHandler.ship(store(), o, "", "TRK" + o.id);

        // The order holds 2 units, so a return of 3 is refused.
        JSONObject tooMany = post("member/rma/addRMA.htm", "r.memberId", member, "r.orderId", order, "p.orderProductId", line,
                "p.rmaReasonId", "11", "p.rmaType", "2", "p.productNum", "3", "p.customerContent", "Too small");
        assertNotEquals(0, tooMany.getIntValue("code"));
        // This request has rmaType 1 and reason 21 and sends no pictures, and it is refused.
        JSONObject noPicture = post("member/rma/addRMA.htm", "r.memberId", member, "r.orderId", order, "p.orderProductId", line,
                "p.rmaReasonId", "21", "p.rmaType", "1", "p.productNum", "1", "p.customerContent", "Torn");
        assertNotEquals(0, noPicture.getIntValue("code"));
        // A return of both units is accepted, which leaves no units for the next request.
        JSONObject ok = post("member/rma/addRMA.htm", "r.memberId", member, "r.orderId", order, "p.orderProductId", line,
                "p.rmaReasonId", "11", "p.rmaType", "2", "p.productNum", "2", "p.customerContent", "Too small");
        assertEquals(0, ok.getIntValue("code"));
        JSONObject none = post("member/rma/addRMA.htm", "r.memberId", member, "r.orderId", order, "p.orderProductId", line,
                "p.rmaReasonId", "11", "p.rmaType", "2", "p.productNum", "1", "p.customerContent", "Too small");
        assertNotEquals("both units are in the return already", 0, none.getIntValue("code"));
    }

    @Test
    public void returnLogisticsOnlyOnceApproved() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        OrderHandler.markPaid(o);
        OrderHandler.ship(store(), o, "", "TRK" + o.id);
        JSONObject r = post("member/rma/addRMA.htm", "r.memberId", String.valueOf(m.id), "r.orderId", String.valueOf(o.id),
                "p.orderProductId", String.valueOf(o.lines.get(0).id), "p.rmaReasonId", "12", "p.rmaType", "1", "p.productNum", "1",
                "p.customerContent", "Too large");
        // The return is looked up by the rmaId the response gives back.
        Store.Rma rma = store().returns.get(r.getLongValue("rmaId"));
        // The same parcel details are sent twice, once before the review and once after, so only
        // the approval differs between the two calls.
        String[] parcel = {"r.id", String.valueOf(rma.id), "r.orderId", String.valueOf(o.id), "r.logistics", "DHL", "r.logisticsCode", "RET1", "type", "2"};
        assertNotEquals(0, post("member/rma/editRMA.htm", parcel).getIntValue("code"));
        OrderHandler.review(store(), rma, true);
        // After approval the parcel is accepted, its logistics code is stored, and the return gets
        // a non-empty address.
        assertEquals(0, post("member/rma/editRMA.htm", parcel).getIntValue("code"));
        assertEquals("RET1", rma.logisticsCode);
        assertTrue(rma.address.length() > 0);
        // an approved return can no longer be changed or taken back
        assertNotEquals(0, post("member/rma/editRmaProduct.htm", "p.id", String.valueOf(rma.lines.get(0).id), "p.rmaId",
                String.valueOf(rma.id), "type", "2").getIntValue("code"));
    }
}
