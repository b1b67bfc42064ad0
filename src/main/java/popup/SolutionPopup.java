package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Option panel over the screen (the expected-solution choices of a return request). The content
 * view is given once; its own click handlers pick an option and dismiss the panel. A tap outside
 * closes it too.
 */
public class SolutionPopup {

    /** The panel slides up from the bottom edge. */
    private static final int MODE_BOTTOM = 8;

    private final Activity activity;
    private final PopupWindow popupWindow;
    private int mode = MODE_BOTTOM;

    public SolutionPopup(Activity activity, View contentView) {
        this.activity = activity;
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * MODE_BOTTOM shows the panel at the bottom of the screen; any other mode centres it.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void show() {
        if (activity.isFinishing() || popupWindow.isShowing()) {
            return;
        }
        int gravity = mode == MODE_BOTTOM ? Gravity.BOTTOM : Gravity.CENTER;
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
