package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard and leaving helpers for activities.
 */
public class ActivityHelper {

    /**
     * Hears the soft keyboard open and close (from the visible height of the window).
     */
    public interface KeyboardListener {
        void onKeyboardChanged(boolean isOpen, int keyboardHeight);
    }

    /**
     * Hides the soft keyboard from whatever view of the activity holds it.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /**
     * Focuses the view and opens the soft keyboard for it.
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Called after the activity's own back handling: hides the keyboard and plays the closing
     * transition.
     */
    public static void finishAll(Activity activity) {
        if (activity == null) {
            return;
        }
        hideKeyboard(activity);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void dismissAll(Activity activity) {
        finishAll(activity);
    }

    public static void finishWithAnimation(Activity activity) {
        finishAll(activity);
    }

    /**
     * Reports each change of the keyboard state: it counts as open when it covers more than a
     * sixth of the screen.
     */
    public static void setKeyboardListener(Activity activity, final KeyboardListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                int keyboardHeight = screenHeight - visible.bottom;
                boolean nowOpen = keyboardHeight > screenHeight / 6;
                if (nowOpen != open) {
                    open = nowOpen;
                    listener.onKeyboardChanged(nowOpen, nowOpen ? keyboardHeight : 0);
                }
            }
        });
    }
}
