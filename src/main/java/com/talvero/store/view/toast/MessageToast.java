/*
 * Static helpers that inflate my_toast_layout, put the message in its content view and show it as
 * a Toast. All of them go through makeText, which sets the view, a short duration and the gravity;
 * the other methods only fix the gravity at CENTER or change the duration.
 */
package com.talvero.store.view.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvero.store.R;

/**
 * Short messages in the app's own toast panel (layout my_toast_layout), centred on the screen.
 */
public final class MessageToast {

    private MessageToast() {
    }

    /**
     * Builds the toast without showing it. gravity places it on the screen (Gravity.CENTER, ...).
     */
    public static Toast makeText(Context context, String message, int gravity) {
        View layout = LayoutInflater.from(context).inflate(R.layout.my_toast_layout, null);
        TextView text = layout.findViewById(R.id.content);
        text.setText(message);
        // The toast is built on the application context, so it does not hold the calling screen.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Both offsets are zero, so the toast sits exactly where the gravity puts it.
        toast.setGravity(gravity, 0, 0);
        return toast;
    }

    public static void show(Context context, String message) {
        makeText(context, message, Gravity.CENTER).show();
    }

    /** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void show(Context context, String message, int duration) {
        showWithDuration(context, message, duration);
    }

    public static void showSuccess(Context context, String message) {
        // A success message looks the same as any other message.
        show(context, message);
    }

    public static void showWithDuration(Context context, String message, int duration) {
        Toast toast = makeText(context, message, Gravity.CENTER);
        // Any value other than LENGTH_LONG, for example 5, gives a short toast.
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
