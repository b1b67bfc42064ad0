/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging; the real SDK
 * needs a Firebase project and Play services), written from its callers: the messaging switch. No
 * messages arrive here; the service classes are run directly (a test can start the app's
 * FirebaseMessagingService and call onMessageReceived).
 */
package com.google.firebase.messaging;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private boolean autoInitEnabled;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enable) {
        // Only stored here; in the real SDK turning this on also starts token generation.
        autoInitEnabled = enable;
    }
}
