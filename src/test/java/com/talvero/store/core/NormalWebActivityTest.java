/*
 * Opens NormalWebActivity with the title, noNeedTitle and url extras a caller supplies, then
 * checks that the WebView loads exactly that URL and that the header shows the title. The main
 * looper is idled after setup so that posted work, such as the page load, has run before the
 * checks.
 */
package com.talvero.store.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.talvero.store.AppTestRunner;
import com.talvero.store.R;
import com.talvero.store.activity.NormalWebActivity;
import com.talvero.store.view.HeadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestBackend;

/** J93: a web page opened the way the product page's Afterpay link opens it. */
@RunWith(AppTestRunner.class)
public class NormalWebActivityTest {

    @Test
    public void showsTheUrlAndTitleTheCallerPasses() {
        // The URL is built on the test backend's base URL, so the page request stays within the
        // test environment.
        String url = TestBackend.get().baseUrl() + "help/afterpay-learn-more";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalWebActivity.class);
        intent.putExtra("title", "Afterpay");
        intent.putExtra("noNeedTitle", true);
        intent.putExtra("url", url);

        NormalWebActivity activity = Robolectric.buildActivity(NormalWebActivity.class, intent).setup().get();
        // Runs work posted during setup before the WebView shadow is asked for the last loaded
        // URL.
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        HeadView headView = activity.findViewById(R.id.headView);
        assertEquals("Afterpay", headView.getTitle());
    }
}
