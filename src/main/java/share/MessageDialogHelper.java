/*
 * Static forwarder to the Facebook SDK's ShareApi.share, which posts the link content through the
 * API; the private constructor stops instantiation.
 */
package share;

import com.facebook.FacebookCallback;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Shares a link through Facebook without a dialog; the callback, if any, gets the outcome.
 */
public final class MessageDialogHelper {

    private MessageDialogHelper() {
    }

    public static void show(ShareLinkContent content, FacebookCallback<Sharer.Result> callback) {
        ShareApi.share(content, callback);
    }
}
