/*
 * Shows the new-user gift page: a coupon list, a list of products tied to those coupons, a top
 * image and a button whose action depends on whether the gift was claimed. initViews sets up the
 * header, top image, both list adapters and the button, then calls loadCouponInfo. That method
 * fills coupons and products and at once starts loadAdvert, which may replace the top image
 * background. The button reads its view tag, which giftSucess sets to "1" when a NEW_USER_GIFT
 * event arrives over EventBus. Registration in initViews is paired with unregistration in
 * onDestroy.
 */
package com.talvero.store.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.talvero.store.R;
import com.talvero.store.activity.me.NewLoginActivity;
import com.talvero.store.activity.me.NewMyCouponActivity;
import com.talvero.store.activity.me.NewRegisterActivity;
import com.talvero.store.holder.item.CouponItemHolder;
import com.talvero.store.adapter.holder.ProductItemHolder;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.model.CouponBean;
import com.talvero.store.model.NewUserCouponProducts;
import app.util.AppUtils;
import com.talvero.store.util.EventTracker;
import com.talvero.store.view.HeadView;
import com.talvero.store.view.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

import listadapter.BaseListAdapter;
import app.annotation.ContentView;
import app.annotation.Extra;
import app.annotation.BindView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 新用户豪礼
 */

@ContentView(R.layout.activity_new_user_coupon)
public class NewUserCouponActivity extends BaseActivity2{

    @BindView
    TextView mGetCoupon;
    @BindView
    TextView mNote;

    @BindView
    HeadView mHeadView;

    @BindView
    NonScrollListView mCouponList;
    @BindView
    NonScrollListView mProductList;
    @BindView
    ImageView mTopImage;

    /**
     * These adapters wrap the coupons and products lists directly, so responses refill those lists
     * and notify instead of building new adapters.
     */
    BaseAdapter couponAdapter;
    BaseAdapter productAdapter;

    List<CouponBean> coupons = new ArrayList<>();
    List<NewUserCouponProducts> products = new ArrayList<>();

    @Extra
    AdvertBean advert;

    /**
     * First advert from the advert response; loadTopImage draws it as the top image's background.
     */
    AdvertBean topAdvert; // 顶部新人豪礼图

    @Override
    protected void initViews() {
        // Registered before any request, so a NEW_USER_GIFT event posted while the page is open
        // updates the button.
        EventBus.getDefault().register(this);
        mHeadView.setTitle(getString(R.string.KEYNAME_1559301651));
        mHeadView.setOnBackBtnListener(new HeadView.OnBackBtnListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        mHeadView.setRightIcon(R.drawable.icon_product_detail_bag);
        mHeadView.setOnActionBtnListener(new HeadView.OnActionBtnListener() {
            @Override
            public void onActionClick() {
                EventTracker.onEvent("Shopping_Cart", NewUserCouponActivity.this);
                startActivity(new Intent(NewUserCouponActivity.this,NewShoppingBagActivity.class));
            }
        });
        //根据当前语言加载顶部图片
        ViewGroup.LayoutParams params = mTopImage.getLayoutParams();
        // The top image is half the screen width tall, e.g. 1080 px wide gives 540 px.
        params.height = AppUtils.getScreenWidth(this) / 2;

        // The drawable is looked up by name from the language short name; getIdentifier returns 0
        // when no drawable with that name exists.
        mTopImage.setImageResource(getResources().getIdentifier("new_user_center_" + MyApplication.getInstance().getLanguage().getShortName(), "drawable", getPackageName()));
        // Fallback background behind the image, later replaced by the advert picture if one loads.
        mTopImage.setBackgroundResource(R.drawable.new_user_entrance_icon_center);
        couponAdapter = new BaseListAdapter<>(coupons, CouponItemHolder.class);
        mCouponList.setAdapter(couponAdapter);
        productAdapter = new BaseListAdapter<>(products, ProductItemHolder.class);
        mProductList.setAdapter(productAdapter);
        mGetCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag "0" opens registration flagged FromNewGift. Any other tag opens login when
                // signed out, or the user's coupons when signed in. giftSucess sets the tag to
                // "1".
                String tag = (String) v.getTag();
                if( tag.equals("0")) {
                    EventTracker.onEvent("Enter_register", NewUserCouponActivity.this);
                    //没领取
                    startActivity(new Intent(NewUserCouponActivity.this, NewRegisterActivity.class).putExtra("FromNewGift", true));
                } else {
                    //已领取
                    if(!userSession.isLogin()){
                        EventTracker.onEvent("Enter", NewUserCouponActivity.this);
                        startActivity(new Intent(NewUserCouponActivity.this, NewLoginActivity.class));
                    }else {
                        startActivity(new Intent(NewUserCouponActivity.this, NewMyCouponActivity.class));
                    }
                }
            }
        });
        // Loads coupons and products; the top advert request is started from inside this call.
        loadCouponInfo(0);
    }

    protected void loadCouponInfo(int isHeader) {
        showLoadingDialog();
        // Sends language, currency, device type and num 4, plus memberId only when logged in;
        // cookieId is always sent.
        ApiParams params = new ApiParams();
        params.put("languageCode",userSession.getLanguage().getLang());
        params.put("websiteId",1);
        params.put("priceUnit",userSession.getCurrency().getCurrencyName());
        params.put("deviceType",4);
        params.put("num",4);
        if(userSession.isLogin()){
            params.put("memberId",userSession.getMemberId());
        }
        params.put("cookieId",AppUtils.getCookieId(this));
        ApiClient.request(this,"member/member/getNewUserCouponsInfo.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess() && response.getData() != null) {
                    final JSONObject object = JSON.parseObject(response.getData().toString());
                    // Each list is replaced only when its key is present and non-empty, so a
                    // missing key keeps the previous contents.
                    if(object.containsKey("list") && !TextUtils.isEmpty(object.getString("list"))){
                        coupons.clear();
                        coupons.addAll(JSON.parseArray(object.getString("list"), CouponBean.class));
                        couponAdapter.notifyDataSetChanged();
                    }
                    if(object.containsKey("products") && !TextUtils.isEmpty(object.getString("products"))){
                        products.clear();
                        products.addAll(JSON.parseArray(object.getString("products"), NewUserCouponProducts.class));
                        // Copies each coupon's lump sum and currency code onto every product whose
                        // couponId equals the coupon's id; unmatched products keep their values.
                        // Every coupon is checked against every product, e.g. 3 coupons and 4
                        // products give 12 comparisons.
                        if(coupons.size() > 0 && products.size() > 0) {
                            for (CouponBean coupon : coupons) {
                                //把coupon的lump_sum和currency_code赋值给NewUserCouponProducts
                                for (NewUserCouponProducts product : products) {
                                    if (product.getCouponId() == coupon.getId()) {
                                        product.setRangeLumpSum(coupon.getRangeLumpSum());
                                        product.setCurrency_code(coupon.getCurrencyCode());
                                    }
                                }
                            }
                        }
                        productAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed request closes the page after the toast, while a success with
                    // missing keys keeps it open.
                    showToast(R.string.FAILED);
                    finish();
                }
            }
        });
        // Called right after sending the coupon request, not from its callback, so both requests
        // are in flight at once.
        loadAdvert();
    }

    private void loadAdvert() {
        showLoadingDialog();
        ApiParams params = new ApiParams();
        params.put("positionIds", "2284");
        params.put("languageCode", MyApplication.getInstance().getLanguage().getLang());
        params.put("webType", 3);
        params.put("websiteId", 1);
        params.put("crowd", "ALL");
        params.put("websiteIdLastView", 1);
        ApiClient.request(this, "advert/advert/" + "queryAdvert.htm", params, new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                dismissDialog();
                if (response.isSuccess() && response.getData() != null) {
                    JSONObject object = JSON.parseObject(response.getData().toString());
                    if (object.containsKey("adverts")) {
                        JSONObject item = JSON.parseObject(object.getString("adverts"));
                        // With no adverts, topAdvert stays null and the language image and
                        // fallback background remain.
                        if (item == null || item.isEmpty()) {
                            return;
                        }
                        List<AdvertBean> ads = JSON.parseArray(item.getString("2284"), AdvertBean.class);
                        // Only the first advert is used.
                        if (ads != null && ads.size() > 0) {
                            topAdvert = ads.get(0);
                            loadTopImage();
                        }
                    }
                }
            }
        });
    }

    private void loadTopImage() {
        if (topAdvert != null) {
            // The URL is the configured image host followed by the advert's picture path.
            Glide.with(this).load(AppConfig.IMAGE_HOST + topAdvert.getPicture()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // setBackground exists from API 16; older versions use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= 16) {
                            mTopImage.setBackground(resource);
                        } else {
                            mTopImage.setBackgroundDrawable(resource);
                        }
                        return false;
                    }
                }).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    }
                });
        }
    }

    /**
     * Runs when an event tagged NEW_USER_GIFT is posted and ignores its payload. Marks the gift as
     * claimed by changing the button text, the note, and the tag the click listener reads.
     */
    @Subscriber(tag = "NEW_USER_GIFT")
    public void giftSucess(Object object){
        mGetCoupon.setText(getString(R.string.KEYNAME_1555308641));
        mGetCoupon.setTag("1");
        mNote.setText(getString(R.string.KEYNAME_1555308633));
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so the bus no longer delivers events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
