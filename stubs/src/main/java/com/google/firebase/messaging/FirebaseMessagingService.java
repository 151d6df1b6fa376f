/*
 * Stand-in for Firebase Cloud Messaging's service (the push library is served by no registry).
 * It gives the members the app's MyFireBaseMessagingService overrides: a push message handed to
 * the service as an Intent (action MESSAGING_EVENT, its extras the message's data) becomes a
 * RemoteMessage passed to onMessageReceived; a NEW_TOKEN intent passes its "token" to onNewToken.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    /** Hands one intent to the app's code, as the push transport would. */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
            return;
        }
        Bundle extras = intent.getExtras();
        onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs synchronously on the thread that calls onStartCommand, and any action other than
        // NEW_TOKEN is treated as a message; Firebase runs onMessageReceived on a background
        // thread.
        handleIntent(intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
