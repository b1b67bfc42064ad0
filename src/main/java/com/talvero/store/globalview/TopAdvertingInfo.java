/*
 * A top advert strip that shows a scrolling title and a countdown for an AdvertBean. setData
 * either hides the strip (null advert) or shows it and restarts the countdown for the advert's
 * start and end times. When the countdown ends, the strip hides itself and clears the cached
 * "TopTextAdverting" preference. Tapping anywhere on the strip hands the advert to
 * AdvertClickHandler and records a tracking event.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import br.com.dina.ui.model.MarqueeTextView;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.BindView;
import app.annotation.ContentView2;

import com.talvero.store.R;
import com.talvero.store.activity.home.AdvertClickHandler;
import com.talvero.store.base.MyApplication;
import com.talvero.store.model.AdvertBean;
import com.talvero.store.util.EventTracker;
import com.talvero.store.view.CountDownLinearLayout;
import com.talvero.store.view.OnTimeDownListener;

@ContentView2(R.layout.top_text_adverting)
public class TopAdvertingInfo extends FrameViewGroup implements View.OnClickListener {
    @BindView
    MarqueeTextView textContent;
    @BindView
    CountDownLinearLayout tvTime;
    AdvertBean advert;

    public TopAdvertingInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The whole strip, not just the text, is the click target.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks made before setData, or after it was given null, are ignored.
        if (advert != null) {
            AdvertClickHandler.handleAdvertClick(getContext(), advert);
            EventTracker.trackEvent("Countdown", getContext(), "Url", advert.getUrl());
        }
    }

    public void setData(AdvertBean advert) {
        this.advert = advert;
        if (advert == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Resetting before start2 keeps a countdown from an earlier advert from running on
            // when the strip is rebound.
            tvTime.reset();
            tvTime.start2(advert.getStarttime(), advert.getEndtime());
            tvTime.setonTimeDownListener(new OnTimeDownListener() {
                @Override
                public void onTimeDown() {
                    // Expiry hides the strip and empties the cached advert.
                    setVisibility(GONE);
                    //清除本地缓存
                    MyApplication.getInstance().getPreferences().putString("TopTextAdverting", "");
                }
            });
            textContent.setText(advert.getTitle());
        }
    }
}
