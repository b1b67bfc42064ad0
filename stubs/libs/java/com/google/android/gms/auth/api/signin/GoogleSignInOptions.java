/*
 * Stand-in for Google Sign-In (com.google.android.gms:play-services-auth; the real library needs
 * the Play services runtime and a Google account), written from its callers: what a sign-in asks
 * for.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, true);

    private final String serverClientId;
    private final boolean email;
    private final boolean id;

    private GoogleSignInOptions(String serverClientId, boolean email, boolean id) {
        this.serverClientId = serverClientId;
        this.email = email;
        this.id = id;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean email;
        private boolean id;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            email = options.email;
            id = options.id;
        }

        public Builder requestIdToken(String serverClientId) {
            // Stores the id unchecked, where the real builder rejects an empty one.
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestId() {
            id = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, email, id);
        }
    }
}
