/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging; the real SDK
 * needs a Firebase project and Play services), written from its callers: a received message: its
 * data pairs and its notification part (title and body), made from the extras bundle the way FCM
 * delivers them (notification keys "gcm.notification.title"/"body").
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        String title = null;
        String body = null;
        boolean hasNotification = false;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                hasNotification = true;
                if (key.equals(NOTIFICATION_PREFIX + "title")) {
                    title = String.valueOf(value);
                } else if (key.equals(NOTIFICATION_PREFIX + "body")) {
                    body = String.valueOf(value);
                }
            } else if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        notification = hasNotification ? new Notification(title, body) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
