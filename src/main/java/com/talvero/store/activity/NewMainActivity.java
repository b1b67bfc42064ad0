/*
 * Runs the store app's main screen: five bottom tabs swap fragments through a FragmentTabManager,
 * and can be reskinned with icons named by the server and cached on disk. initViews starts many
 * independent background jobs, all using the shared app object. These load the tab icon set,
 * exchange rates, language strings, version info and the push token, and run an IP-based country
 * lookup that leads to the country list and a consent check. Incoming intents are routed here too:
 * push extras carrying "action", payment-return URIs, tab requests and Firebase dynamic links.
 * Cart and "me" badges are refreshed on resume and through event-bus tags.
 */
package com.talvero.store.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gyf.immersionbar.ImmersionBar;
import com.talvero.store.R;
import com.talvero.store.activity.product.FilterProductListActivity;
import com.talvero.store.activity.product.ProductDetailActivity;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.BaseFragment;
import com.talvero.store.base.LangStore;
import com.talvero.store.base.MyApplication;
import com.talvero.store.broadcastreceiver.UpdateTokenBroadcast;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.fragment.HomeFragment;
import com.talvero.store.model.ActivityBean;
import com.talvero.store.model.AllCountiesBean;
import com.talvero.store.model.EventMessageBean;
import com.talvero.store.model.MineMsgCountBean;
import com.talvero.store.model.NewCategoryBean;
import com.talvero.store.model.RateBean;
import com.talvero.store.model.VersionInfoBean;
import com.talvero.store.net.exception.HttpException;
import com.talvero.store.util.FirebaseMessageTools;
import com.talvero.store.util.MLog;

import app.util.ActivityIconPreloader;
import app.util.AppUtils;
import app.util.FileCacheHelper;
import app.util.PrefsUtils;

import callback.ApiCallback;
import network.RetrofitClient;
import tracking.AnalyticsTracker;
import facebook.FacebookLoginHelper;
import broadcast.BroadcastActions;
import eventbus.EventBus2;
import app.annotation.ContentView;
import app.annotation.OnClick;
import device.DeviceEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.consentmanager.sdk.CmpManager;
import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback;
import net.consentmanager.sdk.consentlayer.model.CmpConfig;
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent;

import org.json.JSONException;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import q.rorbin.badgeview.QBadgeView;

/**
 * Both initViews and onNewIntent register the activity itself as the success and failure listener
 * for dynamic link lookups, so the results of both lookups arrive in onSuccess and onFailure
 * below.
 */
@ContentView(R.layout.main_activity_ne)
public class NewMainActivity extends BaseActivity2 implements OnSuccessListener<PendingDynamicLinkData>, OnFailureListener {


    /**
     * Created in initViews, so hideCartBadge and showCartBadgeCount must not run before it; the
     * number shown always comes from app.getBugNum().
     */
    public QBadgeView cartBadge;
    QBadgeView mineBadge;
    /**
     * Owns the fragments in R.id.mMainContent; each showTab call passes the previous fragment back
     * so the manager can hide it.
     */
    FragmentTabManager fragmentSwitcher;
    BaseFragment currentFragment;
    /**
     * Holds the view id of the active tab's CheckBox, not its index; indexOfTabId converts it
     * back, and onSaveInstanceState persists it.
     */
    int selectedTabId;
    private UpdateTokenBroadcast tokenReceiver;
    /**
     * Counts back presses inside a three-second window; see dispatchKeyEvent.
     */
    private int backPressCount = 0;
    /**
     * Chooses the transition that onPause applies (0 to 3); any non-zero value is used once and
     * then reset to 0.
     */
    public int exitTransitionType = 0;
    /**
     * Server tab icons, two per tab: bean index*2 is the unselected look and index*2+1 the
     * selected one, so all five tabs need at least 10 beans.
     */
    private List<ActivityBean> activityBeans = new java.util.ArrayList<>();
    /**
     * Becomes true only in areActivityIconsCached, once every bean's picture is on disk; from then
     * on updateTab draws from cached files instead of the built-in selectors.
     */
    private boolean iconsCached = false;

    /**
     * Array position is the tab index used everywhere (0 home, 1 categories, 2 feed, 3 cart, 4
     * me); tabTextIds and tabIconRes must stay in the same order.
     */
    private final int[] tabCheckIds = {
            R.id.mHomeCheck, R.id.mCategoriesCheck, R.id.mFeedCheck, R.id.mCartCheck, R.id.mMeCheck
    };
    private final int[] tabTextIds = {
            R.id.mHomeCheckText, R.id.mCategoriesCheckText, R.id.mFeedCheckText, R.id.mCartCheckText, R.id.mMeCheckText
    };
    private final int[] tabIconRes = {
            R.drawable.home_check_selecter, R.drawable.home_categories_selecter, R.drawable.selector_iv_feed, R.drawable.home_cart_selecter, R.drawable.home_me_selecter
    };

    /**
     * Makes sure only one IP lookup result is used; the ip-api callback sets it back to false
     * before falling back to ipify.
     */
    private boolean countryResolved = false;

    /**
     * Stays null if CmpManager.createInstance throws, and showConsentLayer then does nothing.
     */
    private CmpManager cmpManager = null;

    /**
     * Restyles one tab for its selected or unselected state. Without cached icons it uses the
     * built-in selector drawable and checked state. With cached icons, index 2 selected loads bean
     * 5's picture and unselected loads bean 4's. The text color comes from the bean at position
     * index. If the pair index is past the list end or the file is missing, the tab keeps its
     * previous look. The checked state is not touched in that branch.
     */
    private void updateTab(int index, boolean isActive) {
        CheckBox check = (CheckBox) findViewById(tabCheckIds[index]);
        CheckedTextView text = (CheckedTextView) findViewById(tabTextIds[index]);
        if (!iconsCached) {
            check.setBackgroundResource(tabIconRes[index]);
            check.setChecked(isActive);
            text.setTextColor(getResources().getColorStateList(R.color.main_check_text));
            text.setChecked(isActive);
        } else {
            File cachedFile = null;
            int activeIndex = index * 2 + 1;
            if (activeIndex <= activityBeans.size() - 1) {
                cachedFile = FileCacheHelper.getCachedFile(this, "HomeTabIcon", isActive ? activityBeans.get(activeIndex).getPictureUrl() : activityBeans.get(index * 2).getPictureUrl());
            }
            if (cachedFile != null && cachedFile.exists()) {
                check.setBackground(Drawable.createFromPath(cachedFile.getPath()));
                if (index <= activityBeans.size() - 1) {
                    text.setTextColor(Color.parseColor(activityBeans.get(index).getColor()));
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // Home is the starting tab; currentFragment is still null here, so the manager has nothing
        // to hide yet.
        selectedTabId = R.id.mHomeCheck;
        fragmentSwitcher = new FragmentTabManager(this, R.id.mMainContent);
        currentFragment = fragmentSwitcher.showTab(R.id.mHomeCheck, currentFragment);
        // Enables the simple-eventbus subscribers (CONTINUE_SHOPPING, REFRESH_BUG_NUM,
        // REFRESH_PUSH_TOKEN); onDestroy unregisters them.
        EventBus.getDefault().register(this);
        tokenReceiver = new UpdateTokenBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.UPDATE_TOKEN);
        filter.addAction(BroadcastActions.REFRESH_WISHLIST);
        // From API 34, a receiver registered at runtime must state whether it is exported, so the
        // flagged overload is needed there.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(tokenReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(tokenReceiver, filter);
        }
        // Must run before the cache read below, because it assigns app, which the rest of this
        // method uses.
        resetSessionState();
        // A failure in Facebook profile fetching or pending-message routing is only logged, so
        // setup goes on.
        try {
            fetchFacebookData();
            checkPendingMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reuses icon config from an earlier run: with 10 or more beans, message 1 fires after 500
        // ms, and the handler redraws the tabs if every picture is already on disk. isFirstLoad is
        // passed as true only when no cache exists, so only then does the download's completion
        // trigger a redraw.
        String cachedStr = app.getCache().getString("ActivityBean");
        boolean fromCache = !TextUtils.isEmpty(cachedStr);
        if (fromCache) {
            activityBeans = JSON.parseArray(cachedStr, ActivityBean.class);
            if (activityBeans.size() >= 10) {
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
        loadActivityIcons(!fromCache);

        // The badges hang on separate anchor views, not on the tab CheckBoxes.
        cartBadge = AppUtils.createBadge(findViewById(R.id.mCartCheckAttention), this);
        mineBadge = AppUtils.createBadge(findViewById(R.id.mMineCheckAttention), this);
        PrefsUtils.getEditor(this).putString("UserAgent", AppUtils.getUserAgent(this)).commit();
        loadExchangeRates();
        // Creates the consent manager before the country lookup starts, so cmpManager is ready
        // when loadAllCountries calls checkConsentRequired.
        initConsentManager();
        // Starts the chain ip-api, then ipify as fallback, then loadAllCountries, then the consent
        // check.
        detectCountryFromIpApi();
        // Push notifications launch this activity with an "action" extra, which handleLaunchAction
        // turns into a target screen.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("action")) {
            handleLaunchAction();
        }
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        AnalyticsTracker.getInstance(this);
        if (getIntent() != null) {
            // The result comes back through onSuccess or onFailure on this activity.
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this)
                .addOnFailureListener(this);
        }
        // Called directly with a placeholder argument; the same method is also an event-bus
        // subscriber, which is why it takes an Object.
        getPushToken(new Object());
        // The key list is comma-separated; the first key comes from LangStore and the rest are
        // sent exactly as listed.
        fetchLanguageKeys(LangStore.INSTANCE.getKeyName1594372439() + ",KEYNAME_1659405477c1,KEYNAME_1659405522c1,KEYNAME_1660271006c1,coupon_not_combined,ShipmentTracking,KEYNAME_1664342422c1,KEYNAME_1682237133c1,KEYNAME_1682237124c1,KEYNAME_1693902374c1,KEYNAME_1701150612c1,KEYNAME_1701157206c1,KEYNAME_1427440045c1,KEYNAME_1427440081c1,KEYNAME_1703058119c1,KEYNAME_1703058157c1,KEYNAME_1703058190c1,KEYNAME_1701235044c1,KEYNAME_1701247077c1,My_Reply,KEYNAME_1701159062c1,KEYNAME_1701159230c1,member_Poor,KEYNAME_1701159765c1,member_Average,member_Good,member_Excellent,KEYNAME_1701159879c1,sort_by_custom,KEYNAME_1703058229c1,cart_order_information,KEYNAME_1703058297c1,KEYNAME_1703058339c1,My_gift_PO,KEYNAME_1703058413c1,KEYNAME_1703657041c1,order_yh_pay_dec1,member_PINSPTA,SuccessfulPaid,KEYNAME_1727680423c1,KEYNAME_1716348562c1,delivered,KEYNAME_1716348690c1,KEYNAME_1716348723c1,KEYNAME_1716348748c1,KEYNAME_1716349140c1,KEYNAME_1716349195c1,KEYNAME_1717140505c1,KEYNAME_1717140522c1,KEYNAME_1717140517c1,KEYNAME_1717577598c1,KEYNAME_1605072463c1,KEYNAME_1718616102c1,order_alert3,ConsigneeNotShipTo,KEYNAME_1621332100c1,KEYNAME_1722322921c1,rma_info1,rma_info2,KEYNAME_1721890816c1,KEYNAME_1721891632c1,rma_info3,KEYNAME_1716879780c1,KEYNAME_1721982732c1,KEYNAME_1721982633c1,KEYNAME_1721981445c1,KEYNAME_1722570072c1,member_Remarks,KEYNAME_1724123381c1,KEYNAME_1724123419c1,KEYNAME_1724132178c1,KEYNAME_1724132196c1,KEYNAME_1724133690c1,shop_OrderNumber,newsletter_email,KEYNAME_1726106918c1,KEYNAME_1726106929c1,KEYNAME_1726106934c1,KEYNAME_1726106940c1,KEYNAME_1726107020c1,KEYNAME_1726107108c1,KEYNAME_1726107013c1,KEYNAME_1726021363c1");
        checkAppVersion();
    }

    public void hideCartBadge() {
        cartBadge.hide(true);
    }

    /**
     * Each OnClick method is bound to the view of the same name and maps it to a tab index.
     */
    @OnClick
    void mCartLay() {
        showTab(3);
    }

    @OnClick
    void mCategoriesLay() {
        showTab(1);
    }

    @OnClick
    void mFeedLay() {
        showTab(2);
    }

    @OnClick
    void mHomeLay() {
        // Tapping Home while a HomeFragment is current asks it to refresh its current item before
        // the tab is reselected.
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).refreshCurrentItem();
        }
        showTab(0);
    }

    @OnClick
    void mMeLay() {
        showTab(4);
    }

    public void showCartBadgeCount(int i) {
        cartBadge.setBadgeNumber(i);
    }

    /**
     * Only request code 0 with RESULT_OK is handled: it switches to the cart tab and syncs the
     * badge with app.getBugNum(), hiding it at zero.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            showTab(3);
            if (app.getBugNum() > 0) {
                showCartBadgeCount(app.getBugNum());
            } else {
                hideCartBadge();
            }
        }
    }

    /**
     * Posting the CONTINUE_SHOPPING tag from elsewhere brings the user back to the home tab.
     */
    @org.simple.eventbus.Subscriber(tag = "CONTINUE_SHOPPING")
    void onContinue(Object obj) {
        showTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(tokenReceiver);
        AnalyticsTracker.getInstance(this).release();
        if (DeviceEnvironment.isTablet()) {
            com.bumptech.glide.Glide.with(getBaseContext()).pauseRequests();
        }
        LangStore.INSTANCE.getTranslations().clear();
    }

    /**
     * When the dynamic link lookup fails, the intent's own data URI is read directly instead.
     */
    @Override
    public void onFailure(Exception e) {
        dismissDialog();
        handleDeepLinkIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that handleLaunchAction, the dynamic link lookup and
        // handleDeepLinkIntent all read the new one.
        setIntent(intent);
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("action")) {
            handleLaunchAction();
        }
        try {
            // Handles payment returns. For example, ?mid=123&status=success opens
            // PayResultActivity with issuccessed true and orderId 123. If mid is missing, orderId
            // is 0 and no result screen opens. An sid value is passed on for an order status
            // update. A non-numeric mid throws, and the catch drops the whole URI.
            if (getIntent().getData() != null) {
                Uri data = getIntent().getData();
                int orderId = data.getQueryParameter("mid") != null ? Integer.parseInt(data.getQueryParameter("mid")) : 0;
                if (data.getQueryParameter("sid") != null) {
                    AppUtils.updateOrderStatus(orderId, data.getQueryParameter("sid"), this);
                }
                if (data.getQueryParameter("status") != null) {
                    Boolean succeed = data.getQueryParameter("status").equalsIgnoreCase("success");
                    if (orderId > 0) {
                        Intent payResult = new Intent(this, PayResultActivity.class);
                        payResult.putExtra("issuccessed", succeed);
                        payResult.putExtra("orderId", orderId);
                        startActivity(payResult);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // A tabtag of -1 (absent) or above 4 means the intent is not a tab request, so it is
        // treated as a possible dynamic link.
        int tabToShow = intent.getIntExtra("tabtag", -1);
        if (tabToShow == -1 || tabToShow > 4) {
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this)
                .addOnFailureListener(this);
        } else {
            showTab(tabToShow);
            // The floor jump applies only to the home tab; the floor id is posted as a GO_HOME
            // event for the home fragment to act on.
            if (tabToShow != 0 || !intent.hasExtra("floorId")) return;
            Integer floor = intent.getIntExtra("floorId", -1);
            EventBus2.getDefault().post(new EventMessageBean(EventMessageBean.MessageType.GO_HOME.ordinal(), floor));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Chooses this pause's transition; type 3 is set by the double-back exit.
        switch (exitTransitionType) {
            case 0:
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case 1:
                overridePendingTransition(R.anim.quiet_fixedly, R.anim.quiet_fixedly);
                break;
            case 2:
                overridePendingTransition(R.anim.push_up_in, R.anim.quiet_fixedly);
                break;
            case 3:
                overridePendingTransition(R.anim.quiet_fixedly, R.anim.app_exit);
                break;
        }
        // Any non-default transition is used once, so later pauses fall back to the push-left
        // animation.
        if (exitTransitionType != 0) {
            exitTransitionType = 0;
        }
    }

    /**
     * Reloads the mini cart before reading app.getBugNum(), so the badge shows the count returned
     * by that request.
     */
    @org.simple.eventbus.Subscriber(tag = "REFRESH_BUG_NUM")
    void onReFreshBugNum(Object obj) {
        fetchMiniCartInfo(new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                if (app.getBugNum() > 0) {
                    showCartBadgeCount(app.getBugNum());
                } else {
                    hideCartBadge();
                }
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        View view;
        super.onRestoreInstanceState(bundle, persistableBundle);
        // Restores the tab by clicking the saved CheckBox id; this runs that view's click
        // handling.
        if (bundle.containsKey("CHECK_STATUS") && (view = (CheckBox) findViewById(bundle.getInt("CHECK_STATUS"))) != null) {
            view.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the cart badge on every resume, since other screens may have changed the cart; the
        // unread-message check needs a logged-in member.
        if (app.getBugNum() > 0) {
            showCartBadgeCount(app.getBugNum());
        } else {
            hideCartBadge();
        }
        if (app.isLoggedIn()) {
            refreshMineMessageCount();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saves the view id, not the index; the restore step looks the view up by this id.
        bundle.putInt("CHECK_STATUS", selectedTabId);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tells the application object that the main activity has started.
        app.onMainActivityStart();
    }

    /**
     * Messages 0 (download finished) and 1 (cached config at startup) are treated the same. Once
     * every icon is on disk, it redraws the current tab so updateTab switches to the cached
     * pictures.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (areActivityIconsCached()) {
                showTab(indexOfTabId(selectedTabId));
            }
        }
    };

    /**
     * Linear search over the five ids; an unknown id maps to 0, so callers fall back to the home
     * tab.
     */
    private int indexOfTabId(int tabId) {
        for (int i = tabCheckIds.length - 1; i >= 0; i--) {
            if (tabCheckIds[i] == tabId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns false at the first missing file. An empty bean list passes the check and still sets
     * iconsCached. Nothing here resets the flag to false.
     */
    private boolean areActivityIconsCached() {
        for (ActivityBean bean : activityBeans) {
            File file = FileCacheHelper.getCachedFile(this, "HomeTabIcon", bean.getPictureUrl());
            if (!file.exists()) {
                return false;
            }
        }
        iconsCached = true;
        return true;
    }

    /**
     * Keeps activityBeans order, so the preloader's indexes match bean positions.
     */
    private List<String> extractPictureUrls(List<ActivityBean> beans) {
        List<String> urls = new java.util.ArrayList<>();
        for (ActivityBean bean : beans) {
            urls.add(bean.getPictureUrl());
        }
        return urls;
    }

    /**
     * Downloads every picture into the "HomeTabIcon" cache folder that updateTab and
     * areActivityIconsCached read; only completion is acted on, and progress and errors are
     * ignored.
     */
    private void preloadActivityIcons(boolean isFirstLoad) {
        ActivityIconPreloader preloader = new ActivityIconPreloader(this, "HomeTabIcon");
        preloader.setPictureUrls(extractPictureUrls(activityBeans));
        preloader.setCallback(new ActivityIconPreloader.PreloadCallback() {
            @Override
            public void onProgress(int index) {
            }

            @Override
            public void onError(int index, String url, File cacheFile) {
            }

            @Override
            public void onComplete() {
                if (isFirstLoad) {
                    handler.sendEmptyMessage(0);
                }
            }
        });
        preloader.start();
    }

    /**
     * Also runs when REFRESH_PUSH_TOKEN is posted. A saved token is uploaded again as is;
     * otherwise a new one is fetched from Firebase, saved and uploaded.
     */
    @Subscriber(tag = "REFRESH_PUSH_TOKEN")
    private void getPushToken(Object obj) {
        String token = PrefsUtils.getPrefs(this).getString("pushToken", "");
        if (token.length() == 0) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> onInstanceIdComplete(task));
        } else {
            uploadPushToken(token);
        }
    }

    /**
     * Does nothing until a member id exists. The same token goes into both mt.token and
     * mt.fcmToken; mt.tokenType is 1 and mt.gps is sent empty. The request is tied to this
     * activity's lifecycle, and errors are ignored.
     */
    private void uploadPushToken(String fcmToken) {
        String userId = app.getMemberId();
        if (userId.isEmpty()) return;
        ApiParams params = new ApiParams();
        params.put("mt.memberId", userId);
        params.put("mt.token", fcmToken);
        params.put("mt.lang", app.getLanguage2().getLang());
        params.put("mt.fcmToken", fcmToken);
        params.put("mt.currency", app.getCurrency().getCurrencyName());
        params.put("mt.tokenType", 1);
        params.put("mt.gps", "");
        ApiCallback callback = new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                MLog.logError("success");
            }

            @Override
            protected void onError(HttpException httpException) {
            }
        };
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().updatePushToken(params), callback);
    }

    private void onInstanceIdComplete(Task<InstanceIdResult> task) {
        // On failure nothing is saved, so the next getPushToken call tries Firebase again.
        if (!task.isSuccessful()) {
            Log.w("test", "getInstanceId failed", task.getException());
            return;
        }
        String pushToken = task.getResult().getToken();
        // Only a non-empty token is saved, so an empty result also leads to a retry later.
        if (!TextUtils.isEmpty(pushToken)) {
            PrefsUtils.getEditor(this).putString("pushToken", pushToken).commit();
            uploadPushToken(pushToken);
        }
    }

    /**
     * Asks for the tab icon config for the current language (websiteId 1, deviceType 4, isNew 1).
     * The callback replaces activityBeans only when the list has at least 10 entries.
     */
    private void loadActivityIcons(boolean isFirstLoad) {
        ApiParams params = new ApiParams();
        params.put("websiteId", 1);
        params.put("deviceType", 4);
        params.put("lang", app.getLanguage2().getLang());
        params.put("isNew", 1);
        ApiHelper.postWithContext(this, "promotion/anniversary/getprictures.htm", params, new ResultCallback() {
            private static int getOrder(ActivityBean bean) {
                return bean.getOrder();
            }

            private static String getOrderKey(ActivityBean bean) {
                return bean.getOrder() + "-" + bean.getChecked();
            }

            private static TreeSet<ActivityBean> newOrderedSet() {
                // The set orders beans by the text key "order-checked". With orders 1 and 2 and
                // checked 0 and 1, the list becomes 1-0, 1-1, 2-0, 2-1. That is the
                // unselected/selected pairing updateTab reads.
                return new TreeSet<>(Comparator.comparing(bean -> getOrderKey(bean)));
            }

            @Override
            public void onResult(ApiResult apiResult) {
                List<ActivityBean> beans = new java.util.ArrayList<>();
                if (apiResult.isSuccess()) {
                    JSONObject responseData = JSON.parseObject(apiResult.getData().toString());
                    if (AppUtils.hasKey(responseData, "list")) {
                        beans = JSON.parseArray(responseData.getString("list"), ActivityBean.class);
                        if (beans != null && beans.size() >= 10) {
                            // sorted by order, then one bean kept per order/checked pair
                            activityBeans =
                                    beans.stream()
                                            .sorted(java.util.Comparator.comparingInt(bean -> getOrder(bean)))
                                            .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> newOrderedSet()), ArrayList::new));
                        }
                    }
                }
                // A usable set is cached for the next launch and downloaded. Otherwise the
                // HomeTabIcon flag is set and the cached config is cleared, so the next start uses
                // the built-in icons.
                if (beans != null && beans.size() > 0 && activityBeans != null && activityBeans.size() >= 10) {
                    app.getCache().putString("ActivityBean", JSON.toJSONString(activityBeans));
                    preloadActivityIcons(isFirstLoad);
                } else {
                    AppUtils.setFlag(NewMainActivity.this, "HomeTabIcon", true);
                    app.getCache().putString("ActivityBean", "");
                }
            }
        });
    }

    /**
     * Runs the consent check first, with the country known at this point. It then resolves the
     * current country from the server's country tables, unless a valid CurrentCountryId is already
     * cached.
     */
    protected void loadAllCountries() {
        checkConsentRequired();
        ApiParams params = new ApiParams();
        params.put("lang", app.getLanguage2().getLang());
        params.put("websiteId", app.getWebsiteId());
        ApiHelper.postWithContext(this, "sp/courier/getAllCounties.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.isSuccess()) {
                    AllCountiesBean countryBean = new AllCountiesBean();
                    String jsonStr = result.getData().toString();
                    AllCountiesBean cached = (AllCountiesBean) app.getCache().get("CurrentCountryId");
                    // A cached bean with id 0 counts as unresolved, so the lookup runs again.
                    if (cached == null || cached.getId() == 0 || app.getCache().get("CurrentCountryId") == null || app.getCache().get("CurrentCountryId").equals("")) {
                        JSONObject countryInfo = JSON.parseObject(PrefsUtils.getPrefs(NewMainActivity.this).getString("UserCountry", ""));
                        try {
                            org.json.JSONObject root = new org.json.JSONObject(jsonStr);
                            org.json.JSONObject countriesFlag = root.getJSONObject("countriesFlag");
                            Iterator<String> flagKeys = countriesFlag.keys();
                            // countriesFlag maps country code to id. For example, UserCountry
                            // {"countryCode":"de"} matches key "DE" case-insensitively, and the
                            // bean takes that id and key. counties and banner are then looked up
                            // by that id as a string.
                            while (flagKeys.hasNext()) {
                                String code = flagKeys.next();
                                String flag = countriesFlag.getString(code);
                                if (countryInfo != null && countryInfo.getString("countryCode").equalsIgnoreCase(code)) {
                                    countryBean.setId(Integer.valueOf(flag));
                                    countryBean.setCode(code);
                                    break;
                                }
                            }
                            org.json.JSONObject counties = root.getJSONObject("counties");
                            Iterator<String> countyKeys = counties.keys();
                            while (countyKeys.hasNext()) {
                                String code = countyKeys.next();
                                if (String.valueOf(countryBean.getId()).equalsIgnoreCase(code)) {
                                    countryBean.setName(counties.getString(code));
                                    break;
                                }
                            }
                            org.json.JSONObject bannerObj = root.getJSONObject("banner");
                            Iterator<String> bannerKeys = bannerObj.keys();
                            while (bannerKeys.hasNext()) {
                                String bannerId = bannerKeys.next();
                                if (String.valueOf(countryBean.getId()).equalsIgnoreCase(bannerId)) {
                                    countryBean.setBanner(bannerObj.getString(bannerId));
                                    break;
                                }
                            }
                            // The bean is cached even when no code matched. Its id is then
                            // whatever AllCountiesBean starts with, and the next run repeats the
                            // lookup if that id is 0.
                            app.getCache().put("CurrentCountryId", countryBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Tries a deep link first; the launch advert is checked only when no deep link was handled.
     * Only the outcome is logged.
     */
    private void checkPendingMessages() {
        IntentRouter router = new IntentRouter(this);
        if (router.handleDeepLink() || router.handleLaunchAdvert()) {
            MLog.logError("处理了");
        } else {
            MLog.logError("没有处理");
        }
    }

    /**
     * Loads rates only while the app has none, so later calls make no request; a failed or
     * incomplete response leaves them unset.
     */
    public void loadExchangeRates() {
        if (app.getRates() == null) {
            ApiParams params = new ApiParams();
            params.put("source", "android");
            ApiHelper.postWithContext(this, "products/other/findAllExchangeRate.htm", params, new ResultCallback() {
                @Override
                public void onResult(ApiResult apiResult) {
                    if (apiResult.isSuccess()) {
                        JSONObject rootObj = JSON.parseObject(apiResult.getData().toString());
                        if (rootObj.containsKey("exchangeRateArr")) {
                            ArrayList<RateBean> rateList = (ArrayList<RateBean>) JSON.parseArray(rootObj.getString("exchangeRateArr"), RateBean.class);
                            app.setCurrencyRates(rateList);
                        }
                    }
                }
            });
        }
    }

    /**
     * Public way to switch tabs by CheckBox view id; unknown ids open home.
     */
    public void selectTab(int tabId) {
        showTab(indexOfTabId(tabId));
    }

    /**
     * When the helper returns Facebook profile data, the app's source is marked "sns_fb_app" and
     * the data is logged.
     */
    private void fetchFacebookData() {
        FacebookLoginHelper.fetchProfile(this, helper -> {
            if (helper != null) {
                app.setFromWhere("sns_fb_app");
                MLog.logErrorWithTag("来自facebook的数据", JSON.toJSONString(helper));
            }
        });
    }

    /**
     * Fallback lookup. The response is only the IP; the country is taken from the network's
     * country ISO, lowercased. It is saved in the same {countryCode, query} shape as the ip-api
     * reply, so getCurrentCountryCode and loadAllCountries read both the same way.
     */
    private void detectCountryFromIpify() {
        ApiHelper.get(this, AppConfig.ipifyUrl, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                // Claims the guard first, so a second reply is dropped; if this lookup fails too,
                // no country is saved and nothing retries.
                if (countryResolved) return;
                countryResolved = true;
                if (!apiResult.isSuccess()) return;
                if (TextUtils.isEmpty(apiResult.getData().toString())) return;
                String ip = apiResult.getData().toString();
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Without telephony the country stays unknown, and later checks use the "US"
                // default.
                if (tm == null) return;
                String countryCode = tm.getNetworkCountryIso().toLowerCase();
                if (!TextUtils.isEmpty(ip)) {
                    JSONObject countryInfo = new JSONObject();
                    countryInfo.put("countryCode", countryCode);
                    countryInfo.put("query", ip);
                    PrefsUtils.getEditor(NewMainActivity.this).putString("UserCountry", countryInfo.toString()).commit();
                    loadAllCountries();
                }
            }
        });
    }

    /**
     * First lookup: a reply containing countryCode is saved raw as UserCountry. Any other result
     * clears the guard so the ipify fallback can claim it.
     */
    private void detectCountryFromIpApi() {
        ApiHelper.get(this, AppConfig.ipApiUrl, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                boolean success = false;
                if (countryResolved) return;
                countryResolved = true;
                if (apiResult.isSuccess()) {
                    if (!TextUtils.isEmpty(apiResult.getData().toString())) {
                        JSONObject jsonObj = JSON.parseObject(apiResult.getData().toString());
                        if (AppUtils.hasKey(jsonObj, "countryCode")) {
                            PrefsUtils.getEditor(NewMainActivity.this).putString("UserCountry", apiResult.getData().toString()).commit();
                            loadAllCountries();
                            success = true;
                        }
                    }
                }
                if (!success) {
                    countryResolved = false;
                    detectCountryFromIpify();
                }
            }
        });
    }

    /**
     * Order of preference: the code of a cached country bean with a non-zero id, then countryCode
     * from the saved IP data, then "US" when both are missing or empty.
     */
    private String getCurrentCountryCode() {
        AllCountiesBean countryBean = (AllCountiesBean) app.getCache().get("CurrentCountryId");
        if (countryBean != null && countryBean.getId() != 0 && app.getCache().get("CurrentCountryId") != null && !app.getCache().get("CurrentCountryId").equals("")) {
            return countryBean.getCode();
        }
        String ipInfoJson = PrefsUtils.getPrefs(this).getString("UserCountry", "");
        if (TextUtils.isEmpty(ipInfoJson)) {
            return "US";
        }
        String code = JSON.parseObject(ipInfoJson).getString("countryCode");
        return TextUtils.isEmpty(code) ? "US" : code;
    }

    private void initConsentManager() {
        // Uses the language part of the app language, e.g. "en-US" becomes "EN".
        String langCode = app.getLanguage2().getLang().split("-")[0];
        CmpConfig cmpConfig = CmpConfig.INSTANCE;
        cmpConfig.setId("YOUR_CMP_ID");
        cmpConfig.setDomain("delivery.consentmanager.net");
        cmpConfig.setAppName("ShopApp");
        cmpConfig.setLanguage(langCode != null ? langCode.toUpperCase() : "EN");
        cmpConfig.setPreventBackButtonInteraction(false);
        // The consent layer gets a 4000 ms timeout; if creation throws, cmpManager stays null and
        // consent is never shown this session.
        cmpConfig.setTimeout(4000);
        try {
            cmpManager = CmpManager.createInstance(this, cmpConfig);
        } catch (Exception e) {
            Log.e("NewMainActivity", "consent manager init failed", e);
            return;
        }
        cmpManager.setCallbacks(null, null, null, null, new OnButtonClickedCallback() {
            @Override
            public void onButtonClicked(CmpButtonEvent buttonEvent) {
                // Button events are matched by their string form. Accept-all is saved permanently.
                // Reject-all is saved with a fixed version string, which checkConsentRequired
                // compares later.
                if (buttonEvent.toString().equalsIgnoreCase("AcceptAll")) {
                    PrefsUtils.getEditor(NewMainActivity.this).putString("accept_cmp", "accept_cmp").commit();
                }
                if (buttonEvent.toString().equalsIgnoreCase("RejectAll")) {
                    PrefsUtils.getEditor(NewMainActivity.this).putString("reject_cmp", "reject_cmp").commit();
                    PrefsUtils.getEditor(NewMainActivity.this).putString("reject_cmp_appver", "5.1.8").commit();
                }
            }
        });
    }

    private void checkConsentRequired() {
        String countryCode = getCurrentCountryCode();
        // Matching is case-insensitive against this fixed list; any country outside it skips
        // consent entirely.
        String[] euCountries = {"BE", "BG", "HR", "DK", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LT", "LU", "NL", "NO", "PL", "PT", "RO", "TR", "UK", "BY", "SI", "SE", "CH", "GB", "ES", "EE", "MT", "SK", "CD", "MQ", "NC", "MK", "BA", "GP", "MD", "RE", "PF", "MC", "RS", "GF", "SM", "YT", "LIE", "BL", "XM", "US"};
        boolean isEU = false;
        for (String eu : euCountries) {
            if (eu.equalsIgnoreCase(countryCode.toUpperCase())) {
                isEU = true;
                break;
            }
        }
        if (!isEU) return;
        String accepted = PrefsUtils.getPrefs(this).getString("accept_cmp", "");
        String rejected = PrefsUtils.getPrefs(this).getString("reject_cmp", "");
        // A saved acceptance ends the check for good; the layer opens at once when nothing has
        // been decided yet.
        if (!TextUtils.isEmpty(accepted)) return;
        if (TextUtils.isEmpty(accepted) && TextUtils.isEmpty(rejected)) {
            showConsentLayer();
            return;
        }
        // a rejection is asked again once the app version changes
        String rejectVersion = PrefsUtils.getPrefs(this).getString("reject_cmp_appver", "");
        // For example, a rejection saved with the same fixed string as below is not asked again.
        // An empty saved version never brings the layer back.
        if (!TextUtils.isEmpty(rejected) && !TextUtils.isEmpty(rejectVersion) && !rejectVersion.equalsIgnoreCase("5.1.8")) {
            showConsentLayer();
        }
    }

    /**
     * Called from network callbacks, so it checks that the activity is still alive; any error
     * opening the layer is dropped.
     */
    private void showConsentLayer() {
        try {
            if (cmpManager != null && !isFinishing() && !isDestroyed()) {
                cmpManager.openConsentLayer(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the "info" object from the release response and lets UpdateReminder decide whether to
     * prompt; errors are ignored.
     */
    private void checkAppVersion() {
        ApiParams params = new ApiParams();
        params.put("deviceType", 4);
        params.put("lang", MyApplication.getInstance().getLanguage2().getLang());
        ApiCallback callback = new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    VersionInfoBean versionBean = JSON.toJavaObject(jsonObject.getJSONObject("info"), VersionInfoBean.class);
                    if (versionBean != null) {
                        UpdateActivity.UpdateReminder.showIfNeeded(NewMainActivity.this, versionBean, true);
                    }
                }
            }

            @Override
            protected void onError(HttpException httpException) {
            }
        };
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getLastPushRelease(params), callback);
    }

    private void refreshMineMessageCount() {
        ApiParams params = new ApiParams();
        params.put("memberId", app.getMemberId());
        params.put("websiteId", app.getWebsiteId());
        params.put("langCode", app.getLanguage2().getLang());
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getHomeMessages(params), new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                if (response != null) {
                    MineMsgCountBean bean = JSON.toJavaObject(response, MineMsgCountBean.class);
                    // Each count is added only when its "is new" flag is non-zero, and the review
                    // flag gates the rma count. For example, reviewIsNew 1, rma 2 and the other
                    // flags 0 give 2.
                    int totalUnread = (bean.getOtherMsg().getReviewIsNew() == 0 ? 0 : bean.getOtherMsg().getRma())
                            + (bean.getOtherMsg().getAdvisoryIsNew() == 0 ? 0 : bean.getOtherMsg().getAdvisory())
                            + (bean.getOtherMsg().getComplaintsIsNew() == 0 ? 0 : bean.getOtherMsg().getComplaints());
                    if (totalUnread > 0) {
                        // Passes -1 rather than the total, so the badge marks unread messages
                        // without showing how many.
                        mineBadge.setBadgeNumber(-1);
                    } else {
                        mineBadge.hide(true);
                    }
                    // Shares the parsed counts with REFRESH_MINE_COUNT subscribers, whether or not
                    // there are unread messages.
                    EventBus.getDefault().post(bean, "REFRESH_MINE_COUNT");
                }
            }

            @Override
            protected void onError(HttpException exception) {
                showToast(R.string.FAILED);
            }
        });
    }

    /**
     * Clears a pending language-change flag. It then broadcasts UPDATE_TOKEN, which the receiver
     * that initViews has just registered will pick up.
     */
    private void resetSessionState() {
        app = (MyApplication) getApplication();
        if (app.isLanguageChanged()) {
            app.setLanguageChanged(false);
        }
        sendBroadcast(new Intent(BroadcastActions.UPDATE_TOKEN));
    }

    private void handleDeepLinkIntent() {
        Intent intent = getIntent();
        // For example, a URI with host productID and path /12345 yields "12345". A Facebook
        // app-link action reads the 'p' parameter instead. Any exception, such as a null action,
        // also falls back to 'p'.
        if (intent.getData() != null) {
            String productId = "";
            try {
                Uri data = intent.getData();
                if (data != null && !TextUtils.isEmpty(data.getHost()) && data.getHost().equals("productID")) {
                    productId = data.getPath().replaceAll("/", "");
                } else if (intent.getAction().contains("com.facebook.application")) {
                    productId = AppUtils.extractParam('p', intent.getData().toString());
                }
            } catch (Exception e) {
                productId = AppUtils.extractParam('p', intent.getData().toString());
            }
            // The link is recorded even when no product id was found.
            AppUtils.recordDeepLink(this, intent.getData().toString(), productId);
        }
    }

    /**
     * Reads the push payload, where every value arrives as a string. A value that is missing or
     * fails to parse leaves action and couponId at -1, and the title defaults to "ShopApp".
     */
    private void handleLaunchAction() {
        Bundle extras = getIntent().getExtras();
        int actionType = -1;
        int couponId = -1;
        String title = extras.containsKey("title") ? extras.getString("title") : "ShopApp";
        String actionData = "";
        if (extras.containsKey("action")) {
            try {
                actionType = Integer.valueOf(extras.getString("action"));
            } catch (Exception ignored) {
            }
        }
        if (extras.containsKey("actionData")) {
            try {
                actionData = extras.getString("actionData");
            } catch (Exception ignored) {
            }
        }
        if (extras.containsKey("couponId")) {
            try {
                couponId = Integer.valueOf(extras.getString("couponId"));
            } catch (Exception ignored) {
            }
        }
        Intent launchIntent = FirebaseMessageTools.INSTANCE.buildIntent(this, actionType, actionData, title);
        // If the builder gave no target component, the action is unknown and nothing is launched.
        if (launchIntent.getComponent() == null) return;
        // With a coupon id (for example "55"), the coupon is created for the member first. The
        // screen opens when that request returns, whether or not it succeeded.
        if (couponId < 0) {
            startActivity(launchIntent);
        } else {
            ApiParams params = new ApiParams();
            params.put("memberId", MyApplication.getInstance().getMemberId());
            params.put("langCode", MyApplication.getInstance().getLanguage2().getLang());
            params.put("createMax", 1);
            params.put("websiteId", 1);
            params.put("id", couponId);
            ApiHelper.postWithContext(this, "member/coupon/createCouponByRuleId.htm", params, new ResultCallback() {
                @Override
                public void onResult(ApiResult result) {
                    startActivity(launchIntent);
                }
            });
        }
    }

    /**
     * Any loading dialog is dismissed on both success and error; only a successful response is
     * loaded into LangStore for the requested keys.
     */
    private void fetchLanguageKeys(String keys) {
        ApiParams params = new ApiParams();
        params.put("languageCode", app.getLanguage2().getLang());
        params.put("deviceType", 4);
        params.put("keys", keys);
        ApiCallback callback = new ApiCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                dismissDialog();
                LangStore.INSTANCE.loadLanguage(response, keys);
            }

            @Override
            protected void onError(HttpException exception) {
                dismissDialog();
            }
        };
        subscribeWithLifecycle(RetrofitClient.getInstance().createService().getLang(params), callback);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. The first press shows a toast
        // and starts a 3-second timer that resets the count. A second press within that window
        // exits with transition type 3.
        if (event.getKeyCode() == 4 && event.getAction() == 0) {
            backPressCount++;
            switch (backPressCount) {
                case 1:
                    Toast.makeText(this, R.string.app_exit_atteniton, Toast.LENGTH_SHORT).show();
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            backPressCount = 0;
                        }
                    }, 3000);
                    return true;
                case 2:
                    exitTransitionType = 3;
                    finish();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * index must be 0 to 4; it records the tab, switches fragments, then restyles all five tabs so
     * only one appears selected.
     */
    public void showTab(int index) {
        selectedTabId = tabCheckIds[index];
        currentFragment = fragmentSwitcher.showTab(selectedTabId, currentFragment);
        for (int i = 0; i < tabCheckIds.length; i++) {
            updateTab(i, index == i);
        }
        // The Me tab draws under a transparent status bar with dark icons; the other tabs use a
        // white bar and fit system windows.
        if (index == 4) {
            ImmersionBar.with(this)
                    .transparentStatusBar()  //透明状态栏，不写默认透明色
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(true)  //状态栏字体是深色，不写默认为亮色
                    .init();
        } else {

            ImmersionBar.with(this)
                    .statusBarColor(R.color.color_white)
                    .fitsSystemWindows(true)

                    .init();
        }


    }

    @Override
    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        dismissDialog();
        // Null link data means no dynamic link was found, so the raw intent URI is handled
        // instead.
        if (pendingDynamicLinkData != null) {
            Uri deepLink = pendingDynamicLinkData.getLink();
            Map<String, String> params = AppUtils.parseLinkParams(deepLink);
            // Links without an mtAc parameter are matched in turn. A registration link opens the
            // register form, but only for logged-out users. Then a 'c' parameter opens that
            // category, and a product id opens that product. Anything else opens nothing.
            if (params.isEmpty() || !params.containsKey("mtAc")) {
                if (deepLink.toString().equals("https://www.shop.example/member/reg.html") && !app.isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("isRegist", true));
                    return;
                } else if (!TextUtils.isEmpty(AppUtils.extractParam('c', deepLink.toString()))) {
                    String categoryId = AppUtils.extractParam('c', deepLink.toString());
                    Intent intent = new Intent(this, FilterProductListActivity.class);
                    NewCategoryBean newCategoryBean = new NewCategoryBean();
                    newCategoryBean.setCmsType(1);
                    newCategoryBean.setCmsTypeId(String.valueOf(categoryId));
                    newCategoryBean.setDisplayName("");
                    intent.putExtra("categoryBean", newCategoryBean);
                    startActivity(intent);
                    return;
                } else if (!TextUtils.isEmpty(AppUtils.extractProductId(deepLink.toString()))) {
                    String productId = AppUtils.extractProductId(deepLink.toString());
                    Intent intent = new Intent(this, ProductDetailActivity.class);
                    intent.putExtra("ProductId", productId);
                    startActivity(intent);
                    return;
                } else {
                    deepLink.toString().contains("/lookbook/detail");
                    return;
                }
            }
            // With mtAc, only productDetail and productList are handled, and each needs a
            // non-empty mtId; otherwise nothing opens.
            String action = params.get("mtAc");
            String actionId = params.containsKey("mtId") ? params.get("mtId") : null;
            if (action.equals("productDetail")) {
                Intent intent = new Intent(this, ProductDetailActivity.class);
                if (!TextUtils.isEmpty(actionId)) {
                    intent.putExtra("ProductId", actionId);
                    startActivity(intent);
                }
            } else if (action.equals("productList")) {
                Intent intent = new Intent(this, FilterProductListActivity.class);
                if (!TextUtils.isEmpty(actionId)) {
                    NewCategoryBean newCategoryBean = new NewCategoryBean();
                    newCategoryBean.setCmsType(1);
                    newCategoryBean.setCmsTypeId(String.valueOf(actionId));
                    newCategoryBean.setDisplayName("");
                    intent.putExtra("categoryBean", newCategoryBean);
                    startActivity(intent);
                }
            }
        } else {
            handleDeepLinkIntent();
        }
    }
}
