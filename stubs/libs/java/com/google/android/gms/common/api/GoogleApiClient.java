/*
 * Stand-in for Google Play services base (com.google.android.gms:play-services-base; the real
 * library needs the Play services runtime), written from its callers: the client type whose
 * connection-failure callback screens implement.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {

    /** Told that connecting to Play services failed. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
