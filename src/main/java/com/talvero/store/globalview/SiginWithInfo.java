/*
 * Drives social sign-in from three buttons: Facebook, Google and PayPal. Each path first gets an
 * identity from its provider, then posts it to the server's thirdMember login endpoint. A
 * successful login is saved into the "user_info" preferences and the shopping cart is merged. The
 * host activity is then told of the login and finished. init must run before any click. The host
 * activity must forward results back in: Facebook results go through getCallbackManager, the
 * Google result through handleGoogleSignInResult, and the PayPal auth code through
 * loginWithPayPal. fbUserInfo is shared state written by the Graph callback and read later by
 * checkEmailBound and by the email dialog's buttons.
 */
package com.talvero.store.globalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.BindView;
import app.annotation.ContentView2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrerio.android.Tracker;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.talvero.store.R;
import com.talvero.store.activity.me.NewMyCouponActivity;
import com.talvero.store.activity.me.PayPalLoginActivity;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import broadcast.BroadcastActions;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.ThirdLoginCallUserInfo;
import com.talvero.store.model.UserInfoBean;
import app.util.AppUtils;
import app.util.PrefsHelper;
import com.talvero.store.util.MLog;
import com.talvero.store.util.EventTracker;
import com.talvero.store.view.toast.EmailInputDialog;

import java.util.Arrays;

import org.json.JSONException;
import org.simple.eventbus.EventBus;

@ContentView2(R.layout.info_sigin_with)
public class SiginWithInfo extends FrameViewGroup implements View.OnClickListener {
    @BindView
    ImageView mFaceBookLogin;
    @BindView
    ImageView mGoogleLogin;
    @BindView
    ImageView mPaypalLogin;

    /**
     * Created in init. The host forwards Facebook activity results through it, which is how the
     * callback registered in loginWithFacebook gets called.
     */
    CallbackManager callbackManager;

    /**
     * The constructor casts the context, so this view must be inflated with a BaseActivity2
     * context or construction throws ClassCastException.
     */
    BaseActivity2 activity;
    /**
     * Holds the Facebook Graph response (id, name and, if granted, email). The submit and jump
     * buttons and checkEmailBound all read it after it has been set.
     */
    private JSONObject fbUserInfo;
    /**
     * Its buttons report back through onClick with the ids submit and jump.
     */
    private EmailInputDialog emailDialog;
    private GoogleSignInClient googleSignInClient;
    /**
     * Evaluates to "id,name,email", the Graph fields requested in requestFacebookProfile.
     */
    private static final String FACEBOOK_FIELDS = TextUtils.join(",", new String[]{"id", "name", "email"});

    public SiginWithInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity2) context;
    }

    /**
     * Must be called after views are bound and before any button is used. Until then
     * callbackManager, googleSignInClient and emailDialog are null. The Google options ask for an
     * ID token for the server client id in resources, plus the email and id.
     */
    public void init() {
        callbackManager = CallbackManager.Factory.create();
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getResources().getString(R.string.server_client_id))
                .requestEmail().requestId().build();
        googleSignInClient = GoogleSignIn.getClient(activity, gso);
        mFaceBookLogin.setOnClickListener(this);
        mGoogleLogin.setOnClickListener(this);
        mPaypalLogin.setOnClickListener(this);
        emailDialog = new EmailInputDialog(activity);
        emailDialog.setButtonListener(this);
    }

    /**
     * Returns null if init has not run yet.
     */
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Handles both the three provider buttons and the two buttons of emailDialog, which share this
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mFaceBookLogin:
                // Starts the Facebook login UI. The result arrives later through callbackManager,
                // so the callback registered right after still receives it.
                LoginManager.getInstance().logInWithReadPermissions(activity,
                        Arrays.asList("email", "public_profile"));
                loginWithFacebook();
                break;
            case R.id.mGoogleLogin:
                // This only shows a warning toast when the client id looks wrong; the sign-in
                // intent is launched either way.
                checkGoogleClientId();
                Intent signInIntent = googleSignInClient.getSignInIntent();
                // The result comes back to the activity under request code 9002 and must be passed
                // to handleGoogleSignInResult.
                activity.startActivityForResult(signInIntent, 9002);
                break;
            case R.id.mPaypalLogin:
                getPayPalAuthLoginUrl();
                break;
            case R.id.submit:
                // Combines the typed email with the Facebook name and id. The dialog is dismissed
                // only when AppUtils.isEmail accepts the address; otherwise it stays open with an
                // INVALID_EMAIL toast.
                String emailResult = emailDialog.getEmail();
                if (TextUtils.isEmpty(emailResult)) {
                    activity.showToast(R.string.LOGIN_EMAIL_NOT_NULL);
                }
                if (AppUtils.isEmail(emailResult)) {
                    loginThirdMember(fbUserInfo.getString("name"),
                            emailResult, fbUserInfo.getString("id"), 2);
                    emailDialog.dismiss();
                } else {
                    activity.showToast(R.string.INVALID_EMAIL);
                }
                break;
            // Skips email entry by building an address from the Facebook id and a fixed domain. It
            // also marks the email as not coming from Facebook.
            case R.id.jump:
                MyApplication.getInstance().setEmailFromFacebook(false);
                loginThirdMember(fbUserInfo.getString("name"),
                        fbUserInfo.getString("id") + "@shop.example", fbUserInfo.getString("id"), 2);
                emailDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void loginWithFacebook() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                requestFacebookProfile();
                EventTracker.trackEvent("Sign_in_with", getContext(), "signType", "facebook");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                MLog.logErrorWithTag("facebook登陆", e.getMessage());
            }
        });
    }

    /**
     * Without a current access token nothing happens, and no loading dialog is shown.
     */
    private void requestFacebookProfile() {
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            activity.showLoadingDialog();

            GraphRequest request = GraphRequest.newMeRequest(
                    accessToken,
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(org.json.JSONObject object, GraphResponse response) {
                            activity.dismissDialog();
                            // Parses the raw response text with fastjson rather than using the
                            // org.json object passed in. The result is kept in fbUserInfo for
                            // later steps.
                            fbUserInfo = JSON.parseObject(response.getRawResponse());
                            if (fbUserInfo != null) {
                                // If Facebook supplied an email, login proceeds at once with the
                                // from-Facebook flag set. Otherwise the server is asked whether
                                // this Facebook id already has an email bound.
                                if (fbUserInfo.containsKey("email")) {
                                    MyApplication.getInstance().setEmailFromFacebook(true);
                                    loginThirdMember(fbUserInfo.getString("name"),
                                            fbUserInfo.getString("email"),
                                            fbUserInfo.getString("id"), 2);
                                } else {
                                    checkEmailBound(fbUserInfo.getString("id"));
                                }
                            } else {
                                activity.showShortToast(activity.getString(R.string.FAILED));
                            }
                        }
                    });

            // The fields parameter limits the Graph response to id, name and email.
            Bundle parameters = new Bundle();
            parameters.putString("fields", FACEBOOK_FIELDS);
            request.setParameters(parameters);
            GraphRequest.executeBatchAsync(request);
        }
    }

    /**
     * Posts the Facebook id with source 2. An unbound id opens emailDialog so the user can supply
     * an address, which then flows back through onClick. A bound id logs in with the email the
     * server returns, plus the name and id from fbUserInfo.
     */
    private void checkEmailBound(final String openId) {
        activity.showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("websiteId", 1);
        params.put("source", 2);
        params.put("oauthId", openId);

        ApiClient.post(activity, "member/thirdMember/emailIsBind.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                activity.dismissDialog();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    if (!jsonObject.getBoolean("isBind")) {
                        emailDialog.show();
                    } else {
                        MyApplication.getInstance().setEmailFromFacebook(false);
                        loginThirdMember(fbUserInfo.getString("name"),
                                jsonObject.getString("email"),
                                fbUserInfo.getString("id"), 2);
                    }
                } else {
                    activity.showShortToast(activity.getString(R.string.FAILED));
                }
            }
        });

    }

    /**
     * Shared by the Facebook path (source 2) and the PayPal path (source 1). oauthId is sent only
     * for source 2. The response is turned into a ThirdLoginCallUserInfo and enriched with the
     * name and oauthId before saving.
     */
    private void loginThirdMember(final String name, final String emailId, final String oauthId, final int source) {
        activity.showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("m.contact", name);
        params.put("m.email", emailId);
        params.put("m.lang", MyApplication.getInstance().getLanguageSetting().getLang());
        params.put("m.websiteId", 1);
        params.put("m.source", source);
        if (source == 2) {
            params.put("m.oauthId", oauthId);
        }
        params.put("m.deviceType", 4);
        params.put("m.versionCode", AppUtils.getVersionCode(activity));

        ApiClient.post(activity, "member/thirdMember/login.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                activity.dismissDialog();
                if (response.isSuccess()) {
                    ThirdLoginCallUserInfo userInfo = JSON.parseObject(response.getData().toString(), ThirdLoginCallUserInfo.class);
                    // For Facebook, states 1 stops the login with an "email already registered"
                    // toast; nothing is saved and no gift event is posted.
                    if (source == 2 && userInfo.getStates() == 1) {
                        activity.showShortToast(activity.getString(R.string.LOGIN_EMAIL_HAS_BEEN_REGISTER));
                    } else {
                        userInfo.setUserName(name);
                        userInfo.setThirdPartUserId(oauthId);
                        // An id of 0 is treated as a failed login. The gift events below are still
                        // posted in that case.
                        if (userInfo.getId() != 0) {
                            saveThirdLoginInfo(userInfo);
                        } else {
                            activity.showShortToast(activity.getString(R.string.LOGIN_FAILED));
                        }
                        // isNew 1 posts NEW_USER_GIFT; anything else posts false under
                        // NEW_GIFT_DISPLAY.
                        if (userInfo.getIsNew() == 1) {
                            EventBus.getDefault().post(new Object(), "NEW_USER_GIFT");
                        } else {
                            EventBus.getDefault().post(false, "NEW_GIFT_DISPLAY");
                        }
                    }
                } else {
                    activity.showToast(R.string.FAILED);
                }
            }
        });
    }

    /**
     * Runs after every saved login. It sends the device cookie id with the member id so the server
     * can combine the anonymous cart with the member's cart. The callback does not check
     * response.isSuccess, so the completion steps run on any response.
     */
    public void mergeShoppingCart() {
        activity.showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("languageCode", MyApplication.getInstance().getLanguageSetting().getLang());
        params.put("cookieId", AppUtils.getCookieId(activity));
        params.put("memberId", MyApplication.getInstance().getMemberId());
        params.put("loginType", 0);
        params.put("websiteId", 1);
        params.put("websiteIdLastView", 1);

        ApiClient.post(activity, "sp/shoppingCart/mergeShoppingCart.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                activity.dismissDialog();
                Intent intent = new Intent();
                intent.setAction(BroadcastActions.ACTION_LOGIN);
                // The broadcast and the event-bus posts tell other screens that the user logged
                // in, so they can refresh the bag, the bag count and the push token.
                activity.sendBroadcast(intent);

                EventBus.getDefault().post(new Object(), "ADD_GOODS_REFRESH_BAG");//刷新购物车
                EventBus.getDefault().post(new Object(), "REFRESH_BUG_NUM");//更改购物车数量
                EventBus.getDefault().post(new Object(), "USER_LOGIN");

                EventBus.getDefault().post(new Object(), "REFRESH_PUSH_TOKEN");

                activity.setResult(Activity.RESULT_OK);
                // target comes from setTo. When it is "coupon", the coupon list is opened before
                // this activity finishes.
                if (!TextUtils.isEmpty(target) && target.equals("coupon")) {
                    activity.startActivity(new Intent(activity, NewMyCouponActivity.class));
                }
                activity.finish();
            }
        });
    }

    /**
     * Identifies the user to the analytics trackers, then writes the login into the "user_info"
     * preferences and merges the cart. Admitad errors are swallowed so they can never block the
     * save. The member id is stored through AppUtils.encrypt rather than as plain text.
     */
    private void saveThirdLoginInfo(ThirdLoginCallUserInfo userInfo) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("userEmail", userInfo.getEmail());
            json.put("userState", userInfo.getUserState());
            json.put("loginSource", userInfo.getSource());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Tracker.identify(String.valueOf(userInfo.getId()), json);
        try {
            ru.tachos.admitadstatisticsdk.AdmitadTracker.getInstance().logRegistration(String.valueOf(userInfo.getId()), MyApplication.getInstance().getTrackerListener());
        } catch (Exception ignored) {
        }
        PrefsHelper sp = new PrefsHelper(activity, "user_info", Context.MODE_MULTI_PROCESS);
        sp.putString("id", AppUtils.encrypt(String.valueOf(userInfo.getId())));
        sp.putString("userEmail", userInfo.getEmail());
        sp.putInt("userState", userInfo.getUserState());
        sp.putString("consigneeName", !TextUtils.isEmpty(userInfo.getUserName()) ? userInfo.getUserName() : userInfo.getEmail().trim().split("@")[0]);
        sp.putInt("loginSource", userInfo.getSource());
        sp.putString("type", userInfo.getType());
        sp.putBoolean("loginState", true);
        // Sources 2, 6 and 1 all store the third-party id, the email and the current Facebook
        // access token under the same keys. When there is no token, the exception is caught and
        // the rest of the save still runs.
        if (userInfo.getSource() == 2) {
            sp.putString("faceBookUserID", userInfo.getThirdPartUserId());
            sp.putString("faceBookUserEmail", userInfo.getEmail());
            try {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                sp.putString("faceBookToken", accessToken.getToken());
            } catch (Exception e) {
            }
        } else if (userInfo.getSource() == 6) {
            sp.putString("faceBookUserID", userInfo.getThirdPartUserId());
            sp.putString("faceBookUserEmail", userInfo.getEmail());
            try {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                sp.putString("faceBookToken", accessToken.getToken());
            } catch (Exception e) {

            }
        } else if (userInfo.getSource() == 1) {
            sp.putString("faceBookUserID", userInfo.getThirdPartUserId());
            sp.putString("faceBookUserEmail", userInfo.getEmail());
            try {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                sp.putString("faceBookToken", accessToken.getToken());
            } catch (Exception e) {
            }
        }
        // A third-party login has no email/password pair, so the stored login email is cleared
        // before the cart merge.
        MyApplication.getInstance().setLoginEmail("");
        mergeShoppingCart();
    }

    /**
     * The email/password counterpart of saveThirdLoginInfo. It stores the encrypted password and
     * records the email as the login email, then merges the cart.
     */
    public void saveUserInfo(UserInfoBean userInfo, String email, String password) {
        PrefsHelper sp = new PrefsHelper(activity, "user_info", Context.MODE_MULTI_PROCESS);
        sp.putString("id", AppUtils.encrypt(String.valueOf(userInfo.getId())));
        sp.putString("userEmail", email);
        sp.putInt("userState", userInfo.getUserState());
        sp.putString("consigneeName", !TextUtils.isEmpty(userInfo.getConsigneeName()) ? userInfo.getConsigneeName() : email.split("@")[0]);
        sp.putString("password", AppUtils.encrypt(password));
        sp.putString("type", userInfo.getType());
        sp.putBoolean("loginState", true);
        MyApplication.getInstance().setLoginEmail(email);
        mergeShoppingCart();
    }


    /**
     * Only checks the suffix of the configured client id and warns with a long toast; it never
     * stops the sign-in.
     */
    private void checkGoogleClientId() {
        String mClientIdSuffix = ".apps.googleusercontent.com";
        String clientId = activity.getString(R.string.server_client_id).trim();
        if (!clientId.endsWith(mClientIdSuffix)) {
            String message = "Invalid server client ID in strings.xml, must end with "
                    + mClientIdSuffix;
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On success with an account, logs in with source 6 and the Google ID token. A failed result
     * is only logged with its status code, so the user gets no visible message.
     */
    public void handleGoogleSignInResult(GoogleSignInResult result) {
        Log.i("signin", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            Log.i("signin", "成功");
            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                Log.i("signin", "用户名是:" + acct.getDisplayName());
                Log.i("signin", "用户email是:" + acct.getEmail());
                Log.i("signin", "用户头像是:" + acct.getPhotoUrl());
                Log.i("signin", "用户Id是:" + acct.getId());
                loginWithThirdParty(acct.getDisplayName(), acct.getEmail(), acct.getId(), 6, acct.getIdToken());
            }
        } else {
            Log.i("signin", "没有成功" + result.toString() + "==code==" + result.getStatus().getStatusCode());
        }
    }

    /**
     * The Google variant of loginThirdMember. It sends the ID token and an extra top-level source
     * of 4 instead of m.contact, and skips the states check. The name is only set on the returned
     * object for saving.
     */
    private void loginWithThirdParty(final String name, final String emailId, final String oauthId, final int source, final String idToken) {
        activity.showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("m.email", emailId);
        params.put("m.lang", MyApplication.getInstance().getLanguageSetting().getLang());
        params.put("m.websiteId", 1);
        params.put("m.source", source);
        params.put("m.deviceType", 4);
        params.put("m.oauthId", oauthId);
        params.put("m.idToken", idToken);
        params.put("m.versionCode", AppUtils.getVersionCode(activity));
        params.put("source", 4);

        ApiClient.post(activity, "member/thirdMember/login.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                activity.dismissDialog();
                if (response.isSuccess()) {
                    ThirdLoginCallUserInfo userInfo = JSON.parseObject(response.getData().toString(), ThirdLoginCallUserInfo.class);
                    userInfo.setUserName(name);
                    userInfo.setThirdPartUserId(oauthId);
                    if (userInfo.getId() != 0) {
                        saveThirdLoginInfo(userInfo);
                    } else {
                        activity.showShortToast(activity.getString(R.string.LOGIN_FAILED));
                    }
                    if (userInfo.getIsNew() == 1) {
                        EventBus.getDefault().post(new Object(), "NEW_USER_GIFT");
                    } else {
                        EventBus.getDefault().post(false, "NEW_GIFT_DISPLAY");
                    }
                } else {
                    activity.showToast(R.string.FAILED);
                }
            }
        });
    }

    /**
     * Asks the server for a PayPal authorization URL and opens it in PayPalLoginActivity under
     * request code 12135. A null or empty URL just closes the loading dialog. The auth code
     * obtained there must then be passed to loginWithPayPal.
     */
    private void getPayPalAuthLoginUrl() {
        activity.showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("returnUrl", "http://app.shop.example/return");

        ApiClient.post(activity, "payment/payPal/getRedirectUrl.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                activity.dismissDialog();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    if (jsonObject.getString("redirectUrl") != null && !jsonObject.getString("redirectUrl").equals("")) {
                        Intent intent = new Intent(activity, PayPalLoginActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.paypal_login));
                        intent.putExtra("way", true);
                        intent.putExtra("content", jsonObject.getString("redirectUrl"));
                        activity.startActivityForResult(intent, 12135);
                    }
                } else {
                    activity.showToast(R.string.FAILED);
                }
            }
        });
    }

    /**
     * Exchanges the encoded auth code for PayPal user info. The PayPal email serves as both the
     * name and the email, and the userId as oauthId, all under source 1. A response without
     * "userInfo" ends silently.
     */
    public void loginWithPayPal(String code) {
        activity.showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("authCode", AppUtils.encode(code));

        ApiClient.get(activity, "payment/payPal/getUserInfo.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                activity.dismissDialog();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    if (AppUtils.hasKey(jsonObject, "userInfo")) {
                        loginThirdMember(jsonObject.getJSONObject("userInfo").getString("email"), jsonObject.getJSONObject("userInfo").getString("email"),
                                jsonObject.getJSONObject("userInfo").getString("userId"), 1);
                    }
                } else {
                    activity.showToast(R.string.FAILED);
                }
            }
        });
    }

    /**
     * Read by mergeShoppingCart to decide whether to open the coupon screen after login. It is
     * null until setTo is called.
     */
    private String target;

    public void setTo(String to) {
        target = to;
    }

    public void setLoginType(int type) {
    }
}
