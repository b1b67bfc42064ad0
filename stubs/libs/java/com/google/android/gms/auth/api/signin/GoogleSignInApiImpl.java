/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth; the real library needs
 * the Play services runtime and a Google account), written from its callers: the GoogleSignInApi
 * behind Auth: a sign-in succeeds with the account a test set through
 * GoogleSignIn.setSignInAccountForTesting, and is cancelled (status 12501) otherwise.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApiImpl implements GoogleSignInApi {

    @Override
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // The intent is ignored here, unlike the library, which reads the sign-in result from it.
        GoogleSignInAccount account = GoogleSignIn.testAccount();
        return account != null
                ? new GoogleSignInResult(account, new Status(CommonStatusCodes.SUCCESS))
                : new GoogleSignInResult(null, new Status(GoogleSignIn.SIGN_IN_CANCELLED, "Sign in cancelled"));
    }
}
