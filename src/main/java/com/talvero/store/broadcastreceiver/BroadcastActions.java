package com.talvero.store.broadcastreceiver;

/**
 * Actions the older login and register screens broadcast once the guest cart has been merged.
 * ACTION_LOGIN is the action UpdateTokenBroadcast answers by merging the guest wishlist.
 */
public class BroadcastActions {

    public static final String ACTION_LOGIN = "android.intent.action.MY_REFRESH_BROADCAST";

    public static final String ACTION_CART_REFRESH = "com.talvero.store.action.CART_REFRESH";
}
