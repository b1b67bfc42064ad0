/*
 * Stand-in for Google Play services base (com.google.android.gms:play-services-base; the real
 * library needs the Play services runtime), written from its callers: the outcome of a Play
 * services call: a status code and an optional message.
 */
package com.google.android.gms.common.api;

public final class Status {

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", resolution=null, statusMessage=" + statusMessage + "}";
    }
}
