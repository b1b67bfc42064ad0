/*
 * Lets a user request a password-reset email for an address they type in or that is prefilled from
 * the session. The reset button checks that the field is not empty. Once the captcha row is
 * showing, it also checks the typed code against the locally generated one before posting. The
 * server's flag decides the outcome: success closes the screen, and failure increments
 * failedAttempts. updateCodeVisibility reads that counter and, from the third failure on, shows a
 * fresh captcha image and stores its text in resetCodeToken for the next check.
 */
package com.talvero.store.activity.me;

import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import app.util.CaptchaUtil;
import app.util.AppUtils;
import com.talvero.store.view.EditTextWithHint;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.MessageToast;

import app.annotation.ContentView;
import app.annotation.BindView;

@ContentView(R.layout.forgotpassword_activity)
public class ForgotPasswordActivity extends BaseActivity2 {

    @BindView
    TextView edtEmailNote , edtCodeNote;
    @BindView
    HeadView headView;
    @BindView
    EditTextWithHint edtEmail , edtCode;



//  实现最近三次点击提交次数，第三次的时候，弹出带验证码界面
    int  failedAttempts ;
    @BindView
    ImageView mCode;

    /**
     * Holds the text of the captcha currently drawn in mCode. It is null until the first captcha
     * is generated and is replaced each time updateCodeVisibility draws a new one, so the typed
     * code must match the latest image.
     */
    String resetCodeToken;
    @BindView
    LinearLayout mRandomCodeLay;

    public ForgotPasswordActivity() {
        failedAttempts = 0;
    }

    /**
     * Does nothing below three failures. At three or more, each call draws a new captcha image and
     * token, which invalidates the code shown before.
     */
    private void updateCodeVisibility(){
        if(failedAttempts>=3){
            mCode.setImageBitmap(CaptchaUtil.createBitmap());
            resetCodeToken = CaptchaUtil.getCode();
            mRandomCodeLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the session language code to the rootUrl sent with the reset request. en-uk and any
     * unlisted code get AppConfig.baseUrl unchanged, and the listed European codes get baseUrl
     * plus a path, e.g. de-ge gives baseUrl + "/de". ja-jp returns a fixed host string that is not
     * built on baseUrl.
     */
    private String getRootUrl(String lang) {
        StringBuffer buffer = new StringBuffer(AppConfig.baseUrl);
        if (lang.equals("en-uk")) {
        } else if (lang.equals("de-ge")) {
            buffer.append("/de");
        } else if (lang.equals("es-sp")) {
            buffer.append("/es");
        } else if (lang.equals("pt-pt")) {
            buffer.append("/pt");
        } else if (lang.equals("it-it")) {
            buffer.append("/it");
        } else if (lang.equals("fr-fr")) {
            buffer.append("/fr");
        } else if (lang.equals("ru-ru")) {
            buffer.append("/ru");
        } else if (lang.equals("ja-jp")) {
            return "www.shop-jp.example";
        }

        return buffer.toString();
    }

    @Override
    protected void initViews() {
        headView.setTitle(getString(R.string.FORGOT_PASSWORD));
        headView.setLeftIcon(R.drawable.close);
        headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                finish();
                overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
            }
        });

        // The logged-in user's email, when present, overwrites the saved one because it is set
        // second.
        if (!TextUtils.isEmpty(appSession.getSavedEmail())) {
            edtEmail.setText(appSession.getSavedEmail());
        }
        if (appSession.isLoggedIn() && !TextUtils.isEmpty(appSession.getUserEmail())) {
            edtEmail.setText(appSession.getUserEmail());
        }

        // Editing either field hides its error note again, so a note stays visible only until the
        // user changes the input it refers to.
        edtEmail.setBackTextChang(new EditTextWithHint.TextChangeCallback() {
            @Override
            public void afterTextChanged(Editable editable) {
                edtEmailNote.setVisibility(View.GONE);
            }
        });

        edtCode.setBackTextChang(new EditTextWithHint.TextChangeCallback() {
            @Override
            public void afterTextChanged(Editable s) {
                edtCodeNote.setVisibility(View.GONE);
            }
        });
    }

    protected void sendResetEmail(final int t) {
        showLoadingDialog();
        ApiParams params = new ApiParams();

        // The address is trimmed before encryption, so the server gets the same value that the
        // empty check in onClick tested.
        params.put("email", AppUtils.encrypt(edtEmail.getText().toString().trim()));
        params.put("websiteId", "1");
        params.put("lang", appSession.getLanguage().getLang());


        String url = getRootUrl(appSession.getLanguage().getLang());
        params.put("rootUrl", url);

        ApiClient.post(this, "member/member/pwResetEmail.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject jsobj = JSON.parseObject(response.getData().toString());
                    // Only a response whose flag parses to 0 counts as success. A missing flag or
                    // any other value shows the invalid-email toast and counts toward the captcha
                    // threshold, while a non-success response only shows the server's data as a
                    // toast and does not count.
                    if(jsobj.containsKey("flag") && Integer.valueOf(jsobj.getString("flag")) == 0){
                        MessageToast.makeText(ForgotPasswordActivity.this, getString(R.string.LOGIN_EMAIL_RESET_SUCCESSED), Gravity.CENTER).show();
                        ForgotPasswordActivity.this.finish();
                    }else{
                        showToast(R.string.INVALID_EMAIL);
                        failedAttempts += 1;
                        updateCodeVisibility();
                    }

                } else {
                    showShortToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * When invoked, draws a new captcha only once three attempts have failed; below that count it
     * does nothing.
     */
    @app.annotation.OnClick
    void mCode(){
        updateCodeVisibility();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same exit animation as the header's back button, so both ways of leaving look
        // alike.
        overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReset:
                if (TextUtils.isEmpty(edtEmail.getText().toString().trim())) {
                    edtEmailNote.setVisibility(View.VISIBLE);
                    return;
                }
                // The captcha is enforced only while its row is visible, which first happens after
                // the third failed attempt. The comparison against resetCodeToken is an exact,
                // case-sensitive string match.
                if(mRandomCodeLay.getVisibility()==View.VISIBLE){
                    if(TextUtils.isEmpty(edtCode.getText().toString().trim()) || !edtCode.getText().toString().trim().equals(resetCodeToken)){
                        edtCodeNote.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                sendResetEmail(0);
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }
}
