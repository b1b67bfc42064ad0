/*
 * Builds the upper part of a home screen as a custom view group whose child views are bound from a
 * layout and filled from several server requests. The constructor sizes the views from the screen
 * width, wires adapters and click handlers, and at once shows any advert JSON cached under
 * "AllAdverting". Each public get method sends one request and, in its callback, refills a list
 * that was handed to an adapter, notifies that adapter and shows or hides its section. Taps on
 * menu cells, banners and section views open activities and log tracking events, and a countdown
 * timer keeps the flash sale time current until it ends.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.talvero.store.R;
import com.talvero.store.activity.FlashSaleActivity;
import com.talvero.store.activity.home.AdvertClickHandler;
import com.talvero.store.activity.home.BestSellersActivity;
import com.talvero.store.activity.home.ExclusiveActivity;
import com.talvero.store.activity.home.NewArrivalActivity;
import com.talvero.store.activity.home.NewUserCouponActivity;
import com.talvero.store.activity.lookbook.NewLookBookActivity;
import com.talvero.store.activity.me.NewLoginActivity;
import com.talvero.store.activity.me.NewMyCouponActivity;
import com.talvero.store.activity.product.FilterProductListActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.adapter.ExclusiveProductAdapter;
import com.talvero.store.adapter.FlashSaleAdapter;
import com.talvero.store.adapter.ZhuantiCategoryAdapter;
import com.talvero.store.adapter.holder.TopMenuViewHolder;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.ActionMenuBean;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.model.FlashSaleProductBean;
import com.talvero.store.model.NewCategoryBean;
import com.talvero.store.model.ProductBean;
import com.talvero.store.model.ZhuanTiCategoriesBean;
import app.util.AppUtils;
import util.BannerImageAdapter;
import com.talvero.store.util.EventTracker;
import com.talvero.store.view.NonScrollGridView;
import com.talvero.store.view.NonScrollListView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import listadapter.BaseListAdapter;
import app.annotation.BindView;
import app.annotation.ContentView2;

/**
 * 新首页数据
 */
@ContentView2(R.layout.talvero_top_view_new)
public class NewTalveroTopView extends FrameViewGroup implements OnBannerListener, View.OnClickListener {

    /**
     * Filled from the first advert under key 2029; applyAdverts hides it when that key is missing
     * or its list is empty.
     */
    @BindView
    TopAdvertingInfo mTopAdvertingInfo;
    /**
     * Image carousel fed with the adverts under key 475.
     */
    @BindView
    Banner mViewFlame;
    @BindView
    NonScrollGridView mTopMenu;
    /**
     * Shows one advert picked at random from key 2150; a tap reaches onClick, which looks the
     * advert up through mainAdIndex.
     */
    @BindView
    ImageView mMainTopAdImage;
    BaseAdapter topMenuAdapter;
    /**
     * Backing list for topMenuAdapter; getTopEntrancePictures clears and refills it in place, and
     * the grid click handler reads from it by position.
     */
    List<ActionMenuBean> topMenuItems = new ArrayList<>();
    /**
     * Adverts parsed from key 2150 on the last applyAdverts that had that key; null until then,
     * and null again if parsing yields null.
     */
    private List<AdvertBean> mainTopAdverts;
    /**
     * Index into mainTopAdverts of the advert on screen; onClick checks it against the list size
     * because a later applyAdverts can replace the list with a shorter one.
     */
    int mainAdIndex = 0;
    /**
     * Starts with a bundled background that is swapped for the first 2282 advert image once it
     * loads.
     */
    @BindView
    LinearLayout mNewUserAdImage;
    /**
     * Adverts from key 2282, sent to the coupon screen and returned by getNewUserData; keeps its
     * last value when a later advert set lacks the key.
     */
    private List<AdvertBean> newUserAdverts;
    /**
     * Flash sale section, hidden by a failed response, a response with no products, an ended sale
     * or a finished timer.
     */
    @BindView
    LinearLayout flashBuyLayout;
    @BindView
    RecyclerView mFlashSaleListView;
    FlashSaleAdapter flashSaleAdapter;

    /**
     * Handed to flashSaleAdapter and refilled in place by getHomeFlashSale.
     */
    List<FlashSaleProductBean> flashSaleProducts = new ArrayList<>(8);
    @BindView
    LinearLayout mFlashMoreLay;
    @BindView
    TextView mFlashTime;
    @BindView
    NonScrollListView topSpecialListView;
    ZhuantiCategoryAdapter topSpecialAdapter;
    /**
     * Handed to topSpecialAdapter and refilled in place by getZhuantiInfo.
     */
    List<ZhuanTiCategoriesBean> specialCategories = new ArrayList<>(4);
    @BindView
    RecyclerView mExclusiveList;
    ExclusiveProductAdapter exclusiveAdapter;
    /**
     * Handed to exclusiveAdapter and refilled in place by getExclusiveData.
     */
    List<ProductBean> exclusiveProducts = new ArrayList<>();
    @BindView
    LinearLayout mNewArrivalLay;
    @BindView
    LinearLayout mBestSellersLay;
    @BindView
    ImageView mNewArrivalImage;
    @BindView
    ImageView mBestSellersImage;
    @BindView
    TextView mExclusiveText;
    /**
     * getExclusiveData only ever makes this section visible; nothing in this class hides it.
     */
    @BindView
    LinearLayout mExclusiveLay;
    @BindView
    TextView mNewUserPrice;

    /**
     * initViews dereferences the bound view fields, so they must already be set when the
     * superclass constructor returns.
     */
    public NewTalveroTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // All sizes below come from the screen width in pixels, so the images keep fixed shapes.
        // With a width of 1080 the banner gets 810, and if 15dp is 45 px the two advert slots get
        // (1080 - 45) * 0.5 = 517.
        final int width = AppUtils.getScreenWidth(getContext());
        //8:6
        mViewFlame.getLayoutParams().height = (int) (width * 0.75);

        //广告
        mMainTopAdImage.getLayoutParams().height = mNewUserAdImage.getLayoutParams().height =
                (int) ((width - AppUtils.dip2px(getContext(), 15)) * 0.5);
        // Two side-by-side images with a 3:4 shape: with a width of 1080 and 45dp as 135 px, (1080
        // - 135) / 2 = 472, and 472 * 1.3333 gives 629.
        mNewArrivalImage.getLayoutParams().height = mBestSellersImage.getLayoutParams().height =
                (int) (((width - AppUtils.dip2px(getContext(), 45)) / 2) * 1.3333);

        // Banner taps come back to OnBannerClick with the advert at that slot.
        mViewFlame.setOnBannerListener(this);
        // The cast means this view must be hosted by a BaseActivity2; any other context throws a
        // ClassCastException here.
        mViewFlame.addBannerLifecycleObserver((BaseActivity2) getContext());
        // Starts with no data; showMainBanner supplies the adverts later.
        mViewFlame.setAdapter(new BannerImageAdapter(null));

        // Shows the last advert set saved by getAllAdvertData before the network answers; nothing
        // happens when nothing is cached or it parses to an empty object.
        String advertdata = MyApplication.getInstance().getCache().getAsString("AllAdverting");
        if (advertdata != null) {
            JSONObject dataJson = JSON.parseObject(advertdata);
            if (dataJson != null && !dataJson.isEmpty()) {
                applyAdverts(dataJson);
            }
        }

        //限时秒杀
        flashSaleAdapter = new FlashSaleAdapter(flashSaleProducts, getContext());
        // Horizontal strip; the same setup is used for the exclusive list below.
        mFlashSaleListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mFlashSaleListView.setAdapter(flashSaleAdapter);

        //专题
        topSpecialAdapter = new ZhuantiCategoryAdapter(getContext());
        topSpecialListView.setAdapter(topSpecialAdapter);
        topSpecialAdapter.setData(specialCategories);

        // TopMenuViewHolder renders each cell of the grid from topMenuItems.
        topMenuAdapter = new BaseListAdapter<>(topMenuItems, TopMenuViewHolder.class);
        mTopMenu.setAdapter(topMenuAdapter);
        mTopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the tapped item in the same list the adapter was built on.
                ActionMenuBean itemData = topMenuItems.get(position);
                Intent intent = null;
                // The type picks the destination: 1 is a web page, 2 a category list by id, 3
                // product detail, 4 a search, 5 the lookbook, 6 coupons, and 7 to 9 fixed listing
                // screens. Any other type leaves intent null, so the tap does nothing.
                switch (itemData.getType()) {
                    case 1:
                        intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("title", itemData.getTitle());
                        intent.putExtra("home", true);
                        intent.putExtra("way", true);
                        // The value is used as an address with fixed query text appended, so a
                        // value "/p" becomes "/p?&source=app&deviceType=4".
                        intent.putExtra("content", itemData.getValue() + "?&source=app&deviceType=4");
                        EventTracker.logEvent("Home_menu_custom", getContext());
                        break;
                    case 2:
                        intent = new Intent(getContext(), FilterProductListActivity.class);
                        NewCategoryBean categoryBean = new NewCategoryBean();
                        categoryBean.setCmsType(1);
                        // Appending an empty string turns the value into the id string whatever
                        // its type.
                        categoryBean.setCmsTypeId(itemData.getValue() + "");
                        categoryBean.setDisplayName(itemData.getTitle());
                        intent.putExtra("categoryBean", categoryBean);
                        break;
                    case 3:
                        intent = new Intent(getContext(), ProductDetailActivity.class);
                        intent.putExtra("ProductId", itemData.getValue());
                        break;
                    case 4:
                        intent = new Intent(getContext(), FilterProductListActivity.class);
                        intent.putExtra("searchContent", itemData.getValue());
                        break;
                    case 5:
                        intent = new Intent(getContext(), NewLookBookActivity.class);
                        EventTracker.logEvent("Click_Lookbook", getContext());
                        break;
                    case 6:
                        // A logged-out user is sent to login instead, and the early return skips
                        // the shared startActivity at the end.
                        if (!MyApplication.getInstance().isLogin()) {
                            EventTracker.logEvent("Enter", getContext());
                            getContext().startActivity(new Intent(getContext(), NewLoginActivity.class));
                            return;
                        }
                        intent = new Intent(getContext(), NewMyCouponActivity.class);
                        EventTracker.logEvent("Home_menu_Coupon", getContext());
                        break;
                    case 7:
                        intent = new Intent(getContext(), NewArrivalActivity.class);
                        EventTracker.logEvent("Home_menu_NewArrival", getContext());
                        break;
                    case 8:
                        intent = new Intent(getContext(), BestSellersActivity.class);
                        EventTracker.logEvent("Home_menu_BestSeller", getContext());
                        break;
                    case 9:
                        intent = new Intent(getContext(), ExclusiveActivity.class);
                        EventTracker.logEvent("Home_menu_Exclusive", getContext());
                        break;
                }

                if (intent != null) {
                    getContext().startActivity(intent);
                }
            }
        });

        exclusiveAdapter = new ExclusiveProductAdapter(getContext(), exclusiveProducts);
        mExclusiveList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mExclusiveList.setAdapter(exclusiveAdapter);

        //监听
        mFlashMoreLay.setOnClickListener(this);
        // These views, with mFlashMoreLay above, all go to onClick, which branches on the view id.
        mNewArrivalLay.setOnClickListener(this);
        mBestSellersLay.setOnClickListener(this);
        mExclusiveText.setOnClickListener(this);
        mMainTopAdImage.setOnClickListener(this);

        // Default artwork shown until applyAdverts loads the 2282 image.
        mNewUserAdImage.setBackgroundResource(R.drawable.new_user_entrance_icon_home);
        mNewUserAdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewUserCouponActivity.class);
                // This sends the first advert that applyAdverts stored under key 2282, when there
                // is one.
                if (newUserAdverts != null && !newUserAdverts.isEmpty()) {
                    intent.putExtra("advert", newUserAdverts.get(0));//领取优惠券
                }
                getContext().startActivity(intent);
                EventTracker.logEvent("Home_NewUserCoupon", getContext());
            }
        });
    }

    /**
     * data is the item at the tapped slot, taken from the AdvertBean list given to setDatas; the
     * handler opens its target and the event records its id.
     */
    @Override
    public void OnBannerClick(Object data, int position) {
        AdvertClickHandler.handleAdvertClick(getContext(), (AdvertBean) data);
        EventTracker.logEventWithParam("Banner", getContext(), "bannerId", ((AdvertBean) data).getAdId());
    }

    private void showMainBanner(List<AdvertBean> bannerImgs) {
        // A null or empty list leaves the carousel as it was and does not start it.
        if (bannerImgs != null && bannerImgs.size() > 0) {
            mViewFlame.setDatas(bannerImgs);
            mViewFlame.start();
        }
    }

    /**
     * Takes one JSON object whose keys are advert position ids and whose values are JSON arrays of
     * adverts, and updates one section per key. It runs with cached data at construction and with
     * fresh data from getAllAdvertData. A missing key leaves most sections as they were, but the
     * top advert and the main top image are hidden.
     */
    private void applyAdverts(JSONObject dataJson) {
        if (dataJson.containsKey("475")) {//main banner
            String v = dataJson.getString("475");
            List<AdvertBean> bannerImgs = JSON.parseArray(v, AdvertBean.class);
            showMainBanner(bannerImgs);
        }
        if (dataJson.containsKey("2029")) {//top
            String v = dataJson.getString("2029");
            List<AdvertBean> adverts = JSON.parseArray(v, AdvertBean.class);
            if (adverts != null && adverts.size() > 0) {
                mTopAdvertingInfo.setData(adverts.get(0));
                mTopAdvertingInfo.setVisibility(View.VISIBLE);
            } else {
                mTopAdvertingInfo.setData(null);
                mTopAdvertingInfo.setVisibility(View.GONE);
            }
        } else {
            mTopAdvertingInfo.setData(null);
            mTopAdvertingInfo.setVisibility(View.GONE);
        }

        if (dataJson.containsKey("2150")) {//main top
            String v = dataJson.getString("2150");
            mainTopAdverts = JSON.parseArray(v, AdvertBean.class);
            // An empty list changes neither the image nor its visibility, though mainTopAdverts
            // has still been replaced.
            if (mainTopAdverts != null && mainTopAdverts.size() > 0) {
                // Math.random is in [0, 1), so with 3 adverts the product is in [0, 3) and the
                // cast gives 0, 1 or 2, always a valid index.
                mainAdIndex = (int) (Math.random() * mainTopAdverts.size());

                // Any exception while starting the load hides the image.
                try {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.home_switch_load)
                            .error(R.drawable.home_switch_load);
                    RequestManager rmanager = Glide.with(getContext());
                    // Sets the placeholder and the error image for requests made through this
                    // manager.
                    rmanager.applyDefaultRequestOptions(options);
                    rmanager.load(AppConfig.IMAGE_URL + mainTopAdverts.get(mainAdIndex).getPicture())
                            .into(mMainTopAdImage);
                    mMainTopAdImage.setVisibility(VISIBLE);
                } catch (Exception e) {
                    mMainTopAdImage.setVisibility(GONE);
                }

            }
        } else {
            mMainTopAdImage.setVisibility(GONE);
        }

        if (dataJson.containsKey("2282")) {//new user
            String v = dataJson.getString("2282");
            newUserAdverts = JSON.parseArray(v, AdvertBean.class);
            // Only the first advert's picture is used for the background.
            if (newUserAdverts != null && newUserAdverts.size() > 0 && getContext() != null) {
                Glide.with(getContext()).load(AppConfig.IMAGE_URL +
                        newUserAdverts.get(0).getPicture()).listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide's normal handling; the
                        // background keeps its previous drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // setBackground exists from API 16; older versions fall back to
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= 16) {
                            mNewUserAdImage.setBackground(resource);
                        } else {
                            mNewUserAdImage.setBackgroundDrawable(resource);
                        }
                        // Returning false lets Glide also deliver the drawable to the target
                        // below.
                        return false;
                    }
                }).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The listener above has already set the background.
                    }
                });
            }
        }

        if (dataJson.containsKey("2290")) {//new arrival
            String v = dataJson.getString("2290");
            List<AdvertBean> tmpAdverts = JSON.parseArray(v, AdvertBean.class);
            if (tmpAdverts != null && tmpAdverts.size() > 0) {
                // Only the first advert's picture is used; an empty list keeps the old image. The
                // same holds for key 2292 below.
                Glide.with(getContext()).load(AppConfig.IMAGE_URL + tmpAdverts.get(0).getPicture()).into(mNewArrivalImage);
            }
        }

        if (dataJson.containsKey("2292")) {//best sellers
            String v = dataJson.getString("2292");
            List<AdvertBean> tmpAdverts = JSON.parseArray(v, AdvertBean.class);
            if (tmpAdverts != null && tmpAdverts.size() > 0) {
                Glide.with(getContext()).load(AppConfig.IMAGE_URL + tmpAdverts.get(0).getPicture()).into(mBestSellersImage);
            }
        }
    }

    /**
     * Asks for all six advert positions in one call. The adverts object is cached under
     * AllAdverting before it is applied, so the next construction starts from it.
     */
    public void getAllAdvertData() {
        ApiParams params = new ApiParams();
        params.put("positionIds", "475,2029,2150,2282,2290,2292");
        params.put("languageCode", MyApplication.getInstance().getLanguageBean().getLang());
        params.put("webType", 3);
        params.put("websiteId", 1);
        params.put("crowd", "ALL");
        params.put("websiteIdLastView", 1);
        ApiClient.request(getContext(), "advert/advert/queryAdvert.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess() && response.getData() != null) {
                    // The adverts value is itself JSON text, parsed a second time into the keyed
                    // object that applyAdverts expects.
                    JSONObject jsonObj = JSON.parseObject(response.getData().toString());
                    if (jsonObj.containsKey("adverts")) {
                        JSONObject dataJson = JSON.parseObject(jsonObj.getString("adverts"));
                        if (dataJson != null && !dataJson.isEmpty()) {
                            MyApplication.getInstance().getCache().put("AllAdverting", dataJson.toJSONString());
                            applyAdverts(dataJson);
                        }
                    }
                }
            }
        });
    }

    /**
     * flash sale
     */
    public void getHomeFlashSale() {
        ApiParams params = new ApiParams();
        params.put("websiteId", MyApplication.getInstance().getWebsiteId());
        params.put("languageCode", MyApplication.getInstance().getLanguageBean().getLang());
        params.put("deviceType", 4);
        params.put("priceUnit", MyApplication.getInstance().getCurrencyBean().getCurrencyName());
        params.put("pageNo", 1);
        params.put("pageSize", 10);
        ApiClient.request(getContext(), "flashsale/product/findFlashSaleForHome.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    boolean showFlashSale = false;
                    String rs = response.getData().toString();
                    JSONObject json = JSON.parseObject(rs);
                    if (json.containsKey("flashSale")) {
                        // endTime is in seconds, as is the current time here. With an end of
                        // 1700003600 and a current time of 1700000000, 3600 seconds remain.
                        long endTime = json.getJSONObject("flashSale").getLong("endTime");
                        long nowTime = System.currentTimeMillis() / 1000;
                        endTime = endTime - nowTime;
                        mFlashTime.setText(AppUtils.formatCountdown(getContext(), endTime));
                        // Cancelling the old timer stops its ticks. The code below then sets the
                        // visibility for the new end time.
                        if (flashCountDown != null) {
                            flashCountDown.cancel();
                            flashCountDown = null;
                        }
                        // A sale that has already ended hides the section and starts no timer.
                        if (endTime > 0) {
                            flashBuyLayout.setVisibility(VISIBLE);
                            // 3600 seconds left becomes a 3,600,000 ms countdown ticking once a
                            // second.
                            flashCountDown = new FlashSaleCountDownTimer(endTime * 1000, 1000);
                            flashCountDown.start();
                        } else {
                            flashBuyLayout.setVisibility(View.GONE);
                        }
                    }
                    // Products are taken only while the section is visible. That depends on the
                    // flashSale block above, or, when the response has no flashSale key, on the
                    // visibility left by earlier calls.
                    if (json.containsKey("products") && flashBuyLayout.getVisibility() == View.VISIBLE) {
                        List<FlashSaleProductBean> flastProducts = JSON.parseArray(json.getString("products"), FlashSaleProductBean.class);
                        if (flastProducts != null && flastProducts.size() > 0) {
                            showFlashSale = true;
                            flashBuyLayout.setVisibility(View.VISIBLE);
                            flashSaleProducts.clear();
                            flashSaleProducts.addAll(flastProducts);
                            flashSaleAdapter.notifyDataSetChanged();
                        }
                    }
                    // With no products applied from this response, the section is hidden.
                    if (!showFlashSale) {
                        flashBuyLayout.setVisibility(View.GONE);
                    }
                } else {
                    flashBuyLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * At most one timer runs, because getHomeFlashSale cancels the previous one before it creates
     * another.
     */
    FlashSaleCountDownTimer flashCountDown;

    //倒计时
    private class FlashSaleCountDownTimer extends CountDownTimer {

        public FlashSaleCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        /**
         * Runs once when the countdown reaches zero; the section stays hidden until a later
         * getHomeFlashSale shows it again.
         */
        @Override
        public void onFinish() {
            flashBuyLayout.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, the same unit as the first text set in getHomeFlashSale; 59,999 ms is
            // shown as 59 seconds.
            mFlashTime.setText(AppUtils.formatCountdown(getContext(), millisUntilFinished / 1000));
        }
    }

    /**
     * Requests the feature page with the fixed custom URL "homepage_ad" and shows its categories
     * in the special list.
     */
    public void getZhuantiInfo() {
        ApiParams params = new ApiParams();

        params.put("languageCode", MyApplication.getInstance().getLanguageBean().getLang());
        params.put("featureId", "");
        params.put("customUrl", "homepage_ad");
        params.put("websiteId", MyApplication.getInstance().getWebsiteId());
        params.put("currency", MyApplication.getInstance().getCurrencyBean().getCurrencyName());
        params.put("deviceType", 2);

        ApiClient.request(getContext(), "operation/feature/getFeature.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess()) {
                    String rs = response.getData().toString();
                    JSONObject json = JSON.parseObject(rs);
                    // Zero means there is a result. fastjson's getIntValue also gives 0 when the
                    // key is absent, so such a response takes this path too.
                    if (json.getIntValue("isHasResult") == 0) {
                        JSONObject resultObj = json.getJSONObject("result");
                        List<ZhuanTiCategoriesBean> categories = JSON.parseArray(resultObj.getString("categories"),
                                ZhuanTiCategoriesBean.class);
                        // A null or empty category list hides the list view and keeps the old
                        // items.
                        if (categories == null || categories.size() <= 0) {
                            topSpecialListView.setVisibility(View.GONE);
                        } else {
                            specialCategories.clear();
                            specialCategories.addAll(categories);
                            topSpecialAdapter.notifyDataSetChanged();
                            topSpecialListView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        topSpecialListView.setVisibility(View.GONE);
                    }
                } else {
                    topSpecialListView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads the first page of up to ten products of promotion type "MOBILE EXCLUSIVE". A failed or
     * empty answer leaves the section's visibility and items as they were.
     */
    public void getExclusiveData() {
        ApiParams bodyParams = new ApiParams();
        bodyParams.put("pcs.requestSource", "category");
        bodyParams.put("pcs.promotionType", "MOBILE EXCLUSIVE");
        bodyParams.put("pcs.deviceType", 4);
        bodyParams.put("pcs.websiteId", 1);
        bodyParams.put("pcs.languageCode", MyApplication.getInstance().getLanguageBean().getLang());
        bodyParams.put("pcs.priceUnit", MyApplication.getInstance().getCurrencyBean().getCurrencyName());
        bodyParams.put("pcs.pageNo", 1);
        bodyParams.put("pcs.pageSize", 10);
        ApiClient.request(getContext(), "products/products/getProductsCategorySearch.htm", bodyParams, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess() && response.getData() != null) {
                    String jsonRs = response.getData().toString();
                    JSONObject jsonObject = JSON.parseObject(jsonRs);
                    // listResults holds nested JSON text, which is parsed again to reach the
                    // results array.
                    if (jsonObject != null && jsonObject.containsKey("listResults") && !TextUtils.isEmpty(jsonObject.getString("listResults"))) {
                        JSONObject protobj = JSON.parseObject(jsonObject.getString("listResults"));
                        if (protobj != null && protobj.containsKey("results") && !TextUtils.isEmpty(protobj.getString("results"))) {
                            exclusiveProducts.clear();
                            exclusiveProducts.addAll(JSON.parseArray(protobj.getString("results"), ProductBean.class));
                            exclusiveAdapter.notifyDataSetChanged();
                            mExclusiveLay.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the top menu items; a failed response or an empty list keeps the previous items.
     */
    public void getTopEntrancePictures() {
        ApiParams params = new ApiParams();
        params.put("websiteId", 1);
        params.put("lang", MyApplication.getInstance().getLanguageBean().getLang());
        params.put("deviceType", 4);
        params.put("isNew", 1);
        ApiClient.request(getContext(), "promotion/anniversary/getEntrancePictures.htm", params, new ApiCallback() {
            @Override
            public void onResult(ApiResponse response) {
                if (response.isSuccess() && response.getData() != null) {
                    String jsonRs = response.getData().toString();
                    JSONObject jsonObject = JSON.parseObject(jsonRs);
                    if (jsonObject.containsKey("list") && !TextUtils.isEmpty(jsonObject.getString("list"))) {
                        topMenuItems.clear();
                        topMenuItems.addAll(JSON.parseArray(jsonObject.getString("list"), ActionMenuBean.class));
                        topMenuAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Handles the section views registered in initViews. Cases that set intent share the
     * startActivity at the end, while the main top advert is opened directly through
     * AdvertClickHandler.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.mFlashMoreLay:
                intent = new Intent(getContext(), FlashSaleActivity.class);
                EventTracker.logEvent("Home_Flashsale", getContext());
                break;
            case R.id.mExclusiveText:
                intent = new Intent(getContext(), ExclusiveActivity.class);
                EventTracker.logEvent("Home_Exclusive", getContext());
                break;
            case R.id.mMainTopAdImage:
                // If the list was replaced by a shorter one, an index of 2 against a new empty
                // list fails 2 < 0, so the tap does nothing.
                if (mainTopAdverts == null || mainAdIndex >= mainTopAdverts.size()) {
                    break;
                }
                AdvertBean advertBean = mainTopAdverts.get(mainAdIndex);
                AdvertClickHandler.handleAdvertClick(getContext(), advertBean);
                EventTracker.logEventWithParam("Banner", getContext(), "bannerId", advertBean.getAdId());
                break;
            case R.id.mNewArrivalLay:
                intent = new Intent(getContext(), NewArrivalActivity.class);
                EventTracker.logEvent("Home_NewArrival", getContext());
                break;
            case R.id.mBestSellersLay:
                intent = new Intent(getContext(), BestSellersActivity.class);
                EventTracker.logEvent("Home_BestSeller", getContext());
                break;
        }
        if (intent != null) {
            getContext().startActivity(intent);
        }
    }

    /**
     * Returns the field itself: null until an advert list under key 2282 has been parsed, and
     * otherwise the same list this view uses.
     */
    public List<AdvertBean> getNewUserData() {
        return newUserAdverts;
    }
}
