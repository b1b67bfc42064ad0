/*
 * During a test, application-wide lifecycle callbacks record which activities exist and which are
 * still started or resumed. After the test, afterTest walks that record and calls only the missing
 * lifecycle steps through Instrumentation, then runs Robolectric's own teardown. The three
 * collections are filled only by the callbacks and emptied as activities pause, stop and are
 * destroyed.
 */
package com.talvero.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Closes the screens a test leaves open when it ends (pause, stop, destroy), as the system would. Robolectric
 * never destroys them, so they stayed registered in the app-wide EventBus for the rest of the run: every later
 * bag change made each of them fetch the bag count again (hundreds of requests through the shared
 * AsyncHttpClient's ten connections), and the next test's own requests waited behind them.
 */
public class AppTestLifecycle extends DefaultTestLifecycle {
    /**
     * Kept as a list in creation order so afterTest can close activities newest first; an activity
     * leaves it when it is destroyed.
     */
    private final List<Activity> created = new ArrayList<>();
    /**
     * Activities between onStart and onStop; afterTest calls onStop only for these.
     */
    private final Set<Activity> started = new HashSet<>();
    /**
     * Activities between onResume and onPause; afterTest calls onPause only for these.
     */
    private final Set<Activity> resumed = new HashSet<>();

    @Override
    public void beforeTest(Method method) {
        super.beforeTest(method);
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                created.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                started.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumed.remove(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started.remove(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                created.remove(activity);
            }
        });
    }

    @Override
    public void afterTest(Method method) {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // the newest first, as a back stack closes
        for (int i = created.size() - 1; i >= 0; i--) {
            // Destroying an activity fires onActivityDestroyed, which removes it from created
            // while this loop runs; counting the index down means only entries already visited
            // shift.
            Activity activity = created.get(i);
            shadowOf(Looper.getMainLooper()).runPaused(() -> {
                // An activity the test already paused or stopped skips that step, so no callback
                // runs twice; destroy always runs, since only undestroyed activities are still in
                // created.
                if (resumed.contains(activity)) instrumentation.callActivityOnPause(activity);
                if (started.contains(activity)) instrumentation.callActivityOnStop(activity);
                instrumentation.callActivityOnDestroy(activity);
                // and its window goes, as the window manager removes it on Android
                View decor = activity.getWindow().peekDecorView();
                if (decor != null && decor.getParent() != null) activity.getWindowManager().removeViewImmediate(decor);
            });
        }
        // The destroy callbacks have already removed every activity that reported its destruction;
        // clearing makes the next test start with an empty list either way.
        created.clear();
        super.afterTest(method);
    }
}
