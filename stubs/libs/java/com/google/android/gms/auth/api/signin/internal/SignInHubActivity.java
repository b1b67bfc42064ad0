/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth; the real library needs
 * the Play services runtime and a Google account), written from its callers: the sign-in screen,
 * which here answers at once (RESULT_OK when a test set an account, RESULT_CANCELED otherwise) and
 * closes.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean signedIn = Auth.GoogleSignInApi.getSignInResultFromIntent(getIntent()).isSuccess();
        setResult(signedIn ? RESULT_OK : RESULT_CANCELED, new android.content.Intent());
        finish();
    }
}
