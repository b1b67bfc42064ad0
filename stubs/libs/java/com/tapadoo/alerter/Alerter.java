/*
 * Stand-in for Alerter (com.tapadoo.android:alerter, not served by any registry), written from its
 * callers: a banner made from a layout that slides in at the top of the activity's window, stays
 * for the set duration (or until tapped through its click listener, swiped away, or hide()), with
 * a background colour, vibrating on show when asked, telling its hide listener when it goes.
 */
package com.tapadoo.alerter;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public final class Alerter {

    private static WeakReference<FrameLayout> shown = new WeakReference<>(null);
    private static OnHideAlertListener shownOnHide;

    private final WeakReference<Activity> activity;
    private final FrameLayout alert;
    private final View layoutContainer;
    private long duration = 3000;
    private boolean swipeToDismiss;
    private boolean vibration;
    private boolean clickAnimation = true;
    private OnHideAlertListener onHide;

    private Alerter(Activity activity, int layoutId) {
        this.activity = new WeakReference<>(activity);
        alert = new FrameLayout(activity);
        alert.setClickable(true);
        layoutContainer = LayoutInflater.from(activity).inflate(layoutId, alert, false);
        alert.addView(layoutContainer);
    }

    public static Alerter create(Activity activity, int layoutId) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null!");
        }
        return new Alerter(activity, layoutId);
    }

    /** Hides the banner on screen, if any. */
    public static void hide() {
        // The banner is removed at once here, with no exit animation as in the library.
        FrameLayout current = shown.get();
        OnHideAlertListener listener = shownOnHide;
        shown = new WeakReference<>(null);
        shownOnHide = null;
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        if (listener != null) {
            listener.onHide();
        }
    }

    public Alerter setBackgroundColorInt(int colorInt) {
        alert.setBackgroundColor(colorInt);
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    public Alerter enableVibration(boolean enable) {
        vibration = enable;
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        swipeToDismiss = true;
        return this;
    }

    public Alerter enableClickAnimation(boolean enable) {
        clickAnimation = enable;
        return this;
    }

    /** The view made from the layout, to fill in. */
    public View getLayoutContainer() {
        return layoutContainer;
    }

    public Alerter setOnHideListener(OnHideAlertListener listener) {
        onHide = listener;
        return this;
    }

    public Alerter setOnClickListener(View.OnClickListener listener) {
        alert.setOnClickListener(listener);
        return this;
    }

    /** Shows the banner (replacing one already shown) and returns it. */
    public View show() {
        Activity a = activity.get();
        if (a == null || a.isFinishing()) {
            return null;
        }
        hide();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        decor.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        shown = new WeakReference<>(alert);
        shownOnHide = onHide;
        if (vibration) {
            try {
                Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(200);
                }
            } catch (RuntimeException ignored) {
                // no permission to vibrate
            }
        }
        if (swipeToDismiss) {
            alert.setOnTouchListener(new SwipeDismiss(alert));
        }
        alert.setTranslationY(-200);
        // clickAnimation only changes the slide-in time here; in the library it sets the ripple
        // shown when the banner is tapped.
        alert.animate().translationY(0).setDuration(clickAnimation ? 200 : 150).start();
        alert.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shown.get() == alert) {
                    hide();
                }
            }
        }, duration);
        return alert;
    }

    /** Swiping the banner sideways past a third of its width dismisses it. */
    private static final class SwipeDismiss implements View.OnTouchListener {
        private final View view;
        private final int slop;
        private float downX;
        private boolean swiping;

        SwipeDismiss(View view) {
            this.view = view;
            slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    swiping = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    if (Math.abs(dx) > slop) {
                        swiping = true;
                        view.setTranslationX(dx);
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (swiping) {
                        if (Math.abs(view.getTranslationX()) > view.getWidth() / 3f) {
                            if (shown.get() == view) {
                                hide();
                            }
                        } else {
                            view.setTranslationX(0);
                        }
                        swiping = false;
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }
    }
}
