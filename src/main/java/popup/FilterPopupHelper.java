/*
 * Owns one PopupWindow, configured once in the constructor. toggle is the only place that opens
 * it; show and dismiss are guarded forms that only open or only close.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Drop-down panel under an anchor view (the sort list of a product list, the filter list of the
 * order list). toggle opens it below the anchor over the rest of the screen, or closes it when it
 * is open; a tap outside closes it too.
 */
public class FilterPopupHelper {

    private final Activity activity;
    private final View anchor;
    private final PopupWindow popupWindow;

    public FilterPopupHelper(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full size from the anchor down, so the translucent background covers the rest of the
        // screen below the panel.
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A translucent background dims what lies under the panel.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        popupWindow.setOutsideTouchable(true);
        // Being both focusable and outside-touchable lets a tap outside, or back, close the panel.
        popupWindow.setFocusable(true);
    }

    public void setContentView(View contentView) {
        popupWindow.setContentView(contentView);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void toggle() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (!activity.isFinishing() && popupWindow.getContentView() != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    /** Opens the panel below the anchor; nothing happens when it is open already. */
    public void show() {
        if (!popupWindow.isShowing()) {
            toggle();
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
