/*
 * Stand-in for Firebase Cloud Messaging's NotificationParams: reads the notification keys of a
 * push message's bundle ("gcm.n.*", also written "gcm.notification.*").
 */
package com.google.firebase.messaging;

import android.os.Bundle;

public class NotificationParams {
    private final Bundle bundle;

    public NotificationParams(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    /** A message carries a notification when "gcm.n.e" (or "gcm.notification.e") is "1". */
    public static boolean isValid(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e"))
                || "1".equals(bundle.getString("gcm.notification.e"));
    }

    public String getString(String key) {
        String value = bundle.getString(key);
        if (value == null && key.startsWith("gcm.n.")) {
            value = bundle.getString("gcm.notification." + key.substring("gcm.n.".length()));
        }
        return value;
    }
}
