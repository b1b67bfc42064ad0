package com.talvero.store.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.ViewPagerActivity;
import com.talvero.store.activity.home.AdvertClickHandler;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.view.HeadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** J93: a web page opened from a web advert, the page served by the stand-in server. */
@RunWith(AppTestRunner.class)
public class WebViewActivityTest {

    private WebViewActivity openAdvert(String title, String url) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertBean advert = new AdvertBean();
        advert.setLinkType(6);
        advert.setTitle(title);
        advert.setUrl(url);
        AdvertClickHandler.handleAdvertClick(home, advert);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull("the advert opens a screen", started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void advertOpensItsPageFromTheStandInServer() throws Exception {
        WebViewActivity page = openAdvert("Size guide", "help/size-guide");

        String expected = AppConfig.mobileBaseUrl + "help/size-guide";
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(expected, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Size guide", ((HeadView) page.findViewById(R.id.headView)).getTitle());

        HttpURLConnection connection = (HttpURLConnection) new URL(expected).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("/m/help/size-guide"));
        }
    }

    @Test
    public void couponLinkInThePageOpensMyCoupons() {
        WebViewActivity page = openAdvert("Offers", "promo/summer");
        WebView webView = page.findViewById(R.id.webView);

        boolean handled = shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, AppConfig.mobileBaseUrl + "member/Coupon");

        assertTrue(handled);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ViewPagerActivity.PageType.COUPON.ordinal(), next.getIntExtra(ViewPagerActivity.Companion.getTypeKey(), -1));
    }

    @Test
    public void htmlContentIsShownWhenNoUrlIsGiven() {
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), WebViewActivity.class);
        intent.putExtra("title", "Notice");
        intent.putExtra("content", "<p>Shipping is free this week</p>");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = page.findViewById(R.id.webView);
        assertEquals("<p>Shipping is free this week</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }
}
