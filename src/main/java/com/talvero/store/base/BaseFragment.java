/*
 * Base page for fragments hosted by a BaseActivity2. onAttach takes the application object and
 * casts the host activity. onActivityCreated then creates disposables, builds views, gets
 * analytics and calls loadData(0), in that order. Toasts, the keyboard and the loading dialog go
 * through the host activity, so a host of any other type throws a ClassCastException at attach. Rx
 * requests are bound to this fragment's own ON_DESTROY and kept in disposables, and onResume
 * reports the page to analytics.
 */
package com.talvero.store.base;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvero.store.util.MLog;

import network.RxSchedulers;

import callback.ApiCallback;

public abstract class BaseFragment extends InjectFragment {

    protected MyApplication app;
    // the same object under the names subclasses use
    protected MyApplication userSession, appSession, session, myApplication, appSettings, accountSession;
    /**
     * Page title returned by getTitle; set through setTitle or setTabTitle.
     */
    private String title;
    public Context context;
    /**
     * Host activity, cast in onAttach; the host must extend BaseActivity2.
     */
    protected BaseActivity2 activity;
    public FirebaseAnalytics analytics;
    /**
     * Created in onActivityCreated before initViews and loadData run, so requests can start from
     * either of them.
     */
    protected io.reactivex.disposables.CompositeDisposable disposables;

    public void hideKeyboard() {
        activity.hideSoftKeyboard();
    }

    protected void showToast(String msg) {
        activity.showShortToast(msg);
    }

    protected abstract void initViews();

    /**
     * Called once from onActivityCreated with 0.
     */
    protected abstract void loadData(int p);

    /**
     * Delegates only while the host is not finishing; exceptions, such as getActivity() returning
     * null after detach, are swallowed.
     */
    public void dismissDialog() {
        try {
            if (activity != null && !getActivity().isFinishing()) {
                activity.dismissDialog();
            }
        } catch (Exception e) {

        }
    }


    public void logEvent3(String eventName, Bundle bundle) {
        // Uses analytics, which is assigned in onActivityCreated.
        analytics.logEvent(eventName, bundle);
    }

    /**
     * Disposes at this fragment's ON_DESTROY, not at the host activity's.
     */
    public <D> com.uber.autodispose.AutoDisposeConverter<D> createAutoDisposeScope() {
        return com.uber.autodispose.AutoDispose.autoDisposable(
                com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Same flow as in BaseActivity2, but bound to this fragment's lifetime.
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        initViews();
        analytics = FirebaseAnalytics.getInstance(getContext());
        // The first load runs once views and analytics are ready.
        loadData(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        app = MyApplication.getInstance();
        userSession = appSession = session = myApplication = appSettings = accountSession = app;
        // context and activity both hold the host activity.
        this.context = getActivity();
        activity = (BaseActivity2) getActivity();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The title a tab shows for this page (read back through getTitle). */
    public void setTabTitle(String title) {
        setTitle(title);
    }

    /**
     * Shows the host's single shared dialog, so a fragment and its host never show two at once.
     */
    public void showLoadingDialog() {
        try {
            if (!getActivity().isFinishing()) {
                activity.showLoadingDialog();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String className = getClass().getSimpleName();
        MLog.logErrorWithTag("页面开始", "==========" + className);
        int resourceId = 0;
        try {
            // Looks up a string named after the fragment class; an id of 0 gives analytics a null
            // screen class.
            resourceId = getResources().getIdentifier(className, "string",
                    getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String classNameTranslated = resourceId == 0 ? null : getString(resourceId);
        // Reported against the host activity, so the fragment's name becomes that activity's
        // current screen.
        analytics.setCurrentScreen(getActivity(), className, classNameTranslated);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs the class name through MLog when the fragment stops.
        MLog.logErrorWithTag("fragment", "=====结束====" + getClass().getSimpleName());
    }
}
