/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-*; the real SDK needs a Facebook
 * app id and the Facebook app), written from its callers: shares without a dialog. Sharing needs
 * the Graph API, which cannot be reached here: the callback, if any, gets an error.
 */
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {

    private ShareApi() {
    }

    public static void share(ShareContent shareContent, final FacebookCallback<Sharer.Result> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new FacebookException("Sharing through the Graph API is not available"));
            }
        });
    }
}
