/*
 * Drives each web payment activity with the Intent extras its callers build and checks that its
 * WebView loads the matching gateway page from the stubserver TestBackend. Each test then feeds a
 * gateway redirect or an intercepted request straight into the WebView's client through
 * Robolectric's shadow, and reads the PayResultActivity intent that follows. The helpers work in
 * one order: webView finds the WebView, loadedUrl waits for a /gateway/ page, gatewayRedirects
 * plays the redirect, and resultOf asserts the result screen and its orderId. Between attempts,
 * OrderHandler.markPaid changes the order on the server side, so the same order is checked first
 * unpaid and then paid.
 */
package com.talvero.store.order;

import static com.talvero.store.order.OrderTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.activity.AfterpayWebActivity;
import com.talvero.store.activity.OpenBankingWebActivity;
import com.talvero.store.activity.PayResultActivity;
import com.talvero.store.activity.me.BrazilStagingPayActivity;
import com.talvero.store.activity.me.KconbiniPayActivity;
import com.talvero.store.activity.me.PayPalActivity;
import com.talvero.store.activity.me.PoliPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.Map;

import stubserver.OrderHandler;
import stubserver.Store;

/**
 * J30-J34: the web payments (PayPal, POLi, Afterpay, Open Banking, Konbini), each started with the
 * intent its caller builds, on the gateway's page served by the stand-in, back to the result screen.
 */
@RunWith(AppTestRunner.class)
public class WebPaymentTest {

    /**
     * Starts from the decor view, so a WebView anywhere in the window is found; gives null when
     * the activity holds none.
     */
    static WebView webView(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    /**
     * Depth-first search over children in index order, so with two WebViews the first in layout
     * order is returned.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = find(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The gateway (its page on this machine) sends the browser to url. */
    static void gatewayRedirects(WebView w, String url) {
        // Calls the client the activity installed on the WebView, so its URL handling runs without
        // any page being fetched.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
        // Gives the activity's follow-up work a pass before the caller looks for the result
        // screen.
        run(100);
    }

    /** The result screen the activity opened: its "issuccessed" flag, for the given order. */
    static Intent resultOf(Activity a, Store.Order o) {
        // Waits with peek, so the started intent stays queued; it is taken off the queue below
        // only once it is known to be the result screen.
        assertTrue("the result screen opens", await(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && PayResultActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        Intent next = shadowOf(a).getNextStartedActivity();
        // orderId travels as an int extra, so the order id is narrowed before comparing; -1 stands
        // for a missing extra and never matches a real order.
        assertEquals((int) o.id, next.getIntExtra("orderId", -1));
        return next;
    }

    static String loadedUrl(Activity a) {
        WebView w = webView(a);
        assertNotNull(w);
        // The result of await is not checked here; callers assert on the URL that comes back.
        await(() -> shadowOf(w).getLastLoadedUrl() != null && shadowOf(w).getLastLoadedUrl().contains("/gateway/"));
        return shadowOf(w).getLastLoadedUrl();
    }

    @Test
    public void payPalApprovalUnpaidThenPaid() {
        Store.Member m = signedInMember();
        Store.Order o = placeOrder(m, "paypal", 1);
        PayPalActivity a = start(PayPalActivity.class, new Intent(app(), PayPalActivity.class)
                .putExtra("orderId", (int) o.id).putExtra("isPlaceOrder", true));
        assertTrue("PayPal's approval page is shown", loadedUrl(a).contains("/gateway/payPal?orderId=" + o.id));

        // The return URL carries PayPal's token and PayerID, but the order is still unpaid on the
        // server, so the activity must report failure.
        gatewayRedirects(webView(a), "http://app.shop.example/return?token=tok-" + o.id + "&PayerID=PAYER1");
        assertFalse("the gateway has not taken the money", resultOf(a, o).getBooleanExtra("issuccessed", true));

        // A second activity for the same order, without isPlaceOrder; loadedUrl waits for its
        // page, so its client is in place before the redirect.
        PayPalActivity again = start(PayPalActivity.class, new Intent(app(), PayPalActivity.class)
                .putExtra("orderId", (int) o.id));
        loadedUrl(again);
        // Only the server's state changes before the identical redirect, so the flag flipping to
        // true shows the result follows the order, not the URL.
        OrderHandler.markPaid(o);
        gatewayRedirects(webView(again), "http://app.shop.example/return?token=tok-" + o.id + "&PayerID=PAYER1");
        assertTrue(resultOf(again, o).getBooleanExtra("issuccessed", false));
    }

    @Test
    public void poliReturnFollowsTheOrdersState() {
        Store.Member m = signedInMember();
        Store.Order o = orderToPayBy(m, "poli");
        PoliPayActivity a = start(PoliPayActivity.class, new Intent(app(), PoliPayActivity.class)
                .putExtra("orderId", (int) o.id).putExtra("activity", "OrderActivity"));
        assertTrue("POLi's page is shown", loadedUrl(a).contains("/gateway/poli?orderId=" + o.id));

        // The Achieve return page is reached while the order is unpaid, so the result is failure.
        gatewayRedirects(webView(a), "https://m.shop.example/shop/Achieve?orderId=" + o.id);
        assertFalse(resultOf(a, o).getBooleanExtra("issuccessed", true));
    }

    @Test
    public void poliCompletePageRequestedChecksTheOrderOnce() throws InterruptedException {
        Store.Member m = signedInMember();
        Store.Order o = orderToPayBy(m, "poli");
        PoliPayActivity a = start(PoliPayActivity.class, new Intent(app(), PoliPayActivity.class)
                .putExtra("orderId", (int) o.id).putExtra("activity", "OrderActivity"));
        WebView w = webView(a);
        // the WebView asks its client on a background thread
        Thread page = new Thread(() -> shadowOf(w).getWebViewClient()
                .shouldInterceptRequest(w, request("https://m.shop.example/shop/Achieve?orderId=" + o.id)));
        page.start();
        page.join();
        assertFalse(resultOf(a, o).getBooleanExtra("issuccessed", true));
        // After a further run(1000), no second activity may have started: one completion page must
        // lead to one check of the order.
        run(1000);
        assertNull("the result screen opens once", shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void poliLoadsABankPageAtTheAddressItGives() {
        Store.Member m = signedInMember();
        Store.Order o = orderToPayBy(m, "poli");
        PoliPayActivity a = start(PoliPayActivity.class, new Intent(app(), PoliPayActivity.class).putExtra("orderId", (int) o.id));
        loadedUrl(a);
        // A URL outside the shop is loaded exactly as given, rather than taken as the gateway's
        // return.
        gatewayRedirects(webView(a), "https://www.bank.example/pay?back=www");
        assertEquals("https://www.bank.example/pay?back=www", shadowOf(webView(a)).getLastLoadedUrl());
    }

    @Test
    public void instalmentPaymentGivesABankPageTheReferrerAsItsQuery() {
        Store.Member m = signedInMember();
        Store.Order o = orderToPayBy(m, "xykfq");
        BrazilStagingPayActivity a = start(BrazilStagingPayActivity.class, new Intent(app(), BrazilStagingPayActivity.class)
                .putExtra("orderId", (int) o.id));
        gatewayRedirects(webView(a), "https://www.bank.example/secure");
        // The bank page gets an httpReferer query appended; only its prefix is checked, since the
        // referrer's full value is not fixed here.
        assertTrue(shadowOf(webView(a)).getLastLoadedUrl().startsWith("https://www.bank.example/secure?httpReferer=http"));
    }

    /** A GET of url, as the WebView hands it to shouldInterceptRequest. */
    static WebResourceRequest request(String url) {
        // Only the members a client reads are given: a main-frame GET with no headers, no redirect
        // and no gesture.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void afterpayCaptureUnpaidThenPaid() {
        Store.Member m = signedInMember();
        Store.Order o = orderToPayBy(m, "afterpay");
        String page = TestBackendUrls.gateway("afterpay", o);
        AfterpayWebActivity a = start(AfterpayWebActivity.class, new Intent(app(), AfterpayWebActivity.class)
                .putExtra("redirectCheckoutUrl", page).putExtra("orderId", (int) o.id).putExtra("token", "tok-" + o.id));
        assertEquals(page, shadowOf(webView(a)).getLastLoadedUrl());

        // The redirect is built from the activity's own base URL, so it matches whatever address
        // the activity watches for; SUCCESS alone is not enough while the order is unpaid.
        gatewayRedirects(webView(a), AfterpayWebActivity.BaseUrlHolder.getBaseUrl() + "/afterpay?status=SUCCESS&orderToken=tok-" + o.id);
        assertFalse("captured only when the gateway took the money", resultOf(a, o).getBooleanExtra("issuccessed", true));

        // The order is marked paid before the second activity starts, so the same SUCCESS redirect
        // must now report success.
        OrderHandler.markPaid(o);
        AfterpayWebActivity again = start(AfterpayWebActivity.class, new Intent(app(), AfterpayWebActivity.class)
                .putExtra("redirectCheckoutUrl", page).putExtra("orderId", (int) o.id).putExtra("token", "tok-" + o.id));
        gatewayRedirects(webView(again), AfterpayWebActivity.BaseUrlHolder.getBaseUrl() + "/afterpay?status=SUCCESS&orderToken=tok-" + o.id);
        assertTrue(resultOf(again, o).getBooleanExtra("issuccessed", false));
    }

    @Test
    public void openBankingReportsTheBanksAnswer() {
        Store.Member m = signedInMember();
        Store.Order o = orderToPayBy(m, "openbanking");
        String page = TestBackendUrls.gateway("bankTransfer", o);
        OpenBankingWebActivity a = start(OpenBankingWebActivity.class, new Intent(app(), OpenBankingWebActivity.class)
                .putExtra("redirectCheckoutUrl", page).putExtra("orderId", (int) o.id));
        assertEquals(page, shadowOf(webView(a)).getLastLoadedUrl());

        gatewayRedirects(webView(a), OpenBankingWebActivity.Companion.getBaseUrl()
                + "/payment/penBanking/pendingURL.html?status=OPEN&ref=" + o.id);
        // The assertions read o directly, so the server's handling of the OPEN answer writes onto
        // this same Store.Order object.
        assertTrue("an open (pending) transfer counts as started", resultOf(a, o).getBooleanExtra("issuccessed", false));
        assertEquals("the bank's answer is kept on the order", "pending", o.payRemark);
        assertEquals("not paid until the money arrives", 0, o.ordersPay);
    }

    @Test
    public void konbiniPendingAndExpired() {
        Store.Member m = signedInMember();
        Store.Order o = orderToPayBy(m, "konbini");
        String page = TestBackendUrls.gateway("bankTransfer", o);
        KconbiniPayActivity a = start(KconbiniPayActivity.class, new Intent(app(), KconbiniPayActivity.class)
                .putExtra("redirectCheckoutUrl", page).putExtra("orderId", (int) o.id).putExtra("isPlaceOrder", false));
        assertEquals(page, shadowOf(webView(a)).getLastLoadedUrl());
        // back to the pending page that PlaceOrderActivity and PaymentSelectWindow give the gateway
        String pending = "https://m.store.example/payment/konbini/pendingURL.html";
        // PENDING means the store slip was issued, so the result is success even though nothing is
        // paid yet.
        gatewayRedirects(webView(a), pending + "?status=PENDING");
        assertTrue("the slip to pay at the store is issued", resultOf(a, o).getBooleanExtra("issuccessed", false));

        KconbiniPayActivity b = start(KconbiniPayActivity.class, new Intent(app(), KconbiniPayActivity.class)
                .putExtra("redirectCheckoutUrl", page).putExtra("orderId", (int) o.id).putExtra("isPlaceOrder", false));
        // A fresh activity for the same order; an EXPIRED answer reports failure.
        gatewayRedirects(webView(b), pending + "?status=EXPIRED");
        assertFalse(resultOf(b, o).getBooleanExtra("issuccessed", true));
    }

    /** A US order placed with PayPal whose method was then changed (as the pay-again window does). */
    static Store.Order orderToPayBy(Store.Member m, String payClass) {
        // The order is placed with paypal first, then its method is changed through the same post
        // the app sends; the assert checks that the server applied it to o.
        Store.Order o = placeOrder(m, "paypal", 1);
        post("sp/courier/updateOrderState.htm", "cr.ordersId", String.valueOf(o.id), "cr.payClass", payClass);
        assertEquals(payClass, o.payClass);
        return o;
    }

    /** The gateway pages of the stand-in for an order. */
    static final class TestBackendUrls {
        static String gateway(String gateway, Store.Order o) {
            return stubserver.TestBackend.get().baseUrl() + "gateway/" + gateway + "?orderId=" + o.id;
        }
    }
}
