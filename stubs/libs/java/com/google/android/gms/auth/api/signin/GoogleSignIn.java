/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth; the real library needs
 * the Play services runtime and a Google account), written from its callers: the entry point. A
 * sign-in reports "cancelled" (status 12501) unless a test has set the account to sign in with,
 * through setSignInAccountForTesting.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {

    /** Status code of a sign-in the user backed out of. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static volatile GoogleSignInAccount testAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The options are ignored here, whereas in the library they set what the sign-in requests,
        // such as an ID token.
        return new GoogleSignInClient(activity);
    }

    /** The account the next sign-ins succeed with; null makes them cancelled. */
    public static void setSignInAccountForTesting(GoogleSignInAccount account) {
        testAccount = account;
    }

    static GoogleSignInAccount testAccount() {
        return testAccount;
    }
}
