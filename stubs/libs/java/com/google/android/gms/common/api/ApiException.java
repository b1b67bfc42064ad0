/*
 * Stand-in for Google Play services base (com.google.android.gms:play-services-base; the real
 * library needs the Play services runtime), written from its callers: the error of a failed Play
 * services call, with its status.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    protected final Status mStatus;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        mStatus = status;
    }

    public int getStatusCode() {
        return mStatus.getStatusCode();
    }

    public Status getStatus() {
        return mStatus;
    }
}
