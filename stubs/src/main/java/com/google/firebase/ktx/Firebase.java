/*
 * Stand-in for Firebase's ktx entry object: Firebase.analytics is the process's analytics.
 */
package com.google.firebase.ktx;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class Firebase {
    public static final FirebaseAnalytics analytics = new FirebaseAnalytics();

    private Firebase() {
    }
}
