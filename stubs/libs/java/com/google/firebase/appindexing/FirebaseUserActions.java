/*
 * Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing, not served by any
 * registry), written from its callers: reports user actions; they are written to the log only.
 */
package com.google.firebase.appindexing;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private FirebaseUserActions() {
    }

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public static FirebaseUserActions getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> end(Action action) {
        Log.d("FirebaseUserActions", "end " + action);
        return Tasks.forResult(null);
    }
}
