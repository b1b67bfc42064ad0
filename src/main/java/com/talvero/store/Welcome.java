/*
 * Runs the launch screen. It shows the start advert cached by the previous launch, requests a
 * fresh advert and an encryption list for later use, then asks for permissions. Only after the
 * permission result does the countdown start: 5 seconds when an advert is shown, otherwise zero,
 * after which NewMainActivity opens. Tapping skip opens the main screen at once, and tapping the
 * advert image also handles the advert click. Each way out forwards this intent's extras and
 * finishes the screen.
 */
package com.talvero.store;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.talvero.store.activity.NewMainActivity;
import com.talvero.store.activity.home.AdvertClickHandler;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.model.AdvertBean;

import app.util.PrefsHelper;
import app.util.PrefsUtils;

import java.util.List;

import app.annotation.BindView;
import app.annotation.ContentView;
import app.annotation.OnClick;

@ContentView(R.layout.welcome_layout)
public class Welcome extends BaseActivity2 {

    @BindView
    ImageView mStartBg;
    @BindView
    TextView mSkipText;

    private CountDownTimer countDownTimer;
    /**
     * Stays 0 unless onCreate finds a cached advert picture, so without an advert the timer
     * finishes as soon as it starts.
     */
    private long skipDuration = 0;

    //加载开机图
    private void loadStartAdvert() {
        // The cache is cleared before the request, so a failed or empty response leaves no advert
        // for the next launch. A fetched advert is only shown on the next launch, because onCreate
        // has already read the cache by then.
        PrefsUtils.getEditor(this).putString("lastStartImage", "").commit();
        ApiParams params = new ApiParams();
        params.put("positionIds", "501");
        params.put("languageCode", app.getCurrentLanguage().getLang());
        params.put("webType", 4);
        params.put("websiteId", 1);
        params.put("crowd", "ALL");
        params.put("websiteIdLastView", 1);
        ApiHelper.postWithContext(this, "advert/advert/queryAdvert.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                try {
                    if (result.isSuccess()) {
                        JSONObject resJson = JSON.parseObject(result.getData().toString());
                        if (resJson != null) {
                            if (resJson.containsKey("adverts")) {
                                JSONObject adverts = JSON.parseObject(resJson.getString("adverts"));
                                // Only the first advert of position 501 is kept, stored as JSON
                                // under lastStartImage.
                                List<AdvertBean> data = JSON.parseArray(adverts.getString("501"), AdvertBean.class);
                                if(data != null && data.size() > 0 ) {
                                    PrefsUtils.getEditor(Welcome.this).putString("lastStartImage", JSON.toJSONString(data.get(0))).commit();
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    private void fetchEncryptKey() {
        ApiHelper.post(this, AppConfig.apiBaseUrl + "admin/encryptRequest/list.htm", null, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.getData().toString())) {
                        JSONObject resJson = JSON.parseObject(result.getData().toString());
                        if (resJson.containsKey("list")) {
                            String json = resJson.getString("list");
                            // Every asterisk is stripped from the list string before it is stored
                            // under "encrypt".
                            PrefsUtils.getEditor(app).putString("encrypt", json.replaceAll("\\*", "")).commit();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(false).statusBarDarkFont(true).init();
        AdvertBean adv = JSON.parseObject(PrefsUtils.getPrefs(this)
                .getString("lastStartImage", ""), AdvertBean.class);
        if (adv != null && !TextUtils.isEmpty(adv.getPicture())) {
            Glide.with(mStartBg).load(AppConfig.imageHost + adv.getPicture()).into(mStartBg);
            // The tag marks that an advert is on screen, and mStartBg reads it back both to allow
            // the click and as the advert to handle.
            mStartBg.setTag(adv);
            skipDuration = 5000;
            mSkipText.setText(getString(R.string.Skip) + "0s");
            mSkipText.setVisibility(View.VISIBLE);
        }
        // 加载广告
        loadStartAdvert();
        // 加载加密密钥
        fetchEncryptKey();

        // Request code 11 is what onRequestPermissionsResult waits for before starting the
        // countdown, so the screen stays until the user answers.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 11);
    }

    @Override
    protected void initViews() {
        // 距登录时间超过5天则清除用户信息
        if (app.isLoggedIn()) {
            // Seconds since login divided by 86400 and truncated to whole days. For example, 6.2
            // days gives 6 and clears user_info, while 5.9 days gives 5 and keeps it, so clearing
            // needs at least six full days.
            if ((int) ((System.currentTimeMillis() / 1000 - app.getLoginTime()) * 1.0 / 86400 * 1.0) > 5) {
                new PrefsHelper(this, "user_info", 4).clear();
            }
        }
    }

    @OnClick
    void mSkipText() {
        openMainActivity();
    }

    @OnClick
    void mStartBg() {
        // Does nothing when no cached advert was shown. The main screen is started before the
        // advert is handled, so the advert's target opens above it.
        if (mStartBg.getTag() != null) {
            Intent intent = new Intent(this, NewMainActivity.class);
            if (getIntent().getExtras() != null)
                intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            AdvertClickHandler.handleAdvertClick(this, (AdvertBean) mStartBg.getTag());
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, including back, so the user cannot leave the launch screen before it
        // moves on.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 11) {
            startCountdown(skipDuration);
            countDownTimer.start();
        }
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, NewMainActivity.class);
        if (getIntent().getExtras() != null)
            intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        overridePendingTransition(R.anim.default_anim_in, R.anim.default_anim_out);
        finish();
    }

    void startCountdown(long duration) {
        // The length comes from the skipDuration field. Each tick shows whole seconds left, e.g.
        // 4200 ms shows 4 s, and finishing opens the main screen.
        countDownTimer = new CountDownTimer(skipDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSkipText.setText(getString(R.string.Skip) + " " + (millisUntilFinished / 1000) + " s");
            }

            @Override
            public void onFinish() {
                openMainActivity();
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 关闭倒计时
        if (countDownTimer != null) {
            // Cancelling stops onFinish from opening the main screen after this activity has been
            // destroyed.
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
