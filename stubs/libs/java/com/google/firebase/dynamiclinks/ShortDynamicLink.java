/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links; the real SDK
 * needs a Firebase project and Play services), written from its callers: a shortened link.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The real interface also declares getPreviewLink and getWarnings.
 */
public interface ShortDynamicLink {
    Uri getShortLink();
}
