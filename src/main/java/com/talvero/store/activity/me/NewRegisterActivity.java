/*
 * Registers a new account by email and password, with an optional invitation code. validateInput
 * gates registerMember, which posts the form. A successful reply leads to loadMemberInfo, whose
 * member data saveUserInfo writes to the "user_info" preferences before the screen closes.
 * initViews builds the clause text with two clickable links that load help articles through
 * openHelpPage and open them in WebViewActivity. When the intent carries "FromNewGift",
 * registration also merges the shopping cart and reports different analytics events.
 */
package com.talvero.store.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrerio.android.Tracker;
import com.talvero.store.R;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import broadcast.BroadcastActions;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.LanguageBean;
import com.talvero.store.model.RegisterResponse;
import app.util.AppUtils;
import app.util.PrefsHelper;
import app.util.LanguageList;
import com.talvero.store.view.HeadView;

import java.util.List;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;

import ru.tachos.admitadstatisticsdk.AdmitadTracker;

@ContentView(R.layout.register_activity_ne)
public class NewRegisterActivity extends BaseActivity2 {


    @BindView
    EditText mEmail;
    @BindView
    EditText mPSW;
    @BindView
    EditText mConfirmPSW;
    @BindView
    RadioButton mInvitationCheck;
    @BindView
    TextView mSignIn;
    @BindView
    EditText mInvitationCode;
    @BindView
    TextView mClause;
    @BindView
    HeadView mHeadView;

    /**
     * Help article ids for the two clause links; privacyPolicyId comes from the current language
     * config and userTermsId is looked up from it in initViews, staying 0 if no language matches.
     */
    private int privacyPolicyId, userTermsId;

    /**
     * 验证输入
     */
    private boolean validateInput() {

        // The checks run on trimmed text, but registerMember sends the fields as typed.
        String email = mEmail.getText().toString().trim();
        String psw = mPSW.getText().toString().trim();
        String confirmPSW = mConfirmPSW.getText().toString().trim();

        // 不能为空
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(psw) || TextUtils.isEmpty(confirmPSW)) {
            showToast(R.string.LOGIN_EMAIL_PWD_NOT_NULL);
            return false;
        }

        // 不能小于9个字符
        if (email.length() < 9) {
            showShortToast(getString(R.string.LESS_THAN_9));
            return false;
        }

        // 两次输入的密码不相等
        if (!psw.equals(confirmPSW)) {
            showToast(R.string.LOGIN_PWD_NOT_EQUAL);
            return false;
        }

        // 密码不能小于5个字符
        if (psw.length() < 5) {
            showShortToast(getString(R.string.LESS_THAN_5));
            return false;
        }

        // 如果勾选了邀请码，就要填邀请码
        if (mInvitationCheck.isChecked()) {
            // The invitation code is checked for emptiness without trimming, so spaces alone pass.
            if (TextUtils.isEmpty(mInvitationCode.getText().toString())) {
                showToast(R.string.str_EnterInvitaitonCode);
                return false;
            }
        }

        return true;

    }

    /**
     * 打开帮助中心 id，htm
     */
    private void openHelpPage(final int id, final int type) {
        showLoadingDialog();

        ApiParams params = new ApiParams();
        params.put("id", id);
        params.put("langCode", appSession.getLanguageConfig().getLang());
        params.put("websiteId", "1");
        params.put("classIds", "");
        params.put("keyword", "");
        params.put("websiteIdLastView", "1");

        // Fetches the article body ("replyCoon") and hands it to WebViewActivity as HTML-free
        // content text; type 1 takes its title from the server's "PCOriesName", type 2 uses the
        // local privacy policy string.
        ApiClient.get(this, "member/help/problemInfo.htm", params, new ApiCallback() {

            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();

                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getBody().toString());

                    final String content = jsonObject.getJSONObject("problem").getString("replyCoon");
                    Intent it = new Intent(NewRegisterActivity.this, WebViewActivity.class);

                    switch (type) {
                        case 1:
                            String title = jsonObject.getJSONObject("problem").getString("PCOriesName");
                            it.putExtra("title", title);
                            break;
                        case 2:
                            it.putExtra("title", getString(R.string.SETTING_PRIVACY_POLICY));
                            break;
                    }
                    // Any other type value opens the page with no title extra.
                    it.putExtra("SettingPolicyDisplay", true);
                    it.putExtra("content", content);
                    startActivity(it);
                } else {
                    showShortToast(response.getBody().toString());
                }
            }
        });
    }


    /**
     * 获取用户信息
     */
    private void loadMemberInfo(int memberId) {
        ApiParams params = new ApiParams();
        params.put("id", memberId);

        // No loading dialog is shown here; dismissDialog closes the one registerMember opened,
        // which stays up across both requests.
        ApiClient.post(this, "sp/member/getMemberInfo.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();

                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getBody().toString()).getJSONObject("member");

                    // RESULT_OK is set only when a "member" object came back, yet the success
                    // toast and finish run on every response.
                    if (jsonObject != null) {
                        saveUserInfo(jsonObject);
                        setResult(RESULT_OK);
                    }
                }
                showToast(R.string.SUCCESSED);
                finish();
            }
        });
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(JSONObject jsonObject) {
        // Everything the rest of the app reads for the logged-in state goes into the "user_info"
        // preferences file with MODE_MULTI_PROCESS.
        PrefsHelper sp = new PrefsHelper(this, "user_info", Context.MODE_MULTI_PROCESS);
        // The member id and the password are passed through AppUtils.encode before storing; the
        // other fields are stored as received.
        sp.putString("id", AppUtils.encode(String.valueOf(jsonObject.getIntValue("MemberId"))));
        sp.putString("userEmail", jsonObject.getString("MemberEmail"));
        sp.putInt("userState", jsonObject.getIntValue("MemberUserState"));
        sp.putString("type", jsonObject.getString("MemberType"));
        sp.putString("consigneeName", jsonObject.getString("MemberEmail").split("@")[0]);
        sp.putBoolean("loginState", true);
        sp.putString("password", AppUtils.encode(mPSW.getText().toString()));
        sp.putInt("grade_oid", jsonObject.getIntValue("grade_oid"));
        appSession.saveEmail(mEmail.getText().toString().trim());

        com.talvero.store.util.EventTracker.logEvent("af_complete_registration", this);

        Tracker.trackEvent("fb_mobile_complete_registration");

        AdmitadTracker.getInstance().logRegistration(String.valueOf(jsonObject.getIntValue("MemberId")), MyApplication.getInstance().getChannel());

        // 如果是新人礼包注册的，就合并购物车
        if (getIntent().getBooleanExtra("FromNewGift", false)) {
            mergeShoppingCart();
        }
    }

    @Override
    protected void initViews() {
        mHeadView.setTitle(getString(R.string.LOGIN_REGISTER));
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Underlines the sign-in link by setting the paint flag directly rather than through a
        // span.
        mSignIn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mSignIn.getPaint().setAntiAlias(true);

        //点击查看帮助中心内容
        String clause_all = getResources().getString(R.string.ALL_CLAUSE);
        String Argee_Clause = getResources().getString(R.string.AGRE_CLAUSE);
        String Prac_Clause = getResources().getString(R.string.PRIC_CLAUSE);
        // Both link texts must occur inside ALL_CLAUSE in the current language; indexOf returns -1
        // otherwise and setSpan would get a negative start.
        int argee_clause_start = clause_all.indexOf(Argee_Clause);
        int argee_clause_end = argee_clause_start + Argee_Clause.length();
        int prac_clause_start = clause_all.indexOf(Prac_Clause);
        int prac_clause_end = prac_clause_start + Prac_Clause.length();

        SpannableString clause_spanned = new SpannableString(clause_all);
        // The first span opens the user terms (type 1) and the second the privacy policy (type 2);
        // updateDrawState removes the underline and click highlight.
        clause_spanned.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openHelpPage(userTermsId, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.bgColor = getResources().getColor(R.color.transparent);
                ds.setUnderlineText(false);      //去除超链接的下划线
            }
        }, argee_clause_start, argee_clause_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clause_spanned.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openHelpPage(privacyPolicyId, 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.bgColor = getResources().getColor(R.color.transparent);
                ds.setUnderlineText(false);      //去除超链接的下划线
            }
        }, prac_clause_start, prac_clause_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpanAgree = new ForegroundColorSpan(getResources().getColor(R.color.c367bb0));
        ForegroundColorSpan foregroundColorSpanPrac = new ForegroundColorSpan(getResources().getColor(R.color.c367bb0));
        clause_spanned.setSpan(foregroundColorSpanAgree, argee_clause_start, argee_clause_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clause_spanned.setSpan(foregroundColorSpanPrac, prac_clause_start, prac_clause_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        mClause.setText(clause_spanned);
        //让链接可以点击
        mClause.setMovementMethod(LinkMovementMethod.getInstance());


        privacyPolicyId = appSession.getLanguageConfig().getPrivacyPolicyId();
        LanguageList languageConfigs = new LanguageList();
        List<LanguageBean> languageList = languageConfigs.getLanguages();

        // Every language sharing the privacy policy id is checked, so the last match decides
        // userTermsId.
        for (LanguageBean languageBean : languageList) {
            if (languageBean.getPrivacyPolicyId() == privacyPolicyId) {
                userTermsId = languageBean.getUserTermsId();
            }
        }
    }


    public void mergeShoppingCart() {
        showLoadingDialog();

        ApiParams params = new ApiParams();
        params.put("languageCode", MyApplication.getInstance().getLanguageConfig().getLang());
        params.put("cookieId", AppUtils.getCookieId(this));
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("loginType", 0);
        params.put("websiteId", 1);
        params.put("websiteIdLastView", 1);

        // The broadcast and all four EventBus posts run on any response, whether or not the merge
        // succeeded, so listeners refresh cart count, login state and push token either way.
        ApiClient.post(this, "sp/shoppingCart/mergeShoppingCart.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();

                // BroadcastActions.ACTION_CART_REFRESH is sent as an app-wide broadcast in
                // addition to the EventBus topics below.
                Intent intent = new Intent(BroadcastActions.ACTION_CART_REFRESH);
                sendBroadcast(intent);

                EventBus.getDefault().post(new Object(), "ADD_GOODS_REFRESH_BAG");//合并,设置完,再去刷新购物车数量,
                EventBus.getDefault().post(new Object(), "REFRESH_BUG_NUM");//合并,设置完,再去刷新购物车数量,
                EventBus.getDefault().post(new Object(), "USER_LOGIN");
                EventBus.getDefault().post(new Object(), "REFRESH_PUSH_TOKEN");
            }
        });
    }


    protected void registerMember(final int loginType) {
        ApiParams params = new ApiParams();
        // Email and password are sent untrimmed, with fixed website id 1, user state 1 and device
        // type 4.
        params.put("member.email", mEmail.getText().toString());
        params.put("member.userPass", mPSW.getText().toString());
        params.put("member.websiteId", "1");
        params.put("member.userState", 1);
        params.put("member.lang", appSession.getLanguageConfig().getLang());
        params.put("member.deviceType", 4);
        params.put("member.versionCode", AppUtils.getVersionCode(this));

        //有勾选邀请码
        if (mInvitationCheck.isChecked()) {
            params.put("member.inviteCode", mInvitationCode.getText().toString());

            //通过邀请码进入注册的用户数量
            com.talvero.store.util.EventTracker.trackEvent("Invitation_register", this);
        }

        showLoadingDialog();
        ApiClient.post(this, "sp/member/memberRegister.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();

                if (response.isSuccess()) {
                    RegisterResponse registerResponse = JSON.parseObject(response.getBody().toString(), RegisterResponse.class);

                    // A non-zero addFlag is read as an existing account and stops here without the
                    // generic failure toast.
                    if (registerResponse.getAddFlag() != 0) {
                        showToast(R.string.LOGIN_EMAIL_HAS_BEEN_REGISTER);
                        return;
                    }

                    //注册成功
                    if (registerResponse.getCode() == 0) {
                        String event = "Register";

                        //如果是新人礼包里跳转的
                        if (getIntent().getBooleanExtra("FromNewGift", false)) {
                            event = "Register_success";
                        }

                        com.talvero.store.util.EventTracker.trackEvent(event, NewRegisterActivity.this);
                        EventBus.getDefault().post(new Object(), "NEW_USER_GIFT");
                        //获取用户基本信息
                        loadMemberInfo(registerResponse.getId());
                        return;
                    }
                }
                showToast(R.string.FAILED);
            }
        });
    }


    /*******************************************************************OnClick START *****************************************************************/

    @OnClick
    void mInvitationLay() {
        // The checkbox state and the code field's visibility always change together, so the code
        // field is shown exactly when the code is required.
        if (mInvitationCheck.isChecked()) {
            mInvitationCheck.setChecked(false);
            mInvitationCode.setVisibility(View.GONE);
        } else {
            mInvitationCheck.setChecked(true);
            mInvitationCode.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    void mSignInLay() {
        //如果是新人礼包里跳转的
        if (getIntent().getBooleanExtra("FromNewGift", false)) {
            Intent intent = new Intent(this, NewLoginActivity.class);
            intent.putExtra("FromNewGift", false);
            startActivity(intent);
        }
        finish();
    }

    @OnClick
    void mRegister() {
        // registerMember receives 0, but its loginType parameter does not reach the request.
        if (validateInput()) {
            registerMember(0);
        }
    }

    /*******************************************************************OnClick END *****************************************************************/


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard when the screen is paused, for example when a help page or the login
        // screen opens.
        hideSoftKeyboard();
    }
}
