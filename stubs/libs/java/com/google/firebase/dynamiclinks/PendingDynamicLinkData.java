/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links; the real SDK
 * needs a Firebase project and Play services), written from its callers: the deep link a dynamic
 * link opened the app with.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
