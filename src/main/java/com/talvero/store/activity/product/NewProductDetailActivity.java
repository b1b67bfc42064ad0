/*
 * Renders a product detail screen and drives its actions: wishlist toggling, sharing, SKU choice,
 * add-to-cart and navigation to the bag, home, size chart or login. Product data either arrives as
 * a serialized extra or is fetched by id. bindProductData then fills the banner pager, the info
 * view and the buy button, and starts the also-viewed, also-bought and top-selling requests.
 * Promotions and comments are requested separately after setup. The productDetail, productId,
 * giftList, buyNum and addToCartPending fields are shared between the network callbacks, the SKU
 * dialog callback and the click handlers. Most handlers therefore expect bindProductData to have
 * run first.
 */
package com.talvero.store.activity.product;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.CoordinatorRefresh.CoordinatorRefreshLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrerio.android.Tracker;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.talvero.store.R;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.ProductArrivalNoticeActivity;
import com.talvero.store.activity.home.NewShoppingBagActivity;
import com.talvero.store.activity.me.NewLoginActivity;
import com.talvero.store.adapter.ProductBannerAdapter;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.globalview.ProductDetailInfoView;
import com.talvero.store.globalview.RefreshHeader;
import com.talvero.store.listener.FlashOverListener;
import com.talvero.store.listener.LookBookActionListener;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.AutoUsedCouponsBean;
import com.talvero.store.model.BatchGoodProduct;
import com.talvero.store.model.CommentSKUData;
import com.talvero.store.model.NoCouponFreightFreeBean;
import com.talvero.store.model.ProductAlsoViewedBean;
import com.talvero.store.model.ProductDetailBannerBen;
import com.talvero.store.model.ProductDetailBean;
import com.talvero.store.model.ProductDetailRecommendProductsBean;
import com.talvero.store.model.ProductDetailSalesPropertySkusArrSkuPropertyArrBean;
import com.talvero.store.model.ProductDetailproductModulesBean;
import com.talvero.store.model.ProductDetailproductModulesTemplateModuleBean;
import com.talvero.store.model.ProductGiftBean;
import com.talvero.store.model.PropertySelect;
import com.talvero.store.util.EventTracker;
import com.talvero.store.util.PurchaseTracker;
import tracking.TrackHelper;
import app.util.AppUtils;
import com.talvero.store.util.MLog;
import com.talvero.store.util.ShareDialog2;
import app.util.PrefsUtils;
import com.talvero.store.view.toast.BuyHelper;
import com.talvero.store.view.toast.MessageToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.annotation.ContentView;
import app.annotation.BindView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import q.rorbin.badgeview.Badge;

import me.grantland.widget.AutofitTextView;

import org.simple.eventbus.EventBus;

/**
 * Activity whose layout and views are bound by the ContentView and BindView annotations. It
 * receives SKU choices from BuyHelper through the LookBookActionListener callbacks and a
 * flash-sale end signal from ProductDetailInfoView through FlashOverListener.
 */
@ContentView(R.layout.activity_prodcut_detail_ne)
public class NewProductDetailActivity extends BaseActivity2 implements LookBookActionListener, FlashOverListener {

    @BindView
    NestedScrollView mNestedScrollView;

    @BindView
    CoordinatorRefreshLayout mRefreshLayout;

    @BindView
    AppBarLayout mAppBarLayout;

    @BindView
    RelativeLayout mTopLay;

    @BindView
    ViewPager mImagePager;

    /**
     * Shows the banner position as "current/total"; it is hidden when no banner was matched.
     */
    @BindView
    TextView mPagerIndicator;

    @BindView
    TextView mPagerColor;

    /**
     * Its tag holds a Boolean that mirrors whether the product is in the wishlist, kept in step
     * with the icon.
     */
    @BindView
    ImageView mFavorite;

    @BindView
    ImageView mShare;

    /**
     * Anchor view for bagBadge, which shows the cart count.
     */
    @BindView
    ImageButton mBagePar;

    @BindView
    RelativeLayout mBackLay;

    @BindView
    TextView mCartText;

    @BindView
    LinearLayout mSizeChat;

    @BindView
    ProductDetailInfoView mProductDetailInfo;

    @BindView
    LinearLayout mGoShoppingBag;

    @BindView
    Button mAddCart;

    /**
     * Floating add-to-cart marker that the cart animations grow, fly toward the bag and then
     * reset.
     */
    @BindView
    RelativeLayout mGoodsAdd;

    /**
     * Shows how many items were just added while the fly-to-bag animation plays.
     */
    @BindView
    AutofitTextView mBuyNum;
    /**
     * 返回
     */
    @BindView
    ImageView mBack;

    @BindView
    TextView mChatSizeText;

    @BindView
    ImageView mBackHome;

    /**
     * Badge attached to mBagePar; refreshBagBadge sets it to the cart count or hides it when the
     * count is zero.
     */
    private Badge bagBadge;

    /**
     * True from the start of an add-to-cart animation until the fly animation ends.
     */
    private boolean animating;

    /**
     * Created only in bindProductData, so it is null until product data has been bound.
     */
    private RefreshLoader refreshLoader;
    /**
     * Shared by the Facebook share dialog and the login flow; onActivityResult forwards results to
     * it so their registered callbacks fire.
     */
    protected CallbackManager callbackManager;
    /**
     * Collapse fraction of the app bar, from 0 when fully expanded to 1 when fully collapsed,
     * recomputed on every offset change.
     */
    private float scrollRatio;

    RefreshHeader refreshHeader;

    /**
     * HTML or text for the size chart page, built by updateSizeChatVisibility from the matching
     * template modules.
     */
    String sizeChartContent;
    /**
     * Same list instance that bannerAdapter holds, so it is cleared and refilled in place and the
     * adapter is then notified rather than replaced.
     */
    List<ProductDetailBannerBen> bannerList = new ArrayList<>();
    ProductBannerAdapter bannerAdapter;
    /**
     * SKU picker; it reports choices back through onSkuSelected.
     */
    BuyHelper skuDialog;
    /**
     * Gift products from the promotions response; when non-empty, only the first one is added to
     * the cart alongside the product.
     */
    List<ProductGiftBean> giftList;

    /**
     * Null until the intent extra or the detail request supplies it; the wishlist, add-to-cart and
     * recommendation code dereferences it without checks.
     */
    private ProductDetailBean productDetail;
    /**
     * Starts as the "ProductId" extra when no detail bean is passed, and is overwritten with the
     * bean's own id in bindProductData.
     */
    private String productId;
    /**
     * Set by mAddCart and cleared by mProductSKU; onSkuSelected reads it to decide whether a
     * choice should also add to the cart.
     */
    boolean addToCartPending;
    /**
     * Quantity from the last SKU choice, used for shipping info and the flown count; starts at 1.
     */
    private int buyNum = 1;

    /**
     * Requests promotions for the current product and appends one row per offer to the info view's
     * promotion layout. A free-shipping row is added only when noCouponFreightFree is present with
     * ifUse false, followed by one row per coupon discount description. Gift info is parsed into
     * giftList with the gift id stamped on each entry, and is passed to the info view or cleared
     * with null.
     */
    private void loadPromotions() {
        ApiParams params = new ApiParams();
        params.put("deviceType", 4);
        params.put("priceUnit", app.getCurrency().getCurrencyName());
        params.put("languageCode", app.getLanguage().getLang());
        params.put("websiteId", app.getWebsiteId());
        params.put("productId", productId);
        params.put("cookieId", AppUtils.getCookieId(this));

        // Guests are identified only by cookieId; the member id is added only when logged in.
        if (app.isLogin()) {
            params.put("memberId", app.getMemberId());
        }
        ApiClient.post(this, "products/promotion/queryPromotions.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    NoCouponFreightFreeBean noCouponFreightFreeBean = null;
                    if (jsonObject.containsKey("noCouponFreightFree")) {
                        noCouponFreightFreeBean = JSON.parseObject(jsonObject.getString("noCouponFreightFree"), NoCouponFreightFreeBean.class);
                        // The free-shipping row reads the free-shipping text, then the lump-sum
                        // text, then the formatted minimum price, separated by spaces.
                        if (!noCouponFreightFreeBean.ifUse) {
                            View contentView = getLayoutInflater().inflate(R.layout.content_layout, null);
                            TextView contentTv = (TextView) contentView.findViewById(R.id.tvPricepromotionDesc);
                            contentTv.setText(getString(R.string.FREE_SHIP) + " " + getString(R.string.coupon_rangeLumpSum) + " " + app.formatPrice(noCouponFreightFreeBean.priceMin));
                            mProductDetailInfo.getmPromotionLay().addView(contentView);
                        }
                    }
                    List<AutoUsedCouponsBean> list = null;
                    if (jsonObject.containsKey("coupons")) {
                        list = JSON.parseArray(jsonObject.getString("coupons"), AutoUsedCouponsBean.class);
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                View contentView = getLayoutInflater().inflate(R.layout.content_layout, null);
                                TextView contentTv = contentView.findViewById(R.id.tvPricepromotionDesc);
                                contentTv.setText(list.get(i).getDiscountDesc());
                                mProductDetailInfo.getmPromotionLay().addView(contentView);
                            }
                        }
                    }

                    // The promotion layout is shown only if at least one row was added above: the
                    // free-shipping row or any coupon row. Otherwise it is hidden so no empty box
                    // appears.
                    if (noCouponFreightFreeBean != null && !noCouponFreightFreeBean.ifUse || list != null && list.size() > 0) {
                        mProductDetailInfo.getmPromotionLay().setVisibility(View.VISIBLE);
                    } else {
                        mProductDetailInfo.getmPromotionLay().setVisibility(View.GONE);
                    }

                    // The gift block is used only when giftInfo is present and non-empty;
                    // otherwise the info view gets null and giftList keeps its previous value.
                    if (jsonObject.containsKey("giftInfo") && !TextUtils.isEmpty(jsonObject.getString("giftInfo"))) {
                        JSONObject object = jsonObject.getJSONObject("giftInfo");
                        int giftId = jsonObject.getJSONObject("giftInfo").getIntValue("giftId");
                        giftList = JSON.parseArray(object.getString("giftProductList"), ProductGiftBean.class);
                        // Each gift gets the parent giftId because addToCart later sends it per
                        // gift product.
                        for (ProductGiftBean gift : giftList) {
                            gift.setGiftId(giftId);
                        }
                        mProductDetailInfo.setGiftData(giftList);
                    } else {
                        mProductDetailInfo.setGiftData(null);
                    }

                }
            }
        });

    }

    /**
     * Fetches the first page of comments, up to 100 with the default sort, and passes the
     * listResults object straight to the info view.
     */
    private void loadComments() {
        ApiParams params = new ApiParams();
        params.put("pc.productId", productId);
        params.put("pc.websiteId", app.getWebsiteId());
        params.put("pc.languageCode", app.getLanguage().getLang());
        params.put("pc.pageSize", 100);
        params.put("pc.pageNo", 1);
        params.put("pc.sortObject", "default");
        params.put("deviceType", "4");
        ApiClient.get(this, "products/productComment/listComment.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    if (jsonObject.containsKey("listResults")) {
                        JSONObject commentObject = jsonObject.getJSONObject("listResults");
                        mProductDetailInfo.setReviewData(commentObject);
                        mNestedScrollView.scrollBy(0, 0);
                    }
                }
            }
        });

    }

    /**
     * Builds the size chart content by concatenating moduleContent of every template module whose
     * key, trimmed and compared without case, is size_tab02 or size_tab05. The size chart entry is
     * shown only when that content is non-empty. Modules are visited in list order, so the content
     * of several matches is joined in that order.
     */
    private void updateSizeChatVisibility() {
        StringBuffer content = new StringBuffer();
        ArrayList<ProductDetailproductModulesBean> productModules = productDetail.productModules;
        if (productModules != null) {
            for (int i = 0; i < productModules.size(); i++) {
                ArrayList<ProductDetailproductModulesTemplateModuleBean> templateModule = productModules.get(i).templateModule;
                if (templateModule != null) {
                    for (int j = 0; j < templateModule.size(); j++) {
                        if (templateModule.get(j).moduleClassKey.trim().equalsIgnoreCase("size_tab02")
                                ||
                                templateModule.get(j).moduleClassKey.trim().equalsIgnoreCase("size_tab05")) {
                            content.append(templateModule.get(j).moduleContent);
                        }
                    }
                }
            }
        }
        sizeChartContent = content.toString();
        if (!TextUtils.isEmpty(sizeChartContent)) {
            mSizeChat.setVisibility(View.VISIBLE);
        } else {
            mSizeChat.setVisibility(View.GONE);
        }
    }

    /**
     * Requests up to 20 top-selling recommendations. noProducts is a comma-separated id list sent
     * only when non-empty; loadAlsoViewed passes its own result ids here.
     */
    private void loadTopSelling(final String noProducts) {
        ApiParams params = new ApiParams();
        params.put("websiteId", app.getWebsiteId());
        params.put("languageCode", app.getLanguage().getLang());
        params.put("productId", productId);
        params.put("returnNum", "20");
        params.put("deviceType", 4);
        params.put("priceUnit", app.getCurrency().getCurrencyName());

        if (!TextUtils.isEmpty(noProducts)) {
            params.put("noProducts", noProducts);
        }
        //获取热销商品的推荐
        ApiClient.post(this, "products/productRecommend/topsellingRecommend.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                // Any exception while parsing is caught and ignored, leaving the top-selling
                // section untouched.
                try {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());

                    if (response.isSuccess()) {
                        if (jsonObject.containsKey("topsellingRecommend")) {
                            List<ProductAlsoViewedBean> topSellings = JSON.parseArray(jsonObject.getString("topsellingRecommend"), ProductAlsoViewedBean.class);
                            mProductDetailInfo.setTopSelling(topSellings);
                        } else {
                            mProductDetailInfo.setTopSelling(null);
                        }
                    } else {
                        mProductDetailInfo.setTopSelling(null);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * True only when a Facebook access token exists and its granted permissions include
     * publish_actions.
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    /**
     * Forwards the optional "tracksource" intent extra to the detail request as "source"; nothing
     * is added when it is empty or absent.
     */
    private void addTrackSource(ApiParams params) {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("tracksource"))) {
            params.put("source", getIntent().getStringExtra("tracksource"));
        }
    }

    /**
     * Binds productDetail to the screen. It must run before any handler that reads productDetail
     * or refreshLoader. The recommendation requests are started here because they need productId
     * and the product's category.
     */
    private void bindProductData() {
        // Reset from the bean so the later requests and tracking calls use the id of the bound
        // product even when the screen was opened with a detail bean.
        productId = productDetail.getProductId();
        skuDialog.setProductDetail(productDetail);

        bindBanners();
        // A wishlist flag of 1 means saved; any other value shows the unsaved icon.
        mFavorite.setImageResource(productDetail.getWishListFlag() == 1 ? R.drawable.icon_productdetail_collect_p : R.drawable.icon_productdetail_collect_n);
        mFavorite.setTag(productDetail.getWishListFlag() == 1);

        mProductDetailInfo.setProductData(productDetail);
        mProductDetailInfo.setFlashOverListener(this);
        mProductDetailInfo.updateShippingInfo((AllCountiesBean) app.getCache().get("CurrentCountryId"), buyNum);
        // Runs after setProductData; it reads productDetail.productModules to decide whether the
        // size chart entry appears.
        updateSizeChatVisibility();
        loadAlsoViewed();
        loadAlsoBought();
        // Replaced on every bind, including rebinds from onFlashOver.
        refreshLoader = new RefreshLoader(this);

        // An unsellable product turns the buy button into an arrival-notice button, and mAddCart
        // branches on the same canSale flag.
        if (!productDetail.canSale) {
            mAddCart.setText(R.string.PRODUCT_DETAIL_GOOD_NOFY);
            mAddCart.setTextColor(getResources().getColor(R.color.color_black1));
            mAddCart.setBackgroundColor(getResources().getColor(R.color.cffcc33));
        }

        // Ends a Firebase app-indexing action for the product, using its name and the share bean's
        // base URL with upload disabled.
        FirebaseUserActions.getInstance().end(new Action.Builder("CommentAction")
            .setName(productDetail.getProductName())
            .setUrl(Uri.parse(mProductDetailInfo.getShareBean().getBaseUrl()).toString())
            .setMetadata(new Action.Metadata.Builder().setUpload(false)).build());

        TrackHelper.trackViewItem(this, productId, MyApplication.getInstance().getCurrency().getCurrencyName());
    }//bindProductData

    /**
     * Builds one banner per product picture that appears in the picture-to-property JSON. A
     * picture whose name is contained in the values of two keys is added once per key. When a
     * key's value is an object with configurationName, that name labels the banner with its
     * colour, otherwise the label is empty. The indicator and colour label are then set for the
     * first page.
     */
    private void bindBanners() {
        // Cleared first so a rebind does not duplicate banners in the shared list.
        bannerList.clear();
        JSONObject pictureObject = JSON.parseObject(productDetail.getProductPropertyPictures());
        if (productDetail.getProductPicturesArr() != null && productDetail.getProductPicturesArr().length > 0 && pictureObject != null) {
            for (String picture : productDetail.getProductPicturesArr()) {
                for (String key : pictureObject.keySet()) {
                    // Matches by substring on the key's whole value as a string, so a picture name
                    // contained in a longer value also matches.
                    if (pictureObject.getString(key).contains(picture)) {
                        String colorName = pictureObject.get(key) instanceof JSONObject
                                && pictureObject.getJSONObject(key).containsKey("configurationName")
                                ? pictureObject.getJSONObject(key).getString("configurationName") : "";
                        bannerList.add(new ProductDetailBannerBen(picture, colorName));
                    }
                }
            }
        }
        // Notifies the adapter even when the list is empty, so the pager drops stale pages.
        bannerAdapter.notifyDataSetChanged();
        // With 3 banners the indicator starts at "1/3"; the pager listener updates it afterwards.
        if (bannerList.size() > 0) {
            mPagerIndicator.setText("1/" + bannerList.size());
            ProductDetailBannerBen firstBanner = bannerList.get(0);
            if (!TextUtils.isEmpty(firstBanner.getColorName())) {
                mPagerColor.setVisibility(View.VISIBLE);
                mPagerColor.setText(firstBanner.getColorName());
                // Returns early so the colour label stays visible; every other path falls through
                // and hides it.
                return;
            }
        } else {
            mPagerIndicator.setVisibility(View.GONE);
        }
        mPagerColor.setVisibility(View.GONE);
    }

    /**
     * Refreshes the mini-cart info, then reads the app-wide cart count in the callback. A count of
     * 0 hides the badge and any other value is shown as the number.
     */
    private void refreshBagBadge() {
        fetchMiniCartInfo(new ResultCallback() {
            @Override
            public void onResult(ApiResult response) {
                if (app.getCartCount() != 0) {
                    bagBadge.setBadgeNumber(app.getCartCount());
                } else {
                    bagBadge.hide(true);
                }
            }
        });
    }

    /**
     * Shares a link with title, description and URL. The native share dialog is used when it can
     * show link content. Otherwise the link is posted directly only when a Facebook profile exists
     * and publish permission is granted; in any other case nothing happens.
     */
    public void shareLink(String title, String description, String url) {
        Profile profile = Profile.getCurrentProfile();
        ShareLinkContent content = new ShareLinkContent.Builder()
            .setContentTitle(title)
            .setContentDescription(description)
            .setContentUrl(Uri.parse(url))
            .build();

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            //share via the share dialog
            FacebookDialogBase shareDialog = new ShareDialog(this);
            // Results of the dialog reach this callback through callbackManager, which
            // onActivityResult feeds.
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    MLog.logErrorWithTag("ShareDialog", "分享成功,分享id" + result.getPostId());
                    MessageToast.showSuccess(NewProductDetailActivity.this, getString(R.string.SUCCESSED));
                }

                @Override
                public void onCancel() {
                    MLog.logErrorWithTag("ShareDialog", "用户取消分享");
                }

                @Override
                public void onError(FacebookException e) {
                    MLog.logErrorWithTag("ShareDialog", "分享失败");
                }
            });
            shareDialog.show(content);
        } else if (profile != null && hasPublishPermission()) {
            //fallback. post to user's wall.
            ShareApi.share(content, null);
        }
    }

    /**
     * Registers a login callback that shares the product once login succeeds; errors are only
     * logged and cancellation does nothing.
     */
    private void loginWithFacebook() {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onError(FacebookException e) {
                MLog.logErrorWithTag("facebook登陆", e.getMessage());
            }

            @Override
            public void onSuccess(LoginResult result) {
                // Continues the share that onShareClick paused for the permission request.
                shareProduct();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shares right away when there is no Facebook token or when the token already has publish
     * permission. A token without that permission first triggers a login asking for it, and the
     * share resumes in the login callback.
     */
    public void onShareClick() {
        if (AccessToken.getCurrentAccessToken() != null) {
            if (hasPublishPermission()) {
                shareProduct();
            } else {
                // The login result arrives later through onActivityResult and callbackManager, so
                // registering the callback right after this call still catches it.
                LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
                loginWithFacebook();
            }
        } else {
            shareProduct();
        }
    }

    /**
     * Uses the share bean's url when set, otherwise its base URL, together with its title and
     * description.
     */
    public void shareProduct() {
        shareLink(mProductDetailInfo.getShareBean().getTitle(), mProductDetailInfo.getShareBean().getDesc(),
            TextUtils.isEmpty(mProductDetailInfo.getShareBean().getUrl()) ? mProductDetailInfo.getShareBean().getBaseUrl() : mProductDetailInfo.getShareBean().getUrl());
    }

    /**
     * Fetches product details for productId with member, cookie, language and website info plus
     * the optional track source. On success it binds the parsed productDetails. On a failed
     * response it closes the screen.
     */
    protected void loadProductDetail(int retryNum) {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        if (app.isLogin()) {
            params.put("memberId", app.getMemberId());
        }
        params.put("cookieId", AppUtils.getCookieId(this));
        params.put("languageCode", app.getLanguage().getLang());
        params.put("websiteId", app.getWebsiteId());
        params.put("productId", productId);
        params.put("websiteIdLastView", "1");
        params.put("deviceType", "4");

        addTrackSource(params);

        ApiClient.post(this, "products/products/productDetails.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                // Dismissed before any branch, so the loading dialog closes on success and failure
                // alike.
                dismissDialog();
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    if (jsonObject.containsKey("productDetails")) {
                        productDetail = JSON.parseObject(jsonObject.getString("productDetails"), ProductDetailBean.class);
                        bindProductData();
                    }
                } else {
                    // Without product data the screen cannot work, so it is closed.
                    finish();
                }
            }
        });
    }

    /**
     * Sets up layout tweaks, the status-bar-aware back bar, the SKU dialog, pull-to-refresh,
     * app-bar fading, the banner pager and the badge. Then it binds the passed detail bean or
     * fetches by id. productId is set on both paths before loadPromotions and loadComments run at
     * the end.
     */
    @Override
    protected void initViews() {
        LinearLayout.LayoutParams addCartLayoutParams = (LinearLayout.LayoutParams) mCartText.getLayoutParams();
        LinearLayout.LayoutParams sizeChartLayoutParams = (LinearLayout.LayoutParams) mChatSizeText.getLayoutParams();

        // For the pt-pt and ru-ru languages the cart and size chart labels are raised by 2dp;
        // every other language uses a zero top margin.
        if (app.getLanguage().getLang().equalsIgnoreCase("pt-pt") || app.getLanguage().getLang().equalsIgnoreCase("ru-ru")) {
            sizeChartLayoutParams.topMargin = addCartLayoutParams.topMargin = AppUtils.dp2px(this, -2);
        } else {
            sizeChartLayoutParams.topMargin = addCartLayoutParams.topMargin = 0;
        }

        callbackManager = CallbackManager.Factory.create();
        // The value is a resource id, not a height; 0 means the platform dimension was not found
        // and the back bar keeps its layout size.
        int statusBarHeight = getResources().getIdentifier("status_bar_height", "dimen", "android");// 获取状态栏
        if (statusBarHeight > 0) {
            ((RelativeLayout.LayoutParams) mBackLay.getLayoutParams()).height = AppUtils.dp2px(this, 40) + getResources().getDimensionPixelOffset(statusBarHeight);
            mBackLay.setPadding(0, getResources().getDimensionPixelOffset(statusBarHeight), 0, 0);
        }

        skuDialog = new BuyHelper(this);
        skuDialog.setOnSkuSelectedListener(this);

        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(false).statusBarDarkFont(true).init();
        refreshHeader = new RefreshHeader(this);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setRefreshListener(new CoordinatorRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The catch covers a pull before bindProductData has created refreshLoader; in
                // that case finishRefresh is skipped as well.
                try {
                    EventTracker.logEvent("Recently_viewed", NewProductDetailActivity.this);
                    refreshLoader.show();
                    mRefreshLayout.finishRefresh();
                } catch (NullPointerException e) {
                    //empty
                }
            }//refresh
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // For an offset of -300 in a 600px scroll range the ratio is 0.5.
                float maxScroll = appBarLayout.getTotalScrollRange();
                scrollRatio = (float) Math.abs(verticalOffset) / maxScroll;
                // Pull-to-refresh is allowed only while the app bar is fully expanded, so it does
                // not compete with collapsing.
                if (scrollRatio == 0) {
                    mBackLay.setBackgroundColor(getResources().getColor(R.color.transparent));
                    mRefreshLayout.setEnabled(true);
                } else {
                    // The back bar fades from transparent to opaque white with the collapse; a
                    // ratio of 0.5 gives alpha 127.
                    int alpha = (int) (255 * scrollRatio);
                    mBackLay.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    mRefreshLayout.setEnabled(false);
                }
            }
        });
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTopLay.getLayoutParams();

        layoutParams.width = AppUtils.getScreenWidth(this);
        // The image area is square-ish at 3.5:3, so a 1080px wide screen gives a height of 1260px.
        layoutParams.height = (int) (layoutParams.width * 3.5 / 3);
        bagBadge = AppUtils.createBadge(mBagePar, this);

        bannerAdapter = new ProductBannerAdapter(this, bannerList, AppConfig.videoBase);
        mImagePager.setAdapter(bannerAdapter);
        // Keeps four pages on each side of the current one alive, so nearby images are not
        // reloaded while swiping.
        mImagePager.setOffscreenPageLimit(4);

        mImagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Position 0 of 4 shows "1/4"; the colour label follows the selected banner and
                // hides when it has no colour name.
                mPagerIndicator.setText((position + 1) + "/" + bannerList.size());
                ProductDetailBannerBen productBean = bannerList.get(position);
                if (!TextUtils.isEmpty(productBean.getColorName())) {
                    mPagerColor.setVisibility(View.VISIBLE);
                    mPagerColor.setText(productBean.getColorName());
                } else {
                    mPagerColor.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A serialized detail bean lets the screen bind without a network call; otherwise the
        // "ProductId" extra is fetched.
        productDetail = (ProductDetailBean) getIntent().getSerializableExtra("DetailBean");
        if (productDetail != null) {
            bindProductData();
        } else {
            productId = getIntent().getStringExtra("ProductId");
            loadProductDetail(0);
        }
        // Hook for subclasses, called after the initial bind or fetch has started and before the
        // promotion and comment requests.
        onPostInit();
        loadPromotions();
        loadComments();
    }

    /**
     * Requests up to 12 also-bought products; a missing key or a failed response clears the
     * section with null.
     */
    private void loadAlsoBought() {
        ApiParams params = new ApiParams();
        params.put("languageCode", app.getLanguage().getLang());
        params.put("productId", productId);
        params.put("websiteId", app.getWebsiteId());
        params.put("returnNum", "12");
        params.put("deviceType", 4);

        ApiClient.post(this, "products/productRecommend/alsoBoughtProductsRecommend.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    if (jsonObject.containsKey("recommendProducts")) {
                        List<ProductDetailRecommendProductsBean> alsoBoughts = JSON.parseArray(jsonObject.getString("recommendProducts"),
                            ProductDetailRecommendProductsBean.class);
                        mProductDetailInfo.setAlsoBoughtData(alsoBoughts);
                    } else {
                        mProductDetailInfo.setAlsoBoughtData(null);
                    }
                } else {
                    mProductDetailInfo.setAlsoBoughtData(null);
                }
            }
        });
    }

    /**
     * Requests up to 12 also-viewed products in the product's category, passing member, cookie,
     * IP, user agent and the optional recommendation token. When the response arrives, in every
     * case, loadTopSelling is started with the ids that were received, so top sellers exclude
     * them. The category lookup dereferences productDetail, so the request needs bound product
     * data.
     */
    private void loadAlsoViewed() {
        ApiParams params = new ApiParams();
        if (app.isLogin()) {
            params.put("p.userInfo.memberId", app.getMemberId());
        }
        params.put("p.userInfo.cookieId", AppUtils.getCookieId(this));
        // Falls back to a fixed private address when no device IP can be read.
        params.put("p.userInfo.ip", TextUtils.isEmpty(AppUtils.getIpAddress(this)) ? "192.168.3.1" : AppUtils.getIpAddress(this));
        params.put("p.productId", productId);
        params.put("p.categoryId", productDetail.getProductCategory().getCategoryId());
        params.put("p.quantity", 12);
        params.put("p.priceUnit", app.getCurrency().getCurrencyName());
        params.put("p.websiteId", app.getWebsiteId());
        params.put("p.languageCode", app.getLanguage().getLang());
        params.put("p.deviceType", "4");
        // Reads the stored user agent, or the literal "UserAgent" when none was saved.
        params.put("p.userInfo.userAgent", PrefsUtils.getPrefs(this).getString("UserAgent", "UserAgent"));
        // The token is forwarded only when the extra is present and non-empty.
        if (getIntent().hasExtra("recommendationToken") && !TextUtils.isEmpty(getIntent().getStringExtra("recommendationToken"))) {
            params.put("p.recommendationToken", getIntent().getStringExtra("recommendationToken"));
        }

        ApiClient.post(this, "products/productRecommend/alsoViewProductRecommend.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                String viewedProducts = "";
                try {
                    JSONObject jsonObject = JSON.parseObject(response.getData().toString());
                    if (response.isSuccess()) {
                        if (jsonObject.containsKey("results")) {
                            List<ProductAlsoViewedBean> alsoViewed = JSON.parseArray(jsonObject.getString("results"), ProductAlsoViewedBean.class);
                            mProductDetailInfo.setAlsoViewedData(alsoViewed);
                            // Ids 11 and 22 build "11,22,"; the trailing comma is removed below,
                            // giving "11,22".
                            for (ProductAlsoViewedBean item : alsoViewed) {
                                viewedProducts += item.getProductId() + ",";
                            }//for
                            // Runs only when at least one id was appended; an empty list leaves
                            // the string empty so no exclusion is sent.
                            if (viewedProducts.length() > 1) {
                                viewedProducts = viewedProducts.substring(0, viewedProducts.length() - 1);
                            }//if
                        } else {
                            mProductDetailInfo.setAlsoViewedData(null);
                        }
                    } else {
                        mProductDetailInfo.setAlsoViewedData(null);
                    }
                } catch (Exception e) {
                    //empty
                }
                // Called outside the try, so top sellers load even when parsing failed or the
                // request did not succeed.
                loadTopSelling(viewedProducts);
            }
        });
    }

    @app.annotation.OnClick
    void mBack() {
        onBackPressed();
    }

    @app.annotation.OnClick
    void mFavorite() {
        // Toggles based on the bean's flag rather than the icon; the flag changes only after the
        // server call succeeds.
        if (productDetail.getWishListFlag() != 1) {
            addToWishlist();
        } else {
            removeFromWishlist();
        }
    }

    /**
     * Removes the product from the wishlist for the member when logged in, otherwise for the
     * device cookie. On success it clears the flag and animates the icon to the unsaved state.
     */
    private void removeFromWishlist() {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        String idParam, id;
        // Guests are sent under the key "cookie" instead of "memberId", exactly one of the two.
        if (app.isLogin()) {
            idParam = "memberId";
            id = app.getMemberId();
        } else {
            idParam = "cookie";
            id = AppUtils.getCookieId(this);
        }
        params.put(idParam, id);
        params.put("websiteId", app.getWebsiteId());
        params.put("productId", productId);
        ApiClient.post(this, "sp/wishlist/removeWishlist.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    productDetail.setWishListFlag(0);// set as not collected
                    animateFavorite(mFavorite, false);
                }
            }
        });
    }

    /**
     * Adds the product to the wishlist, always sending the cookie and also the member id when
     * logged in. On success it sets the flag, reports the wishlist events and animates to the
     * saved icon.
     */
    private void addToWishlist() {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        if (app.isLogin()) {
            params.put("memberId", app.getMemberId());
        }
        params.put("cookie", AppUtils.getCookieId(this));
        params.put("productId", productId);
        params.put("websiteId", app.getWebsiteId());
        params.put("langCode", app.getLanguage().getLang());
        params.put("deviceType", 4);

        ApiClient.post(this, "sp/wishlist/addWishlist.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess()) {
                    productDetail.setWishListFlag(1);// set as collected
                    TrackHelper.trackAddToWishlist(NewProductDetailActivity.this, productId, MyApplication.getInstance().getCurrency().getCurrencyName());
                    logFacebookEvent("fb_mobile_add_to_wishlist");
                    EventTracker.logEvent("Add_to_wishlist", NewProductDetailActivity.this);
                    animateFavorite(mFavorite, true);
                }
            }
        });
    }

    /**
     * Reports an event through Tracker with currency, content type "product" and the product id
     * under fb_-prefixed keys.
     */
    private void logFacebookEvent(String eventName) {
        Map<String, String> params = new HashMap<>();
        params.put("fb_currency", app.getCurrency().getCurrencyName());//货币单位
        params.put("fb_content_type", "product");
        params.put("fb_content_id", productId);
        Tracker.trackEvent(eventName, params);
    }

    /**
     * Plays a 250ms fade-to-10% and double-size pulse around the view's centre with an overshoot.
     * The icon and its Boolean tag switch to the new state only when the pulse ends. No fill-after
     * is set, so the view returns to its normal size and opacity afterwards.
     */
    private void animateFavorite(final ImageView favoriteButton, final boolean favorite) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(250);
        animationSet.setInterpolator(new OvershootInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon changes here rather than before the animation, so the pulse plays on
                // the old icon.
                favoriteButton.setImageResource(favorite ? R.drawable.icon_productdetail_collect_p : R.drawable.icon_productdetail_collect_n);
                favoriteButton.setTag(favorite);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        favoriteButton.startAnimation(animationSet);
    }

    /**
     * Opens the custom share sheet only when the share bean has share text; confirming it leads
     * into the Facebook share flow.
     */
    @app.annotation.OnClick
    void mShare() {
        if (!TextUtils.isEmpty(mProductDetailInfo.getShareBean().getShareStr())) {
            ShareDialog2 shareDialog = ShareDialog2.create(this, mProductDetailInfo.getShareBean().getShareStr(), mProductDetailInfo.getShareBean().getUrl(), new ShareDialog2.ConfirmListener() {
                @Override
                public void onConfirm() {
                    onShareClick();
                }
            });
            shareDialog.show();
        }
    }

    /**
     * For unsellable products it opens the arrival-notice screen when logged in, or the login
     * screen with loginType 1 otherwise. Sellable products open the SKU picker in add-to-cart
     * mode.
     */
    @app.annotation.OnClick
    void mAddCart() {
        if (!productDetail.canSale) {
            Intent intent;
            if (MyApplication.getInstance().isLogin()) {
                intent = new Intent(this, ProductArrivalNoticeActivity.class);
                intent.putExtra("productId", productId);
            } else {
                EventTracker.logEvent("Enter", this);
                intent = new Intent(this, NewLoginActivity.class).putExtra("loginType", 1);
            }
            startActivity(intent);
        } else {
            // Marks that the next SKU choice should also add to the cart; mProductSKU clears the
            // same flag.
            addToCartPending = true;
            skuDialog.show();
        }
    }

    /**
     * Returns to the main screen on its first tab.
     */
    @app.annotation.OnClick
    void mBackHome() {
        Intent intent = new Intent(this, NewMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing main activity and removes screens above it
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tabtag", 0);
        startActivity(intent);
    }

    /**
     * Forwards results to Facebook and to the SKU dialog while it is showing, then handles two
     * request codes: 112 restores the banner page returned by the caller, and 123 applies a newly
     * chosen shipping country. Both cases need RESULT_OK and non-null data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed for the share dialog and login callbacks registered in shareLink and
        // loginWithFacebook to fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (skuDialog != null && skuDialog.isShowing()) {
            skuDialog.handleActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 112:
                    if (data.hasExtra("currentExitPosition")) {
                        // Jumps without animation; when the extra has no value the current page is
                        // kept.
                        mImagePager.setCurrentItem(data.getIntExtra("currentExitPosition", mImagePager.getCurrentItem()), false);
                    }
                    break;
                case 123:
                    EventTracker.logEvent("Shipping_to", this);
                    AllCountiesBean countryBean = (AllCountiesBean) data.getSerializableExtra("data");
                    // The chosen country is cached under "CurrentCountryId", the same key
                    // bindProductData and onSkuSelected read, so later shipping updates use it.
                    app.getCache().put("CurrentCountryId", countryBean);
                    mProductDetailInfo.updateShippingInfo(countryBean, buyNum);
                    break;
                default:
                    break;
            }//switch
        }//if
    }

    @app.annotation.OnClick
    void mGoShoppingBag() {
        EventTracker.logEvent("Shopping_Cart", this);
        startActivity(new Intent(this, NewShoppingBagActivity.class));
    }

    @app.annotation.OnClick
    void mSizeChat() {
        EventTracker.logEvent("Size_Chart", this);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.PRODUCT_DETAIL_SEL_SIZE_CHART));
        // The page shows the content built by updateSizeChatVisibility; the entry is only visible
        // when that content is non-empty.
        intent.putExtra("content", sizeChartContent);
        startActivity(intent);
    }

    /**
     * Opens the SKU picker for choosing only, so the choice updates the summary without adding to
     * the cart.
     */
    @app.annotation.OnClick
    void mProductSKU() {
        addToCartPending = false;
        skuDialog.show();
    }

    /**
     * Receives the SKU choice from the picker. It builds the "Selected ..." summary with the label
     * in bold and colour, and closes the picker. It updates buyNum, shipping info and the
     * fast-delivery flag, and adds to the cart only when the picker was opened from mAddCart.
     */
    @Override
    public void onSkuSelected(CommentSKUData data) {
        StringBuffer sb = new StringBuffer();
        if (data.getSelectProperty() != null) {
            for (PropertySelect bean : data.getSelectProperty()) {
                // A property whose colorProperty is not "2" always shows its chosen text. For "2",
                // the tailor-made label is shown instead when tailor-made arguments and custom ids
                // are both present.
                if (bean.colorProperty.equals("1") || !bean.colorProperty.equals("2")) {
                    sb.append(bean.selectString);
                } else if (data.getTailorMadeArgs() != null && !TextUtils.isEmpty(data.getCustomIds())) {
                    sb.append(getString(R.string.Tailor_Made));
                } else {
                    sb.append(bean.selectString);
                }//if
                sb.append(",");
            }//for
        }//if
        String selected = sb.toString();
        if (!TextUtils.isEmpty(selected)) {
            // Choices "Red" and "M" give "Red,M," and the text becomes the SELECTED label, a
            // space, then "Red,M", with the trailing comma cut off.
            String string = getString(R.string.SELECTED) + " " + selected.substring(0, selected.length() - 1);
            // The label starts the string, so this is 0, and the spans cover exactly the label's
            // length.
            int len = string.indexOf(getString(R.string.SELECTED));
            SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_silde_menu_text)), len, len + getString(R.string.SELECTED).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), len, len + getString(R.string.SELECTED).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mProductDetailInfo.setSKUText(spannableString);
        } else {
            String string = getString(R.string.SELECTED);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
            mProductDetailInfo.setSKUText(spannableString);
        }

        // Closed before the cart request so the loading dialog and success animation are not
        // hidden behind it.
        if (skuDialog != null && skuDialog.isShowing()) {
            skuDialog.dismiss();
        }
        // buyNum comes from a string and must be numeric, or Integer.valueOf throws.
        buyNum = Integer.valueOf(data.getBuyNum());
        mProductDetailInfo.updateShippingInfo((AllCountiesBean) app.getCache().get("CurrentCountryId"), buyNum);
        mProductDetailInfo.setShowFast(data.getFastDeliveryType());
        // Uses the flag set by whichever button opened the picker.
        if (addToCartPending) {
            addToCart(data);
        }
    }

    /**
     * Builds a batch with the chosen product and, when gifts exist, the first gift at the same
     * quantity. It posts the batch as JSON to the cart. On success it notifies other screens,
     * reports tracking and flies the item count into the bag icon; on failure it shows the
     * response data as a toast.
     */
    private void addToCart(CommentSKUData item) {
        ApiParams params = new ApiParams();

        List<BatchGoodProduct> cartArray = new ArrayList<>();
        BatchGoodProduct bean = new BatchGoodProduct();
        bean.setBuyNum(item.getBuyNum());
        bean.setProductId(productDetail.getProductId());
        // Selected properties are sent as parsed JSON only when present, so the picker's selection
        // string must be valid JSON.
        if (!TextUtils.isEmpty(item.getPropertySlect())) {
            bean.setPropertyVos(JSON.parse(item.getPropertySlect()));
        }
        if (item.getTailorMadeArgs() != null && item.getTailorMadeArgs().customArgsArr != null && item.getTailorMadeArgs().customArgsArr.length > 0) {
            bean.setUnit(item.getTailorMadeArgs().unit);
            bean.setArgument2Vos(item.getTailorMadeArgs().customArgsArr);
        }
        // Custom ids "3,7" become the array [3,7]; any non-numeric piece makes Integer.valueOf
        // throw.
        if (!TextUtils.isEmpty(item.getCustomIds())) {
            String[] ids = item.getCustomIds().split(",");
            JSONArray idArray = new JSONArray();
            for (String id : ids) {
                idArray.add(Integer.valueOf(id));
            }
            bean.setCustIds(idArray);
        }
        cartArray.add(bean);

        if (giftList != null && giftList.size() > 0) {
            ProductGiftBean giftBean = giftList.get(0);
            BatchGoodProduct giftBean2 = new BatchGoodProduct();
            giftBean2.setProductId(giftBean.getProductId());
            giftBean2.setBuyNum(item.getBuyNum());
            // The gift uses the giftId stamped on it in loadPromotions.
            giftBean2.setGiftId(String.valueOf(giftBean.getGiftId()));
            JSONArray idArray = new JSONArray();
            if (giftBean.getSkuPropertyArr() != null && giftBean.getSkuPropertyArr().size() > 0) {
                for (ProductDetailSalesPropertySkusArrSkuPropertyArrBean item2 : giftBean.getSkuPropertyArr()) {
                    if (item2.getPropertyOptions() != null && item2.getPropertyOptions().size() > 0) {
                        JSONObject option = new JSONObject();
                        if (!TextUtils.isEmpty(item2.getPropertyId())) {
                            option.put("propertyId", item2.getPropertyId());
                        }//if
                        // For each gift property with options, one option is picked at random:
                        // with 3 options the index is 0, 1 or 2. Its configuration id and value
                        // are sent, because the buyer does not choose gift SKUs here.
                        int choose = item2.getPropertyOptions().size();
                        if (choose > 0) {
                            //随机
                            int random = (int) (Math.random() * choose);
                            option.put("configurationId", item2.getPropertyOptions().get(random).getConfigurationId());
                            option.put("propertyValue", item2.getPropertyOptions().get(random).getConfigurationValue());
                        }//if
                        idArray.add(option);
                    }//if
                }//for
            }//if
            if (idArray.size() > 0) {
                giftBean2.setPropertyVos(idArray);
            }
            cartArray.add(giftBean2);
        }//if

        if (cartArray.size() <= 0) {
            MessageToast.show(NewProductDetailActivity.this, getString(R.string.COMBODEL_SELECT_HINT), 1);
        } else {
            showLoadingDialog();
            // memberId is sent on every path, whatever app.getMemberId returns for a guest,
            // alongside the cookie.
            params.put("p.cookieId", AppUtils.getCookieId(this));
            params.put("p.memberId", app.getMemberId());
            params.put("p.countryCode", app.getCountryCode());
            params.put("p.priceUnit", app.getCurrency().getCurrencyName());
            params.put("p.languageCode", app.getLanguage().getLang());
            params.put("p.deviceType", "4");
            params.put("websiteId", app.getWebsiteId());
            // The whole list, including the gift when present, goes as one JSON string in
            // p.productsJson.
            params.put("p.productsJson", new Gson().toJson(cartArray));

            ApiClient.post(NewProductDetailActivity.this, "sp/shoppingCart/batchAddGoods.htm", params, new ApiCallback() {
                @Override
                public void onResult(ApiResponse response) {
                    dismissDialog();
                    if (response.isSuccess()) {
                        JSONObject json = JSON.parseObject(response.getData().toString());
                        // Success effects run only when the response carries cartIds; a success
                        // without them changes nothing.
                        if (json.containsKey("cartIds")) {
                            // Tagged events let other screens reload the bag contents and the bag
                            // count.
                            EventBus.getDefault().post(new Object(), "ADD_GOODS_REFRESH_BAG");
                            EventBus.getDefault().post(new Object(), "REFRESH_BUG_NUM");
                            MessageToast.showSuccess(NewProductDetailActivity.this, getString(R.string.SUCCESSED));

                            double price;
                            // The first promotion's price is used only when it has a non-zero
                            // discount; otherwise, or with no promotions, the regular product
                            // price is reported.
                            if (productDetail.getPromotion() == null || productDetail.getPromotion().size() <= 0 || productDetail.getPromotion().get(0).getPromotionDiscount() == 0) {
                                price = productDetail.getProductPrice();
                            } else {
                                price = productDetail.getPromotion().get(0).getPromotionPrice();
                            }

                            if (giftList != null && giftList.size() > 0) {
                                EventTracker.logEventWithValues("Funnel_Addtocart", NewProductDetailActivity.this, "productId", new String[]{productDetail.getProductId(), giftList.get(0).getProductId()});
                                PurchaseTracker.trackAddToCart(NewProductDetailActivity.this, MyApplication.getInstance().convertPrice(price), productId + "," + giftList.get(0).getProductId(), MyApplication.getInstance().getCurrency().getCurrencyName());
                            } else {
                                EventTracker.logEventWithValues("Funnel_Addtocart", NewProductDetailActivity.this, "productId", new String[]{productDetail.getProductId()});
                                PurchaseTracker.trackAddToCart(NewProductDetailActivity.this, MyApplication.getInstance().convertPrice(price), productId, MyApplication.getInstance().getCurrency().getCurrencyName());
                            }

                            // With a gift each unit is added twice, so buying 3 flies the number
                            // 6.
                            int num = giftList != null && giftList.size() > 0 ? buyNum * 2 : buyNum;
                            flyToBag(num);
                        }
                    } else {
                        showShortToast(response.getData().toString());
                    }
                }
            });
        }//if
    }

    /**
     * Shows the count on the marker, grows the marker, then flies it toward the bag icon while
     * shrinking and fading it. When the flight ends it hides the marker, refreshes the badge and
     * reports the add-to-cart event.
     */
    private void flyToBag(final int count) {
        mBuyNum.setText(String.valueOf(count));
        playAddCartAnimation(new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                final int[] locationCart = new int[2];
                mGoShoppingBag.getLocationInWindow(locationCart);
                // Horizontal distance from the screen centre to the bag icon's centre: a 1080px
                // screen with the icon at x 40 and width 200 gives 540 - 40 - 100 = 400, and the
                // marker moves by -400.
                int offsetX = (getWindowManager().getDefaultDisplay().getWidth() / 2) - locationCart[0] - (mGoShoppingBag.getWidth() / 2);
                // Vertical travel is half the screen height minus three quarters of the bag icon
                // height: 1920px and a 150px icon give 960 - 112 = 848.
                int offsetY = (getWindowManager().getDefaultDisplay().getHeight() / 2) - mGoShoppingBag.getHeight() * 3 / 4;

                AnimatorSet set = new AnimatorSet();
                set.setInterpolator(new AccelerateInterpolator());
                set.playTogether(ObjectAnimator.ofFloat(mGoodsAdd, "translationX", 0, -offsetX),
                    ObjectAnimator.ofFloat(mGoodsAdd, "translationY", 0, offsetY),
                    ObjectAnimator.ofFloat(mGoodsAdd, "scaleX", 1.1f, 0.2f),
                    ObjectAnimator.ofFloat(mGoodsAdd, "scaleY", 1.1f, 0.2f),
                    ObjectAnimator.ofFloat(mGoodsAdd, "alpha", 1.0F, 0.5f));
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Hidden before the reset below, so the snap back is not visible.
                        mGoodsAdd.setVisibility(View.GONE);
                        refreshBagBadge();
                        logFacebookEvent("fb_mobile_add_to_cart");
                        animating = false;
                        // Moves the hidden marker back to its start over 5ms and leaves it at
                        // scale 0.5, the value the grow animation starts from, so the next add
                        // begins in the same place.
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(ObjectAnimator.ofFloat(mGoodsAdd, "translationX", -offsetX, 0),
                            ObjectAnimator.ofFloat(mGoodsAdd, "translationY", offsetY, 0),
                            ObjectAnimator.ofFloat(mGoodsAdd, "scaleX", 0.2f, 0.5f),
                            ObjectAnimator.ofFloat(mGoodsAdd, "scaleY", 0.2f, 0.5f),
                            ObjectAnimator.ofFloat(mGoodsAdd, "alpha", 0.5f, 1.0F));
                        set.setDuration(5);
                        set.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                // The flight starts 200ms after the grow step and lasts 500ms.
                set.setStartDelay(200);
                set.setDuration(500);
                set.start();
            }
        });
    }

    /**
     * Makes the marker visible and scales it from 0.5 to 1.1 over 200ms. It then calls
     * finishCallback with a synthetic successful response so the caller can chain the next step.
     */
    private void playAddCartAnimation(final ApiCallback finishCallback) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(mGoodsAdd, "scaleX", 0.5f, 1.1f),
            ObjectAnimator.ofFloat(mGoodsAdd, "scaleY", 0.5f, 1.1f));
        set.setInterpolator(new AccelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;
                mGoodsAdd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (finishCallback != null) {
                    // The response is only a completion signal; its contents are not read by
                    // flyToBag.
                    finishCallback.onResult(new ApiResponse(true, ""));
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.setDuration(200);
        set.start();
    }

    /**
     * Runs each time the screen returns to the foreground, so the badge reflects cart changes made
     * on other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Publishes the shown product id app-wide; it can still be null here while the detail
        // request is pending.
        app.setCurrentProductId(productId);
        refreshBagBadge();
    }

    /**
     * Add-cart mode changes from the picker need no action here.
     */
    @Override
    public void onAddCartChanged(boolean addCart) {
    }

    /**
     * Called by the info view when a flash sale ends. It rebinds the current bean, or refetches by
     * the intent id when none is bound, then reloads promotions and comments so prices and offers
     * reflect the end of the sale.
     */
    @Override
    public void onFlashOver() {
        if (productDetail != null) {
            bindProductData();
        } else {
            productId = getIntent().getStringExtra("ProductId");
            loadProductDetail(0);
        }
        loadPromotions();
        loadComments();
    }//onFlashOver

    /**
     * Empty hook run at the end of initViews; subclasses can override it to add setup.
     */
    protected void onPostInit() {
    }
}
