/*
 * Stand-in for Google Play services base (com.google.android.gms:play-services-base; the real
 * library needs the Play services runtime), written from its callers: why a connection to Play
 * services failed.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    private final int errorCode;
    private final String errorMessage;

    public ConnectionResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
