package com.talvero.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Store;
import stubserver.TestBackend;

/** What the tests of several parts share: the backend stand-in's state, waiting for the app's requests, calls to the stand-in, dialogs and taps on shown text. */
public class TestSupport {
    protected TestSupport() {
    }

    public static Store store() {
        return TestBackend.get().state();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper and the app's network threads run for the given time. */
    public static void run(long millis) {
        // The do-while makes even run(0) do one round: run what is due, move the looper clock 20
        // ms, then sleep 10 ms of real time.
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
    public static boolean await(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, and each attempt runs the loopers for 50 ms
        // before checking.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            run(50);
            if (condition.getAsBoolean()) return true;
        }
        // One last check after the deadline, so a condition that turns true at the very end still
        // counts.
        return condition.getAsBoolean();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives create, start and resume; the following 300 ms let the screen's first posts
        // and requests run.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        run(300);
        return activity;
    }

    /** A POST to the backend stand-in from outside the app (another device, the shop's web site). */
    public static JSONObject post(String path, String... keyValues) {
        StringBuilder body = new StringBuilder();
        // Arguments are key, value pairs; a trailing key without a value is dropped, e.g. ("a",
        // "1", "b") gives a=1.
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
            // A reply that does not start with a brace becomes an empty JSONObject, so the
            // caller's getters return their defaults, such as 0 from getLongValue.
            return text.trim().startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Lays a dialog's window out at phone size, so its lists bind their rows and can be tapped. */
    public static View layout(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        // The width is exactly 1080 pixels and the height at most 2400; the root is then laid out
        // at its measured height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        run(100);
        return root;
    }

    /** The first TextView under root whose text is text (ignoring case), or null; option chips with a picture keep their name in a hidden text. */
    public static TextView findText(View root, String text) {
        // The root itself is checked before its children, texts are trimmed and compared ignoring
        // case, and hidden views are searched too, unlike in collect.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equalsIgnoreCase(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the clickable view holding the text (the option chip, the button), or the nearest parent of it that takes taps. */
    public static void tapText(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\"");
        // Climbs from the found text to the first ancestor with a click listener; at the top of
        // the tree the parent is not a View, and the search ends with null.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) throw new AssertionError("\"" + text + "\" is not clickable");
        v.performClick();
        // 200 ms for the click's posts and any requests it started.
        run(200);
    }

    /** The visible views of the tree (depth first) whose text is text. */
    public static List<TextView> textViews(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Unlike findText, the match here is exact, case-sensitive and untrimmed through
        // contentEquals, and invisible subtrees are left out.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), text, out);
        }
    }
}
