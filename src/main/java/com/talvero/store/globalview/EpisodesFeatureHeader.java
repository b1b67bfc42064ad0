/*
 * Builds a vertical stack of clickable advert images for a category feature slot. loadAds stores
 * the slot in categoryAd and requests adverts for its position through the fragment's
 * lifecycle-bound subscription. It merges every returned list and hands the result to addAdViews.
 * addAdViews makes one ImageView per advert, loads it with Glide and appends it to
 * mFeatureAdLayout. addAdViews reads categoryAd for each row's height, so it depends on loadAds
 * setting that field first. Rows are only ever appended, so a second loadAds adds rows under those
 * already shown.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.talvero.store.R;
import com.talvero.store.activity.home.AdvertClickHandler;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.model.NewCategoryBean;
import com.talvero.store.net.exception.HttpException;

import app.util.AppUtils;

import callback.ApiCallback;
import network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;

import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.header_episodes_feature)
public class EpisodesFeatureHeader extends FrameViewGroup {
    /**
     * Holds the slot from the latest loadAds call. Its width and height decide each image row's
     * height in addAdViews.
     */
    NewCategoryBean.CategroryAdBean categoryAd;
    @BindView
    LinearLayout mFeatureAdLayout;

    public EpisodesFeatureHeader(Context context) {
        this(context, null);
    }


    public EpisodesFeatureHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void addAdViews(List<AdvertBean> adverts) {
        for (AdvertBean a : adverts) {
            ImageView adView = new ImageView(getContext());
            // The picture path is appended to AppConfig.imageHost. The placeholder drawable shows
            // until Glide finishes loading.
            RequestBuilder<Drawable> ft = Glide.with(this.getContext()).load(AppConfig.imageHost + a.getPicture());
            ft.placeholder(R.drawable.home_switch_load).into(adView);
            // The advert is stored as the view's tag so the click listener can read it back from
            // the tapped view.
            adView.setTag(a);
            adView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvertClickHandler.handleAdvertClick(getContext(), (AdvertBean) v.getTag());
                }
            });
            // mh is the screen width minus 30 dp. fw starts as WRAP_CONTENT and becomes the row
            // height when the slot has both dimensions. Example: mh = 990 with a 690x345 slot
            // gives 990 * 0.5 = 495 px.
            int mh = AppUtils.getScreenWidth(getContext()) - AppUtils.dp2px(getContext(), 30.0F);
            int fw = LayoutParams.WRAP_CONTENT;

            if (categoryAd.getWidth() != 0 && categoryAd.getHeight() != 0) {
                fw = (int) (mh * (Float.valueOf(categoryAd.getHeight()) / Float.valueOf(categoryAd.getWidth())));
            }
            // The top margin is set after addView, through the params object the view now holds,
            // which puts 10 dp above each row.
            mFeatureAdLayout.addView(adView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, fw));
            LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) adView.getLayoutParams();
            ps.topMargin = AppUtils.dp2px(getContext(), 10.0F);
        }
    }

    public void loadAds(NewCategoryBean cate, NewCategoryBean.CategroryAdBean adBean, BaseFragment mFragment) {
        this.categoryAd = adBean;
        ApiParams params = new ApiParams();
        params.put("positionIds", adBean.getAdPositionId());
        params.put("categoryId", cate.getCmsTypeId());
        params.put("languageCode", MyApplication.getInstance().getLanguageConfig().getLang());
        params.put("webType", 3);
        params.put("websiteId", 1);
        params.put("crowd", "ALL");
        mFragment.subscribeWithLifecycle(RetrofitClient.getInstance().createService().queryAdvert(
                params),
                new ApiCallback() {
                    @Override
                    protected void onSuccess(JSONObject result) {
                        if (result != null && result.containsKey("adverts")) {
                            // Each value under "adverts" is parsed as its own list of AdvertBean.
                            // All of these lists are combined before any view is built.
                            Map<String, Object> inner = result.getJSONObject("adverts").getInnerMap();
                            List<AdvertBean> adverts = new ArrayList<>();
                            for (Object tx : inner.values()) {
                                adverts.addAll(JSON.parseArray(String.valueOf(tx), AdvertBean.class));
                            }
                            if (!adverts.isEmpty()) {
                                addAdViews(adverts);
                            }
                        }
                    }

                    // Failures are ignored, so the header keeps whatever rows it already has.
                    @Override
                    protected void onFailure(HttpException e) {

                    }
                });

    }
}
