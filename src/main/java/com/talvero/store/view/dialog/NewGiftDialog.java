/*
 * Shows a popup with a gift price taken from the application object, a done button whose action
 * the caller supplies, and a cancel button that closes it. Both layouts are sized from the screen
 * width, the window wraps its content, and the public shown flag tracks whether showWithPrice has
 * been called since the last dismiss.
 */
package com.talvero.store.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.base.MyApplication;

import app.util.AppUtils;

/**
 * 新人红包展示Dialog
 */
public class NewGiftDialog extends Dialog {

    private final Context context;
    private View rootView;
    private LinearLayout bigLayout;
    private TextView priceText;
    private LinearLayout bottomLayout;
    private TextView giftText1;
    private TextView giftText2;
    private Button doneButton;
    private ImageView cancelButton;
    /**
     * Set by showWithPrice even when the Activity is finishing and the dialog is not shown;
     * cleared in dismiss.
     */
    public boolean shown = false;

    public NewGiftDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public NewGiftDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        this.rootView = View.inflate(context, R.layout.new_gift_view, null);
        this.rootView.setMinimumWidth(AppUtils.getScreenWidth(context));
        this.bigLayout = this.rootView.findViewById(R.id.mBigLay);
        this.priceText = this.rootView.findViewById(R.id.mGiftPrice);
        this.bottomLayout = this.rootView.findViewById(R.id.mBottomLay);
        this.giftText1 = this.rootView.findViewById(R.id.mGiftText1);
        this.giftText2 = this.rootView.findViewById(R.id.mGiftText2);
        this.doneButton = this.rootView.findViewById(R.id.mDoneBt);
        this.cancelButton = this.rootView.findViewById(R.id.mCancelBt);
        RelativeLayout.LayoutParams bigParams = (RelativeLayout.LayoutParams) this.bigLayout.getLayoutParams();
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) this.bottomLayout.getLayoutParams();
        // Both layouts share one size: the screen width less 33 dp on each side, with that width
        // divided by 1.895 as the height. Example: 1080 px and 99 px margins give a width of 882
        // and a height of 465.
        bottomParams.height = (bigParams.height = (int) ((AppUtils.getScreenWidth(context) - AppUtils.dip2px(context, 33.0F) * 2) / 1.895D));
        bottomParams.width = (bigParams.width = AppUtils.getScreenWidth(context) - AppUtils.dip2px(context, 33.0F) * 2);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismiss();
            }
        });
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = -2;
        attributes.width = -2;
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(this.rootView);
    }

    /**
     * The done button has no action until this is called, and the given listener is its only
     * action; it does not dismiss the dialog by itself.
     */
    public void setDoneListener(View.OnClickListener listener) {
        this.doneButton.setOnClickListener(listener);
    }

    public void showWithPrice() {
        // The application context is cast to MyApplication, which supplies the price text.
        MyApplication application = (MyApplication)getContext().getApplicationContext();
        if (application != null) {
            this.priceText.setText(application.getNewGiftPrice());
        }
        this.shown = true;
        if ((this.context != null) && ((this.context instanceof Activity)) && (!((Activity) this.context).isFinishing())) {
            show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.shown = false;
    }
}
