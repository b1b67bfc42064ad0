package com.talvero.store.activity.me;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.globalview.SiginWithInfo;
import com.talvero.store.model.UserInfoBean;
import com.talvero.store.util.Analytics;
import app.util.AppUtils;
import com.talvero.store.view.HeadView;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;

@ContentView(R.layout.login_activity_ne)
public class NewLoginActivity extends BaseActivity2 {


    @BindView
    HeadView mHeadView;
    @BindView
    EditText mEmail;
    @BindView
    EditText mPSW;
    @BindView
    TextView mForgotPSW;
    @BindView
    TextView mRegister;
    @BindView
    SiginWithInfo mSiginWithInfo;

    @Extra
    String to;
    @Extra
    int loginType;


    @Override
    protected void initViews() {

        mForgotPSW.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mForgotPSW.getPaint().setAntiAlias(true);//抗锯齿
        mRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mRegister.getPaint().setAntiAlias(true);//抗锯齿


        //预输入邮件地址
        if (!TextUtils.isEmpty(MyApplication.getInstance().getLoginEmail())) {
            mEmail.setText(MyApplication.getInstance().getLoginEmail());
            // Places the cursor after the prefilled email.
            mEmail.setSelection(MyApplication.getInstance().getLoginEmail().length());
        }

        mHeadView.setTitle(R.string.LOGIN_TITLE);
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        mSiginWithInfo.init();
        mSiginWithInfo.setLoginType(loginType);
        mSiginWithInfo.setTo(to);
    }


    @OnClick
    void mRegisterLay() {
        startActivityForResult(new Intent(NewLoginActivity.this, NewRegisterActivity.class), 0);
    }


    /**
     * Both fields must be non-blank after trimming. The email is checked first, so only one
     * message shows.
     */
    @OnClick
    void mSignIn() {

        if (TextUtils.isEmpty(mEmail.getText().toString().trim())) {
            showShortToast(getString(R.string.LOGIN_EMAIL_NOT_NULL));
            return;
        }
        if (TextUtils.isEmpty(mPSW.getText().toString().trim())) {
            showShortToast(getString(R.string.LOGIN_EMAIL_PWD_NOT_NULL));
            return;
        }

        login(0);
    }

    /**
     * Email and password are trimmed and then encrypted before sending.
     */
    protected void login(int loadAndCache) {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("email", AppUtils.encrypt(mEmail.getText().toString().trim()));
        params.put("pw", AppUtils.encrypt(mPSW.getText().toString().trim()));
        params.put("deviceType", "4");
        params.put("websiteId", "1");
        params.put("langCode", MyApplication.getInstance().getLanguageConfig().getLang());
        params.put("versionCode", AppUtils.getVersionCode(this));
        ApiClient.sendLoginRequest(this, "sp/member/memberLogin.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    UserInfoBean data = JSON.parseObject(response.getData().toString(), UserInfoBean.class);
                    Analytics.EventTracker.trackEvent("Login", NewLoginActivity.this);

                    // Login succeeds only with a non-zero id and userState 1. State 0 means the
                    // account is inactive. Any other state, or a failed response, shows a generic
                    // failure. Loading is dismissed here only on those failure paths.
                    if (data.getId() != 0 && data.getUserState() == 1) {
                        mSiginWithInfo.saveUserInfo(data,mEmail.getText().toString().trim(),mPSW.getText().toString().trim());
                        EventBus.getDefault().post(false,"NEW_GIFT_DISPLAY");
                    } else {
                        if (data.getUserState() == 0) {
                            dismissDialog();
                            showShortToast(getString(R.string.LOGIN_INACTIVE));
                        } else {
                            dismissDialog();
                            showShortToast(getString(R.string.LOGIN_FAILED));
                        }
                    }

                } else {
                    dismissDialog();
                    showToast(R.string.FAILED);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the callback manager first, whatever its request code.
        mSiginWithInfo.getCallbackManager().onActivityResult(requestCode, resultCode, data);

        // This is handled before the RESULT_OK check, so the Google result is passed on even when
        // the result code is not OK.
        if (requestCode == 9002) {
            //if sign in finish then get SignScreenResult
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            mSiginWithInfo.handleGoogleSignInResult(result);

            Analytics.EventTracker.trackEventWithParam("Sign_in_with", this, "signType", "google");

        }

        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 12135:
                Analytics.EventTracker.trackEventWithParam("Sign_in_with", this, "signType", "paypal");

                // The PayPal sign-in result carries its code in the "authCode" extra.
                String AuthCode = data.getStringExtra("authCode");
                mSiginWithInfo.loginWithPayPal(AuthCode);
                break;
            // 0 is the request code used when opening registration. A successful registration
            // merges the shopping cart.
            case 0:
                mSiginWithInfo.mergeShoppingCart();

                break;
        }

    }

    @OnClick
    void mForgotPSW() {
        Analytics.EventTracker.trackEvent("Forgot_password", this);
        startActivity(new Intent(NewLoginActivity.this, ForgotPasswordActivity.class));
        overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);
    }

    @Override
    public void finish() {
        // The exit animation is overridden after super.finish(), and only when the screen was
        // opened with FromWebLoginRequest set.
        super.finish();
        if (getIntent().getBooleanExtra("FromWebLoginRequest", false)) {
            overridePendingTransition(0, R.anim.push_up_out);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }
}
