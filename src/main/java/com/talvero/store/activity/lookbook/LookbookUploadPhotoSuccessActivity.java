/*
 * Shows the confirmation screen after a lookbook photo upload, with one button that opens the
 * user's own lookbook list and one that shares the new entry. Sharing builds a language-specific
 * page URL for the comment id and asks Firebase Dynamic Links for a short link in the background.
 * When a CountDownHelper fires, it opens ShareDialog2 with the short link if one has arrived, and
 * the long URL if not. Confirming that dialog checks the Facebook access token and publish
 * permission, logs in for the permission if needed, then shares through Facebook's ShareDialog or
 * ShareApi. The single CallbackManager must receive onActivityResult for those login and share
 * callbacks to run.
 */
package com.talvero.store.activity.lookbook;

import com.talvero.store.base.MyApplication;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.talvero.store.R;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.model.ShareBean;
import com.talvero.store.util.MLog;
import com.talvero.store.util.ShareDialog2;
import com.talvero.store.util.timer.CountDownHelper;
import com.talvero.store.util.timer.CountDownListener;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.toast.MessageToast;

import java.util.Arrays;

import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

/**
 * 上传图片成功
 */
@ContentView(R.layout.lookbook_upload_photo_success_layout)
public class LookbookUploadPhotoSuccessActivity extends BaseActivity {

    @BindView
    private HeadView headView;

    @BindView
    private Button myLookbookBtn;

    @BindView
    private Button shareBtn;

    /**
     * Id of the uploaded comment; when it is empty the share button does nothing.
     */
    @Extra
    String commentId;//评论Id

    /**
     * Created on the first share tap and reused. It holds the long URL and, once Firebase answers,
     * the short one; both the dialog and shareCurrentUrl prefer the short URL.
     */
    private ShareBean shareBean = null;

    /**
     * Built once on the first share tap and restarted on every tap; cancelled in onDestroy.
     */
    private CountDownHelper countdownTimer;

    /**
     * Created in initView. Login and share callbacks both register on it, and it only delivers
     * their results when onActivityResult is forwarded to it.
     */
    protected CallbackManager callbackManager;

    /**
     * 创建分享链接
     */
    private String buildShareUrl(String id){
        // Matching ignores case. Most languages share one host with a language segment in the
        // path, "en-uk" has no segment, and "ja-jp" uses a separate host. Any language not listed
        // returns the empty string.
        String shareUrl = "";
        String lang = MyApplication.getInstance().getCurrentLanguage().getLang();
        if (lang.equalsIgnoreCase("en-uk")) {
            shareUrl = String.format("http://www.shop.example/lookbook/detail-id-%1$s.html", id);
        }else if(lang.equalsIgnoreCase("ja-jp")){
            shareUrl = String.format("http://www.shop-jp.example/lookbook/detail-id-%1$s.html", id);
        }else if(lang.equalsIgnoreCase("fr-fr")){
            shareUrl = String.format("http://www.shop.example/fr/lookbook/detail-id-%1$s.html", id);
        }else if(lang.equalsIgnoreCase("es-sp")){
            shareUrl = String.format("http://www.shop.example/es/lookbook/detail-id-%1$s.html", id);
        }else if(lang.equalsIgnoreCase("de-ge")){
            shareUrl = String.format("http://www.shop.example/de/lookbook/detail-id-%1$s.html", id);
        }else if(lang.equalsIgnoreCase("it-it")){
            shareUrl = String.format("http://www.shop.example/it/lookbook/detail-id-%1$s.html", id);
        }else if(lang.equalsIgnoreCase("ru-ru")){
            shareUrl = String.format("http://www.shop.example/ru/lookbook/detail-id-%1$s.html", id);
        }else if(lang.equalsIgnoreCase("pt-pt")){
            shareUrl = String.format("http://www.shop.example/pt/lookbook/detail-id-%1$s.html", id);
        }
        return shareUrl;
    }

    /**
     * 权限检查
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // True only when a token exists and it grants "publish_actions".
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    /**
     * 注册 Facebook 登录回调
     */
    private void requestPublishPermission() {
        // Runs after the permission login has been started; the login result reaches this callback
        // later, through onActivityResult. Success goes straight on to sharing, errors are only
        // logged, and a cancel does nothing.
        LoginManager.getInstance().registerCallback(
                callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        shareCurrentUrl();

                    }

                    @Override
                    public void onError(FacebookException e) {
                        MLog.logInfoWithTag("facebook登陆", e.getMessage());

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initView() {

        // Must exist before any Facebook callback is registered and before onActivityResult can
        // forward to it.
        callbackManager = CallbackManager.Factory.create();

        headView.setLeftIcon(R.drawable.close);

        headView.setTitle("");

        headView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                // Going through onBackPressed makes the close icon use the same exit animation.
                onBackPressed();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(commentId)) {

                    // Reused across taps, so a short link stored by an earlier tap stays until a
                    // new one replaces it.
                    if (shareBean == null) {
                        shareBean = new ShareBean();
                    }

                    String shareUrl = buildShareUrl(commentId);

                    shareBean.setBaseUrl(shareUrl);

                    // The deep link is the page URL plus query parameters naming the lookbook
                    // detail screen and the comment id. The short link is built asynchronously,
                    // and the listener is bound to this activity.
                    FirebaseDynamicLinks.getInstance()
                            .createDynamicLink()
                            .setLink(Uri.parse(shareUrl+"?mtAc=lookBookDetail&mtId=" +
                                    commentId))
                            .setDomainUriPrefix("https://links.shop.example")
                            // Open links with this app on Android
                            .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.shop").build())
                            // Open links with com.example.ios on iOS
                            .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.ios").setAppStoreId("APP_STORE_ID").build())
                            .setNavigationInfoParameters(
                                    new DynamicLink.NavigationInfoParameters.Builder()
                                            .setForcedRedirectEnabled(false)
                                            .build())
                            .buildShortDynamicLink()
                            .addOnCompleteListener(LookbookUploadPhotoSuccessActivity.this, new OnCompleteListener<ShortDynamicLink>() {
                                @Override
                                public void onComplete(Task<ShortDynamicLink> task) {
                                    hideLoading();

                                    // On failure the bean keeps only the long URL, and the dialog
                                    // falls back to it.
                                    if (task.isSuccessful()) {
                                        Uri shortLink = task.getResult().getShortLink();
                                        shareBean.setUrl(shortLink.toString());
                                    }
                                }
                            });


                    // The timer and its listener are made only once; later taps just restart it.
                    if (countdownTimer == null) {
                        countdownTimer = new CountDownHelper(1500, 500);
                        countdownTimer.setListener(new CountDownListener() {
                            @Override
                            public void show() {
                                hideLoading();
                                // Whichever URL is present when the helper calls show() goes into
                                // the dialog, so a slow Firebase reply means the long URL is
                                // offered.
                                ShareDialog2.create(LookbookUploadPhotoSuccessActivity.this, "",
                                        TextUtils.isEmpty(shareBean.getUrl()) ? shareBean.getBaseUrl() : shareBean.getUrl(), new ShareDialog2.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {

                                        // Confirming hands off to the Facebook permission check,
                                        // which leads to the actual share.
                                        checkPermissionAndShare();
                                    }
                                }).show();
                            }
                        });
                    }

                    countdownTimer.start();

                }

            }
        });

        myLookbookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's lookbook list, then closes this screen with the slide-out
                // animation.
                startActivity(new Intent(LookbookUploadPhotoSuccessActivity.this, NewMyLookBookActivity.class));
                onBackPressed();
            }
        });
    }

    public void shareLinkOnFacebook(String name,
                                    String description,
                                    String linkContent) {


        // The profile only matters for the direct ShareApi fallback below.
        Profile profile = Profile.getCurrentProfile();
        ShareLinkContent content =
                new ShareLinkContent.Builder()
                        .setContentTitle(name)
                        .setContentDescription(description)
                        .setContentUrl(Uri.parse(linkContent)).build();
        // Prefers Facebook's share dialog. If that cannot be shown, it posts directly only when a
        // profile and publish permission exist; otherwise nothing is shared.
        if (ShareDialog.canShow(ShareLinkContent.class)){
            com.facebook.internal.FacebookDialogBase shareDialog = new ShareDialog(this);
            // Success logs the post id and shows a toast; an error or a cancel is only logged.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    MLog.logInfoWithTag("ShareDialog","分享成功,分享id"+result.getPostId());
                    MessageToast.show(LookbookUploadPhotoSuccessActivity.this,getString(R.string.SUCCESSED));
                }

                @Override
                public void onError(FacebookException error) {
                    MLog.logInfoWithTag("ShareDialog","分享失败");
                }

                @Override
                public void onCancel() {
                    MLog.logInfoWithTag("ShareDialog","用户取消分享");
                }
            });
            shareDialog.show(content);
        }else if (profile != null && hasPublishPermission()) {
            // Passing null as the callback means no result of this direct post is reported.
            com.facebook.share.ShareApi.share(content, null);
        }
    }

    /**
     * 检查权限并处理分享
     */
    public void checkPermissionAndShare() {
        // With no token it shares at once, because the dialog path needs no login. A token without
        // the permission starts a permission login, and the login callback shares once that
        // succeeds.
        if (AccessToken.getCurrentAccessToken() != null) {
            if (hasPublishPermission()) {
                shareCurrentUrl();
            } else {
                String[] PERMISSIONS = {"publish_actions"};

                LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList(PERMISSIONS));
                requestPublishPermission();
            }
        } else {
            shareCurrentUrl();
        }
    }

    /**
     * 分享当前的URL
     */
    public void shareCurrentUrl() {
        // Title and description are left empty; the short URL is used when present, otherwise the
        // long one.
        shareLinkOnFacebook("","",TextUtils.isEmpty(shareBean.getUrl()) ? shareBean.getBaseUrl() : shareBean.getUrl());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs on every exit through onBackPressed, including the close icon and the lookbook-list
        // button.
        overridePendingTransition(R.anim.quiet_fixedly, R.anim.push_up_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook login and share dialog callbacks would never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown so its listener does not open the share dialog after the
        // screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }
}
