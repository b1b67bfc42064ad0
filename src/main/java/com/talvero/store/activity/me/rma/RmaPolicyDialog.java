/*
 * Shows the return policy as HTML in a full-screen, non-cancelable dialog whose Continue button
 * stays disabled for a five-second countdown each time the dialog appears. Callers load the HTML
 * with loadContent and must call prepareEditIntent before the user taps Continue. Only then does
 * Continue open the edit screen with the chosen product, return id and order id, and close the
 * dialog. The countdown timer is created on the first show, restarted on every show, and cancelled
 * on dismiss.
 */
package com.talvero.store.activity.me.rma;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvero.store.R;
import com.talvero.store.model.RMADetailsBean;

import app.util.AppUtils;

public class RmaPolicyDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private WebView webView;
    private ImageView closeButton;
    private TextView continueButton;
    private RmaPolicyDialog.ContinueCountDownTimer countDownTimer;
    private Intent intent;

    public RmaPolicyDialog(final Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        Window window = getWindow();
        // The window matches the parent in both directions, and neither outside touches nor Back
        // can close it, so the close icon and Continue are the only exits.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
    }

    private void initViews() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.rma_polic_view, null);
        webView = (WebView) contentView.findViewById(R.id.wv_content);

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        closeButton = (ImageView) contentView.findViewById(R.id.mClose);
        continueButton = (TextView) contentView.findViewById(R.id.mContinue);
        closeButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        //关闭webview 调试
        WebView.setWebContentsDebuggingEnabled(false);

        //根据屏幕高度 设置对话框高度
        View policyLayout = contentView.findViewById(R.id.mPolicyLay);
        // The policy panel takes four fifths of the screen height; on a 2000 px tall screen that
        // is 2000 * 4 / 5 = 1600 px.
        policyLayout.getLayoutParams().height = AppUtils.getScreenHeight(context) * 4 / 5;
        setContentView(contentView);


    }

    public void loadContent(String rmaContent) {
        // Backslashes are stripped so escaped quotes become plain quotes, then every img tag gets
        // a style that scales it to the view width; for example <img src=\"a.png\"> becomes <img
        // style="max-width:100%;height:auto" src="a.png">.
        String replace = rmaContent.replace("\\", "");
        String content = replace.replace("<img", "<img style=\"max-width:100%;height:auto\"");
        webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
    }

    public void prepareEditIntent(RMADetailsBean.RmaProduct item, int mRmaId, int mOrderId) {
        intent = new Intent(context,RMAEditActivity.class);
        intent.putExtra("rmaedite", item);
        intent.putExtra("rmaid",mRmaId);
        intent.putExtra("orderid",mOrderId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mClose) {
            dismiss();
        } else if (id == R.id.mContinue) {
            // Without a prepared intent, Continue does nothing and the dialog stays open.
            if(intent!=null) {
                context.startActivity(intent);
                dismiss();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // One timer instance is reused, and start restarts it from five seconds. The button stays
        // locked and shows (5) until onFinish re-enables it.
        if(countDownTimer ==null) {
            countDownTimer = new ContinueCountDownTimer(5000, 1000);
        }
        countDownTimer.start();
        continueButton.setTextColor(getContext().getResources().getColor(R.color.color_light_black));
        continueButton.setText(getContext().getString(R.string.combined_freeShipping_continue) + "(" + 5 + ")");
        continueButton.setEnabled(false);
        continueButton.setClickable(false);
    }

    /**
     * 继续申请按钮 延迟5秒登场
     */

    private class ContinueCountDownTimer extends CountDownTimer {

        public ContinueCountDownTimer(final long millisInFuture, final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            continueButton.setTextColor(getContext().getResources().getColor(R.color.color_white));
            continueButton.setText(getContext().getString(R.string.combined_freeShipping_continue));
            continueButton.setEnabled(true);
            continueButton.setClickable(true);
        }

        @Override
        public void onTick(final long millisUntilFinished) {

            // Whole seconds left come from integer division; for example, 3990 ms gives (3).
            continueButton.setText(getContext().getString(R.string.combined_freeShipping_continue) + "(" + millisUntilFinished / 1000 + ")");
        }
    }
}
