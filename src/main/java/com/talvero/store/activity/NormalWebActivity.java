/*
 * Shows a web page inside the app, reading the address and the header title from the launching
 * Intent's "url" and "title" extras. The chrome client feeds load progress into the head view and,
 * unless the "noNeedTitle" extra is true, replaces the header title with the page's own title. The
 * view client keeps every link navigation inside this WebView.
 */
package com.talvero.store.activity;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.util.MLog;
import com.talvero.store.view.HeadView;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.normal_web_activity_lay)
public class NormalWebActivity extends BaseActivity2 {


    @BindView
    HeadView headView;

    @BindView
    WebView webView;

    @Override
    protected void initViews() {

        String title = getIntent().getStringExtra("title");

        headView.setTitle(title);
        headView.setOnBackBtnListener(new HeadView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        // Sets the header progress to 2 before any load callback arrives.
        headView.setLoadingProgress(2);

        // This is a static setting, so it turns off remote debugging for every WebView in the app
        // process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);

        String url = getIntent().getStringExtra("url");

        // JavaScript and DOM storage are switched on before loadUrl so the first page load already
        // uses them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new PageLoadClient());
        webView.setWebChromeClient(new ProgressChromeClient(this));

        webView.loadUrl(url);
    }


    /**
     * Extends TitleChromeClient, so one client gives both progress forwarding and page-title
     * handling.
     */
    class ProgressChromeClient extends TitleChromeClient {
        final NormalWebActivity activity;

        ProgressChromeClient(NormalWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            activity.headView.setLoadingProgress(newProgress);

            super.onProgressChanged(view, newProgress);
        }
    }

    class PageLoadClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            MLog.logError("onPageFinished: ");

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            MLog.logError("onPageStarted: ");

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Loading the URL here and returning true means every clicked link opens in this same
            // WebView instead of being handed to another app.
            view.loadUrl(request.getUrl().toString());

            return true;
        }
    }

    class TitleChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Callers that pass "noNeedTitle" as true keep their own "title" extra in the header.
            if (!NormalWebActivity.this.getIntent().getBooleanExtra("noNeedTitle", false)) {
                headView.setTitle(title);
            }
        }
    }

}
