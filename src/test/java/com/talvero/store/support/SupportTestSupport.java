package com.talvero.store.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.TestBackend;

/** What the support, message and push tests share: a signed-in member on the backend stand-in, and waiting for the app. */
final class SupportTestSupport {
    private SupportTestSupport() {
    }

    static Store store() {
        return TestBackend.get().state();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper and the app's network threads run for the given time. */
    static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the loopers until the condition holds; false when 10 s pass first. */
    static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            run(50);
            if (condition.getAsBoolean()) return true;
        }
        return condition.getAsBoolean();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        run(300);
        return a;
    }

    /** A POST to the backend stand-in from outside the app (the shop's web site, its service team). */
    static JSONObject post(String path, String... keyValues) {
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

    /** A member registered on the web site and signed in on the device. */
    static Store.Member signedInMember() {
        String email = "client." + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        JSONObject r = post("sp/member/memberRegister.htm", "member.email", email, "member.userPass", "secret12");
        Store.Member m = store().members.get(r.getLongValue("id"));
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

    /** A question the member filed earlier on the web site (type 1), answered by the service team; closed when asked. */
    static Store.SupportCase caseOf(Store.Member m, String content, boolean closed) {
        JSONObject r = post("crm/case/addCase.htm", "c.memberId", String.valueOf(m.id), "c.caseType", "1", "c.classId", "380",
                "c.title", "Product information", "c.content", content, "c.memberEmail", m.email);
        Store.SupportCase c = store().cases.get(r.getLongValue("caseId"));
        if (c == null) throw new IllegalStateException("case not filed: " + r);
        if (closed) c.isOpen = 2;
        return c;
    }

    /** The visible views of the tree (depth first) whose text is text. */
    static List<TextView> textViews(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), text, out);
        }
    }

    static String latestToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t.toString();
    }

    static void click(View v) {
        v.performClick();
        run(100);
    }
}
