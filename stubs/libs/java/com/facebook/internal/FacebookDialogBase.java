/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-*; the real SDK needs a Facebook
 * app id and the Facebook app), written from its callers: the base of the Facebook dialogs. No
 * dialog can be shown here (the Facebook app is absent): show reports an error to the callback.
 */
package com.facebook.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public abstract class FacebookDialogBase<CONTENT, RESULT> {

    private final Activity activity;
    private FacebookCallback<RESULT> callback;

    protected FacebookDialogBase(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        // The CallbackManager is ignored; the SDK registers with it so the dialog's activity
        // result reaches the callback.
        this.callback = callback;
    }

    public void show(CONTENT content) {
        final FacebookCallback<RESULT> cb = callback;
        if (cb == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onError(new FacebookException("The Facebook dialog is not available"));
            }
        });
    }
}
