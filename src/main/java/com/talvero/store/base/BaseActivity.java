package com.talvero.store.base;

/**
 * Base of the older screens: they fill in initView, initData (or loadData) and initListeners
 * instead of initViews, and use the loading and message helpers under their older names.
 */
public abstract class BaseActivity extends BaseActivity2 {

    protected abstract void initView();

    protected void initData() {
        loadData();
    }

    protected void loadData() {
    }

    protected abstract void initListeners();

    @Override
    protected void initViews() {
        initView();
        initData();
        initListeners();
    }

    public void showToast(String msg) {
        showShortToast(msg);
    }

    public void showMessage(String msg) {
        showShortToast(msg);
    }

    public void showErrorMessage(String msg) {
        showShortToast(msg);
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void showProgress() {
        showLoadingDialog();
    }

    public void showWaitingDialog() {
        showLoadingDialog();
    }

    public void dismissLoading() {
        dismissDialog();
    }

    public void hideLoading() {
        dismissDialog();
    }
}
