/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging; the real SDK
 * needs a Firebase project and Play services), written from its callers: the service the app's
 * push handler extends; its callbacks do nothing by default.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
