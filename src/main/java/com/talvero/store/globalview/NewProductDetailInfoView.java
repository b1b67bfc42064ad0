/*
 * Shows one product on the detail screen and fills its rows from a ProductDetailBean and from
 * several network calls. setProductData is the main entry: it stores the bean in productDetail
 * and, in order, fills the flash sale, badge, name, review count, price and history row, model
 * card, combo deals, advert and photo-details rows, then starts the feed request. The host
 * activity calls the other public setters (tabs, reviews, gifts, promotion texts, shipping
 * estimate, installment row) on its own schedule. Several of those rely on state set by
 * setProductData, mainly productDetail, currentPrice and allFastDelivery. Network callbacks and
 * click handlers cast the context to BaseActivity2 or ProductDetailActivity, so the view has to be
 * hosted in such an activity.
 */
package com.talvero.store.globalview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.LanguageList;
import app.util.TextFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.talvero.store.R;
import com.talvero.store.activity.NormalWebActivity;
import com.talvero.store.activity.ProductDescActivity;
import com.talvero.store.activity.ProductReviewsActivity;
import com.talvero.store.activity.SelectCountryActivity;
import com.talvero.store.activity.home.AdvertClickHandler;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.adapter.FeedRecommendAdapter;
import com.talvero.store.adapter.OftenBoughtAdapter;
import com.talvero.store.adapter.ProductAlsoViewedHolder;
import com.talvero.store.adapter.ProductGiftAdapter;
import com.talvero.store.adapter.ProductPromotionAdapter;
import com.talvero.store.adapter.ProductReviewsAdapter;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.AutoUsedCouponsBean;
import com.talvero.store.model.CombolDealbean;
import com.talvero.store.model.FeedBean;
import com.talvero.store.model.FreightCountBean;
import com.talvero.store.model.HistorySaveBean;
import com.talvero.store.model.LanguageBean;
import com.talvero.store.model.ProductAlsoViewedBean;
import com.talvero.store.model.ProductDetailBean;
import com.talvero.store.model.ProductDetailSalesPropertySkusArrBean;
import com.talvero.store.model.ProductDetailpromotionBean;
import com.talvero.store.model.ProductGiftBean;
import com.talvero.store.model.ProductPropertysBean;
import com.talvero.store.model.ReviewsListBean;
import com.talvero.store.model.ShareBean;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.view.MyRatingBar;
import com.talvero.store.view.NonScrollGridView;
import com.talvero.store.view.TimeDownView;
import com.talvero.store.view.dialog.CustomToast;
import com.talvero.store.view.dialog.MessageDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import callback.ApiCallback;

import network.RetrofitClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import task.TaskRunner;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;

import org.simple.eventbus.EventBus;

import cart.CartItem;

import listadapter.BaseListAdapter;

import app.annotation.BindView;
import app.annotation.ContentView2;

@ContentView2(R.layout.new_product_detail_info_view)
public class NewProductDetailInfoView extends FrameViewGroup implements View.OnClickListener {

    @BindView
    TextView mAfterpayDesc;
    @BindView
    LinearLayout afterpayLay;
    @BindView
    TextView flash_title;
    @BindView
    ImageView countdownBG;
    @BindView
    ImageView flash_icon;
    @BindView
    TextView tv_influerncer;
    @BindView
    RelativeLayout mPromotionLay;
    @BindView
    ImageView iv_promotion;
    @BindView
    RelativeLayout mFlashLay;
    @BindView
    RelativeLayout mGiftLay;
    @BindView
    RecyclerView mGiftList;
    @BindView
    RecyclerView mPromotionList;
    @BindView
    RecyclerView mCombolDealist;
    @BindView
    LinearLayout mComboDealLay;
    @BindView
    ImageView mProductAd;
    @BindView
    CircleImageView mModelImage;
    @BindView
    RelativeLayout mPhotoDetailsLay;
    @BindView
    LinearLayout mModelLay;
    @BindView
    RelativeLayout mReturnPolicy;

    @BindView
    TextView mPrice;
    @BindView
    TextView mProductReviews;
    @BindView
    MyRatingBar mProductRate;
    @BindView
    RelativeLayout mProductRateLay;
    @BindView
    TextView mStockTime;
    @BindView
    LinearLayout mHandlingLay;
    @BindView
    TextView mCountryName;
    @BindView
    TextView mShippingTime;
    @BindView
    RelativeLayout mSelectCountry;
    @BindView
    RelativeLayout mDetailsLay;
    @BindView
    RelativeLayout mProductSKU;
    @BindView
    TextView mProductSKUInfo;

    @BindView
    RelativeLayout mReviewsSelect;
    @BindView
    TextView mViewAllReview;
    @BindView
    TextView mReviewCount;
    @BindView
    LinearLayout mReviewList;
    @BindView
    LinearLayout mReviewLay;

    @BindView
    TextView mProductCode;
    /**
     * Share data (title, text and URL) is built up as the product loads and read through
     * getShareBean. It is created lazily, so getShareBean never returns null.
     */
    private ShareBean shareBean;
    @BindView
    TextView mHeight, mBust, mWaist, mHips;
    @BindView
    TextView tv_recieve_time, tv_easy_return;
    @BindView
    TextView mOldPrice, mPromotion;

    @BindView
    TextView mWearSize;

    @BindView
    TextView mNew;

    @BindView
    TextView mPromotionTag;

    @BindView
    TextView mProductName;

    @BindView
    TextView mClearOut;
    @BindView
    TextView tv_get_point;
    @BindView
    TextView mProductFreeShip;

    @BindView
    LinearLayout mProductFast;

    @BindView
    TabLayout mAlsoTopTabLay;

    @BindView
    NonScrollGridView mAlsoTopList;

    @BindView
    LinearLayout mBottomLay;

    @BindView
    LinearLayout layout_feed;
    /**
     * Dialog that shows the translated handling-time explanation when mHandlingLay is tapped. It
     * is created once in initViews and reused on every tap.
     */
    MessageDialog handlingDialog;

    @BindView
    RecyclerView recyclerView_feed;

    /**
     * Horizontal feed strip below the product. Its item click is overridden to toggle the like
     * state of the tapped feed.
     */
    FeedRecommendAdapter feedAdapter;

    /**
     * Sum of the per-key counts in the product's comments JSON. It is computed in setProductData,
     * shown in mProductReviews and stored in the history row. The sum adds to the existing value,
     * so it starts from whatever an earlier call left.
     */
    private int reviewsCount = 0;
    /**
     * Set by checkFastDelivery from the SKU list. setShowFast(-1) reads it to choose between the
     * fast-delivery state and the normal stocking time.
     */
    private boolean allFastDelivery = false;
    /**
     * The product currently shown. It is set first in setProductData, and most other methods read
     * it, so they expect setProductData to have run.
     */
    ProductDetailBean productDetail;
    /**
     * Recommendation items handed in by the host. A click in the first tab of the grid is reported
     * for the item whose product id matches.
     */
    List<CartItem> recommendations;

    /**
     * Creates the share bean on first access, so callers and the internal setters all share one
     * instance.
     */
    public ShareBean getShareBean() {
        if (shareBean == null) {
            shareBean = new ShareBean();
        }
        return shareBean;
    }

    public NewProductDetailInfoView(Context context) {
        this(context, null);
    }

    /**
     * initViews works on the bound view fields, so it runs after the superclass constructor.
     */
    public NewProductDetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TabLayout getmAlsoTopTabLay() {
        return mAlsoTopTabLay;
    }

    public RelativeLayout getmPromotionLay() {
        return mPromotionLay;
    }

    /**
     * Adapter position of the feed item last clicked. toggleFeedLike reads it both to pick the
     * bean and to refresh that row, so it must be set before that call.
     */
    int feedPosition = 0;

    /**
     * Builds everything that does not depend on product data: the dialog, three horizontal lists,
     * the tab bar, the grid adapter and click wiring, and the feed adapter. The product setters
     * later only fill these.
     */
    private void initViews() {
        handlingDialog = new MessageDialog(getContext());
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mGiftList.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mPromotionList.setLayoutManager(layoutManager2);

        // Turning off nested scrolling keeps the horizontal promotion strip from taking part in
        // the enclosing vertical scroll.
        mPromotionList.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mCombolDealist.setLayoutManager(layoutManager3);

        mAlsoTopTabLay.setTabMode(TabLayout.MODE_SCROLLABLE);
        mAlsoTopTabLay.setTabIndicatorFullWidth(false);
        mAlsoTopTabLay.setSelectedTabIndicatorHeight(AppUtils.dp2px(getContext(), 2));
        mAlsoTopTabLay.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // Each tab carries its product list as its tag. Selecting a tab swaps that list into
            // the grid adapter, so setTopSelling and setAlsoViewedData must tag the tabs they add.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((BaseListAdapter) mAlsoTopList.getAdapter()).setData((List) tab.getTag());
                // Broadcasts the selected tab index on the EventBus under the tag
                // "product_detail_chang". Subscribers registered for that tag receive the Integer.
                EventBus.getDefault().post(Integer.valueOf(tab.getPosition()), "product_detail_chang");

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // Looks up the platform's status_bar_height dimension resource by name. The id found here
        // is read in pixels on the next line.
        int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        //底部模块最小高度 = 屏幕高度 - 146.5dp - 状态栏高度
        int statusBarHeight = AppUtils.dp2px(getContext(), 146.5f) + getResources().getDimensionPixelOffset(statusBar);
        // With a 2400 px tall screen, the bottom section is at least 2400 minus (146.5 dp plus the
        // status bar) in pixels. This keeps the bottom section at least that tall even when the
        // lists are short.
        mBottomLay.setMinimumHeight(AppUtils.getScreenHeight(getContext()) - statusBarHeight);

        // The grid starts with an empty list and later shows whichever tab's list is set into this
        // adapter.
        mAlsoTopList.setAdapter(new BaseListAdapter(new ArrayList<ProductAlsoViewedBean>(), ProductAlsoViewedHolder.class));

        mAlsoTopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked bean is read from the adapter's current data, which is the list of
                // the selected tab.
                ProductAlsoViewedBean item = (ProductAlsoViewedBean) ((BaseListAdapter) mAlsoTopList.getAdapter()).getData().get(position);
                // The click is reported before the new product screen opens; the report only
                // happens while the first tab is selected.
                reportRecommendationClick(item.getProductId());
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("ProductId", item.getProductId());
                intent.putExtra("recommendationToken", item.getRecommendationToken());
                intent.putExtra("tracksource", item.getSource());
                getContext().startActivity(intent);
            }
        });

        //设置ImageView高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mProductAd.getLayoutParams();
        // The advert image height is 0.4666 of the screen width; a 1080 px wide screen gives (int)
        // 503.928 = 503 px.
        params.height = (int) (AppUtils.getScreenWidth(getContext()) * 0.4666);

        mProductAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertBean item = (AdvertBean) v.getTag();
                AdvertClickHandler.handleAdvertClick(getContext(), item);
            }
        });

        mProductRateLay.setOnClickListener(this);
        mHandlingLay.setOnClickListener(this);
        mSelectCountry.setOnClickListener(this);
        mDetailsLay.setOnClickListener(this);
        mPhotoDetailsLay.setOnClickListener(this);
        mReturnPolicy.setOnClickListener(this);
        mReviewsSelect.setOnClickListener(this);
        mViewAllReview.setOnClickListener(this);
        // This second setOnClickListener on mProductAd replaces the anonymous listener set just
        // above. From here on, advert taps go through onClick's mProductAd case, which reads the
        // same AdvertBean tag.
        mProductAd.setOnClickListener(this);


        // The feed adapter is built with an item size of 150 dp in pixels. Its item click first
        // runs the base behaviour, then records the position and sends the like or unlike request.
        feedAdapter = new FeedRecommendAdapter(getContext(), TextFormatter.Helper.dpToPx(getContext(), 150)) {
            @Override
            public void onItemClicked(int position) {
                super.onItemClicked(position);
                feedPosition = position;
                toggleFeedLike();
            }
        };
        recyclerView_feed.setAdapter(feedAdapter);
    }

    /**
     * Requests adverts for one fixed position id, filtered by the product's category when one is
     * known and by the current language. On success it shows the first advert returned.
     * subscribeWithLifecycle ties the request to the hosting activity.
     */
    private void loadAdvert() {
        ApiParams params = new ApiParams();
        params.put("positionIds", 2336);
        if (productDetail != null && productDetail.getProductCategory() != null)
            params.put("categoryId", productDetail.getProductCategory().getCategoryId());
        params.put("languageCode", MyApplication.getInstance().getLanguage2().getLang());
        params.put("webType", 3);
        params.put("websiteId", 1);
        params.put("crowd", "ALL");
        ((BaseActivity2) getContext()).subscribeWithLifecycle(
                RetrofitClient.getInstance().createService().queryAdvert(params),
                new ApiCallback() {
                    @Override
                    protected void onFailure(HttpException exception) {
                        mProductAd.setVisibility(GONE);
                        ((BaseActivity2) getContext()).showShortToast(exception.getDisplayMessage());
                    }

                    @Override
                    protected void onSuccess(JSONObject obj) {
                        // A response without the "adverts" key hides the image. A failure hides it
                        // too and shows the server's message as a toast.
                        if (obj != null && obj.containsKey("adverts")) {
                            mProductAd.setVisibility(VISIBLE);
                            JSONObject advert = obj.getJSONObject("adverts");
                            // "adverts" is an object whose values are JSON arrays. All arrays are
                            // parsed and joined in the map's iteration order, and only the first
                            // bean is used.
                            Collection values = advert.getInnerMap().values();
                            List<AdvertBean> beanlist = new ArrayList<>();
                            for (Object o : values) {
                                beanlist.addAll(JSON.parseArray(String.valueOf(o), AdvertBean.class));
                            }
                            // If every array is empty, the image stays visible with no new picture
                            // and no tag, so a tap passes a null AdvertBean to the click handler.
                            if (!beanlist.isEmpty()) {
                                AdvertBean bean = beanlist.get(0);
                                mProductAd.setTag(bean);
                                Glide.with(mProductAd).load(AppConfig.imageHost+bean.getPicture())
                                        .placeholder(R.drawable.home_switch_load)
                                        .into(mProductAd);
                            }
                        } else {
                            mProductAd.setVisibility(GONE);
                        }
                    }
                }
        );
    }

    /**
     * Adds a "top selling" tab tagged with the given list. The bottom section stays hidden only
     * when it is already hidden and the list is null or empty; otherwise the tab is added even for
     * an empty list.
     */
    public void setTopSelling(List<ProductAlsoViewedBean> topSellings) {
        if (mBottomLay.getVisibility() == GONE && (topSellings == null || topSellings.size() == 0)) {
            mBottomLay.setVisibility(GONE);
        } else {
            mBottomLay.setVisibility(VISIBLE);
            TabLayout.Tab tab;
            tab = mAlsoTopTabLay.newTab().setText(getContext().getString(R.string.left_top_selling));
            tab.setTag(topSellings);
            // The new tab is selected only when it is the first tab. Selecting it fires
            // onTabSelected, which loads its list into the grid.
            mAlsoTopTabLay.addTab(tab, mAlsoTopTabLay.getTabCount() == 0);
            // This check runs after addTab, when the count is at least 1, so the body never runs;
            // the grid is filled through tab selection instead.
            if (mAlsoTopTabLay.getTabCount() == 0) {
                ((BaseListAdapter) mAlsoTopList.getAdapter()).setData((List) topSellings);
            }
        }
    }


    /**
     * Expects a non-null bean. Later steps depend on the order here: the name is set before
     * saveHistory copies it, and reviewsCount is summed before saveHistory stores it. The advert,
     * feed and share-link requests all read productDetail, so it is assigned first.
     */
    public void setProductData(ProductDetailBean detailBean) {
        productDetail = detailBean;
        // Builds the share URL and starts the short-link request right away; the short link
        // replaces the URL when it arrives.
        getPCShareLink();
        ProductDetailpromotionBean promotion = null;
        // Only the first promotion in the list drives the flash row, the promotion tag, the
        // promotion picture and the discounted price.
        if (detailBean.getPromotion() != null && detailBean.getPromotion().size() > 0) {
            promotion = detailBean.getPromotion().get(0);
        }

        boolean hasFLash = false;
        boolean hasCountDown = false;

        if (promotion != null) {
            // Event type 10 selects the flash-sale layout. Any other type can still show a
            // countdown when the fields checked below allow it.
            hasFLash = promotion.getEventType() == 10;
            // A countdown needs an end time in epoch seconds that is positive and still in the
            // future, plus the count_down flag "1". With an end time of 1000 and a current time of
            // 900, 100 seconds remain and the countdown shows.
            hasCountDown = promotion.getCountDownTime() > 0 && promotion.getCount_down().equalsIgnoreCase("1") && (promotion.getCountDownTime() - (System.currentTimeMillis() / 1000)) > 0;
        }
        if (hasFLash || hasCountDown) {
            mFlashLay.setVisibility(VISIBLE);
            TimeDownView timeDownView = (TimeDownView) mFlashLay.findViewById(R.id.timeDownView);
            long currentTime = System.currentTimeMillis() / 1000;
            int delayed = 0;
            // The flash case wins when both apply. It counts down to the start or the end of the
            // sale, while the countdown case always counts to getCountDownTime.
            if (hasFLash) {
                delayed = bindFlashCountdown(promotion, timeDownView, currentTime);
            } else if (hasCountDown) {
                delayed = bindCountdownImage(promotion, timeDownView, currentTime);
            }

            // A positive delay in seconds starts the timer if it is not already running. Zero or a
            // negative delay, such as a flash sale whose end has passed, stops the timer while the
            // row stays visible.
            if (delayed > 0) {
                timeDownView.setCountdown(delayed, new TimeDownView.CountdownFinishListener() {
                    @Override
                    public void onFinish() {

                    }
                }, 8);
                if (!timeDownView.isRunning())
                    timeDownView.setRun(true);
            } else {
                timeDownView.setRun(false);
            }
        } else {
            mFlashLay.setVisibility(GONE);
        }

        // The tag needs a name, a font colour and a background colour. If any of them is empty the
        // tag is hidden rather than drawn with default colours.
        if (detailBean.getPromotion() != null && detailBean.getPromotion().size() > 0 && !TextUtils.isEmpty(detailBean.getPromotion().get(0).getPromotionName()) && !TextUtils.isEmpty(detailBean.getPromotion().get(0).getFontColor()) && !TextUtils.isEmpty(detailBean.getPromotion().get(0).getBackgroundColor())) {
            mPromotionTag.setVisibility(VISIBLE);
            // hexToRgb returns components that are indexed 0 to 2 as red, green and blue in the
            // Color.rgb calls below.
            int bgColors[] = AppUtils.hexToRgb(detailBean.getPromotion().get(0).getBackgroundColor());
            int foColors[] = AppUtils.hexToRgb(detailBean.getPromotion().get(0).getFontColor());

            mPromotionTag.setBackgroundColor(Color.rgb(bgColors[0], bgColors[1], bgColors[2]));
            mPromotionTag.setTextColor(Color.rgb(foColors[0], foColors[1], foColors[2]));
            mPromotionTag.setText(detailBean.getPromotion().get(0).getPromotionName());
        } else {
            mPromotionTag.setVisibility(GONE);
        }

        if (detailBean.getIsNew() == 1) {
            mNew.setVisibility(VISIBLE);
            // For new products, the title's lines are indented by the width the NEW label is
            // estimated to take, so the text starts after the badge. Backslashes are removed from
            // the name in both branches.
            mProductName.setText(indentTitle(getContext().getString(R.string.NEW), detailBean.getProductName().replaceAll("\\\\", "")));
        } else {
            mNew.setVisibility(GONE);
            mProductName.setText(detailBean.getProductName().replaceAll("\\\\", ""));
        }
        mProductCode.setText(detailBean.getProductCode());
        tv_influerncer.setVisibility(detailBean.getIsInfluencer() == 1 ? VISIBLE : GONE);
        // The share text is read back from the TextView, so it has the backslashes removed and,
        // for new products, keeps the indent span as plain text.
        getShareBean().setShareStr(mProductName.getText().toString());

        // The comments field is a JSON object of counts. {"5":3,"4":1} adds 4. Parse errors,
        // including a null comments string, reset the count to 0.
        try {
            JSONObject countComment = JSON.parseObject(detailBean.getComments());
            Iterator<String> keys = countComment.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                reviewsCount += countComment.getIntValue(key);
            }
        } catch (Exception e) {
            reviewsCount = 0;
        }
        // The review count is shown in parentheses followed by the translated word for reviews.
        mProductReviews.setText("(" + reviewsCount + " " + getResources().getString(R.string.PRODUCT_DETAIL_WRITE_LABEL_REVIEWS) + ")");

        mProductRate.setRating(detailBean.getProductScore());

        // Shows the normal stocking time first. saveHistory, called next, runs checkFastDelivery,
        // which can overwrite this text with the one-day value.
        setStockTime(-1);
        // Besides storing the history row, this sets the price, old price, discount, clear-out,
        // points and fast-delivery views, and sets currentPrice for the installment row.
        saveHistory();
        // The model card row is shown only when a model picture path exists. The measurements are
        // formatted into HTML string resources, with units added here.
        if (detailBean.getModelCard() != null && !TextUtils.isEmpty(detailBean.getModelCard().getPicture())) {
            mModelLay.setVisibility(VISIBLE);
            Glide.with(mModelImage)
                    .load(AppConfig.modelImageBase + detailBean.getModelCard().getPicture())
                    .into(mModelImage);
            mWearSize.setText(Html.fromHtml(getContext().getString(R.string.KEYNAME_1495693507c1, detailBean.getModelCard().getClothesSize())));
            mHeight.setText(Html.fromHtml(getContext().getString(R.string.height, detailBean.getModelCard().getHeight() + " ft")));
            mBust.setText(Html.fromHtml(getContext().getString(R.string.bust, detailBean.getModelCard().getBust() + " in")));
            mWaist.setText(Html.fromHtml(getContext().getString(R.string.waist, detailBean.getModelCard().getWaist() + " in")));
            mHips.setText(Html.fromHtml(getContext().getString(R.string.KEYNAME_1603938577c1, detailBean.getModelCard().getHip() + " in")));

        } else {
            mModelLay.setVisibility(GONE);
        }

        // Both calls read productDetail, so they must come after it is assigned at the top of this
        // method.
        setupComboDeals();
        loadAdvert();
        // The photo-details row shows only when the DIY HTML contains at least one img tag with an
        // absolute http or https src.
        if (hasDiyImages(detailBean)) {
            mPhotoDetailsLay.setVisibility(VISIBLE);
        } else {
            mPhotoDetailsLay.setVisibility(GONE);
        }
        if (detailBean.getPromotion() != null && detailBean.getPromotion().size() > 0) {
            iv_promotion.setVisibility(VISIBLE);
            // Loads the promotion picture as a bitmap and sizes the ImageView to the bitmap's
            // pixel width and height. Until it loads, or if it fails, the view is visible with no
            // image set here.
            Glide.with(getContext()).asBitmap().load(AppConfig.imageHost + detailBean.getPromotion().get(0).getPromotionPic()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Changing the LayoutParams fields takes effect through the setImageBitmap
                    // call that follows, which triggers a new layout pass.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_promotion.getLayoutParams();
                    params.width = resource.getWidth();
                    params.height = resource.getHeight();
                    iv_promotion.setImageBitmap(resource);
                }
            });
        } else {
            iv_promotion.setVisibility(GONE);
        }

        // The feed request is sent last, once productDetail is set; its id is the only product
        // value it needs.
        getFeedList();
    }

    /**
     * A single handler for the clickable rows, told apart by view id. Cases that need the product
     * return early when productDetail or its id is missing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The rating row, the review header and "view all" open the same reviews screen with
            // the product id and score.
            case R.id.mProductRateLay:
            case R.id.mReviewsSelect:
            case R.id.mViewAllReview:
                if (productDetail == null || productDetail.getProductId() == null) {
                    return;
                }
                ProductReviewsActivity.Companion.start(getContext(), productDetail.getProductId(), productDetail.getProductScore());
                break;
            case R.id.mHandlingLay:
                // The handling dialog is shown only if it is not already showing and a translation
                // exists for the handling-time key; otherwise the tap does nothing.
                if (handlingDialog != null && !handlingDialog.isShowing()) {
                    LangStore langStore = LangStore.INSTANCE;
                    if (langStore.getTranslations().get(langStore.getKeyName1529398897()) != null) {
                        handlingDialog.setContentOnly((String) langStore.getTranslations().get(langStore.getKeyName1529398897()));
                        handlingDialog.show();
                    }
                }
                break;
            case R.id.mSelectCountry:
                // The country picker is started from the hosting activity with request code 123,
                // so the result arrives in that activity's onActivityResult.
                Intent intent = new Intent(getContext(), SelectCountryActivity.class);
                ((BaseActivity2) getContext()).startActivityForResult(intent, 123);
                break;
            // The loading dialog opened here is closed by getPolicyInfo's callback, which runs
            // whether the request succeeds or fails.
            case R.id.mReturnPolicy:
                ((BaseActivity2) getContext()).showLoadingDialog();
                getPolicyInfo();
                break;
            case R.id.mDetailsLay:
                if (productDetail == null) {
                    return;
                }
                Intent desc = new Intent(getContext(), ProductDescActivity.class);
                desc.putExtra("productCode", productDetail.getProductCode());
                desc.putExtra("introduce", productDetail.getIntroduce());
                desc.putExtra("productsWeight", productDetail.getProductsWeight());
                // The description screen opens only when the product has properties. Without them
                // the tap does nothing, even though the extras above are already set.
                if (productDetail.getProductPropertys() != null && productDetail.getProductPropertys().size() > 0) {
                    ArrayList<ProductPropertysBean> newPropertyList = new ArrayList<>();
                    for (ProductPropertysBean propertyBean : productDetail.getProductPropertys()) {
                        // Properties of type "checkbox_text", and properties with no type or no
                        // options, are left out of the list sent to the description screen.
                        if (propertyBean.propertyType != null && !propertyBean.propertyType.equals("checkbox_text") && propertyBean.propertyOption != null && propertyBean.propertyOption.size() > 0) {
                            newPropertyList.add(propertyBean);
                        }
                    }
                    // The slide-up transition is applied right after startActivity so that it
                    // applies to this screen change.
                    desc.putParcelableArrayListExtra("productPropertys", newPropertyList);
                    getContext().startActivity(desc);
                    ((BaseActivity2) getContext()).overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);
                }
                break;
            // The advert bean was stored as the view's tag by loadAdvert; the handler receives
            // null if no advert has been bound.
            case R.id.mProductAd:
                AdvertClickHandler.handleAdvertClick(getContext(), (AdvertBean) v.getTag());
                break;
            case R.id.mPhotoDetailsLay:
                // Opens the DIY HTML in a web view. A style block is added in front so that images
                // fill the width and keep their aspect ratio.
                if (productDetail != null && productDetail.getProductsDiyArea() != null) {
                    Intent intent2 = new Intent(getContext(), WebViewActivity.class);
                    intent2.putExtra("title", getContext().getString(R.string.KEYNAME_1603938590c1));
                    intent2.putExtra("SettingPolicyDisplay", true);
                    intent2.putExtra("content", "<style>img {max-width: 100%; width: 100%; height: auto; display: block; margin: 0 auto;}</style>" + productDetail.getProductsDiyArea());
                    getContext().startActivity(intent2);
                }
                break;
        }
    }

    /**
     * Builds a browsing-history row from productDetail and the views already filled, and on the
     * way sets the price views, currentPrice and the fast-delivery state. It must run after the
     * name and review count are set, since it copies both.
     */
    private void saveHistory() {
        HistorySaveBean historySaveBean = new HistorySaveBean();
        historySaveBean.productID = productDetail.getProductId();
        historySaveBean.date = System.currentTimeMillis();
        // Only the first picture of the array is stored as the history thumbnail.
        if (productDetail.getProductPicturesArr() != null)
            historySaveBean.picture = productDetail.getProductPicturesArr()[0];
        // The category name, with backslashes removed, becomes the share title; without a category
        // the title is left unchanged.
        if (productDetail.getProductCategory() != null && productDetail.getProductCategory().getCategoryName() != null)
            getShareBean().setTitle(productDetail.getProductCategory().getCategoryName().replaceAll("\\\\", ""));

        // A promotion counts only when its discount is non-zero. A promotion with a 0 discount
        // takes the normal-price path, and a promotion that does count makes currentPrice the
        // promotion price.
        if (productDetail.getPromotion() != null && productDetail.getPromotion().size() > 0) {
            // With a 20 discount, a promotion price of 40 and a product price of 50, the views
            // show "-20%" and the converted 40, with 50 struck through.
            if (productDetail.getPromotion().get(0).getPromotionDiscount() != 0) {
                historySaveBean.isPromtion = true;
                historySaveBean.discount = productDetail.getPromotion().get(0).getPromotionDiscount();
                mPromotion.setVisibility(VISIBLE);
                mPromotion.setText("-" + productDetail.getPromotion().get(0).getPromotionDiscount() + "%");
                currentPrice = productDetail.getPromotion().get(0).getPromotionPrice();
                mPrice.setText(MyApplication.getInstance().formatConvertedPrice(productDetail.getPromotion().get(0).getPromotionPrice()));
                mOldPrice.setText(MyApplication.getInstance().formatConvertedPrice(productDetail.getProductPrice()));
                historySaveBean.price = productDetail.getPromotion().get(0).getPromotionPrice();
                historySaveBean.priceOld = productDetail.getProductPrice();
                // setFlags replaces all paint flags with strike-through plus anti-alias, so any
                // other flags the TextView had are cleared.
                mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mOldPrice.getPaint().setAntiAlias(true);

                // getPromotionType is compared without a null check; the type "CLEAROUT" in any
                // case shows the clear-out badge.
                if (productDetail.getPromotion().get(0).getPromotionType().equalsIgnoreCase("CLEAROUT")) {
                    mClearOut.setVisibility(VISIBLE);
                } else {
                    mClearOut.setVisibility(GONE);
                }
            } else {
                // In the non-discounted paths the old price is hidden but mPromotion and mClearOut
                // are not touched, so they keep whatever visibility the layout gave them.
                historySaveBean.isPromtion = false;
                historySaveBean.price = productDetail.getProductPrice();
                mOldPrice.setVisibility(GONE);

                currentPrice = productDetail.getProductPrice();
                mPrice.setText(MyApplication.getInstance().formatConvertedPrice(productDetail.getProductPrice()));
            }
        } else {
            historySaveBean.isPromtion = false;
            historySaveBean.price = productDetail.getProductPrice();
            mOldPrice.setVisibility(GONE);

            currentPrice = productDetail.getProductPrice();
            mPrice.setText(MyApplication.getInstance().formatConvertedPrice(productDetail.getProductPrice()));
        }

        // Points above zero are shown in a sentence with the point number highlighted in red; zero
        // or fewer hides the row.
        if (productDetail.getPoint() > 0) {
            tv_get_point.setVisibility(VISIBLE);
            tv_get_point.setText(TextFormatter.Helper.highlightText(getContext().getString(R.string.KEYNAME_1626671130c1, productDetail.getPoint() + ""), productDetail.getPoint() + "", ContextCompat.getColor(getContext(), R.color.cD41818)));
        } else {
            tv_get_point.setVisibility(GONE);
        }

        // The history name is taken from the TextView, so it is the cleaned title that
        // setProductData put there.
        historySaveBean.name = mProductName.getText().toString();
        historySaveBean.websiteId = MyApplication.getInstance().getWebsiteId();
        historySaveBean.reviewsNum = reviewsCount;

        // checkFastDelivery sets mProductFast's visibility, which the next line reads.
        checkFastDelivery();

        // In the history row, 0 means the fast-delivery badge is visible and 1 means it is hidden.
        historySaveBean.fastDelivery = mProductFast.getVisibility() == VISIBLE ? 0 : 1;
        // The database is released right after the insert, so each product view opens and releases
        // it once.
        MyApplication.getInstance().getDatabase().insertHistory(historySaveBean);
        MyApplication.getInstance().releaseDatabase();
    }

    /**
     * -1 restores the state computed from the SKUs: the fast badge and a one-day stocking time, or
     * no badge and the normal range. Any other value is passed on as a View visibility constant.
     */
    public void setShowFast(int showFast) {
        if (showFast == -1) {
            if (allFastDelivery) {
                setFastVisibility(VISIBLE);
                setStockTime(1);
            } else {
                setFastVisibility(GONE);
                setStockTime(-1);
            }
        } else {
            // A visibility other than GONE, including INVISIBLE, counts as fast here and shows the
            // one-day stocking time.
            setFastVisibility(showFast);
        }
    }

    /**
     * Keeps the badge and the stocking-time text in step: GONE shows the min–max range, anything
     * else shows 1.
     */
    private void setFastVisibility(int isVisibility) {
        mProductFast.setVisibility(isVisibility);
        if (isVisibility == GONE) {
            setStockTime(-1);
        } else {
            setStockTime(1);
        }
    }

    /**
     * Decides whether the fast badge shows, from the SKU list of a linked sales property. Without
     * linkage or without SKUs the flag is cleared. In both cases the badge and stocking time are
     * set from the final flag.
     */
    private void checkFastDelivery() {
        if (productDetail.getSalesProperty() != null && productDetail.getSalesProperty().getIsLinkage() == 1 && productDetail.getSalesProperty().getSkusArr() != null && productDetail.getSalesProperty().getSkusArr().size() > 0) {
            // a SKU with fastDelivery == 0 turns the flag on; otherwise the previous value is kept
            for (ProductDetailSalesPropertySkusArrBean skuArrBean : productDetail.getSalesProperty().getSkusArr()) {
                if (skuArrBean.getFastDelivery() == 0) {
                    allFastDelivery = true;
                    break;
                }
            }
        } else {
            // This is the only place the flag is reset. With linkage and SKUs, but none at 0, the
            // flag keeps its earlier value.
            allFastDelivery = false;
        }

        if (allFastDelivery) {
            setFastVisibility(VISIBLE);
        } else {
            setFastVisibility(GONE);
        }
    }

    /**
     * -1 shows the product's stocking range; any other value is printed as the day count, so 1
     * gives "1" followed by the days label.
     */
    private void setStockTime(int isFastDelivery) {
        if (isFastDelivery == -1) {
            String stockingTime = "";
            if (productDetail != null) {
                // A min of 0, or a min equal to the max, shows the max alone; min 0 and max 5
                // gives "5". Min 3 and max 7 gives "3-7". Without a product the text is just the
                // days label after a space.
                if (productDetail.getMinStockingTime() == 0 || productDetail.getMinStockingTime() == productDetail.getMaxStockingTime()) {
                    stockingTime = stockingTime + productDetail.getMaxStockingTime();
                } else {
                    stockingTime = stockingTime + productDetail.getMinStockingTime() + "-" + productDetail.getMaxStockingTime();
                }
            }
            mStockTime.setText(stockingTime + " " + getResources().getString(R.string.product_parpared_time_days));
        } else {
            mStockTime.setText(isFastDelivery + " " + getResources().getString(R.string.product_parpared_time_days));
        }
    }

    /**
     * Returns the content with every line indented, so it can sit next to a label badge of
     * labelText. The indent is an estimate of the badge width, not a measurement of it.
     */
    private SpannableString indentTitle(String labelText, String content) {
        SpannableString spannableString = new SpannableString(content);
        float textLength = getResources().getDimension(R.dimen.text_litte);
        float indentLength = AppUtils.dp2px(getContext(), 10);
        //按照标签文字长度计算缩进像素
        float textSize = textLength * labelText.length() + indentLength;
        // With text_litte at 30 px, the 3-letter "NEW" and 10 dp at 30 px, the indent is 30 × 3 +
        // 30 = 120 px. The cast truncates any fraction.
        int paddingOfLeft = (int) textSize;
        int leadingMargin = paddingOfLeft;
        //缩进
        spannableString.setSpan(new LeadingMarginSpan.Standard(leadingMargin, 0), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * True only when the DIY HTML has at least one img tag with a double-quoted absolute http or
     * https src. Relative sources, single-quoted sources and other image markup do not count.
     */
    private boolean hasDiyImages(ProductDetailBean productBean) {
        if (productBean.getProductsDiyArea() == null || TextUtils.isEmpty(productBean.getProductsDiyArea())) {
            return false;
        } else {
            // The pattern is compiled on each call; group 1 is the URL inside the quotes.
            Pattern pattern = Pattern.compile("<img[^>]+src=\"(https?://[^\"]+)\"");
            Matcher matcher = pattern.matcher(productBean.getProductsDiyArea());
            List<String> imageUrls = new ArrayList<>();
            while (matcher.find()) {
                imageUrls.add(matcher.group(1));
            }
            return imageUrls.size() > 0;
        }
    }

    /**
     * Shows the "often bought with" list when the product has additional products, and hides the
     * row for null or empty lists. The adapter is rebuilt on every product load.
     */
    private void setupComboDeals() {
        if (productDetail.getAdditionalProducts() == null || productDetail.getAdditionalProducts().isEmpty()) {
            mComboDealLay.setVisibility(GONE);
        } else {
            mComboDealLay.setVisibility(VISIBLE);
            List<CombolDealbean> data = productDetail.getAdditionalProducts();
            OftenBoughtAdapter adapter = new OftenBoughtAdapter(data);

            // A tap on a child view inside an item, as registered by the adapter, opens the SKU
            // dialog of the host ProductDetailActivity for that product. The host must be that
            // activity for the cast to work.
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    CombolDealbean bean = (CombolDealbean) ((OftenBoughtAdapter) baseQuickAdapter).getData().get(position);
                    ((ProductDetailActivity) getContext()).showSkuDialog(bean.getProductId());
                }
            });
            // A tap on the item itself opens a new detail screen for that product instead.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    CombolDealbean bean = (CombolDealbean) ((OftenBoughtAdapter) baseQuickAdapter).getData().get(position);
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.putExtra("ProductId", bean.getProductId());
                    getContext().startActivity(intent);
                }
            });
            mCombolDealist.setAdapter(adapter);
        }
    }

    /**
     * Price used to split the installment amount. It is set in saveHistory to the promotion price
     * or the product price and stays 0.0 before any product is loaded.
     */
    double currentPrice = 0.0;

    /**
     * Fetches the first page of up to 20 feed posts for the product, on the IO scheduler with
     * results on the main thread. The strip is shown only when at least one post arrives; failures
     * are ignored.
     */
    private void getFeedList() {
        ApiParams apiParams = new ApiParams();
        apiParams.put("p.productId", productDetail.getProductId());
        apiParams.put("p.lang", MyApplication.getInstance().getLanguage2().getLang());
        apiParams.put("p.memberId", MyApplication.getInstance().getMemberId());
        apiParams.put("p.deviceType", "4");
        apiParams.put("p.pageNo", "1");
        apiParams.put("p.pageSize", "20");
        RetrofitClient.getInstance().createService().listFeedForProduct(apiParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    protected void onFailure(HttpException exception) {
                    }

                    @Override
                    protected void onSuccess(JSONObject obj) {
                        // A missing "list" key leaves the strip as it was; it is not hidden here.
                        if (obj == null || obj.getString("list") == null) {
                            return;
                        }
                        List<FeedBean> list = JSON.parseArray(obj.getString("list"), FeedBean.class);
                        // replaceAll swaps the adapter's whole list, so each load replaces any
                        // feed posts shown before.
                        if (list != null && list.size() > 0) {
                            feedAdapter.replaceAll(list);
                            layout_feed.setVisibility(VISIBLE);
                        }
                    }
                });
    }

    /**
     * Sets up the non-flash countdown row: the flash icon and title become INVISIBLE and keep
     * their space, and a downloaded background image is scaled to 35 dp tall. Returns the seconds
     * left until getCountDownTime.
     */
    private int bindCountdownImage(ProductDetailpromotionBean promotion, TimeDownView timeDownView, long currentTime) {
        flash_icon.setVisibility(INVISIBLE);
        flash_title.setVisibility(INVISIBLE);
        // A null picture path leaves the fixed host prefix on its own as the URL.
        String url = ("https://static.shop.example") + (promotion.getCountDownPic() != null ? promotion.getCountDownPic() : "");
        Glide.with(countdownBG)
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                        // On a load failure the row gets a solid yellow background in place of the
                        // image. Returning false lets Glide handle the failure as usual.
                        mFlashLay.setBackgroundColor(Color.parseColor("#fbcf4b"));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                        if (resource != null) {
                            int height = AppUtils.dp2px(getContext(), 35);
                            // The scale is 35 dp in pixels divided by the bitmap height. At 105 px
                            // for 35 dp and a 210 px tall bitmap, the factor is 0.5, and the same
                            // factor is applied to the width.
                            float scaleHeight = (float) (height / (resource.getHeight() * 1.0));
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleHeight, scaleHeight);
                            // Creates a scaled copy and shows it. Returning false then lets
                            // into(countdownBG) also set the unscaled resource, which can replace
                            // this copy.
                            resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, false);
                            countdownBG.setImageBitmap(resource);
                        }
                        return false;
                    }
                })
                .into(countdownBG);
        timeDownView.setTextColor(getContext().getColor(R.color.color_white));
        timeDownView.setTypeText(getContext().getString(R.string.ENDS_IN));
        // The long difference is cast to int seconds. The caller has already checked that it is
        // positive.
        return (int) (promotion.getCountDownTime() - currentTime);
    }

    /**
     * Before the sale starts, counts down to the start with the "starts" label. From the start
     * onward, counts down to the end with "ENDS_IN". With start 1000, end 5000 and now 900, the
     * result is 100; at now 2000 it is 3000.
     */
    private int bindFlashCountdown(ProductDetailpromotionBean promotion, TimeDownView timeDownView, long currentTime) {
        mFlashLay.setBackgroundColor(Color.parseColor("#fbcf4b"));
        int delayed = 0;
        if (currentTime < promotion.getStartTime()) {
            delayed = (int) (promotion.getStartTime() - currentTime);
            timeDownView.setTypeText(getContext().getString(R.string.KEYNAME_1600673378c1));
        } else {
            // After the end time this is zero or negative, and setProductData then stops the
            // timer.
            delayed = (int) (promotion.getPromotionEndTime() - currentTime);
            timeDownView.setTypeText(getContext().getString(R.string.ENDS_IN));
        }
        return delayed;
    }

    /**
     * Flattens each coupon's description into separate lines, where a "|" in the text splits it
     * into several entries. The list is filled after the adapter is created with it, and the
     * adapter is attached once filling is done.
     */
    public void setPromotionDatas(List<AutoUsedCouponsBean> promotionDatas) {
        List<String> textList = new ArrayList<>();
        ProductPromotionAdapter adapter = new ProductPromotionAdapter(getContext(), textList);
        // A null list throws here, and an empty list attaches an adapter with no rows.
        for (AutoUsedCouponsBean bean : promotionDatas) {
            if (bean.getDiscountDesc().contains("|"))
                textList.addAll(Arrays.asList(bean.getDiscountDesc().split("\\|")));
            else
                textList.add(bean.getDiscountDesc());
        }
        mPromotionList.setAdapter(adapter);
    }


    /**
     * Shows only the first gift. The list is attached empty and then filled, so
     * notifyDataSetChanged is needed for the adapter to see the item.
     */
    public void setGiftData(List<ProductGiftBean> giftBeanList) {
        if (giftBeanList == null || giftBeanList.size() == 0) {
            mGiftLay.setVisibility(GONE);
        } else {
            mGiftLay.setVisibility(VISIBLE);
            List<ProductGiftBean> gifts = new ArrayList<>();
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new ProductGiftAdapter(getContext(), gifts);
            mGiftList.setAdapter(adapter);
            gifts.add(giftBeanList.get(0));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The host builds the styled SKU summary and this only displays it.
     */
    public void setSKUText(SpannableStringBuilder mSelectSKUBeanStr) {
        mProductSKUInfo.setText(mSelectSKUBeanStr);
    }

    /**
     * Adds an "also viewed" tab tagged with the list and selects it, which loads the list into the
     * grid through onTabSelected. The adapter is also set directly, and a null or empty list hides
     * the whole bottom section.
     */
    public void setAlsoViewedData(List<ProductAlsoViewedBean> alsoViewed) {
        if (alsoViewed != null && alsoViewed.size() != 0) {
            mBottomLay.setVisibility(VISIBLE);
            // Each call adds another tab, so the tab bar grows with repeated calls.
            mAlsoTopTabLay.addTab(mAlsoTopTabLay.newTab().setText(getContext().getString(R.string.KEYNAME_1603938630c1)).setTag(alsoViewed), true);
            ((BaseListAdapter) mAlsoTopList.getAdapter()).setData((List) alsoViewed);
        } else {
            mBottomLay.setVisibility(GONE);
        }
    }


    /**
     * Shows the review header with totalCount and inflates up to two review rows from "results".
     * The rows are added to mReviewList without clearing it. A missing, zero or non-positive
     * totalCount hides the section.
     */
    public void setReviewData(JSONObject reviews) {
        if (reviews != null && reviews.containsKey("totalCount") && reviews.getIntValue("totalCount") > 0) {
            mReviewLay.setVisibility(VISIBLE);
            mReviewCount.setText(getResources().getString(R.string.PRODUCT_DETAIL_WRITE_LABEL_REVIEWS) + "(" + reviews.getString("totalCount") + ")");
            if (reviews.containsKey("results")) {
                List<ReviewsListBean> reviewsData = JSON.parseArray(reviews.getString("results"), ReviewsListBean.class);
                List<ReviewsListBean> data = new ArrayList<>();

                // Two or more results keep the first two; a single result keeps one.
                if (reviewsData.size() >= 2) {
                    data.addAll(reviewsData.subList(0, 2));
                } else {
                    data.addAll(reviewsData);
                }
                ProductReviewsAdapter adapter = new ProductReviewsAdapter(getContext(), data);

                // Each row is inflated by hand and bound through the adapter's convert method, so
                // the rows sit in a plain LinearLayout rather than in a RecyclerView.
                for (ReviewsListBean item : data) {
                    View itemView = LayoutInflater.from(getContext()).inflate(R.layout.product_reviews_item_view, null);
                    BaseViewHolder holder = new BaseViewHolder(itemView);

                    ImageView like = (ImageView) holder.getView(R.id.lickes_default);
                    TextView num = (TextView) holder.getView(R.id.likeNum);
                    // The like icon carries the comment id as its default tag and the count
                    // TextView under the likeNum id. The click handler reads both back to send the
                    // request and update the count.
                    like.setTag(Long.valueOf(item.getCommentId()));
                    like.setTag(R.id.likeNum, num);
                    like.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The Long tag is unboxed to the long parameter.
                            markCommentHelpful((ImageView) v, (TextView) v.getTag(R.id.likeNum), (Long) v.getTag());
                        }
                    });
                    adapter.convert(holder, item);
                    mReviewList.addView(itemView);
                }
            }
        } else {
            mReviewLay.setVisibility(GONE);
        }
    }

    /**
     * Marks a comment as helpful. On success it disables the icon, swaps in the "liked" drawable
     * and adds one to the displayed count. The callback also dismisses the activity's dialog.
     */
    private void markCommentHelpful(ImageView likeImage, TextView num, long commentId) {
        ApiParams params = new ApiParams();
        params.put("commentId", commentId);
        params.put("helpFul", 1);
        ApiHelper.postWithContext(getContext(), "products/productComment/commentHelpFul.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                ((BaseActivity2) getContext()).dismissDialog();
                if (apiResult.isSuccess()) {
                    likeImage.setClickable(false);
                    likeImage.setImageResource(R.drawable.product_detail_greated);
                    // The count is parsed from the TextView text, so "7" becomes "8"; a
                    // non-numeric text would throw NumberFormatException.
                    num.setText(String.valueOf((Integer.valueOf(num.getText().toString()) + 1)));
                }
            }
        });
    }

    /**
     * Only stores the list; it is read when a grid item is clicked.
     */
    public void setEmarsysRecommend(List<CartItem> recommendations) {
        this.recommendations = recommendations;
    }

    /**
     * Reports a click only while the first tab is selected and a recommendation with the same
     * product id exists; just the first match is reported.
     */
    private void reportRecommendationClick(String productId) {
        if (recommendations == null || mAlsoTopTabLay.getSelectedTabPosition() != 0) {
            return;
        }
        for (CartItem item : recommendations) {
            if (item.getProductId().equals(productId)) {
                TaskRunner.getInstance().trackClick(item);
                break;
            }
        }
    }

    /**
     * Takes a View visibility constant directly.
     */
    public void setFreeShipVisibility(int freeShip) {
        mProductFreeShip.setVisibility(freeShip);
    }

    /**
     * Asks the server whether installment payment is available for the country and currency. The
     * installment row is shown or hidden from whether the request succeeded. It uses currentPrice,
     * so it should run after setProductData.
     */
    public void requestAfterpayConfig(AllCountiesBean countryBean) {
        if (countryBean == null) return;
        ApiParams params = new ApiParams();
        params.put("websiteId", "1");
        params.put("currencyCode", MyApplication.getInstance().getCurrency().getCurrencyName());
        params.put("countryCode", countryBean.getCode());
        ApiHelper.getWithParams(getContext(), "payment/afterpay/getConfiguration.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                // The price is read when the response arrives, not when the request is sent.
                setAfterpay(currentPrice, apiResult.isSuccess());
            }
        });
    }

    /**
     * Builds "Pay in 4 interest-free payments of X Learn More", where "Learn More" is a coloured
     * link that opens an in-app web screen. If any step of the span setup throws, only the first
     * sentence is shown.
     */
    private void setAfterpay(double price, boolean suport) {
        if (!suport) {
            afterpayLay.setVisibility(GONE);
            return;
        }
        String coin = MyApplication.getInstance().getCurrency().getCurrencyName();
        afterpayLay.setVisibility(VISIBLE);
        double adsp;
        // X is a quarter of the price before formatting; a price of 100.0 gives 25.0.
        adsp = price / 4;
        String firstText = "Pay in 4 interest-free payments of " + MyApplication.getInstance().formatConvertedPrice(adsp);
        String secondText = "Learn More";
        // The learn-more URL is built with an empty first argument and the currency name.
        String learnUrl = AppUtils.getAfterpayUrl("", coin);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(firstText + " ");
        // start and end cover just the "Learn More" text, after the separating space.
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(secondText);
        int end = spannableStringBuilder.length();
        try {
            // With an empty URL the text is shown with no link or colour.
            if (!learnUrl.isEmpty()) {
                spannableStringBuilder.setSpan(new URLSpan(learnUrl) {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getContext(), NormalWebActivity.class);
                        intent.putExtra("title", "Afterpay");
                        intent.putExtra("noNeedTitle", true);
                        intent.putExtra("url", learnUrl);
                        getContext().startActivity(intent);
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.c3A3939)),
                        start, end
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            mAfterpayDesc.setText(spannableStringBuilder);
            mAfterpayDesc.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            mAfterpayDesc.setText(firstText);
        }
    }

    /**
     * Fetches the return-policy article for the current language and opens its HTML content in the
     * web view. It expects the loading dialog that onClick showed, and closes it in the callback.
     */
    private void getPolicyInfo() {
        ApiParams params = new ApiParams();
        LanguageBean language = MyApplication.getInstance().getLanguage2();
        // Matches the current language code, ignoring case, against the known language list. If
        // several entries match, the last one's id is used; if none matches, no id is sent.
        for (LanguageBean item : new LanguageList().getLanguages()) {
            if (language.getLang().equalsIgnoreCase(item.getLang())) {
                params.put("id", item.getReturnPolicyId());
            }
        }
        params.put("langCode", MyApplication.getInstance().getLanguage2().getLang());
        params.put("websiteId", "1");
        params.put("classIds", "");
        params.put("keyword", "");
        params.put("websiteIdLastView", "1");
        // On failure the response data is shown as a toast.
        ApiHelper.postWithContext(getContext(), "member/help/problemInfo.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                ((BaseActivity2) getContext()).dismissDialog();
                if (apiResult.isSuccess()) {
                    JSONObject data = JSON.parseObject(apiResult.getData().toString());
                    // The HTML body is read from problem.replyCoon in the response data.
                    String policy = data.getJSONObject("problem").getString("replyCoon");
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("title", getContext().getString(R.string.SETTING_RETURN_POLICY));
                    intent.putExtra("SettingPolicyDisplay", true);
                    intent.putExtra("content", policy);
                    getContext().startActivity(intent);
                } else {
                    ((BaseActivity2) getContext()).showShortToast(apiResult.getData().toString());
                }
            }
        });
    }

    /**
     * Chooses a product web-page URL template by language code, with the name's spaces turned into
     * hyphens and then URL-encoded. It then asks Firebase Dynamic Links for a short link to that
     * page with the product id in the query.
     */
    private void getPCShareLink() {
        String lang = MyApplication.getInstance().getLanguage2().getLang();
        String url = "";
        if (productDetail != null && productDetail.getProductName() != null) {
            // Only the eight listed codes get a URL. Any other language, or a missing product
            // name, leaves the URL empty.
            if (lang.equalsIgnoreCase("en-uk")) {
                url = String.format("https://www.shop.example/product/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ", "-")), productDetail.getProductId());
            } else if (lang.equalsIgnoreCase("ja-jp")) {
                url = String.format("https://www.shop-jp.example/product/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ", "-")), productDetail.getProductId());
            } else if (lang.equalsIgnoreCase("fr-fr")) {
                url = String.format("https://www.shop.example/fr/produit/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ", "-")), productDetail.getProductId());
            } else if (lang.equalsIgnoreCase("es-sp")) {
                url = String.format("https://www.shop.example/es/producto/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ", "-")), productDetail.getProductId());
            } else if (lang.equalsIgnoreCase("de-ge")) {
                url = String.format("https://www.shop.example/de/produkt/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ", "-")), productDetail.getProductId());
            } else if (lang.equalsIgnoreCase("it-it")) {
                url = String.format("https://www.shop.example/it/prodotto/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ", "-")), productDetail.getProductId());
            } else if (lang.equalsIgnoreCase("ru-ru")) {
                url = String.format("https://www.shop.example/ru/product/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ", "-")), productDetail.getProductId());
            } else if (lang.equalsIgnoreCase("pt-pt")) {
                url = String.format("https://www.shop.example/pt/produto/%1$s-p%2$s.html", URLEncoder.encode(productDetail.getProductName().replace(" ", "-")), productDetail.getProductId());
            }
        }
        // The long URL is stored first so that sharing has a value while the short link is
        // pending, or if creating it fails.
        getShareBean().setUrl(url);

        // The link target adds mtAc=productDetail and mtId=<productId> to the page URL. With an
        // empty URL it is only that query string.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(url + "?mtAc=productDetail&mtId=" + productDetail.getProductId()))
                .setDomainUriPrefix("https://links.shop.example")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("YOUR_ANDROID_PACKAGE_NAME")
                                .build())
                .setNavigationInfoParameters(
                        new DynamicLink.NavigationInfoParameters.Builder()
                                .setForcedRedirectEnabled(false)
                                .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID").setAppStoreId("YOUR_APP_STORE_ID").build())
                .buildShortDynamicLink()
                .addOnCompleteListener((Activity) getContext(), new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // On success the short link replaces the long URL in the share bean. The
                        // listener is bound to the hosting Activity, which requires the context to
                        // be an Activity.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            getShareBean().setUrl(shortLink.toString());
                        }
                    }
                });
    }

    /**
     * Sets the delivery and easy-return texts from the translation store. Each text is set only
     * when its key has a translation, so a missing key keeps the layout text.
     */
    public void applyDeliveryInfo() {
        LangStore langStore = LangStore.INSTANCE;
        if (langStore.getTranslations().get(langStore.getKeyName1594372439()) != null)
            tv_recieve_time.setText((CharSequence) langStore.getTranslations().get(langStore.getKeyName1594372439()));

        if (langStore.getTranslations().get(langStore.getKeyName1605072451()) != null)
            tv_easy_return.setText((CharSequence) langStore.getTranslations().get(langStore.getKeyName1605072451()));
    }

    /**
     * Shows "ship to <country>" and asks the server for the freight of the given quantity at the
     * product price. The first freight entry's post time fills the shipping-time text. A null
     * country or product returns before the loading dialog opens.
     */
    public void updateShippingEstimate(AllCountiesBean selectCountryBean, final int amount) {
        if (selectCountryBean == null) {
            return;
        }
        if (productDetail == null || productDetail.getProductId() == null) {
            return;
        }

        // The country name changes before the request, so it is shown even if the request fails.
        mCountryName.setText(getContext().getString(R.string.str_ship_to) + " " + selectCountryBean.getName());

        ((BaseActivity2) getContext()).showLoadingDialog();
        ApiParams apiParams = new ApiParams();
        apiParams.put("cookie", AppUtils.getCookie(getContext()));
        apiParams.put("productId", productDetail.getProductId());
        apiParams.put("websiteId", MyApplication.getInstance().getWebsiteId());
        apiParams.put("langCode", MyApplication.getInstance().getLanguage2().getLang());
        apiParams.put("priceUnit", MyApplication.getInstance().getCurrency().getCurrencyName());
        apiParams.put("num", amount);
        apiParams.put("countryId", selectCountryBean.getId());
        apiParams.put("unitPrice", productDetail.getProductPrice());
        apiParams.put("deviceType", 4);

        // The dialog is dismissed whether the request succeeds or fails. On failure the
        // shipping-time text keeps its earlier value.
        ApiHelper.getWithParams(getContext(), "sp/transPort/getProducsTransportPrice.htm", apiParams, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                ((BaseActivity2) getContext()).dismissDialog();
                if (apiResult.isSuccess()) {
                    JSONObject result = JSON.parseObject(apiResult.getData().toString());
                    if (result.containsKey("freight")) {
                        List<FreightCountBean> freightCountBeans = JSON.parseArray(result.getString("freight"), FreightCountBean.class);
                        // A "freight" list that is empty or cannot be parsed, or a missing
                        // "freight" key, shows the no-shipping-info text.
                        if (freightCountBeans != null && freightCountBeans.size() > 0) {
                            mShippingTime.setText(getResources().getString(R.string.ME_ORDER_DETAIL_SHOPPING_TIME) + " " + freightCountBeans.get(0).getPostTime() + " " + getResources().getString(R.string.product_parpared_time_days));
                        } else {
                            mShippingTime.setText(getResources().getString(R.string.str_no_shipping_info));
                        }
                    } else {
                        mShippingTime.setText(getResources().getString(R.string.str_no_shipping_info));
                    }
                }
            }
        });
    }

    /**
     * Likes or unlikes the feed item at feedPosition, depending on its current liked flag (0 means
     * not liked). On success it flips the flag, changes the count by one and redraws that row.
     * Failures show a toast and leave the item unchanged.
     */
    private void toggleFeedLike() {
        ApiParams apiParams = new ApiParams();
        // The bean is captured now, so the success callback updates this item even if feedPosition
        // changes before the response.
        FeedBean bean = feedAdapter.getItems().get(feedPosition);
        apiParams.put("memberId", MyApplication.getInstance().getMemberId());
        apiParams.put("feedId", bean.getFeedId());
        apiParams.put("lang", MyApplication.getInstance().getLanguage2().getLang());
        apiParams.put("deviceType", "4");

        (bean.getLiked() == 0
                ? RetrofitClient.getInstance().createService().likeFeed(apiParams)
                : RetrofitClient.getInstance().createService().unlikeFeed(apiParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    protected void onFailure(HttpException exception) {
                        CustomToast.create(getContext(), getContext().getString(R.string.FAILED));
                    }

                    @Override
                    protected void onSuccess(JSONObject obj) {
                        // The success branch reads the flag again, so a like request on an unliked
                        // item sets it to 1 and adds one; 5 likes become 6.
                        if (bean.getLiked() == 0) {
                            bean.setLiked(1);
                            bean.setLikeNum(bean.getLikeNum() + 1);
                        } else {
                            bean.setLiked(0);
                            bean.setLikeNum(bean.getLikeNum() - 1);
                        }
                        // Only the clicked row is rebound, at the position saved when it was
                        // tapped.
                        feedAdapter.notifyItemChanged(feedPosition);
                    }
                });
    }
}
