/*
 * Dialog that takes an email address for an order and asks the server to send the payment mail
 * there. The constructor inflates the layout and wires the close, submit and focus listeners.
 * Callers set orderId and then call showWithMessage, which shows the dialog, sets the localized
 * title and stretches the window to full width. Submitting checks the trimmed input and posts
 * member, order, language and address data through the host BaseActivity2's lifecycle
 * subscription. On a zero response code it calls the overridable onEmailSaved hook and then
 * dismisses; the context must be a BaseActivity2 for this path.
 */
package com.talvero.store.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.net.exception.HttpException;

import app.util.AppUtils;
import callback.ApiCallback;
import network.RetrofitClient;

public  class ModifyEmailDialog extends Dialog {

    ImageView closeButton;
    TextView  titleText;
    AppCompatEditText emailInput;
    Button  submitButton;

    /**
     * Order the mail is sent for, set by the caller before submitting. Only a negative value stops
     * the request, so the default of 0 passes that check.
     */
    public int orderId;
    /**
     * Set to true by showWithMessage and back to false by dismiss.
     */
    boolean visible = false;
    Context context;

    public ModifyEmailDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    /**
     * The whole view is built once here. Its minimum width is the screen width, so the content
     * spans the display even before adjustWindowSize widens the window.
     */
    public ModifyEmailDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context =  context;
        View view = View.inflate(context, R.layout.payresult_modifyemail_layout,null);
        view.setMinimumWidth(AppUtils.getScreenWidth(context));

        this.closeButton = view.findViewById(R.id.close);
        this.titleText   = view.findViewById(R.id.titleL);
        this.emailInput  = view.findViewById(R.id.mEmail);
        this.submitButton= view.findViewById(R.id.submit);


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyEmailDialog.this.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEmail();
            }
        });

        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Showing the keyboard on focus works with onWindowFocusChanged, which requests
                // focus, to raise the keyboard as soon as the dialog is visible. The cast requires
                // the context to be an Activity.
                if(hasFocus)
                {
                    InputMethodManager imm = (InputMethodManager) ( (Activity)ModifyEmailDialog.this.context)
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

                    imm.showSoftInput(emailInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });


        // Touching outside does not close the dialog, but the back key does, and it goes through
        // the overridden dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(view);

    }

    private void submitEmail() {

        // Empty or whitespace-only input sends nothing. Clearing and then requesting focus fires
        // the focus listener again, so the keyboard comes back for typing.
        if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
            emailInput.clearFocus();
            emailInput.requestFocus();
            return;
        }

        if (orderId < 0) {
            return;
        }

        ApiParams apiParams = new ApiParams();
        apiParams.put("memberId", MyApplication.getInstance().getMemberId());
        apiParams.put("websiteId", 1);
        apiParams.put("orderId", orderId);
        apiParams.put("lang", MyApplication.getInstance().getLanguage2().getLang());
        apiParams.put("emailTo", emailInput.getText().toString().trim());

        // The context must be a BaseActivity2. The request is tied to that activity's lifecycle,
        // and that activity shows the result toasts.
        BaseActivity2 activity = (BaseActivity2) context;
        activity.subscribeWithLifecycle(RetrofitClient.getInstance().createService()
                .sendPaymentMail(apiParams), new ApiCallback() {
            @Override
            protected void onError(HttpException e) {
                activity.showToast(R.string.FAILED);
            }

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                // Success needs a non-null body whose code key equals 0. A missing key or any
                // other code, such as 1, shows the failure toast and leaves the dialog open for
                // another try.
                if (jsonObject != null) {
                    if (jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 0) {
                        activity.showToast(R.string.SUCCESSED);
                        // The field is read again when the response arrives, so the hook gets the
                        // current text. It runs before dismiss clears focus.
                        onEmailSaved(emailInput.getText().toString().trim());
                        ModifyEmailDialog.this.dismiss();
                    } else {
                        activity.showToast(R.string.FAILED);
                    }
                } else {
                    activity.showToast(R.string.FAILED);
                }
            }
        });
    }

    /**
     * Empty hook called after a successful send with the trimmed address; an overriding subclass
     * or anonymous instance can use it to update its own display.
     */
    public void onEmailSaved(String email){

    }


    /**
     * Removes the decor padding and sets the window to MATCH_PARENT width and WRAP_CONTENT height.
     * It is called after show so the values apply to the created window.
     */
    public void adjustWindowSize()
    {
        Window dialogWindow = getWindow();
        if(dialogWindow != null)
        {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }



    @SuppressLint("SetTextI18n")
    public void showWithMessage() {
          visible = true;
        // The dialog is shown only while the host Activity is not finishing. The title and window
        // size are still set in both cases.
        if (this.context != null
                && this.context instanceof Activity
                && !((Activity) this.context).isFinishing()) {
            this.show();
        }
        // Looks up the localized title by key, falling back to the given English text.
        String title = LangStore.INSTANCE.lookup("KEYNAME_1722322921c1",
                "Your payment confirmation email and all correspondence related to this order will be sent to the following email address");

        titleText.setText(title);
        adjustWindowSize();

    }

    @Override
    public void dismiss() {
        visible = false;

        // Hides the keyboard before the window goes away. Any exception, including a failed
        // Activity cast, is swallowed, so super.dismiss still runs.
        try {
            InputMethodManager manager = (InputMethodManager) ((Activity) this.context)
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(emailInput.getWindowToken(),0);
            }
            this.emailInput.clearFocus();
        }
        catch (Exception ignored) {}


            super.dismiss();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Requesting focus once the window gains focus fires the input's focus listener, which
        // shows the keyboard.
        if (hasFocus) {
            emailInput.requestFocus();
        }
    }
}
