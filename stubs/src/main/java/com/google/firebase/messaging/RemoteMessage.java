/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message's extras. The app's
 * service fills dataMap and notification from the bundle itself when they are null.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public class RemoteMessage {
    public final Bundle bundle;
    /**
     * dataMap and notification stay null unless set; Firebase's getData and getNotification derive
     * them from the message.
     */
    public Map<String, String> dataMap;
    public Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The notification part of a message ("gcm.n.title", "gcm.n.body" and their long forms). */
    public static class Notification {
        public final String title;
        public final String body;

        public Notification(NotificationParams params) {
            this.title = params.getString("gcm.n.title");
            this.body = params.getString("gcm.n.body");
        }
    }
}
