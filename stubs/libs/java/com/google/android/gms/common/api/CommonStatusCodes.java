/*
 * Stand-in for Google Play services base (com.google.android.gms:play-services-base; the real
 * library needs the Play services runtime), written from its callers: status codes of Play
 * services calls.
 */
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int SERVICE_DISABLED = 3;
    public static final int ERROR = 13;
    public static final int API_NOT_CONNECTED = 17;
}
