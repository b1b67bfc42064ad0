/*
 * Stand-in for the Emarsys SDK (com.emarsys:emarsys-sdk, not served by any registry), written from
 * its callers: Push, which keeps the device's push token (nothing is sent anywhere here).
 */
package com.emarsys.push;

public class PushApi {

    private volatile String pushToken;

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
