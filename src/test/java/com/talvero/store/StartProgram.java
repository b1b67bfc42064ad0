/*
 * Drives the app by hand: each screen is built through an ActivityController and any permission
 * request is granted. The loopers and real time then run on while the screen's shadow is polled
 * for the next started activity, which becomes the next screen. Up to three screens are followed,
 * and each is printed as an indented tree of its visible views.
 */
package com.talvero.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import stubserver.TestBackend;

/**
 * The program's start in its host (the README's start command, not part of the test run): the backend
 * stand-in on this machine, the manifest's launcher activity started as Android starts it, the splash left
 * to run on, and each screen that opens printed with its visible views and their texts.
 */
@RunWith(AppTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        System.out.println("backend stand-in: " + TestBackend.get().baseUrl());
        // The launch intent the package manager resolves for the app's own package, so the first
        // screen is whichever activity the manifest marks as launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(intent);
        // Stops after three screens, or when a screen starts no app screen in time.
        for (int screens = 0; screens < 3 && activity != null; screens++) {
            Intent next = null;
            // At most 100 rounds of about 100 ms each, so a screen gets roughly ten seconds to
            // start the next one.
            for (int i = 0; i < 100 && next == null; i++) {
                run(Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    // the system's permission dialog, answered in launch: only the app's own screens are followed
                    next = null;
                }
            }
            print(activity);
            // A screen that started nothing ends the walk after it has been printed.
            activity = next == null ? null : launch(next);
        }
    }

    private static Activity launch(Intent intent) {
        try {
            // The intent must name a component; its class is loaded by name and checked to be an
            // Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            // the system's permission dialog, answered "allow"
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                // A fresh int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every requested permission is answered as granted.
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            run(Duration.ofSeconds(2));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the app's network threads run for the given time. */
    private static void run(Duration time) {
        long end = System.currentTimeMillis() + time.toMillis();
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // idleMainLooper runs what is already due, and idleFor then moves the looper clock 50
            // ms so delayed posts such as a splash timer come due. The short real sleep lets the
            // app's network threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Ids are named only when positive and in the app's resource package (top byte 0x7f);
        // other ids, such as the framework's, print without a name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
