/*
 * Shows one lookbook entry, a member's comment with pictures and linked products, loaded by
 * commentId, and lets the user buy the linked products, mark the entry helpful, switch between
 * original and translated text, and share it. initViews builds the header, adapter and helpers,
 * then loadLookBookDetail fills lookBookDetail, pictureSizes and productInfos; the click handlers
 * read that shared state later, and the share, translate and wish handlers return early while
 * lookBookDetail is still null. Helpful counts travel over the event bus tag
 * LOOK_BBOK_DETAIL_PRAISE, which markCommentHelpful posts and praiseClick handles. Sharing runs
 * from shareToDialog (a short link is requested while a timer runs) to ShareDialog2, then
 * shareLink and shareToFacebook, with Facebook results routed through onActivityResult.
 */
package com.talvero.store.activity.lookbook;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.talvero.store.R;
import com.talvero.store.activity.home.NewShoppingBagActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.adapter.LookBookAdapter;
import com.talvero.store.base.BaseActivity;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.globalview.ProductInfoView;
import com.talvero.store.listener.LookBookActionListener;
import com.talvero.store.listener.LookBookProductListener;
import com.talvero.store.model.CommentSKUData;
import com.talvero.store.model.LookBookDetailBean;
import com.talvero.store.model.LookbookDetailPoductInfoBean;
import com.talvero.store.model.PictureSize;
import com.talvero.store.model.ShareBean;
import app.util.AppUtils;
import com.talvero.store.util.MLog;
import com.talvero.store.util.ShareDialog2;
import com.talvero.store.util.EventTracker;
import com.talvero.store.util.timer.CountDownHelper;
import com.talvero.store.util.timer.CountDownListener;
import com.talvero.store.view.FloatingActionButton;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.widget.BuyHelper;
import com.talvero.store.view.toast.MessageToast;
import com.talvero.store.view.widget.ProductChooserDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.annotation.OnClick;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.activity_lookbook_detail_new)
public class NewLookBookDetailActivity extends BaseActivity implements LookBookActionListener, LookBookProductListener {

    /**
     * Created on the first share in shareToDialog and reused by later shares; onDestroy cancels it
     * when it exists.
     */
    CountDownHelper countDownTimer;
    @BindView
    HeadView mHeadView;
    @BindView
    FloatingActionButton mBuy;
    @BindView
    RecyclerView mRecyclerView;
    @BindView
    ImageView showOriginalImg;
    @BindView
    TextView showOriginalText;
    @BindView
    ImageView wishImg;
    @BindView
    TextView wishText;
    /**
     * Id of the entry on screen; it is sent as commentId or reviewId in every request this
     * activity makes.
     */
    @Extra
    String commentId;
    /**
     * Stays null until the first successful detail load, which is why the click handlers check it
     * before use.
     */
    LookBookDetailBean lookBookDetail;
    @BindView
    LinearLayout translateLayout;
    /**
     * The adapter holds this same list instance, so the load refills it in place (clear then
     * addAll) and then notifies the adapter instead of replacing it.
     */
    List<PictureSize> pictureSizes = new ArrayList<>();
    /**
     * look Book 详细 header item
     */
    private View headerView;
    private LookBookAdapter lookBookAdapter;
    private TextView publishNameText;
    private TextView publishTimeText;
    private TextView publishContentText;
    private ProductInfoView productInfoView;
    protected CallbackManager facebookCallbackManager;
    private BuyHelper buyHelper;
    private ProductChooserDialog productChooserDialog;
    /**
     * Created lazily in shareToDialog: baseUrl holds the plain page URL and url holds the short
     * link once it arrives, and readers fall back to baseUrl while url is empty.
     */
    private ShareBean shareBean = null;
    /**
     * Products linked to the entry: exactly one gets a footer card and direct buying, while
     * several go through the chooser dialog.
     */
    private final List<LookbookDetailPoductInfoBean> productInfos = new ArrayList<>();

    /**
     * Picks the page URL variant by matching the session language code case-insensitively and puts
     * the id in at %1$s, so "FR-fr" matches the "fr-fr" branch. Any code not listed returns an
     * empty string, and that string then reaches the share link and the indexing action.
     */
    private String buildLookbookUrl(String id) {
        String langCode = userSession.getLanguage().getLang();
        String url = "";
        if (langCode.equalsIgnoreCase("en-uk")) {
            url = String.format("http://www.shop.example/lookbook/detail-id-%1$s.html", id);
        } else if (langCode.equalsIgnoreCase("ja-jp")) {
            url = String.format("http://www.shop-jp.example/lookbook/detail-id-%1$s.html", id);
        } else if (langCode.equalsIgnoreCase("fr-fr")) {
            url = String.format("http://www.shop.example/fr/lookbook/detail-id-%1$s.html", id);
        } else if (langCode.equalsIgnoreCase("es-sp")) {
            url = String.format("http://www.shop.example/es/lookbook/detail-id-%1$s.html", id);
        } else if (langCode.equalsIgnoreCase("de-ge")) {
            url = String.format("http://www.shop.example/de/lookbook/detail-id-%1$s.html", id);
        } else if (langCode.equalsIgnoreCase("it-it")) {
            url = String.format("http://www.shop.example/it/lookbook/detail-id-%1$s.html", id);
        } else if (langCode.equalsIgnoreCase("ru-ru")) {
            url = String.format("http://www.shop.example/ru/lookbook/detail-id-%1$s.html", id);
        } else if (langCode.equalsIgnoreCase("pt-pt")) {
            url = String.format("http://www.shop.example/pt/lookbook/detail-id-%1$s.html", id);
        }
        return url;
    }

    /**
     * True only when a Facebook token exists and its granted permissions include
     * "publish_actions"; without a token it returns false.
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    /**
     * On success it posts two bus events with an empty Object payload so listeners for those tags
     * can refresh the bag and its count; a failed add posts nothing.
     */
    @Override
    public void onAddToBagResult(boolean isSuccess) {
        if (isSuccess) {
            EventBus.getDefault().post(new Object(), "ADD_GOODS_REFRESH_BAG");
            EventBus.getDefault().post(new Object(), "REFRESH_BUG_NUM");
        }
    }

    /**
     * Sends isLike 1 to mark the entry helpful and 0 to unmark it (wishImg picks the value from
     * the current loved state); the UI changes only after the server reports success.
     */
    private void markCommentHelpful(final String commentId, final int isLike) {
        ApiParams params = new ApiParams();
        params.put("commentId", commentId);
        params.put("isLike", isLike);
        params.put("memberId", userSession.getMemberId());
        params.put("websiteId", userSession.getWebsiteId());
        params.put("languageCode", userSession.getLanguage().getLang());
        params.put("deviceType", 4);
        ApiClient.request(this, "products/productComment/commentHelpFul.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();
                if (response.isSuccess()) {
                    JSONObject object = JSON.parseObject(response.getData().toString());
                    // The count sits in a nested JSON string under listResults, so it is parsed a
                    // second time.
                    object = JSON.parseObject(object.getString("listResults"));
                    lookBookDetail.setLoved(isLike);
                    int usefulSum = object.getIntValue("helpFulNum");
                    // The display is capped: 1200 shows "999+", while 999 shows "999".
                    if (usefulSum > 999) {
                        wishText.setText("999+");
                    } else {
                        wishText.setText(String.valueOf(usefulSum));
                    }
                    wishImg.setImageResource(lookBookDetail.getLoved() == 1 ? R.drawable.lookbook_wishlist_icon_loved : R.drawable.lookbook_wishlist_icon);
                    // Re-broadcasts the id, new state and server count so any subscriber to this
                    // tag, praiseClick included, can update its own copy.
                    JSONObject data = new JSONObject();
                    data.put("commentId", commentId);
                    data.put("isLike", isLike);
                    data.put("helpFulNum", object.getIntValue("helpFulNum"));
                    EventBus.getDefault().post(data, "LOOK_BBOK_DETAIL_PRAISE");
                }
            }
        });

    }

    /**
     * Registers the login callback on the shared callback manager; the login result comes back
     * later through onActivityResult, and a successful login goes on to shareDefault.
     */
    private void loginFacebookForShare() {
        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                shareDefault();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
                MLog.logInfoWithTag("facebook登陆", e.getMessage());
            }
        });
    }

    /**
     * Asks the server to translate the entry from its own language (taken from languageId, with an
     * empty value treated as 0) into the session language. A reply with content_t shows that text,
     * caches it in commentContentLang so later toggles skip the request, switches the label to
     * "show original" and sets the translate flag. The spinning icon stops whatever the outcome.
     */
    private void loadOriginalReview() {
        ApiParams params = new ApiParams();
        params.put("reviewId", commentId);
        params.put("languageCode", userSession.getLangCode(TextUtils.isEmpty(lookBookDetail.getLanguageId()) ? 0 : Integer.parseInt(lookBookDetail.getLanguageId())));
        params.put("langCodeTo", userSession.getLanguage().getLang());
        params.put("websiteId", userSession.getWebsiteId());
        params.put("deviceType", 4);
        ApiClient.request(this, "member/comment/reviewInfo.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();
                showOriginalImg.clearAnimation();
                if (response.isSuccess()) {
                    JSONObject object = JSON.parseObject(response.getData().toString());
                    if (object.containsKey("review")) {
                        JSONObject reviewObj = JSON.parseObject(object.getString("review"));
                        if (reviewObj.containsKey("content_t")) {
                            publishContentText.setText(reviewObj.getString("content_t"));
                            lookBookDetail.setCommentContentLang(reviewObj.getString("content_t"));
                            showOriginalText.setText(NewLookBookDetailActivity.this.getString(R.string.str_show_original));
                            lookBookDetail.setTranslate(true);
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void initListeners() {
    }

    /**
     * The bus registration and callback manager creation come first so later share and praise
     * flows can rely on them, and the header is attached to the adapter before the adapter goes to
     * the RecyclerView and the detail load starts.
     */
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        facebookCallbackManager = CallbackManager.Factory.create();
        mHeadView.setTitle(getString(R.string.lookbook_str));
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                mBack();
            }
        });
        mHeadView.setRightIcon(R.drawable.icon_product_detail_bag);
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                EventTracker.logEvent("Shopping_Cart", NewLookBookDetailActivity.this);
                startActivity(new Intent(NewLookBookDetailActivity.this, NewShoppingBagActivity.class));
            }
        });
        // These text views live inside the inflated header and are filled only when the detail
        // load succeeds.
        headerView = getLayoutInflater().inflate(R.layout.look_book_header_layout, null);
        publishNameText = headerView.findViewById(R.id.publishName);
        publishTimeText = headerView.findViewById(R.id.publishTime);
        publishContentText = headerView.findViewById(R.id.publishContent);
        productInfoView = new ProductInfoView(NewLookBookDetailActivity.this);
        // The card opens the first product only, which matches the load, where it is shown only
        // when productInfos holds exactly one entry.
        productInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookbookDetailPoductInfoBean bean = productInfos.get(0);
                Intent intent = new Intent(NewLookBookDetailActivity.this, ProductDetailActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("ProductId", bean.getProductId());
                EventTracker.logEventWithParam("Funnel_Product", NewLookBookDetailActivity.this, "productId", bean.getProductId());
                startActivity(intent);
            }
        });
        buyHelper = new BuyHelper(this);
        buyHelper.setListener(this);
        productChooserDialog = new ProductChooserDialog(this);
        productChooserDialog.setListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        lookBookAdapter = new LookBookAdapter(pictureSizes, this);
        lookBookAdapter.setHeaderView(headerView, mRecyclerView);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(lookBookAdapter);
        showLoading();
        loadLookBookDetail(0);
    }


    /**
     * Prefers the Facebook ShareDialog when it can show link content and routes its result through
     * the callback manager. Otherwise it posts directly with ShareApi, but only when a profile
     * exists and publish permission is granted; in any other case nothing is shared.
     */
    public void shareToFacebook(String contentTitle, String contentDescription, String contentURL) {
        Profile profile = Profile.getCurrentProfile();
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentTitle(contentTitle);
        builder.setContentDescription(contentDescription);
        builder.setContentUrl(Uri.parse(contentURL));
        ShareLinkContent shareLinkContent = builder.build();

        if (ShareDialog.canShow(ShareLinkContent.class)) {

            ShareDialog shareDialog = new ShareDialog(NewLookBookDetailActivity.this);

            shareDialog.registerCallback(facebookCallbackManager, new FacebookCallback<com.facebook.share.Sharer.Result>() {
                @Override
                public void onSuccess(com.facebook.share.Sharer.Result result) {
                    MLog.logInfoWithTag("ShareDialog", "分享成功,分享id" + result.getPostId());

                    MessageToast.show(NewLookBookDetailActivity.this, NewLookBookDetailActivity.this.getString(R.string.SUCCESSED));
                }

                @Override
                public void onCancel() {
                    MLog.logInfoWithTag("ShareDialog", "用户取消分享");
                }

                @Override
                public void onError(FacebookException error) {
                    MLog.logInfoWithTag("ShareDialog", "分享失败");
                }
            });
            shareDialog.show(shareLinkContent);
        } else if (profile != null && hasPublishPermission()) {
            com.facebook.share.ShareApi.share(shareLinkContent, null);
        }
    }

    /**
     * With a token but no publish permission, it requests the permission and registers the login
     * callback, which goes on to shareDefault after success. Without any token it shares straight
     * away, because the dialog path does not depend on login.
     */
    public void shareLink() {
        if (AccessToken.getCurrentAccessToken() != null) {
            if (hasPublishPermission()) {
                shareDefault();
            } else {
                LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
                loginFacebookForShare();
            }
        } else {
            shareDefault();
        }


    }

    /**
     * Needs shareBean to be non-null, which shareToDialog ensures before any path that reaches
     * here; it uses the short link when present, otherwise the base URL.
     */
    public void shareDefault() {
        shareToFacebook("", "", TextUtils.isEmpty(shareBean.getUrl()) ? shareBean.getBaseUrl() : shareBean.getUrl());
    }

    /**
     * Parses the response into the detail bean and shares it with the adapter. Pictures, buy
     * button visibility and productInfos change only when the entry has at least one picture URL.
     * relateProducts is preferred over the single productInfo, and the buy button is hidden only
     * when both are null.
     */
    protected void loadLookBookDetail(final int pageIndex) {
        ApiParams params = new ApiParams();
        params.put("commentId", commentId);
        params.put("priceUnit", (userSession.getCurrency().getCurrencyName()));
        params.put("memberId", userSession.getMemberId());
        params.put("deviceType", 4);
        params.put("languageCode", userSession.getLanguage().getLang());
        ApiClient.request(this, "products/lookbook/getLookbookDetail.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                hideLoading();
                if (response.isSuccess()) {
                    lookBookDetail = JSON.parseObject(response.getData().toString(), LookBookDetailBean.class);
                    lookBookAdapter.setLookBookDetail(lookBookDetail);
                    if (lookBookDetail != null && lookBookDetail.getPictureUrls() != null && lookBookDetail.getPictureUrls().size() > 0) {
                        pictureSizes.clear();
                        pictureSizes.addAll(lookBookDetail.getPictureUrls2());
                        lookBookAdapter.notifyDataSetChanged();
                        if (lookBookDetail.getRelateProducts() == null && lookBookDetail.getProductInfo() == null) {
                            mBuy.setVisibility((View.GONE));
                        } else {
                            mBuy.setVisibility((View.VISIBLE));
                            if (lookBookDetail.getRelateProducts() == null) {
                                productInfos.add(lookBookDetail.getProductInfo());
                            } else {
                                productInfos.addAll(lookBookDetail.getRelateProducts());
                            }
                        }
                    }
                    // The translate row is hidden when the entry's language (an empty languageId
                    // counts as 0) already equals the session language, or when there is no
                    // comment text to translate.
                    if (userSession.getLangCode(TextUtils.isEmpty(lookBookDetail.getLanguageId()) ? 0 : Integer.parseInt(lookBookDetail.getLanguageId())).equals(userSession.getLanguage().getLang()) || TextUtils.isEmpty(lookBookDetail.getCommentContent())) {
                        translateLayout.setVisibility(View.GONE);
                    }
                    wishImg.setImageResource(lookBookDetail.getLoved() == 1 ? R.drawable.lookbook_wishlist_icon_loved : R.drawable.lookbook_wishlist_icon);
                    publishNameText.setText(getString(R.string.reviews_by) + " " + lookBookDetail.getMemberName());
                    publishTimeText.setText(AppUtils.formatTime(MyApplication.getContext(), lookBookDetail.getGmtCreate(), 0));
                    publishContentText.setText(lookBookDetail.getCommentContent());

                    if (lookBookDetail.getUsefulSum() > 999) {
                        wishText.setText("999+");
                    } else {
                        wishText.setText(String.valueOf(lookBookDetail.getUsefulSum()));
                    }
                    // One product gets the footer card; several remove any existing footer; an
                    // empty list leaves the footer as it was.
                    if (!productInfos.isEmpty()) {
                        if (productInfos.size() == 1) {
                            LookbookDetailPoductInfoBean bean = productInfos.get(0);
                            productInfoView.setData(bean);
                            lookBookAdapter.setFooterView(productInfoView);
                            lookBookAdapter.refreshFooter();

                        } else {
                            if (lookBookAdapter.getFooterView() != null) {
                                lookBookAdapter.removeFooterView();
                            }
                        }
                    }
                    {
                        // Ends an indexing action for the comment, with its text as the name and
                        // the page URL built for the session language; the metadata turns upload
                        // off.
                        FirebaseUserActions.getInstance().end(new Action.Builder("CommentAction")
                                .setName(lookBookDetail.getCommentContent())
                                .setUrl(buildLookbookUrl(lookBookDetail.getCommentId()))
                                .setMetadata(new Action.Metadata.Builder().setUpload(false))
                                .build());
                    }

                } else {
                    // On failure, the response data is shown to the user as a toast.
                    showToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * Forwarding to the callback manager is what delivers Facebook login and share results to the
     * callbacks registered in loginFacebookForShare and shareToFacebook.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancelling the timer keeps a pending share dialog from opening after destroy, and the bus
     * unregister balances the registration in initViews.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    public void onSkuSelected(CommentSKUData selectedSkuData) {
    }

    /**
     * Called from the chooser dialog with the picked product; it passes that product's id and its
     * price as a string to buyHelper.
     */
    @Override
    public void onProductSelected(LookbookDetailPoductInfoBean bean) {
        showLoading();
        buyHelper.buy(bean.getProductId(), null, String.valueOf(bean.getProductPrice()), 0, 0);
    }


    @OnClick
    void mBack() {
        onBackPressed();
    }

    /**
     * Buys directly when exactly one product is linked, opens the chooser for several, and does
     * nothing when none is linked.
     */
    @OnClick
    void mBuy() {
        if (!productInfos.isEmpty()) {
            if (productInfos.size() == 1) {
                showLoading();
                buyHelper.buy(productInfos.get(0).getProductId(), null, String.valueOf(productInfos.get(0).getProductPrice()), 0, 0);
            } else {
                productChooserDialog.setProducts(productInfos);
                productChooserDialog.show();
            }
        }
    }

    /**
     * Casts the payload to JSONObject, the type markCommentHelpful posts, and copies the count and
     * loved state into lookBookDetail before updating the label (capped at "999+") and the icon.
     */
    @Subscriber(tag = "LOOK_BBOK_DETAIL_PRAISE")
    void praiseClick(Object object) {
        JSONObject data = (JSONObject) object;
        String commentIdItem = data.getString("commentId");
        lookBookDetail.setUsefulSum(data.getIntValue("helpFulNum"));
        lookBookDetail.setLoved(data.getIntValue("isLike"));
        int usefulSum = data.getIntValue("helpFulNum");
        if (usefulSum > 999) {
            wishText.setText("999+");
        } else {
            wishText.setText(String.valueOf(usefulSum));
        }
        wishImg.setImageResource(lookBookDetail.getLoved() == 1 ? R.drawable.lookbook_wishlist_icon_loved : R.drawable.lookbook_wishlist_icon);
    }

    /**
     * Shows the loading indicator here; the timer callback in shareToDialog hides it. An empty id
     * makes shareToDialog return early without hiding it.
     */
    @OnClick
    void shareImg() {
        if (lookBookDetail == null) {
            return;
        }
        showLoading();
        shareToDialog(lookBookDetail.getCommentId());
    }

    /**
     * Sets the base URL synchronously and requests a short dynamic link in the background, with
     * the tracking query appended to the target; for id 42 the suffix is
     * "?mtAc=lookBookDetail&mtId=42". The timer then opens ShareDialog2 with the short link if it
     * has arrived, otherwise with the base URL.
     */
    public void shareToDialog(String lookBookDetailId) {
        if (TextUtils.isEmpty(lookBookDetailId)) {
            return;
        }
        if (shareBean == null) {
            shareBean = new ShareBean();
        }
        String url = buildLookbookUrl(lookBookDetailId);
        String extend = "?mtAc=" + "lookBookDetail" + "&mtId=" + lookBookDetailId;
        shareBean.setBaseUrl(url);
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(url + extend))
                .setDomainUriPrefix("https://links.shop.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.talvero.store").build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                        .setAppStoreId("YOUR_APP_STORE_ID").build())
                .setNavigationInfoParameters(new DynamicLink.NavigationInfoParameters.Builder()
                        .setForcedRedirectEnabled(false).build())
                .buildShortDynamicLink().addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(Task<ShortDynamicLink> task) {
                // When the request fails, url stays unset, so the dialog and shareDefault fall
                // back to the base URL.
                if (task.isSuccessful()) {
                    Uri shortLink = task.getResult().getShortLink();
                    shareBean.setUrl(shortLink.toString());
                }
            }
        });

        // Opens the share dialog after a short delay, using the base URL if no short link is set yet.
        if (null == countDownTimer) {
            // The helper and its listener are built once, and each later share only calls start
            // again.
            countDownTimer = new CountDownHelper(1500, 500);
            countDownTimer.setListener(new CountDownListener() {
                @Override
                public void show() {
                    hideLoading();
                    ShareDialog2.create(NewLookBookDetailActivity.this, "", TextUtils.isEmpty(shareBean.getUrl()) ? shareBean.getBaseUrl() : shareBean.getUrl(), new ShareDialog2.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            shareLink();
                        }
                    }).show();
                }
            });
        }
        countDownTimer.start();

    }


    /**
     * Toggles the comment text. When not yet translated, it spins the icon and either uses the
     * cached translation at once or fetches it through loadOriginalReview. When already
     * translated, it restores the original content and the "Translate" label.
     */
    @OnClick
    void translateLayout() {
        if (lookBookDetail == null) {
            return;
        }
        if (!lookBookDetail.isTranslate()) {
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.img_animation);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            showOriginalImg.startAnimation(operatingAnim);
            if (TextUtils.isEmpty(lookBookDetail.getCommentContentLang())) {
                showLoading();
                loadOriginalReview();
            } else {
                showOriginalImg.clearAnimation();
                publishContentText.setText(lookBookDetail.getCommentContentLang());
                showOriginalText.setText(getString(R.string.str_show_original));
                lookBookDetail.setTranslate(true);
            }

        } else {
            lookBookDetail.setTranslate(false);
            publishContentText.setText(lookBookDetail.getCommentContent());
            showOriginalText.setText(getString(R.string.str_Translate));

        }
    }

    /**
     * Sends the opposite of the current state: loved 1 sends 0 to unmark, and any other value
     * sends 1.
     */
    @OnClick
    void wishImg() {
        if (lookBookDetail == null) {
            return;
        }
        showLoading();
        markCommentHelpful(commentId, lookBookDetail.getLoved() == 1 ? 0 : 1);
    }
}
