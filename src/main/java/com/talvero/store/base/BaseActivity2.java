/*
 * Base screen that the app's activities extend. onCreate runs in this order: it stores the shared
 * application object under several field names, styles the status bar, locks portrait orientation,
 * calls the subclass's initViews, then gets analytics. The chosen language is forced in two
 * places: attachBaseContext and every getResources call, falling back to English when no
 * application instance exists. Network work runs either as Rx flows bound to the destroy event and
 * kept in disposables, or as ApiHelper callbacks. One loading dialog is created lazily and
 * dismissed on pause and destroy, and screen starts and finishes get slide animations.
 */
package com.talvero.store.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gyf.immersionbar.ImmersionBar;
import com.talvero.store.R;
import com.talvero.store.data.ApiHelper;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResult;
import com.talvero.store.data.HttpHelper;
import com.talvero.store.data.ResultCallback;
import com.talvero.store.util.MLog;

import app.util.ActivityHelper;
import app.util.AppUtils;
import app.util.LocaleUtils;

import network.RxSchedulers;

import callback.ApiCallback;

import dialog.DialogFactory;

import java.util.Locale;

import org.json.JSONException;

public abstract class BaseActivity2 extends InjectActivity {
    /**
     * Set in onCreate from MyApplication.getInstance() and null before that, so methods that read
     * it, such as fetchMiniCartInfo, must run after onCreate.
     */
    protected MyApplication app;
    // the same object under the names subclasses use
    protected MyApplication userSession, appSession, session, myApplication, appSettings, accountSession;
    protected ImmersionBar immersionBar;

    /**
     * Assigned in onCreate only after initViews returns; logEvent2 and onResume rely on it being
     * set by then.
     */
    public FirebaseAnalytics analytics;
    /**
     * The single loading dialog shared by showLoadingDialog and showProgressDialog; it is built on
     * first use and reused afterwards.
     */
    public MaterialDialog dialog;
    /**
     * Created in onCreate before initViews; subscribeWithLifecycle adds to it, so no request can
     * be subscribed before onCreate.
     */
    protected io.reactivex.disposables.CompositeDisposable disposables;

    public void hideSoftKeyboard() {
        ActivityHelper.hideKeyboard(this);
    }

    public void showToast(int resid) {
        Toast.makeText(this, getResources().getString(resid), Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastWithDuration(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    protected void showLongToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Applies RxSchedulers' schedulers, ties the subscription to this activity's ON_DESTROY
     * through createAutoDisposeScope, and keeps the returned disposable in disposables; results
     * reach the caller only through callback.
     */
    public void subscribeWithLifecycle(io.reactivex.Flowable<JSONObject> observable, ApiCallback callback) {
        disposables.add(
                observable.compose(RxSchedulers.applySchedulers()).as(createAutoDisposeScope())
                        .subscribeWith(callback));
    }

    /** Other names of subscribeWithLifecycle used by the screens. */
    public void request(io.reactivex.Flowable<JSONObject> observable, ApiCallback callback) {
        subscribeWithLifecycle(observable, callback);
    }

    public void addSubscribe(io.reactivex.Flowable<JSONObject> observable, ApiCallback callback) {
        subscribeWithLifecycle(observable, callback);
    }

    public void addSubscription(io.reactivex.Flowable<JSONObject> observable, ApiCallback callback) {
        subscribeWithLifecycle(observable, callback);
    }

    protected abstract void initViews();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here makes the chosen language apply before any resources are
        // loaded for this activity.
        super.attachBaseContext(wrapContext(newBase));
    }

    private Context wrapContext(Context context) {
        return applyLocale(context);
    }

    // Applies the app's chosen language to the given context's resources
    private Context applyLocale(Context context) {
        Resources res = context.getResources();
        final MyApplication application = MyApplication.getInstance();
        // Falls back to English when MyApplication.getInstance() returns null.
        Locale locale = application != null ? LocaleUtils.toLocale(application.getLanguage2()) : Locale.ENGLISH;
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        DisplayMetrics dm = res.getDisplayMetrics();
        // The configuration is changed in place and written back into the same Resources, and the
        // same context object is returned rather than a new one.
        context.getResources().updateConfiguration(config, dm);
        return context;
    }

    /**
     * Converter that disposes a subscription when this activity reaches ON_DESTROY;
     * subscribeWithLifecycle uses it.
     */
    public <D> com.uber.autodispose.AutoDisposeConverter<D> createAutoDisposeScope() {
        return com.uber.autodispose.AutoDispose.autoDisposable(
                com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }


    /**
     * Dismisses only while the activity is not finishing and the dialog exists and is showing; any
     * exception is swallowed, so calling this with no dialog or more than once has no effect.
     */
    public void dismissDialog() {
        try {
            if (!isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Posts the cart summary request with language, cookie id, member id, country and currency
     * taken from the application, stores the returned product count on the application, then
     * passes the raw result to callback, which may be null.
     */
    public void fetchMiniCartInfo(ResultCallback callback) {
        ApiParams params = new ApiParams();
        params.put("languageCode", app.getLanguage2().getLang());
        params.put("cookieId", AppUtils.getCookieId(this));
        params.put("memberId", app.getMemberId());
        params.put("deviceType", "4");
        params.put("expressType", "0");
        params.put("countryCode", app.getUserCountryCode());
        params.put("priceUnit", app.getCurrency().getCurrencyName());
        params.put("coupon", "");
        ApiHelper.postWithContext(this, "sp/shoppingCart/getMiniCartInfo.htm", params, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // Example: a successful result whose data holds productNum 3 stores 3; a failed
                // result, or one without productNum, stores 0, and the callback gets the result in
                // both cases.
                int cartNum = 0;
                if (result.isSuccess()) {
                    // The data is turned back into a string and reparsed as a fastjson object so
                    // productNum can be read.
                    JSONObject j = JSON.parseObject(result.getData().toString());
                    if (AppUtils.hasKey(j, "productNum")) {
                        cartNum = j.getIntValue("productNum");
                    }
                }
                if (cartNum > 0) {
                    app.setBugNum(cartNum);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                } else {
                    app.setBugNum(0);
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        });
    }

    public void logEvent2(String eventName, Bundle bundle) {
        // Uses analytics, which is assigned in onCreate.
        analytics.logEvent(eventName, bundle);
    }


    @Override
    public void finish() {
        super.finish();
        // The push_right animation pair is applied right after finishing, so it covers the closing
        // of this screen.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * Builds the dialog through DialogFactory only on the first call, then shows it unless it is
     * already showing; exceptions are swallowed.
     */
    public void showLoadingDialog() {
        try {
            if (dialog == null) {
                dialog = DialogFactory.getInstance().createLoadingDialog(this);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {

        }
    }

    // Forces the app's chosen language onto every resources lookup
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Starts from a default configuration and sets only the locale before applying it. This
        // runs on every resources lookup, including the getIdentifier call in onResume.
        Configuration config = new Configuration();
        final MyApplication application = MyApplication.getInstance();
        Locale locale = application != null ? LocaleUtils.toLocale(application.getLanguage2()) : Locale.ENGLISH;
        config.setToDefaults();
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Same steps as showLoadingDialog, using the same dialog field.
     */
    public void showProgressDialog() {
        try {
            if (dialog == null) {
                dialog = DialogFactory.getInstance().createLoadingDialog(this);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        app = MyApplication.getInstance();
        // All six aliases point at the same application object as app.
        userSession = appSession = session = myApplication = appSettings = accountSession = app;
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();

        // Status bar is set white with dark icons, and content is fitted to the system windows and
        // adjusted for the keyboard.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_white)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();

        // Orientation is locked before the subclass builds its views.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Subclass views are built after status bar setup and before analytics is assigned.
        initViews();

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        org.json.JSONObject j = new org.json.JSONObject();
        try {
            j.put("activity", getClass().getSimpleName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Logs the class name through MLog when the screen is destroyed.
        MLog.logErrorWithTag("页面结束", "==========" + getClass().getSimpleName());

        dismissDialog();

        // Cancels HttpHelper requests made with this activity as context, before super.onDestroy
        // runs.
        HttpHelper.getClient().cancelRequests(this, true);

        hideSoftKeyboard();
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is closed whenever the screen leaves the foreground and is not shown again on
        // resume.
        dismissDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String className = getClass().getSimpleName();
        MLog.logErrorWithTag("页面开始", "==========" + className);
        // Looks up a string resource named exactly like the class; getIdentifier returns 0 when
        // none exists, which gives analytics a null screen class. Example: a class named
        // CartActivity uses R.string.CartActivity if it is defined.
        int resourceId = 0;

        try {
            resourceId = getResources().getIdentifier(className, "string",
                    getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String classNameTranslated = resourceId == 0 ? null : getString(resourceId);

        // Reports the simple class name together with the looked-up string to analytics.
        analytics.setCurrentScreen(this, className, classNameTranslated);
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Each start, including startActivityForResult below, plays the push_left animation pair.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
