/*
 * Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served by any
 * registry), written from its callers: the on-device index; nothing is indexed here, so removing
 * all is immediate.
 */
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAppIndex {

    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

    private FirebaseAppIndex() {
    }

    public static FirebaseAppIndex getInstance() {
        return INSTANCE;
    }

    public static FirebaseAppIndex getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> removeAll() {
        return Tasks.forResult(null);
    }
}
