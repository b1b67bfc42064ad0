/*
 * Shared setup for the order and return tests, built on TestSupport. signedInMember registers a
 * member on the stub server, gives it a default address and writes the sign-in to the "user_info"
 * preferences. placeOrder then fills that member's cart, prices it and saves an order the same way
 * checkout does. The remaining helpers read what the app shows: the payment list, the last toast,
 * and a tap followed by a pause.
 */
package com.talvero.store.order;

import com.talvero.store.TestSupport;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.model.PayMentBen;

import java.util.UUID;

import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** What the order and return tests share: a member with placed orders on the backend stand-in, and waiting for the app. */
public final class OrderTestSupport extends TestSupport {
    /**
     * Only static helpers, so no instances are made.
     */
    private OrderTestSupport() {
    }

    /** A member registered on the web site, with a default address in the United States, signed in on the device. */
    public static Store.Member signedInMember() {
        // Eight characters of a random UUID make each email new, so two members signed in within
        // one test stay different.
        String email = "buyer." + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        JSONObject r = post("sp/member/memberRegister.htm", "member.email", email, "member.userPass", "secret12");
        Store.Member m = store().members.get(r.getLongValue("id"));
        post("sp/courier/operateAddressByLoginUser.htm", "mc.memberId", String.valueOf(m.id), "mc.consigneeName", "Ann|Lee",
                "mc.consigneeStateId", "1", "mc.memberUrbanAreas", "California", "mc.consigneeCity", "Los Angeles",
                "mc.consigneeAddr", "1 Main Street", "mc.consigneePostalcode", "90001", "mc.consigneePhone", "5551234",
                "mc.consigneeEmail", email, "mc.defaultAddress", "2");
        // commit writes synchronously, so the sign-in is stored before the next screen starts
        // reading it.
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit()
                .putString("id", String.valueOf(m.id))
                .putString("userEmail", m.email)
                .putInt("userState", m.userState)
                .putString("consigneeName", "Ann|Lee")
                .putString("type", m.type)
                .putBoolean("loginState", true)
                .commit();
        return m;
    }

    /** Places an order of qty units of product 1001 (white, M) for m, paid with payClass, as the checkout does. */
    public static Store.Order placeOrder(Store.Member m, String payClass, int qty) {
        String id = String.valueOf(m.id);
        // the warehouse keeps the test product in stock
        store().stockTaken.clear();
        post("sp/shoppingCart/addGoods.htm", "p.memberId", id, "p.productId", "1001", "p.buyNum", String.valueOf(qty), "p.inventoryPropertyArr", "101,203");
        post("sp/shoppingCart/queryCartInfoForPreorder.htm", "p.memberId", id, "p.countryId", "1", "p.priceUnit", "USD");
        long addressId = 0;
        // The member's last address found is used; if none exists addressId stays 0.
        for (Store.Address a : store().addresses.values()) if (a.memberId == m.id) addressId = a.id;
        JSONObject r = post("sp/courier/saveOrder.htm", "p.memberId", id, "p.addressId", String.valueOf(addressId),
                "p.expressType", "Standard", "p.payClass", payClass, "p.languageCode", "en-uk");
        Store.Order o = store().orders.get(r.getLongValue("orderId"));
        // The failing response is included in the message, so a refused order shows the server's
        // answer.
        if (o == null) throw new IllegalStateException("order not placed: " + r);
        return o;
    }

    /** The row of the payment method payClass in the payment window's list, or -1. */
    public static int payRow(ListView list, String payClass) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is cast to PayMentBen and matched on its pay class; -1 means the
            // method is not listed yet.
            if (payClass.equals(((PayMentBen) list.getAdapter().getItem(i)).getPayClass())) return i;
        }
        return -1;
    }

    public static String latestToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // With no toast an empty string is returned, so equals comparisons in tests never hit
        // null.
        return t == null ? "" : t.toString();
    }

    public static void click(View v) {
        v.performClick();
        // The fixed 100 pause after every tap is the same one the tests use between steps.
        run(100);
    }
}
