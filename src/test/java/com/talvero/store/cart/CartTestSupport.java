/*
 * Helpers shared by the cart tests on top of TestSupport: post calls the test server over plain
 * HTTP as an outside client, member and addressOf create and find records directly in the Store,
 * signIn and signOut write or clear the app's user_info preferences, and row and click lay out and
 * drive views. Data written here and the app's own requests meet in the same Store, which is why
 * tests set up data first and open screens afterwards.
 */
package com.talvero.store.cart;

import com.talvero.store.TestSupport;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadows.ShadowToast;

import app.util.AppUtils;
import stubserver.Store;
import stubserver.TestBackend;

/** What the cart and checkout tests share: the stand-in's state, waiting for the app's requests, members, bags and addresses made on the server. */
final class CartTestSupport extends TestSupport {
    private CartTestSupport() {
    }

    /** A POST to the stand-in from outside the app (another device, the shop's web site). */
    public static JSONObject post(String path, Object... keyValues) {
        StringBuilder body = new StringBuilder();
        // Pairs are read two at a time and an odd trailing key is dropped; both sides are
        // form-encoded as UTF-8, so ("p.memberId", 7, "a b", "x") gives p.memberId=7&a+b=x.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(String.valueOf(keyValues[i]), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), StandardCharsets.UTF_8));
        }
        try {
            HttpRequest req = HttpRequest.newBuilder(URI.create(TestBackend.get().baseUrl() + path))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
            // Each call builds its own HttpClient; I/O, interruption and JSON parse failures are
            // all rethrown unchecked, so callers need no throws clause.
            return JSON.parseObject(HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A member registered on the server with points and one default address in the given country. */
    static Store.Member member(int points, long countryId) {
        Store s = store();
        Store.Member m = new Store.Member();
        // Ids are taken and both records stored while holding the Store's lock, so the member and
        // its address appear together.
        synchronized (s) {
            m.id = s.next("member");
            // Built from the new id, so every member gets a distinct e-mail.
            m.email = "cart" + m.id + "@mail.example";
            m.password = "secret1";
            m.contact = "Ann|Lee";
            m.points = points;
            s.members.put(m.id, m);
            // A countryId of zero or less creates the member with no address at all.
            if (countryId > 0) {
                Store.Address a = new Store.Address();
                a.id = s.next("address");
                a.memberId = m.id;
                a.name = "Ann|Lee";
                a.countryId = countryId;
                a.state = "Texas";
                a.city = "Austin";
                a.street = "1 Main Street";
                a.postcode = "73301";
                a.phone = "5550100";
                a.email = m.email;
                a.defaultAddress = 2;
                s.addresses.put(a.id, a);
            }
        }
        return m;
    }

    static Store.Address addressOf(Store.Member m) {
        // Returns the member's first address or null; member creates at most one, so for those
        // members this is the default.
        for (Store.Address a : store().addresses.values()) if (a.memberId == m.id) return a;
        return null;
    }

    /** Stores the member in the app as the login screen does on success (the session is on the device only). */
    static void signIn(Store.Member m) {
        // commit writes synchronously, so the session is in place before the test starts its next
        // activity.
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit()
                .putString("id", String.valueOf(m.id))
                .putString("userEmail", m.email)
                .putString("consigneeName", "Ann")
                .putBoolean("loginState", true)
                .commit();
    }

    static void signOut() {
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit().clear().commit();
    }

    static String cookieId() {
        return AppUtils.getCookieId(app());
    }

    /** Adds units of a product SKU to the member's bag the way the option dialog does (sp/shoppingCart/addGoods.htm). */
    static long addToBag(Store.Member m, int productId, long skuId, int units) {
        JSONObject r = post("sp/shoppingCart/addGoods.htm", "memberId", m.id, "productId", productId, "skuId", skuId, "buyNum", units);
        // A nonzero code throws with the whole reply, so a failed setup shows at the call instead
        // of as a missing line later.
        if (r.getIntValue("code") != 0) throw new IllegalStateException(r.toJSONString());
        return r.getLongValue("cartId");
    }

    static Store.CartLine line(Store.Owner o, long cartId) {
        // Searches the owner's cart by cartId; null once the line is gone, which tests poll for
        // after a delete.
        for (Store.CartLine l : o.cart) if (l.cartId == cartId) return l;
        return null;
    }

    static String latestToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t.toString();
    }

    /** The view of a row of a RecyclerView (after layout), or null. */
    static View row(RecyclerView list, int adapterPosition) {
        // Exact 1080 by 4000 measure and layout make the list bind its rows; a position that gets
        // no holder after this layout yields null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(adapterPosition);
        return h == null ? null : h.itemView;
    }

    static void click(View v) {
        v.performClick();
        // After the click the app gets a short while to handle what the click set off before the
        // test checks.
        run(100);
    }
}
