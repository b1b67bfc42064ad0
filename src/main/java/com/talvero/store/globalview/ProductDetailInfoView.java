/*
 * Renders the information block of a product detail page as a custom view group: flash sale
 * countdown, name, code, rating, price and promotion labels, stock and shipping times, reviews,
 * gifts, recommendation grids and a combo deal. The host first calls setProductData, which caches
 * the product in productDetail, starts the share link request, runs the flash timer, fills the
 * price views, writes a browsing history record and builds the combo deal. Click handling,
 * shipping updates and the policy request all read that cached product, so they depend on
 * setProductData having run first. The share data object is built up across these steps and can be
 * read at any time through getShareBean.
 */
package com.talvero.store.globalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dina.ui.model.MarqueeTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.talvero.store.R;
import com.talvero.store.activity.me.AllCountiesActivity;
import com.talvero.store.activity.me.AllOtherCountiesActivity;
import com.talvero.store.activity.product.NewComBoDelBuyActivity;
import com.talvero.store.activity.product.NewProductReviewActivity;
import com.talvero.store.activity.product.ProductDescriptionActivity;
import com.talvero.store.activity.product.ProductWriteReviewActivity;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.adapter.ComboDealAdapter;
import com.talvero.store.adapter.ProductGiftAdapter;
import com.talvero.store.adapter.ImageAdapter;
import com.talvero.store.adapter.ProductAlsoViewedHolder;
import com.talvero.store.adapter.ReviewAdapter;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.BaseListAdapter;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.listener.FlashOverListener;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.CombolDealbean;
import com.talvero.store.model.FreightCountBean;
import com.talvero.store.model.HistorySaveBean;
import com.talvero.store.model.LanguageBean;
import com.talvero.store.model.ProductAlsoViewedBean;
import com.talvero.store.model.ProductDetailBean;
import com.talvero.store.model.ProductDetailRecommendProductsBean;
import com.talvero.store.model.ProductDetailSalesPropertySkusArrBean;
import com.talvero.store.model.ProductDetailpromotionBean;
import com.talvero.store.model.ProductGiftBean;
import com.talvero.store.model.ProductPropertysBean;
import com.talvero.store.model.ReviewsListBean;
import com.talvero.store.model.ShareBean;
import app.util.AppUtils;
import app.util.LanguageList;
import com.talvero.store.util.EventTracker;
import com.talvero.store.view.MyRatingBar;
import com.talvero.store.view.NonScrollGridView;
import com.talvero.store.view.NonScrollListView;
import com.talvero.store.view.toast.ActionDialog;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.BindView;
import app.annotation.ContentView2;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@ContentView2(R.layout.view_product_detail_info)
public class ProductDetailInfoView extends FrameViewGroup implements View.OnClickListener{

    /**
     * Row and grid for products other buyers bought, hidden by setAlsoBoughtData when its list is
     * null or empty.
     */
    @BindView LinearLayout mAlsoBoughtLay;
    @BindView NonScrollGridView mAlsoBoughtList;

    @BindView LinearLayout mAlsoViewLay;
    @BindView NonScrollGridView mAlsoViewList;

    /**
     * Flash sale row and the day, hour, minute and second fields that updateCountdown fills once
     * per timer tick.
     */
    @BindView RelativeLayout mFlashLay;
    @BindView TextView mHour;
    @BindView TextView mMinute;
    @BindView TextView mSecond;
    @BindView TextView mDay;

    /**
     * Gift row; setGiftData puts only the first gift into its horizontal list.
     */
    @BindView RelativeLayout mGiftLay;
    @BindView RecyclerView mGiftList;

    @BindView TextView mProductName;
    @BindView TextView mProductCode;
    @BindView MyRatingBar mProductRate;
    @BindView TextView mProductReviews;

    /**
     * Fast delivery and free shipping badges; the fast badge also switches the stock time text
     * through setFastVisibility.
     */
    @BindView LinearLayout mProductFast;
    @BindView LinearLayout mProductFreeShip;

    @BindView LinearLayout mPromotionLay;
    @BindView TextView mPromotion;
    @BindView TextView mPrice;
    @BindView TextView mOldPrice;
    @BindView TextView mProductCheaper;
    @BindView TextView mClearOut;

    /**
     * SKU row whose text is supplied ready-styled by the host through setSKUText.
     */
    @BindView RelativeLayout mProductSKU;
    @BindView TextView mProductSKUInfo;

    /**
     * Country picker row showing the flag and name that updateShippingInfo loads for the chosen
     * country.
     */
    @BindView LinearLayout mSelectCountry;
    @BindView ImageView mCountryIcon;
    @BindView TextView mCountryName;

    /**
     * Shipping time text, rewritten from the first freight entry returned by the transport price
     * request.
     */
    @BindView TextView mShippingTime;
    @BindView RelativeLayout mReturnPolicy;

    /**
     * Handling row that opens handlingDialog; its stock time text comes from setStockTime.
     */
    @BindView LinearLayout mHandlingLay;
    @BindView TextView mStockTime;

    @BindView RelativeLayout mDetailsLay;

    /**
     * Review block: count header, at most three review items, and a horizontal strip of every
     * review picture.
     */
    @BindView LinearLayout mReviewLay;
    @BindView TextView mReviewCount;
    @BindView NonScrollListView mReviewList;
    @BindView RelativeLayout mWriteReviewLay;
    @BindView LinearLayout mReviewsSelect;
    @BindView TextView mViewAllReview;
    @BindView RecyclerView mReviewPicture;

    //top selling
    @BindView LinearLayout mTopSellingLay;
    /**
     * Grid filled by setTopSelling; the whole section is hidden when the list is null or empty.
     */
    @BindView NonScrollGridView mTopSellingList;

    /**
     * Combo deal section, shown only when the product has additional products; the price line is
     * built by appending spans.
     */
    @BindView LinearLayout mComboDealLay;
    @BindView MarqueeTextView mComboDealPrice;
    @BindView RecyclerView mCombolDealist;
    @BindView Button mBuyComboDel;

    /**
     * Created lazily by getShareBean so callers never get null; title, description, base URL and
     * short URL are filled in by separate steps.
     */
    private ShareBean shareBean;

    /**
     * Total review count summed from the product's comment JSON; also written into the history
     * record.
     */
    private int reviewsCount = 0;

    /**
     * Dialog reused for the handling time message; onClick only shows it when it is not already
     * showing.
     */
    ActionDialog handlingDialog;

    /**
     * Product set by setProductData; onClick, updateShippingInfo, setStockTime and the combo deal
     * code dereference it without a null check.
     */
    ProductDetailBean productDetail;

    /**
     * Notified from FlashCountDownTimer.onFinish when the flash sale countdown reaches zero.
     */
    FlashOverListener flashOverListener;

    /**
     * Running countdown, or null when there is no live flash sale or after it finished;
     * onAttachedToWindow restarts it only when non-null.
     */
    private FlashCountDownTimer flashTimer;

    /**
     * Absolute end of the flash sale in epoch milliseconds, kept so a restarted timer can compute
     * the time still remaining.
     */
    private long flashEndMillis;

    /**
     * Set by updateFastDelivery when any linked SKU reports fast delivery; setShowFast(-1) reads
     * it to restore the computed state.
     */
    private boolean fastDeliveryAvailable = false;

    public ShareBean getShareBean() {
        if (shareBean == null){
            shareBean = new ShareBean();
        }
        return shareBean;
    }

    /**
     * Exposes the promotion row so the host can change it directly.
     */
    public LinearLayout getmPromotionLay() {
        return mPromotionLay;
    }

    public ProductDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Sets horizontal layout managers on the gift, review picture and combo deal lists, which
     * cannot lay out items without one, and registers this view as click listener for every
     * clickable row handled in onClick.
     */
    private void initViews(){
        handlingDialog = new ActionDialog(getContext());

        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mGiftList.setLayoutManager(mLinearLayoutManager1);

        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mReviewPicture.setLayoutManager(mLinearLayoutManager2);

        LinearLayoutManager mLinearLayoutManager3 = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mCombolDealist.setLayoutManager(mLinearLayoutManager3);

        mHandlingLay.setOnClickListener(this);
        mSelectCountry.setOnClickListener(this);
        mDetailsLay.setOnClickListener(this);
        mWriteReviewLay.setOnClickListener(this);
        mReturnPolicy.setOnClickListener(this);
        mReviewsSelect.setOnClickListener(this);
        mViewAllReview.setOnClickListener(this);
        mBuyComboDel.setOnClickListener(this);
    }

    /**
     * Value -1 restores the badge and stock text from fastDeliveryAvailable; any other value is
     * applied as a View visibility constant, which in turn picks the stock time text through
     * setFastVisibility.
     */
    public void setShowFast(int visibility){
        if (visibility == -1){
            if (fastDeliveryAvailable) {
                setFastVisibility(VISIBLE);
                setStockTime(1);
            }else{
                setFastVisibility(GONE);
                setStockTime(-1);
            }
        }else{
            setFastVisibility(visibility);
        }
    }

    /**
     * Must be called before any click or update method, since they all read productDetail; the
     * steps below run in order and later ones overwrite views set by earlier ones.
     */
    public void setProductData(ProductDetailBean data){

        productDetail = data;

        // Started first so the asynchronous short link request runs while the rest of the view is
        // filled in.
        getPCShareLink();

        // Cancels a timer left from an earlier product so two countdowns never write the same
        // fields.
        if (flashTimer != null){
            flashTimer.cancel();
            flashTimer = null;
        }

        // Only a first promotion with event type 2 drives the flash countdown; any other case
        // hides the flash row.
        if (data.getPromotion()!= null && data.getPromotion().size() > 0 && data.getPromotion().get(0).getEventType() == 2) {
            mFlashLay.setVisibility(VISIBLE);
            ProductDetailpromotionBean bean = data.getPromotion().get(0);
            // End time is in seconds and is scaled to milliseconds; a sale that has already ended
            // hides the row instead of starting a timer.
            if (System.currentTimeMillis() < bean.getEndTime() * 1000L){
                flashEndMillis = bean.getEndTime() * 1000L;
                // Duration is the remaining time, ticking every second; e.g. an end 90 000 ms away
                // gives 90 ticks before onFinish.
                flashTimer = new FlashCountDownTimer(flashEndMillis - System.currentTimeMillis(), 1000L);
                flashTimer.start();
            }else{
                mFlashLay.setVisibility(GONE);
            }
        }else{
            mFlashLay.setVisibility(GONE);
        }

        // Backslashes are stripped from the name before display; the share description and history
        // record then read the cleaned text back from this view.
        mProductName.setText(data.getProductName().replaceAll("\\\\",""));
        mProductCode.setText(data.getProductCode());

        getShareBean().setDesc(mProductName.getText().toString() + "\n" + mProductCode.getText().toString());

        // Comments are a JSON object whose values are counts; all values are added, e.g.
        // {"a":3,"b":1} adds 4.
        try {
            JSONObject obj = JSON.parseObject(data.getComments());
            Set<String> jsonKeys = obj.keySet();
            for (String key : jsonKeys) {
                reviewsCount += obj.getIntValue(key);
            }
        }catch (Exception e){
            // Unparseable or missing comment JSON leaves the count at zero, which hides the rating
            // and review label below.
            reviewsCount = 0;
        }

        if (reviewsCount > 0) {
            mProductReviews.setVisibility(VISIBLE);
            mProductRate.setVisibility(VISIBLE);
            mProductReviews.setText(reviewsCount + " " + getResources().getString(R.string.PRODUCT_DETAIL_WRITE_LABEL_REVIEWS));
            mProductRate.setRating(data.getProductScore());
        }else{
            mProductReviews.setVisibility(GONE);
            mProductRate.setVisibility(GONE);
        }

        // Sets the default stock time text from the product's stocking range; updateFastDelivery,
        // called inside saveBrowsingHistory, may replace it right after.
        setStockTime(-1);

        saveBrowsingHistory();

        // Runs last because it needs the product's promotion data and adds the current product to
        // the additional products list.
        setupComboDeal();

    }

    /**
     * Besides saving the history record, fills the price, old price, promotion and badge views and
     * extends the share title, since the record needs the same price values that are displayed.
     */
    private void saveBrowsingHistory(){
        HistorySaveBean bean = new HistorySaveBean();
        bean.productID = productDetail.getProductId();
        bean.date = System.currentTimeMillis();

        // Only the first picture is stored; the array is assumed non-empty when it is present.
        if (productDetail.getProductPicturesArr() != null){
            bean.picture = productDetail.getProductPicturesArr()[0];
        }

        // Category name becomes the share title; later code may append the mobile price text to
        // it.
        if (productDetail.getProductCategory() !=null && productDetail.getProductCategory().getCategoryName()!=null)
            getShareBean().setTitle(productDetail.getProductCategory().getCategoryName().replaceAll("\\\\",""));

        // No promotion: the regular price is shown and the struck-through old price is hidden.
        if (productDetail.getPromotion() == null || productDetail.getPromotion().size() <= 0){
            bean.isPromtion = false;
            bean.price = productDetail.getProductPrice();
            mOldPrice.setVisibility(View.GONE);
            mPrice.setText(MyApplication.getInstance().formatPrice(productDetail.getProductPrice()));
        }else{
            // A promotion with zero discount is treated as no price change and handled by the
            // final else branch.
            if (productDetail.getPromotion().get(0).getPromotionDiscount() !=0){
                bean.isPromtion = true;
                bean.discount = productDetail.getPromotion().get(0).getPromotionDiscount();
                // Badge text is the discount as a negative percentage, e.g. discount 20 shows
                // "-20%".
                mPromotion.setText("-"+productDetail.getPromotion().get(0).getPromotionDiscount() + "%");

                mPrice.setText(MyApplication.getInstance().formatPrice(productDetail.getPromotion().get(0).getPromotionPrice()));
                mOldPrice.setText(MyApplication.getInstance().formatPrice(productDetail.getProductPrice()));
                bean.price = productDetail.getPromotion().get(0).getPromotionPrice();
                bean.priceOld = productDetail.getProductPrice();

                // Setting both flags replaces any earlier paint flags, so the old price is drawn
                // struck through and anti-aliased.
                mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mOldPrice.getPaint().setAntiAlias(true);// 抗锯齿

                // Mobile exclusive promotions add the mobile price and the difference against the
                // web price to the share title and show the cheaper badge.
                if (productDetail.getPromotion().get(0).getPromotionType().equals("MOBILE EXCLUSIVE")){
                    getShareBean().setTitle(getShareBean().getTitle() + "（"+
                            getResources().getString(R.string.str_mobilePrice) +" "+ MyApplication.getInstance().formatPrice(productDetail.getPromotion().get(0).getPromotionPrice())+", \n "+
                            getResources().getString(R.string.lower_than_pc,MyApplication.getInstance().formatPrice(productDetail.getPromotion().get(0).getDiscountPrice())) + "）");

                    mProductCheaper.setVisibility(View.VISIBLE);
                    mProductCheaper.setText(getResources().getString(R.string.str_ChaperThanPc,MyApplication.getInstance().formatPrice(productDetail.getPromotion().get(0).getDiscountPrice())));
                    mClearOut.setVisibility(View.GONE);

                    try{
                        // The formatted cheaper text is split at '-'; only when it yields exactly
                        // two parts is the second part re-appended in bold after the first.
                        String[] cheaperStrs = mProductCheaper.getText().toString().split("-");
                        if (cheaperStrs != null && cheaperStrs.length == 2){
                            mProductCheaper.setText(cheaperStrs[0]);
                            SpannableString sub = new SpannableString(cheaperStrs[1]);
                            sub.setSpan(new StyleSpan(Typeface.BOLD), 0, sub.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mProductCheaper.append(sub);
                        }
                    }catch (Exception e){
                        // Any failure while styling the text hides the cheaper badge rather than
                        // leaving partly formatted text.
                        mProductCheaper.setVisibility(View.GONE);
                    }

                }else if (productDetail.getPromotion().get(0).getPromotionType().equalsIgnoreCase("CLEAROUT")){
                    // Clearance promotions show the clear-out label and hide both the cheaper and
                    // free shipping badges.
                    mProductCheaper.setVisibility(View.GONE);
                    mClearOut.setVisibility(View.VISIBLE);
                    mProductFreeShip.setVisibility(GONE);
                }
                else {

                    // Other promotion types only decide the free shipping badge, matched
                    // case-insensitively.
                    if (productDetail.getPromotion().get(0).getPromotionType().equalsIgnoreCase("PFreeShipping")){
                        mProductFreeShip.setVisibility(View.VISIBLE);
                    }else{
                        mProductFreeShip.setVisibility(GONE);
                    }

                    mProductCheaper.setVisibility(View.GONE);
                    mClearOut.setVisibility(View.GONE);
                }
            }else{
                // Zero discount: regular price only, but a free shipping promotion still shows its
                // badge.
                bean.isPromtion = false;
                bean.price = productDetail.getProductPrice();
                mOldPrice.setVisibility(View.GONE);
                mPrice.setText(MyApplication.getInstance().formatPrice(productDetail.getProductPrice()));

                if (productDetail.getPromotion().get(0).getPromotionType().equalsIgnoreCase("PFreeShipping")){
                    mProductFreeShip.setVisibility(View.VISIBLE);
                }
            }
        }

        // Name comes from the view, so it holds the backslash-free text set earlier.
        bean.name = mProductName.getText().toString();
        bean.websiteId = MyApplication.getInstance().getWebsiteId();
        bean.reviewsNum = reviewsCount;
        // Must run before the next line, which reads the badge visibility it sets; 0 stores fast
        // delivery available and 1 not, matching the SKU encoding.
        updateFastDelivery();
        bean.fastDelivery = mProductFast.getVisibility() == VISIBLE ? 0 : 1;

        // Saves the record, then flushes the application's pending state.
        MyApplication.getInstance().getHistoryDatabase().save(bean);
        MyApplication.getInstance().flush();

    }

    /**
     * Builds the web page URL for the current language and requests a short link to it; the base
     * URL is stored at once and the short URL only when the request succeeds.
     */
    private void getPCShareLink(){
        String lang = MyApplication.getInstance().getLanguage().getLang();
        String baseUrl = "";
        // Each language has its own host and path; some use the English name and others the
        // localized one. Spaces become '-' before URL encoding, and an unmatched language leaves
        // the base URL empty.
        if (lang.equalsIgnoreCase("en-uk")){
            baseUrl = String.format("http://www.shop.example/product/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName_en().replace(" ","-")),productDetail.getProductId());
        }else if (lang.equalsIgnoreCase("ja-jp")){
            baseUrl = String.format("http://www.shop-jp.example/product/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName_en().replace(" ","-")),productDetail.getProductId());
        }else if (lang.equalsIgnoreCase("fr-fr")){
            baseUrl = String.format("http://www.shop.example/fr/produit/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ","-")),productDetail.getProductId());
        }else if (lang.equalsIgnoreCase("es-sp")){
            baseUrl = String.format("http://www.shop.example/es/producto/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ","-")),productDetail.getProductId());
        }else if (lang.equalsIgnoreCase("de-ge")){
            baseUrl = String.format("http://www.shop.example/de/produkt/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName_en().replace(" ","-")),productDetail.getProductId());
        }else if (lang.equalsIgnoreCase("it-it")){
            baseUrl = String.format("http://www.shop.example/it/prodotto/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ","-")),productDetail.getProductId());
        }else if (lang.equalsIgnoreCase("ru-ru")){
            baseUrl = String.format("http://www.shop.example/ru/product/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ","-")),productDetail.getProductId());
        }else if (lang.equalsIgnoreCase("pt-pt")){
            baseUrl = String.format("http://www.shop.example/pt/produto/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ","-")),productDetail.getProductId());
        }

        getShareBean().setBaseUrl(baseUrl);

        // The link adds query parameters naming the product action and id; forced redirect is off,
        // and Android and iOS parameters are attached.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(baseUrl + "?mtAc=productDetail&mtId=" + productDetail.getProductId()))
                .setDomainUriPrefix("https://links.shop.example")
                // Open links with this app on Android
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("ANDROID_PACKAGE_NAME").build())
                .setNavigationInfoParameters(
                        new DynamicLink.NavigationInfoParameters.Builder().setForcedRedirectEnabled(false)
                                .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("IOS_BUNDLE_ID").setAppStoreId("APP_STORE_ID").build())
                .buildShortDynamicLink()
                .addOnCompleteListener((Activity) getContext(), new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // On failure the share URL is left as it was; the activity-scoped listener
                        // is also dropped when the activity stops, so it needs getContext() to be
                        // an Activity.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            getShareBean().setUrl(shortLink.toString());
                        }
                    }
                });

    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setFlashOverListener(FlashOverListener listener){
        flashOverListener = listener;
    }

    /**
     * A countdown is cancelled while detached, so it is rebuilt from flashEndMillis; a sale that
     * ended in between is clamped to 0, which makes CountDownTimer call onFinish at once.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (flashTimer != null){
            flashTimer.cancel();
            flashTimer = new FlashCountDownTimer(Math.max(0L, flashEndMillis - System.currentTimeMillis()), 1000L);
            flashTimer.start();
        }
    }

    /**
     * Stops ticks while off screen; flashTimer stays non-null so onAttachedToWindow can rebuild
     * it.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (flashTimer != null){
            flashTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Each grid gets a new adapter with the shared holder class; null or empty lists hide the
     * section.
     */
    public void setAlsoBoughtData(List<ProductDetailRecommendProductsBean> list){
        if (list == null || list.size() == 0) {
            mAlsoBoughtLay.setVisibility(GONE);
            return;
        }
        mAlsoBoughtLay.setVisibility(VISIBLE);
        mAlsoBoughtList.setAdapter(new listadapter.BaseListAdapter(list, ProductAlsoViewedHolder.class));
    }

    public void setAlsoViewedData(List<ProductAlsoViewedBean> list){
        if (list == null || list.size() == 0) {
            mAlsoViewLay.setVisibility(GONE);
            return;
        }
        mAlsoViewLay.setVisibility(VISIBLE);
        mAlsoViewList.setAdapter(new listadapter.BaseListAdapter(list, ProductAlsoViewedHolder.class));
    }

     public void setSKUText( SpannableStringBuilder builder){
        mProductSKUInfo.setText(builder);
    }

    /**
     * Only the first gift is added, after the adapter is attached, then notifyDataSetChanged
     * redraws the list.
     */
    public void setGiftData(List<ProductGiftBean> giftData){
        if (giftData == null || giftData.size() == 0) {
            mGiftLay.setVisibility(GONE);
            return;
        }
        mGiftLay.setVisibility(VISIBLE);

        List<Object> items = new ArrayList<>();
        ProductGiftAdapter adapter = new ProductGiftAdapter(getContext(), items);
        mGiftList.setAdapter(adapter);

        items.add(giftData.get(0));
        adapter.notifyDataSetChanged();
    }

    /**
     * Each case reads productDetail, so a click before setProductData fails.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.mDetailsLay:
                EventTracker.trackEvent("Description",getContext());

                intent = new Intent(getContext(), ProductDescriptionActivity.class);
                intent.putExtra("introduce",productDetail.getIntroduce());
                intent.putExtra("productsWeight",productDetail.getProductsWeight());

                // The description screen opens only when the product has properties; properties
                // that are size charts or have no options are dropped first.
                if (productDetail.getProductPropertys() != null && productDetail.getProductPropertys().size() > 0) {
                    ArrayList arrayList = new ArrayList();
                    for (ProductPropertysBean bean: productDetail.getProductPropertys()){
                        if (bean.isSizeChart == 0 && (bean.propertyOption !=null && bean.propertyOption.size() > 0)){
                            arrayList.add(bean);
                        }
                    }
                    intent.putParcelableArrayListExtra("productPropertys", arrayList);

                    getContext().startActivity(intent);
                    ((BaseActivity2)getContext()).overridePendingTransition(R.anim.push_up_in,R.anim.quiet_fixedly);
                }

                break;
            // Index 0 of the picture array, when present, is used as the review image; otherwise
            // only the base URL is sent.
            case R.id.mWriteReviewLay:
                EventTracker.trackEvent("Write_a_review",getContext());

                intent = new Intent(getContext(), ProductWriteReviewActivity.class);
                intent.putExtra("productId", productDetail.getProductId());
                // Index 0 of the picture array, when present, is used as the review image.
                intent.putExtra("image", AppConfig.imageBaseUrl+(productDetail.getProductPicturesArr()!=null? productDetail.getProductPicturesArr()[0] :""));
                getContext().startActivity(intent);
                break;
            // Loading dialog is shown before the request; getPolicyInfo's callback dismisses it
            // whatever the outcome.
            case R.id.mReturnPolicy:
                EventTracker.trackEvent("Return_policy",getContext());

                ((BaseActivity2)getContext()).showLoadingDialog();
                getPolicyInfo();
                break;
            // Shows the handling time message; a dialog already on screen is left as it is.
            case R.id.mHandlingLay:
                if (handlingDialog != null && !handlingDialog.isShowing()){
                    handlingDialog.setMessage(getResources().getString(R.string.TAILORING_HANDING_TIME));
                    handlingDialog.show();
                }
                break;
            // Both the select row and the view-all link open the full review list with the product
            // id, share data and first image.
            case R.id.mReviewsSelect:
            case R.id.mViewAllReview:
                EventTracker.trackEvent("View_Reviews",getContext());

                intent = new Intent(getContext(), NewProductReviewActivity.class);
                intent.putExtra("ProductId", productDetail.getProductId());
                intent.putExtra("shareData", getShareBean());
                intent.putExtra("image", AppConfig.imageBaseUrl+ (productDetail.getProductPicturesArr()!=null? productDetail.getProductPicturesArr()[0] :""));
                getContext().startActivity(intent);
                break;
            // Main site and other sites use different country lists; the choice returns to the
            // host activity under request code 123.
            case R.id.mSelectCountry:
                if (AppUtils.isMainSite(MyApplication.getInstance())){
                    intent = new Intent(getContext(), AllCountiesActivity.class);
                }else{
                    intent = new Intent(getContext(), AllOtherCountiesActivity.class);
                }

                ((BaseActivity2)getContext()).startActivityForResult(intent, 123);

                break;
            // Passes the additional products list, which setupComboDeal has already prefixed with
            // this product, and the total prices from the product.
            case R.id.mBuyComboDel:
                EventTracker.trackEvent("Combo_deal",getContext());

                intent = new Intent(getContext(), NewComBoDelBuyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("data", (Serializable) productDetail.getAdditionalProducts());
                intent.putExtra("prices",productDetail.getComboDealTotalPrice(MyApplication.getInstance()));
                getContext().startActivity(intent);

                break;

        }
    }

    /**
     * Looks up the return policy entry for the current language and opens it in a web view screen.
     */
    private void getPolicyInfo() {

        ApiParams params = new ApiParams();

        LanguageBean language = MyApplication.getInstance().getLanguage();
        LanguageList languageConfigs = new LanguageList();
        List<LanguageBean> languages = languageConfigs.getLanguages();

        // The policy id comes from the language config matching the current language
        // case-insensitively; with no match no id is sent, and with several the last one wins.
        for (LanguageBean configBean : languages) {
            if (language.getLang().equalsIgnoreCase((configBean.getLang()))) {
                params.put("id", configBean.getReturnPolicyId());
            }
        }

        params.put("langCode", MyApplication.getInstance().getLanguage().getLang());
        params.put("websiteId", "1");
        params.put("classIds", "");
        params.put("keyword", "");
        params.put("websiteIdLastView","1");

        ApiClient.post(getContext(), "member/help/problemInfo.htm", params, new ApiCallback() {

            @Override
            public void onResponse(ApiResponse response) {
                ((BaseActivity2)getContext()).dismissDialog();
                // Success expects a data object with "problem" holding the "replyCoon" text, which
                // is passed as the screen content; failure shows the response data as a toast.
                if (response.isSuccess()) {
                    JSONObject obj = JSON.parseObject(response.getData().toString());
                    JSONObject problemObj = obj.getJSONObject("problem");
                    String content = problemObj.getString("replyCoon");
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("title", getContext().getString(R.string.SETTING_RETURN_POLICY));
                    intent.putExtra("SettingPolicyDisplay", true);
                    intent.putExtra("content", content);

                    getContext().startActivity(intent);
                } else {
                    ((BaseActivity2)getContext()).showShortToast(response.getData().toString());
                }
            }
        });
    }

    /**
     * Drives the flash sale countdown on the main thread, turning remaining milliseconds into
     * whole seconds for updateCountdown and clearing the flash state when done.
     */
    private class FlashCountDownTimer extends CountDownTimer{

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and
         *                          {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public FlashCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the partial second, e.g. 5 999 ms shows 5 seconds.
            updateCountdown(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // Clearing the field first keeps onAttachedToWindow from restarting a finished sale.
            flashTimer = null;
            mFlashLay.setVisibility(GONE);
            if (flashOverListener != null)
                flashOverListener.onFlashOver();
        }
    }

    /**
     * Splits remaining seconds into days, hours, minutes and seconds; e.g. 93 784 gives 1 day,
     * then 7 384 left: 2 h, 3 min, 4 s shown as "02", "03", "04".
     */
    private void updateCountdown(long seconds) {

        // Whole days are removed first so the hour field stays below 24 when days are shown.
        int day = (int)seconds / (3600 * 24);

        if (day > 0){
            seconds -= day * 3600 *24;
        }

        int hour = (int) (seconds / 3600);
        int minute = (int) (seconds - hour * 3600) / 60;
        int second = (int) (seconds - hour * 3600 - minute * 60);

        mHour.setText((hour < 10) ? "0"+hour : hour + "");
        mMinute.setText((minute < 10) ? "0" + minute : minute + "");
        if (second < 10){
            mSecond.setText("0"+second);
        }else{
            mSecond.setText(second + "");
        }

        // One day uses a singular label and more days a plural one; zero days hides the field.
        if (day == 1){
            mDay.setVisibility(VISIBLE);
            mDay.setText(day + getContext().getString(R.string.str_days));
        }else if (day > 1){
            mDay.setVisibility(VISIBLE);
            mDay.setText(day + getContext().getString(R.string.product_parpared_time_day));
        }else{
            mDay.setVisibility(GONE);
        }
    }

    /**
     * -1 builds the text from the product's stocking range; any other number is shown as that many
     * days.
     */
    private void setStockTime(int num){
        if (num == -1){
            String stockTime = "";
            // Equal minimum and maximum show a single value, e.g. 5 and 5 give "5 days".
            if (productDetail.getMinStockingTime() == productDetail.getMaxStockingTime()) {
                stockTime = productDetail.getMaxStockingTime() + " " +
                        getResources()
                                .getString(R.string.product_parpared_time_days);
            } else if (productDetail.getMinStockingTime() > 0) {
                // Otherwise a positive minimum is shown, e.g. 3 to 7 shows the 3, appended with no
                // space before the label.
                stockTime = productDetail.getMinStockingTime() + getResources()
                        .getString(R.string.product_parpared_time_days);
            } else {
                // A minimum of zero or less falls back to the maximum.
                stockTime = productDetail.getMaxStockingTime() + " " +
                        getResources()
                                .getString(R.string.product_parpared_time_days);
            }
            mStockTime.setText(stockTime);
        }else{
            mStockTime.setText(num + " " + getResources()
                    .getString(R.string.product_parpared_time_days));
        }
    }

    /**
     * totalCount must be present and above zero to show the block; otherwise the whole review
     * block is hidden.
     */
    public void setReviewData(JSONObject data){

        if (data.containsKey("totalCount") && data.getIntValue("totalCount") > 0){
            mReviewLay.setVisibility(VISIBLE);
            mReviewCount.setText(getResources().getString(R.string.PRODUCT_DETAIL_WRITE_LABEL_REVIEWS)+ "("+ data.getString("totalCount")+")");

            if (data.containsKey("results")){
                List<ReviewsListBean> list = JSON.parseArray(data.getString("results"), ReviewsListBean.class);

                BaseListAdapter adapter = new ReviewAdapter(getContext());
                mReviewList.setAdapter(adapter);
                // Only the first three reviews are listed, while the picture strip below uses
                // every review in the results.
                adapter.setData(list.size() >= 3 ? list.subList(0, 3) : list);

                // Every picture of every review is prefixed with the medium image base; each
                // review's picture array must be non-null.
                List<String> pictureList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++){
                    for (int j = 0; j < list.get(i).commentPictureUrlArr.length; j++){
                        pictureList.add(AppConfig.reviewImageMediumBase + list.get(i).commentPictureUrlArr[j]);
                    }
                }

                if (pictureList.size() <= 0){
                    mReviewPicture.setVisibility(GONE);
                }else{
                    mReviewPicture.setVisibility(VISIBLE);

                    // 60dp converted to pixels is passed for both picture size arguments.
                    int pictureSize = AppUtils.dp2px(getContext(), 60);
                    ImageAdapter<String> pictureAdapter = new ImageAdapter<>(getContext(), pictureList, pictureSize, pictureSize, 0, 0, AppUtils.dp2px(getContext(), 8), 0);
                    mReviewPicture.setAdapter(pictureAdapter);
                }

            }
        }else{
            mReviewLay.setVisibility(GONE);
        }

    }

    public void setTopSelling(List<ProductAlsoViewedBean> list){
        if (list == null || list.size() == 0){
            mTopSellingLay.setVisibility(GONE);
            return;
        }

        mTopSellingLay.setVisibility(VISIBLE);
        mTopSellingList.setAdapter(new listadapter.BaseListAdapter(list, ProductAlsoViewedHolder.class));
    }

    /**
     * Null country does nothing; otherwise shows the flag and name, then asks for the freight of
     * count items to that country.
     */
    public void updateShippingInfo(final AllCountiesBean countiesBean, int count){

        if (countiesBean == null)
            return;

        Glide.with(this).load("https://static.shop.example/upload/flag/"+countiesBean.getBanner()).into(mCountryIcon);
        mCountryName.setText(countiesBean.getName());

        ((BaseActivity2)getContext()).showLoadingDialog();

        // Request sends the product's regular price, current site, language, currency, quantity
        // and device type 4.
        ApiParams taxListParam = new ApiParams();
        taxListParam.put("cookie", AppUtils.getCookie(getContext()));
        taxListParam.put("productId", productDetail.getProductId());
        taxListParam.put("websiteId", MyApplication.getInstance().getWebsiteId());
        taxListParam.put("langCode", MyApplication.getInstance().getLanguage().getLang());
        taxListParam.put("priceUnit", MyApplication.getInstance().getCurrency().getCurrencyName());
        taxListParam.put("num",count);
        taxListParam.put("countryId",countiesBean.getId() );
        taxListParam.put("unitPrice", productDetail.getProductPrice());
        taxListParam.put("deviceType", 4);

        ApiClient.get(getContext(), "sp/transPort/getProducsTransportPrice.htm", taxListParam, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                ((BaseActivity2)getContext()).dismissDialog();
                // Dialog is dismissed whatever the outcome; a failed response leaves the shipping
                // text unchanged.
                if (response.isSuccess()) {
                    JSONObject dataObj = JSON.parseObject(response.getData().toString());
                    if (dataObj.containsKey("freight")){
                        List<FreightCountBean> data = JSON.parseArray(dataObj.getString("freight"), FreightCountBean.class);

                        // An empty freight list also leaves the text unchanged; otherwise only the
                        // first entry's post time is shown.
                        if (data == null || data.size() <= 0){
                            return;
                        }
                        mShippingTime.setText(getResources().getString(R.string.ME_ORDER_DETAIL_SHOPPING_TIME)+
                                " "+data.get(0).getPostTime()+" "+
                                getResources().getString(R.string.product_parpared_time_days));
                    }else{
                        // A response without a freight key shows the no shipping info text.
                        mShippingTime.setText(getResources().getString(R.string.str_no_shipping_info));
                    }

                }
            }
        });
    }

    /**
     * Fast delivery counts only for linked sales properties with SKUs; any SKU with fast delivery
     * 0 marks it available.
     */
    private void updateFastDelivery(){
        if (productDetail.getSalesProperty() != null && productDetail.getSalesProperty().getIsLinkage() == 1 && productDetail.getSalesProperty().getSkusArr() != null &&
                productDetail.getSalesProperty().getSkusArr().size() > 0){
            for (ProductDetailSalesPropertySkusArrBean skusArrBean: productDetail.getSalesProperty().getSkusArr()){
                if (skusArrBean.getFastDelivery() == 0) {
                    fastDeliveryAvailable = true;
                    break;
                }
            }
        }else{
            // Without linked SKUs the flag is cleared; then the badge and stock time follow the
            // flag.
            fastDeliveryAvailable = false;
        }

        if (fastDeliveryAvailable){
            setFastVisibility(VISIBLE);
        }else{
            setFastVisibility(GONE);
        }
    }

    /**
     * Does nothing without additional products; otherwise adds this product at the front, shows
     * the item count and total price, and fills the list.
     */
    private void setupComboDeal(){
        if (productDetail.getAdditionalProducts() ==null || productDetail.getAdditionalProducts().isEmpty())
            return;

        CombolDealbean combolDealbean = new CombolDealbean();
        combolDealbean.setFirstPictureUrl(productDetail.getProductPicturesArr()!=null? productDetail.getProductPicturesArr()[0] :"");
        combolDealbean.setProductId(productDetail.getProductId());
        combolDealbean.setProductPrice(productDetail.getProductPrice());
        combolDealbean.setProductName(productDetail.getProductName());
        // This second price call overrides the first: the promotion price is used when the first
        // promotion has a non-zero discount.
        combolDealbean.setProductPrice(productDetail.getPromotion()!=null && productDetail.getPromotion().size() > 0
                && productDetail.getPromotion().get(0).getPromotionDiscount()!=0 ?
                productDetail.getPromotion().get(0).getPromotionPrice() :
                productDetail.getProductPrice());
        // Adding the current product changes the product's own list, which the combo buy click
        // later sends, so the count includes this product.
        productDetail.getAdditionalProducts().add(0,combolDealbean);

        // Only the first returned price string is displayed here.
        String[] prices = productDetail.getComboDealTotalPrice(MyApplication.getInstance());

        // Item count and price are highlighted in yellow and appended to the existing text, with
        // the items label between them.
        SpannableString sb = new SpannableString(String.valueOf(productDetail.getAdditionalProducts().size()));
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow)), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mComboDealPrice.append(sb);
        mComboDealPrice.append(getResources().getString(R.string.str_items));

        SpannableString priceSpan = new SpannableString(prices[0]);
        priceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_yellow)), 0, priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mComboDealPrice.append(priceSpan);

        mComboDealLay.setVisibility(VISIBLE);

        ComboDealAdapter adapter = new ComboDealAdapter(productDetail.getAdditionalProducts(), getContext());
        mCombolDealist.setAdapter(adapter);

    }

    /**
     * Visible badge sets the stock time to 1 day; hidden badge restores the product's stocking
     * range text.
     */
    private void setFastVisibility(int visiblity){
        mProductFast.setVisibility(visiblity);

        if (visiblity == GONE){
            setStockTime(-1);
        }else {
            setStockTime(1);
        }

    }
}
