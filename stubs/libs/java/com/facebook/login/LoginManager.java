/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-*; the real SDK needs a Facebook
 * app id and the Facebook app), written from its callers: logs the user in and out. No Facebook
 * login screen runs here: a login reports "cancelled" to the registered callback, unless a test
 * set the result to succeed with (setLoginResultForTesting), which then also becomes the current
 * access token.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {

    /** Kotlin callers reach getInstance() through LoginManager.Companion. */
    public static final Companion Companion = new Companion();

    private static final LoginManager INSTANCE = new LoginManager();
    private static volatile LoginResult testResult;

    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The result the next logins succeed with; null makes them cancelled. */
    public static void setLoginResultForTesting(LoginResult result) {
        testResult = result;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * The activity and permissions are ignored, so the token's permissions are whatever the test
     * result holds.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private void logIn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoginResult result = testResult;
                FacebookCallback<LoginResult> cb = callback;
                if (result != null) {
                    // Only the token is set; the SDK also fetches the profile for it, so Profile
                    // stays as a test left it.
                    AccessToken.setCurrentAccessToken(result.getAccessToken());
                    if (cb != null) {
                        cb.onSuccess(result);
                    }
                } else if (cb != null) {
                    cb.onCancel();
                }
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public LoginManager getInstance() {
            return INSTANCE;
        }
    }
}
