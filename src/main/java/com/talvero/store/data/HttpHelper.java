/*
 * Holds a single AsyncHttpClient that is configured once in the static initializer. Every GET and
 * POST from ApiHelper is routed through it, so the headers and timeout apply to all requests, and
 * getClient exposes that same instance.
 */
package com.talvero.store.data;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvero.store.base.MyApplication;

import app.util.PrefsUtils;

public class HttpHelper {
    private static final AsyncHttpClient client;

    static {
        client = new AsyncHttpClient();
        // The timeout is in milliseconds, so this is 20 seconds.
        client.setTimeout(20000);
        // 添加 User-Agent信息
        client.addHeader("user-Agent", PrefsUtils.getPrefs(MyApplication.getInstance()).getString("UserAgent", "UserAgent"));
        client.addHeader("DeviceType", "4");
        client.addHeader("Version", "5.1.8");
    }

    public static void get(String url, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        client.get(url, asyncHttpResponseHandler);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static void postWithContext(Context context, String sing, RequestParams reqParmas,
                                       AsyncHttpResponseHandler asyncHttpResponseHandler) {
        client.post(context, sing, reqParmas, asyncHttpResponseHandler);
    }

    public static void post(String sing, RequestParams reqParmas,
                            AsyncHttpResponseHandler asyncHttpResponseHandler) {
        client.post(sing, reqParmas, asyncHttpResponseHandler);
    }

}
