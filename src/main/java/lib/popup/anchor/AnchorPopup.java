/*
 * Positions a wrap-content PopupWindow relative to an anchor by turning the gravity codes into
 * offsets for showAsDropDown, whose origin is the anchor's bottom-left corner. apply() must come
 * after setContentView and the setters, because it pushes the focus flag into the window and
 * measures the content; showAtAnchorView reads those measured sizes. Dimming draws a colour
 * drawable into the activity root's overlay on show and removes it in dismiss, and dimDrawable
 * records whether that layer is present.
 */
package lib.popup.anchor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow placed against an anchor view (above, below or beside it), which can dim the screen
 * behind it. Configure it, call apply() once, then showAtAnchorView.
 */
public class AnchorPopup extends PopupWindow {

    /**
     * Used to inflate layouts and, only when it is an Activity, to reach the root view for
     * dimming; any other context turns the dim off.
     */
    private final Context context;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable = false;
    /**
     * The default alpha of 0.7 becomes (int)(255 × 0.7) = 178 in showDim.
     */
    private float dimValue = 0.7f;
    private int dimColor = Color.BLACK;
    /**
     * Non-null only while the dim layer sits in the overlay.
     */
    private Drawable dimDrawable;

    public AnchorPopup(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(context).inflate(layoutId, null));
    }

    /** Focusable, and closed by a touch outside it. */
    public void setFocusAndOutsideEnable(boolean enable) {
        // Only stored here; it takes effect when apply() runs.
        focusAndOutsideEnable = enable;
    }

    /** Alpha of the dim layer, 0 to 1. */
    public void setDimValue(float dimValue) {
        this.dimValue = dimValue;
    }

    public void setDimColor(int dimColor) {
        this.dimColor = dimColor;
    }

    public void setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
    }

    /**
     * Applies the settings and measures the content, so the position can be worked out before the
     * first show.
     */
    public void apply() {
        setFocusable(focusAndOutsideEnable);
        setOutsideTouchable(focusAndOutsideEnable);
        // A non-null background is set so that outside touches and back can close the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = getContentView();
        if (contentView != null) {
            // UNSPECIFIED on both axes gives the content's natural size. Without this, the
            // measured width and height read by showAtAnchorView are 0 before the first show.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
    }

    /**
     * @param yGravity 0 centre on the anchor, 1 above it, 2 below it, 3 align tops, 4 align bottoms
     * @param xGravity 0 centre on the anchor, 1 left of it, 2 right of it, 3 align left edges,
     *                 4 align right edges
     * @param x        extra horizontal offset in px
     * @param y        extra vertical offset in px
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        // showAsDropDown already puts the top at the anchor's bottom, so below (2) needs no
        // offset. Above: a 100 px content and a 40 px anchor give y -= 140, which puts the
        // content's bottom at the anchor's top.
        switch (yGravity) {
            case 1:
                y -= height + anchor.getHeight();
                break;
            case 3:
                y -= anchor.getHeight();
                break;
            case 4:
                y -= height;
                break;
            case 0:
                // Centre: an anchor of 40 and content of 100 give y -= 20 + 50 = 70, so the two
                // midpoints meet.
                y -= anchor.getHeight() / 2 + height / 2;
                break;
            default:
                break;
        }
        // The origin is the anchor's left edge, so aligning left edges (3) needs no offset.
        switch (xGravity) {
            case 1:
                x -= width;
                break;
            case 2:
                x += anchor.getWidth();
                break;
            case 4:
                // Right edges: content 120 and anchor 80 give x -= 40, so the content's right edge
                // sits at the anchor's right edge.
                x -= width - anchor.getWidth();
                break;
            case 0:
                // Centre: anchor 200 and content 120 give x += 100 − 60 = 40, using integer
                // halves.
                x += anchor.getWidth() / 2 - width / 2;
                break;
            default:
                break;
        }
        // Runs on every show; a second show while the layer is present adds nothing.
        showDim();
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the dim here means any path through dismiss() removes the overlay layer.
        clearDim();
    }

    private void showDim() {
        // A non-null dimDrawable means a layer is already in the overlay, so repeated shows never
        // stack two.
        if (!backgroundDimEnable || !(context instanceof Activity) || dimDrawable != null) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        dimDrawable = new ColorDrawable(dimColor);
        // Bounds come from the root's size at show time, so the layer covers the whole window.
        dimDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
        dimDrawable.setAlpha((int) (255 * dimValue));
        root.getOverlay().add(dimDrawable);
    }

    private void clearDim() {
        if (dimDrawable == null || !(context instanceof Activity)) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        root.getOverlay().remove(dimDrawable);
        // Reset so that the next show can add a fresh layer.
        dimDrawable = null;
    }
}
