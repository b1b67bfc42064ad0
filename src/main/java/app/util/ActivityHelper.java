package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talvero.store.R;

public class ActivityHelper {

    /**
     * Told when the soft keyboard opens or closes, with its height in pixels (0 when closed).
     */
    public interface KeyboardListener {
        void onKeyboardChanged(boolean isOpen, int keyboardHeight);
    }

    /**
     * Hides the soft keyboard of the activity's focused view, if any.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideKeyboard(View view) {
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
     * Focuses the field and shows the soft keyboard for it.
     */
    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Watches the visible height of the activity's window; a loss of more than a quarter of the
     * screen counts as an open keyboard. The listener hears only changes.
     */
    public static void setKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                int keyboardHeight = screenHeight - visible.bottom;
                boolean nowOpen = keyboardHeight > screenHeight / 4;
                if (nowOpen != open) {
                    open = nowOpen;
                    listener.onKeyboardChanged(nowOpen, nowOpen ? keyboardHeight : 0);
                }
            }
        });
    }

    /**
     * Called after the screen has finished on back: plays the exit slide (the one
     * BaseActivity2.finish uses).
     */
    public static void finishAll(Activity activity) {
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public static void dismissAll(Activity activity) {
        finishAll(activity);
    }

    public static void finishWithAnimation(Activity activity) {
        finishAll(activity);
    }
}
