/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-*; the real SDK needs a Facebook
 * app id and the Facebook app), written from its callers: the share dialog (not available here;
 * see FacebookDialogBase).
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public final class ShareDialog extends FacebookDialogBase<ShareContent, Sharer.Result> {

    public ShareDialog(Activity activity) {
        super(activity);
    }

    /** Whether content of this kind can be shared through the dialog: never here. */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return false;
    }
}
