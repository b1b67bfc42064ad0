/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth; the real library needs
 * the Play services runtime and a Google account), written from its callers: the entry point of
 * GoogleSignInApi.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInApiImpl;

public final class Auth {

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApiImpl();

    private Auth() {
    }
}
