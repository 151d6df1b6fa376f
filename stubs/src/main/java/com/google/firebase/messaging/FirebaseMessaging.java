/*
 * Stand-in for Firebase Cloud Messaging's entry point: one instance per FirebaseApp. Topic
 * subscriptions are kept in the app's shared preferences (file "firebase_messaging", key
 * "topics"), so a push transport standing in for the real one can see which topics to deliver.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class FirebaseMessaging {
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static FirebaseMessaging instance;
    private final FirebaseApp app;
    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            topics.addAll(prefs.getStringSet("topics", Collections.<String>emptySet()));
        }
    }

    public static synchronized FirebaseMessaging getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        // Only one instance is held, and asking with another app replaces it; Firebase keeps one
        // instance per app.
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return changeTopic(topic, true);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return changeTopic(topic, false);
    }

    /** The topics this app is subscribed to. */
    public synchronized Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(topics));
    }

    private synchronized Task<Void> changeTopic(String topic, boolean subscribe) {
        if (topic != null && topic.startsWith("/topics/")) {
            topic = topic.substring("/topics/".length());
        }
        if (topic == null || !TOPIC_NAME.matcher(topic).matches()) {
            return Tasks.forException(new IllegalArgumentException(
                    "Invalid topic name: " + topic + " does not match the allowed format " + TOPIC_NAME.pattern()));
        }
        if (subscribe) {
            topics.add(topic);
        } else {
            topics.remove(topic);
        }
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            prefs.edit().putStringSet("topics", new HashSet<>(topics)).apply();
        }
        // The task is already complete when returned; in Firebase it completes only after the
        // server has taken the change.
        return Tasks.forResult(null);
    }

    private SharedPreferences preferences() {
        Context context = app != null ? app.getApplicationContext() : null;
        return context != null ? context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE) : null;
    }
}
