/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth; the real library needs
 * the Play services runtime and a Google account), written from its callers: reads the result a
 * sign-in activity returned.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
