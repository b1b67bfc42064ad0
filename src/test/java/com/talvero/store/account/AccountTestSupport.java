package com.talvero.store.account;

import com.talvero.store.TestSupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.TestBackend;

/** What the account tests share: the backend stand-in's state, waiting for the app's requests, a member made on the server. */
final class AccountTestSupport extends TestSupport {
    private AccountTestSupport() {
    }

    static String uniqueEmail(String who) {
        return who + "." + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        run(300);
        return controller.get();
    }

    /** A POST to the backend stand-in from outside the app (another device, the shop's web site). */
    public static JSONObject post(String path, String... keyValues) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(keyValues[i], StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
        }
        try {
            HttpRequest req = HttpRequest.newBuilder(URI.create(TestBackend.get().baseUrl() + path))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
            String text = HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body();
            return text.trim().startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String get(String pathAndQuery) {
        try {
            HttpRequest req = HttpRequest.newBuilder(URI.create(TestBackend.get().baseUrl() + pathAndQuery)).GET().build();
            return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a member on the server, as the shop's web site would. */
    static Store.Member registered(String email, String password) {
        JSONObject r = post("sp/member/memberRegister.htm", "member.email", email, "member.userPass", password);
        return store().members.get(r.getLongValue("id"));
    }

    /** Stores the member in the app as the login screen does on success (the session is on the device only). */
    static void signIn(Store.Member m) {
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit()
                .putString("id", String.valueOf(m.id))
                .putString("userEmail", m.email)
                .putInt("userState", m.userState)
                .putString("consigneeName", m.email.split("@")[0])
                .putString("type", m.type)
                .putBoolean("loginState", true)
                .commit();
    }

    static String latestToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t.toString();
    }

    static TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    static void click(View v) {
        v.performClick();
        run(100);
    }

}
