/*
 * Shows its content over the activity window with showAtLocation on the decor view. setMode
 * chooses width, animation and gravity together, and show refuses to run twice or on a finishing
 * activity.
 */
package popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Pop-up that shows a given content view over the activity, e.g. the expected solutions of a
 * return. The content's own click handlers pick the value and dismiss the pop-up. Outside touches
 * and back close it.
 */
public class SolutionPopup extends PopupWindow {

    /**
     * Mode 8 slides the content up from the bottom edge over the full width; any other mode shows
     * it centred.
     */
    public static final int MODE_BOTTOM = 8;

    private final Activity activity;
    /**
     * Starts at 0, so the pop-up is centred until setMode(MODE_BOTTOM) is called.
     */
    private int mode;

    public SolutionPopup(Activity activity, View content) {
        // The last argument makes the pop-up focusable, which lets back reach it.
        super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // A background drawable is needed for outside touches and back to dismiss the pop-up.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /**
     * The width and animation set here apply to the next show, so call this before show.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_BOTTOM) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimationStyle(android.R.style.Animation_InputMethod);
        } else {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setAnimationStyle(android.R.style.Animation_Dialog);
        }
    }

    public void show() {
        // A finishing activity has no window left to attach the pop-up to.
        if (activity.isFinishing() || isShowing()) return;
        // The decor view only supplies the window token; the gravity decides the position.
        View anchor = activity.getWindow().getDecorView();
        int gravity = mode == MODE_BOTTOM ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
        showAtLocation(anchor, gravity, 0, 0);
    }
}
