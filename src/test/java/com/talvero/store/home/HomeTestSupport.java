/*
 * Static helpers shared by the home tests. They read the test backend's state directly, and reach
 * its seed catalog by reflection because that catalog lives in another class loader. run and await
 * advance the main looper's clock and also let real time pass, so the app's network threads can
 * answer. start sets up an activity and runs both for 300 ms. Started activities are moved from
 * Robolectric's record into a FIFO queue that tests empty with clearStarted before a click and
 * read with nextStarted after it. Members are registered on the server and signed in by writing
 * the preferences the app reads.
 */
package com.talvero.store.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.talvero.store.TestSupport;

import stubserver.Store;
import stubserver.TestBackend;

/** What the start, home and campaign tests share: the backend stand-in's state, waiting for the app, members. */
final class HomeTestSupport {
    private HomeTestSupport() {
    }

    static Store store() {
        // Returns the backend's live state object, so reads see changes the app's requests made.
        return TestBackend.get().state();
    }

    /**
     * The server's seed entry under key (a JSON object) as a plain Map. The server's JSON classes come from another
     * class loader than the test's, so its values are read through the java.util interfaces they implement.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> seedObject(String key) {
        return (Map<String, Object>) seedCall("object", key);
    }

    /** The server's seed list under key (JSON objects), as plain Maps (see seedObject). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> seedList(String key) {
        return (List<Map<String, Object>>) seedCall("list", key);
    }

    private static Object seedCall(String method, String key) {
        try {
            Object catalog = store().catalog;
            // Calls the catalog's object(String) or list(String) by name, because its type is not
            // visible to the test's class loader.
            return catalog.getClass().getMethod(method, String.class).invoke(catalog, key);
        } catch (ReflectiveOperationException e) {
            // Wraps reflective failures unchecked, so the seed helpers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper (its clock included) and the app's network threads run for the given time. */
    static void run(long millis) {
        // The deadline is wall-clock time; the do-while makes at least one pass even for 0 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            // Each pass runs the tasks already due, moves the looper's clock 20 ms on, then sleeps
            // 10 ms of real time so network threads can post their replies. The simulated clock
            // and real time therefore advance at different rates.
            ShadowLooper.idleMainLooper();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns early instead of swallowing the
                // interruption.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the loopers until the condition holds; false when 15 s pass first. */
    static boolean await(BooleanSupplier condition) {
        // The condition is polled after every 50 ms of running, for up to 15 s of real time.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            run(50);
            if (condition.getAsBoolean()) return true;
        }
        // One last check after the deadline, so a condition that became true during the final run
        // still counts.
        return condition.getAsBoolean();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // setup() creates, starts and resumes the activity; run(300) then lets its first requests
        // answer before the caller looks at it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        run(300);
        return controller;
    }

    /** Activities started and not yet taken by nextStarted, in the order they were started. */
    private static final Deque<Intent> started = new ArrayDeque<>();

    /**
     * Moves the activities recorded by Robolectric (which hands them back newest first) to the queue in start
     * order; the system's permission request (started by requestPermissions) is not an app screen and is dropped.
     */
    private static void drainStarted() {
        List<Intent> batch = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            // Inserting each at index 0 reverses Robolectric's newest-first order into start
            // order.
            batch.add(0, next);
        }
        for (Intent intent : batch) {
            // The constant comes first in equals, so an intent with a null action is kept without
            // a NullPointerException.
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) started.addLast(intent);
        }
    }

    /** The next activity the app started (in start order), or null when none within the time. */
    static Intent nextStarted(long millis) {
        // Always runs and drains at least once, then stops as soon as one intent is queued or the
        // time is up.
        long end = System.currentTimeMillis() + millis;
        do {
            run(50);
            drainStarted();
        } while (started.isEmpty() && System.currentTimeMillis() < end);
        // pollFirst gives null when nothing was started within the time.
        return started.pollFirst();
    }

    /** Drops the started-activity records left by earlier steps. */
    static void clearStarted() {
        // Drains first, so intents Robolectric still holds are discarded too, not just those
        // already queued.
        drainStarted();
        started.clear();
    }

    static String className(Intent intent) {
        // Null for a null intent and for an implicit one without a component, such as the WhatsApp
        // VIEW intent.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    static JSONObject post(String path, String... keyValues) {
        return TestSupport.post(path, keyValues);
    }

    /** Registers a member on the server, as the shop's web site would. */
    static Store.Member registered() {
        // The first 8 characters of a random UUID make each registered email unique across tests.
        String email = "home." + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
        JSONObject r = post("sp/member/memberRegister.htm", "member.email", email, "member.userPass", "secret12");
        // The id from the register reply is looked up in the server's own member map, so tests get
        // the stored record.
        return store().members.get(r.getLongValue("id"));
    }

    /** Stores the member in the app as the login screen does on success (the session is on the device only). */
    static void signIn(Store.Member m) {
        // commit() writes synchronously, so an activity started right after sees the member as
        // logged in.
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit()
                .putString("id", String.valueOf(m.id))
                .putString("userEmail", m.email)
                .putInt("userState", m.userState)
                .putString("consigneeName", m.email.split("@")[0])
                .putString("type", m.type)
                .putBoolean("loginState", true)
                .putLong("loginTime", System.currentTimeMillis() / 1000)
                .commit();
    }

    static void signOut() {
        // Removes every key in user_info, including loginState, so the app sees a guest.
        app().getSharedPreferences("user_info", Context.MODE_MULTI_PROCESS).edit().clear().commit();
    }

    /** Every view of the tree that is an instance of cls, depth first. */
    static <V extends View> List<V> views(View root, Class<V> cls) {
        List<V> out = new ArrayList<>();
        collect(root, cls, out);
        return out;
    }

    private static <V extends View> void collect(View v, Class<V> cls, List<V> out) {
        // Pre-order: the root itself is included when it matches, before its children are visited
        // left to right.
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), cls, out);
        }
    }
}
