/*
 * Keeps the broadcast action strings in one place, so senders and receivers use the same spelling.
 */
package broadcast;

/**
 * Actions of the app's own broadcasts. UpdateTokenBroadcast (registered by NewMainActivity for
 * UPDATE_TOKEN and REFRESH_WISHLIST) merges the wish list on MY_REFRESH_BROADCAST and loads the
 * new-user coupons on GET_NEW_USER_COUPEN.
 */
public final class BroadcastActions {

    /** Sent after a login: the guest wish list is merged into the member's. */
    public static final String ACTION_LOGIN = "android.intent.action.MY_REFRESH_BROADCAST";

    /**
     * This is the same string as ACTION_LOGIN, so registering both names adds one action, not two.
     */
    public static final String REFRESH_WISHLIST = ACTION_LOGIN;

    /** Sent when the session is reset (start, language change): reloads the new-user gifts. */
    public static final String UPDATE_TOKEN = "android.intent.action.GET_NEW_USER_COUPEN";

    /** Sent after a registration: the shopping bag is reloaded. */
    public static final String ACTION_CART_REFRESH = "android.intent.action.CART_REFRESH_BROADCAST";

    /**
     * The class only holds constants and is never instantiated.
     */
    private BroadcastActions() {
    }
}
