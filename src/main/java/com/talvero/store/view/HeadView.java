/*
 * A title bar inflated from a layout, with a back button on the left and a title shown as either
 * text or an icon. On the right is an action area that shows either text or an icon with a count
 * badge, and below sits a progress bar. The back button and action area start invisible and appear
 * only when a listener is set or, for the action area, when string right text is set. Clicks go to
 * the stored listener if one is present. The listener types come in aliases chained by default
 * methods, so a screen can implement whichever method name it uses.
 */
package com.talvero.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.util.MLog;

import app.util.AppUtils;

import q.rorbin.badgeview.QBadgeView;

public class HeadView extends FrameLayout {

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnActionClickListener {
        void onActionClick();
    }

    /**
     * Other names of OnBackClickListener used by the screens; the callback may be written under
     * any of the names below, each passes on to the next.
     */
    public interface OnBackBtnListener extends OnBackClickListener {
        /**
         * Clicks run down the chain onBackClick, onBack, onBackBtnClick, onBackPressed. Overriding
         * any one of them catches the click, and overriding an earlier one stops the later ones
         * from running. If none is overridden, the click does nothing.
         */
        @Override
        default void onBackClick() {
            onBack();
        }

        default void onBack() {
            onBackBtnClick();
        }

        default void onBackBtnClick() {
            onBackPressed();
        }

        default void onBackPressed() {
        }
    }

    /**
     * Adds no methods; it is just another name for OnBackBtnListener.
     */
    public interface OnBackListener extends OnBackBtnListener {
    }

    /**
     * Other names of OnActionClickListener used by the screens, passed on like OnBackBtnListener.
     */
    public interface OnActionBtnListener extends OnActionClickListener {
        /**
         * Runs down the chain onActionClick, onAction, onActionBtnClick. The last does nothing
         * unless overridden.
         */
        @Override
        default void onActionClick() {
            onAction();
        }

        default void onAction() {
            onActionBtnClick();
        }

        default void onActionBtnClick() {
        }
    }

    /**
     * Adds no methods; it is just another name for OnActionBtnListener.
     */
    public interface OnActionListener extends OnActionBtnListener {
    }

    private OnBackClickListener backListener;
    private OnActionClickListener actionListener;
    private final ImageButton backButton;
    private final TextView titleView;
    private final FrameLayout customHeadContainer;
    private final FrameLayout rightActionLayout;
    private final TextView actionText;
    private final ImageView rightIcon;
    private final ImageView titleIcon;
    private final View lineView;
    private final ProgressBar loadingProgress;
    private final QBadgeView badgeView;
    /**
     * Set to true by showShopBag; nothing in this class sets it back to false.
     */
    private boolean shopBagShown = false;

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View top = inflater.inflate(R.layout.view_headview, this, true);

        customHeadContainer = top.findViewById(R.id.con_btn_title);

        backButton = top.findViewById(R.id.ibtn_back);
        // The tag works as a flag: setOnBackBtnListener reveals the button and stores the listener
        // only while the tag is true.
        backButton.setTag(true);
        backButton.setVisibility(INVISIBLE);

        titleView = top.findViewById(R.id.btn_title);

        rightActionLayout = top.findViewById(R.id.layouAction);
        rightActionLayout.setVisibility(INVISIBLE);
        actionText = top.findViewById(R.id.btn_action);
        rightIcon = top.findViewById(R.id.imageIcon);
        titleIcon = top.findViewById(R.id.headIcon);
        lineView = top.findViewById(R.id.line);
        loadingProgress = findViewById(R.id.loadprogress);

        // The badge is attached to the right icon, so counts from setBagNum show only where that
        // icon is displayed.
        badgeView = AppUtils.createBadgeView(rightIcon, context);
        badgeView.setGravityOffset(8.0f, 8.0f, true);

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A click before any listener is set is ignored.
                if (backListener != null) {
                    backListener.onBackClick();
                }

            }

        });

        rightActionLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (actionListener != null)
                    actionListener.onActionClick();
            }

        });
    }

    public boolean isShopBagShown() {
        return shopBagShown;
    }

    public void showShopBag() {
        setRightIcon(R.drawable.head_shop_bag);
        shopBagShown = true;
    }

    public String getBtnAction() {
        return actionText.getText().toString();
    }

    public ImageView getRightIconView() {
        return rightIcon;
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public View getViewLine() {
        return lineView;
    }

    /**
     * Any count of zero or below hides the badge with animation and returns; a positive count is
     * shown as the badge number.
     */
    public void setBagNum(int i) {
        if (i <= 0) {
            badgeView.hide(true);
            return;
        } else if (i == 0 && !badgeView.isShown()) {
            return;
        } else if (i == 0) {
            badgeView.hide(true);
        }else {
            badgeView.setBadgeNumber(i);
        }
    }

    public void setCustomHeadContent(View custom) {
        customHeadContainer.removeAllViews();
        customHeadContainer.addView(custom);
    }

    public void setLeftIcon(int id) {
        backButton.setImageResource(id);
    }

    /**
     * Each value is logged under the tag "loading", which shows only while MLog logging is on.
     */
    public void setLoadingProgress(int progress) {
        MLog.logErrorWithTag("loading", progress + "");
        // A value of zero or below is raised to 3, so the bar still shows a small start.
        if (progress <= 0) {
            progress = 3;
        }
        loadingProgress.setProgress(progress);
        // Only exactly 100 hides the bar; every other value, including ones above 100, leaves it
        // visible.
        if (progress == 100) {
            loadingProgress.setVisibility(GONE);
        } else {
            loadingProgress.postInvalidate();
            loadingProgress.setVisibility(VISIBLE);
        }
    }

    /**
     * The action area becomes visible even if the listener is null.
     */
    public void setOnActionBtnListener(OnActionClickListener listener) {
        rightActionLayout.setVisibility(VISIBLE);
        actionListener = listener;
    }

    public void setOnBackBtnListener(OnBackClickListener listener) {
        // The cast assumes the tag set in the constructor is still a Boolean.
        if ((boolean) backButton.getTag()) {
            backButton.setVisibility(VISIBLE);
            backListener = listener;
        }
    }

    public void setRightActionClick(boolean clickAble) {
        rightActionLayout.setClickable(clickAble);
    }

    public void setRightBackground(int id) {
        rightActionLayout.setBackgroundResource(id);
    }

    /**
     * The icon and the action text are shown one at a time. This does not make the action area
     * visible, so the icon appears only after setOnActionBtnListener or setRightText(String) has
     * revealed it.
     */
    public void setRightIcon(int id) {
        rightIcon.setVisibility(VISIBLE);
        rightIcon.setImageResource(id);
        actionText.setVisibility(GONE);
    }

    public void setRightIconPadding(int px){
        px= AppUtils.resolvePadding(getContext(),px);
        rightIcon.setPadding(px,px,px,px);
    }

    /**
     * Unlike the String version, this does not make the action area visible.
     */
    public void setRightText(int id) {
        rightIcon.setVisibility(GONE);
        actionText.setVisibility(VISIBLE);
        String ResString = getContext().getResources().getString(id);
        actionText.setText(ResString);
    }

    public void setRightText(String text) {
        // Revealing the action area here means right text set by string appears even with no
        // action listener.
        rightActionLayout.setVisibility(VISIBLE);
        rightIcon.setVisibility(GONE);
        actionText.setVisibility(VISIBLE);
        actionText.setText(text);
    }

    public void setRightText(String text, int color) {
        setRightText(text);
        actionText.setTextColor(color);
    }

    public void setRightTextAndColor(String text, int color) {
        setRightText(text, color);
    }

    /**
     * colorId is a color resource, resolved here; setRightText(String, int) instead takes a color
     * value.
     */
    public void setRightTextWithColor(int id, int colorId) {
        setRightText(id);
        actionText.setTextColor(getContext().getResources().getColor(colorId));
    }

    /**
     * The title text and the title icon are shown one at a time; setting one hides the other.
     */
    public void setTitle(String string) {
        titleIcon.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(string);
    }

    public void setTitleIcon(int id) {
        titleIcon.setVisibility(VISIBLE);
        titleIcon.setImageResource(id);
        titleView.setVisibility(GONE);
    }

    public void setTitle(int id) {
        titleIcon.setVisibility(GONE);
        titleView.setVisibility(VISIBLE);
        String ResString = getContext().getResources().getString(id);
        titleView.setText(ResString);
    }


}
