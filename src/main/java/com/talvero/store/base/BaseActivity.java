/*
 * Adapts BaseActivity2 to the older screens' methods. initViews is overridden to run initView,
 * initData and initListeners in that order. The many toast, loading and share methods are aliases
 * that forward to a single BaseActivity2 helper or to a screen's own hook.
 */
package com.talvero.store.base;

/**
 * Base of the older screens: they fill in initView, initData (or loadData) and initListeners
 * instead of initViews, and use the loading and message helpers under their older names.
 */
public abstract class BaseActivity extends BaseActivity2 implements android.view.View.OnClickListener {

    /** The screen itself, as the older screens pass it to dialogs and requests. */
    protected final android.app.Activity activity = this;

    /** The screen as a Context, for resources, dialogs and requests. */
    protected final android.content.Context context = this;

    /** Set by screens that need to know onCreate has begun. */
    protected boolean created;

    /** Set before onCreate by screens that colour the status bar themselves. */
    protected boolean customStatusBar;

    /**
     * Runs first, so views found here are already set when initData and initListeners run.
     */
    protected abstract void initView();

    /**
     * The default path for screens that only override loadData; overriding initData without
     * calling super skips loadData.
     */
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

    /**
     * showToast, showMessage and showErrorMessage all show the same short toast; the names differ
     * only for the screens that call them.
     */
    public void showToast(String msg) {
        showShortToast(msg);
    }

    public void showMessage(String msg) {
        showShortToast(msg);
    }

    public void showErrorMessage(String msg) {
        showShortToast(msg);
    }

    /**
     * The three show names all call showLoadingDialog and both hide names call dismissDialog, so
     * any show can be paired with either hide.
     */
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

    /** Called when the share dialog is confirmed; the screen's own share() does the sharing. */
    public void confirmShare() {
        // Delegates to the no-argument share(), which does nothing unless the screen overrides it.
        share();
    }

    /** Shares the screen's content; screens with something to share override it. */
    public void share() {
    }

    /** Shares a link through the Facebook share dialog, when it can show link content. */
    public void shareLink(String title, String description, String url) {
        // When the dialog cannot show link content, the call does nothing and gives the screen no
        // feedback.
        if (com.facebook.share.widget.ShareDialog.canShow(com.facebook.share.model.ShareLinkContent.class)) {
            new com.facebook.share.widget.ShareDialog(this).show(new com.facebook.share.model.ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(description)
                    .setContentUrl(android.net.Uri.parse(url))
                    .build());
        }
    }

    /** Screens register themselves for their views' clicks and handle the ids they know. */
    @Override
    public void onClick(android.view.View v) {
    }

    /** Called from onPause: the keyboard does not stay up over the next screen. */
    protected void handlePause() {
        hideSoftKeyboard();
    }

    /** The share dialog's confirm on an invite screen: the screen's shareApp() shares. */
    public void onShareConfirmed() {
        // The same pattern as confirmShare, with shareApp as the hook.
        shareApp();
    }

    /** Shares the app; screens with an invitation override it. */
    public void shareApp() {
    }

    /** Shares a link with its title and description. */
    public void share(String title, String description, String url) {
        // Unlike the no-argument share(), this overload always goes to the Facebook link dialog
        // instead of the screen's hook.
        shareLink(title, description, url);
    }
}
