/*
 * Shows a carousel of advert images for a category and passes each tap to AdvertClickHandler.
 * Construction goes through setupBanner, which sets the banner's default height, its margins, the
 * click listener and an empty adapter. loadAds then resizes the banner from the ad slot's aspect
 * ratio and queries adverts for that slot through the fragment's lifecycle-bound subscription.
 * Depending on the result, it either fills and starts the banner or hides it. Both constructors
 * reach setupBanner, so loadAds can run at any time after construction.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.home.AdvertClickHandler;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.base.MyApplication;
import com.talvero.store.data.ApiParams;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.model.NewCategoryBean;
import com.talvero.store.net.exception.HttpException;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import app.util.AppUtils;
import util.BannerImageAdapter;

import callback.ApiCallback;
import network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;

import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.episodes_ad_view)
public class EpisodesAdView extends FrameViewGroup implements OnBannerListener {

    @BindView
    Banner mAdBanner;

    public EpisodesAdView(Context context) {
        this(context, null);
    }


    public EpisodesAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBanner();
    }

    private void setupBanner() {

        // The default height is 38.7% of the screen width, e.g. 1080 px wide gives 417 px. loadAds
        // replaces it when the slot has both dimensions.
        mAdBanner.getLayoutParams().height = (int) (AppUtils.getScreenWidth(getContext()) * 0.387);
        mAdBanner.setOnBannerListener(this);
        mAdBanner.setAdapter(new BannerImageAdapter(null));
        // The cast requires the banner's parent in the layout to be a LinearLayout, or
        // construction throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAdBanner.getLayoutParams();
        layoutParams.rightMargin = AppUtils.dp2px(getContext(), 15.0F);
        layoutParams.leftMargin = AppUtils.dp2px(getContext(), 15.0F);
        layoutParams.topMargin = AppUtils.dp2px(getContext(), 10.0F);
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // The data is cast to AdvertBean, which matches the list passed to setDatas in loadAds.
        AdvertClickHandler.handleAdvertClick(getContext(), (AdvertBean) data);
    }

    public void loadAds(NewCategoryBean cate, NewCategoryBean.CategroryAdBean adBean, BaseFragment mFragment) {
        // The height follows the slot's ratio applied to the banner width, which is the screen
        // width minus 15 dp on each side. Example: 1080 px at density 3 gives w = 1080 - 90 = 990,
        // and a 750x300 slot gives 990 * 0.4 = 396 px. If either side is 0, the height from
        // setupBanner stays.
        if (adBean.getHeight() != 0 && adBean.getWidth() != 0) {
            int w = AppUtils.getScreenWidth(getContext()) - AppUtils.dp2px(getContext(), 30.0F);
            mAdBanner.getLayoutParams().height = (int) (w * (Float.valueOf(adBean.getHeight()) / Float.valueOf(adBean.getWidth())));
        }

        String adid = String.valueOf(adBean.getAdPositionId());
        // When the id text is empty, no request is sent and the banner is hidden.
        if (!TextUtils.isEmpty(adid)) {
            ApiParams params = new ApiParams();
            params.put("positionIds", adid);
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
                                mAdBanner.setVisibility(VISIBLE);
                                // Each value under "adverts" is turned back into text and parsed
                                // as a list of AdvertBean. All of these lists are merged into one
                                // list for the banner.
                                Map<String, Object> inner = result.getJSONObject("adverts").getInnerMap();
                                List<AdvertBean> adverts = new ArrayList<>();
                                for (Object tx : inner.values()) {
                                    adverts.addAll(JSON.parseArray(String.valueOf(tx), AdvertBean.class));
                                }
                                // If the merged list is empty, the banner stays visible with its
                                // earlier data, because visibility was already set above.
                                if (!adverts.isEmpty()) {
                                    mAdBanner.setDatas(adverts);
                                    mAdBanner.start();
                                }
                            } else {
                                mAdBanner.setVisibility(GONE);
                            }
                        }

                        @Override
                        protected void onFailure(HttpException e) {
                            // A failed request hides the banner.
                            mAdBanner.setVisibility(GONE);
                        }
                    });
        } else {
            mAdBanner.setVisibility(GONE);
        }
    }
}
