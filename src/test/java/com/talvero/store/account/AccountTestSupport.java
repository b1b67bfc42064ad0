package com.talvero.store.account;

import com.talvero.store.TestSupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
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
        // commit writes synchronously, so the session is in place before the next screen starts.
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
        // When there is no toast yet this gives an empty string, so comparisons inside await never
        // see null.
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
